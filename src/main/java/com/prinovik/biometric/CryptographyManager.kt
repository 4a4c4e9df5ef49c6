/*
 * Keeps one AES key per name in the Android keystore and hands out AES/GCM ciphers bound to it,
 * which the caller must authenticate before use. To save a secret, a caller takes the encryption
 * cipher, has the user authenticate it, calls encryptData, and stores the returned ciphertext and
 * IV as JSON in shared preferences. To read it back, the caller loads that wrapper, builds a
 * decryption cipher from its saved IV, authenticates it and calls decryptData. isKeyValid lets a
 * caller check beforehand whether the key is missing or was invalidated.
 */
package com.prinovik.biometric

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import com.google.gson.Gson
import java.nio.charset.Charset
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Encrypts the login password with a key kept in the Android keystore. The key needs a biometric
 * authentication for each use, so the ciphers handed out here are unlocked by BiometricPrompt.
 */
interface CryptographyManager {

    /**
     * A cipher ready to encrypt with the key [keyName], creating the key when missing.
     */
    fun getInitializedCipherForEncryption(keyName: String): Cipher

    /**
     * A cipher ready to decrypt with the key [keyName] and the IV saved with the ciphertext.
     */
    fun getInitializedCipherForDecryption(keyName: String, initializationVector: ByteArray): Cipher

    /**
     * Takes the cipher as handed back after authentication and returns the ciphertext paired with
     * the IV the cipher picked at init, which decryption needs.
     */
    fun encryptData(plaintext: String, cipher: Cipher): CipherTextWrapper

    /**
     * doFinal throws when the cipher was not built from the IV saved with this ciphertext, or when
     * the bytes were altered, since GCM checks its tag there.
     */
    fun decryptData(ciphertext: ByteArray, cipher: Cipher): String

    fun persistCipherTextWrapperToSharedPrefs(
        cipherTextWrapper: CipherTextWrapper,
        context: Context,
        filename: String,
        mode: Int,
        prefKey: String
    )

    /**
     * Returns null when nothing was stored under prefKey.
     */
    fun getCiphertextWrapperFromSharedPrefs(
        context: Context,
        filename: String,
        mode: Int,
        prefKey: String
    ): CipherTextWrapper?

    /**
     * True when the key exists and can still be used; false when it is missing or was invalidated,
     * e.g. by a change of the enrolled biometrics.
     */
    fun isKeyValid(keyName: String): Boolean
}

/**
 * Lets callers write CryptographyManager() like a constructor call while the implementation stays
 * private.
 */
fun CryptographyManager(): CryptographyManager = CryptographyManagerImpl()

private class CryptographyManagerImpl : CryptographyManager {

    private val KEY_SIZE = 256
    private val ANDROID_KEYSTORE = "AndroidKeyStore"
    private val ENCRYPTION_BLOCK_MODE = KeyProperties.BLOCK_MODE_GCM
    // GCM works as a stream mode, so no padding is used.
    private val ENCRYPTION_PADDING = KeyProperties.ENCRYPTION_PADDING_NONE
    private val ENCRYPTION_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES

    override fun getInitializedCipherForEncryption(keyName: String): Cipher {
        val cipher = getCipher()
        val secretKey = getOrCreateSecretKey(keyName)
        try {
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        } catch (e: KeyPermanentlyInvalidatedException) {
            // A key invalidated by a biometric change cannot be used again, so it is deleted and a
            // new one is made under the same name; anything encrypted with the old key can no
            // longer be decrypted.
            KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }.deleteEntry(keyName)
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey(keyName))
        }
        return cipher
    }

    override fun getInitializedCipherForDecryption(keyName: String, initializationVector: ByteArray): Cipher {
        val cipher = getCipher()
        val secretKey = getOrCreateSecretKey(keyName)
        // 128 is the GCM tag length in bits; the IV must be the one saved with the ciphertext
        // being decrypted.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, initializationVector))
        return cipher
    }

    override fun encryptData(plaintext: String, cipher: Cipher): CipherTextWrapper {
        val ciphertext = cipher.doFinal(plaintext.toByteArray(Charset.forName("UTF-8")))
        // The keystore chose this IV at init, a fresh one for each encryption cipher, so it must
        // travel with the ciphertext.
        return CipherTextWrapper(ciphertext, cipher.iv)
    }

    override fun decryptData(ciphertext: ByteArray, cipher: Cipher): String {
        val plaintext = cipher.doFinal(ciphertext)
        return String(plaintext, Charset.forName("UTF-8"))
    }

    override fun persistCipherTextWrapperToSharedPrefs(
        cipherTextWrapper: CipherTextWrapper,
        context: Context,
        filename: String,
        mode: Int,
        prefKey: String
    ) {
        val json = Gson().toJson(cipherTextWrapper)
        // commit writes synchronously, and any existing value under prefKey is overwritten.
        context.getSharedPreferences(filename, mode).edit().putString(prefKey, json).commit()
    }

    override fun getCiphertextWrapperFromSharedPrefs(
        context: Context,
        filename: String,
        mode: Int,
        prefKey: String
    ): CipherTextWrapper? {
        val json = context.getSharedPreferences(filename, mode).getString(prefKey, null)
        return json?.let { Gson().fromJson(it, CipherTextWrapper::class.java) }
    }

    override fun isKeyValid(keyName: String): Boolean {
        return try {
            val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE)
            keyStore.load(null)
            // A missing key gives false without building a cipher.
            val key = keyStore.getKey(keyName, null) as SecretKey? ?: return false
            // This is a trial init without authentication; it throws when the key was invalidated,
            // and the catches turn that into false.
            getCipher().init(Cipher.ENCRYPT_MODE, key)
            true
        } catch (e: KeyPermanentlyInvalidatedException) {
            false
        } catch (e: Exception) {
            false
        }
    }

    private fun getCipher(): Cipher {
        val transformation = "$ENCRYPTION_ALGORITHM/$ENCRYPTION_BLOCK_MODE/$ENCRYPTION_PADDING"
        return Cipher.getInstance(transformation)
    }

    private fun getOrCreateSecretKey(keyName: String): SecretKey {
        // The key is reused when it already exists
        val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE)
        keyStore.load(null)
        keyStore.getKey(keyName, null)?.let { return it as SecretKey }

        val paramsBuilder = KeyGenParameterSpec.Builder(
            keyName,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
        paramsBuilder.apply {
            setBlockModes(ENCRYPTION_BLOCK_MODE)
            setEncryptionPaddings(ENCRYPTION_PADDING)
            setKeySize(KEY_SIZE)
            // With no validity period set, every use of the key must be authorized through a
            // prompt that carries this cipher.
            setUserAuthenticationRequired(true)
        }

        val keyGenerator = KeyGenerator.getInstance(ENCRYPTION_ALGORITHM, ANDROID_KEYSTORE)
        keyGenerator.init(paramsBuilder.build())
        return keyGenerator.generateKey()
    }
}
