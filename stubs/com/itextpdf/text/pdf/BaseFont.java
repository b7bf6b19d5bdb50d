// Stands in for iText 5's BaseFont, wrapping an OpenPDF BaseFont.
package com.itextpdf.text.pdf;

import java.io.IOException;

public final class BaseFont {
    public static final String IDENTITY_H = com.lowagie.text.pdf.BaseFont.IDENTITY_H;
    public static final boolean EMBEDDED = com.lowagie.text.pdf.BaseFont.EMBEDDED;

    private final com.lowagie.text.pdf.BaseFont font;

    private BaseFont(com.lowagie.text.pdf.BaseFont font) {
        this.font = font;
    }

    /** name is a file, or a resource on the class path such as "/assets/font/x.ttf". */
    public static BaseFont createFont(String name, String encoding, boolean embedded) throws IOException {
        return new BaseFont(com.lowagie.text.pdf.BaseFont.createFont(name, encoding, embedded));
    }

    public com.lowagie.text.pdf.BaseFont getOpenPdfFont() {
        return font;
    }
}
