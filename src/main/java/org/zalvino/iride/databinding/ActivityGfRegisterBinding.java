/*
 * Gives typed access to the views of the activity_gf_register layout. Both inflate overloads
 * inflate that layout and hand the root to bind. bind resolves twenty-two required children by id
 * and passes them to the private constructor. Like the login binding, it stops at the first
 * missing child and throws a NullPointerException naming that id. Several fields come in pairs
 * with the same name except for case: the camel-case EditText form is a TextInputLayout, and the
 * lower-case edittext form is the EditText inside it. Keep that in mind when picking which one to
 * read text from.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import org.zalvino.iride.R;

public final class ActivityGfRegisterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView backButton;

    /**
     * Typed as TextInputLayout despite its name; the text field itself is firstEdittext, looked up
     * separately under first_edittext.
     */
    @NonNull
    public final TextInputLayout firstEditText;

    @NonNull
    public final EditText firstEdittext;

    @NonNull
    public final LinearLayout footer;

    @NonNull
    public final LinearLayout header;

    /**
     * Same pairing as the first-name fields: this TextInputLayout sits under last_edit_text, while
     * the EditText lastEdittext is under last_edittext.
     */
    @NonNull
    public final TextInputLayout lastEditText;

    @NonNull
    public final EditText lastEdittext;

    @NonNull
    public final LinearLayout loginLayout;

    @NonNull
    public final TextView loginTextview;

    @NonNull
    public final TextView loginTextview1;

    @NonNull
    public final EditText mobileEdittext;

    /**
     * The mobile pair breaks the naming pattern: here the container is called mobileInputLayout
     * and only the EditText uses the edittext suffix.
     */
    @NonNull
    public final TextInputLayout mobileInputLayout;

    /**
     * Looked up under R.id.progressbar, all lower case, which is a different id from the
     * progressBar id used by the login and auto-buy bindings.
     */
    @NonNull
    public final ProgressBar progressbar;

    /**
     * TextInputLayout for the r_cpassword pair; the r-prefixed email and password pairs below
     * follow the same EditText versus Edittext split between container and field.
     */
    @NonNull
    public final TextInputLayout rCpasswordEditText;

    @NonNull
    public final EditText rCpasswordEdittext;

    @NonNull
    public final TextInputLayout rEmailEditText;

    @NonNull
    public final EditText rEmailEdittext;

    @NonNull
    public final TextInputLayout rPasswordEditText;

    @NonNull
    public final EditText rPasswordEdittext;

    @NonNull
    public final Button registerBtn;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final LinearLayout textLayout;

    /**
     * Private, so instances come only from bind, which calls it after all twenty-two lookups have
     * returned non-null views.
     */
    private ActivityGfRegisterBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView backButton, @NonNull TextInputLayout firstEditText,
            @NonNull EditText firstEdittext, @NonNull LinearLayout footer,
            @NonNull LinearLayout header, @NonNull TextInputLayout lastEditText,
            @NonNull EditText lastEdittext, @NonNull LinearLayout loginLayout,
            @NonNull TextView loginTextview, @NonNull TextView loginTextview1,
            @NonNull EditText mobileEdittext, @NonNull TextInputLayout mobileInputLayout,
            @NonNull ProgressBar progressbar, @NonNull TextInputLayout rCpasswordEditText,
            @NonNull EditText rCpasswordEdittext, @NonNull TextInputLayout rEmailEditText,
            @NonNull EditText rEmailEdittext, @NonNull TextInputLayout rPasswordEditText,
            @NonNull EditText rPasswordEdittext, @NonNull Button registerBtn,
            @NonNull ScrollView scrollView, @NonNull LinearLayout textLayout) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.firstEditText = firstEditText;
        this.firstEdittext = firstEdittext;
        this.footer = footer;
        this.header = header;
        this.lastEditText = lastEditText;
        this.lastEdittext = lastEdittext;
        this.loginLayout = loginLayout;
        this.loginTextview = loginTextview;
        this.loginTextview1 = loginTextview1;
        this.mobileEdittext = mobileEdittext;
        this.mobileInputLayout = mobileInputLayout;
        this.progressbar = progressbar;
        this.rCpasswordEditText = rCpasswordEditText;
        this.rCpasswordEdittext = rCpasswordEdittext;
        this.rEmailEditText = rEmailEditText;
        this.rEmailEdittext = rEmailEdittext;
        this.rPasswordEditText = rPasswordEditText;
        this.rPasswordEdittext = rPasswordEdittext;
        this.registerBtn = registerBtn;
        this.scrollView = scrollView;
        this.textLayout = textLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGfRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, leaving the caller to place getRoot() in a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGfRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never delegated to the inflater. A non-null parent only informs the root's
        // layout params, and the explicit addView below performs the attach, so attachToParent set
        // to true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_gf_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child is reported only after the root may
        // already have been added to the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityGfRegisterBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the first missing view can be named in the error.
        int id;
        // Lookups run in field order. When several children are missing, the error names only the
        // earliest one in this order, and each later lookup is skipped.
        missingId: {
            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            // Each container is looked up just before its own EditText. If first_edit_text is
            // missing, the error names it and first_edittext is never checked.
            id = R.id.first_edit_text;
            TextInputLayout firstEditText = ViewBindings.findChildViewById(rootView, id);
            if (firstEditText == null) {
                break missingId;
            }

            id = R.id.first_edittext;
            EditText firstEdittext = ViewBindings.findChildViewById(rootView, id);
            if (firstEdittext == null) {
                break missingId;
            }

            id = R.id.footer;
            LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.last_edit_text;
            TextInputLayout lastEditText = ViewBindings.findChildViewById(rootView, id);
            if (lastEditText == null) {
                break missingId;
            }

            id = R.id.last_edittext;
            EditText lastEdittext = ViewBindings.findChildViewById(rootView, id);
            if (lastEdittext == null) {
                break missingId;
            }

            // The layout ids here keep camel case (loginLayout, and textLayout further down),
            // unlike most snake-case ids in this layout, so renaming them in the layout file means
            // changing these references too.
            id = R.id.loginLayout;
            LinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
            if (loginLayout == null) {
                break missingId;
            }

            id = R.id.login_textview;
            TextView loginTextview = ViewBindings.findChildViewById(rootView, id);
            if (loginTextview == null) {
                break missingId;
            }

            id = R.id.login_textview1;
            TextView loginTextview1 = ViewBindings.findChildViewById(rootView, id);
            if (loginTextview1 == null) {
                break missingId;
            }

            id = R.id.mobile_edittext;
            EditText mobileEdittext = ViewBindings.findChildViewById(rootView, id);
            if (mobileEdittext == null) {
                break missingId;
            }

            id = R.id.mobile_input_layout;
            TextInputLayout mobileInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (mobileInputLayout == null) {
                break missingId;
            }

            id = R.id.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            id = R.id.r_cpassword_edit_text;
            TextInputLayout rCpasswordEditText = ViewBindings.findChildViewById(rootView, id);
            if (rCpasswordEditText == null) {
                break missingId;
            }

            id = R.id.r_cpassword_edittext;
            EditText rCpasswordEdittext = ViewBindings.findChildViewById(rootView, id);
            if (rCpasswordEdittext == null) {
                break missingId;
            }

            id = R.id.r_email_edit_text;
            TextInputLayout rEmailEditText = ViewBindings.findChildViewById(rootView, id);
            if (rEmailEditText == null) {
                break missingId;
            }

            id = R.id.r_email_edittext;
            EditText rEmailEdittext = ViewBindings.findChildViewById(rootView, id);
            if (rEmailEdittext == null) {
                break missingId;
            }

            id = R.id.r_password_edit_text;
            TextInputLayout rPasswordEditText = ViewBindings.findChildViewById(rootView, id);
            if (rPasswordEditText == null) {
                break missingId;
            }

            id = R.id.r_password_edittext;
            EditText rPasswordEdittext = ViewBindings.findChildViewById(rootView, id);
            if (rPasswordEdittext == null) {
                break missingId;
            }

            id = R.id.register_btn;
            Button registerBtn = ViewBindings.findChildViewById(rootView, id);
            if (registerBtn == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.textLayout;
            LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
            if (textLayout == null) {
                break missingId;
            }

            // The root is cast only after all children are found, so a missing child is reported
            // before any type mismatch of the root.
            return new ActivityGfRegisterBinding((RelativeLayout) rootView, backButton,
                    firstEditText, firstEdittext, footer, header, lastEditText, lastEdittext,
                    loginLayout, loginTextview, loginTextview1, mobileEdittext, mobileInputLayout,
                    progressbar, rCpasswordEditText, rCpasswordEdittext, rEmailEditText,
                    rEmailEdittext, rPasswordEditText, rPasswordEdittext, registerBtn, scrollView,
                    textLayout);
        }
        // Example: with every view present except r_email_edittext, the lookups run through
        // r_email_edit_text, and then id equals R.id.r_email_edittext. The resulting message ends
        // in package:id/r_email_edittext.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
