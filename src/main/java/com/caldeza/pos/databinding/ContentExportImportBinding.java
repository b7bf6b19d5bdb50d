/*
 * Wraps the content_export_import layout, whose root is a ConstraintLayout with no child views to
 * look up, so bind only checks the root and casts it.
 */
package com.caldeza.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.caldeza.pos.R;

public final class ContentExportImportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentExportImportBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentExportImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentExportImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so bind receives the layout's own root.
    // Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.content_export_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentExportImportBinding bind(@NonNull View rootView) {
    // With no ID lookups to fail, a null root is the only missing-view case. The root must also be
    // a ConstraintLayout, or the cast below throws a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentExportImportBinding((ConstraintLayout) rootView);
  }
}
