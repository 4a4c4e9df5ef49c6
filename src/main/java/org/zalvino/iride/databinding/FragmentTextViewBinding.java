/*
 * Wraps the fragment_text_view layout, whose root is itself a TextView with no child views, so no
 * ID lookups are needed.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.zalvino.iride.R;

public final class FragmentTextViewBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textView;

    private FragmentTextViewBinding(@NonNull TextView rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTextViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTextViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_text_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTextViewBinding bind(@NonNull View rootView) {
        // The explicit null check throws a NullPointerException with the message rootView before
        // the cast below is reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is cast to TextView, so bind throws ClassCastException for any other view type;
        // rootView and textView end up as the same object.
        TextView textView = (TextView) rootView;

        return new FragmentTextViewBinding((TextView) rootView, textView);
    }
}
