/*
 * Describes a transit route and the agency that runs it as immutable values, with each property
 * bound to a JSON key through its SerializedName annotation so Gson can read and write it.
 */
package com.prinovik.routes.model

import com.google.gson.annotations.SerializedName

/**
 * Numeric and flag properties default to 0 or false, the same as the JVM defaults, so an absent
 * key gives the same value whether or not the constructor runs; url is the only nullable property.
 */
data class UniqueRoute(
        @SerializedName("agency")
        val agency: Agency,
        @SerializedName("color")
        val color: String,
        @SerializedName("routeBikesAllowed")
        val routeBikesAllowed: Int=0,
        @SerializedName("sortOrderSet")
        val sortOrderSet: Boolean=false,
        @SerializedName("type")
        val type: Int=0,
        @SerializedName("textColor")
        val textColor: String,
        @SerializedName("url")
        val url: String?,
        @SerializedName("eligibilityRestricted")
        val eligibilityRestricted: Int = 0,
        @SerializedName("sortOrder")
        val sortOrder: Int = 0,
        @SerializedName("bikesAllowed")
        val bikesAllowed: Int = 0,
        @SerializedName("id")
        val id: String,
        @SerializedName("shortName")
        val shortName: String,
        @SerializedName("longName")
        val longName: String,
        @SerializedName("desc")
        val desc: String
) {

        /**
         * Nested agency record with contact, time zone, language and web details, each declared as
         * a non-null String.
         */
        data class Agency(
                @SerializedName("phone")
                val phone: String,
                @SerializedName("timezone")
                val timezone: String,
                @SerializedName("fareUrl")
                val fareUrl: String,
                @SerializedName("name")
                val name: String,
                @SerializedName("id")
                val id: String,
                @SerializedName("lang")
                val lang: String,
                @SerializedName("url")
                val url: String
        )
}
