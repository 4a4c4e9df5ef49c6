/*
 * Gives typed access to the five child views of the fragment_wallets layout through the same
 * inflate-then-bind flow. bind either resolves every id and builds the instance, or throws a
 * NullPointerException for the first id it cannot find.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import org.zalvino.iride.R;

/**
 * Binding for R.layout.fragment_wallets: the list of the customer's cards, the info banner with its
 * action text, and the create card button.
 */
public final class FragmentWalletsBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout, the type bind casts the root to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView autoBuyText;

  @NonNull
  public final Button createWallet;

  @NonNull
  public final MaterialCardView infoCard;

  /**
   * Bound like any other view; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView walletsRecyclerView;

  @NonNull
  public final TextView warning;

  /**
   * Only bind calls this, after all five lookups have returned non-null views.
   */
  private FragmentWalletsBinding(@NonNull RelativeLayout rootView, @NonNull TextView autoBuyText,
      @NonNull Button createWallet, @NonNull MaterialCardView infoCard,
      @NonNull RecyclerView walletsRecyclerView, @NonNull TextView warning) {
    this.rootView = rootView;
    this.autoBuyText = autoBuyText;
    this.createWallet = createWallet;
    this.infoCard = infoCard;
    this.walletsRecyclerView = walletsRecyclerView;
    this.warning = warning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not parent. attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wallets, parent, false);
    // Done here instead of by the inflater, so bind always receives the layout's root view rather
    // than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run alphabetically by field name, from autoBuy_text to warning; if infoCard and
    // warning are both absent, only infoCard is reported.
    missingId: {
      id = R.id.autoBuy_text;
      TextView autoBuyText = ViewBindings.findChildViewById(rootView, id);
      if (autoBuyText == null) {
        break missingId;
      }

      id = R.id.create_wallet;
      Button createWallet = ViewBindings.findChildViewById(rootView, id);
      if (createWallet == null) {
        break missingId;
      }

      id = R.id.infoCard;
      MaterialCardView infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.walletsRecyclerView;
      RecyclerView walletsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (walletsRecyclerView == null) {
        break missingId;
      }

      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout, or this cast throws.
      return new FragmentWalletsBinding((RelativeLayout) rootView, autoBuyText, createWallet,
          infoCard, walletsRecyclerView, warning);
    }
    // Runs only after a break, with id still holding the failed lookup, such as R.id.infoCard,
    // whose full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
