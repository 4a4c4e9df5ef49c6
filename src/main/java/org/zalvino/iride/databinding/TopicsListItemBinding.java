/*
 * Binds the topics_list_item layout, whose root must be a LinearLayout, to its route description,
 * title and switch views. inflate creates the row without attaching it, adds it to the parent only
 * when asked, and passes the new root to bind. bind looks up each child by id and throws if any
 * one is absent.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class TopicsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same view as the root, because bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final TextView routeDesc;

  @NonNull
  public final Switch switchButton;

  @NonNull
  public final TextView titleName;

  private TopicsListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutItem,
      @NonNull TextView routeDesc, @NonNull Switch switchButton, @NonNull TextView titleName) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
    this.routeDesc = routeDesc;
    this.switchButton = switchButton;
    this.titleName = titleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout parameters while still
    // returning the layout's own root. This way bind receives the row rather than the parent.
    View root = inflater.inflate(R.layout.topics_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicsListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with the missing-view error.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.route_desc;
      TextView routeDesc = ViewBindings.findChildViewById(rootView, id);
      if (routeDesc == null) {
        break missingId;
      }

      id = R.id.switchButton;
      Switch switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.titleName;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      return new TopicsListItemBinding((LinearLayout) rootView, linearLayout, routeDesc,
          switchButton, titleName);
    }
    // This is reached only through a break, and id holds the first missing view. For example, if
    // the route description is found but the switch is not, id is R.id.switchButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
