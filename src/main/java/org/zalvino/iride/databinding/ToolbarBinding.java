/*
 * Binds the toolbar layout, which is inflated straight into a caller-supplied container instead of
 * having a root of its own. The single inflate method adds the layout's views to parent and binds
 * parent, so getRoot returns that container and the five children, including the Toolbar, are
 * looked up beneath it. bind can also be called on any view that already contains these IDs.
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

import java.util.Objects;

import org.zalvino.iride.R;

public final class ToolbarBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container the layout was inflated into or bind was
   * called with, not a view taken from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView homeLogo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarLogo;

  @NonNull
  public final ImageView toolbarLogout;

  @NonNull
  public final TextView toolbarTitle;

  private ToolbarBinding(@NonNull View rootView, @NonNull ImageView homeLogo,
      @NonNull Toolbar toolbar, @NonNull ImageView toolbarLogo, @NonNull ImageView toolbarLogout,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.homeLogo = homeLogo;
    this.toolbar = toolbar;
    this.toolbarLogo = toolbarLogo;
    this.toolbarLogout = toolbarLogout;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", since the views are added
    // directly to parent and there is no other root to return.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent this two-argument inflate attaches the views to parent, so bind then
    // searches parent's children; calling inflate twice on the same parent adds a second set of
    // views.
    inflater.inflate(R.layout.toolbar, parent);
    return bind(parent);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_logo;
      ImageView homeLogo = ViewBindings.findChildViewById(rootView, id);
      if (homeLogo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_logo;
      ImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = R.id.toolbar_logout;
      ImageView toolbarLogout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogout == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarBinding(rootView, homeLogo, toolbar, toolbarLogo, toolbarLogout,
          toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
