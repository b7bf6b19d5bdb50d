// Stands in for iText 5's Font, as a thin subclass of OpenPDF's Font.
package com.itextpdf.text;

import com.itextpdf.text.pdf.BaseFont;

public class Font extends com.lowagie.text.Font {
    public enum FontFamily {
        TIMES_ROMAN(com.lowagie.text.Font.TIMES_ROMAN);

        private final int family;

        FontFamily(int family) {
            this.family = family;
        }
    }

    public Font(BaseFont baseFont, float size, int style) {
        super(baseFont.getOpenPdfFont(), size, style);
    }

    public Font(FontFamily family, float size, int style) {
        super(family.family, size, style);
    }
}
