package com.prinovik.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import org.zalvino.iride.R
import java.util.Calendar

/**
 * Asks for a store review at most once a month, after a barcode was activated. Leaving the review
 * prompt, or having none to show, closes the activity.
 */
object PlayStoreReview {

    private fun currentMonth(): String {
        val calendar = Calendar.getInstance()
        return "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH)}"
    }

    /**
     * Decides whether a review may be asked for in this visit: not when one was already asked
     * this month.
     */
    fun requestReviewInfo(activity: Activity) {
        val lastPromptedMonth = DataPreference.readData(activity, DataPreference.LAST_PROMPTED_MONTH)
        DataPreference.writeData(
            activity,
            DataPreference.SHOULD_SHOW_APP_REVIEW_PROMPT,
            lastPromptedMonth != currentMonth()
        )
    }

    fun checkAndPromptForAppReview(activity: Activity) {
        if (!DataPreference.readDataBoolean(activity, DataPreference.SHOULD_SHOW_APP_REVIEW_PROMPT)) {
            activity.finish()
            return
        }
        DataPreference.writeData(activity, DataPreference.SHOULD_SHOW_APP_REVIEW_PROMPT, false)
        DataPreference.writeData(activity, DataPreference.LAST_PROMPTED_MONTH, currentMonth())
        AlertDialog.Builder(activity)
            .setTitle(R.string.app_review_title)
            .setMessage(R.string.app_review_message)
            .setPositiveButton(R.string.app_review_rate) { _, _ ->
                openStorePage(activity)
                activity.finish()
            }
            .setNegativeButton(R.string.app_review_later) { _, _ -> activity.finish() }
            .setOnCancelListener { activity.finish() }
            .show()
    }

    private fun openStorePage(activity: Activity) {
        val packageName = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            MyLog.e("PlayStoreReview", "No store app: ${e.message}")
        }
    }
}
