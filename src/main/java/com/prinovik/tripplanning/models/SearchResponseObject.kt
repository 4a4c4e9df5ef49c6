package com.prinovik.tripplanning.models

import com.google.gson.annotations.SerializedName

/**
 * One place found by the address search: its display name and coordinates.
 */
class SearchResponseObject {
    @SerializedName("display_name")
    var displayName: String = ""
    @SerializedName("lat")
    var lat: Double = 0.0
    @SerializedName("lon")
    var lon: Double = 0.0
}
