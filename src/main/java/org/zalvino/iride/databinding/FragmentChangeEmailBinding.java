/*
 * Provides typed access to the fragment_change_email layout: a ScrollView root, one Button and two
 * EditText fields. inflate produces the view tree and hands it to bind. bind finds the three
 * children by id in order and returns a holder only when none is missing. Otherwise it throws a
 * NullPointerException that names the first missing id.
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

public final class FragmentChangeEmailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button changeEmail;

  @NonNull
  public final EditText newEmailEdit;

  @NonNull
  public final EditText passwordEdit;

  /**
   * Only bind calls this, after verifying each view exists.
   */
  private FragmentChangeEmailBinding(@NonNull ScrollView rootView, @NonNull Button changeEmail,
      @NonNull EditText newEmailEdit, @NonNull EditText passwordEdit) {
    this.rootView = rootView;
    this.changeEmail = changeEmail;
    this.newEmailEdit = newEmailEdit;
    this.passwordEdit = passwordEdit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if present, contributes layout params only. Attachment happens in the following
    // step, and a true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_change_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order is change_email, new_email_edit, password_edit. If both edit fields are
    // missing, the message names new_email_edit.
    missingId: {
      id = R.id.change_email;
      Button changeEmail = ViewBindings.findChildViewById(rootView, id);
      if (changeEmail == null) {
        break missingId;
      }

      id = R.id.new_email_edit;
      EditText newEmailEdit = ViewBindings.findChildViewById(rootView, id);
      if (newEmailEdit == null) {
        break missingId;
      }

      id = R.id.password_edit;
      // Both edit fields are EditText, so a non-EditText view under this id throws
      // ClassCastException at the assignment.
      EditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      // newEmailEdit and passwordEdit share a type, so swapping them here would compile but would
      // bind each field to the other input.
      return new FragmentChangeEmailBinding((ScrollView) rootView, changeEmail, newEmailEdit,
          passwordEdit);
    }
    // The id holds the failing lookup's value, which getResourceName renders as a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
