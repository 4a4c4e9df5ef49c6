/*
 * Binds R.layout.activity_retrive_wallet_list, a RelativeLayout root with two info cards, two info
 * icons, two text views, a button, a RecyclerView and an included toolbar. inflate creates the
 * tree and delegates to bind. bind checks nine ids in a fixed order, wrapping the toolbar in a
 * nested BackToolbarLayoutBinding partway through. It throws a NullPointerException naming the
 * first id that is absent. The finished binding exposes each view as a final field for the screen
 * to populate.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import org.zalvino.iride.R;

public final class ActivityRetriveWalletListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView autoBuyText;

  @NonNull
  public final Button createWallet;

  /**
   * infoCard is typed MaterialCardView while infoCard2 is a plain CardView, so each id must point
   * at a view of the matching class.
   */
  @NonNull
  public final MaterialCardView infoCard;

  @NonNull
  public final CardView infoCard2;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final ImageView infoIcon2;

  @NonNull
  public final BackToolbarLayoutBinding toolbar;

  /**
   * Only the RecyclerView itself is bound; its adapter and layout manager are left for the caller
   * to attach.
   */
  @NonNull
  public final RecyclerView walletsRecyclerView;

  @NonNull
  public final TextView warning;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private ActivityRetriveWalletListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView autoBuyText, @NonNull Button createWallet,
      @NonNull MaterialCardView infoCard, @NonNull CardView infoCard2, @NonNull ImageView infoIcon,
      @NonNull ImageView infoIcon2, @NonNull BackToolbarLayoutBinding toolbar,
      @NonNull RecyclerView walletsRecyclerView, @NonNull TextView warning) {
    this.rootView = rootView;
    this.autoBuyText = autoBuyText;
    this.createWallet = createWallet;
    this.infoCard = infoCard;
    this.infoCard2 = infoCard2;
    this.infoIcon = infoIcon;
    this.infoIcon2 = infoIcon2;
    this.toolbar = toolbar;
    this.walletsRecyclerView = walletsRecyclerView;
    this.warning = warning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRetriveWalletListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRetriveWalletListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView attaches the root when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_retrive_wallet_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRetriveWalletListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before every lookup, so if, say, infoIcon2 and warning are both missing, the break
    // leaves id at infoIcon2 and that is what is reported.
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
      // The generic lookup is cast to the declared field type on assignment, so a view with this
      // id but a different class throws ClassCastException here rather than reaching the null
      // check.
      MaterialCardView infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.infoCard2;
      CardView infoCard2 = ViewBindings.findChildViewById(rootView, id);
      if (infoCard2 == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.infoIcon2;
      ImageView infoIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested toolbar binding is built before walletsRecyclerView and warning are checked, so
      // a failure in either of those still costs the toolbar bind.
      BackToolbarLayoutBinding binding_toolbar = BackToolbarLayoutBinding.bind(toolbar);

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

      // The root is cast to RelativeLayout last; a different root type throws ClassCastException
      // even though every child was found.
      return new ActivityRetriveWalletListBinding((RelativeLayout) rootView, autoBuyText,
          createWallet, infoCard, infoCard2, infoIcon, infoIcon2, binding_toolbar,
          walletsRecyclerView, warning);
    }
    // The message carries the resource name of the id the failed step left behind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
