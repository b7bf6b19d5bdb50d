/*
 * Creates the expence_row_design row, or binds an existing one, and holds a ConstraintLayout root
 * and four descendant views: a bottom layout and three TextViews for a name, a description and an
 * amount. Both inflate overloads route through bind. bind looks up each child by id and either
 * builds the binding or throws, naming the first id it could not resolve.
 */
package com.caldeza.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldeza.pos.R;

public final class ExpenceRowDesignBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns the ConstraintLayout type rather than a plain
   * View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView tvAmountExpense;

  @NonNull
  public final TextView tvDescExpencesRow;

  @NonNull
  public final TextView tvNameExpenceRow;

  /**
   * Private, so bind is the only entry point and every value passed in has already been checked
   * for null.
   */
  private ExpenceRowDesignBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull TextView tvAmountExpense,
      @NonNull TextView tvDescExpencesRow, @NonNull TextView tvNameExpenceRow) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.tvAmountExpense = tvAmountExpense;
    this.tvDescExpencesRow = tvDescExpencesRow;
    this.tvNameExpenceRow = tvNameExpenceRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpenceRowDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with a null parent, so the row is neither attached nor given params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpenceRowDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater so that addView below does the attaching; a true flag
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.expence_row_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpenceRowDesignBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookup order is bottom_layout, tv_amount_expense, tv_desc_expences_row, tv_name_expence_row.
    // For example, if only tv_desc_expences_row is absent, the first two views found are discarded
    // and that id is reported.
    missingId: {
      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.tv_amount_expense;
      TextView tvAmountExpense = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountExpense == null) {
        break missingId;
      }

      id = R.id.tv_desc_expences_row;
      TextView tvDescExpencesRow = ViewBindings.findChildViewById(rootView, id);
      if (tvDescExpencesRow == null) {
        break missingId;
      }

      id = R.id.tv_name_expence_row;
      TextView tvNameExpenceRow = ViewBindings.findChildViewById(rootView, id);
      if (tvNameExpenceRow == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast runs only after all four children were
      // found.
      return new ExpenceRowDesignBinding((ConstraintLayout) rootView, bottomLayout,
          tvAmountExpense, tvDescExpencesRow, tvNameExpenceRow);
    }
    // Converts the id kept from the failing lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
