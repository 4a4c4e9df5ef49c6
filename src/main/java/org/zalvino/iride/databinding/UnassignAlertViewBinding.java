/*
 * Wraps the unassign_alert_view layout, whose root is a LinearLayout, without referring to any
 * child views. inflate creates the view detached and adds it to the parent only on request. bind
 * only checks and casts the root.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.zalvino.iride.R;

public final class UnassignAlertViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private UnassignAlertViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnassignAlertViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnassignAlertViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.unassign_alert_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnassignAlertViewBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only input bind rejects by name, and a root of
    // another type fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new UnassignAlertViewBinding((LinearLayout) rootView);
  }
}
