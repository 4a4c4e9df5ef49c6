package com.prinovik.routes.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * One pattern (a stop sequence) of a route, from the route's pattern index. name may carry HTML.
 */
@Parcelize
data class RoutePatterns(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("name")
        val name: String? = null
) : Parcelable
