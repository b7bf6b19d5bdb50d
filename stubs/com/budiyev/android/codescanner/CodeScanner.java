// Stands in for code-scanner's CodeScanner. There is no camera here: a scan is the decode
// callback fired with a ZXing Result, by a user action or a test (view.getCodeScanner()).
package com.budiyev.android.codescanner;

import android.content.Context;

public class CodeScanner {
    private DecodeCallback decodeCallback;

    public CodeScanner(Context context, CodeScannerView view) {
        view.setCodeScanner(this);
    }

    public DecodeCallback getDecodeCallback() {
        return decodeCallback;
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    /** Starts the camera preview; without a camera there is nothing to start. */
    public void startPreview() {
    }

    /** Releases the camera; without a camera there is nothing to release. */
    public void releaseResources() {
    }
}
