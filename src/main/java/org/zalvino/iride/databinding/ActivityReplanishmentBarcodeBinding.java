/*
 * Binds R.layout.activity_replanishment_barcode: a RelativeLayout root with a card container, a
 * dismiss button, a header, an ImageView and an included toolbar. inflate creates the tree and
 * delegates to bind. bind resolves the four direct views, then wraps the toolbar in a nested
 * BackToolbarLayoutBinding. It throws a NullPointerException naming the first missing id, so a
 * returned binding has every field set.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class ActivityReplanishmentBarcodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cardRelative;

  @NonNull
  public final Button dismissButton;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView replanishmentBarcode;

  /**
   * Nested binding; the toolbar's own views are read through this field, not from this class.
   */
  @NonNull
  public final BackToolbarLayoutBinding toolbar;

  private ActivityReplanishmentBarcodeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cardRelative, @NonNull Button dismissButton, @NonNull TextView header,
      @NonNull ImageView replanishmentBarcode, @NonNull BackToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.cardRelative = cardRelative;
    this.dismissButton = dismissButton;
    this.header = header;
    this.replanishmentBarcode = replanishmentBarcode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReplanishmentBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReplanishmentBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; the addView below does so only when asked, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.activity_replanishment_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReplanishmentBarcodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block exits with id still set to the lookup that returned null; ids later in the
    // order are then never checked.
    missingId: {
      id = R.id.cardRelative;
      RelativeLayout cardRelative = ViewBindings.findChildViewById(rootView, id);
      if (cardRelative == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      Button dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.replanishment_barcode;
      // The lookup's generic return type takes the declared ImageView type, so a view of another
      // class with this id throws ClassCastException here instead of returning null.
      ImageView replanishmentBarcode = ViewBindings.findChildViewById(rootView, id);
      if (replanishmentBarcode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Reached only after all four direct views exist; the nested bind then resolves the
      // toolbar's children.
      BackToolbarLayoutBinding binding_toolbar = BackToolbarLayoutBinding.bind(toolbar);

      // Casting the root assumes a RelativeLayout; any other root type throws ClassCastException.
      return new ActivityReplanishmentBarcodeBinding((RelativeLayout) rootView, cardRelative,
          dismissButton, header, replanishmentBarcode, binding_toolbar);
    }
    // Turns the leftover id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
