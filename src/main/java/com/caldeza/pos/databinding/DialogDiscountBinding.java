/*
 * Creates the dialog_discount view tree, or wraps an existing one, and keeps typed references to
 * its RelativeLayout root and eleven descendant views: text views, one editable price box, two
 * image views and two linear layouts. inflate builds the tree and hands it to bind. bind looks up
 * the children by id in the same order as the constructor parameters. The first id that yields no
 * view ends the lookup and is reported in a NullPointerException that names the resource.
 * Otherwise the private constructor stores all eleven views, and callers then read the public
 * final fields directly.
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
 * Implements ViewBinding so generic code can get the root through getRoot without knowing this
 * layout's child views.
 */
public final class DialogDiscountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addPrice;

  @NonNull
  public final TextView cancelBtn;

  /**
   * cancelBtn and confirmBtn are plain TextViews, so any click behaviour comes from listeners that
   * callers attach.
   */
  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView cost;

  @NonNull
  public final LinearLayout costButtons;

  @NonNull
  public final TextView costTV;

  @NonNull
  public final TextView currentPriceTV;

  @NonNull
  public final LinearLayout editLayout;

  /**
   * The only EditText here; entered text is read from this view and from no other field.
   */
  @NonNull
  public final EditText priceBox;

  @NonNull
  public final ImageView removePrice;

  @NonNull
  public final TextView title;

  /**
   * Private, so the only way to get an instance is through bind, which calls this only after all
   * eleven lookups returned a view.
   */
  private DialogDiscountBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addPrice,
      @NonNull TextView cancelBtn, @NonNull TextView confirmBtn, @NonNull TextView cost,
      @NonNull LinearLayout costButtons, @NonNull TextView costTV,
      @NonNull TextView currentPriceTV, @NonNull LinearLayout editLayout,
      @NonNull EditText priceBox, @NonNull ImageView removePrice, @NonNull TextView title) {
    this.rootView = rootView;
    this.addPrice = addPrice;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.cost = cost;
    this.costButtons = costButtons;
    this.costTV = costTV;
    this.currentPriceTV = currentPriceTV;
    this.editLayout = editLayout;
    this.priceBox = priceBox;
    this.removePrice = removePrice;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, for a view whose placement the caller
    // handles.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the real parent but attach false lets parent supply layout params; the attach
    // step below then calls addView and needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiscountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call to the error path.
    // For example, if price_box is missing, id equals R.id.price_box and the eight views already
    // found are dropped.
    missingId: {
      id = R.id.add_price;
      ImageView addPrice = ViewBindings.findChildViewById(rootView, id);
      if (addPrice == null) {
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

      id = R.id.costButtons;
      LinearLayout costButtons = ViewBindings.findChildViewById(rootView, id);
      if (costButtons == null) {
        break missingId;
      }

      id = R.id.costTV;
      TextView costTV = ViewBindings.findChildViewById(rootView, id);
      if (costTV == null) {
        break missingId;
      }

      id = R.id.currentPriceTV;
      TextView currentPriceTV = ViewBindings.findChildViewById(rootView, id);
      if (currentPriceTV == null) {
        break missingId;
      }

      id = R.id.editLayout;
      LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.price_box;
      EditText priceBox = ViewBindings.findChildViewById(rootView, id);
      if (priceBox == null) {
        break missingId;
      }

      id = R.id.remove_price;
      ImageView removePrice = ViewBindings.findChildViewById(rootView, id);
      if (removePrice == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Cast to RelativeLayout; a tree whose root has another type fails here only after every
      // child lookup has succeeded.
      return new DialogDiscountBinding((RelativeLayout) rootView, addPrice, cancelBtn, confirmBtn,
          cost, costButtons, costTV, currentPriceTV, editLayout, priceBox, removePrice, title);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
