/*
 * Binds the toolbar_cancel layout to its cancel button, save button and page title text views. The
 * layout is inflated straight into a parent the caller supplies. bind then searches that parent
 * for the three views and keeps the parent itself as the root.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class ToolbarCancelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final TextView tittlePage;

  private ToolbarCancelBinding(@NonNull View rootView, @NonNull TextView cancelButton,
      @NonNull TextView saveButton, @NonNull TextView tittlePage) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.tittlePage = tittlePage;
  }

  @Override
  @NonNull
  public View getRoot() {
    // After inflate this is the parent that was passed in, not a view created from the layout.
    return rootView;
  }

  @NonNull
  public static ToolbarCancelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is attached to it and it becomes the root, so a null
    // parent fails here with an exception that names it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.toolbar_cancel, parent);
    return bind(parent);
  }

  @NonNull
  public static ToolbarCancelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Views are looked up in a fixed order, and the first one that is absent breaks out with its
    // id. Only that view is reported, even if later ones are also missing.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.tittle_page;
      TextView tittlePage = ViewBindings.findChildViewById(rootView, id);
      if (tittlePage == null) {
        break missingId;
      }

      return new ToolbarCancelBinding(rootView, cancelButton, saveButton, tittlePage);
    }
    // getResourceName turns the stored numeric id into its resource name, so the message can name
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
