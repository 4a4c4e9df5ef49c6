/*
 * Wraps the privacy_policy_alert_view layout: a RelativeLayout root holding a continue Button, two
 * TextViews (eulaHint and eulaTittle) and a WebView htmlContent. inflate builds the tree,
 * optionally adds it to a parent and passes the root to bind. bind resolves the four children in
 * the order continue_button, eula_hint, eula_tittle, html_content, and stops at the first one not
 * found, throwing a NullPointerException that names it.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class PrivacyPolicyAlertViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView eulaHint;

  @NonNull
  public final TextView eulaTittle;

  /**
   * The assignment in bind fails with ClassCastException if the view found under html_content is
   * not a WebView.
   */
  @NonNull
  public final WebView htmlContent;

  private PrivacyPolicyAlertViewBinding(@NonNull RelativeLayout rootView,
      @NonNull Button continueButton, @NonNull TextView eulaHint, @NonNull TextView eulaTittle,
      @NonNull WebView htmlContent) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.eulaHint = eulaHint;
    this.eulaTittle = eulaTittle;
    this.htmlContent = htmlContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyPolicyAlertViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyPolicyAlertViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params; the root is attached through addView when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.privacy_policy_alert_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyPolicyAlertViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.eula_hint;
      TextView eulaHint = ViewBindings.findChildViewById(rootView, id);
      if (eulaHint == null) {
        break missingId;
      }

      id = R.id.eula_tittle;
      TextView eulaTittle = ViewBindings.findChildViewById(rootView, id);
      if (eulaTittle == null) {
        break missingId;
      }

      id = R.id.html_content;
      // Example: with the first three children present and html_content absent, id is
      // R.id.html_content at the break and the message ends in id/html_content.
      WebView htmlContent = ViewBindings.findChildViewById(rootView, id);
      if (htmlContent == null) {
        break missingId;
      }

      return new PrivacyPolicyAlertViewBinding((RelativeLayout) rootView, continueButton, eulaHint,
          eulaTittle, htmlContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
