/*
 * Wraps the route_steps_custome_view layout: a LinearLayout root and thirteen child views, exposed
 * as final public fields that callers write into directly. Callers obtain it through either
 * inflate overload or through bind on an existing view. Every path ends in bind, which resolves
 * each child by id and builds the holder only when every lookup succeeds. Because the fields are
 * final, a binding keeps pointing at the same views for its whole lifetime.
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

public final class RouteStepsCustomeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout destLayout;

  @NonNull
  public final TextView dstLegDesc;

  @NonNull
  public final TextView dstLegTittle;

  @NonNull
  public final TextView dstTimeTextView;

  @NonNull
  public final ImageView endCircle;

  @NonNull
  public final TextView legDesc;

  @NonNull
  public final TextView legTittle;

  @NonNull
  public final TextView legTransitBusNum;

  @NonNull
  public final TextView legTransitType;

  @NonNull
  public final ImageView stepTransitImg;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView transitDesc;

  @NonNull
  public final TextView transitModeImageView;

  /**
   * Private so that bind is the only way to build an instance, which guarantees each field was
   * checked for null first.
   */
  private RouteStepsCustomeViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout destLayout, @NonNull TextView dstLegDesc,
      @NonNull TextView dstLegTittle, @NonNull TextView dstTimeTextView,
      @NonNull ImageView endCircle, @NonNull TextView legDesc, @NonNull TextView legTittle,
      @NonNull TextView legTransitBusNum, @NonNull TextView legTransitType,
      @NonNull ImageView stepTransitImg, @NonNull TextView timeTextView,
      @NonNull TextView transitDesc, @NonNull TextView transitModeImageView) {
    this.rootView = rootView;
    this.destLayout = destLayout;
    this.dstLegDesc = dstLegDesc;
    this.dstLegTittle = dstLegTittle;
    this.dstTimeTextView = dstTimeTextView;
    this.endCircle = endCircle;
    this.legDesc = legDesc;
    this.legTittle = legTittle;
    this.legTransitBusNum = legTransitBusNum;
    this.legTransitType = legTransitType;
    this.stepTransitImg = stepTransitImg;
    this.timeTextView = timeTextView;
    this.transitDesc = transitDesc;
    this.transitModeImageView = transitModeImageView;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, not a newly inflated view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteStepsCustomeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form with no parent: the root's layout_ attributes are not resolved against
    // a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteStepsCustomeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the parent only lends layout
    // parameters and inflate returns the row itself. The addView call below does the attaching,
    // and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.route_steps_custome_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteStepsCustomeViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in the order of the fields. When several views are absent, the error names the
      // first one in this order, for example dest_layout before dst_leg_desc.
      id = R.id.dest_layout;
      LinearLayout destLayout = ViewBindings.findChildViewById(rootView, id);
      if (destLayout == null) {
        break missingId;
      }

      id = R.id.dst_leg_desc;
      TextView dstLegDesc = ViewBindings.findChildViewById(rootView, id);
      if (dstLegDesc == null) {
        break missingId;
      }

      id = R.id.dst_leg_tittle;
      TextView dstLegTittle = ViewBindings.findChildViewById(rootView, id);
      if (dstLegTittle == null) {
        break missingId;
      }

      id = R.id.dst_time_textView;
      TextView dstTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (dstTimeTextView == null) {
        break missingId;
      }

      id = R.id.end_circle;
      ImageView endCircle = ViewBindings.findChildViewById(rootView, id);
      if (endCircle == null) {
        break missingId;
      }

      id = R.id.leg_desc;
      TextView legDesc = ViewBindings.findChildViewById(rootView, id);
      if (legDesc == null) {
        break missingId;
      }

      id = R.id.leg_tittle;
      TextView legTittle = ViewBindings.findChildViewById(rootView, id);
      if (legTittle == null) {
        break missingId;
      }

      id = R.id.leg_transit_bus_num;
      TextView legTransitBusNum = ViewBindings.findChildViewById(rootView, id);
      if (legTransitBusNum == null) {
        break missingId;
      }

      id = R.id.leg_transit_type;
      TextView legTransitType = ViewBindings.findChildViewById(rootView, id);
      if (legTransitType == null) {
        break missingId;
      }

      id = R.id.step_transit_img;
      ImageView stepTransitImg = ViewBindings.findChildViewById(rootView, id);
      if (stepTransitImg == null) {
        break missingId;
      }

      id = R.id.time_textView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.transit_desc;
      TextView transitDesc = ViewBindings.findChildViewById(rootView, id);
      if (transitDesc == null) {
        break missingId;
      }

      id = R.id.transit_mode_imageView;
      // The view found under transit_mode_imageView is assigned to a TextView. The layout must
      // declare a TextView or a subclass there, or this assignment fails with ClassCastException.
      TextView transitModeImageView = ViewBindings.findChildViewById(rootView, id);
      if (transitModeImageView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root is another type throws
      // ClassCastException instead of the missing-view error.
      return new RouteStepsCustomeViewBinding((LinearLayout) rootView, destLayout, dstLegDesc,
          dstLegTittle, dstTimeTextView, endCircle, legDesc, legTittle, legTransitBusNum,
          legTransitType, stepTransitImg, timeTextView, transitDesc, transitModeImageView);
    }
    // getResourceName yields "package:type/entry", for example "org.zalvino.iride:id/dest_layout".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so a binding that is returned
    // never has a missing part.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
