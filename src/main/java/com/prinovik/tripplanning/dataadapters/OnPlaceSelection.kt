package com.prinovik.tripplanning.dataadapters

import com.google.android.libraries.places.api.model.AutocompletePrediction

/**
 * Receives the prediction tapped in PlacesAdapter with the address type the adapter was made for.
 */
interface OnPlaceSelection {
    fun onPlaceSelected(item: AutocompletePrediction, type: Int)
}
