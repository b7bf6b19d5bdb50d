// Stands in for iText 5's LineSeparator, as a thin subclass of OpenPDF's LineSeparator.
package com.itextpdf.text.pdf.draw;

public class LineSeparator extends com.lowagie.text.pdf.draw.LineSeparator {
}
