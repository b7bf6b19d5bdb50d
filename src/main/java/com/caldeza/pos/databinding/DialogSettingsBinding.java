/*
 * Inflates the dialog_settings layout, or binds an existing tree, and keeps references to its
 * RelativeLayout root plus five children: a name EditText, a title, two TextViews named as
 * buttons, and an edit LinearLayout. Control runs from either inflate overload into bind. bind
 * resolves each child by id and either returns a fully populated instance or throws for the first
 * id it cannot find.
 */
package com.caldeza.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldeza.pos.R;

public final class DialogSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final EditText nameBox;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView updateBtn;

  /**
   * Private constructor; bind is the only caller, and it passes views that have already been
   * checked for null.
   */
  private DialogSettingsBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelBtn,
      @NonNull LinearLayout editLayout, @NonNull EditText nameBox, @NonNull TextView title,
      @NonNull TextView updateBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.editLayout = editLayout;
    this.nameBox = nameBox;
    this.title = title;
    this.updateBtn = updateBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when the caller asks to attach, so that addView below performs the
    // attachment; a true flag with a null parent reaches addView on null.
    View root = inflater.inflate(R.layout.dialog_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run cancelBtn, editLayout, nameBox, title, updateBtn; when several are missing, the
    // error reports whichever comes first in this order.
    missingId: {
      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.editLayout;
      LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.nameBox;
      EditText nameBox = ViewBindings.findChildViewById(rootView, id);
      if (nameBox == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.updateBtn;
      TextView updateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout means bind accepts only trees rooted in that type.
      return new DialogSettingsBinding((RelativeLayout) rootView, cancelBtn, editLayout, nameBox,
          title, updateBtn);
    }
    // The id left over from the failing lookup is converted to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
