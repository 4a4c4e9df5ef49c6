/*
 * Binds R.layout.activity_payamentpage: a RelativeLayout root holding an included toolbar and a
 * FrameLayout. inflate creates the tree and delegates to bind. bind wraps the toolbar in a nested
 * BackToolbarLayoutBinding and then finds fragment_content. It throws a NullPointerException
 * naming the first missing id.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class ActivityPayamentpageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by R.id.back_toolbar, not R.id.toolbar, so the layout must use that id for the
   * include.
   */
  @NonNull
  public final BackToolbarLayoutBinding backToolbar;

  @NonNull
  public final FrameLayout fragmentContent;

  private ActivityPayamentpageBinding(@NonNull RelativeLayout rootView,
      @NonNull BackToolbarLayoutBinding backToolbar, @NonNull FrameLayout fragmentContent) {
    this.rootView = rootView;
    this.backToolbar = backToolbar;
    this.fragmentContent = fragmentContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayamentpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayamentpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does when requested, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_payamentpage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayamentpageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup so the break carries the missing one out of the block.
    missingId: {
      id = R.id.back_toolbar;
      View backToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backToolbar == null) {
        break missingId;
      }
      // The toolbar is bound before fragment_content is checked, so a missing fragment_content is
      // only reported once the toolbar binding has been built.
      BackToolbarLayoutBinding binding_backToolbar = BackToolbarLayoutBinding.bind(backToolbar);

      id = R.id.fragment_content;
      FrameLayout fragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContent == null) {
        break missingId;
      }

      return new ActivityPayamentpageBinding((RelativeLayout) rootView, binding_backToolbar,
          fragmentContent);
    }
    // The message uses the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
