/*
 * Wraps the selected_wallet_item_layout, whose root is a MaterialCardView holding a second card
 * and three TextViews for name, subtitle and expiry. The inflate overloads build the layout and
 * pass its root to bind, which resolves the children and fails with a NullPointerException naming
 * the first missing one. The card field and the root are the same view object.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import org.zalvino.iride.R;

public final class SelectedWalletItemLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final MaterialCardView card2;

  @NonNull
  public final TextView expiry;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView walletName;

  private SelectedWalletItemLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView card, @NonNull MaterialCardView card2, @NonNull TextView expiry,
      @NonNull TextView subTitle, @NonNull TextView walletName) {
    this.rootView = rootView;
    this.card = card;
    this.card2 = card2;
    this.expiry = expiry;
    this.subTitle = subTitle;
    this.walletName = walletName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedWalletItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectedWalletItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.selected_wallet_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedWalletItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself backs the card field rather than being looked up: findChildViewById only
      // searches beneath the root, so the root's own ID would never be found. This cast runs
      // before any ID check and throws ClassCastException for a root of another type.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.card2;
      MaterialCardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.expiry;
      TextView expiry = ViewBindings.findChildViewById(rootView, id);
      if (expiry == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.walletName;
      TextView walletName = ViewBindings.findChildViewById(rootView, id);
      if (walletName == null) {
        break missingId;
      }

      return new SelectedWalletItemLayoutBinding((MaterialCardView) rootView, card, card2, expiry,
          subTitle, walletName);
    }
    // Runs only after a break; getResourceName turns the stored ID into its package:type/name form
    // for the message, and itself throws Resources.NotFoundException if the ID is unknown to those
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
