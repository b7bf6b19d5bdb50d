// Stands in for code-scanner's CodeScannerView: the view in a layout that shows the camera preview.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {
    private CodeScanner codeScanner;

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The scanner bound to this view, or null; a test holding the view reaches the scanner here. */
    public CodeScanner getCodeScanner() {
        return codeScanner;
    }

    void setCodeScanner(CodeScanner codeScanner) {
        this.codeScanner = codeScanner;
    }
}
