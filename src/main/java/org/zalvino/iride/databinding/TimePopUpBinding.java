/*
 * Binds the time_pop_up layout, a ConstraintLayout root holding a timings TextView and a clock
 * image. inflate builds the view tree and delegates to bind. bind finds busTimingsTv and
 * clock_image under the root and either returns the binding or throws a NullPointerException
 * naming the first missing ID.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class TimePopUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView busTimingsTv;

  @NonNull
  public final ImageView clockImage;

  private TimePopUpBinding(@NonNull ConstraintLayout rootView, @NonNull TextView busTimingsTv,
      @NonNull ImageView clockImage) {
    this.rootView = rootView;
    this.busTimingsTv = busTimingsTv;
    this.clockImage = clockImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimePopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach false yields layout params sized for that container
    // while still returning the ConstraintLayout; the caller's flag then decides whether addView
    // runs.
    View root = inflater.inflate(R.layout.time_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePopUpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.busTimingsTv;
      TextView busTimingsTv = ViewBindings.findChildViewById(rootView, id);
      if (busTimingsTv == null) {
        break missingId;
      }

      id = R.id.clock_image;
      ImageView clockImage = ViewBindings.findChildViewById(rootView, id);
      if (clockImage == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; a root of another type throws
      // ClassCastException here even though both children were found.
      return new TimePopUpBinding((ConstraintLayout) rootView, busTimingsTv, clockImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
