// Stands in for iText 5's PdfWriter: binds a document to its output through OpenPDF's PdfWriter.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;

import java.io.OutputStream;

public final class PdfWriter {
    private PdfWriter() {
    }

    public static com.lowagie.text.pdf.PdfWriter getInstance(Document document, OutputStream os) {
        return com.lowagie.text.pdf.PdfWriter.getInstance(document, os);
    }
}
