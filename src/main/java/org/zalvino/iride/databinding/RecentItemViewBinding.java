/*
 * Wraps the recent_item_view layout: a FrameLayout root holding two TextViews, recentDetails and
 * recentHead. inflate builds the tree, optionally adds it to a parent and hands the root to bind,
 * which finds both children or throws naming the first one absent.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class RecentItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView recentDetails;

  @NonNull
  public final TextView recentHead;

  private RecentItemViewBinding(@NonNull FrameLayout rootView, @NonNull TextView recentDetails,
      @NonNull TextView recentHead) {
    this.rootView = rootView;
    this.recentDetails = recentDetails;
    this.recentHead = recentHead;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that was passed to bind, not a copy or a new view.
    return rootView;
  }

  @NonNull
  public static RecentItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays unattached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recent_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentItemViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.recent_details;
      // recent_details is looked up before recent_head, so when both are absent the message names
      // recent_details.
      TextView recentDetails = ViewBindings.findChildViewById(rootView, id);
      if (recentDetails == null) {
        break missingId;
      }

      id = R.id.recent_head;
      TextView recentHead = ViewBindings.findChildViewById(rootView, id);
      if (recentHead == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws ClassCastException.
      return new RecentItemViewBinding((FrameLayout) rootView, recentDetails, recentHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
