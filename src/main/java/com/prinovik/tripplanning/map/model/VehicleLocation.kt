/*
 * Holds one reported vehicle position with its route, trip, timestamp and labels.
 */
package com.prinovik.tripplanning.map.model

data class VehicleLocation(
    var latitude: Double,
    val longitude: Double,
    val route: String,
    val timestamp: Int,
    val trip: String,
    val vehicleId: String,
    val vehicleLabel: String
)
