// Stands in for iText 5's Phrase, as a thin subclass of OpenPDF's Phrase.
package com.itextpdf.text;

public class Phrase extends com.lowagie.text.Phrase {
    public Phrase(String string, Font font) {
        super(string, font);
    }
}
