/*
 * Maps the views of R.layout.activity_gfedit_address onto typed, final fields so callers reach
 * them without repeated lookups. Both inflate overloads inflate the layout and pass the root to
 * bind, and bind can also be called on a root that is already inflated. bind looks up six child
 * views in a fixed order and throws a NullPointerException naming the first id it cannot find, so
 * a returned binding has every field set. getRoot returns the LinearLayout passed to bind.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class ActivityGfeditAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView currentLocationMark;

  @NonNull
  public final ListView searchList;

  @NonNull
  public final RelativeLayout srcLayoout;

  @NonNull
  public final AutoCompleteTextView storeAddress;

  @NonNull
  public final RelativeLayout useCurentlLocLayout;

  @NonNull
  public final TextView xRemoveAddress;

  /**
   * Private, so instances only come from bind after all six lookups have succeeded.
   */
  private ActivityGfeditAddressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView currentLocationMark, @NonNull ListView searchList,
      @NonNull RelativeLayout srcLayoout, @NonNull AutoCompleteTextView storeAddress,
      @NonNull RelativeLayout useCurentlLocLayout, @NonNull TextView xRemoveAddress) {
    this.rootView = rootView;
    this.currentLocationMark = currentLocationMark;
    this.searchList = searchList;
    this.srcLayoout = srcLayoout;
    this.storeAddress = storeAddress;
    this.useCurentlLocLayout = useCurentlLocLayout;
    this.xRemoveAddress = xRemoveAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGfeditAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no layout params from a parent until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGfeditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only supplies layout params. Attaching happens in
    // the addView below, which lets the method return the inflated root. attachToParent true with
    // a null parent fails at that addView.
    View root = inflater.inflate(R.layout.activity_gfedit_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGfeditAddressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so a break leaves id holding the missing view's id. If
    // several views are absent, the one earliest in this order is reported.
    missingId: {
      id = R.id.current_location_mark;
      ImageView currentLocationMark = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationMark == null) {
        break missingId;
      }

      id = R.id.searchList;
      ListView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      id = R.id.src_layoout;
      RelativeLayout srcLayoout = ViewBindings.findChildViewById(rootView, id);
      if (srcLayoout == null) {
        break missingId;
      }

      id = R.id.store_address;
      AutoCompleteTextView storeAddress = ViewBindings.findChildViewById(rootView, id);
      if (storeAddress == null) {
        break missingId;
      }

      id = R.id.use_curentl_loc__layout;
      RelativeLayout useCurentlLocLayout = ViewBindings.findChildViewById(rootView, id);
      if (useCurentlLocLayout == null) {
        break missingId;
      }

      id = R.id.x_remove_address;
      TextView xRemoveAddress = ViewBindings.findChildViewById(rootView, id);
      if (xRemoveAddress == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException even when every child was found.
      return new ActivityGfeditAddressBinding((LinearLayout) rootView, currentLocationMark,
          searchList, srcLayoout, storeAddress, useCurentlLocLayout, xRemoveAddress);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
