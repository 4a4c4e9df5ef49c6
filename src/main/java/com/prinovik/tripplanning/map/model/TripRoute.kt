/*
 * Holds a route's length together with its points packed into one string.
 */
package com.prinovik.tripplanning.map.model

data class TripRoute(val length: Int, val points: String)
