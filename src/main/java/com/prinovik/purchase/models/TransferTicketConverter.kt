/*
 * Converts a TransferTicket to and from a JSON string with Gson, building a new Gson instance on
 * each call.
 */
package com.prinovik.purchase.models

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object TransferTicketConverter {

    @JvmStatic
    fun fromString(value: String?): TransferTicket? {
        val type = object : TypeToken<TransferTicket>() {}.type
        // Gson returns null when value is null.
        return Gson().fromJson(value, type)
    }

    @JvmStatic
    fun fromModel(transferTicket: TransferTicket?): String {
        return Gson().toJson(transferTicket)
    }
}
