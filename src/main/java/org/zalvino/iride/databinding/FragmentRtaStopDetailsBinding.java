/*
 * Gives typed access to the views of the fragment_rta_stop_details layout, whose root is a
 * RelativeLayout. Both inflate overloads build the view tree from that layout and hand it to bind,
 * which can also wrap a tree inflated elsewhere. bind looks up six descendants by ID in a fixed
 * order and stops at the first one it cannot find, throwing a NullPointerException that names that
 * ID's resource. The private constructor is reached only after every lookup succeeds, so each
 * public field of an instance refers to a found view.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class FragmentRtaStopDetailsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView favoriteIv;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView routeName;

    @NonNull
    public final LinearLayout topLayout;

    private FragmentRtaStopDetailsBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView favoriteIv, @NonNull ImageView imageView,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
            @NonNull TextView routeName, @NonNull LinearLayout topLayout) {
        this.rootView = rootView;
        this.favoriteIv = favoriteIv;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.routeName = routeName;
        this.topLayout = topLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRtaStopDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root comes back detached and the caller must
        // add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRtaStopDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so the root's layout parameters are built for
        // it. Attaching is done by hand below, and with attachToParent true a null parent makes
        // addView throw.
        View root = inflater.inflate(R.layout.fragment_rta_stop_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRtaStopDetailsBinding bind(@NonNull View rootView) {
        // Holds the ID being tried, so after a break it still names the view that was not found.
        int id;
        missingId: {
            id = R.id.favoriteIv;
            ImageView favoriteIv = ViewBindings.findChildViewById(rootView, id);
            if (favoriteIv == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.route_name;
            TextView routeName = ViewBindings.findChildViewById(rootView, id);
            if (routeName == null) {
                break missingId;
            }

            id = R.id.topLayout;
            LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            // rootView must be a RelativeLayout; any other root type fails this cast with
            // ClassCastException even though all six lookups succeeded.
            return new FragmentRtaStopDetailsBinding((RelativeLayout) rootView, favoriteIv,
                    imageView, progressBar, recyclerView, routeName, topLayout);
        }
        // Example: if only route_name is absent, the first four lookups pass, id is left at
        // R.id.route_name, and its full resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
