/*
 * Gives typed access to the seven required views of the admin_access_dialog layout, including the
 * PIN EditText, its submit Button and two nested LinearLayouts. inflate creates the views from the
 * layout and forwards the root to bind. bind resolves each ID in order and returns a binding only
 * when all seven are present, so no field is null afterwards.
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

public final class AdminAccessDialogBinding implements ViewBinding {
  /**
   * The layout's top view as a LinearLayout; getRoot returns it with that narrower type rather
   * than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPinSubmit;

  @NonNull
  public final TextView currentStatusOnDialog;

  @NonNull
  public final EditText etPin;

  @NonNull
  public final LinearLayout liContactUs;

  @NonNull
  public final LinearLayout liSatus;

  @NonNull
  public final TextView titleDefaltPin;

  @NonNull
  public final TextView titleDialog;

  private AdminAccessDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnPinSubmit,
      @NonNull TextView currentStatusOnDialog, @NonNull EditText etPin,
      @NonNull LinearLayout liContactUs, @NonNull LinearLayout liSatus,
      @NonNull TextView titleDefaltPin, @NonNull TextView titleDialog) {
    this.rootView = rootView;
    this.btnPinSubmit = btnPinSubmit;
    this.currentStatusOnDialog = currentStatusOnDialog;
    this.etPin = etPin;
    this.liContactUs = liContactUs;
    this.liSatus = liSatus;
    this.titleDefaltPin = titleDefaltPin;
    this.titleDialog = titleDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdminAccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means no container layout params are applied and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdminAccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so bind always gets the layout's own
    // root. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.admin_access_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdminAccessDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before every lookup. If et_pin is missing, the break happens with id still set
    // to et_pin, after btn_pin_submit and current_status_on_dialog have already been found.
    missingId: {
      id = R.id.btn_pin_submit;
      Button btnPinSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnPinSubmit == null) {
        break missingId;
      }

      id = R.id.current_status_on_dialog;
      TextView currentStatusOnDialog = ViewBindings.findChildViewById(rootView, id);
      if (currentStatusOnDialog == null) {
        break missingId;
      }

      id = R.id.et_pin;
      EditText etPin = ViewBindings.findChildViewById(rootView, id);
      if (etPin == null) {
        break missingId;
      }

      id = R.id.li_contact_us;
      LinearLayout liContactUs = ViewBindings.findChildViewById(rootView, id);
      if (liContactUs == null) {
        break missingId;
      }

      id = R.id.li_satus;
      LinearLayout liSatus = ViewBindings.findChildViewById(rootView, id);
      if (liSatus == null) {
        break missingId;
      }

      id = R.id.title_defalt_pin;
      TextView titleDefaltPin = ViewBindings.findChildViewById(rootView, id);
      if (titleDefaltPin == null) {
        break missingId;
      }

      id = R.id.title_dialog;
      TextView titleDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleDialog == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout, or a ClassCastException is
      // thrown.
      return new AdminAccessDialogBinding((LinearLayout) rootView, btnPinSubmit,
          currentStatusOnDialog, etPin, liContactUs, liSatus, titleDefaltPin, titleDialog);
    }
    // getResourceName gives the full "package:type/name" form, such as "com.caldeza.pos:id/et_pin",
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
