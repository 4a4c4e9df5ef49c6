/*
 * Binds the fragment_ticket_information layout: a RelativeLayout root, a close button and fifteen
 * text views. inflate builds the views and routes the root into bind, and bind may also be called
 * on a view inflated elsewhere. bind looks each child up in a fixed order and throws as soon as
 * one is absent, reporting its resource name, so a binding is only ever constructed with all
 * fields filled. Afterwards the final fields stay tied to that one view tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class FragmentTicketInformationBinding implements ViewBinding {
  /**
   * Returned by getRoot and set from the view bind receives, cast to RelativeLayout, so any other
   * root class makes bind throw ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button closeButton;

  /**
   * Most text fields pair with a sibling whose id ends in _label, such as details and
   * details_label. bind looks each one up separately, so either one missing fails the whole bind.
   */
  @NonNull
  public final TextView details;

  @NonNull
  public final TextView detailsLabel;

  @NonNull
  public final TextView expiresOn;

  @NonNull
  public final TextView expiresOnLabel;

  @NonNull
  public final TextView hintMessageAccount;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView soldOn;

  @NonNull
  public final TextView soldOnLabel;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView ticketId;

  @NonNull
  public final TextView ticketIdLabel;

  @NonNull
  public final TextView valid;

  @NonNull
  public final TextView validLabel;

  private FragmentTicketInformationBinding(@NonNull RelativeLayout rootView,
      @NonNull Button closeButton, @NonNull TextView details, @NonNull TextView detailsLabel,
      @NonNull TextView expiresOn, @NonNull TextView expiresOnLabel,
      @NonNull TextView hintMessageAccount, @NonNull TextView name, @NonNull TextView nameLabel,
      @NonNull TextView soldOn, @NonNull TextView soldOnLabel, @NonNull TextView status,
      @NonNull TextView statusLabel, @NonNull TextView ticketId, @NonNull TextView ticketIdLabel,
      @NonNull TextView valid, @NonNull TextView validLabel) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.details = details;
    this.detailsLabel = detailsLabel;
    this.expiresOn = expiresOn;
    this.expiresOnLabel = expiresOnLabel;
    this.hintMessageAccount = hintMessageAccount;
    this.name = name;
    this.nameLabel = nameLabel;
    this.soldOn = soldOn;
    this.soldOnLabel = soldOnLabel;
    this.status = status;
    this.statusLabel = statusLabel;
    this.ticketId = ticketId;
    this.ticketIdLabel = ticketIdLabel;
    this.valid = valid;
    this.validLabel = validLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from; the
    // caller attaches the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root and parent, if given,
    // only supplies layout params. Attaching is done by addView below when requested.
    View root = inflater.inflate(R.layout.fragment_ticket_information, parent, false);
    // attachToParent true with a null parent fails at addView, so that combination needs a real
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketInformationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Labelled block: a null lookup breaks out with id left at the view being sought, and the code
    // after the block reports it; full success returns from inside.
    missingId: {
      // Order matters only for reporting: the first absent view in this sequence is the one named,
      // even if later ones are absent too.
      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.details_label;
      TextView detailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailsLabel == null) {
        break missingId;
      }

      id = R.id.expires_on;
      TextView expiresOn = ViewBindings.findChildViewById(rootView, id);
      if (expiresOn == null) {
        break missingId;
      }

      id = R.id.expires_on_label;
      TextView expiresOnLabel = ViewBindings.findChildViewById(rootView, id);
      if (expiresOnLabel == null) {
        break missingId;
      }

      id = R.id.hint_message_account;
      TextView hintMessageAccount = ViewBindings.findChildViewById(rootView, id);
      if (hintMessageAccount == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_label;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.sold_on;
      TextView soldOn = ViewBindings.findChildViewById(rootView, id);
      if (soldOn == null) {
        break missingId;
      }

      id = R.id.sold_on_label;
      TextView soldOnLabel = ViewBindings.findChildViewById(rootView, id);
      if (soldOnLabel == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_label;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.ticket_id;
      TextView ticketId = ViewBindings.findChildViewById(rootView, id);
      if (ticketId == null) {
        break missingId;
      }

      id = R.id.ticket_id_label;
      TextView ticketIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketIdLabel == null) {
        break missingId;
      }

      id = R.id.valid;
      TextView valid = ViewBindings.findChildViewById(rootView, id);
      if (valid == null) {
        break missingId;
      }

      id = R.id.valid_label;
      TextView validLabel = ViewBindings.findChildViewById(rootView, id);
      if (validLabel == null) {
        break missingId;
      }

      // Reached only when all sixteen child lookups returned views.
      return new FragmentTicketInformationBinding((RelativeLayout) rootView, closeButton, details,
          detailsLabel, expiresOn, expiresOnLabel, hintMessageAccount, name, nameLabel, soldOn,
          soldOnLabel, status, statusLabel, ticketId, ticketIdLabel, valid, validLabel);
    }
    // Example: if every view through status is found but status_label is not, id equals
    // R.id.status_label, and its resource name becomes the message suffix.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException marks a required view that was not there, so no partial binding
    // escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
