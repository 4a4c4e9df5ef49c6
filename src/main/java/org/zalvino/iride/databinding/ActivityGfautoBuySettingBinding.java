/*
 * Gives typed access to the activity_gfauto_buy_setting screen, mixing plain views with bindings
 * for layouts nested inside it. bind looks up each required child by id in field order. For eight
 * key-value rows, the bottom bar and the toolbar, it fetches the child as a plain View and hands
 * it to the matching nested binding's bind. The finished set of views and nested bindings goes to
 * the private constructor. A missing child ends bind with a NullPointerException naming its id,
 * and the root is returned through getRoot.
 */
package org.zalvino.iride.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalvino.iride.R;

/**
 * Of the fifteen bound children, eight are KeyValueViewBinding rows, two are other nested
 * bindings, and five are plain widgets.
 */
public final class ActivityGfautoBuySettingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final KeyValueViewBinding accountHolderView;

    @NonNull
    public final TextView addOrChangePayment;

    @NonNull
    public final KeyValueViewBinding autoBuyAmount;

    @NonNull
    public final KeyValueViewBinding autoBuyAtView;

    @NonNull
    public final KeyValueViewBinding balanceView;

    @NonNull
    public final CoocooBarBinding bottomLayout;

    @NonNull
    public final KeyValueViewBinding creditCardView;

    @NonNull
    public final KeyValueViewBinding expireByView;

    @NonNull
    public final KeyValueViewBinding fareType;

    @NonNull
    public final TextView instructions;

    @NonNull
    public final TextView instructions2;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final KeyValueViewBinding statusView;

    @NonNull
    public final Button stopAutobuyButton;

    @NonNull
    public final ToolbarCancelBinding toolbarLogout;

    /**
     * Private; bind reaches it only when every one of the fifteen lookups has found a view and
     * every nested binding has been built.
     */
    private ActivityGfautoBuySettingBinding(@NonNull RelativeLayout rootView,
            @NonNull KeyValueViewBinding accountHolderView,
            @NonNull TextView addOrChangePayment, @NonNull KeyValueViewBinding autoBuyAmount,
            @NonNull KeyValueViewBinding autoBuyAtView,
            @NonNull KeyValueViewBinding balanceView, @NonNull CoocooBarBinding bottomLayout,
            @NonNull KeyValueViewBinding creditCardView,
            @NonNull KeyValueViewBinding expireByView, @NonNull KeyValueViewBinding fareType,
            @NonNull TextView instructions, @NonNull TextView instructions2,
            @NonNull ProgressBar progressBar, @NonNull KeyValueViewBinding statusView,
            @NonNull Button stopAutobuyButton, @NonNull ToolbarCancelBinding toolbarLogout) {
        this.rootView = rootView;
        this.accountHolderView = accountHolderView;
        this.addOrChangePayment = addOrChangePayment;
        this.autoBuyAmount = autoBuyAmount;
        this.autoBuyAtView = autoBuyAtView;
        this.balanceView = balanceView;
        this.bottomLayout = bottomLayout;
        this.creditCardView = creditCardView;
        this.expireByView = expireByView;
        this.fareType = fareType;
        this.instructions = instructions;
        this.instructions2 = instructions2;
        this.progressBar = progressBar;
        this.statusView = statusView;
        this.stopAutobuyButton = stopAutobuyButton;
        this.toolbarLogout = toolbarLogout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGfautoBuySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGfautoBuySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself. A non-null parent only supplies layout
        // params, and the explicit addView does the attach, so attachToParent set to true requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_gfauto_buy_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGfautoBuySettingBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the first missing view can be named in the error.
        int id;
        // The labeled block is exited early only through break, so falling out of it always means
        // a lookup failed and id names that lookup.
        missingId: {
            id = R.id.account_holder_view;
            // The child is fetched as a plain View, because its typed access comes from the nested
            // binding built right after the null check.
            View accountHolderView = ViewBindings.findChildViewById(rootView, id);
            if (accountHolderView == null) {
                break missingId;
            }
            // The nested bind runs only after the null check passes, so it is never handed a null
            // view.
            KeyValueViewBinding binding_accountHolderView = KeyValueViewBinding.bind(accountHolderView);

            id = R.id.add_or_change_payment;
            TextView addOrChangePayment = ViewBindings.findChildViewById(rootView, id);
            if (addOrChangePayment == null) {
                break missingId;
            }

            id = R.id.auto_buy_amount;
            View autoBuyAmount = ViewBindings.findChildViewById(rootView, id);
            if (autoBuyAmount == null) {
                break missingId;
            }
            KeyValueViewBinding binding_autoBuyAmount = KeyValueViewBinding.bind(autoBuyAmount);

            id = R.id.auto_buy_at_view;
            View autoBuyAtView = ViewBindings.findChildViewById(rootView, id);
            if (autoBuyAtView == null) {
                break missingId;
            }
            KeyValueViewBinding binding_autoBuyAtView = KeyValueViewBinding.bind(autoBuyAtView);

            id = R.id.balance_view;
            View balanceView = ViewBindings.findChildViewById(rootView, id);
            if (balanceView == null) {
                break missingId;
            }
            KeyValueViewBinding binding_balanceView = KeyValueViewBinding.bind(balanceView);

            id = R.id.bottom_layout;
            View bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }
            CoocooBarBinding binding_bottomLayout = CoocooBarBinding.bind(bottomLayout);

            id = R.id.credit_card_view;
            View creditCardView = ViewBindings.findChildViewById(rootView, id);
            if (creditCardView == null) {
                break missingId;
            }
            KeyValueViewBinding binding_creditCardView = KeyValueViewBinding.bind(creditCardView);

            id = R.id.expire_by_view;
            View expireByView = ViewBindings.findChildViewById(rootView, id);
            if (expireByView == null) {
                break missingId;
            }
            KeyValueViewBinding binding_expireByView = KeyValueViewBinding.bind(expireByView);

            id = R.id.fare_type;
            View fareType = ViewBindings.findChildViewById(rootView, id);
            if (fareType == null) {
                break missingId;
            }
            KeyValueViewBinding binding_fareType = KeyValueViewBinding.bind(fareType);

            id = R.id.instructions;
            TextView instructions = ViewBindings.findChildViewById(rootView, id);
            if (instructions == null) {
                break missingId;
            }

            id = R.id.instructions2;
            TextView instructions2 = ViewBindings.findChildViewById(rootView, id);
            if (instructions2 == null) {
                break missingId;
            }

            // This id, progressBar, is the same one the login binding uses, so both layouts
            // declare a view under it.
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.status_view;
            View statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }
            KeyValueViewBinding binding_statusView = KeyValueViewBinding.bind(statusView);

            id = R.id.stop_autobuy_button;
            Button stopAutobuyButton = ViewBindings.findChildViewById(rootView, id);
            if (stopAutobuyButton == null) {
                break missingId;
            }

            id = R.id.toolbar_logout;
            View toolbarLogout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLogout == null) {
                break missingId;
            }
            ToolbarCancelBinding binding_toolbarLogout = ToolbarCancelBinding.bind(toolbarLogout);

            // The root is cast to RelativeLayout only here, after all children and nested bindings
            // exist, so a wrongly typed root fails after the lookups succeed.
            return new ActivityGfautoBuySettingBinding((RelativeLayout) rootView,
                    binding_accountHolderView, addOrChangePayment, binding_autoBuyAmount,
                    binding_autoBuyAtView, binding_balanceView, binding_bottomLayout,
                    binding_creditCardView, binding_expireByView, binding_fareType, instructions,
                    instructions2, progressBar, binding_statusView, stopAutobuyButton,
                    binding_toolbarLogout);
        }
        // Example: if status_view is absent, the lookups from account_holder_view through
        // progressBar succeed. id is then R.id.status_view, and the exception message ends with
        // package:id/status_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
