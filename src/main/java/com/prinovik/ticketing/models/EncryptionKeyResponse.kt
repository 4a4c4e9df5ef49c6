/*
 * Gson mapping of an encryption-key reply: message, status and success flag, plus a nested Result.
 */
package com.prinovik.ticketing.models

import com.google.gson.annotations.SerializedName

data class EncryptionKeyResponse(
        @SerializedName("message")
        var message: String,
        @SerializedName("result")
        var result: Result,
        @SerializedName("status")
        var status: String,
        @SerializedName("success")
        var success: Boolean
) {
    /**
     * Result holds the key's id, algorithm name, initialization vector and secret key as strings,
     * plus an active flag, named as in the reply.
     */
    data class Result(
            @SerializedName("active")
            var active: Boolean,
            @SerializedName("algorithm")
            var algorithm: String,
            @SerializedName("initializationVector")
            var initializationVector: String,
            @SerializedName("keyId")
            var keyId: String,
            @SerializedName("secretKey")
            var secretKey: String
    )
}
