/*
 * Holds one stop's name and identifiers, its coordinates, its arrival and departure as Long
 * values, and its position indexes.
 */
package com.prinovik.helpers.locationutilmodels

data class Stops(
    val name: String,
    val stopId: String,
    val stopCode: String,
    val lon: Double,
    val lat: Double,
    val arrival: Long,
    val departure: Long,
    val stopIndex: Int,
    val stopSequence: Int,
    val vertexType:Int
)
