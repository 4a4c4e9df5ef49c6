/*
 * Holds typed references to the RelativeLayout root and 21 child views of the
 * fragment_purchase_step_two layout, so callers can reach them without doing their own id lookups.
 * A caller gets an instance through inflate, which builds the view tree from the layout and hands
 * its root to bind, or calls bind directly on a tree that already exists. bind looks up each child
 * under the root in a fixed order and stops at the first one that is absent, throwing an exception
 * that names it. Only when every child is found does bind call the private constructor, which sets
 * each final reference once.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class FragmentPurchaseStepTwoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows ViewBinding's View to
   * RelativeLayout; the cast in bind is what guarantees that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button backStepBtn;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView cartAmount;

  @NonNull
  public final TextView cartTextview;

  @NonNull
  public final RecyclerView cartsRecyclerView;

  @NonNull
  public final LinearLayout chargeLayout;

  @NonNull
  public final TextView chargeTextview;

  @NonNull
  public final TextView discountFare;

  @NonNull
  public final TextView discountPromo;

  @NonNull
  public final LinearLayout discountView;

  @NonNull
  public final TextView partialAmount;

  @NonNull
  public final TextView partialAmountTextview;

  @NonNull
  public final LinearLayout partialAmountView;

  @NonNull
  public final TextView processingAmount;

  @NonNull
  public final LinearLayout processingAmountView;

  @NonNull
  public final TextView processingTextview;

  @NonNull
  public final TextView remainAmount;

  @NonNull
  public final TextView remainAmountTextview;

  @NonNull
  public final LinearLayout remainAmountView;

  @NonNull
  public final TextView totalFare;

  @NonNull
  public final Button twoNextStepBtn;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor just stores them.
   */
  private FragmentPurchaseStepTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull Button backStepBtn, @NonNull LinearLayout bottomLayout,
      @NonNull TextView cartAmount, @NonNull TextView cartTextview,
      @NonNull RecyclerView cartsRecyclerView, @NonNull LinearLayout chargeLayout,
      @NonNull TextView chargeTextview, @NonNull TextView discountFare,
      @NonNull TextView discountPromo, @NonNull LinearLayout discountView,
      @NonNull TextView partialAmount, @NonNull TextView partialAmountTextview,
      @NonNull LinearLayout partialAmountView, @NonNull TextView processingAmount,
      @NonNull LinearLayout processingAmountView, @NonNull TextView processingTextview,
      @NonNull TextView remainAmount, @NonNull TextView remainAmountTextview,
      @NonNull LinearLayout remainAmountView, @NonNull TextView totalFare,
      @NonNull Button twoNextStepBtn) {
    this.rootView = rootView;
    this.backStepBtn = backStepBtn;
    this.bottomLayout = bottomLayout;
    this.cartAmount = cartAmount;
    this.cartTextview = cartTextview;
    this.cartsRecyclerView = cartsRecyclerView;
    this.chargeLayout = chargeLayout;
    this.chargeTextview = chargeTextview;
    this.discountFare = discountFare;
    this.discountPromo = discountPromo;
    this.discountView = discountView;
    this.partialAmount = partialAmount;
    this.partialAmountTextview = partialAmountTextview;
    this.partialAmountView = partialAmountView;
    this.processingAmount = processingAmount;
    this.processingAmountView = processingAmountView;
    this.processingTextview = processingTextview;
    this.remainAmount = remainAmount;
    this.remainAmountTextview = remainAmountTextview;
    this.remainAmountView = remainAmountView;
    this.totalFare = totalFare;
    this.twoNextStepBtn = twoNextStepBtn;
  }

  /**
   * Returns the stored root itself, so adding the returned view to a container places the whole
   * bound tree there.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; with a null parent, LayoutInflater builds no layout
   * parameters from the root's layout_ attributes, so the caller must supply them when it adds the
   * view.
   */
  @NonNull
  public static FragmentPurchaseStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the root's layout attributes become layout parameters for that parent
   * type; passing attachToParent true requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static FragmentPurchaseStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because LayoutInflater would otherwise return the parent
    // rather than this layout's root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.fragment_purchase_step_two, parent, false);
    // Attaching by hand after inflation honours the caller's choice while root still refers to the
    // inflated layout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseStepTwoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the constructor call and
    // falling through to the throw below with id still set to the view that was not found.
    missingId: {
      id = R.id.back_step_btn;
      // findChildViewById searches under rootView and returns null when no view there has the id;
      // its result type is inferred from the variable, so a view of another class with this id
      // throws ClassCastException on this line instead of yielding null.
      Button backStepBtn = ViewBindings.findChildViewById(rootView, id);
      // The order of lookups decides the message: if both back_step_btn and total_fare were
      // missing, only back_step_btn is named, since the search stops at the first gap.
      if (backStepBtn == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cart_amount;
      TextView cartAmount = ViewBindings.findChildViewById(rootView, id);
      if (cartAmount == null) {
        break missingId;
      }

      id = R.id.cart_textview;
      TextView cartTextview = ViewBindings.findChildViewById(rootView, id);
      if (cartTextview == null) {
        break missingId;
      }

      id = R.id.carts_recycler_view;
      RecyclerView cartsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cartsRecyclerView == null) {
        break missingId;
      }

      id = R.id.chargeLayout;
      LinearLayout chargeLayout = ViewBindings.findChildViewById(rootView, id);
      if (chargeLayout == null) {
        break missingId;
      }

      id = R.id.charge_textview;
      TextView chargeTextview = ViewBindings.findChildViewById(rootView, id);
      if (chargeTextview == null) {
        break missingId;
      }

      id = R.id.discount_fare;
      TextView discountFare = ViewBindings.findChildViewById(rootView, id);
      if (discountFare == null) {
        break missingId;
      }

      id = R.id.discount_promo;
      TextView discountPromo = ViewBindings.findChildViewById(rootView, id);
      if (discountPromo == null) {
        break missingId;
      }

      id = R.id.discount_view;
      LinearLayout discountView = ViewBindings.findChildViewById(rootView, id);
      if (discountView == null) {
        break missingId;
      }

      id = R.id.partial_amount;
      TextView partialAmount = ViewBindings.findChildViewById(rootView, id);
      if (partialAmount == null) {
        break missingId;
      }

      id = R.id.partial_amount_textview;
      TextView partialAmountTextview = ViewBindings.findChildViewById(rootView, id);
      if (partialAmountTextview == null) {
        break missingId;
      }

      id = R.id.partial_amount_view;
      LinearLayout partialAmountView = ViewBindings.findChildViewById(rootView, id);
      if (partialAmountView == null) {
        break missingId;
      }

      id = R.id.processing_amount;
      TextView processingAmount = ViewBindings.findChildViewById(rootView, id);
      if (processingAmount == null) {
        break missingId;
      }

      id = R.id.processing_amount_view;
      LinearLayout processingAmountView = ViewBindings.findChildViewById(rootView, id);
      if (processingAmountView == null) {
        break missingId;
      }

      id = R.id.processing_textview;
      TextView processingTextview = ViewBindings.findChildViewById(rootView, id);
      if (processingTextview == null) {
        break missingId;
      }

      id = R.id.remain_amount;
      TextView remainAmount = ViewBindings.findChildViewById(rootView, id);
      if (remainAmount == null) {
        break missingId;
      }

      id = R.id.remain_amount_textview;
      TextView remainAmountTextview = ViewBindings.findChildViewById(rootView, id);
      if (remainAmountTextview == null) {
        break missingId;
      }

      id = R.id.remain_amount_view;
      LinearLayout remainAmountView = ViewBindings.findChildViewById(rootView, id);
      if (remainAmountView == null) {
        break missingId;
      }

      id = R.id.total_fare;
      TextView totalFare = ViewBindings.findChildViewById(rootView, id);
      if (totalFare == null) {
        break missingId;
      }

      // This is the last view checked, so getting past this test means all 21 lookups succeeded.
      id = R.id.two_next_step_btn;
      Button twoNextStepBtn = ViewBindings.findChildViewById(rootView, id);
      if (twoNextStepBtn == null) {
        break missingId;
      }

      // The RelativeLayout cast is the only check on the root's own type; a root of another class
      // throws ClassCastException here even though every child was found.
      return new FragmentPurchaseStepTwoBinding((RelativeLayout) rootView, backStepBtn,
          bottomLayout, cartAmount, cartTextview, cartsRecyclerView, chargeLayout, chargeTextview,
          discountFare, discountPromo, discountView, partialAmount, partialAmountTextview,
          partialAmountView, processingAmount, processingAmountView, processingTextview,
          remainAmount, remainAmountTextview, remainAmountView, totalFare, twoNextStepBtn);
    }
    // Reached only through a break; getResourceName turns the int id back into its full
    // package:type/entry name, which is easier to read in a crash report than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a partly bound object, so the
    // @NonNull return of bind holds on every path that returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
