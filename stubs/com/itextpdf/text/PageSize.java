// Stands in for iText 5's PageSize: the page sizes used, from OpenPDF.
package com.itextpdf.text;

import com.lowagie.text.Rectangle;

public final class PageSize {
    public static final Rectangle A3 = com.lowagie.text.PageSize.A3;

    private PageSize() {
    }
}
