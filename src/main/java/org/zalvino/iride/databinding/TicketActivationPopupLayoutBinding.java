/*
 * Holds references to the ticket_activation_popup_layout views: a LinearLayout root with a title
 * TextView and an image. Callers either inflate through one of the inflate methods or bind an
 * existing root. Either way they receive an object whose fields are all non-null, since bind
 * throws before construction if alert_tittle or popup_image is absent.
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

public final class TicketActivationPopupLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertTittle;

  @NonNull
  public final ImageView popupImage;

  private TicketActivationPopupLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertTittle, @NonNull ImageView popupImage) {
    this.rootView = rootView;
    this.alertTittle = alertTittle;
    this.popupImage = popupImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketActivationPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root's own layout_ attributes
    // are not applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketActivationPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ticket_activation_popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketActivationPopupLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is alert_tittle then popup_image; if both are absent the error names
    // alert_tittle.
    missingId: {
      id = R.id.alert_tittle;
      TextView alertTittle = ViewBindings.findChildViewById(rootView, id);
      if (alertTittle == null) {
        break missingId;
      }

      id = R.id.popup_image;
      ImageView popupImage = ViewBindings.findChildViewById(rootView, id);
      if (popupImage == null) {
        break missingId;
      }

      return new TicketActivationPopupLayoutBinding((LinearLayout) rootView, alertTittle,
          popupImage);
    }
    // Resolves the failed ID to its resource name so the message identifies which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
