package com.prinovik.biometric

import androidx.biometric.BiometricPrompt

/**
 * The outcome of a biometric prompt: the authenticated result carrying the unlocked cipher, a
 * rejected biometric, or an error such as a cancel or a lockout.
 */
sealed class Result {
    data class Success(val authResult: BiometricPrompt.AuthenticationResult) : Result()
    data class Failure(val message: String?) : Result()
    data class Error(val errorCode: Int, val error: CharSequence) : Result()
}
