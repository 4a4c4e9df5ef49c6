/*
 * Gson model for an app-update check, with the minimum version and update flag nested in result.
 */
package com.prinovik.base.model

import com.google.gson.annotations.SerializedName

data class AppUpdateResponse(
    @SerializedName("message")
    var message: String,
    @SerializedName("result")
    var result: Result,
    @SerializedName("status")
    var status: String,
    @SerializedName("success")
    var success: Boolean
) {
    /**
     * Holds minAppVersion as a string and whether an update is needed.
     */
    data class Result(
        @SerializedName("minAppVersion")
        var minAppVersion: String,
        @SerializedName("update")
        var update: Boolean
    )
}
