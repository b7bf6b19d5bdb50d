/*
 * Inflates the dialog_update_inventory layout, or wraps an existing tree, and exposes twenty-four
 * typed child views under a RelativeLayout root. Twenty of them form four parallel rows for cost,
 * price, quantity and unit quantity. Each row has a label TextView, an EditText box, a
 * LinearLayout of buttons, and add and remove ImageViews. The remaining four are the title, the
 * edit layout, and the cancel and confirm TextViews. Both inflate overloads end in bind. bind
 * resolves every child by id in a fixed order, fails on the first id that returns nothing, and
 * otherwise fills the final fields once.
 */
package com.caldeza.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldeza.pos.R;

/**
 * All fields are public and final, so callers read views directly; the set of views is fixed when
 * bind constructs the instance.
 */
public final class DialogUpdateInventoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Paired with removeCost, costBox and costButtons; the other three value rows follow the same
   * five-view pattern.
   */
  @NonNull
  public final ImageView addCost;

  @NonNull
  public final ImageView addPrice;

  @NonNull
  public final ImageView addQnt;

  @NonNull
  public final ImageView addUnitQnt;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView cost;

  @NonNull
  public final EditText costBox;

  @NonNull
  public final LinearLayout costButtons;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final TextView price;

  @NonNull
  public final EditText priceBox;

  @NonNull
  public final LinearLayout priceButtons;

  @NonNull
  public final TextView qnt;

  /**
   * qntBox is one of four EditTexts here; costBox, priceBox and unitQntBox are the others.
   */
  @NonNull
  public final EditText qntBox;

  @NonNull
  public final LinearLayout qntButtons;

  @NonNull
  public final ImageView removeCost;

  @NonNull
  public final ImageView removePrice;

  @NonNull
  public final ImageView removeQnt;

  @NonNull
  public final ImageView removeUnitQnt;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText unitQntBox;

  /**
   * Its id is unit_qntButtons, and the lookup must use that spelling exactly; unit_qnt_box and
   * unit_quantity use different patterns.
   */
  @NonNull
  public final LinearLayout unitQntButtons;

  @NonNull
  public final TextView unitQuantity;

  /**
   * Private, with twenty-four view parameters plus the root; parameter order matches both the
   * field order and the lookup order in bind, so adding a view means updating all three.
   */
  private DialogUpdateInventoryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addCost,
      @NonNull ImageView addPrice, @NonNull ImageView addQnt, @NonNull ImageView addUnitQnt,
      @NonNull TextView cancelBtn, @NonNull TextView confirmBtn, @NonNull TextView cost,
      @NonNull EditText costBox, @NonNull LinearLayout costButtons,
      @NonNull LinearLayout editLayout, @NonNull TextView price, @NonNull EditText priceBox,
      @NonNull LinearLayout priceButtons, @NonNull TextView qnt, @NonNull EditText qntBox,
      @NonNull LinearLayout qntButtons, @NonNull ImageView removeCost,
      @NonNull ImageView removePrice, @NonNull ImageView removeQnt,
      @NonNull ImageView removeUnitQnt, @NonNull TextView title, @NonNull EditText unitQntBox,
      @NonNull LinearLayout unitQntButtons, @NonNull TextView unitQuantity) {
    this.rootView = rootView;
    this.addCost = addCost;
    this.addPrice = addPrice;
    this.addQnt = addQnt;
    this.addUnitQnt = addUnitQnt;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.cost = cost;
    this.costBox = costBox;
    this.costButtons = costButtons;
    this.editLayout = editLayout;
    this.price = price;
    this.priceBox = priceBox;
    this.priceButtons = priceButtons;
    this.qnt = qnt;
    this.qntBox = qntBox;
    this.qntButtons = qntButtons;
    this.removeCost = removeCost;
    this.removePrice = removePrice;
    this.removeQnt = removeQnt;
    this.removeUnitQnt = removeUnitQnt;
    this.title = title;
    this.unitQntBox = unitQntBox;
    this.unitQntButtons = unitQntButtons;
    this.unitQuantity = unitQuantity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for layout params but never attached by the inflater; the
    // check below attaches it with addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_update_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateInventoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups go in alphabetical field order, not row by row. If both add_cost and title are
    // missing, the error names add_cost, because that lookup runs first and breaks out before
    // title is tried.
    missingId: {
      id = R.id.add_cost;
      // findChildViewById looks only at rootView's descendants, not at rootView itself, and
      // returns null when nothing matches, which sends control to the error path.
      ImageView addCost = ViewBindings.findChildViewById(rootView, id);
      if (addCost == null) {
        break missingId;
      }

      id = R.id.add_price;
      ImageView addPrice = ViewBindings.findChildViewById(rootView, id);
      if (addPrice == null) {
        break missingId;
      }

      id = R.id.add_qnt;
      ImageView addQnt = ViewBindings.findChildViewById(rootView, id);
      if (addQnt == null) {
        break missingId;
      }

      id = R.id.add_unit_qnt;
      ImageView addUnitQnt = ViewBindings.findChildViewById(rootView, id);
      if (addUnitQnt == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.cost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.cost_box;
      EditText costBox = ViewBindings.findChildViewById(rootView, id);
      if (costBox == null) {
        break missingId;
      }

      id = R.id.costButtons;
      LinearLayout costButtons = ViewBindings.findChildViewById(rootView, id);
      if (costButtons == null) {
        break missingId;
      }

      id = R.id.editLayout;
      LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // price_box also occurs in the discount dialog; ids are resolved only within the rootView
      // passed in, so the two layouts do not collide.
      id = R.id.price_box;
      EditText priceBox = ViewBindings.findChildViewById(rootView, id);
      if (priceBox == null) {
        break missingId;
      }

      id = R.id.priceButtons;
      LinearLayout priceButtons = ViewBindings.findChildViewById(rootView, id);
      if (priceButtons == null) {
        break missingId;
      }

      id = R.id.qnt;
      TextView qnt = ViewBindings.findChildViewById(rootView, id);
      if (qnt == null) {
        break missingId;
      }

      id = R.id.qnt_box;
      EditText qntBox = ViewBindings.findChildViewById(rootView, id);
      if (qntBox == null) {
        break missingId;
      }

      id = R.id.qntButtons;
      LinearLayout qntButtons = ViewBindings.findChildViewById(rootView, id);
      if (qntButtons == null) {
        break missingId;
      }

      id = R.id.remove_cost;
      ImageView removeCost = ViewBindings.findChildViewById(rootView, id);
      if (removeCost == null) {
        break missingId;
      }

      id = R.id.remove_price;
      ImageView removePrice = ViewBindings.findChildViewById(rootView, id);
      if (removePrice == null) {
        break missingId;
      }

      id = R.id.remove_qnt;
      ImageView removeQnt = ViewBindings.findChildViewById(rootView, id);
      if (removeQnt == null) {
        break missingId;
      }

      id = R.id.remove_unit_qnt;
      ImageView removeUnitQnt = ViewBindings.findChildViewById(rootView, id);
      if (removeUnitQnt == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unit_qnt_box;
      EditText unitQntBox = ViewBindings.findChildViewById(rootView, id);
      if (unitQntBox == null) {
        break missingId;
      }

      id = R.id.unit_qntButtons;
      LinearLayout unitQntButtons = ViewBindings.findChildViewById(rootView, id);
      if (unitQntButtons == null) {
        break missingId;
      }

      id = R.id.unit_quantity;
      TextView unitQuantity = ViewBindings.findChildViewById(rootView, id);
      if (unitQuantity == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeed; the RelativeLayout cast is the last
      // check and throws ClassCastException for any other root type.
      return new DialogUpdateInventoryBinding((RelativeLayout) rootView, addCost, addPrice, addQnt,
          addUnitQnt, cancelBtn, confirmBtn, cost, costBox, costButtons, editLayout, price,
          priceBox, priceButtons, qnt, qntBox, qntButtons, removeCost, removePrice, removeQnt,
          removeUnitQnt, title, unitQntBox, unitQntButtons, unitQuantity);
    }
    // id still holds the lookup that broke out, so getResourceName yields that view's qualified
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
