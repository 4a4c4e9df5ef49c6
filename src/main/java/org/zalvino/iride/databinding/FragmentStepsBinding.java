/*
 * Gives typed access to the fragment_steps layout: a LinearLayout root holding two LinearLayouts
 * and a RecyclerView. Either inflate overload creates the tree and calls bind. bind resolves the
 * three children by ID in order and throws a NullPointerException naming the first missing one, so
 * instances exist only when all three views are present.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

public final class FragmentStepsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout mapButtonSteps;

    @NonNull
    public final LinearLayout purchasePassButtonMap;

    @NonNull
    public final RecyclerView stepsLitview;

    private FragmentStepsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout mapButtonSteps, @NonNull LinearLayout purchasePassButtonMap,
            @NonNull RecyclerView stepsLitview) {
        this.rootView = rootView;
        this.mapButtonSteps = mapButtonSteps;
        this.purchasePassButtonMap = purchasePassButtonMap;
        this.stepsLitview = stepsLitview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStepsBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root; the caller adds getRoot() to its container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStepsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so parent only shapes the layout parameters; attachToParent true
        // requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_steps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStepsBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks here to the error path, leaving id at the failed ID.
        missingId: {
            id = R.id.map_button_steps;
            LinearLayout mapButtonSteps = ViewBindings.findChildViewById(rootView, id);
            if (mapButtonSteps == null) {
                break missingId;
            }

            id = R.id.purchase_pass_button_map;
            LinearLayout purchasePassButtonMap = ViewBindings.findChildViewById(rootView, id);
            if (purchasePassButtonMap == null) {
                break missingId;
            }

            id = R.id.steps_litview;
            RecyclerView stepsLitview = ViewBindings.findChildViewById(rootView, id);
            if (stepsLitview == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout or this cast throws.
            return new FragmentStepsBinding((LinearLayout) rootView, mapButtonSteps,
                    purchasePassButtonMap, stepsLitview);
        }
        // Example: with only steps_litview absent, the first two checks pass and the message names
        // the resource of R.id.steps_litview.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
