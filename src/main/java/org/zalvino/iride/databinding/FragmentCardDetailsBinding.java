/*
 * Binds the fragment_card_details layout: a LinearLayout root and twenty-eight child views
 * (TextViews, Buttons, LinearLayouts and three plain Views). Callers reach each one as a typed
 * field. inflate creates the tree and passes its root to bind. bind resolves every child by id in
 * a fixed sequence and constructs the holder only after all lookups succeed. The first null lookup
 * stops the sequence and raises a NullPointerException naming that id, so a partially bound
 * instance cannot exist.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class FragmentCardDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final Button addToAccount;

  @NonNull
  public final LinearLayout advancedFareCapLayout;

  @NonNull
  public final TextView bonusCounter;

  /**
   * Typed as plain View, so only View operations such as visibility are available without a cast.
   */
  @NonNull
  public final View bonusDivider;

  @NonNull
  public final LinearLayout bonusLayout;

  @NonNull
  public final TextView cappedCounter;

  /**
   * Also a plain View, like bonusDivider, found without any widget-specific cast.
   */
  @NonNull
  public final View cappedDivider;

  @NonNull
  public final LinearLayout cappedLayout;

  /**
   * Plain View as well; its lookup accepts whatever widget class the layout uses for this id.
   */
  @NonNull
  public final View cappedView;

  @NonNull
  public final LinearLayout cardDetailLinear;

  @NonNull
  public final LinearLayout cardIdLayout;

  @NonNull
  public final LinearLayout cardNameLayout;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final LinearLayout cardTypeLayout;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView hintMessageAccount;

  @NonNull
  public final TextView hintMessageTransfer;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView organisation;

  @NonNull
  public final LinearLayout organisationLayout;

  @NonNull
  public final TextView riderClassification;

  @NonNull
  public final LinearLayout riderClassificationLayout;

  @NonNull
  public final Button transferCard;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView viewDetails;

  /**
   * Private constructor with twenty-nine positional parameters. Many share a type (thirteen
   * TextViews, eleven LinearLayouts), so reordering arguments in bind would still compile while
   * wiring fields to the wrong views. Keep the argument order in step with this parameter list.
   */
  private FragmentCardDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView account,
      @NonNull LinearLayout accountLayout, @NonNull TextView accountName,
      @NonNull Button addToAccount, @NonNull LinearLayout advancedFareCapLayout,
      @NonNull TextView bonusCounter, @NonNull View bonusDivider,
      @NonNull LinearLayout bonusLayout, @NonNull TextView cappedCounter,
      @NonNull View cappedDivider, @NonNull LinearLayout cappedLayout, @NonNull View cappedView,
      @NonNull LinearLayout cardDetailLinear, @NonNull LinearLayout cardIdLayout,
      @NonNull LinearLayout cardNameLayout, @NonNull TextView cardNumber,
      @NonNull LinearLayout cardTypeLayout, @NonNull Button closeButton,
      @NonNull TextView hintMessageAccount, @NonNull TextView hintMessageTransfer,
      @NonNull TextView nickname, @NonNull TextView organisation,
      @NonNull LinearLayout organisationLayout, @NonNull TextView riderClassification,
      @NonNull LinearLayout riderClassificationLayout, @NonNull Button transferCard,
      @NonNull TextView type, @NonNull TextView viewDetails) {
    this.rootView = rootView;
    this.account = account;
    this.accountLayout = accountLayout;
    this.accountName = accountName;
    this.addToAccount = addToAccount;
    this.advancedFareCapLayout = advancedFareCapLayout;
    this.bonusCounter = bonusCounter;
    this.bonusDivider = bonusDivider;
    this.bonusLayout = bonusLayout;
    this.cappedCounter = cappedCounter;
    this.cappedDivider = cappedDivider;
    this.cappedLayout = cappedLayout;
    this.cappedView = cappedView;
    this.cardDetailLinear = cardDetailLinear;
    this.cardIdLayout = cardIdLayout;
    this.cardNameLayout = cardNameLayout;
    this.cardNumber = cardNumber;
    this.cardTypeLayout = cardTypeLayout;
    this.closeButton = closeButton;
    this.hintMessageAccount = hintMessageAccount;
    this.hintMessageTransfer = hintMessageTransfer;
    this.nickname = nickname;
    this.organisation = organisation;
    this.organisationLayout = organisationLayout;
    this.riderClassification = riderClassification;
    this.riderClassificationLayout = riderClassificationLayout;
    this.transferCard = transferCard;
    this.type = type;
    this.viewDetails = viewDetails;
  }

  /**
   * Returns the LinearLayout that bind cast from the view it was given.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root carries no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind always receives the layout root. When attachToParent is
    // true, the addView below does the attaching, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_card_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes an already inflated view, for example one returned by a fragment's own inflation, and
   * resolves all children beneath it.
   */
  @NonNull
  public static FragmentCardDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if both nickname and viewDetails are absent, the sequence stops at nickname,
    // earlier in the order, and only that id appears in the message.
    missingId: {
      id = R.id.account;
      // findChildViewById is generic, so the type comes from the assignment. A view with this id
      // but of another class fails with ClassCastException here instead of breaking out of the
      // block.
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      // Ids mix naming styles. This one keeps camelCase (accountLayout) while the next is
      // snake_case (account_name), so match the exact id spelling when editing.
      id = R.id.accountLayout;
      LinearLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.account_name;
      TextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.add_to_account;
      Button addToAccount = ViewBindings.findChildViewById(rootView, id);
      if (addToAccount == null) {
        break missingId;
      }

      id = R.id.advanced_fare_cap_layout;
      LinearLayout advancedFareCapLayout = ViewBindings.findChildViewById(rootView, id);
      if (advancedFareCapLayout == null) {
        break missingId;
      }

      id = R.id.bonus_counter;
      TextView bonusCounter = ViewBindings.findChildViewById(rootView, id);
      if (bonusCounter == null) {
        break missingId;
      }

      id = R.id.bonus_divider;
      // No widget cast is applied, so any View subclass under this id satisfies the lookup.
      View bonusDivider = ViewBindings.findChildViewById(rootView, id);
      if (bonusDivider == null) {
        break missingId;
      }

      id = R.id.bonus_layout;
      LinearLayout bonusLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusLayout == null) {
        break missingId;
      }

      id = R.id.capped_counter;
      TextView cappedCounter = ViewBindings.findChildViewById(rootView, id);
      if (cappedCounter == null) {
        break missingId;
      }

      id = R.id.capped_divider;
      View cappedDivider = ViewBindings.findChildViewById(rootView, id);
      if (cappedDivider == null) {
        break missingId;
      }

      id = R.id.capped_layout;
      LinearLayout cappedLayout = ViewBindings.findChildViewById(rootView, id);
      if (cappedLayout == null) {
        break missingId;
      }

      id = R.id.cappedView;
      // Like the dividers, this lookup only checks presence and imposes no widget type.
      View cappedView = ViewBindings.findChildViewById(rootView, id);
      if (cappedView == null) {
        break missingId;
      }

      id = R.id.cardDetailLinear;
      LinearLayout cardDetailLinear = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailLinear == null) {
        break missingId;
      }

      id = R.id.cardIdLayout;
      LinearLayout cardIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardIdLayout == null) {
        break missingId;
      }

      id = R.id.cardNameLayout;
      LinearLayout cardNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardNameLayout == null) {
        break missingId;
      }

      id = R.id.card_number;
      TextView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.cardTypeLayout;
      LinearLayout cardTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.hint_message_account;
      TextView hintMessageAccount = ViewBindings.findChildViewById(rootView, id);
      if (hintMessageAccount == null) {
        break missingId;
      }

      id = R.id.hint_message_transfer;
      TextView hintMessageTransfer = ViewBindings.findChildViewById(rootView, id);
      if (hintMessageTransfer == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.organisation;
      TextView organisation = ViewBindings.findChildViewById(rootView, id);
      if (organisation == null) {
        break missingId;
      }

      id = R.id.organisationLayout;
      LinearLayout organisationLayout = ViewBindings.findChildViewById(rootView, id);
      if (organisationLayout == null) {
        break missingId;
      }

      id = R.id.riderClassification;
      TextView riderClassification = ViewBindings.findChildViewById(rootView, id);
      if (riderClassification == null) {
        break missingId;
      }

      id = R.id.riderClassificationLayout;
      LinearLayout riderClassificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (riderClassificationLayout == null) {
        break missingId;
      }

      id = R.id.transfer_card;
      Button transferCard = ViewBindings.findChildViewById(rootView, id);
      if (transferCard == null) {
        break missingId;
      }

      // The id is named type and maps to a TextView field of the same name.
      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Last lookup in the sequence. Reaching the return below means every earlier id resolved to
      // a non-null view.
      id = R.id.viewDetails;
      TextView viewDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewDetails == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other root type throws ClassCastException even
      // after all children were found.
      return new FragmentCardDetailsBinding((LinearLayout) rootView, account, accountLayout,
          accountName, addToAccount, advancedFareCapLayout, bonusCounter, bonusDivider, bonusLayout,
          cappedCounter, cappedDivider, cappedLayout, cappedView, cardDetailLinear, cardIdLayout,
          cardNameLayout, cardNumber, cardTypeLayout, closeButton, hintMessageAccount,
          hintMessageTransfer, nickname, organisation, organisationLayout, riderClassification,
          riderClassificationLayout, transferCard, type, viewDetails);
    }
    // getResourceName converts the failing numeric id into its package:type/entry form before it
    // is concatenated into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
