/*
 * Binds R.layout.activity_otp_verification, a RelativeLayout root with three included layouts and
 * four direct views. inflate creates the tree and hands it to bind. bind checks ids in a fixed
 * order, wrapping each included layout in its nested binding as soon as it is found. It throws a
 * NullPointerException naming the first id that is absent. The OTP binding type is used twice,
 * once for each of two separate subtrees.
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

public final class ActivityOtpVerificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included bottom layout; its views are reached through this field.
   */
  @NonNull
  public final CoocooBarBinding bottomLayout;

  /**
   * emailOtpView and mobileOtpView share one binding type but wrap different subtrees, so each
   * exposes its own copies of the same inner views.
   */
  @NonNull
  public final OtpViewBinding emailOtpView;

  @NonNull
  public final OtpViewBinding mobileOtpView;

  @NonNull
  public final Button otpDone;

  @NonNull
  public final TextView otpMessage;

  @NonNull
  public final TextView resendOtp;

  @NonNull
  public final TextView timer;

  @NonNull
  public final BackToolbarLayoutBinding toolbar;

  private ActivityOtpVerificationBinding(@NonNull RelativeLayout rootView,
      @NonNull CoocooBarBinding bottomLayout, @NonNull OtpViewBinding emailOtpView,
      @NonNull OtpViewBinding mobileOtpView, @NonNull Button otpDone, @NonNull TextView otpMessage,
      @NonNull TextView resendOtp, @NonNull TextView timer,
      @NonNull BackToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.emailOtpView = emailOtpView;
    this.mobileOtpView = mobileOtpView;
    this.otpDone = otpDone;
    this.otpMessage = otpMessage;
    this.resendOtp = resendOtp;
    this.timer = timer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtpVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; addView attaches when asked, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.activity_otp_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtpVerificationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step assigns id first, so a break reports the earliest view in this order that was not
    // found.
    missingId: {
      id = R.id.bottomLayout;
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }
      // The nested bind runs right after its root is found. If it throws, the lookups below never
      // run.
      CoocooBarBinding binding_bottomLayout = CoocooBarBinding.bind(bottomLayout);

      id = R.id.emailOtpView;
      View emailOtpView = ViewBindings.findChildViewById(rootView, id);
      if (emailOtpView == null) {
        break missingId;
      }
      // Wraps the email subtree only; lookups inside it cannot pick up views from the mobile
      // subtree.
      OtpViewBinding binding_emailOtpView = OtpViewBinding.bind(emailOtpView);

      id = R.id.mobileOtpView;
      View mobileOtpView = ViewBindings.findChildViewById(rootView, id);
      if (mobileOtpView == null) {
        break missingId;
      }
      // A second, independent OtpViewBinding built over the mobileOtpView root.
      OtpViewBinding binding_mobileOtpView = OtpViewBinding.bind(mobileOtpView);

      id = R.id.otp_done;
      Button otpDone = ViewBindings.findChildViewById(rootView, id);
      if (otpDone == null) {
        break missingId;
      }

      id = R.id.otp_message;
      TextView otpMessage = ViewBindings.findChildViewById(rootView, id);
      if (otpMessage == null) {
        break missingId;
      }

      id = R.id.resend_otp;
      TextView resendOtp = ViewBindings.findChildViewById(rootView, id);
      if (resendOtp == null) {
        break missingId;
      }

      // The plain TextView lookups between the included layouts fail through the same labeled
      // break as the includes.
      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      BackToolbarLayoutBinding binding_toolbar = BackToolbarLayoutBinding.bind(toolbar);

      // Assumes the root is a RelativeLayout; any other root type throws ClassCastException here
      // even when every child was found.
      return new ActivityOtpVerificationBinding((RelativeLayout) rootView, binding_bottomLayout,
          binding_emailOtpView, binding_mobileOtpView, otpDone, otpMessage, resendOtp, timer,
          binding_toolbar);
    }
    // Converts the leftover numeric id to its resource name so the exception states which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
