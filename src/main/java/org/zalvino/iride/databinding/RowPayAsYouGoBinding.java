/*
 * Binds the row_pay_as_you_go layout: a LinearLayout root with a CardView, four TextViews and an
 * ImageView looked up by id, plus the root again as ticketList. The inflater never attaches the
 * view itself; an optional addView and then bind follow. bind either returns a binding with all
 * fields set or throws, naming the first absent view.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class RowPayAsYouGoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView daysLeft;

  @NonNull
  public final CardView ticketCard;

  @NonNull
  public final TextView ticketExpires;

  /**
   * This is the same object as the root returned by getRoot().
   */
  @NonNull
  public final LinearLayout ticketList;

  @NonNull
  public final TextView ticketStatusHead;

  @NonNull
  public final TextView ticketType;

  @NonNull
  public final ImageView tktBusImage;

  private RowPayAsYouGoBinding(@NonNull LinearLayout rootView, @NonNull TextView daysLeft,
      @NonNull CardView ticketCard, @NonNull TextView ticketExpires,
      @NonNull LinearLayout ticketList, @NonNull TextView ticketStatusHead,
      @NonNull TextView ticketType, @NonNull ImageView tktBusImage) {
    this.rootView = rootView;
    this.daysLeft = daysLeft;
    this.ticketCard = ticketCard;
    this.ticketExpires = ticketExpires;
    this.ticketList = ticketList;
    this.ticketStatusHead = ticketStatusHead;
    this.ticketType = ticketType;
    this.tktBusImage = tktBusImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPayAsYouGoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's own layout_ attributes are not applied and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPayAsYouGoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the row itself; addView below then requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_pay_as_you_go, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPayAsYouGoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checks run in this order: days_left, ticket_card, ticket_expires, ticket_status_head,
      // ticket_type, tkt_bus_image. The first absent one ends the search.
      id = R.id.days_left;
      TextView daysLeft = ViewBindings.findChildViewById(rootView, id);
      if (daysLeft == null) {
        break missingId;
      }

      id = R.id.ticket_card;
      CardView ticketCard = ViewBindings.findChildViewById(rootView, id);
      if (ticketCard == null) {
        break missingId;
      }

      id = R.id.ticket_expires;
      TextView ticketExpires = ViewBindings.findChildViewById(rootView, id);
      if (ticketExpires == null) {
        break missingId;
      }

      // The root is used as ticketList directly, since the child lookup does not match the root
      // itself. The cast throws ClassCastException for a root that is not a LinearLayout.
      LinearLayout ticketList = (LinearLayout) rootView;

      id = R.id.ticket_status_head;
      TextView ticketStatusHead = ViewBindings.findChildViewById(rootView, id);
      if (ticketStatusHead == null) {
        break missingId;
      }

      id = R.id.ticket_type;
      TextView ticketType = ViewBindings.findChildViewById(rootView, id);
      if (ticketType == null) {
        break missingId;
      }

      id = R.id.tkt_bus_image;
      ImageView tktBusImage = ViewBindings.findChildViewById(rootView, id);
      if (tktBusImage == null) {
        break missingId;
      }

      // This cast repeats the one made for ticketList, so by this point the root is known to be a
      // LinearLayout.
      return new RowPayAsYouGoBinding((LinearLayout) rootView, daysLeft, ticketCard, ticketExpires,
          ticketList, ticketStatusHead, ticketType, tktBusImage);
    }
    // For example, "Missing required view with ID: org.zalvino.iride:id/ticket_type".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
