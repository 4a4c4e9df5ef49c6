/*
 * Wraps the item_social_links layout, whose LinearLayout root holds a clickable LinearLayout, an
 * image and a title text. inflate builds the tree and passes its root to bind. bind looks up the
 * three children in a fixed order and stops at the first absent one, throwing with its resource
 * name, so later ids are never checked.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class ItemSocialLinksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clickLayout;

  @NonNull
  public final ImageView socialImage;

  @NonNull
  public final TextView socialTitle;

  private ItemSocialLinksBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clickLayout, @NonNull ImageView socialImage,
      @NonNull TextView socialTitle) {
    this.rootView = rootView;
    this.clickLayout = clickLayout;
    this.socialImage = socialImage;
    this.socialTitle = socialTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSocialLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSocialLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false and a parent given, the parent only supplies layout params; the
    // one-argument inflate passes null, so the root then gets no params from a parent.
    View root = inflater.inflate(R.layout.item_social_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSocialLinksBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Order matters for the error: if clickLayout is found but social_image is not, id still
      // holds R.id.social_image at the break, so the message reads "Missing required view with ID:
      // " plus a name of the form package:id/social_image.
      id = R.id.clickLayout;
      LinearLayout clickLayout = ViewBindings.findChildViewById(rootView, id);
      if (clickLayout == null) {
        break missingId;
      }

      id = R.id.social_image;
      ImageView socialImage = ViewBindings.findChildViewById(rootView, id);
      if (socialImage == null) {
        break missingId;
      }

      id = R.id.social_title;
      TextView socialTitle = ViewBindings.findChildViewById(rootView, id);
      if (socialTitle == null) {
        break missingId;
      }

      return new ItemSocialLinksBinding((LinearLayout) rootView, clickLayout, socialImage,
          socialTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
