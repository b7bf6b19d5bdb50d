/*
 * Exposes the five required child views of the activity_expenses layout as final fields of one
 * object: three text fields, a save button and a RecyclerView. inflate creates the tree and passes
 * its root to bind. bind resolves each ID in turn and either constructs the binding or throws, so
 * a returned instance never holds a null view.
 */
package com.caldeza.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldeza.pos.R;

public final class ActivityExpensesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSaveExpenses;

  @NonNull
  public final EditText etExpenseAmount;

  @NonNull
  public final EditText etExpenseName;

  @NonNull
  public final EditText etExpenseReason;

  @NonNull
  public final RecyclerView rvExpences;

  private ActivityExpensesBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSaveExpenses, @NonNull EditText etExpenseAmount,
      @NonNull EditText etExpenseName, @NonNull EditText etExpenseReason,
      @NonNull RecyclerView rvExpences) {
    this.rootView = rootView;
    this.btnSaveExpenses = btnSaveExpenses;
    this.etExpenseAmount = etExpenseAmount;
    this.etExpenseName = etExpenseName;
    this.etExpenseReason = etExpenseReason;
    this.rvExpences = rvExpences;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpensesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root gets no layout params from a container and
    // is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and the view is added by hand below, so root stays the layout's
    // top view for bind. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_expenses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpensesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before every lookup, so when a break leaves the block it still holds the
    // ID that was not found. If all five views are absent, only btn_save_expenses, the first one
    // checked, is reported.
    missingId: {
      id = R.id.btn_save_expenses;
      Button btnSaveExpenses = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveExpenses == null) {
        break missingId;
      }

      id = R.id.et_expense_amount;
      EditText etExpenseAmount = ViewBindings.findChildViewById(rootView, id);
      if (etExpenseAmount == null) {
        break missingId;
      }

      id = R.id.et_expense_name;
      EditText etExpenseName = ViewBindings.findChildViewById(rootView, id);
      if (etExpenseName == null) {
        break missingId;
      }

      id = R.id.et_expense_reason;
      EditText etExpenseReason = ViewBindings.findChildViewById(rootView, id);
      if (etExpenseReason == null) {
        break missingId;
      }

      id = R.id.rv_expences;
      RecyclerView rvExpences = ViewBindings.findChildViewById(rootView, id);
      if (rvExpences == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout. Any other view type ends in
      // a ClassCastException rather than the missing-view error.
      return new ActivityExpensesBinding((LinearLayout) rootView, btnSaveExpenses, etExpenseAmount,
          etExpenseName, etExpenseReason, rvExpences);
    }
    // getResourceName gives the full "package:type/name" form, such as
    // "com.caldeza.pos:id/et_expense_name", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
