/*
 * Holds one ticketing event as mutable fields mapped by Gson, and prints selected fields as a
 * multi-line string.
 */
package com.prinovik.ticketing.models

import com.google.gson.annotations.SerializedName

class Events {
    var identifier : String? = null
    var clickedTime : Long = 0
    var amountRemaining : Float = 0.toFloat()
    var fare : Float = 0.toFloat()
    var type : String? = null
    /**
     * Gson maps this field to the JSON key _id.
     */
    @SerializedName("_id")
    var keyId : Int = 0
    /**
     * These strings start empty, not null like identifier, type and ticketId.
     */
    var direction="";
    var route="";
    var stationAddress="";
    var stationName="";
    var stationId="";
    var activityType="";
    var activationType="";
    var latitude="";
    var longitude="";
    var ticketId : String? = null
    /**
     * The three nullable fields are skipped when null; each entry begins with a newline.
     */
    override fun toString(): String {
        val buffer = StringBuffer()
        buffer.append("\n clickedTime :: $clickedTime")
        if (null != identifier) {
            buffer.append("\n identifier :: $identifier")
        }
        if (null != ticketId) {
            buffer.append("\n ticketId :: $ticketId")
        }
        buffer.append("\n amountRemaining :: $amountRemaining")
        buffer.append("\n fare :: $fare")
        if (null != type) {
            buffer.append("\n type :: $type")
        }
        return buffer.toString()
    }
}
