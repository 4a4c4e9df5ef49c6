/*
 * Binds one cart entry row laid out under a CardView root. inflate builds the carts_item_view tree
 * and passes its root to bind, which finds nine child views (fare, heading, quantity, delete and
 * remove controls, discount, fare details, product image, total) and stores them in an immutable
 * holder. The lookups run in field order, and the first missing view stops binding with an
 * exception naming its ID. Fields are final and set only in the private constructor, which bind
 * calls only after every lookup succeeded.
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

import org.zalvino.iride.R;

public final class CartsItemViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cartFare;

  @NonNull
  public final TextView cartHead;

  @NonNull
  public final TextView cartQuantity;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final TextView discount;

  @NonNull
  public final LinearLayout itemFareDetails;

  @NonNull
  public final ImageView productTypeImage;

  @NonNull
  public final LinearLayout removeLayout;

  @NonNull
  public final TextView total;

  private CartsItemViewBinding(@NonNull CardView rootView, @NonNull TextView cartFare,
      @NonNull TextView cartHead, @NonNull TextView cartQuantity, @NonNull ImageView deleteBtn,
      @NonNull TextView discount, @NonNull LinearLayout itemFareDetails,
      @NonNull ImageView productTypeImage, @NonNull LinearLayout removeLayout,
      @NonNull TextView total) {
    this.rootView = rootView;
    this.cartFare = cartFare;
    this.cartHead = cartHead;
    this.cartQuantity = cartQuantity;
    this.deleteBtn = deleteBtn;
    this.discount = discount;
    this.itemFareDetails = itemFareDetails;
    this.productTypeImage = productTypeImage;
    this.removeLayout = removeLayout;
    this.total = total;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CartsItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row: with no parent, the root gets no layout parameters from a container,
    // and the caller must add getRoot to a view group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartsItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the parent contributes only layout parameters and attaching is
    // left to the next step; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.carts_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartsItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // The labelled block lets each failed lookup leave through one shared error path, after id has
    // been set to the ID just searched.
    missingId: {
      id = R.id.cart_fare;
      TextView cartFare = ViewBindings.findChildViewById(rootView, id);
      if (cartFare == null) {
        break missingId;
      }

      id = R.id.cart_head;
      TextView cartHead = ViewBindings.findChildViewById(rootView, id);
      if (cartHead == null) {
        break missingId;
      }

      id = R.id.cart_quantity;
      TextView cartQuantity = ViewBindings.findChildViewById(rootView, id);
      if (cartQuantity == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.item_fare_details;
      LinearLayout itemFareDetails = ViewBindings.findChildViewById(rootView, id);
      if (itemFareDetails == null) {
        break missingId;
      }

      id = R.id.product_type_image;
      ImageView productTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (productTypeImage == null) {
        break missingId;
      }

      id = R.id.remove_layout;
      LinearLayout removeLayout = ViewBindings.findChildViewById(rootView, id);
      if (removeLayout == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // Casting to CardView throws ClassCastException if the layout's root is some other view
      // type.
      return new CartsItemViewBinding((CardView) rootView, cartFare, cartHead, cartQuantity,
          deleteBtn, discount, itemFareDetails, productTypeImage, removeLayout, total);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message, and
    // throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
