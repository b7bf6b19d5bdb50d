/*
 * Gives typed access to the four required views of the change_pin_layout layout: a submit Button,
 * an EditText and two TextViews. inflate builds the view tree and passes its root to bind. bind
 * checks each ID in a fixed order and returns a binding only when all four are found; otherwise it
 * throws.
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

public final class ChangePinLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPinSubmitt;

  @NonNull
  public final EditText etPinn;

  @NonNull
  public final TextView titleDefaltPinn;

  @NonNull
  public final TextView titleDialogg;

  private ChangePinLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnPinSubmitt,
      @NonNull EditText etPinn, @NonNull TextView titleDefaltPinn, @NonNull TextView titleDialogg) {
    this.rootView = rootView;
    this.btnPinSubmitt = btnPinSubmitt;
    this.etPinn = etPinn;
    this.titleDefaltPinn = titleDefaltPinn;
    this.titleDialogg = titleDialogg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means no container layout params are applied and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePinLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view manually keeps root as the layout's top
    // view, which bind needs. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.change_pin_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePinLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The checks run from btn_pin_submitt to title_dialogg. If both TextViews are missing, only
    // title_defalt_pinn is named, because the search stops at the first failure.
    missingId: {
      id = R.id.btn_pin_submitt;
      Button btnPinSubmitt = ViewBindings.findChildViewById(rootView, id);
      if (btnPinSubmitt == null) {
        break missingId;
      }

      id = R.id.et_pinn;
      EditText etPinn = ViewBindings.findChildViewById(rootView, id);
      if (etPinn == null) {
        break missingId;
      }

      id = R.id.title_defalt_pinn;
      TextView titleDefaltPinn = ViewBindings.findChildViewById(rootView, id);
      if (titleDefaltPinn == null) {
        break missingId;
      }

      id = R.id.title_dialogg;
      TextView titleDialogg = ViewBindings.findChildViewById(rootView, id);
      if (titleDialogg == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout, or a ClassCastException is
      // thrown.
      return new ChangePinLayoutBinding((LinearLayout) rootView, btnPinSubmitt, etPinn,
          titleDefaltPinn, titleDialogg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
