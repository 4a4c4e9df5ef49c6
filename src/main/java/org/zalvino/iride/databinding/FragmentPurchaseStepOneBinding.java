/*
 * Holds typed references to the views of the fragment_purchase_step_one layout, whose root is a
 * RelativeLayout. inflate builds the view tree from that layout and hands its root to bind. bind
 * finds each of the nineteen child views by id and passes them all to the private constructor, so
 * a returned instance has every field filled. If any view is absent, bind throws instead of
 * returning a partial binding. Callers show the view from getRoot and work with the screen's
 * widgets through the public fields.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import org.zalvino.iride.R;

public final class FragmentPurchaseStepOneBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind fills it by casting the view it was given to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cartError;

  @NonNull
  public final TextView cartError2;

  @NonNull
  public final MaterialCardView cartTotalLayout;

  @NonNull
  public final TextView cartTotalTV;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final LinearLayout clearLayout;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final ImageView favoriteIv;

  @NonNull
  public final LinearLayout hintLayout;

  @NonNull
  public final TextView itemData;

  @NonNull
  public final TextView itemHead;

  @NonNull
  public final Button oneNextStepBtnNew;

  @NonNull
  public final NestedScrollView passesListScrollView;

  @NonNull
  public final EditText payAsYouGoEdittext;

  @NonNull
  public final TextView purchaseLimit;

  @NonNull
  public final RecyclerView stepOneRecycler;

  @NonNull
  public final TextView storeValueLimit;

  @NonNull
  public final ImageView tktBusImage;

  @NonNull
  public final LinearLayout topHead;

  /**
   * Private, so the only way to get an instance is through bind, which reaches this call only
   * after every lookup has returned a non-null view.
   */
  private FragmentPurchaseStepOneBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cartError, @NonNull TextView cartError2,
      @NonNull MaterialCardView cartTotalLayout, @NonNull TextView cartTotalTV,
      @NonNull ImageView clear, @NonNull LinearLayout clearLayout, @NonNull LinearLayout errorLayout,
      @NonNull ImageView favoriteIv, @NonNull LinearLayout hintLayout, @NonNull TextView itemData,
      @NonNull TextView itemHead, @NonNull Button oneNextStepBtnNew,
      @NonNull NestedScrollView passesListScrollView, @NonNull EditText payAsYouGoEdittext,
      @NonNull TextView purchaseLimit, @NonNull RecyclerView stepOneRecycler,
      @NonNull TextView storeValueLimit, @NonNull ImageView tktBusImage,
      @NonNull LinearLayout topHead) {
    this.rootView = rootView;
    this.cartError = cartError;
    this.cartError2 = cartError2;
    this.cartTotalLayout = cartTotalLayout;
    this.cartTotalTV = cartTotalTV;
    this.clear = clear;
    this.clearLayout = clearLayout;
    this.errorLayout = errorLayout;
    this.favoriteIv = favoriteIv;
    this.hintLayout = hintLayout;
    this.itemData = itemData;
    this.itemHead = itemHead;
    this.oneNextStepBtnNew = oneNextStepBtnNew;
    this.passesListScrollView = passesListScrollView;
    this.payAsYouGoEdittext = payAsYouGoEdittext;
    this.purchaseLimit = purchaseLimit;
    this.stepOneRecycler = stepOneRecycler;
    this.storeValueLimit = storeValueLimit;
    this.tktBusImage = tktBusImage;
    this.topHead = topHead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the same view that was passed to bind, so it is the one the caller adds to the
    // screen or returns as the fragment's view.
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from, and
    // the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand below; passing
    // parent still lets the inflater build layout params that fit it. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_purchase_step_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup are separate steps, so a view tree inflated elsewhere from the same
    // layout can be passed straight to bind.
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseStepOneBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing breaks out with its id.
    int id;
    // The block can only be left early through break, so code after it runs only when a lookup
    // failed, with id holding that view's id. For example, if cartError and cartError2 are found
    // but cartTotalLayout is not, the block ends with id equal to R.id.cartTotalLayout and no
    // later id is tried.
    missingId: {
      id = R.id.cartError;
      TextView cartError = ViewBindings.findChildViewById(rootView, id);
      if (cartError == null) {
        break missingId;
      }

      id = R.id.cartError2;
      TextView cartError2 = ViewBindings.findChildViewById(rootView, id);
      if (cartError2 == null) {
        break missingId;
      }

      id = R.id.cartTotalLayout;
      MaterialCardView cartTotalLayout = ViewBindings.findChildViewById(rootView, id);
      if (cartTotalLayout == null) {
        break missingId;
      }

      id = R.id.cartTotalTV;
      TextView cartTotalTV = ViewBindings.findChildViewById(rootView, id);
      if (cartTotalTV == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.clear_layout;
      LinearLayout clearLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearLayout == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.favoriteIv;
      ImageView favoriteIv = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIv == null) {
        break missingId;
      }

      id = R.id.hint_layout;
      LinearLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.item_data;
      TextView itemData = ViewBindings.findChildViewById(rootView, id);
      if (itemData == null) {
        break missingId;
      }

      id = R.id.item_head;
      TextView itemHead = ViewBindings.findChildViewById(rootView, id);
      if (itemHead == null) {
        break missingId;
      }

      id = R.id.one_next_step_btn_new;
      Button oneNextStepBtnNew = ViewBindings.findChildViewById(rootView, id);
      if (oneNextStepBtnNew == null) {
        break missingId;
      }

      id = R.id.passes_list_scroll_view;
      NestedScrollView passesListScrollView = ViewBindings.findChildViewById(rootView, id);
      if (passesListScrollView == null) {
        break missingId;
      }

      id = R.id.pay_as_you_go_edittext;
      EditText payAsYouGoEdittext = ViewBindings.findChildViewById(rootView, id);
      if (payAsYouGoEdittext == null) {
        break missingId;
      }

      id = R.id.purchase_limit;
      TextView purchaseLimit = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLimit == null) {
        break missingId;
      }

      id = R.id.step_one_recycler;
      RecyclerView stepOneRecycler = ViewBindings.findChildViewById(rootView, id);
      if (stepOneRecycler == null) {
        break missingId;
      }

      id = R.id.store_value_limit;
      TextView storeValueLimit = ViewBindings.findChildViewById(rootView, id);
      if (storeValueLimit == null) {
        break missingId;
      }

      id = R.id.tkt_bus_image;
      ImageView tktBusImage = ViewBindings.findChildViewById(rootView, id);
      if (tktBusImage == null) {
        break missingId;
      }

      id = R.id.top__head;
      LinearLayout topHead = ViewBindings.findChildViewById(rootView, id);
      if (topHead == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was given a root that is not a RelativeLayout,
      // even when all nineteen children were found.
      return new FragmentPurchaseStepOneBinding((RelativeLayout) rootView, cartError, cartError2,
          cartTotalLayout, cartTotalTV, clear, clearLayout, errorLayout, favoriteIv, hintLayout,
          itemData, itemHead, oneNextStepBtnNew, passesListScrollView, payAsYouGoEdittext,
          purchaseLimit, stepOneRecycler, storeValueLimit, tktBusImage, topHead);
    }
    // Turns the numeric id into its resource name, so the message names the missing view instead
    // of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
