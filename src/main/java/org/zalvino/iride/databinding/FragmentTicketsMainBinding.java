/*
 * Holds typed references to the views of the fragment_tickets_main layout so callers do not repeat
 * id lookups. Either inflate overload builds the view tree and passes its root to bind. bind finds
 * each of the 23 required child views by id in a fixed order and hands them, with the root, to the
 * private constructor. If bind cannot find an id, it throws a NullPointerException naming the
 * first one missing, so a constructed binding has every field set.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import org.zalvino.iride.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot(); every field is
 * final and assigned once in the constructor.
 */
public final class FragmentTicketsMainBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the view it receives to that type; a root of any
   * other type fails with ClassCastException inside bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Callers read the public fields directly; each is non-null because bind constructs the binding
   * only after every lookup has succeeded.
   */
  @NonNull
  public final RecyclerView PYGTicketsList;

  @NonNull
  public final LinearLayout activePassLayout;

  @NonNull
  public final TextView activeRideCount;

  @NonNull
  public final RecyclerView activeRidesList;

  @NonNull
  public final RecyclerView activeTransferList;

  @NonNull
  public final LinearLayout activityHistoryLayout;

  @NonNull
  public final Button addValue;

  @NonNull
  public final Button autoBuyButton;

  @NonNull
  public final TextView autoBuyText;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView currentBalance;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final MaterialCardView infoCard;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final RecyclerView passTicketsList;

  @NonNull
  public final TextView passesCount;

  @NonNull
  public final LinearLayout passesLayout;

  @NonNull
  public final NestedScrollView passesScrollView;

  @NonNull
  public final LinearLayout payAsYouGoLayout;

  @NonNull
  public final TextView transferCount;

  @NonNull
  public final LinearLayout transferLayout;

  @NonNull
  public final Button viewAll;

  @NonNull
  public final TextView warning;

  /**
   * Private, so bind is the only way to build an instance, which keeps the non-null guarantee on
   * every field; arguments arrive in the same order bind looks the views up.
   */
  private FragmentTicketsMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView PYGTicketsList, @NonNull LinearLayout activePassLayout,
      @NonNull TextView activeRideCount, @NonNull RecyclerView activeRidesList,
      @NonNull RecyclerView activeTransferList, @NonNull LinearLayout activityHistoryLayout,
      @NonNull Button addValue, @NonNull Button autoBuyButton, @NonNull TextView autoBuyText,
      @NonNull LinearLayout buttonLayout, @NonNull TextView currentBalance,
      @NonNull RecyclerView historyList, @NonNull MaterialCardView infoCard,
      @NonNull ImageView infoIcon, @NonNull RecyclerView passTicketsList,
      @NonNull TextView passesCount, @NonNull LinearLayout passesLayout,
      @NonNull NestedScrollView passesScrollView, @NonNull LinearLayout payAsYouGoLayout,
      @NonNull TextView transferCount, @NonNull LinearLayout transferLayout,
      @NonNull Button viewAll, @NonNull TextView warning) {
    this.rootView = rootView;
    this.PYGTicketsList = PYGTicketsList;
    this.activePassLayout = activePassLayout;
    this.activeRideCount = activeRideCount;
    this.activeRidesList = activeRidesList;
    this.activeTransferList = activeTransferList;
    this.activityHistoryLayout = activityHistoryLayout;
    this.addValue = addValue;
    this.autoBuyButton = autoBuyButton;
    this.autoBuyText = autoBuyText;
    this.buttonLayout = buttonLayout;
    this.currentBalance = currentBalance;
    this.historyList = historyList;
    this.infoCard = infoCard;
    this.infoIcon = infoIcon;
    this.passTicketsList = passTicketsList;
    this.passesCount = passesCount;
    this.passesLayout = passesLayout;
    this.passesScrollView = passesScrollView;
    this.payAsYouGoLayout = payAsYouGoLayout;
    this.transferCount = transferCount;
    this.transferLayout = transferLayout;
    this.viewAll = viewAll;
    this.warning = warning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view object that was given to bind, so changes made through it affect the
    // live view tree.
    return rootView;
  }

  @NonNull
  public static FragmentTicketsMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so nothing is attached and the caller must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view below, so the inflater returns the
    // layout root rather than the parent. Passing parent still lets the inflater build layout
    // params for the root that suit the parent's type.
    View root = inflater.inflate(R.layout.fragment_tickets_main, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException. When it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the children after the root may already have been added to parent, so a missing
    // view can throw while the root stays attached.
    return bind(root);
  }

  @NonNull
  public static FragmentTicketsMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The labeled block lets any failed check jump past the return to the error path, with id
    // still holding the id that failed; the successful path leaves the method from inside the
    // block.
    missingId: {
      // Lookup order decides which id is reported when several are missing: if both add_value and
      // warning were absent, the break happens at add_value, so its name is reported.
      id = R.id.PYG_tickets_list;
      RecyclerView PYGTicketsList = ViewBindings.findChildViewById(rootView, id);
      if (PYGTicketsList == null) {
        break missingId;
      }

      id = R.id.active_pass_layout;
      LinearLayout activePassLayout = ViewBindings.findChildViewById(rootView, id);
      if (activePassLayout == null) {
        break missingId;
      }

      id = R.id.active_ride_count;
      TextView activeRideCount = ViewBindings.findChildViewById(rootView, id);
      if (activeRideCount == null) {
        break missingId;
      }

      id = R.id.active_rides_list;
      RecyclerView activeRidesList = ViewBindings.findChildViewById(rootView, id);
      if (activeRidesList == null) {
        break missingId;
      }

      id = R.id.active_transfer_list;
      RecyclerView activeTransferList = ViewBindings.findChildViewById(rootView, id);
      if (activeTransferList == null) {
        break missingId;
      }

      id = R.id.activity_history_layout;
      LinearLayout activityHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryLayout == null) {
        break missingId;
      }

      id = R.id.add_value;
      Button addValue = ViewBindings.findChildViewById(rootView, id);
      if (addValue == null) {
        break missingId;
      }

      id = R.id.auto_buy_button;
      Button autoBuyButton = ViewBindings.findChildViewById(rootView, id);
      if (autoBuyButton == null) {
        break missingId;
      }

      id = R.id.autoBuy_text;
      TextView autoBuyText = ViewBindings.findChildViewById(rootView, id);
      if (autoBuyText == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.current_balance;
      TextView currentBalance = ViewBindings.findChildViewById(rootView, id);
      if (currentBalance == null) {
        break missingId;
      }

      id = R.id.history_list;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.infoCard;
      MaterialCardView infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.pass_tickets_list;
      RecyclerView passTicketsList = ViewBindings.findChildViewById(rootView, id);
      if (passTicketsList == null) {
        break missingId;
      }

      id = R.id.passes_count;
      TextView passesCount = ViewBindings.findChildViewById(rootView, id);
      if (passesCount == null) {
        break missingId;
      }

      id = R.id.passes_layout;
      LinearLayout passesLayout = ViewBindings.findChildViewById(rootView, id);
      if (passesLayout == null) {
        break missingId;
      }

      id = R.id.passes_scroll_view;
      NestedScrollView passesScrollView = ViewBindings.findChildViewById(rootView, id);
      if (passesScrollView == null) {
        break missingId;
      }

      id = R.id.pay_as_you_go_layout;
      LinearLayout payAsYouGoLayout = ViewBindings.findChildViewById(rootView, id);
      if (payAsYouGoLayout == null) {
        break missingId;
      }

      id = R.id.transfer_count;
      TextView transferCount = ViewBindings.findChildViewById(rootView, id);
      if (transferCount == null) {
        break missingId;
      }

      id = R.id.transfer_layout;
      LinearLayout transferLayout = ViewBindings.findChildViewById(rootView, id);
      if (transferLayout == null) {
        break missingId;
      }

      id = R.id.view_all;
      Button viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups pass; a root that is not a RelativeLayout
      // throws ClassCastException instead of the NullPointerException below.
      return new FragmentTicketsMainBinding((RelativeLayout) rootView, PYGTicketsList,
          activePassLayout, activeRideCount, activeRidesList, activeTransferList,
          activityHistoryLayout, addValue, autoBuyButton, autoBuyText, buttonLayout, currentBalance,
          historyList, infoCard, infoIcon, passTicketsList, passesCount, passesLayout,
          passesScrollView, payAsYouGoLayout, transferCount, transferLayout, viewAll, warning);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, for instance one ending in id/warning when that last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means the caller never receives a partly filled binding when the layout lacks
    // a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
