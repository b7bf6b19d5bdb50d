/*
 * Inflates the credit_row_design layout, or wraps one that is already inflated, and holds typed
 * references to its ConstraintLayout root and five descendant views. Both inflate overloads end in
 * bind. bind resolves each view by id in a fixed order and stops at the first id that finds
 * nothing, throwing with that id's resource name. When every lookup succeeds it builds an instance
 * whose final fields never change afterwards.
 */
package com.caldeza.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldeza.pos.R;

public final class CreditRowDesignBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type is narrowed from View to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout a;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final Switch swCreditPaid;

  @NonNull
  public final TextView tvDescCreditsRow;

  @NonNull
  public final TextView tvNameCreditRow;

  private CreditRowDesignBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout a,
      @NonNull ConstraintLayout bottomLayout, @NonNull Switch swCreditPaid,
      @NonNull TextView tvDescCreditsRow, @NonNull TextView tvNameCreditRow) {
    this.rootView = rootView;
    this.a = a;
    this.bottomLayout = bottomLayout;
    this.swCreditPaid = swCreditPaid;
    this.tvDescCreditsRow = tvDescCreditsRow;
    this.tvNameCreditRow = tvNameCreditRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditRowDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the XML root's layout params are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditRowDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attach always false, so parent can still shape the root's
    // layout params; attaching is left to addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.credit_row_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditRowDesignBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.a;
      // findChildViewById searches below rootView and skips rootView itself, so an id placed on
      // the root would not satisfy this lookup.
      LinearLayout a = ViewBindings.findChildViewById(rootView, id);
      if (a == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.sw_credit_paid;
      Switch swCreditPaid = ViewBindings.findChildViewById(rootView, id);
      if (swCreditPaid == null) {
        break missingId;
      }

      id = R.id.tv_desc_credits_row;
      TextView tvDescCreditsRow = ViewBindings.findChildViewById(rootView, id);
      if (tvDescCreditsRow == null) {
        break missingId;
      }

      id = R.id.tv_name_credit_row;
      TextView tvNameCreditRow = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCreditRow == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another type gets
      // through all five lookups and then fails here with ClassCastException.
      return new CreditRowDesignBinding((ConstraintLayout) rootView, a, bottomLayout, swCreditPaid,
          tvDescCreditsRow, tvNameCreditRow);
    }
    // Reached only by a break, so id still holds the failed lookup; if sw_credit_paid is absent,
    // the message names that resource even though a and bottom_layout were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
