/*
 * Wraps the otp_view layout: a LinearLayout root holding a TextView mobileNumberTv and an EditText
 * otpEditBox. inflate builds the tree, optionally adds it to a parent, and passes the root to
 * bind, which finds both children or throws naming the first one absent.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class OtpViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mobileNumberTv;

  @NonNull
  public final EditText otpEditBox;

  private OtpViewBinding(@NonNull LinearLayout rootView, @NonNull TextView mobileNumberTv,
      @NonNull EditText otpEditBox) {
    this.rootView = rootView;
    this.mobileNumberTv = mobileNumberTv;
    this.otpEditBox = otpEditBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is left to addView so the inflater returns the
    // new root, not the parent.
    View root = inflater.inflate(R.layout.otp_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // If mobileNumberTv is absent, otp_edit_box is never looked up and the exception names
      // mobileNumberTv.
      id = R.id.mobileNumberTv;
      TextView mobileNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberTv == null) {
        break missingId;
      }

      id = R.id.otp_edit_box;
      EditText otpEditBox = ViewBindings.findChildViewById(rootView, id);
      if (otpEditBox == null) {
        break missingId;
      }

      // Both children are known non-null here; the root must be a LinearLayout or the cast throws.
      return new OtpViewBinding((LinearLayout) rootView, mobileNumberTv, otpEditBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
