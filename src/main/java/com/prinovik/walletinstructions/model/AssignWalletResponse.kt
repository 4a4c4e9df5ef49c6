/*
 * Holds a reply's message, status text and success flag, which Gson fills from the JSON keys named
 * in @SerializedName.
 */
package com.prinovik.walletinstructions.model

import com.google.gson.annotations.SerializedName

data class AssignWalletResponse (
    @SerializedName("message")  var message: String,
    @SerializedName("status")   var status:  String,
    @SerializedName("success")  var success: Boolean
)
