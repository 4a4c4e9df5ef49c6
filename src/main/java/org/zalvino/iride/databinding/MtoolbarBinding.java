/*
 * Binds the mtoolbar layout, which, unlike the other classes' inflate methods, is inflated
 * straight into a parent the caller supplies. inflate adds the layout's views to parent and binds
 * parent itself, so getRoot returns that parent and the five looked-up views are its descendants.
 * bind resolves back_button, logo, mtoolbar, toolbar_title and user_account in that order,
 * throwing for the first absent id.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class MtoolbarBinding implements ViewBinding {
  /**
   * Typed as plain View because bind keeps whatever view it is given, and inflate passes the
   * caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Toolbar mtoolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ImageView userAccount;

  private MtoolbarBinding(@NonNull View rootView, @NonNull TextView backButton,
      @NonNull ImageView logo, @NonNull Toolbar mtoolbar, @NonNull TextView toolbarTitle,
      @NonNull ImageView userAccount) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.logo = logo;
    this.mtoolbar = mtoolbar;
    this.toolbarTitle = toolbarTitle;
    this.userAccount = userAccount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MtoolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked even though the parameter is marked NonNull, since the annotation is not enforced at
    // run time; a null parent fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the inflated views to parent, which is why parent is then passed to
    // bind rather than a separate new root.
    inflater.inflate(R.layout.mtoolbar, parent);
    return bind(parent);
  }

  @NonNull
  public static MtoolbarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.back_button;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.mtoolbar;
      Toolbar mtoolbar = ViewBindings.findChildViewById(rootView, id);
      if (mtoolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.user_account;
      ImageView userAccount = ViewBindings.findChildViewById(rootView, id);
      if (userAccount == null) {
        break missingId;
      }

      return new MtoolbarBinding(rootView, backButton, logo, mtoolbar, toolbarTitle, userAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
