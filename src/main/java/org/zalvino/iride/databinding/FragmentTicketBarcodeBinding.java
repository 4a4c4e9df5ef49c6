/*
 * Finds and holds the views of the fragment_ticket_barcode layout, so callers reach them through
 * typed fields instead of repeated id lookups. There are two ways in: inflate builds the views and
 * hands the root to bind, or bind is called directly on a view that is already inflated. bind
 * looks up the twenty-two child views in a fixed order and stops at the first one that is absent,
 * throwing with that view's resource name. So a binding object exists only when every view was
 * found. Callers then use getRoot for the top-level FrameLayout and the public final fields for
 * the children.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

/**
 * Implements ViewBinding, so code that only knows that interface can still obtain the root through
 * getRoot.
 */
public final class FragmentTicketBarcodeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind fills it by casting the view it was given,
   * so that view must be a FrameLayout or bind throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field from here down is a view that bind found under the root, and each is
   * non-null once construction succeeds. The fields are final, so a binding keeps pointing at the
   * same views for its whole life.
   */
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final CardView barLayout;

  @NonNull
  public final ImageView barcodeBackground;

  @NonNull
  public final ImageView barcodeTimerLogo;

  @NonNull
  public final Button clickToActive;

  @NonNull
  public final LinearLayout daysLayout;

  @NonNull
  public final TextView daysNumber;

  @NonNull
  public final TextView daysText;

  @NonNull
  public final Button deactivateButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button idCardButton;

  @NonNull
  public final ImageView imageBarcode;

  @NonNull
  public final LinearLayout newLayout;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView qrExpDate;

  @NonNull
  public final TextView qrPassHead;

  @NonNull
  public final RelativeLayout relative;

  @NonNull
  public final TextView ticketDetails;

  @NonNull
  public final TextView ticketHead;

  @NonNull
  public final Button ticketInfoButton;

  @NonNull
  public final LinearLayout timerFrame;

  @NonNull
  public final TextView timerText;

  private FragmentTicketBarcodeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout background, @NonNull CardView barLayout,
      @NonNull ImageView barcodeBackground, @NonNull ImageView barcodeTimerLogo,
      @NonNull Button clickToActive, @NonNull LinearLayout daysLayout,
      @NonNull TextView daysNumber, @NonNull TextView daysText, @NonNull Button deactivateButton,
      @NonNull ImageView icon, @NonNull Button idCardButton, @NonNull ImageView imageBarcode,
      @NonNull LinearLayout newLayout, @NonNull ImageView productImage,
      @NonNull TextView qrExpDate, @NonNull TextView qrPassHead, @NonNull RelativeLayout relative,
      @NonNull TextView ticketDetails, @NonNull TextView ticketHead,
      @NonNull Button ticketInfoButton, @NonNull LinearLayout timerFrame,
      @NonNull TextView timerText) {
    this.rootView = rootView;
    this.background = background;
    this.barLayout = barLayout;
    this.barcodeBackground = barcodeBackground;
    this.barcodeTimerLogo = barcodeTimerLogo;
    this.clickToActive = clickToActive;
    this.daysLayout = daysLayout;
    this.daysNumber = daysNumber;
    this.daysText = daysText;
    this.deactivateButton = deactivateButton;
    this.icon = icon;
    this.idCardButton = idCardButton;
    this.imageBarcode = imageBarcode;
    this.newLayout = newLayout;
    this.productImage = productImage;
    this.qrExpDate = qrExpDate;
    this.qrPassHead = qrPassHead;
    this.relative = relative;
    this.ticketDetails = ticketDetails;
    this.ticketHead = ticketHead;
    this.ticketInfoButton = ticketInfoButton;
    this.timerFrame = timerFrame;
    this.timerText = timerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching: the inflater has no container to build the
    // root's layout params from, and the caller is left to add the root somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so parent only supplies layout params for the root
    // and the returned view is the layout's own root rather than parent; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_ticket_barcode, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Hands the inflated root to bind, which finds the child views or throws.
    return bind(root);
  }

  @NonNull
  public static FragmentTicketBarcodeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Labelled block: each failed lookup breaks out with id still set to the view it sought,
    // skipping the constructor call and falling through to the throw below. A run in which every
    // lookup succeeds returns from inside the block instead.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only one missing id is
      // reported even if several views are absent.
      id = R.id.background;
      // findChildViewById returns null when no view with this id is found under rootView; the
      // typed local then relies on the found view being of that class.
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bar_layout;
      CardView barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.barcode_background;
      ImageView barcodeBackground = ViewBindings.findChildViewById(rootView, id);
      if (barcodeBackground == null) {
        break missingId;
      }

      id = R.id.barcode_timer_logo;
      ImageView barcodeTimerLogo = ViewBindings.findChildViewById(rootView, id);
      if (barcodeTimerLogo == null) {
        break missingId;
      }

      id = R.id.click_to_active;
      Button clickToActive = ViewBindings.findChildViewById(rootView, id);
      if (clickToActive == null) {
        break missingId;
      }

      id = R.id.days_layout;
      LinearLayout daysLayout = ViewBindings.findChildViewById(rootView, id);
      if (daysLayout == null) {
        break missingId;
      }

      id = R.id.days_number;
      TextView daysNumber = ViewBindings.findChildViewById(rootView, id);
      if (daysNumber == null) {
        break missingId;
      }

      id = R.id.days_text;
      TextView daysText = ViewBindings.findChildViewById(rootView, id);
      if (daysText == null) {
        break missingId;
      }

      id = R.id.deactivate_button;
      Button deactivateButton = ViewBindings.findChildViewById(rootView, id);
      if (deactivateButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.id_card_button;
      Button idCardButton = ViewBindings.findChildViewById(rootView, id);
      if (idCardButton == null) {
        break missingId;
      }

      id = R.id.image_barcode;
      ImageView imageBarcode = ViewBindings.findChildViewById(rootView, id);
      if (imageBarcode == null) {
        break missingId;
      }

      id = R.id.new_layout;
      LinearLayout newLayout = ViewBindings.findChildViewById(rootView, id);
      if (newLayout == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.qr_exp_date;
      TextView qrExpDate = ViewBindings.findChildViewById(rootView, id);
      if (qrExpDate == null) {
        break missingId;
      }

      id = R.id.qr_pass_head;
      TextView qrPassHead = ViewBindings.findChildViewById(rootView, id);
      if (qrPassHead == null) {
        break missingId;
      }

      id = R.id.relative;
      RelativeLayout relative = ViewBindings.findChildViewById(rootView, id);
      if (relative == null) {
        break missingId;
      }

      id = R.id.ticket_details;
      TextView ticketDetails = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetails == null) {
        break missingId;
      }

      id = R.id.ticket_head;
      TextView ticketHead = ViewBindings.findChildViewById(rootView, id);
      if (ticketHead == null) {
        break missingId;
      }

      id = R.id.ticket_info_button;
      Button ticketInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (ticketInfoButton == null) {
        break missingId;
      }

      id = R.id.timer_frame;
      LinearLayout timerFrame = ViewBindings.findChildViewById(rootView, id);
      if (timerFrame == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded.
      return new FragmentTicketBarcodeBinding((FrameLayout) rootView, background, barLayout,
          barcodeBackground, barcodeTimerLogo, clickToActive, daysLayout, daysNumber, daysText,
          deactivateButton, icon, idCardButton, imageBarcode, newLayout, productImage, qrExpDate,
          qrPassHead, relative, ticketDetails, ticketHead, ticketInfoButton, timerFrame,
          timerText);
    }
    // Example: if background and bar_layout are found but barcode_background is not, id still
    // equals R.id.barcode_background here, so the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException to signal a required view that was absent; the caller never
    // receives a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
