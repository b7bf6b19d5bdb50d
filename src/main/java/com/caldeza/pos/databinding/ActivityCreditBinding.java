/*
 * Holds the views of the activity_credit layout as typed fields. inflate builds the view tree and
 * hands its root to bind, which finds the two required children by ID and throws if either is
 * absent. Once the object is constructed every field is non-null, so callers can use the fields
 * without checks.
 */
package com.caldeza.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldeza.pos.R;

public final class ActivityCreditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCrditBack;

  @NonNull
  public final RecyclerView rvCredit;

  private ActivityCreditBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCrditBack,
      @NonNull RecyclerView rvCredit) {
    this.rootView = rootView;
    this.ivCrditBack = ivCrditBack;
    this.rvCredit = rvCredit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding the view by hand keeps root as the layout's own
    // top view, which bind needs, while parent still supplies the layout params. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_credit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.iv_crdit_back;
      ImageView ivCrditBack = ViewBindings.findChildViewById(rootView, id);
      if (ivCrditBack == null) {
        break missingId;
      }

      id = R.id.rv_credit;
      RecyclerView rvCredit = ViewBindings.findChildViewById(rootView, id);
      if (rvCredit == null) {
        break missingId;
      }

      return new ActivityCreditBinding((LinearLayout) rootView, ivCrditBack, rvCredit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
