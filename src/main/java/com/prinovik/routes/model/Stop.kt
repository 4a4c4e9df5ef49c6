package com.prinovik.routes.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * A transit stop from the trip planner's stop index, also kept in StopTable when the user marks it
 * as a favorite. autoKey is the table's key and is 0 for a stop that was never stored.
 */
@Parcelize
data class Stop(
        var autoKey: Int = 0,
        @SerializedName("code")
        val code: String? = null,
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("lat")
        val lat: Double = 0.0,
        @SerializedName("locationType")
        val locationType: Int = 0,
        @SerializedName("lon")
        val lon: Double = 0.0,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("vehicleType")
        val vehicleType: Int = 0,
        @SerializedName("vehicleTypeSet")
        val vehicleTypeSet: Boolean = false,
        @SerializedName("wheelchairBoarding")
        val wheelchairBoarding: Int = 0,
        var isAddedInFavorite: Boolean = false
) : Parcelable {

    /**
     * The name shown in lists: "code - name", e.g. "12 - Main St", or the name alone when the stop
     * has no code.
     */
    val fullName: String?
        get() = if (code.isNullOrEmpty()) name else "$code - ${name ?: ""}"
}
