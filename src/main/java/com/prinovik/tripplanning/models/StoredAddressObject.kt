/*
 * Mirrors the fields of Stops as a mutable class for Gson; each SerializedName keeps the JSON key
 * equal to the Kotlin property name, and every field starts at zero or an empty string.
 */
package com.prinovik.tripplanning.models

import com.google.gson.annotations.SerializedName

/**
 * Unlike Stops, every property here is non-nullable, and a key absent from the JSON leaves its
 * initializer value.
 */
class StoredAddressObject {
    @SerializedName("arrival")
    var arrival: Long = 0
    @SerializedName("departure")
    var departure: Long = 0
    @SerializedName("lat")
    var lat: Double =0.0
    @SerializedName("lon")
    var lon: Double =0.0
    @SerializedName("stopIndex")
    var stopIndex: Int = 0
    @SerializedName("stopSequence")
    var stopSequence: Int = 0
    @SerializedName("vertexType")
    var vertexType: Int = 0
    @SerializedName("stopId")
    var stopId: String = ""
    @SerializedName("name")
    var name: String = ""
    @SerializedName("stopCode")
    var stopCode: String = ""
}
