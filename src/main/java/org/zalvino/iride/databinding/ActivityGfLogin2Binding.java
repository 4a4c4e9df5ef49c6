/*
 * Gives typed access to the eight views of the activity_gf_login2 layout. Both inflate overloads
 * funnel into bind, which looks up each child by id and either constructs the binding or throws a
 * NullPointerException naming the first absent id. A binding is therefore never built with a
 * missing view, and getRoot returns the same root that bind received.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

/**
 * Binding for R.layout.activity_gf_login2, the biometric login screen: the stored customer
 * name and email, the authenticate button and the other ways in.
 */
public final class ActivityGfLogin2Binding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type narrows View to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and non-null, because bind constructs the binding only after
   * every lookup succeeds.
   */
  @NonNull
  public final Button authAndLogin;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button continueAsGuestBtn;

  @NonNull
  public final TextView customerEmailAddress;

  @NonNull
  public final TextView customerFullName;

  @NonNull
  public final Button loginIntoAnotherAccountBtn;

  @NonNull
  public final TextView orText;

  @NonNull
  public final Button signUpButton;

  /**
   * Private, so bind is the only way to build a binding; it stores the views without checking
   * them.
   */
  private ActivityGfLogin2Binding(@NonNull RelativeLayout rootView, @NonNull Button authAndLogin,
      @NonNull ImageView backButton, @NonNull Button continueAsGuestBtn,
      @NonNull TextView customerEmailAddress, @NonNull TextView customerFullName,
      @NonNull Button loginIntoAnotherAccountBtn, @NonNull TextView orText,
      @NonNull Button signUpButton) {
    this.rootView = rootView;
    this.authAndLogin = authAndLogin;
    this.backButton = backButton;
    this.continueAsGuestBtn = continueAsGuestBtn;
    this.customerEmailAddress = customerEmailAddress;
    this.customerFullName = customerFullName;
    this.loginIntoAnotherAccountBtn = loginIntoAnotherAccountBtn;
    this.orText = orText;
    this.signUpButton = signUpButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGfLogin2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached, so the caller adds it to a container
    // if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGfLogin2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not parent. attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_gf_login2, parent, false);
    // Attaching happens here rather than in the inflater, so bind receives the layout's own root
    // in both cases, while passing parent above still lets the inflater build layout params that
    // suit it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGfLogin2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in alphabetical order of field name, so when several views are missing, the one
    // reported is the first in that order: with back_button and or_text both absent, the message
    // names back_button.
    missingId: {
      id = R.id.auth_and_login;
      Button authAndLogin = ViewBindings.findChildViewById(rootView, id);
      if (authAndLogin == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.continue_as_guest_btn;
      Button continueAsGuestBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueAsGuestBtn == null) {
        break missingId;
      }

      id = R.id.customer_email_address;
      TextView customerEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (customerEmailAddress == null) {
        break missingId;
      }

      id = R.id.customer_full_name;
      TextView customerFullName = ViewBindings.findChildViewById(rootView, id);
      if (customerFullName == null) {
        break missingId;
      }

      id = R.id.login_into_another_account_btn;
      Button loginIntoAnotherAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginIntoAnotherAccountBtn == null) {
        break missingId;
      }

      id = R.id.or_text;
      TextView orText = ViewBindings.findChildViewById(rootView, id);
      if (orText == null) {
        break missingId;
      }

      id = R.id.signUp_button;
      Button signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout, or this cast throws.
      return new ActivityGfLogin2Binding((RelativeLayout) rootView, authAndLogin, backButton,
          continueAsGuestBtn, customerEmailAddress, customerFullName, loginIntoAnotherAccountBtn,
          orText, signUpButton);
    }
    // Reached only through a break; getResourceName gives the full name, such as
    // org.zalvino.iride:id/back_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
