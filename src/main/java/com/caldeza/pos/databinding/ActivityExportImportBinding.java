/*
 * Wraps the activity_export_import layout and gives typed, non-null access to its two buttons.
 * inflate turns the layout into views, and bind looks the buttons up by ID, constructing the
 * object only when both are found.
 */
package com.caldeza.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldeza.pos.R;

public final class ActivityExportImportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExport;

  @NonNull
  public final Button btnImport;

  private ActivityExportImportBinding(@NonNull LinearLayout rootView, @NonNull Button btnExport,
      @NonNull Button btnImport) {
    this.rootView = rootView;
    this.btnExport = btnExport;
    this.btnImport = btnImport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExportImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so bind always receives the layout's own
    // root. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_export_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportImportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The two lookups run in order, and whichever fails first decides the id named in the
    // exception below.
    missingId: {
      id = R.id.btn_export;
      Button btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btn_import;
      Button btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      return new ActivityExportImportBinding((LinearLayout) rootView, btnExport, btnImport);
    }
    // The numeric id is translated back into its resource name, so the message names the layout
    // ID, for example one ending in id/btn_import.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
