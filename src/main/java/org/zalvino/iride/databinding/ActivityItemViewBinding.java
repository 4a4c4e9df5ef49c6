/*
 * Binds R.layout.activity_item_view to typed fields. The inflate overloads inflate the layout and
 * delegate to bind, and bind fills the fields or throws a NullPointerException naming the first
 * missing id. Five children are looked up by id. ticketList is not looked up; it is the root
 * itself, so this binding exposes the root LinearLayout both through getRoot and through a public
 * field.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class ActivityItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityDate;

  @NonNull
  public final TextView activityHead;

  @NonNull
  public final TextView activityName;

  @NonNull
  public final TextView activityTime;

  @NonNull
  public final CardView ticketCard;

  @NonNull
  public final LinearLayout ticketList;

  /**
   * Private; bind is the only caller, so all fields are set and final once a binding exists.
   */
  private ActivityItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView activityDate,
      @NonNull TextView activityHead, @NonNull TextView activityName,
      @NonNull TextView activityTime, @NonNull CardView ticketCard,
      @NonNull LinearLayout ticketList) {
    this.rootView = rootView;
    this.activityDate = activityDate;
    this.activityHead = activityHead;
    this.activityName = activityName;
    this.activityTime = activityTime;
    this.ticketCard = ticketCard;
    this.ticketList = ticketList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params here; it receives the view only through
    // the addView call when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id always holds the id being checked, so breaking out reports exactly the first view, in
    // this order, that was not found.
    missingId: {
      id = R.id.activity_date;
      TextView activityDate = ViewBindings.findChildViewById(rootView, id);
      if (activityDate == null) {
        break missingId;
      }

      id = R.id.activity_head;
      TextView activityHead = ViewBindings.findChildViewById(rootView, id);
      if (activityHead == null) {
        break missingId;
      }

      id = R.id.activity_name;
      TextView activityName = ViewBindings.findChildViewById(rootView, id);
      if (activityName == null) {
        break missingId;
      }

      id = R.id.activity_time;
      TextView activityTime = ViewBindings.findChildViewById(rootView, id);
      if (activityTime == null) {
        break missingId;
      }

      id = R.id.ticket_card;
      CardView ticketCard = ViewBindings.findChildViewById(rootView, id);
      if (ticketCard == null) {
        break missingId;
      }

      // The root is reused instead of searched for, so ticketList and getRoot() are the same
      // object and this step can never raise the missing-view error.
      LinearLayout ticketList = (LinearLayout) rootView;

      // The same root is cast twice; a root that is not a LinearLayout throws ClassCastException
      // at the first cast.
      return new ActivityItemViewBinding((LinearLayout) rootView, activityDate, activityHead,
          activityName, activityTime, ticketCard, ticketList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
