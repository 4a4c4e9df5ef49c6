/*
 * Binds the dynamic_route_badge layout, a LinearLayout containing one badge text view. inflate
 * creates the tree, attaches it only when asked, and passes the root to bind, which requires the
 * badge text and returns a holder for both.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class DynamicRouteBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView badgeNotification2;

  private DynamicRouteBadgeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView badgeNotification2) {
    this.rootView = rootView;
    this.badgeNotification2 = badgeNotification2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicRouteBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicRouteBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent's layout parameters apply while leaving the add
    // to the following step; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dynamic_route_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicRouteBadgeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.badge_notification_2;
      TextView badgeNotification2 = ViewBindings.findChildViewById(rootView, id);
      if (badgeNotification2 == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the badge root to be that type; otherwise it throws
      // ClassCastException.
      return new DynamicRouteBadgeBinding((LinearLayout) rootView, badgeNotification2);
    }
    // The only ID that can reach here is R.id.badge_notification_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
