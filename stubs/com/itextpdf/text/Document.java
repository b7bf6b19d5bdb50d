// Stands in for iText 5's Document, as a thin subclass of OpenPDF's Document.
package com.itextpdf.text;

import com.lowagie.text.Rectangle;

public class Document extends com.lowagie.text.Document {
    public Document(Rectangle pageSize) {
        super(pageSize);
    }
}
