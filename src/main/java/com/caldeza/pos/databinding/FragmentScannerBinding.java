/*
 * Holds the root FrameLayout of the scanner layout and its CodeScannerView, found once when the
 * binding is made. Both inflate methods inflate the layout and pass its root to bind. bind checks
 * that the scanner view exists before it builds the binding.
 */
package com.caldeza.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.budiyev.android.codescanner.CodeScannerView;
import com.caldeza.pos.R;

/**
 * Typed references to the views of R.layout.fragment_scanner, looked up once in bind().
 */
public final class FragmentScannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CodeScannerView scannerView;

  private FragmentScannerBinding(@NonNull FrameLayout rootView,
      @NonNull CodeScannerView scannerView) {
    this.rootView = rootView;
    this.scannerView = scannerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root. The root is added to parent
    // by hand only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScannerBinding bind(@NonNull View rootView) {
    int id = R.id.scannerView;
    CodeScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
    // A layout without this id fails here with the resource name in the message, instead of
    // failing later when the field is used.
    if (scannerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root to be a FrameLayout.
    return new FragmentScannerBinding((FrameLayout) rootView, scannerView);
  }
}
