// Stands in for iText 5's BaseColor, as the java.awt.Color that OpenPDF takes.
package com.itextpdf.text;

public class BaseColor extends java.awt.Color {
    public BaseColor(int red, int green, int blue, int alpha) {
        super(red, green, blue, alpha);
    }
}
