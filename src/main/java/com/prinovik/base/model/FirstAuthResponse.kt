/*
 * Token grant from getRefreshToken, where expires_in is in seconds and read by TokenAuthenticator.
 */
package com.prinovik.base.model

data class FirstAuthResponse(
    val access_token: String,
    val expires_in: Int,
    val scope: String,
    val token_type: String
)
