/*
 * Binds the fragment_recents layout: a LinearLayout root holding two AutoCompleteTextView address
 * fields with their RelativeLayouts and ImageViews, two ListViews, the TextViews d_remove_text and
 * x_remove_text, and three ImageTitleViewBinding objects for the views with ids home_image,
 * school_image and work_image. inflate creates the tree and calls bind. bind finds all 14 children
 * under the root in order, wraps the three views in their own bindings as it goes, and throws an
 * exception naming the first id that is missing. Every field is final and is set once in the
 * private constructor.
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

public final class FragmentRecentsBinding implements ViewBinding {
  /**
   * getRoot narrows its return type to LinearLayout, unlike the RelativeLayout roots of the other
   * bindings in this package.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dRemoveText;

  @NonNull
  public final AutoCompleteTextView destAddress;

  @NonNull
  public final ImageView destCircle;

  @NonNull
  public final RelativeLayout dstLayout;

  /**
   * Holds the ImageTitleViewBinding built from the view with id home_image, not that view itself;
   * schoolImage and workImage are held the same way.
   */
  @NonNull
  public final ImageTitleViewBinding homeImage;

  @NonNull
  public final ListView recentList;

  @NonNull
  public final ImageTitleViewBinding schoolImage;

  @NonNull
  public final ListView searchList;

  @NonNull
  public final ImageView searchSwitchAddress;

  @NonNull
  public final AutoCompleteTextView sourceAddress;

  @NonNull
  public final ImageView sourceCircle;

  @NonNull
  public final RelativeLayout srcLayoout;

  @NonNull
  public final ImageTitleViewBinding workImage;

  @NonNull
  public final TextView xRemoveText;

  private FragmentRecentsBinding(@NonNull LinearLayout rootView, @NonNull TextView dRemoveText,
      @NonNull AutoCompleteTextView destAddress, @NonNull ImageView destCircle,
      @NonNull RelativeLayout dstLayout, @NonNull ImageTitleViewBinding homeImage,
      @NonNull ListView recentList, @NonNull ImageTitleViewBinding schoolImage,
      @NonNull ListView searchList, @NonNull ImageView searchSwitchAddress,
      @NonNull AutoCompleteTextView sourceAddress, @NonNull ImageView sourceCircle,
      @NonNull RelativeLayout srcLayoout, @NonNull ImageTitleViewBinding workImage,
      @NonNull TextView xRemoveText) {
    this.rootView = rootView;
    this.dRemoveText = dRemoveText;
    this.destAddress = destAddress;
    this.destCircle = destCircle;
    this.dstLayout = dstLayout;
    this.homeImage = homeImage;
    this.recentList = recentList;
    this.schoolImage = schoolImage;
    this.searchList = searchList;
    this.searchSwitchAddress = searchSwitchAddress;
    this.sourceAddress = sourceAddress;
    this.sourceCircle = sourceCircle;
    this.srcLayoout = srcLayoout;
    this.workImage = workImage;
    this.xRemoveText = xRemoveText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root pointing at this layout's root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any lookup, including the three wrapped views, lands after this block with id
    // naming the view that was absent.
    missingId: {
      id = R.id.d_remove_text;
      TextView dRemoveText = ViewBindings.findChildViewById(rootView, id);
      if (dRemoveText == null) {
        break missingId;
      }

      id = R.id.dest_address;
      AutoCompleteTextView destAddress = ViewBindings.findChildViewById(rootView, id);
      if (destAddress == null) {
        break missingId;
      }

      id = R.id.dest_circle;
      ImageView destCircle = ViewBindings.findChildViewById(rootView, id);
      if (destCircle == null) {
        break missingId;
      }

      id = R.id.dst_layout;
      RelativeLayout dstLayout = ViewBindings.findChildViewById(rootView, id);
      if (dstLayout == null) {
        break missingId;
      }

      id = R.id.home_image;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from ImageTitleViewBinding.bind in the next step.
      View homeImage = ViewBindings.findChildViewById(rootView, id);
      if (homeImage == null) {
        break missingId;
      }
      // Called only after the null check, so it never receives null; anything it throws propagates
      // out of this method unchanged, and the remaining lookups are not attempted.
      ImageTitleViewBinding binding_homeImage = ImageTitleViewBinding.bind(homeImage);

      id = R.id.recent_list;
      ListView recentList = ViewBindings.findChildViewById(rootView, id);
      if (recentList == null) {
        break missingId;
      }

      id = R.id.school_image;
      View schoolImage = ViewBindings.findChildViewById(rootView, id);
      if (schoolImage == null) {
        break missingId;
      }
      ImageTitleViewBinding binding_schoolImage = ImageTitleViewBinding.bind(schoolImage);

      // Both ListViews are required: if recent_list is found but searchList is absent, the
      // exception names searchList.
      id = R.id.searchList;
      ListView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      id = R.id.search_switch_address;
      ImageView searchSwitchAddress = ViewBindings.findChildViewById(rootView, id);
      if (searchSwitchAddress == null) {
        break missingId;
      }

      id = R.id.source_address;
      AutoCompleteTextView sourceAddress = ViewBindings.findChildViewById(rootView, id);
      if (sourceAddress == null) {
        break missingId;
      }

      id = R.id.source_circle;
      ImageView sourceCircle = ViewBindings.findChildViewById(rootView, id);
      if (sourceCircle == null) {
        break missingId;
      }

      id = R.id.src_layoout;
      RelativeLayout srcLayoout = ViewBindings.findChildViewById(rootView, id);
      if (srcLayoout == null) {
        break missingId;
      }

      id = R.id.work_image;
      View workImage = ViewBindings.findChildViewById(rootView, id);
      if (workImage == null) {
        break missingId;
      }
      ImageTitleViewBinding binding_workImage = ImageTitleViewBinding.bind(workImage);

      id = R.id.x_remove_text;
      TextView xRemoveText = ViewBindings.findChildViewById(rootView, id);
      if (xRemoveText == null) {
        break missingId;
      }

      // The three wrapped views are passed as their bindings in the constructor's positions; the
      // LinearLayout cast throws ClassCastException for a root of any other type.
      return new FragmentRecentsBinding((LinearLayout) rootView, dRemoveText, destAddress,
          destCircle, dstLayout, binding_homeImage, recentList, binding_schoolImage, searchList,
          searchSwitchAddress, sourceAddress, sourceCircle, srcLayoout, binding_workImage,
          xRemoveText);
    }
    // getResourceName turns the failed id into its full resource name for the message, so a
    // missing work_image is reported by that entry name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
