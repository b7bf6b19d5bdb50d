/*
 * Binds the activity_home layout to an object holding its menu image, two text views and an inner
 * LinearLayout, each looked up once by ID. inflate creates the views and forwards the root to
 * bind. bind either returns a fully populated binding or throws, naming the first ID it could not
 * find.
 */
package com.caldeza.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldeza.pos.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView menuBtn;

  @NonNull
  public final TextView navCart;

  @NonNull
  public final LinearLayout navLayout;

  @NonNull
  public final TextView navOrders;

  private ActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView menuBtn,
      @NonNull TextView navCart, @NonNull LinearLayout navLayout, @NonNull TextView navOrders) {
    this.rootView = rootView;
    this.menuBtn = menuBtn;
    this.navCart = navCart;
    this.navLayout = navLayout;
    this.navOrders = navOrders;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps root as the layout's top view for bind.
    // Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step records its ID in id before searching, which lets the code after the block report
    // the right one. navLayout is found by ID like the others and is a separate view from the root
    // LinearLayout.
    missingId: {
      id = R.id.menuBtn;
      ImageView menuBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuBtn == null) {
        break missingId;
      }

      id = R.id.navCart;
      TextView navCart = ViewBindings.findChildViewById(rootView, id);
      if (navCart == null) {
        break missingId;
      }

      id = R.id.navLayout;
      LinearLayout navLayout = ViewBindings.findChildViewById(rootView, id);
      if (navLayout == null) {
        break missingId;
      }

      id = R.id.navOrders;
      TextView navOrders = ViewBindings.findChildViewById(rootView, id);
      if (navOrders == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout, or a ClassCastException is
      // thrown.
      return new ActivityHomeBinding((LinearLayout) rootView, menuBtn, navCart, navLayout,
          navOrders);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
