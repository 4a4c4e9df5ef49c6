/*
 * Registration payload serialized by Gson, in which the organisation code and mobile number are
 * optional and default to null.
 */
package com.prinovik.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * Optional fields left null are skipped by Gson's default serialization, so they are absent from
 * the JSON.
 */
data class RegisterObject(
    @SerializedName("emailaddress")
    var emailaddress: String,
    @SerializedName("firstname")
    var firstname: String,
    @SerializedName("lastname")
    var lastname: String,
    @SerializedName("password")
    var password: String,
    @SerializedName("orgcode")
    var orgcode: String? = null,
    @SerializedName("mobilenumber")
    var mobilenumber: String? = null

)
