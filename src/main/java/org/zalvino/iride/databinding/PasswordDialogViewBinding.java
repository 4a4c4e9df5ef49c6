/*
 * Wraps the password_dialog_view layout: a LinearLayout root holding an EditText inputPassword.
 * bind looks up only that EditText; llDialog is not looked up but is the root itself, so getRoot
 * and llDialog return the same object.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class PasswordDialogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText inputPassword;

  /**
   * Same instance as rootView, exposed publicly under its own name.
   */
  @NonNull
  public final LinearLayout llDialog;

  private PasswordDialogViewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText inputPassword, @NonNull LinearLayout llDialog) {
    this.rootView = rootView;
    this.inputPassword = inputPassword;
    this.llDialog = llDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.password_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordDialogViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.input_password;
      // The only lookup; if it fails, the exception names input_password.
      EditText inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      // Taken from rootView directly, because a lookup through findChildViewById searches only
      // below the root and never matches the root itself.
      LinearLayout llDialog = (LinearLayout) rootView;

      // The root is cast twice to the same LinearLayout, so both fields hold one object; a root
      // that is not a LinearLayout already throws ClassCastException at the cast above.
      return new PasswordDialogViewBinding((LinearLayout) rootView, inputPassword, llDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
