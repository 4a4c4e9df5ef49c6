/*
 * Gives typed access to the fragment_alert_info layout: a ScrollView root holding a header
 * TextView and a message TextView. inflate builds the view tree and hands its root to bind. bind
 * looks up both TextViews by id and either constructs the holder or throws a NullPointerException
 * that names the first id it could not find.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class FragmentAlertInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView alertHeader;

  @NonNull
  public final TextView alertMessage;

  /**
   * Reached only through bind, after both lookups have succeeded.
   */
  private FragmentAlertInfoBinding(@NonNull ScrollView rootView, @NonNull TextView alertHeader,
      @NonNull TextView alertMessage) {
    this.rootView = rootView;
    this.alertHeader = alertHeader;
    this.alertMessage = alertMessage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to create layout params. Attaching happens separately
    // below, so bind sees the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_alert_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order is alert_header, then alert_message. With both missing, the error reports
    // alert_header.
    missingId: {
      id = R.id.alert_header;
      TextView alertHeader = ViewBindings.findChildViewById(rootView, id);
      if (alertHeader == null) {
        break missingId;
      }

      id = R.id.alert_message;
      TextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      // bind accepts any View but assumes the root is a ScrollView; any other root type throws
      // ClassCastException here.
      return new FragmentAlertInfoBinding((ScrollView) rootView, alertHeader, alertMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
