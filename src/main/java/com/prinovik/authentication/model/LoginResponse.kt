/*
 * Parcelable login result that wraps the user account together with the status, message and
 * success flag.
 */
package com.prinovik.authentication.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginResponse(
        val message: String,
        val result: UserAccount,
        val status: String,
        val success: Boolean
) : Parcelable
