// Stands in for iText 5's Element: the alignment constants, with OpenPDF's values.
package com.itextpdf.text;

public interface Element {
    int ALIGN_LEFT = com.lowagie.text.Element.ALIGN_LEFT;
    int ALIGN_CENTER = com.lowagie.text.Element.ALIGN_CENTER;
}
