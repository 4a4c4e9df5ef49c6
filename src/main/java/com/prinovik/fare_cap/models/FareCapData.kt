/*
 * Pairs one cap tier with its fare sets; both are optional.
 */
package com.prinovik.fare_cap.models

data class FareCapData(
    val captier: FareCapResponse.Result.Captier? = null,
    val faresets: List<FareCapResponse.Result.Fareset?>? = null
)
