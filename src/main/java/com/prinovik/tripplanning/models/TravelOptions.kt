/*
 * Pairs a value string with a name string; both are required and immutable.
 */
package com.prinovik.tripplanning.models

data class TravelOptions (
    val value: String,
    val name: String
)
