/*
 * Gives typed access to the step_one_recycler_item_view layout: a LinearLayout root containing a
 * card, two images, four TextViews and an AddProductView. An instance exists only after bind has
 * found all eight children, and inflate calls bind on the freshly inflated root. A layout edited
 * to drop or rename any of these IDs makes bind throw at runtime rather than yield a partly filled
 * object.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinovik.customviews.AddProductView;

import org.zalvino.iride.R;

public final class StepOneRecyclerItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView favoriteIv;

  @NonNull
  public final TextView itemFare;

  @NonNull
  public final TextView itemMatter;

  @NonNull
  public final TextView itemNameHead;

  @NonNull
  public final CardView layoutPass;

  @NonNull
  public final AddProductView myCustomView;

  @NonNull
  public final TextView rsFare;

  @NonNull
  public final ImageView tktBusImage;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private StepOneRecyclerItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView favoriteIv, @NonNull TextView itemFare, @NonNull TextView itemMatter,
      @NonNull TextView itemNameHead, @NonNull CardView layoutPass,
      @NonNull AddProductView myCustomView, @NonNull TextView rsFare,
      @NonNull ImageView tktBusImage) {
    this.rootView = rootView;
    this.favoriteIv = favoriteIv;
    this.itemFare = itemFare;
    this.itemMatter = itemMatter;
    this.itemNameHead = itemNameHead;
    this.layoutPass = layoutPass;
    this.myCustomView = myCustomView;
    this.rsFare = rsFare;
    this.tktBusImage = tktBusImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepOneRecyclerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container: the inflater ignores layout params declared on
    // the root when no parent is given, and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepOneRecyclerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.step_one_recycler_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepOneRecyclerItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, favoriteIv first and tktBusImage last; a break to this label
    // skips the constructor with id still holding whichever ID failed, so only the first missing
    // view appears in the error even when several are gone.
    missingId: {
      id = R.id.favoriteIv;
      ImageView favoriteIv = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIv == null) {
        break missingId;
      }

      id = R.id.item_fare;
      TextView itemFare = ViewBindings.findChildViewById(rootView, id);
      if (itemFare == null) {
        break missingId;
      }

      id = R.id.item_matter;
      TextView itemMatter = ViewBindings.findChildViewById(rootView, id);
      if (itemMatter == null) {
        break missingId;
      }

      id = R.id.item_name_head;
      TextView itemNameHead = ViewBindings.findChildViewById(rootView, id);
      if (itemNameHead == null) {
        break missingId;
      }

      id = R.id.layout_pass;
      CardView layoutPass = ViewBindings.findChildViewById(rootView, id);
      if (layoutPass == null) {
        break missingId;
      }

      id = R.id.my_custom_view;
      // The generic return of findChildViewById is cast on assignment, so a view with this ID that
      // is not an AddProductView fails with ClassCastException here rather than at a null check.
      AddProductView myCustomView = ViewBindings.findChildViewById(rootView, id);
      if (myCustomView == null) {
        break missingId;
      }

      id = R.id.rs_fare;
      TextView rsFare = ViewBindings.findChildViewById(rootView, id);
      if (rsFare == null) {
        break missingId;
      }

      id = R.id.tkt_bus_image;
      ImageView tktBusImage = ViewBindings.findChildViewById(rootView, id);
      if (tktBusImage == null) {
        break missingId;
      }

      return new StepOneRecyclerItemViewBinding((LinearLayout) rootView, favoriteIv, itemFare,
          itemMatter, itemNameHead, layoutPass, myCustomView, rsFare, tktBusImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
