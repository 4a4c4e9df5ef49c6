/*
 * Binds the wallet_item_layout, rooted at a MaterialCardView, to its expiry, subtitle and wallet
 * name text views. inflate makes the card detached, attaches it if asked, and passes it to bind.
 * bind casts the root and finds each text view by id, throwing a named error for the first one
 * that is absent.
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

public final class WalletItemLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Refers to the root card itself, the same view that getRoot returns.
   */
  @NonNull
  public final MaterialCardView card2;

  @NonNull
  public final TextView expiry;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView walletName;

  private WalletItemLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView card2, @NonNull TextView expiry, @NonNull TextView subTitle,
      @NonNull TextView walletName) {
    this.rootView = rootView;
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
  public static WalletItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallet_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a MaterialCardView fails with
      // ClassCastException before any id is checked.
      MaterialCardView card2 = (MaterialCardView) rootView;

      id = R.id.expiry;
      TextView expiry = ViewBindings.findChildViewById(rootView, id);
      if (expiry == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches the card's descendants, so these text views may
      // sit at any depth inside it.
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

      return new WalletItemLayoutBinding((MaterialCardView) rootView, card2, expiry, subTitle,
          walletName);
    }
    // If expiry and subTitle are found but walletName is not, id still holds R.id.walletName here,
    // and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
