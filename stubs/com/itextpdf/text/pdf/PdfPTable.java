// Stands in for iText 5's PdfPTable, as a thin subclass of OpenPDF's PdfPTable.
package com.itextpdf.text.pdf;

public class PdfPTable extends com.lowagie.text.pdf.PdfPTable {
    public PdfPTable(int numColumns) {
        super(numColumns);
    }
}
