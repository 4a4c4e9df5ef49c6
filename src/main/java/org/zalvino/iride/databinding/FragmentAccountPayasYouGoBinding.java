/*
 * Binds the fragment_account_payas_you_go layout, a RelativeLayout holding an add-value button, a
 * no-products text, a products header and a tickets list. inflate builds the tree and hands its
 * root to bind, which looks up the four children in that order and stores them in an immutable
 * holder. Lookup order decides which ID an error names when several are missing.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class FragmentAccountPayasYouGoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addValue;

  @NonNull
  public final TextView noProducts;

  @NonNull
  public final TextView productsHeader;

  @NonNull
  public final ListView ticketsList;

  private FragmentAccountPayasYouGoBinding(@NonNull RelativeLayout rootView,
      @NonNull Button addValue, @NonNull TextView noProducts, @NonNull TextView productsHeader,
      @NonNull ListView ticketsList) {
    this.rootView = rootView;
    this.addValue = addValue;
    this.noProducts = noProducts;
    this.productsHeader = productsHeader;
    this.ticketsList = ticketsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountPayasYouGoBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached tree with no container layout parameters; the caller places getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountPayasYouGoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the optional parent only provides layout parameters.
    // attachToParent then decides whether addView runs, and true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_payas_you_go, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountPayasYouGoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.add_value;
      Button addValue = ViewBindings.findChildViewById(rootView, id);
      if (addValue == null) {
        break missingId;
      }

      id = R.id.no_products;
      TextView noProducts = ViewBindings.findChildViewById(rootView, id);
      if (noProducts == null) {
        break missingId;
      }

      id = R.id.products_header;
      TextView productsHeader = ViewBindings.findChildViewById(rootView, id);
      if (productsHeader == null) {
        break missingId;
      }

      // The tickets list is checked last, so it is reported only when the other three views were
      // all found.
      id = R.id.tickets_list;
      ListView ticketsList = ViewBindings.findChildViewById(rootView, id);
      if (ticketsList == null) {
        break missingId;
      }

      return new FragmentAccountPayasYouGoBinding((RelativeLayout) rootView, addValue, noProducts,
          productsHeader, ticketsList);
    }
    // getResourceName yields the full resource name for the message and throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
