/*
 * Wraps javax.crypto to encrypt and decrypt byte data with AES and to encrypt text with RSA.
 * Results are given as Base64 strings or raw bytes. AES keys are used as given, copied from a pin
 * into a fixed 32- or 16-byte buffer, or parsed from hex text by getAESKey. The matching encrypt
 * and decrypt methods share a transformation and a way of building the key. The 32-byte methods
 * also share IV_BYTES, while the 16-byte methods take the IV from the caller. Most methods catch
 * checked crypto exceptions, print them, and return an empty value or null. unlockKey instead
 * throws to its caller, and the companion object holds only constants.
 */
package com.prinovik.utils

import android.content.Context
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.zalvino.iride.R

/**
 * Cannot be instantiated: the constructor is private and the init block throws, so every member is
 * reached through the companion object.
 */
class CryptoUtils
    private constructor() {

    // Throwing here also defeats construction through reflection, since init runs whichever way
    // the private constructor is called.
    init {
        throw AssertionError()
    }

    companion object {

        /**
         * Used as the log tag by the MyLog calls in the AES-128 text methods.
         */
        private val TAG = CryptoUtils::class.java.simpleName

        private val ALGORITHM_AES = "AES"

        /**
         * CBC with padding, so the plaintext may be any length and the ciphertext is rounded up to
         * the next multiple of 16 bytes.
         */
        private val TRANSFORMATION_AES = "AES/CBC/PKCS5Padding"

        private val TRANSFORMATION_RSA = "RSA/ECB/PKCS1PADDING"

        private val CERTIFICATE_X509 = "X509"

        private val CHARSET = Charsets.UTF_8

        /**
         * Used only by decryptBase64. For 16-byte AES blocks, the JCE's PKCS5Padding adds the same
         * bytes as PKCS7, so data from encryptBytesToBase64 decrypts here.
         */
        private val TRANSFORMATION_AES_PSK7 = "AES/CBC/PKCS7Padding"

        /**
         * JCA providers match transformation names case-insensitively. ECB with no padding means
         * the input length must be an exact multiple of 16 bytes.
         */
        private val TRANSFORMATION_AES_NO_PADDING = "aes/ecb/nopadding"

        // Placeholder: supply the real 16-byte key used to unlock stored keys.
        private val keyKey = byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)

        /**
         * 16-byte IV, the size CBC requires, used only by unlockKey.
         */
        private val keyIV = byteArrayOf(49, -87, -19, -12, 88, 33, 112, -27, -98, 98, -70, 4, -122, -12, 57, 65)

        /**
         * Fixed 16-byte IV shared by encryptBytesToBase64 and decryptBase64, so data round-trips
         * between them only while both use this same value.
         */
        private val IV_BYTES = byteArrayOf(0, 38, 98, 102, -64, 12, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)


        /**
         * Skips the first 7 characters, Base64-decodes the rest and AES/ECB-decrypts it with the
         * key exactly as given. It returns an empty array when a listed crypto exception is
         * caught.
         */
        fun decryptReplenishmentString(key: ByteArray, encData: String): ByteArray {
            val data: String
            var decodedBytes = ByteArray(0)
            // A string shorter than 7 characters makes substring throw
            // StringIndexOutOfBoundsException, which is not caught here. Base64 errors are not
            // caught either.
            data = encData.substring(7)
            try {
                val secretKeySpec = SecretKeySpec(key, "AES")
                val cipher = Cipher.getInstance(TRANSFORMATION_AES_NO_PADDING)
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec)
                // With no padding, the plaintext has the same length as the decoded ciphertext. A
                // decoded length that is not a multiple of 16 raises IllegalBlockSizeException.
                val result = cipher.doFinal(Base64.decode(data.toByteArray(), Base64.NO_WRAP))
                decodedBytes = result
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: InvalidKeyException) {
                e.printStackTrace()
            } catch (e: NoSuchPaddingException) {
                e.printStackTrace()
            } catch (e: BadPaddingException) {
                e.printStackTrace()
            } catch (e: IllegalBlockSizeException) {
                e.printStackTrace()
            }
            // An empty array here means a caught failure, so callers cannot tell it apart from an
            // empty ciphertext.
            return decodedBytes
        }

        /*
     * Encryption method for string replenishment
     * @params key(aes key) , value (value to be encrypted)
     * @return encrypted replenishment string
     * */
        fun encryptReplenishmentString(key: ByteArray, value: ByteArray): String {
            val secretKeySpec: SecretKeySpec
            var encodedString = ""
            try {
                secretKeySpec = SecretKeySpec(key, "AES")
                val cipher = Cipher.getInstance(TRANSFORMATION_AES_NO_PADDING)
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec)
                // value must be a multiple of 16 bytes. For example, 32 bytes give 32 bytes of
                // ciphertext and a 44-character Base64 string. A 20-byte value throws
                // IllegalBlockSizeException and leaves the result empty.
                val encodedBytes = cipher.doFinal(value)
                encodedString = android.util.Base64.encodeToString(encodedBytes, android.util.Base64.NO_WRAP)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: NoSuchPaddingException) {
                e.printStackTrace()
            } catch (e: InvalidKeyException) {
                e.printStackTrace()
            } catch (e: IllegalBlockSizeException) {
                e.printStackTrace()
            } catch (e: BadPaddingException) {
                e.printStackTrace()
            }
            // Returns "" when any listed exception was caught.
            return encodedString
        }

        /**
         * Renders each byte as two uppercase hex digits. Formatter treats a negative Byte as
         * unsigned, so [1, -1] becomes "[ 0x01 0xFF ]". The text is printed to standard output and
         * also returned.
         */
        fun print(bytes: ByteArray): String {
            val output = StringBuilder()
            output.append("[ ")
            for (b in bytes) {
                val value = String.format("0x%02X ", b)
                output.append(value)
            }
            output.append("]")
            println(output.toString())
            return output.toString()
        }

        /**
         * Builds an AES-256 key from pin, encrypts data with AES/CBC/PKCS5Padding and IV_BYTES,
         * and returns Base64 text, or null when a listed exception is caught.
         */
        fun encryptBytesToBase64(pin: ByteArray, data: ByteArray): String? {
            var encodedString: String? = null
            val keyBytes = ByteArray(32)
            // Copies min(pin.size, 32) bytes. A 6-byte pin fills bytes 0 to 5 and leaves 26 zero
            // bytes, while a 40-byte pin is cut to its first 32 bytes. decryptBase64 repeats this,
            // so the same pin yields the same key.
            System.arraycopy(pin, 0, keyBytes, 0, if (pin.size < keyBytes.size) pin.size else keyBytes.size)
            val secretKeySpec = SecretKeySpec(keyBytes, "AES")
            try {
                val cipher = Cipher.getInstance(TRANSFORMATION_AES)
                val parameterSpec = IvParameterSpec(IV_BYTES)
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, parameterSpec)
                // Padding always adds 1 to 16 bytes, so 10 bytes of input give 16 bytes of
                // ciphertext and 16 bytes give 32.
                val encodedBytes = cipher.doFinal(data)
                // DEFAULT inserts line breaks and a trailing newline. decryptBase64 decodes with
                // DEFAULT, which accepts them.
                encodedString = android.util.Base64.encodeToString(encodedBytes, android.util.Base64.DEFAULT)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: NoSuchPaddingException) {
                e.printStackTrace()
            } catch (e: InvalidKeyException) {
                e.printStackTrace()
            } catch (e: IllegalBlockSizeException) {
                e.printStackTrace()
            } catch (e: BadPaddingException) {
                e.printStackTrace()
            } catch (e: InvalidAlgorithmParameterException) {
                e.printStackTrace()
            }
            return encodedString
        }

        /**
         * Reverses encryptBytesToBase64 using the same 32-byte key derivation and IV_BYTES. It
         * returns null without trying when pin is null or Utilities.isNullOrEmpty reports the text
         * as empty.
         */
        fun decryptBase64(pin: ByteArray?, encryptedBase64: String): ByteArray? {
            var decodedBytes: ByteArray? = null
            if (pin != null && !Utilities.isNullOrEmpty(encryptedBase64)) {
                val keyBytes = ByteArray(32)
                System.arraycopy(pin, 0, keyBytes, 0, if (pin.size < keyBytes.size) pin.size else keyBytes.size)
                val secretKeySpec = SecretKeySpec(keyBytes, "AES")
                val iv = IvParameterSpec(IV_BYTES)
                try {
                    val cipher = Cipher.getInstance(TRANSFORMATION_AES_PSK7)
                    cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv)
                    decodedBytes = cipher.doFinal(android.util.Base64.decode(encryptedBase64, android.util.Base64.DEFAULT))
                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                } catch (e: NoSuchPaddingException) {
                    e.printStackTrace()
                } catch (e: InvalidKeyException) {
                    e.printStackTrace()
                } catch (e: InvalidAlgorithmParameterException) {
                    e.printStackTrace()
                } catch (e: IllegalBlockSizeException) {
                    e.printStackTrace()
                } catch (e: BadPaddingException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            return decodedBytes
        }

        /**
         * @param context instance of context
         * @param data    the data to be encrypted
         * @return base64 encoded data
         */
        fun encryptRsa(context: Context, data: String): String {
            // Reads an X.509 certificate from the raw resource public_key, takes its public key
            // and RSA-encrypts the UTF-8 bytes of data. It returns the Base64 text, or "" when a
            // listed exception is caught.
            var encodedBase64Data = ""
            try {
                val publicKeyCertInputStream = context.getResources().openRawResource(R.raw.public_key)
                var bytesRead: Int
                // The buffer is sized from available(). The loop below appends each chunk read
                // until read returns -1.
                val temp = ByteArray(publicKeyCertInputStream.available())
                val publicKeyCertBaos = ByteArrayOutputStream()
                bytesRead = publicKeyCertInputStream.read(temp)
                while (bytesRead != -1) {
                    publicKeyCertBaos.write(temp, 0, bytesRead)
                    bytesRead = publicKeyCertInputStream.read(temp)
                }
                val publicKeyCertBytes = publicKeyCertBaos.toByteArray()
                // The certificate bytes are fully collected in memory before parsing, so the
                // parser reads from a ByteArrayInputStream, not from the resource stream.
                val cf = CertificateFactory.getInstance(CERTIFICATE_X509)
                val cert = cf.generateCertificate(ByteArrayInputStream(publicKeyCertBytes))
                val publicKey = cert.publicKey
                val cipher = Cipher.getInstance(TRANSFORMATION_RSA)
                cipher.init(Cipher.ENCRYPT_MODE, publicKey)
                // With PKCS#1 v1.5 padding, the input may be at most the modulus size minus 11
                // bytes, which is 245 bytes for a 2048-bit key. Longer data throws
                // IllegalBlockSizeException and leaves the result "". The output of
                // Base64Encoder.encode is turned into a String.
                encodedBase64Data = String(Base64Encoder.encode(cipher.doFinal(data.toByteArray())))
                publicKeyCertInputStream.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            } catch (ex: NoSuchAlgorithmException) {
                ex.printStackTrace()
            } catch (ex: NoSuchPaddingException) {
                ex.printStackTrace()
            } catch (ex: InvalidKeyException) {
                ex.printStackTrace()
            } catch (ex: IllegalBlockSizeException) {
                ex.printStackTrace()
            } catch (ex: BadPaddingException) {
                ex.printStackTrace()
            } catch (ex: CertificateException) {
                ex.printStackTrace()
            }

            return encodedBase64Data
        }

        /**
         * Creates a new SecureRandom on each call and fills a new array. A length of 0 returns an
         * empty array, and a negative length throws NegativeArraySizeException.
         */
        fun getRandomBytes(length: Int): ByteArray {
            val sRand = SecureRandom()
            val bytes = ByteArray(length)
            sRand.nextBytes(bytes)
            return bytes
        }

        /**
         * Like encryptBytesToBase64, but the key buffer is 16 bytes (AES-128) and the caller
         * supplies the IV. ivBytes must be 16 bytes, or InvalidAlgorithmParameterException is
         * caught and null is returned.
         */
        fun encryptAES128BytesToBase64(pin: ByteArray, ivBytes: ByteArray, data: ByteArray): String? {
            var encodedString: String? = null
            val keyBytes = ByteArray(16)
            System.arraycopy(pin, 0, keyBytes, 0, if (pin.size < keyBytes.size) pin.size else keyBytes.size)
            val secretKeySpec = SecretKeySpec(keyBytes, "AES")
            try {
                val cipher = Cipher.getInstance(TRANSFORMATION_AES)
                val parameterSpec = IvParameterSpec(ivBytes)
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, parameterSpec)
                val encodedBytes = cipher.doFinal(data)
                // NO_WRAP keeps the output on one line. decryptAES128Base64 decodes with DEFAULT,
                // which accepts this form too.
                encodedString = android.util.Base64.encodeToString(encodedBytes, android.util.Base64.NO_WRAP)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: NoSuchPaddingException) {
                e.printStackTrace()
            } catch (e: InvalidKeyException) {
                e.printStackTrace()
            } catch (e: IllegalBlockSizeException) {
                e.printStackTrace()
            } catch (e: BadPaddingException) {
                e.printStackTrace()
            } catch (e: InvalidAlgorithmParameterException) {
                e.printStackTrace()
            }
            return encodedString
        }

        /**
         * Reverses encryptAES128BytesToBase64 with the same 16-byte key copy, and the IV must
         * match the one used to encrypt. It returns null when pin is null, the text is empty or a
         * listed exception is caught.
         */
        fun decryptAES128Base64(context: Context, pin: ByteArray?, ivBytes: ByteArray, encryptedBase64: String): ByteArray? {
            var decodedBytes: ByteArray? = null
            if (pin != null && !Utilities.isNullOrEmpty(encryptedBase64)) {
                val keyBytes = ByteArray(16)
                System.arraycopy(pin, 0, keyBytes, 0, if (pin.size < keyBytes.size) pin.size else keyBytes.size)
                val secretKeySpec = SecretKeySpec(keyBytes, "AES")
                val iv = IvParameterSpec(ivBytes)
                try {
                    val cipher = Cipher.getInstance(TRANSFORMATION_AES)
                    cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv)
                    // Unlike decryptBase64, this does not catch general exceptions, so malformed
                    // Base64 makes the decode throw IllegalArgumentException out of the method.
                    decodedBytes = cipher.doFinal(android.util.Base64.decode(encryptedBase64, android.util.Base64.DEFAULT))
                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                } catch (e: NoSuchPaddingException) {
                    e.printStackTrace()
                } catch (e: InvalidKeyException) {
                    e.printStackTrace()
                } catch (e: InvalidAlgorithmParameterException) {
                    e.printStackTrace()
                } catch (e: IllegalBlockSizeException) {
                    e.printStackTrace()
                } catch (e: BadPaddingException) {
                    e.printStackTrace()
                }

            }
            return decodedBytes
        }

        /**
         * Encrypts text with AES-128/CBC and the caller's IV, and returns raw ciphertext bytes
         * rather than Base64. decryptAES128Text reverses it. Null is returned for a null pin,
         * empty text or a caught exception.
         */
        fun encryptAES128Text(context: Context, pin: ByteArray?, ivBytes: ByteArray, data: String): ByteArray? {
            var encryptedData: ByteArray? = null
            if (pin != null && !Utilities.isNullOrEmpty(data)) {
                val keyBytes = ByteArray(16)
                System.arraycopy(pin, 0, keyBytes, 0, if (pin.size < keyBytes.size) pin.size else keyBytes.size)
                val secretKeySpec = SecretKeySpec(keyBytes, "AES")
                try {
                    val cipher: Cipher = Cipher.getInstance(TRANSFORMATION_AES)
                    val parameterSpec = IvParameterSpec(ivBytes)
                    cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, parameterSpec)
                    val stringBuffer = StringBuffer()
                    stringBuffer.append(data)
                    // The text is encoded as UTF-8 before encryption. For example, "héllo" is 6
                    // bytes and pads to 16 bytes of ciphertext.
                    encryptedData = cipher.doFinal(stringBuffer.toString().toByteArray(Charset.forName(CHARSET.toString())))
                } catch (e: NoSuchAlgorithmException) {
                    MyLog.e(TAG, "NoSuchAlgorithmException $e")
                    e.printStackTrace()
                } catch (e: NoSuchPaddingException) {
                    MyLog.e(TAG, "NoSuchPaddingException $e")
                    e.printStackTrace()
                } catch (e: InvalidKeyException) {
                    MyLog.e(TAG, "InvalidKeyException $e")
                    e.printStackTrace()
                } catch (e: IllegalBlockSizeException) {
                    MyLog.e(TAG, "IllegalBlockSizeException $e")
                    e.printStackTrace()
                } catch (e: BadPaddingException) {
                    MyLog.e(TAG, "BadPaddingException $e")
                    e.printStackTrace()
                } catch (e: InvalidAlgorithmParameterException) {
                    MyLog.e(TAG, "InvalidAlgorithmParameterException $e")
                    e.printStackTrace()
                } catch (e: UnsupportedEncodingException) {
                    MyLog.e(TAG, "UnsupportedEncodingException$e")
                    e.printStackTrace()
                }

            }
            return encryptedData
        }


        /**
         * Works in two stages. It decrypts to bytes, then decodes them as UTF-8 only if decryption
         * succeeded, so any caught failure leaves the result null.
         */
        fun decryptAES128Text(context: Context, pin: ByteArray?, ivBytes: ByteArray, encryptedBytes: ByteArray?): String? {
            var bytes: ByteArray? = null
            var strvalue: String? = null
            if (pin != null && encryptedBytes != null) {
                val keyBytes = ByteArray(16)
                System.arraycopy(pin, 0, keyBytes, 0, if (pin.size < keyBytes.size) pin.size else keyBytes.size)
                val secretKeySpec = SecretKeySpec(keyBytes, "AES")
                val iv = IvParameterSpec(ivBytes)
                try {
                    val cipher = Cipher.getInstance(TRANSFORMATION_AES)
                    cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv)
                    bytes = cipher.doFinal(encryptedBytes)
                } catch (e: NoSuchAlgorithmException) {
                    MyLog.e(TAG, "NoSuchAlgorithmException $e")
                    e.printStackTrace()
                } catch (e: NoSuchPaddingException) {
                    MyLog.e(TAG, "NoSuchPaddingException $e")
                    e.printStackTrace()
                } catch (e: InvalidKeyException) {
                    MyLog.e(TAG, "InvalidKeyException $e")
                    e.printStackTrace()
                } catch (e: IllegalBlockSizeException) {
                    MyLog.e(TAG, "IllegalBlockSizeException $e")
                    e.printStackTrace()
                } catch (e: BadPaddingException) {
                    MyLog.e(TAG, "BadPaddingException $e")
                    e.printStackTrace()
                } catch (e: InvalidAlgorithmParameterException) {
                    MyLog.e(TAG, "InvalidAlgorithmParameterException $e")
                    e.printStackTrace()
                }

                // bytes is still null when a decryption exception was caught, and then strvalue
                // stays null.
                try {
                    if (bytes != null) {
                        strvalue = String(bytes, CHARSET)
                    }
                } catch (e: UnsupportedEncodingException) {

                    e.printStackTrace()
                }

            }
            return strvalue
        }


        /**
         * Parses space-separated hex tokens into a 16-byte array and zero-fills the unused slots.
         * For example, "0A ff 3" gives 10, -1, 3 and then 13 zeros, since 255 wraps to -1 as a
         * Byte. Seventeen or more tokens overflow the array, and a non-hex token throws
         * NumberFormatException.
         */
        fun getAESKey(key: String): ByteArray {
            // dropLastWhile removes only the empty tokens left by trailing spaces. A leading or
            // doubled space still yields an empty token, which fails to parse.
            val ba = key.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val ret = ByteArray(16)
            for (i in ba.indices) {
                ret[i] = Integer.parseInt(ba[i], 16).toByte()
            }
            return ret
        }

        /**
         * AES/CBC-decrypts cipherBytes with keyKey and keyIV and no padding, so the output has the
         * same length as the input. An input length that is not a multiple of 16 fails with
         * IllegalBlockSizeException, rethrown wrapped in Exception. Other crypto exceptions leave
         * the method unwrapped.
         */
        @Throws(Exception::class)
        fun unlockKey(cipherBytes: ByteArray): ByteArray {
            try {
                val secretKeySpec = SecretKeySpec(keyKey, ALGORITHM_AES)
                val cipher = Cipher.getInstance("AES/CBC/NoPadding")
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, IvParameterSpec(keyIV))
                return cipher.doFinal(cipherBytes)
            } catch (e: IllegalBlockSizeException) {
                throw Exception(e)
            }
        }

    }
}
