// Stands in for code-scanner's DecodeCallback: told of each barcode the scanner decodes.
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}
