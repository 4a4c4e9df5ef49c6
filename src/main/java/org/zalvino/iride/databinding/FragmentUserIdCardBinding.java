/*
 * Binds the fragment_user_id_card layout, a RelativeLayout root with two required children,
 * profileBackground and walletPrintedIdView. inflate builds the tree and passes it to bind. bind
 * looks up both ids and constructs the binding, or throws a NullPointerException naming the first
 * id it cannot find.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class FragmentUserIdCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout profileBackground;

  @NonNull
  public final TextView walletPrintedIdView;

  private FragmentUserIdCardBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout profileBackground, @NonNull TextView walletPrintedIdView) {
    this.rootView = rootView;
    this.profileBackground = profileBackground;
    this.walletPrintedIdView = walletPrintedIdView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserIdCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserIdCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the inflater returns the layout root that bind needs;
    // the add to parent follows only when requested.
    View root = inflater.inflate(R.layout.fragment_user_id_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserIdCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // profileBackground is checked first, so if both children are missing, its id is the one
      // reported.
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

      // The cast runs only after both lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new FragmentUserIdCardBinding((RelativeLayout) rootView, profileBackground,
          walletPrintedIdView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
