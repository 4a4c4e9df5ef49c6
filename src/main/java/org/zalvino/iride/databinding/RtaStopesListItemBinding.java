/*
 * Binds the rta_stopes_list_item layout, a CardView root holding a LinearLayout and a stopName
 * TextView, and exposes both as final fields. The inflater never attaches the view itself; an
 * optional addView and then bind follow. bind resolves layout_item and then stop_name, and throws
 * on the first one missing.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class RtaStopesListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final TextView stopName;

  private RtaStopesListItemBinding(@NonNull CardView rootView, @NonNull LinearLayout layoutItem,
      @NonNull TextView stopName) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
    this.stopName = stopName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RtaStopesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the card's layout_ attributes are not applied and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtaStopesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card itself is returned; setting attachToParent to true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.rta_stopes_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtaStopesListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.layout_item;
      LinearLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.stop_name;
      TextView stopName = ViewBindings.findChildViewById(rootView, id);
      if (stopName == null) {
        break missingId;
      }

      // The cast requires a CardView root, otherwise ClassCastException is thrown.
      return new RtaStopesListItemBinding((CardView) rootView, layoutItem, stopName);
    }
    // id still holds whichever lookup failed, either layout_item or stop_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
