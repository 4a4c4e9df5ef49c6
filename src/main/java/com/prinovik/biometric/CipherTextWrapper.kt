package com.prinovik.biometric

/**
 * An encrypted value with the IV needed to decrypt it; saved as JSON in shared preferences.
 */
data class CipherTextWrapper(val ciphertext: ByteArray, val initializationVector: ByteArray)
