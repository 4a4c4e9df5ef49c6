/*
 * Holds a login request's email, password and device identifier, serialized by Gson under the
 * annotated JSON keys.
 */
package com.prinovik.authentication.model

import com.google.gson.annotations.SerializedName

data class LoginObject(
    @SerializedName("emailaddress")
    var emailaddress: String,
    @SerializedName("password")
    var password: String,
    @SerializedName("deviceUUid")
    var deviceUUid: String

)
