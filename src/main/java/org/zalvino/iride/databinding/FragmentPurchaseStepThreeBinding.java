/*
 * Holds typed references to the views of the fragment_purchase_step_three layout, whose root is a
 * ScrollView. inflate builds the tree and passes its root to bind. bind looks up thirty child
 * views by id and hands them to the private constructor. Two of them, googlepay_button and
 * or_layout, are not stored as views: bind wraps each found view in its own binding class, so
 * those fields hold GooglepayButtonBinding and OrLayoutBinding objects. If any lookup fails, bind
 * throws, naming the first absent id.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class FragmentPurchaseStepThreeBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind fills it by casting the view it was given to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox accountBalanceCB;

  @NonNull
  public final CardView accountBalanceCardLayout;

  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final TextView amountToBePaidTv;

  @NonNull
  public final TextView amountToCharge;

  @NonNull
  public final TextView applyTv;

  @NonNull
  public final Button cadLayout;

  @NonNull
  public final RecyclerView cardsListRc;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final LinearLayout discountLayout;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView discountTextview;

  @NonNull
  public final TextView emailReceiptHint;

  @NonNull
  public final TextView emailText;

  /**
   * Holds a binding rather than a view, so the widgets inside that part of the screen are reached
   * through this object's own fields, not through lookups on this class.
   */
  @NonNull
  public final GooglepayButtonBinding googlepayButton;

  @NonNull
  public final TextView googlepayStatus1;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView maxAccountBalanceHintTextView;

  @NonNull
  public final Button modifyButton;

  /**
   * Like googlepayButton, this is a nested binding built from the view found under R.id.or_layout,
   * not the view itself.
   */
  @NonNull
  public final OrLayoutBinding orLayout;

  @NonNull
  public final EditText payAsYouGoEditText;

  @NonNull
  public final TextView payableError;

  @NonNull
  public final LinearLayout paymentOptionsLayout;

  @NonNull
  public final EditText promoCodeEt;

  @NonNull
  public final LinearLayout promoCodeLayout;

  @NonNull
  public final TextView promoTv;

  @NonNull
  public final CheckBox saveCardCheckbox;

  @NonNull
  public final CardView savedCreditCardLayout;

  @NonNull
  public final TextView threeBackStepBtn;

  @NonNull
  public final CardView ticketCard;

  /**
   * Private, so instances come only from bind, which passes each argument only after that value's
   * null check has passed, and for the two nested bindings after their bind call has returned.
   */
  private FragmentPurchaseStepThreeBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox accountBalanceCB, @NonNull CardView accountBalanceCardLayout,
      @NonNull LinearLayout amountLayout, @NonNull TextView amountToBePaidTv,
      @NonNull TextView amountToCharge, @NonNull TextView applyTv, @NonNull Button cadLayout,
      @NonNull RecyclerView cardsListRc, @NonNull Button continueButton,
      @NonNull LinearLayout discountLayout, @NonNull TextView discountText,
      @NonNull TextView discountTextview, @NonNull TextView emailReceiptHint,
      @NonNull TextView emailText, @NonNull GooglepayButtonBinding googlepayButton,
      @NonNull TextView googlepayStatus1, @NonNull TextView hintText,
      @NonNull TextView maxAccountBalanceHintTextView, @NonNull Button modifyButton,
      @NonNull OrLayoutBinding orLayout, @NonNull EditText payAsYouGoEditText,
      @NonNull TextView payableError, @NonNull LinearLayout paymentOptionsLayout,
      EditText promoCodeEt,  LinearLayout promoCodeLayout, TextView promoTv,
      @NonNull CheckBox saveCardCheckbox, @NonNull CardView savedCreditCardLayout,
      @NonNull TextView threeBackStepBtn, @NonNull CardView ticketCard) {
    this.rootView = rootView;
    this.accountBalanceCB = accountBalanceCB;
    this.accountBalanceCardLayout = accountBalanceCardLayout;
    this.amountLayout = amountLayout;
    this.amountToBePaidTv = amountToBePaidTv;
    this.amountToCharge = amountToCharge;
    this.applyTv = applyTv;
    this.cadLayout = cadLayout;
    this.cardsListRc = cardsListRc;
    this.continueButton = continueButton;
    this.discountLayout = discountLayout;
    this.discountText = discountText;
    this.discountTextview = discountTextview;
    this.emailReceiptHint = emailReceiptHint;
    this.emailText = emailText;
    this.googlepayButton = googlepayButton;
    this.googlepayStatus1 = googlepayStatus1;
    this.hintText = hintText;
    this.maxAccountBalanceHintTextView = maxAccountBalanceHintTextView;
    this.modifyButton = modifyButton;
    this.orLayout = orLayout;
    this.payAsYouGoEditText = payAsYouGoEditText;
    this.payableError = payableError;
    this.paymentOptionsLayout = paymentOptionsLayout;
    this.promoCodeEt = promoCodeEt;
    this.promoCodeLayout = promoCodeLayout;
    this.promoTv = promoTv;
    this.saveCardCheckbox = saveCardCheckbox;
    this.savedCreditCardLayout = savedCreditCardLayout;
    this.threeBackStepBtn = threeBackStepBtn;
    this.ticketCard = ticketCard;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // This is the same view that was passed to bind, so it is the one the caller attaches or
    // returns as the fragment's view.
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseStepThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are built for the root, and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseStepThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added below when asked; parent is
    // still passed so the root's layout params are built for that container. If attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_purchase_step_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Keeping lookup in bind lets a tree inflated elsewhere from this layout be bound without
    // inflating it again.
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseStepThreeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing breaks out with its id.
    int id;
    // The block is left early only through break, so the code after it runs only on a failed
    // lookup, with id holding the absent view's id. For example, if accountBalanceCB through
    // applyTv are found but cad_layout is not, the block ends with id equal to R.id.cad_layout and
    // none of the later ids are checked.
    missingId: {
      id = R.id.accountBalanceCB;
      CheckBox accountBalanceCB = ViewBindings.findChildViewById(rootView, id);
      if (accountBalanceCB == null) {
        break missingId;
      }

      id = R.id.accountBalanceCardLayout;
      CardView accountBalanceCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountBalanceCardLayout == null) {
        break missingId;
      }

      id = R.id.amountLayout;
      LinearLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.amountToBePaidTv;
      TextView amountToBePaidTv = ViewBindings.findChildViewById(rootView, id);
      if (amountToBePaidTv == null) {
        break missingId;
      }

      id = R.id.amountToCharge;
      TextView amountToCharge = ViewBindings.findChildViewById(rootView, id);
      if (amountToCharge == null) {
        break missingId;
      }

      id = R.id.applyTv;
      TextView applyTv = ViewBindings.findChildViewById(rootView, id);
      if (applyTv == null) {
        break missingId;
      }

      id = R.id.cad_layout;
      Button cadLayout = ViewBindings.findChildViewById(rootView, id);
      if (cadLayout == null) {
        break missingId;
      }

      id = R.id.cards_list_rc;
      RecyclerView cardsListRc = ViewBindings.findChildViewById(rootView, id);
      if (cardsListRc == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.discountLayout;
      LinearLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.discount_textview;
      TextView discountTextview = ViewBindings.findChildViewById(rootView, id);
      if (discountTextview == null) {
        break missingId;
      }

      id = R.id.email_receipt_hint;
      TextView emailReceiptHint = ViewBindings.findChildViewById(rootView, id);
      if (emailReceiptHint == null) {
        break missingId;
      }

      id = R.id.email_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.googlepay_button;
      // This is typed as a plain View because this class never reads it directly; it only serves
      // as the root handed to GooglepayButtonBinding.bind.
      View googlepayButton = ViewBindings.findChildViewById(rootView, id);
      if (googlepayButton == null) {
        break missingId;
      }
      // This is called as soon as the view is found, so any exception thrown by
      // GooglepayButtonBinding.bind comes out before the lookups that follow run. That exception
      // is not caught here, and it does not flow through the missingId path.
      GooglepayButtonBinding binding_googlepayButton = GooglepayButtonBinding.bind(googlepayButton);

      id = R.id.googlepay_status1;
      TextView googlepayStatus1 = ViewBindings.findChildViewById(rootView, id);
      if (googlepayStatus1 == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.maxAccountBalanceHintTextView;
      TextView maxAccountBalanceHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxAccountBalanceHintTextView == null) {
        break missingId;
      }

      id = R.id.modifyButton;
      Button modifyButton = ViewBindings.findChildViewById(rootView, id);
      if (modifyButton == null) {
        break missingId;
      }

      id = R.id.or_layout;
      // This is also kept as a plain View, because it is used only as the root for
      // OrLayoutBinding.bind.
      View orLayout = ViewBindings.findChildViewById(rootView, id);
      if (orLayout == null) {
        break missingId;
      }
      // As with the Google Pay binding, this runs before the later lookups. An exception from
      // OrLayoutBinding.bind stops bind here without reaching the missing-id message below.
      OrLayoutBinding binding_orLayout = OrLayoutBinding.bind(orLayout);

      id = R.id.pay_as_you_go_edit_text;
      EditText payAsYouGoEditText = ViewBindings.findChildViewById(rootView, id);
      if (payAsYouGoEditText == null) {
        break missingId;
      }

      id = R.id.payableError;
      TextView payableError = ViewBindings.findChildViewById(rootView, id);
      if (payableError == null) {
        break missingId;
      }

      id = R.id.paymentOptionsLayout;
      LinearLayout paymentOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptionsLayout == null) {
        break missingId;
      }

      id = R.id.promoCodeEt;
      EditText promoCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeEt == null) {
        break missingId;
      }

      id = R.id.promoCodeLayout;
      LinearLayout promoCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeLayout == null) {
        break missingId;
      }

      id = R.id.promoTv;
      TextView promoTv = ViewBindings.findChildViewById(rootView, id);
      if (promoTv == null) {
        break missingId;
      }

      id = R.id.save_card_checkbox;
      CheckBox saveCardCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (saveCardCheckbox == null) {
        break missingId;
      }

      id = R.id.savedCreditCardLayout;
      CardView savedCreditCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (savedCreditCardLayout == null) {
        break missingId;
      }

      id = R.id.three_back_step_btn;
      TextView threeBackStepBtn = ViewBindings.findChildViewById(rootView, id);
      if (threeBackStepBtn == null) {
        break missingId;
      }

      id = R.id.ticket_card;
      CardView ticketCard = ViewBindings.findChildViewById(rootView, id);
      if (ticketCard == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView. The arguments follow
      // the constructor's order exactly, with the two nested bindings passed where their views
      // were found.
      return new FragmentPurchaseStepThreeBinding((ScrollView) rootView, accountBalanceCB,
          accountBalanceCardLayout, amountLayout, amountToBePaidTv, amountToCharge, applyTv,
          cadLayout, cardsListRc, continueButton, discountLayout, discountText, discountTextview,
          emailReceiptHint, emailText, binding_googlepayButton, googlepayStatus1, hintText,
          maxAccountBalanceHintTextView, modifyButton, binding_orLayout, payAsYouGoEditText,
          payableError, paymentOptionsLayout, promoCodeEt, promoCodeLayout, promoTv, saveCardCheckbox,
          savedCreditCardLayout, threeBackStepBtn, ticketCard);
    }
    // Turns the numeric id into its resource name, so the message names the missing view instead
    // of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown for a missing view. The message joins a fixed prefix with
    // that view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
