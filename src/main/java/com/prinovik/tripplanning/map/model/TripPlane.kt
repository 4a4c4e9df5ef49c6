/*
 * Describes the response of a trip-planning request as nested Kotlin data classes that Gson fills
 * from JSON, with field names matching the JSON keys. The root TripPlane holds the nullable plan,
 * error and three always-present blocks. A Plan leads through its itineraries to their legs and
 * stops. Each Itinerary may carry a Fare, which uses the shared Price type both for its total and
 * for each per-route entry. The nested From and To types are told apart only by where they are
 * nested.
 */
package com.prinovik.tripplanning.map.model

import com.google.gson.annotations.SerializedName

/**
 * Both plan and error are nullable, so callers must check each before reading routes or failure
 * details.
 */
data class TripPlane(
    val debugOutput: DebugOutput,
    val elevationMetadata: ElevationMetadata,
    val plan: Plan?,
    val requestParameters: RequestParameters,
    val error: Error?
) {

    /**
     * Holds timing and timeout figures reported alongside the plan; nothing here reads them.
     */
    data class DebugOutput(
        val pathCalculationTime: Int,
        val pathTimes: List<Int>,
        val precalculationTime: Int,
        val renderingTime: Int,
        val timedOut: Boolean,
        val totalTime: Int
    )

    /**
     * Carries the elevation reference data sent with each response.
     */
    data class ElevationMetadata(
        val ellipsoidToGeoidDifference: Double,
        val geoidElevation: Boolean
    )

    /**
     * Groups the overall origin and destination with the alternative itineraries between them. An
     * empty itineraries list is representable.
     */
    data class Plan(
        val date: Long,
        val from: From,
        val itineraries: List<Itinerary>,
        val to: To
    ) {
        /**
         * Plan-level origin, with no stop identifiers or arrival and departure times, unlike the
         * leg-level From.
         */
        data class From(
            val lat: Double,
            val lon: Double,
            val name: String,
            val orig: String,
            val vertexType: String
        )

        /**
         * A cost built through the constructor defaults to the regular fare's cents, or to null
         * when fare is null. It is a var, so it can be replaced after construction.
         */
        data class Itinerary(
            val duration: Int,
            val elevationGained: Double,
            val elevationLost: Double,
            val endTime: Long,
            val legs: List<Leg>,
            val startTime: Long,
            val tooSloped: Boolean,
            val transfers: Int,
            val transitTime: Int,
            val waitingTime: Int,
            val walkDistance: Double,
            val walkLimitExceeded: Boolean,
            val walkTime: Int,
            val fare: Fare?,
            var cost: Int? = fare?.fare?.regular?.cents,
        ) {
            /**
             * A single segment of an itinerary. Here routeId, tripId and intermediateStops are the
             * only nullable fields.
             */
            data class Leg(
                val agencyId: String,
                val agencyName: String,
                val agencyTimeZoneOffset: Int,
                val agencyUrl: String,
                val arrivalDelay: Int,
                val departureDelay: Int,
                val distance: Double,
                val duration: Double,
                val endTime: Long,
                val from: From,
                val headsign: String,
                val interlineWithPreviousLeg: Boolean,
                val intermediateStops: List<IntermediateStop>?,
                val legGeometry: LegGeometry,
                val mode: String,
                val pathway: Boolean,
                val realTime: Boolean,
                val rentedBike: Boolean,
                val route: String,
                val routeColor: String,
                val routeId: String?,
                val routeShortName: String,
                val routeTextColor: String,
                val routeType: Int,
                val serviceDate: String,
                val startTime: Long,
                val steps: List<Any>,
                val to: To,
                val transitLeg: Boolean,
                val tripBlockId: String,
                val tripId: String?
            ) {
                /**
                 * Leg start point, with both arrival and departure times plus stop identifiers and
                 * ordering fields.
                 */
                data class From(
                    val arrival: Long,
                    val departure: Long,
                    val lat: Double,
                    val lon: Double,
                    val name: String,
                    val stopCode: String,
                    val stopId: String,
                    val stopIndex: Int,
                    val stopSequence: Int,
                    val vertexType: String
                )

                /**
                 * Has the same fields as the leg-level From and is listed for each stop passed
                 * between the leg's endpoints.
                 */
                data class IntermediateStop(
                    val arrival: Long,
                    val departure: Long,
                    val lat: Double,
                    val lon: Double,
                    val name: String,
                    val stopCode: String,
                    val stopId: String,
                    val stopIndex: Int,
                    val stopSequence: Int,
                    val vertexType: String
                )

                /**
                 * Pairs a length count with the leg geometry kept as one string.
                 */
                data class LegGeometry(
                    val length: Int,
                    val points: String
                )

                /**
                 * Leg end point, which has arrival but no departure time and adds orig, unlike the
                 * leg-level From.
                 */
                data class To(
                    val arrival: Long,
                    val lat: Double,
                    val lon: Double,
                    val name: String,
                    val orig: String,
                    val stopCode: String,
                    val stopId: String,
                    val stopIndex: Int,
                    val stopSequence: Int,
                    val vertexType: String
                )
            }

            /**
             * Pairs the total regular fare with its per-route breakdown.
             */
            data class Fare(
                val fare: NFare,
                @SerializedName("details")
                val details: Details
            ) {
                /**
                 * Wraps the regular total in a Price, which is the value the itinerary cost
                 * defaults from.
                 */
                data class NFare(
                    @SerializedName("regular")
                    val regular: Price
                )

                /**
                 * The regular list is nullable, and an empty ArrayList is its constructor default.
                 */
                data class Details(
                    @SerializedName("regular")
                    val regular: List<Regular>? = ArrayList()
                ) {
                    /**
                     * One fare component, with its price and the routes it covers. fareId defaults
                     * to an empty string.
                     */
                    data class Regular(
                        @SerializedName("routes")
                        val routes: List<String>?,
                        @SerializedName("fareId")
                        val fareId: String = "",
                        @SerializedName("price")
                        val price: Price,
                    )
                }
            }
        }

        /**
         * Plan-level destination, with the same fields as the plan-level From.
         */
        data class To(
            val lat: Double,
            val lon: Double,
            val name: String,
            val orig: String,
            val vertexType: String
        )
    }

    /**
     * Every field is private and defaults to null, so outside code can only compare, hash or print
     * an Error through the generated data class members.
     */
    data class Error(
        private val id: Int? = null,
        private val msg: String? = null,
        private val message: String? = null,
        private val noPath: Boolean? = null
    )

    /**
     * All request values, including numbers and flags, are held as Strings, so callers have to
     * parse them before use.
     */
    data class RequestParameters(
        val arriveBy: String,
        val date: String,
        val fromPlace: String,
        val maxWalkDistance: String,
        val mode: String,
        val numItineraries: String,
        val optimize: String,
        val showIntermediateStops: String,
        val time: String,
        val toPlace: String,
        val wheelchair: String
    )

    /**
     * Shared by fare totals and per-route fare entries.
     */
    data class Price(
        @SerializedName("cents")
        val cents: Int = 0, //The cost in cents
        @SerializedName("currency")
        val currency: Currency
    ) {
        /**
         * Every currency field has a default, an empty string or 0.
         */
        data class Currency(
            @SerializedName("symbol")
            val symbol: String = "",
            @SerializedName("currency")
            val currency: String = "",
            @SerializedName("defaultFractionDigits")
            val defaultFractionDigits: Int = 0,
            @SerializedName("currencyCode")
            val currencyCode: String = ""
        )
    }

}
