/*
 * Binds the row_pass_item layout, whose LinearLayout root contains two CardViews, six TextViews
 * and an ImageView, and exposes each as a final field. Either inflate overload inflates without
 * attaching, may add the root to a parent, and then delegates to bind. bind resolves the children
 * in a fixed order and throws on the first missing one. The root itself is also exposed as
 * ticketList, so ticketList and getRoot() return the same view.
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

public final class RowPassItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView autoBuyText;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView daysLeft;

  @NonNull
  public final CardView ticketCard;

  @NonNull
  public final TextView ticketExpires;

  /**
   * Refers to the root LinearLayout, not a descendant, so changes made through it affect the whole
   * row.
   */
  @NonNull
  public final LinearLayout ticketList;

  @NonNull
  public final TextView ticketStatus;

  @NonNull
  public final TextView ticketStatusHead;

  @NonNull
  public final TextView ticketType;

  @NonNull
  public final ImageView tktBusImage;

  private RowPassItemBinding(@NonNull LinearLayout rootView, @NonNull TextView autoBuyText,
      @NonNull CardView card, @NonNull TextView daysLeft, @NonNull CardView ticketCard,
      @NonNull TextView ticketExpires, @NonNull LinearLayout ticketList,
      @NonNull TextView ticketStatus, @NonNull TextView ticketStatusHead,
      @NonNull TextView ticketType, @NonNull ImageView tktBusImage) {
    this.rootView = rootView;
    this.autoBuyText = autoBuyText;
    this.card = card;
    this.daysLeft = daysLeft;
    this.ticketCard = ticketCard;
    this.ticketExpires = ticketExpires;
    this.ticketList = ticketList;
    this.ticketStatus = ticketStatus;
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
  public static RowPassItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes go unused and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPassItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the row itself; setting attachToParent to true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.row_pass_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPassItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.autoBuy_text;
      TextView autoBuyText = ViewBindings.findChildViewById(rootView, id);
      if (autoBuyText == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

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

      // The root serves as ticketList and is taken by cast rather than a lookup. No null check is
      // needed here, and id keeps its last checked value, ticket_expires, until it is set to
      // ticket_status.
      LinearLayout ticketList = (LinearLayout) rootView;

      id = R.id.ticket_status;
      TextView ticketStatus = ViewBindings.findChildViewById(rootView, id);
      if (ticketStatus == null) {
        break missingId;
      }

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

      // The root is cast to LinearLayout twice, once for ticketList and once here. A root of
      // another type throws ClassCastException at the first cast.
      return new RowPassItemBinding((LinearLayout) rootView, autoBuyText, card, daysLeft,
          ticketCard, ticketExpires, ticketList, ticketStatus, ticketStatusHead, ticketType,
          tktBusImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for the first missing view in check order. For example, if autoBuy_text is absent,
    // this is reached before card is looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
