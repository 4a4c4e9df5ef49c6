/*
 * Gives typed access to the fragment_stop_details_dialog layout: a LinearLayout root with two
 * TextViews and a RecyclerView. The inflate overloads build the tree and pass it to bind. bind
 * finds busTimingsTv, route_desc and time_recycler in that order and throws a NullPointerException
 * naming the first ID that is absent, so the private constructor is reached only when all three
 * were found.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class FragmentStopDetailsDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView busTimingsTv;

    @NonNull
    public final TextView routeDesc;

    @NonNull
    public final RecyclerView timeRecycler;

    private FragmentStopDetailsDialogBinding(@NonNull LinearLayout rootView,
            @NonNull TextView busTimingsTv, @NonNull TextView routeDesc,
            @NonNull RecyclerView timeRecycler) {
        this.rootView = rootView;
        this.busTimingsTv = busTimingsTv;
        this.routeDesc = routeDesc;
        this.timeRecycler = timeRecycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStopDetailsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent, no attach: the root comes back detached, without layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStopDetailsDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false here; the manual addView below attaches only when requested,
        // and then parent must not be null.
        View root = inflater.inflate(R.layout.fragment_stop_details_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStopDetailsDialogBinding bind(@NonNull View rootView) {
        // Tracks the ID currently being resolved for use in the error message.
        int id;
        missingId: {
            id = R.id.busTimingsTv;
            TextView busTimingsTv = ViewBindings.findChildViewById(rootView, id);
            if (busTimingsTv == null) {
                break missingId;
            }

            id = R.id.route_desc;
            TextView routeDesc = ViewBindings.findChildViewById(rootView, id);
            if (routeDesc == null) {
                break missingId;
            }

            id = R.id.time_recycler;
            RecyclerView timeRecycler = ViewBindings.findChildViewById(rootView, id);
            if (timeRecycler == null) {
                break missingId;
            }

            // Casting requires the layout's root view to be a LinearLayout.
            return new FragmentStopDetailsDialogBinding((LinearLayout) rootView, busTimingsTv,
                    routeDesc, timeRecycler);
        }
        // If route_desc alone is missing, busTimingsTv passes, id is R.id.route_desc, and that
        // name ends up in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
