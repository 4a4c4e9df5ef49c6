/*
 * Keeps the device's Firebase topic subscriptions in line with the push config saved in
 * AppPreferences and the user's own opt-outs. For the system and agency alert topics, handle
 * subscribes when the config enables the topic and the user hasn't switched it off, and
 * unsubscribes otherwise. A topic missing from the config is left untouched. Route topics are
 * switched separately through enableDisableSubsRoutesTopic.
 */
package com.prinovik.notification

import android.content.Context
import android.util.Log

import com.prinovik.base.model.AppConfigResponse
import com.prinovik.routes.model.Route
import com.prinovik.utils.AppPreferences
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson

object PushNotificationHandler {
    const val TAG = "PushNotificationHandler"
    fun handle(mContext: Context) {
        // Example: with systemAlertsTopic set, enableSystemAlerts true and the stored
        // systemAlertsTopic flag false, the device subscribes. If that flag is true or
        // enableSystemAlerts is false, it unsubscribes. Each getTopics call parses the stored JSON
        // again.
        if (getTopics(mContext)?.systemAlertsTopic != null) {
            if (!isUserDisabledSystemAlerts(mContext) && getTopics(mContext)!!.enableSystemAlerts) {

                enableDisableSubsTopic(true, getTopics(mContext)?.systemAlertsTopic)
            } else {

                enableDisableSubsTopic(false, getTopics(mContext)?.systemAlertsTopic)

            }
        }
        if (getTopics(mContext)?.agencyAlertsTopic != null) {
            if (!isUserDisabledAgencyAlerts(mContext) && getTopics(mContext)!!.enableAgencyAlerts) {

                enableDisableSubsTopic(true, getTopics(mContext)?.agencyAlertsTopic)
            } else {
                enableDisableSubsTopic(false, getTopics(mContext)?.agencyAlertsTopic)
            }
        }
    }

    fun getTopics(mContext: Context): AppConfigResponse.Pushnotifications? {
        // A stored value of No_Data_Assigned means no config was saved, and null is then returned
        // without parsing.
        return if (AppPreferences.readData(mContext, "pushnotifications") != "No_Data_Assigned")
            Gson().fromJson(
                AppPreferences.readData(mContext, "pushnotifications"),
                AppConfigResponse.Pushnotifications::class.java
            )
        else
            null
    }

    /**
     * Subscribing and unsubscribing run asynchronously and the result is only logged, so a failure
     * is neither retried nor reported to the caller. A null topic does nothing.
     */
    fun enableDisableSubsTopic(enable: Boolean, topicName: String?) {
        if (topicName != null) {
            if (enable) {
                FirebaseMessaging.getInstance().subscribeToTopic(topicName)
                    .addOnCompleteListener { task ->
                        Log.d(
                            TAG,
                            "Subscriptions " + (if (!task.isSuccessful) "Failed" else "Success") + " ::" + topicName
                        )
                    }
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topicName)
                    .addOnCompleteListener { task ->
                        Log.d(
                            TAG,
                            "UnSubscriptions  " + (if (!task.isSuccessful) "Failed" else "Success") + " ::" + topicName
                        )
                    }
            }
        }
    }

    fun isUserDisabledAgencyAlerts(requireContext: Context): Boolean {
        return AppPreferences.readDataBoolean(requireContext, "agencyAlertsTopic")
    }

    fun isUserDisabledSystemAlerts(requireContext: Context): Boolean {
        return AppPreferences.readDataBoolean(requireContext, "systemAlertsTopic")
    }

    /**
     * A null list does nothing. Each route's topic goes through enableDisableSubsTopic, so null
     * topics are skipped.
     */
    fun enableDisableSubsRoutesTopic(checked: Boolean, routes: List<Route>?) {
        routes?.forEach { route ->
            enableDisableSubsTopic(checked, route.alertTopic)
        }
    }

    fun isUserDisabledRoutesAlerts(requireContext: Context): Boolean {
        return AppPreferences.readDataBoolean(requireContext, "routesNotification")
    }
}
