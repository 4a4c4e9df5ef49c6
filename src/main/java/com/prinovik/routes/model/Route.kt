package com.prinovik.routes.model

import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

import kotlinx.parcelize.Parcelize

/**
 * A transit route from the trip planner's route index, also kept in RouteTable when the user marks
 * it as a favorite. autoKey is the table's key and is 0 for a route that was never stored.
 */
@Parcelize
data class Route(
        var autoKey: Int = 0,
        @SerializedName("agency")
        val agency: Agency? = null,
        @SerializedName("bikesAllowed")
        val bikesAllowed: Int = 0,
        @SerializedName("color")
        val color: String? = null,
        @SerializedName("id")
        val id: String = "",
        @SerializedName("longName")
        val longName: String? = null,
        @SerializedName("routeBikesAllowed")
        val routeBikesAllowed: Int = 0,
        @SerializedName("shortName")
        val shortName: String? = null,
        @SerializedName("sortOrder")
        val sortOrder: Int = 0,
        @SerializedName("sortOrderSet")
        val sortOrderSet: Boolean = false,
        @SerializedName("textColor")
        val textColor: String? = null,
        @SerializedName("alertTopic")
        val alertTopic: String? = null,
        @SerializedName("type")
        val type: Int = 0,
        var isAddedInFavorite: Boolean = false
) : Parcelable {

    /**
     * The name shown in lists: "shortName - longName", e.g. "12 - Main St", or the long name alone
     * when the route has no short name.
     */
    val fullName: String
        get() = if (shortName.isNullOrEmpty()) longName.orEmpty() else "$shortName - ${longName.orEmpty()}"

    /**
     * The route's agency; the app reads none of its fields.
     */
    @Parcelize
    class Agency : Parcelable

    /**
     * Stores the agency in one text column as JSON, and reads it back.
     */
    object AgencyConverter {
        @JvmStatic
        fun fromString(value: String?): Agency? {
            val type = object : TypeToken<Agency>() {}.type
            // Null input returns null.
            return Gson().fromJson(value, type)
        }

        @JvmStatic
        fun fromModel(agency: Agency?): String? {
            // A null agency is stored as NULL.
            return agency?.let { Gson().toJson(it) }
        }
    }
}
