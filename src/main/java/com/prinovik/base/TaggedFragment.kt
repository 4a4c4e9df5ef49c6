package com.prinovik.base

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import com.prinovik.utils.AppCenterAnalytics
import com.prinovik.utils.DataPreference
import com.prinovik.utils.setupForAccessibility
import com.microsoft.appcenter.analytics.Analytics

/**
 * Base fragment from which all fragments should inherit from.
 * Place here all methods and parameters that need to be used in
 * all fragments
 */
abstract class TaggedFragment : Fragment() {
    var fragmentTag: String? = null
    var isViewPager: Boolean = false
    var isAccountBased: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.d("ActivityName :F:", javaClass.simpleName)

        // Set up for accessibility's sake
        setupForAccessibility(childFragmentManager)

        // The same instance is kept across configuration changes, so these fields survive
        // rotation. isAccountBased is true when either stored preference matches, ignoring case.
        retainInstance = true

        // Check if the account is account based
        isAccountBased =
            DataPreference.readData(requireActivity(), "account_Type").equals(
                "Account-Based",
                ignoreCase = true
            ) ||
                    DataPreference.readData(requireActivity(), "profile_type").equals(
                        "ACCOUNT_BASED",
                        ignoreCase = true
                    )
    }

    /**
     * Call on resume and set the help message if one exists.
     */
    override fun onResume() {
        super.onResume()

        // The host must be a BaseActivity, or this cast throws. Pages inside a view pager leave
        // the help text untouched. With no matching entry, the text is set to an empty string.
        if (!isViewPager) {
            (activity as BaseActivity).setFragmentHelperResource((activity as BaseActivity).helpTextResponse?.getHelpTextName(javaClass.simpleName).orEmpty())
        }
        // Send event
        Analytics.trackEvent(AppCenterAnalytics.getAnalyticsEvent(javaClass.simpleName))
    }

    /**
     * Start an activity from within a Fragment.
     * &#64;COMMON_CODE - DO NOT MODIFY IN INDIVIDUAL ACTIVITIES
     *
     * @param intent
     */
    fun startActivity(intent: Intent?, key: String? = null) {
        (activity as BaseActivity).startActivity(intent, key)
    }

    /**
     * Starts the activity from the application context as a new task
     *
     * @param intent
     */
    override fun startActivity(intent: Intent) {
        // Nothing starts while the fragment is detached. Starting from the application context
        // requires FLAG_ACTIVITY_NEW_TASK, so the new activity is not tied to this fragment.
        if (isAdded) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity?.applicationContext?.startActivity(intent)
        }
    }
}
