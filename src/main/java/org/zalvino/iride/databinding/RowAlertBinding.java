/*
 * Holds typed references to the row_alert layout: a RelativeLayout root, two TextViews, two
 * LinearLayouts and a HorizontalScrollView. Both inflate overloads inflate without attaching,
 * optionally add the root to the parent, then hand it to bind. bind looks up the five children in
 * a fixed order and either builds the binding or throws, naming the first missing id.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class RowAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView affects;

  @NonNull
  public final LinearLayout effects;

  @NonNull
  public final TextView header;

  @NonNull
  public final LinearLayout routeBadges;

  @NonNull
  public final HorizontalScrollView scrollview;

  private RowAlertBinding(@NonNull RelativeLayout rootView, @NonNull TextView affects,
      @NonNull LinearLayout effects, @NonNull TextView header, @NonNull LinearLayout routeBadges,
      @NonNull HorizontalScrollView scrollview) {
    this.rootView = rootView;
    this.affects = affects;
    this.effects = effects;
    this.header = header;
    this.routeBadges = routeBadges;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root element are ignored, and the view stays
    // unattached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate returning the row itself rather than the parent; the manual
    // addView then needs parent to be non-null.
    View root = inflater.inflate(R.layout.row_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAlertBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Example: if both header and scrollview are absent, header is checked first, so id still
      // holds R.id.header when the block is left.
      id = R.id.affects;
      TextView affects = ViewBindings.findChildViewById(rootView, id);
      if (affects == null) {
        break missingId;
      }

      id = R.id.effects;
      LinearLayout effects = ViewBindings.findChildViewById(rootView, id);
      if (effects == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.route_badges;
      LinearLayout routeBadges = ViewBindings.findChildViewById(rootView, id);
      if (routeBadges == null) {
        break missingId;
      }

      id = R.id.scrollview;
      HorizontalScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a RelativeLayout throws ClassCastException.
      return new RowAlertBinding((RelativeLayout) rootView, affects, effects, header, routeBadges,
          scrollview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
