/*
 * Gives typed access to twenty views of the fragment_settings layout, whose root is a
 * ConstraintLayout. The children are text views, layouts for home, school and work addresses with
 * their remove text views, a switch, a button and a scroll container. Inflation through either
 * overload ends in bind, which checks the nineteen child IDs one after another and constructs the
 * object only when every one is found. The first missing ID, in the order the lookups run, is
 * turned into a resource name and reported in a NullPointerException; views further down the list
 * are not checked. All fields are final and assigned once in the private constructor.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import org.zalvino.iride.R;

public final class FragmentSettingsBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout addressLayout;

    @NonNull
    public final LinearLayout biometricLayout;

    @NonNull
    public final MaterialButton deleteAccountButton;

    @NonNull
    public final LinearLayout homeLayout;

    @NonNull
    public final TextView removeTextviewHome;

    @NonNull
    public final TextView removeTextviewSchool;

    @NonNull
    public final TextView removeTextviewWork;

    @NonNull
    public final LinearLayout schoolLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView settingsChangeEmail;

    @NonNull
    public final TextView settingsChangePassword;

    @NonNull
    public final TextView settingsProfile;

    @NonNull
    public final TextView settingsStoredAddress;

    /**
     * The platform android.widget.Switch class. bind assigns whatever view carries
     * R.id.switchButton to this type, so a view of another class there throws ClassCastException.
     */
    @NonNull
    public final Switch switchButton;

    @NonNull
    public final TextView textAddressHome;

    @NonNull
    public final TextView textAddressSchool;

    @NonNull
    public final TextView textAddressWork;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout workLayout;

    /**
     * Arguments are positional and mostly share types, so the order here must match the call in
     * bind exactly; swapping two TextView arguments would compile and bind the wrong views.
     */
    private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout addressLayout, @NonNull LinearLayout biometricLayout,
            @NonNull MaterialButton deleteAccountButton, @NonNull LinearLayout homeLayout,
            @NonNull TextView removeTextviewHome, @NonNull TextView removeTextviewSchool,
            @NonNull TextView removeTextviewWork, @NonNull LinearLayout schoolLayout,
            @NonNull ScrollView scrollView, @NonNull TextView settingsChangeEmail,
            @NonNull TextView settingsChangePassword, @NonNull TextView settingsProfile,
            @NonNull TextView settingsStoredAddress, @NonNull Switch switchButton,
            @NonNull TextView textAddressHome, @NonNull TextView textAddressSchool,
            @NonNull TextView textAddressWork, @NonNull TextView title,
            @NonNull LinearLayout workLayout) {
        this.rootView = rootView;
        this.addressLayout = addressLayout;
        this.biometricLayout = biometricLayout;
        this.deleteAccountButton = deleteAccountButton;
        this.homeLayout = homeLayout;
        this.removeTextviewHome = removeTextviewHome;
        this.removeTextviewSchool = removeTextviewSchool;
        this.removeTextviewWork = removeTextviewWork;
        this.schoolLayout = schoolLayout;
        this.scrollView = scrollView;
        this.settingsChangeEmail = settingsChangeEmail;
        this.settingsChangePassword = settingsChangePassword;
        this.settingsProfile = settingsProfile;
        this.settingsStoredAddress = settingsStoredAddress;
        this.switchButton = switchButton;
        this.textAddressHome = textAddressHome;
        this.textAddressSchool = textAddressSchool;
        this.textAddressWork = textAddressWork;
        this.title = title;
        this.workLayout = workLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the returned root is detached and has no layout parameters
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching, and addView below does the
        // attaching; parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            // Attaching after inflation adds the root as the parent's last child.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the error path can report the ID that failed.
        int id;
        // Break target for all nineteen checks; falling out of this block means one lookup
        // returned null.
        missingId: {
            // Lookups run in this fixed order, and a failure here stops the method before any
            // later ID is tried.
            id = R.id.address_layout;
            LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
            if (addressLayout == null) {
                break missingId;
            }

            id = R.id.biometric_layout;
            LinearLayout biometricLayout = ViewBindings.findChildViewById(rootView, id);
            if (biometricLayout == null) {
                break missingId;
            }

            id = R.id.deleteAccountButton;
            // findChildViewById is generic in its return type, so this assignment casts. A view
            // with this ID that is not a MaterialButton throws ClassCastException rather than the
            // missing-view error.
            MaterialButton deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountButton == null) {
                break missingId;
            }

            id = R.id.home_layout;
            LinearLayout homeLayout = ViewBindings.findChildViewById(rootView, id);
            if (homeLayout == null) {
                break missingId;
            }

            id = R.id.remove_textview_home;
            TextView removeTextviewHome = ViewBindings.findChildViewById(rootView, id);
            if (removeTextviewHome == null) {
                break missingId;
            }

            id = R.id.remove_textview_school;
            TextView removeTextviewSchool = ViewBindings.findChildViewById(rootView, id);
            if (removeTextviewSchool == null) {
                break missingId;
            }

            id = R.id.remove_textview_work;
            TextView removeTextviewWork = ViewBindings.findChildViewById(rootView, id);
            if (removeTextviewWork == null) {
                break missingId;
            }

            id = R.id.school_layout;
            LinearLayout schoolLayout = ViewBindings.findChildViewById(rootView, id);
            if (schoolLayout == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.settings_change_email;
            TextView settingsChangeEmail = ViewBindings.findChildViewById(rootView, id);
            if (settingsChangeEmail == null) {
                break missingId;
            }

            id = R.id.settings_change_password;
            TextView settingsChangePassword = ViewBindings.findChildViewById(rootView, id);
            if (settingsChangePassword == null) {
                break missingId;
            }

            id = R.id.settings_profile;
            TextView settingsProfile = ViewBindings.findChildViewById(rootView, id);
            if (settingsProfile == null) {
                break missingId;
            }

            id = R.id.settings_stored_address;
            TextView settingsStoredAddress = ViewBindings.findChildViewById(rootView, id);
            if (settingsStoredAddress == null) {
                break missingId;
            }

            id = R.id.switchButton;
            Switch switchButton = ViewBindings.findChildViewById(rootView, id);
            if (switchButton == null) {
                break missingId;
            }

            id = R.id.text_address_home;
            TextView textAddressHome = ViewBindings.findChildViewById(rootView, id);
            if (textAddressHome == null) {
                break missingId;
            }

            id = R.id.text_address_school;
            TextView textAddressSchool = ViewBindings.findChildViewById(rootView, id);
            if (textAddressSchool == null) {
                break missingId;
            }

            id = R.id.text_address_work;
            TextView textAddressWork = ViewBindings.findChildViewById(rootView, id);
            if (textAddressWork == null) {
                break missingId;
            }

            // These are the last two IDs checked; if both title and work_layout were missing, only
            // title would be named in the exception.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.work_layout;
            LinearLayout workLayout = ViewBindings.findChildViewById(rootView, id);
            if (workLayout == null) {
                break missingId;
            }

            // Reached only after all nineteen lookups returned non-null views; the cast requires
            // the root itself to be a ConstraintLayout.
            return new FragmentSettingsBinding((ConstraintLayout) rootView, addressLayout,
                    biometricLayout, deleteAccountButton, homeLayout, removeTextviewHome,
                    removeTextviewSchool, removeTextviewWork, schoolLayout, scrollView,
                    settingsChangeEmail, settingsChangePassword, settingsProfile,
                    settingsStoredAddress, switchButton, textAddressHome, textAddressSchool,
                    textAddressWork, title, workLayout);
        }
        // getResourceName converts the numeric ID into its package-qualified name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
