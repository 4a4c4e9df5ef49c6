/*
 * Gives typed access to the views of the activity_gf_login layout, so callers don't need their own
 * id lookups. Both inflate overloads build the layout and pass its root to bind. bind finds each
 * required child by id in a fixed order and stops at the first absent one with a
 * NullPointerException that names it. If every view is found, bind passes them all to the private
 * constructor. The root must be a RelativeLayout because bind casts it, and getRoot returns that
 * same root.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import org.zalvino.iride.R;

public final class ActivityGfLoginBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final Button continueAsGuestBtn;

    @NonNull
    public final EditText emailEditText;

    @NonNull
    public final TextInputLayout emailEditTextInput;

    @NonNull
    public final TextView forgotPassword;

    @NonNull
    public final Button loginBtn;

    @NonNull
    public final TextView orText;

    @NonNull
    public final EditText passwordEditText;

    @NonNull
    public final TextInputLayout passwordInputText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Button signUpButton;

    @NonNull
    public final LinearLayout signUpLayout;

    @NonNull
    public final TextView signUpText1;

    /**
     * Only bind calls this, and only after every lookup has returned a non-null view, so no
     * argument reaching here is null.
     */
    private ActivityGfLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
            @NonNull Button continueAsGuestBtn, @NonNull EditText emailEditText,
            @NonNull TextInputLayout emailEditTextInput, @NonNull TextView forgotPassword,
            @NonNull Button loginBtn, @NonNull TextView orText, @NonNull EditText passwordEditText,
            @NonNull TextInputLayout passwordInputText, @NonNull ProgressBar progressBar,
            @NonNull Button signUpButton, @NonNull LinearLayout signUpLayout,
            @NonNull TextView signUpText1) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.continueAsGuestBtn = continueAsGuestBtn;
        this.emailEditText = emailEditText;
        this.emailEditTextInput = emailEditTextInput;
        this.forgotPassword = forgotPassword;
        this.loginBtn = loginBtn;
        this.orText = orText;
        this.passwordEditText = passwordEditText;
        this.passwordInputText = passwordInputText;
        this.progressBar = progressBar;
        this.signUpButton = signUpButton;
        this.signUpLayout = signUpLayout;
        this.signUpText1 = signUpText1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGfLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the inflater supplies no container layout params for the
        // root, and the root is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGfLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. A given parent only shapes the root's layout
        // params, and attaching happens through the addView call below. So a caller passing true
        // for attachToParent must also pass a non-null parent.
        View root = inflater.inflate(R.layout.activity_gf_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attach, so the returned object wraps the same root that was
        // added to the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityGfLoginBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the first missing view can be named in the error.
        int id;
        // The labeled block is left only by a break or by the return at its end. Reaching the code
        // after it therefore always means a lookup failed, and id holds the id of that failed
        // lookup.
        missingId: {
            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.continue_as_guest_btn;
            Button continueAsGuestBtn = ViewBindings.findChildViewById(rootView, id);
            if (continueAsGuestBtn == null) {
                break missingId;
            }

            id = R.id.email_edit_text;
            EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
            if (emailEditText == null) {
                break missingId;
            }

            id = R.id.email_edit_text_input;
            TextInputLayout emailEditTextInput = ViewBindings.findChildViewById(rootView, id);
            if (emailEditTextInput == null) {
                break missingId;
            }

            id = R.id.forgot_password;
            TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
            if (forgotPassword == null) {
                break missingId;
            }

            id = R.id.login_btn;
            Button loginBtn = ViewBindings.findChildViewById(rootView, id);
            if (loginBtn == null) {
                break missingId;
            }

            id = R.id.or_text;
            TextView orText = ViewBindings.findChildViewById(rootView, id);
            if (orText == null) {
                break missingId;
            }

            id = R.id.password_edit_text;
            EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
            if (passwordEditText == null) {
                break missingId;
            }

            id = R.id.password_input_text;
            TextInputLayout passwordInputText = ViewBindings.findChildViewById(rootView, id);
            if (passwordInputText == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.signUp_button;
            Button signUpButton = ViewBindings.findChildViewById(rootView, id);
            if (signUpButton == null) {
                break missingId;
            }

            id = R.id.sign_up_layout;
            LinearLayout signUpLayout = ViewBindings.findChildViewById(rootView, id);
            if (signUpLayout == null) {
                break missingId;
            }

            id = R.id.signUp_text1;
            TextView signUpText1 = ViewBindings.findChildViewById(rootView, id);
            if (signUpText1 == null) {
                break missingId;
            }

            // The cast requires the bound root itself to be a RelativeLayout; a root of any other
            // type fails here with a ClassCastException even when every child was found.
            return new ActivityGfLoginBinding((RelativeLayout) rootView, backButton,
                    continueAsGuestBtn, emailEditText, emailEditTextInput, forgotPassword, loginBtn,
                    orText, passwordEditText, passwordInputText, progressBar, signUpButton,
                    signUpLayout, signUpText1);
        }
        // Example: if the layout lacks login_btn, the first five lookups succeed and the sixth
        // breaks out with id set to R.id.login_btn. getResourceName then yields a name of the form
        // package:id/login_btn, which ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
