/*
 * Gson-mapped holder: SerializedName binds snake_case JSON keys to camelCase properties, while the
 * unannotated testmode matches its own name.
 */
package com.prinovik.purchase.models

import com.google.gson.annotations.SerializedName

data class Ds
    (
    @SerializedName("country_code")
    var countryCode: String?,
    @SerializedName("currency_code")
    var currencyCode: String?,
    @SerializedName("merchant_name")
    var merchantName: String?,
    @SerializedName("supported_cards")
    var supportedCards : String?,
    var testmode: String?
)
