/*
 * Holds a center coordinate, a bounding box given by its lower-left and upper-right corners, a
 * list of travel options and three availability flags.
 */
package com.prinovik.helpers.locationutilmodels

data class Default(
    val centerLatitude: Double,
    val centerLongitude: Double,
    val hasParkRide: Boolean,
    val travelOptions: ArrayList<TravelOptions>,
    val lowerLeftLongitude: Double,
    val lowerLeftLatitude: Double,
    val upperRightLongitude: Double,
    val upperRightLatitude: Double,
        val hasBikeSharing: Boolean,
    val hasBikePark: Boolean

)
