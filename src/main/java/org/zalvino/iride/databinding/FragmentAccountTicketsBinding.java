/*
 * Inflates or wraps the fragment_account_tickets layout and keeps direct references to its
 * RelativeLayout root, an empty-state TextView, a Button and a RecyclerView, so callers need no
 * repeated id lookups. Both inflate overloads end in bind. bind resolves every child by id in a
 * fixed order and builds the holder only when all of them are found. Otherwise it throws, naming
 * the first absent id. Every field is final, so the references never change after construction.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class FragmentAccountTicketsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noTickets;

  @NonNull
  public final Button purchaseTickets;

  @NonNull
  public final RecyclerView ticketsList;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private FragmentAccountTicketsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView noTickets, @NonNull Button purchaseTickets,
      @NonNull RecyclerView ticketsList) {
    this.rootView = rootView;
    this.noTickets = noTickets;
    this.purchaseTickets = purchaseTickets;
    this.ticketsList = ticketsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. The parent only supplies layout
    // params here, and the addView below attaches the view, so bind always receives the layout's
    // own root. Passing attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_account_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountTicketsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if purchase_tickets and tickets_list are both absent, the block exits at
    // purchase_tickets, and the exception names that id only.
    missingId: {
      id = R.id.no_tickets;
      TextView noTickets = ViewBindings.findChildViewById(rootView, id);
      if (noTickets == null) {
        break missingId;
      }

      id = R.id.purchase_tickets;
      Button purchaseTickets = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTickets == null) {
        break missingId;
      }

      id = R.id.tickets_list;
      RecyclerView ticketsList = ViewBindings.findChildViewById(rootView, id);
      if (ticketsList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; binding any other view type
      // throws ClassCastException.
      return new FragmentAccountTicketsBinding((RelativeLayout) rootView, noTickets,
          purchaseTickets, ticketsList);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
