/*
 * Converts a Card to and from a JSON string with Gson, creating a new Gson instance on each call.
 */
package com.prinovik.autobuy.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object CardCoverter {
            @JvmStatic
            fun fromString(value: String): Card {
                // The TypeToken gives Gson the Card type to build.
                val listType = object : TypeToken<Card>() {}.type
                return Gson().fromJson(value, listType)
            }

            @JvmStatic
            fun fromModel(card: Card): String {
                return Gson().toJson(card)
            }
}
