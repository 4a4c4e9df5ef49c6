package com.prinovik.fare_cap.models

import com.google.gson.annotations.SerializedName

/**
 * A wallet's fare-cap setup: the fare sets, the cap tiers with what has accrued, and the thresholds
 * that link a tier to a fare set with the amount needed to reach the cap. Each part is kept in its
 * own table (Fareset, Captier, Threshold).
 */
data class FareCapResponse(
        @SerializedName("result")
        val result: Result? = null
) {
    data class Result(
            @SerializedName("faresets")
            val faresets: List<Fareset>? = null,
            @SerializedName("captiers")
            val captiers: List<Captier>? = null,
            @SerializedName("thresholds")
            val thresholds: List<Threshold>? = null
    ) {
        /**
         * amountNeeded is not a column: it is copied from a threshold for display.
         */
        class Fareset {
            @SerializedName("faresetId")
            var faresetId: Int = 0
            @SerializedName("name")
            var name: String? = null
            @SerializedName("order")
            var order: Int? = null
            var amountNeeded: Double? = null
        }

        /**
         * accuralStart and accuralEnd are epoch millis; amountNeeded is copied from a threshold.
         */
        data class Captier(
                @SerializedName("accuralEnd")
                var accuralEnd: Long? = null,
                @SerializedName("accuralStart")
                var accuralStart: Long? = null,
                @SerializedName("accuredAmount")
                var accuredAmount: Double? = null,
                @SerializedName("captierId")
                var captierId: Int = 0,
                @SerializedName("description")
                var description: String? = null,
                @SerializedName("name")
                var name: String? = null,
                @SerializedName("order")
                var order: Int? = null,
                @SerializedName("amountNeeded")
                var amountNeeded: Double? = null
        )

        data class Threshold(
                @SerializedName("amountNeeded")
                var amountNeeded: Double? = null,
                @SerializedName("captierId")
                var captierId: Int = 0,
                @SerializedName("faresetId")
                var faresetId: Int = 0
        )
    }
}
