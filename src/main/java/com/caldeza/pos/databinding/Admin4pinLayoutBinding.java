/*
 * Gives typed access to the four required views of the admin4pin_layout layout: an EditText, a
 * submit Button and two TextViews. inflate builds the view tree and passes its root to bind. bind
 * checks each ID in a fixed order and constructs the binding only when all four exist; otherwise
 * it throws.
 */
package com.caldeza.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldeza.pos.R;

public final class Admin4pinLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPinSubmit4;

  @NonNull
  public final EditText etPin4;

  @NonNull
  public final TextView titleDefaltPin4;

  @NonNull
  public final TextView titleDialog4;

  private Admin4pinLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnPinSubmit4,
      @NonNull EditText etPin4, @NonNull TextView titleDefaltPin4, @NonNull TextView titleDialog4) {
    this.rootView = rootView;
    this.btnPinSubmit4 = btnPinSubmit4;
    this.etPin4 = etPin4;
    this.titleDefaltPin4 = titleDefaltPin4;
    this.titleDialog4 = titleDialog4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Admin4pinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the result has no container layout params and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Admin4pinLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view manually keeps root as the layout's own top
    // view, which bind needs. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.admin4pin_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Admin4pinLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The checks run from btn_pin_submit4 to title_dialog4. If et_pin4 is missing, id still holds
    // et_pin4 when the break reaches the throw below.
    missingId: {
      id = R.id.btn_pin_submit4;
      Button btnPinSubmit4 = ViewBindings.findChildViewById(rootView, id);
      if (btnPinSubmit4 == null) {
        break missingId;
      }

      id = R.id.et_pin4;
      EditText etPin4 = ViewBindings.findChildViewById(rootView, id);
      if (etPin4 == null) {
        break missingId;
      }

      id = R.id.title_defalt_pin4;
      TextView titleDefaltPin4 = ViewBindings.findChildViewById(rootView, id);
      if (titleDefaltPin4 == null) {
        break missingId;
      }

      id = R.id.title_dialog4;
      TextView titleDialog4 = ViewBindings.findChildViewById(rootView, id);
      if (titleDialog4 == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout, or a ClassCastException is
      // thrown.
      return new Admin4pinLayoutBinding((LinearLayout) rootView, btnPinSubmit4, etPin4,
          titleDefaltPin4, titleDialog4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
