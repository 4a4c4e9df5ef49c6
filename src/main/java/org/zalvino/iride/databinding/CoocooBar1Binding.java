/*
 * Binds the coocoo_bar1 views. inflate places them directly into a required parent and then binds
 * against that parent, so getRoot returns the caller's container rather than a new view. bind
 * finds the bar layout, the double-tap help text and the logo image, in that order, and stops at
 * the first absent one with an exception naming its ID.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import org.zalvino.iride.R;

public final class CoocooBar1Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout coocooBar;

  @NonNull
  public final TextView doubleTapHelpTv;

  @NonNull
  public final ImageView logo;

  private CoocooBar1Binding(@NonNull View rootView, @NonNull LinearLayout coocooBar,
      @NonNull TextView doubleTapHelpTv, @NonNull ImageView logo) {
    this.rootView = rootView;
    this.coocooBar = coocooBar;
    this.doubleTapHelpTv = doubleTapHelpTv;
    this.logo = logo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CoocooBar1Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Two-argument inflate with a non-null parent attaches the new views immediately, which is why
    // bind runs on parent and not on the value inflate returns.
    inflater.inflate(R.layout.coocoo_bar1, parent);
    return bind(parent);
  }

  @NonNull
  public static CoocooBar1Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.coocoo_bar;
      LinearLayout coocooBar = ViewBindings.findChildViewById(rootView, id);
      if (coocooBar == null) {
        break missingId;
      }

      id = R.id.doubleTapHelpTv;
      TextView doubleTapHelpTv = ViewBindings.findChildViewById(rootView, id);
      if (doubleTapHelpTv == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // No cast is made, so any View that contains the three children can serve as the root.
      return new CoocooBar1Binding(rootView, coocooBar, doubleTapHelpTv, logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
