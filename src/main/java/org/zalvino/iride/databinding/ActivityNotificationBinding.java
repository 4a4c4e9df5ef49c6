/*
 * Binds R.layout.activity_notification, whose root is a RelativeLayout holding a FrameLayout and
 * an included toolbar. inflate creates the view tree and delegates to bind. bind finds
 * fragment_content, then wraps the toolbar view in its own BackToolbarLayoutBinding. Any missing
 * id ends in a NullPointerException that names it.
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

public final class ActivityNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentContent;

  /**
   * A nested binding rather than a view, so the toolbar's own children are reached through
   * toolbar.
   */
  @NonNull
  public final BackToolbarLayoutBinding toolbar;

  private ActivityNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContent, @NonNull BackToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.fragmentContent = fragmentContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the optional addView below does that, so a true flag needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fragment_content;
      FrameLayout fragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View because only the included layout's root is needed here; its children
      // are resolved by the nested bind call.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar root was found, and builds the nested binding before this
      // object exists.
      BackToolbarLayoutBinding binding_toolbar = BackToolbarLayoutBinding.bind(toolbar);

      return new ActivityNotificationBinding((RelativeLayout) rootView, fragmentContent,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The id left from the failed step becomes a readable resource name in the exception text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
