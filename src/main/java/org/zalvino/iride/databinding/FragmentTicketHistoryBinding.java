/*
 * Holds typed references to the four child views of the fragment_ticket_history layout plus its
 * RelativeLayout root. inflate turns the layout into views and passes the root to bind, and bind
 * can also be used on a view that is already inflated. bind checks the views one at a time and
 * throws on the first one that is absent, naming it, so a returned binding always has every field
 * set.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class FragmentTicketHistoryBinding implements ViewBinding {
  /**
   * bind casts the given view to RelativeLayout, so binding a view of another class throws
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ListView historyList;

  @NonNull
  public final TextView noTickets;

  @NonNull
  public final TextView titleActivityHistory;

  private FragmentTicketHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull Button closeButton, @NonNull ListView historyList, @NonNull TextView noTickets,
      @NonNull TextView titleActivityHistory) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.historyList = historyList;
    this.noTickets = noTickets;
    this.titleActivityHistory = titleActivityHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent to supplying layout params. Attaching happens only through
    // addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ticket_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketHistoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // If any lookup returns null, the break lands below with id naming that view; otherwise the
    // return inside ends the method.
    missingId: {
      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.history_list;
      ListView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.no_tickets;
      TextView noTickets = ViewBindings.findChildViewById(rootView, id);
      if (noTickets == null) {
        break missingId;
      }

      id = R.id.title_activity_history;
      TextView titleActivityHistory = ViewBindings.findChildViewById(rootView, id);
      if (titleActivityHistory == null) {
        break missingId;
      }

      return new FragmentTicketHistoryBinding((RelativeLayout) rootView, closeButton, historyList,
          noTickets, titleActivityHistory);
    }
    // Example: close_button and history_list are found but no_tickets is missing, which leaves id
    // at R.id.no_tickets, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
