/*
 * Binds R.layout.activity_purchase_products, a RelativeLayout root with a FrameLayout named
 * content and an included toolbar. inflate creates the tree and passes the root to bind. bind
 * checks content first, then wraps the toolbar in its nested binding. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class ActivityPurchaseProductsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final BackToolbarLayoutBinding toolbar;

  private ActivityPurchaseProductsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout content, @NonNull BackToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attachment happens through addView, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_purchase_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseProductsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Because id is updated before each lookup, the break leaves the id of the first missing view,
    // checked in the order content, then toolbar.
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Builds the nested toolbar binding only after its root exists.
      BackToolbarLayoutBinding binding_toolbar = BackToolbarLayoutBinding.bind(toolbar);

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ActivityPurchaseProductsBinding((RelativeLayout) rootView, content,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
