/*
 * Maps the stop_details_item layout, a CardView root with an inner LinearLayout, an image and two
 * route TextViews, onto public final fields. Either inflate overload inflates the layout and hands
 * it to bind, which looks up the four children in order and throws if one is absent. getRoot
 * returns the CardView.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class StopDetailsItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final TextView routeDesc;

  @NonNull
  public final TextView routeName;

  private StopDetailsItemBinding(@NonNull CardView rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout layoutItem, @NonNull TextView routeDesc, @NonNull TextView routeName) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.layoutItem = layoutItem;
    this.routeDesc = routeDesc;
    this.routeName = routeName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StopDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so the returned root stays the inflated CardView; with
    // attachToParent true and parent null the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.stop_details_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopDetailsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout_item;
      LinearLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.route_desc;
      TextView routeDesc = ViewBindings.findChildViewById(rootView, id);
      if (routeDesc == null) {
        break missingId;
      }

      id = R.id.route_name;
      TextView routeName = ViewBindings.findChildViewById(rootView, id);
      if (routeName == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a CardView or this cast
      // throws ClassCastException.
      return new StopDetailsItemBinding((CardView) rootView, imageView, layoutItem, routeDesc,
          routeName);
    }
    // The NullPointerException thrown next carries the resource name of the one failed ID: for
    // example, a layout without route_desc reports that name even if route_name is also missing,
    // since lookups stop at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
