/*
 * Binds the fragment_return_detailed layout to typed fields: a RelativeLayout root and six
 * children, namely two ImageViews, a ProgressBar, a TextView, a RecyclerView and a LinearLayout.
 * inflate creates the tree without attaching it, optionally adds it to the parent, and hands the
 * root to bind. bind resolves each child by id in field order and throws on the first one it
 * cannot find.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class FragmentReturnDetailedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView favoriteIv;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView routeName;

  @NonNull
  public final RecyclerView routeRecycler;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Private, so every instance has passed the null checks in bind; the constructor only stores the
   * references.
   */
  private FragmentReturnDetailedBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView favoriteIv, @NonNull ImageView imageView, @NonNull ProgressBar progressBar,
      @NonNull TextView routeName, @NonNull RecyclerView routeRecycler,
      @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.favoriteIv = favoriteIv;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.routeName = routeName;
    this.routeRecycler = routeRecycler;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReturnDetailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReturnDetailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's own root; the optional addView below
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_return_detailed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReturnDetailedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // For example, a tree that has favoriteIv but no imageView leaves this block at the second
    // check, so the exception names imageView and the other four children are never looked up.
    missingId: {
      id = R.id.favoriteIv;
      ImageView favoriteIv = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIv == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.route_name;
      TextView routeName = ViewBindings.findChildViewById(rootView, id);
      if (routeName == null) {
        break missingId;
      }

      id = R.id.route_recycler;
      RecyclerView routeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (routeRecycler == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The RelativeLayout cast is checked only here, after all six children have been found.
      return new FragmentReturnDetailedBinding((RelativeLayout) rootView, favoriteIv, imageView,
          progressBar, routeName, routeRecycler, topLayout);
    }
    // getResourceName turns the recorded id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
