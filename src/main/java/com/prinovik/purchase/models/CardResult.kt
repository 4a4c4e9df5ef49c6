/*
 * Gson model of a payment-options reply: wallet enabled flags kept as strings, merchant IDs,
 * gateway, saved cards, 3DS settings and the account-balance option.
 */
package com.prinovik.purchase.models

import com.google.gson.annotations.SerializedName

data class CardResult (
  @SerializedName("applepay_enabled")
  var applepayEnabled: String?,
  @SerializedName("applepay_merchantid")
  var applepayMerchantid: String?,
  @SerializedName("googlepay_enabled")
  var googlepayEnabled: String?,
  @SerializedName("googlepay_merchantid")
  var googlepayMerchantid: String?,
  @SerializedName("gateway")
  var gateway: String?,
  var savedcards: List<SavedCards>?,
  @SerializedName("3ds")
  var ds: Ds?,
  var paybyAccBal: PaybyAccBal?
) {
  /**
   * The no-argument constructor sets both enabled flags to "false", the IDs and gateway to blank,
   * and the rest to null.
   */
  constructor() : this("false","","false","","",null,null,null)

}
