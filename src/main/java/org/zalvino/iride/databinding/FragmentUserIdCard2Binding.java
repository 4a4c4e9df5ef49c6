/*
 * Binds the fragment_user_id_card_2 layout to typed fields by the inflate-then-bind path. inflate
 * builds the tree, and bind finds each required child by id and calls the private constructor.
 * lenio is not looked up like the other fields: it is the root view itself, so it and getRoot()
 * return the same object. A missing child makes bind throw a NullPointerException naming the first
 * absent id.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class FragmentUserIdCard2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cardNotAvailable;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView imageView;

  /**
   * The same object as rootView, held under a second name as bind assigns it.
   */
  @NonNull
  public final RelativeLayout lenio;

  @NonNull
  public final RelativeLayout profileBackground;

  @NonNull
  public final TextView walletPrintedIdView;

  private FragmentUserIdCard2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cardNotAvailable, @NonNull Button closeButton,
      @NonNull ImageView imageView, @NonNull RelativeLayout lenio,
      @NonNull RelativeLayout profileBackground, @NonNull TextView walletPrintedIdView) {
    this.rootView = rootView;
    this.cardNotAvailable = cardNotAvailable;
    this.closeButton = closeButton;
    this.imageView = imageView;
    this.lenio = lenio;
    this.profileBackground = profileBackground;
    this.walletPrintedIdView = walletPrintedIdView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserIdCard2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserIdCard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent afterwards when requested, so bind gets the layout
    // root; a true flag with a null parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_user_id_card_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserIdCard2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.card_not_available;
      LinearLayout cardNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (cardNotAvailable == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root itself is used for lenio, with no lookup and no null check, since rootView is
      // non-null. The cast fails with ClassCastException if the root is not a RelativeLayout,
      // before the remaining lookups run.
      RelativeLayout lenio = (RelativeLayout) rootView;

      id = R.id.profileBackground;
      RelativeLayout profileBackground = ViewBindings.findChildViewById(rootView, id);
      if (profileBackground == null) {
        break missingId;
      }

      id = R.id.walletPrintedIdView;
      TextView walletPrintedIdView = ViewBindings.findChildViewById(rootView, id);
      if (walletPrintedIdView == null) {
        break missingId;
      }

      return new FragmentUserIdCard2Binding((RelativeLayout) rootView, cardNotAvailable,
          closeButton, imageView, lenio, profileBackground, walletPrintedIdView);
    }
    // Reached only through a break; for example, a missing close_button leaves id at
    // R.id.close_button, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
