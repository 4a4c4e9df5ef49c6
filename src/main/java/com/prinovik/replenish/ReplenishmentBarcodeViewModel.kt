package com.prinovik.replenish

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.AsyncTask
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.prinovik.base.viewmodel.BaseViewModel
import com.prinovik.utils.CryptoUtils
import com.prinovik.utils.DataPreference
import com.prinovik.utils.MyLog
import com.prinovik.utils.Utilities
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Hashtable
import java.util.zip.CRC32
import org.zalvino.iride.R

/**
 * Builds the replenishment QR code from the stored printed ID, agency ID and designator. A missing
 * agency ID or designator shows a toast and sets shouldFinish.
 */
class ReplenishmentBarcodeViewModel(application: Application) : BaseViewModel(application) {
    var isShowProgressbar = MutableLiveData<Boolean>()
    private lateinit var walletID: String
    private var agencyId = ""
    private var designatorData = ""
    var barcodeRpl = MutableLiveData<Bitmap>()
    var shouldFinish = MutableLiveData<Boolean>()
    var context: Application = application


    init {
        isShowProgressbar.value = false
        shouldFinish.value = false

        // If printed_Id is missing, walletID stays uninitialised. Generating the barcode then
        // throws, doInBackground returns null, and no bitmap is shown.
        if (!DataPreference.readData(
                context,
                "printed_Id"
            ).equals("No_Data_Assigned", ignoreCase = true)
        ) {
            walletID = DataPreference.readData(context, "printed_Id")
        }

        if (!DataPreference.readData(
                context,
                "agency_id"
            ).equals("No_Data_Assigned", ignoreCase = true)
        ) {
            agencyId = DataPreference.readData(context, "agency_id")
        } else {
            Toast.makeText(
                context,
                application.resources.getString(R.string.no_data_arrived),
                Toast.LENGTH_LONG
            )
                .show()
            shouldFinish.value = true
        }

        if (!DataPreference.readData(
                context,
                "Designator"
            ).equals("No_Data_Assigned", ignoreCase = true)
        ) {
            designatorData = DataPreference.readData(context, "Designator")
        } else {
            shouldFinish.value = true
            Toast.makeText(
                context,
                application.resources.getString(R.string.no_data_arrived),
                Toast.LENGTH_LONG
            )
                .show()
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread, so LiveData values are set directly
     * there. doInBackground runs on a worker thread and only returns the bitmap.
     */
    inner class GenerateQrCode : AsyncTask<Void, Void, Bitmap?>() {
        override fun onPreExecute() {
            super.onPreExecute()
            isShowProgressbar.value = true

        }

        override fun doInBackground(vararg params: Void?): Bitmap? {
            return try {
                generateReplenishmentBarCode()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * A null result leaves barcodeRpl unchanged; only the progress flag is cleared.
         */
        override fun onPostExecute(result: Bitmap?) {
            super.onPostExecute(result)
            isShowProgressbar.value = false
            if (result != null)
                barcodeRpl.value = result

        }
    }


    @Throws(Exception::class)
    private fun generateReplenishmentBarCode(): Bitmap? {
        // The header stays plain text and goes in front of the ciphertext. For example, agency
        // "12" becomes "0012".
        val barcodeHeader = StringBuilder()
        //Fill barcode header with three chars Magic Number
        barcodeHeader.append(fillString("GEN", 3, false))
        //Fill barcode header with four chars AGENCY ID
        barcodeHeader.append(fillStringWithZeros(agencyId, 4))
        //set designator data to byte
        val designator = designatorData.toByte()
        //make the 60 bytes data space
        val barcodeBuilder = ByteArray(60)
        // Layout: byte 0 = 1, bytes 1.. = low 8 bits of each printed ID char, byte 52 = 0x03, byte
        // 53 = designator, other bytes zero. A printed ID of 52+ chars has its tail overwritten by
        // bytes 52 and 53.
        barcodeBuilder[0] = 1
        //Copy the printed ID into the payload starting at index 1
        for (i in walletID.indices) {
            barcodeBuilder[i + 1] = walletID[i].toByte()
        }
        barcodeBuilder[52] = 0x03
        barcodeBuilder[53] = designator

        //get CRC32 Value and convert to the Hex String with 8 charters
        val crc = CRC32()
        // The CRC covers all 60 bytes, zero padding included. toHexString drops leading zeros, so
        // 0x0ABC1234 gives "abc1234", which is padded to "0abc1234". That becomes bytes
        // [0a,bc,12,34], and reversed [34,12,bc,0a].
        crc.update(barcodeBuilder, 0, 60)
        val crcString = java.lang.Long.toHexString(crc.value)
        val crcValue = fillStringWithZeros(crcString, 8)
        //convert crcValue to byte array
        val hexArray = hexStringToByteArray(crcValue)
        //reverse array so the least significant byte comes first
        val crcBytesArray = reverse(hexArray)

        //Append crcBytesArray to barcodeBuilder
        val barcodeConcatenatedArray = concatByteArrays(crcBytesArray, barcodeBuilder)

        var encryptedString: String? = null
        val roamingKey = CryptoUtils.getAESKey(
            DataPreference.readData(
                context,
                "key12"
            )
        )

        //unlock the key
        var mkey = ByteArray(0)
        // If unlocking throws, mkey stays an empty array and is still passed to encryption.
        try {
            mkey = CryptoUtils.unlockKey(roamingKey)!!
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (barcodeConcatenatedArray != null) {
            //Encrypt barcode using AES
            encryptedString =
                CryptoUtils.encryptReplenishmentString(mkey, barcodeConcatenatedArray)

        }
        val qrCodeData = barcodeHeader.toString() + encryptedString

        // Diagnostics and a decrypt round trip. Any exception here is swallowed, so the QR code is
        // still created.
        try {
            MyLog.d(logActivityName(), "CRC Input String: " + java.util.Arrays.toString(barcodeBuilder))
            MyLog.d(logActivityName(), "CRC Value: $crcValue")
            MyLog.d(logActivityName(), "crcBytesArray byte Array in LSB: " + java.util.Arrays.toString(crcBytesArray))
            MyLog.d(
                logActivityName(),
                "barcodeBuilder byte Array : " + java.util.Arrays.toString(barcodeConcatenatedArray)
            )
            MyLog.d(logActivityName(), "barcodeBuilder byte Array length: " + barcodeConcatenatedArray?.size.toString())
            MyLog.d(
                logActivityName(),
                "Data Before Encryption As String: " + String(barcodeConcatenatedArray!!, Charsets.UTF_8)
            )

            MyLog.d(logActivityName(), "Data after Encrypt and Encode: $encryptedString")
            MyLog.d(logActivityName(), "Data length after Encrypt and Encode: " + encryptedString?.length.toString())
            MyLog.d(logActivityName(), "Data length after Encrypt and Encode in string: $encryptedString")


            MyLog.d(logActivityName(), "Total QR Data: $qrCodeData")
            MyLog.d(logActivityName(), "Total length QR Data: ${qrCodeData.length}")

            val decrypted = CryptoUtils.decryptReplenishmentString(mkey, qrCodeData)
            MyLog.d(logActivityName(), "Decrypted value: " + java.util.Arrays.toString(decrypted))

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return createQrCode(qrCodeData, 500, 500)
    }

    //It will decide whether we should add $ left side or right side
    private fun fillString(stringToFill: String, totalLength: Int, isCrc: Boolean): CharArray {
        return if (isCrc) padData(
            stringToFill,
            totalLength,
            '$'
        ) else Utilities.padDataLeft(stringToFill, totalLength, '$')
    }

    //Convert the String Hex Data into ByteArray
    private fun hexStringToByteArray(str: String): ByteArray {
        val len = str.length
        val bytes = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            // Each pair of hex digits becomes one byte, high digit shifted left 4. For example,
            // "bc" gives 11*16+12 = 188, stored as -68. The input must have even length; here it
            // is always 8.
            bytes[i / 2] = ((Character.digit(str[i], 16) shl 4) + Character.digit(str[i + 1], 16)).toByte()
            i += 2
        }
        return bytes
    }

    //It will reverse the array
    private fun reverse(array: ByteArray): ByteArray {
        // Reverses in place and returns the same array, so the caller's hexArray is changed too.
        var i = array.size - 1
        var j = 0
        var temp: Byte
        while (i > j) {
            temp = array[i]
            array[i] = array[j]
            array[j] = temp
            i--
            j++
        }
        ///return inverse array
        return array
    }

    //Merge Barcode builder value and CRC32 bytes into single array
    private fun concatByteArrays(crcArray: ByteArray, barcodeBuilder: ByteArray): ByteArray? {
        val stream = ByteArrayOutputStream()
        var total: ByteArray? = null
        try {
            stream.write(barcodeBuilder)
            stream.write(crcArray)
            total = stream.toByteArray()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return total
    }

    //will fill the string with zeros at the beginning until it reaches the given length
    private fun fillStringWithZeros(str: String, length: Int): String {
        // Precondition: str.length <= length, since nothing here shortens the string.
        return if (str.length != length) fillStringWithZeros(
            "0$str",
            length
        ) else str
    }

    //Convert long into byte array
    private fun longToBytes(long: Long): ByteArray {
        val bytes = ByteArray(32)
        var long1 = long
        for (i in bytes.indices.reversed()) {
            bytes[i] = long1.toInt().toByte()
            long1 = long1 shr 8
        }
        return bytes
    }

    //It will convert CRC32 hex string into byte array useful for computation
    private fun getCrcBytesArray(crcString: String): ByteArray {
        val crc1 = java.lang.Long.parseLong(crcString, 16)
        val naiveBuffer = ByteBuffer.allocate(4)
        naiveBuffer.order(ByteOrder.BIG_ENDIAN)
        naiveBuffer.asLongBuffer().put(crc1)
        naiveBuffer.order(ByteOrder.LITTLE_ENDIAN)
        val crcValue = java.lang.Integer.toHexString(naiveBuffer.asIntBuffer().get())
        val correctCrc = fillStringWithZeros(crcValue, 8)
        return hexStringToByteArray(correctCrc)
    }

    //fills character c in string shortcode depending on required length
    private fun padData(shortCode: String, requiredLength: Int, c: Char): CharArray {
        // Right-pads with c up to requiredLength, or truncates a longer shortCode.
        val paddedData = CharArray(requiredLength)
        val shortCodeChars = shortCode.toCharArray()
        val shortCodeLength = shortCodeChars.size
        for (i in 0 until requiredLength) {
            if (i < shortCodeLength) {
                paddedData[i] = shortCodeChars[i]
            } else {
                paddedData[i] = c
            }
        }
        return paddedData
    }

    private fun logActivityName(): String {
        return ReplenishmentBarcodeViewModel::class.java.simpleName
    }

    //This Method is Use to Convert String to QRCode
    private fun createQrCode(codeData: String?, codeHeight: Int, codeWidth: Int): Bitmap? {
        try {

            val hintsMap = Hashtable<EncodeHintType, Any>()
            // Level L leaves the most room for data in a given QR size.
            hintsMap[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.L
            val matrix: BitMatrix =
                QRCodeWriter().encode(codeData, BarcodeFormat.QR_CODE, codeWidth, codeHeight, hintsMap)
            val width = matrix.width
            val height = matrix.height
            // RGB_565 uses 2 bytes per pixel; pure black and white needs no alpha channel.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            Log.d("BITMAP_SIZE", "${bitmap.byteCount}")
            for (x in 0 until width) {
                for (y in 0 until height) {
                    bitmap.setPixel(x, y, if (matrix[x, y] == true) Color.BLACK else Color.WHITE)
                }
            }
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
