// Stands in for iText 5's PdfPCell, as a thin subclass of OpenPDF's PdfPCell.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Phrase;

public class PdfPCell extends com.lowagie.text.pdf.PdfPCell {
    public PdfPCell(Phrase phrase) {
        super(phrase);
    }
}
