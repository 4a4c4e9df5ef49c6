/*
 * Binds the back_toolbar_layout views, which are inflated straight into a parent the caller
 * supplies rather than under a root of their own. inflate appends them to parent and then binds
 * against parent itself, so getRoot returns that parent. bind looks up the back text, save button
 * and title text and fails on the first one that is absent.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import org.zalvino.iride.R;

public final class BackToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView backText;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final TextView tittleText;

  private BackToolbarLayoutBinding(@NonNull View rootView, @NonNull TextView backText,
      @NonNull TextView saveButton, @NonNull TextView tittleText) {
    this.rootView = rootView;
    this.backText = backText;
    this.saveButton = saveButton;
    this.tittleText = tittleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BackToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the inflated views have nowhere else to go; null fails at once
    // with a NullPointerException whose message is parent.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new views to parent, so no addView call follows.
    inflater.inflate(R.layout.back_toolbar_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static BackToolbarLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.back_text;
      TextView backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.tittle_text;
      TextView tittleText = ViewBindings.findChildViewById(rootView, id);
      if (tittleText == null) {
        break missingId;
      }

      return new BackToolbarLayoutBinding(rootView, backText, saveButton, tittleText);
    }
    // id still holds the ID whose lookup failed, and that name goes into the message; for example,
    // a found back text and a missing save button leave id at R.id.save_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
