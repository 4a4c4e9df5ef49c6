/*
 * Wraps the menu_item_view layout: a LinearLayout root holding a badge TextView, a menu image, a
 * menu text and a RelativeLayout named tittleLayout. inflate builds the tree, optionally adds it
 * to a parent, and passes the root to bind. bind resolves the four children in the order
 * badge_notification_2, menu_image, menu_text, tittle_layout, and the first one not found ends the
 * lookup with a NullPointerException naming it.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class MenuItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to the resource id badge_notification_2.
   */
  @NonNull
  public final TextView badgeNotification2;

  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final TextView menuText;

  @NonNull
  public final RelativeLayout tittleLayout;

  private MenuItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView badgeNotification2, @NonNull ImageView menuImage,
      @NonNull TextView menuText, @NonNull RelativeLayout tittleLayout) {
    this.rootView = rootView;
    this.badgeNotification2 = badgeNotification2;
    this.menuImage = menuImage;
    this.menuText = menuText;
    this.tittleLayout = tittleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; with attachToParent true the root is attached by
    // addView, and parent must then be non-null.
    View root = inflater.inflate(R.layout.menu_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.badge_notification_2;
      TextView badgeNotification2 = ViewBindings.findChildViewById(rootView, id);
      if (badgeNotification2 == null) {
        break missingId;
      }

      id = R.id.menu_image;
      ImageView menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.menu_text;
      TextView menuText = ViewBindings.findChildViewById(rootView, id);
      if (menuText == null) {
        break missingId;
      }

      // If only tittle_layout is absent, the first three lookups still run and succeed before the
      // break, and the message names tittle_layout.
      id = R.id.tittle_layout;
      RelativeLayout tittleLayout = ViewBindings.findChildViewById(rootView, id);
      if (tittleLayout == null) {
        break missingId;
      }

      // Reached only when all four children were found; a root that is not a LinearLayout fails
      // the cast.
      return new MenuItemViewBinding((LinearLayout) rootView, badgeNotification2, menuImage,
          menuText, tittleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
