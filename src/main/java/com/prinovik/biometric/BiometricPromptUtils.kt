/*
 * Wraps AndroidX BiometricPrompt. Both show functions get a cipher from CryptographyManager under
 * the key named by R.string.secret_key_name, build the prompt info and authenticate with the
 * cipher in a CryptoObject. The outcome reaches the caller's Result callback on the main thread.
 * The newest prompt is kept in the object so cancelBiometricPrompt can dismiss it. The top-level
 * functions combine device support, an app-config flag and the user's switch to decide whether
 * biometric login is offered.
 */
package com.prinovik.biometric

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.prinovik.utils.AppPreferences
import com.prinovik.utils.DataPreference
import com.prinovik.utils.MyLog
import org.zalvino.iride.R

/**
 * Shows the system biometric prompt around a keystore cipher: for encryption when biometric login
 * is switched on, for decryption when the user logs in with it.
 */
object BiometricPromptUtils {
    private const val TAG = "BiometricPromptUtils"
    /**
     * Holds only the most recently created prompt. Each show replaces it, and cancel clears it.
     */
    private var biometricPrompt: BiometricPrompt? = null

    fun showBiometricPromptForEncryption(
        activity: FragmentActivity,
        authCallback: (Result) -> Unit,
        isLogin: Boolean = false,
        title: String? = null,
        description: String? = null
    ) {
        val cipher = CryptographyManager()
            .getInitializedCipherForEncryption(activity.getString(R.string.secret_key_name))
        // When title is null, the generic prompt title is used. When description is null, it
        // depends on isLogin: the automatic-login text when true, the enable text when false.
        val promptInfo = createPromptInfo(
            activity,
            title ?: activity.getString(R.string.biometric_prompt_title),
            description ?: activity.getString(
                if (isLogin) R.string.authenticate_to_login_automatically else R.string.biometric_prompt_enable_description
            )
        )
        createBiometricPrompt(activity, authCallback)
            .authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
    }

    fun showBiometricPromptForDecryption(
        activity: FragmentActivity,
        cipherTextWrapper: CipherTextWrapper,
        title: String,
        description: String,
        authCallback: (Result) -> Unit
    ) {
        // Decryption needs the initialization vector saved in cipherTextWrapper, and the key name
        // must be the one used for encryption, or the cipher cannot read the stored data.
        val cipher = CryptographyManager().getInitializedCipherForDecryption(
            activity.getString(R.string.secret_key_name),
            cipherTextWrapper.initializationVector
        )
        val promptInfo = createPromptInfo(activity, title, description)
        createBiometricPrompt(activity, authCallback)
            .authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
    }

    fun cancelBiometricPrompt() {
        biometricPrompt?.cancelAuthentication()
        biometricPrompt = null
    }

    private fun createBiometricPrompt(
        activity: FragmentActivity,
        authCallback: (Result) -> Unit
    ): BiometricPrompt {
        // The main executor makes all three callbacks run on the main thread, so authCallback can
        // update the UI directly.
        val executor = ContextCompat.getMainExecutor(activity)
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                MyLog.d(TAG, "errCode is $errorCode and errString is: $errString")
                authCallback(Result.Error(errorCode, errString))
            }

            // The system calls this for each unrecognized biometric while the prompt stays open,
            // so authCallback may receive several Failure results before a Success or an Error.
            override fun onAuthenticationFailed() {
                MyLog.d(TAG, "User biometric rejected.")
                authCallback(Result.Failure(activity.getString(R.string.biometric_not_recognized)))
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                MyLog.d(TAG, "Authentication was successful")
                authCallback(Result.Success(result))
            }
        }
        return BiometricPrompt(activity, executor, callback).also { biometricPrompt = it }
    }

    private fun createPromptInfo(activity: FragmentActivity, title: String, description: String): BiometricPrompt.PromptInfo {
        return BiometricPrompt.PromptInfo.Builder().apply {
            setTitle(title)
            setDescription(description)
            setConfirmationRequired(false)
            // Without device-credential authenticators, the builder needs negative button text,
            // and build() throws if none is set.
            setNegativeButtonText(activity.getString(R.string.cancel))
        }.build()
    }
}

/**
 * Whether the device can authenticate with a strong biometric and the app config allows
 * biometric login.
 */
fun canAuthBiometric(context: Context): Boolean {
    // BIOMETRIC_STRONG is required because authentication is tied to a CryptoObject, which weaker
    // biometric classes cannot unlock.
    val canAuthenticate = BiometricManager.from(context)
        .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
    // The app-config flag is read from AppPreferences, while the user's own switch is kept
    // separately in DataPreference.
    return canAuthenticate && AppPreferences.readDataBoolean(context, "ENABLE_DISABLE_BIO_AUTH_APP_CONFIG")
}

/**
 * The user's biometric login switch. DataPreference keeps it across removePreferenceData.
 */
fun enableBiometricAuth(context: Context, enable: Boolean) {
    DataPreference.writeData(context, DataPreference.ENABLE_DISABLE_BIO_AUTH, enable)
}

fun isBiometricAuthEnabled(context: Context): Boolean {
    return DataPreference.readDataBoolean(context, DataPreference.ENABLE_DISABLE_BIO_AUTH)
}

/**
 * True when biometric login can be offered: the device and config allow it and the user switched
 * it on.
 */
fun shouldDisplayBiometricAuthPrompt(context: Context): Boolean {
    return canAuthBiometric(context) && isBiometricAuthEnabled(context)
}

/**
 * The extension and the plain function would both compile to a static method taking a Context in
 * the same file class, so the JVM name is changed to avoid the clash.
 */
@JvmName("shouldDisplayBiometricAuthPromptFor")
fun Context.shouldDisplayBiometricAuthPrompt(): Boolean = shouldDisplayBiometricAuthPrompt(this)
