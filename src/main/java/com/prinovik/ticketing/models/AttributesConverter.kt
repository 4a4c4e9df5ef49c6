package com.prinovik.ticketing.models

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores a wallet content's Attributes in one text column as JSON, and reads them back.
 */
object AttributesConverter {

    @JvmStatic
    fun fromString(value: String?): Attributes? {
        val type = object : TypeToken<Attributes>() {}.type
        // Null input returns null.
        return Gson().fromJson(value, type)
    }

    @JvmStatic
    fun fromArrayList(attributes: Attributes?): String? {
        // Null attributes are stored as NULL.
        return attributes?.let { Gson().toJson(it) }
    }
}
