/*
 * Binds the coocoo_bar views, a bar layout and a logo image, inflated straight into a parent the
 * caller supplies; that parent then acts as the binding's root. It matches the coocoo_bar1 binding
 * minus the double-tap help text. bind fails with an exception naming the first of the two IDs
 * that is not found.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import org.zalvino.iride.R;

public final class CoocooBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout coocooBar;

  @NonNull
  public final ImageView logo;

  private CoocooBarBinding(@NonNull View rootView, @NonNull LinearLayout coocooBar,
      @NonNull ImageView logo) {
    this.rootView = rootView;
    this.coocooBar = coocooBar;
    this.logo = logo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CoocooBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException instead of later inside the inflater.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.coocoo_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static CoocooBarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.coocoo_bar;
      LinearLayout coocooBar = ViewBindings.findChildViewById(rootView, id);
      if (coocooBar == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; rootView is kept as a plain View since the
      // parent's type is up to the caller.
      return new CoocooBarBinding(rootView, coocooBar, logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
