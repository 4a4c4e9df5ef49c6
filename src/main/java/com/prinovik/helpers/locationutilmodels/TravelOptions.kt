/*
 * Pairs a value string with a display name, compared by both fields.
 */
package com.prinovik.helpers.locationutilmodels

data class TravelOptions(val value : String, val name : String)
