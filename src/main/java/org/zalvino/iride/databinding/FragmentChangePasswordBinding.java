/*
 * Gives typed access to the fragment_change_password layout: a ScrollView root, one Button and
 * three EditText fields. Both inflate overloads inflate the layout and pass its root to bind. bind
 * resolves the four children in a fixed order and constructs the holder only when all are present.
 * Any missing id ends the lookup with a NullPointerException that names that id.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button changePasswordBtn;

  @NonNull
  public final EditText newPasswordConfirmEdit;

  @NonNull
  public final EditText newPasswordEdit;

  @NonNull
  public final EditText oldPasswordEdit;

  /**
   * The three EditText parameters are interchangeable to the compiler. An argument order mismatch
   * in bind would silently wire the confirm, new and old fields to the wrong inputs.
   */
  private FragmentChangePasswordBinding(@NonNull ScrollView rootView,
      @NonNull Button changePasswordBtn, @NonNull EditText newPasswordConfirmEdit,
      @NonNull EditText newPasswordEdit, @NonNull EditText oldPasswordEdit) {
    this.rootView = rootView;
    this.changePasswordBtn = changePasswordBtn;
    this.newPasswordConfirmEdit = newPasswordConfirmEdit;
    this.newPasswordEdit = newPasswordEdit;
    this.oldPasswordEdit = oldPasswordEdit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always gets the layout root. A true attachToParent needs
    // a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is change_password_btn, new_password_confirm_edit, new_password_edit,
    // old_password_edit. With the last two missing, the error names new_password_edit.
    missingId: {
      id = R.id.change_password_btn;
      Button changePasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordBtn == null) {
        break missingId;
      }

      // A view of another class under this id throws ClassCastException at this assignment rather
      // than taking the break.
      id = R.id.new_password_confirm_edit;
      EditText newPasswordConfirmEdit = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordConfirmEdit == null) {
        break missingId;
      }

      id = R.id.new_password_edit;
      EditText newPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEdit == null) {
        break missingId;
      }

      id = R.id.old_password_edit;
      EditText oldPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordEdit == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly: button, then confirm, new
      // and old edit fields.
      return new FragmentChangePasswordBinding((ScrollView) rootView, changePasswordBtn,
          newPasswordConfirmEdit, newPasswordEdit, oldPasswordEdit);
    }
    // The message is built only on the failure path, after the labeled block exits.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
