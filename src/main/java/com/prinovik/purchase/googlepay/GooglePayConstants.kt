/*
 * Supplies the values PaymentsUtil writes into Google Pay request JSON: the API version, the price
 * status, the fallback card networks and the auth methods.
 */
package com.prinovik.purchase.googlepay

object GooglePayConstants {

    var API_VERSION_MINOR = 0
    var API_VERSION = 2
    const val TOTAL_PRICE_STATUS = "FINAL"
    var BILLING_ADDRESS_REQUIRED = true
    val SUPPORTED_NETWORKS_LIST: List<String> =
      listOf("AMEX",
      "DISCOVER",
      "JCB",
      "MASTERCARD",
      "VISA")

    val SUPPORTED_METHODS = listOf("PAN_ONLY", "CRYPTOGRAM_3DS")
    /**
     * PaymentsUtil matches backend card names to the enum name, ignoring case, and sends type; a
     * DINERS_CLUB match is skipped.
     */
    enum class CardType(val type:String) {
      AMERICAN_EXPRESS("AMEX"),
      VISA("VISA"),
      MASTER_CARD("MASTERCARD"),
      DISCOVER("DISCOVER"),
      DINERS_CLUB("DINERS_CLUB"),
      JCB("JCB")
    }

}
