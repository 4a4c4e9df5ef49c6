/*
 * Fetches a user's card template and card data from the repository, caches them as strings in
 * DataPreference, and then builds an ID card bitmap from that cache. getTemplate stores the
 * template JSON under "userTemplateData", and getCustomerId stores the base64 background and photo
 * under "BackGroundData" and "userImageData". BitMapConversion reads all three keys on a
 * background thread, so it only sees what those requests have already written. It draws the
 * background, portrait and text, adds a grey frame and rounded corners, and posts the result to
 * mutableBitmap. doGetFirstAuth fetches and saves an auth token on its own, and onCleared disposes
 * whichever observers were created.
 */
package com.prinovik.barcode.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.AsyncTask
import android.os.Build
import android.text.TextPaint
import android.util.Base64

import androidx.lifecycle.MutableLiveData

import com.prinovik.base.model.FirstAuthResponse
import com.prinovik.base.repo.AuthRepository
import com.prinovik.base.viewmodel.BaseViewModel
import com.prinovik.settings.model.CustomerIdCardResponse
import com.prinovik.settings.model.TemplateResponse
import com.prinovik.utils.DataPreference
import com.prinovik.utils.MyLog
import com.prinovik.utils.Utilities
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.LinkedList
import java.util.concurrent.TimeUnit

import org.zalvino.iride.R
import org.json.JSONObject

/**
 * Shared progress and error state goes through loader and error from BaseViewModel, and every
 * request reads the user id from the "user_id" preference.
 */
class UserIdCardBarcodeViewModel(application: Application, private val authRepo: AuthRepository) : BaseViewModel(application) {

    /**
     * Receives the finished card from BitMapConversion.onPostExecute, or null when the background
     * or photo is missing.
     */
    val mutableBitmap: MutableLiveData<Bitmap> = MutableLiveData()

    /**
     * Set by burningProcessOfBitmaps to the width of the composed card before the frame is added,
     * so it is 10 less than the width of the returned bitmap.
     */
    var backGroundWiths = 0
    val context: Application = application
    val applicationContext: Application = application

    val templateResponse = MutableLiveData<TemplateResponse>()
    private lateinit var templateResponseDisposableObserver: DisposableObserver<TemplateResponse>
    /**
     * Each call replaces the observer field, so onCleared can dispose only the latest
     * subscription.
     */
    fun getTemplate() {
        loader.postValue(true)
        templateResponseDisposableObserver = object : DisposableObserver<TemplateResponse>() {
            override fun onNext(templateResponse: TemplateResponse) {
                // setValue works here because observeOn delivers onNext on the main thread.
                this@UserIdCardBarcodeViewModel.templateResponse.value = templateResponse
                // A template without a portrait is published but not cached, so any template
                // cached earlier stays in place for textObjects and initUserImagePositions.
                if (templateResponse.portrait != null) {
                    val stringJson = Gson().toJson(templateResponse, TemplateResponse::class.java)
                    DataPreference.writeData(applicationContext, "userTemplateData", stringJson.toString())
                }
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                error.postValue(handleError(e))
                loader.postValue(false)
            }

            override fun onComplete() {
            }
        }
        val userId = DataPreference.readData(applicationContext, "user_id")

        val observable: Observable<TemplateResponse> = authRepo.getTemplate(userId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
        observable.subscribe(templateResponseDisposableObserver)

    }

    val customerIdResponse = MutableLiveData<CustomerIdCardResponse>()
    private lateinit var customerIdResponseDisposableObserver: DisposableObserver<CustomerIdCardResponse>
    /**
     * Works like getTemplate, except that processResponse writes the cache before
     * customerIdResponse is published, so observers of that LiveData can read the stored images.
     */
    fun getCustomerId() {
        loader.postValue(true)
        customerIdResponseDisposableObserver = object : DisposableObserver<CustomerIdCardResponse>() {
            override fun onNext(customerIdCardResponse: CustomerIdCardResponse) {
                processResponse(customerIdCardResponse)
                customerIdResponse.value = customerIdCardResponse
                loader.postValue(false)
            }

            override fun onError(e: Throwable) {
                error.postValue(handleError(e))
                loader.postValue(false)
            }

            override fun onComplete() {
            }
        }
        val userId = DataPreference.readData(applicationContext, "user_id")
        val observable: Observable<CustomerIdCardResponse> = authRepo.getCustomerId(userId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
        observable.subscribe(customerIdResponseDisposableObserver)

    }

    /**
     * The if/else is an expression whose result is passed to run, so the photo write always
     * follows the background write; null or empty values are stored as "No_Data_Assigned".
     */
    fun processResponse(serverResult: CustomerIdCardResponse) = if (serverResult.template64 == null || serverResult.template64 == "") {
        DataPreference.writeData(applicationContext, "BackGroundData", "No_Data_Assigned")
    } else {
        DataPreference.writeData(applicationContext, "BackGroundData", serverResult.template64)
    }.run {
        if (serverResult.existingPhoto == null || serverResult.existingPhoto == "") {
            DataPreference.writeData(applicationContext, "userImageData", "No_Data_Assigned")
        } else {
            DataPreference.writeData(applicationContext, "userImageData", serverResult.existingPhoto)
        }
    }

    /**
     * Re-parses the cached template on every read and returns the Gson-mapped "text" array. It
     * returns an empty list when no template is stored or when the JSON lacks "text" or fails to
     * parse.
     */
    private val textObjects: List<TemplateResponse.Text>
        get() {
            var textDetail: MutableList<TemplateResponse.Text> = LinkedList()
            val userData = DataPreference.readData(context, "userTemplateData")
            if ("No_Data_Assigned" != userData) {
                try {
                    val textJsonArray = JSONObject(userData).getJSONArray("text")
                    textDetail = Gson().fromJson(textJsonArray.toString(), object : TypeToken<List<TemplateResponse.Text>>() {
                    }.type)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            return textDetail
        }

    var gWidth = 0
    var gHeight = 0
    /**
     * Fits the image inside the layout while keeping its aspect ratio, using the smaller ratio;
     * for example, a 1000x500 layout and a 500x500 image give ratios 2 and 1, so the size becomes
     * 500x500. The results are truncated by toInt.
     */
    fun setRatio(layoutWidth: Int, layoutHeight: Int, imageWidth: Int, imageHeight: Int) {
        val wRatio = layoutWidth / imageWidth.toFloat()
        val hRatio = layoutHeight / imageHeight.toFloat()
        if (wRatio > hRatio) {
            gWidth = (imageWidth.toFloat() * hRatio).toInt()
            gHeight = (imageHeight.toFloat() * hRatio).toInt()
        } else {
            gWidth = (imageWidth.toFloat() * wRatio).toInt()
            gHeight = (imageHeight.toFloat() * wRatio).toInt()
        }
    }

    var userImageX = 0
    var userImageY = 0

    var userImageWidth = 0
    var userImageHeight = 0
    /**
     * Copies the portrait position and size from the cached template, using 0 for any missing key.
     * When nothing is cached or parsing fails, the fields keep their previous values, which start
     * at 0.
     */
    private fun initUserImagePositions() {
        val userData = DataPreference.readData(context, "userTemplateData")
        if ("No_Data_Assigned" != userData) {
            try {
                val jsong = JSONObject(userData).getJSONObject("portrait")
                userImageX = if (jsong.has("x")) jsong.getInt("x") else 0
                userImageY = if (jsong.has("y")) jsong.getInt("y") else 0
                userImageWidth = if (jsong.has("width")) jsong.getInt("width") else 0
                userImageHeight = if (jsong.has("height")) jsong.getInt("height") else 0

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Decodes the base64 text stored under imageName into a Bitmap; BitmapFactory.decodeByteArray
     * returns null when the bytes are not a decodable image.
     */
    fun getBitmapFormLocal(imageName: String): Bitmap? {
        val base64 = DataPreference.readData(context, imageName)
        val bm = Base64.decode(base64, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bm, 0, bm.size)
    }

    /**
     * Returns null unless both bitmaps are given. Otherwise it draws onto a copy that matches the
     * background's size and config, in this order: the background, the portrait unscaled at
     * (userImageX, userImageY), then each text entry. It then passes the result through
     * addColoredBorder.
     */
    fun burningProcessOfBitmaps(
        cardBackGround: Bitmap?,
        userImage: Bitmap?,
        textObjectsList: List<TemplateResponse.Text>
    ): Bitmap? {
        val bitmapIdCard: Bitmap?
        if (cardBackGround != null && userImage != null) {
            val width = cardBackGround.width
            val height = cardBackGround.height
            val xMultiplier = userImageX.toFloat()
            val yMultiplier = userImageY.toFloat()
            // When both portrait coordinates are 0, as they are when no template was read, the
            // transparent default is drawn instead of the given photo.
            val userImages = if (userImageX == 0 && userImageY == 0) {
                noPhotoForUserBitmaps
            } else {
                userImage
            }

            val result = Bitmap.createBitmap(width, height, cardBackGround.config)
            val canvas = Canvas(result)
            canvas.drawBitmap(cardBackGround, Matrix(), null)
            if (userImages != null) {
                canvas.drawBitmap(userImages, xMultiplier, yMultiplier, null)
            }
            // Destructuring takes Text's components by position, so this order must match Text's
            // declared property order; the underscores skip components that are not used here.
            for ((text, color, font, fontSize, _, x, y, labelText, labelTextColor, _, labelTextStyle, labelTextFontSize, _, _, labelTextX, labelTextY) in textObjectsList) {
                // A coordinate below 0 hides the value, and the label is checked separately, so
                // either one can be shown alone.
                if (x > -1 && y > -1) {
                    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
                    // Color.parseColor throws on a color string it cannot parse, and this call
                    // sits outside the try used for labels.
                    textPaint.color = Color.parseColor(color)
                    textPaint.textSize = fontSize.toFloat()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The same font string serves as font feature settings on Lollipop and
                        // above and as the family name passed to Typeface.create.
                        textPaint.fontFeatureSettings = font
                    }
                    textPaint.typeface = Typeface.create(font, Typeface.BOLD)
                    val bounds = Rect()
                    textPaint.getTextBounds(text, 0, text.length, bounds)
                    // drawText treats y as the text baseline, not the top of the text.
                    canvas.drawText(text, x.toFloat(), y.toFloat(), textPaint)
                }
                if (labelTextX > -1 && labelTextY > -1) {
                    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
                    textPaint.color = Color.parseColor(labelTextColor)
                    textPaint.textSize = labelTextFontSize.toFloat()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        textPaint.fontFeatureSettings = labelTextStyle
                    }
                    textPaint.typeface = Typeface.create(labelTextStyle, Typeface.BOLD)
                    val bounds = Rect()
                    // A label that fails to measure or draw is skipped silently, so the remaining
                    // entries are still drawn.
                    try {
                        textPaint.getTextBounds(labelText, 0, labelText.length, bounds)
                        canvas.drawText(labelText, labelTextX.toFloat(), labelTextY.toFloat(), textPaint)
                    } catch(e: Exception) {
                    }
                    MyLog.d("CANVAS", labelTextX.toString() + "--" + labelTextY)
                }
            }
            backGroundWiths = result.width
            bitmapIdCard = addColoredBorder(result)

        } else {
            bitmapIdCard = null
        }
        return bitmapIdCard
    }

    private val borderColor = Color.parseColor("#808080")
    /**
     * Adds 5 pixels of grey on each side; for example, a 300x200 card becomes 310x210, with the
     * card drawn at (5, 5).
     */
    private fun addColoredBorder(bmp: Bitmap): Bitmap {
        val borderBmp = Bitmap.createBitmap(bmp.width + 10, bmp.height + 10, bmp.config)
        val canvas = Canvas(borderBmp)
        canvas.drawColor(borderColor)
        canvas.drawBitmap(bmp, 5f, 5f, null)
        return getRoundedCornerBitmap(borderBmp)
    }

    /**
     * Fills a rounded rectangle with a 6-pixel radius, then draws the bitmap with SRC_IN so it
     * appears only inside that shape. The corners are left transparent, which is why the output is
     * ARGB_8888.
     */
    private fun getRoundedCornerBitmap(bitmap: Bitmap): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val color = borderColor
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        val roundPx = 6f

        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = color
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)

        return output
    }

    /**
     * Decodes and scales the resource to 175x205 on every access; doInBackground uses it when the
     * stored photo does not decode.
     */
    val noPhotoForUserBitmap: Bitmap
        get() {
            val originalBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.user_image_unavailable)
            return Bitmap.createScaledBitmap(originalBitmap, 175, 205, false)
        }

    /**
     * The transparent placeholder that burningProcessOfBitmaps uses when the portrait position is
     * (0, 0), also scaled to 175x205.
     */
    private val noPhotoForUserBitmaps: Bitmap
        get() {
            val originalBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.transparant_user_default)
            return Bitmap.createScaledBitmap(originalBitmap, 175, 205, false)
        }

    var scaleFactor = 3f


    /**
     * doInBackground reads the cache off the main thread, and onPostExecute publishes the result
     * on the UI thread.
     */
    inner class BitMapConversion : AsyncTask<Void?, Void?, Bitmap?>() {
        private var rWidth = 0
        private var rHeight = 0

        override fun doInBackground(vararg param: Void?): Bitmap? {
            val textObjects = textObjects
            initUserImagePositions()
            // The !! throws a NullPointerException when the stored background does not decode to
            // an image.
            val cardBackGround = getBitmapFormLocal("BackGroundData")!!
            rHeight = cardBackGround.height
            rWidth = cardBackGround.width
            val userImage = getBitmapFormLocal("userImageData") ?: noPhotoForUserBitmap
            return burningProcessOfBitmaps(cardBackGround, userImage, textObjects)
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            super.onPostExecute(bitmap)
            mutableBitmap.value = bitmap
        }

    }

    private lateinit var firstAUthDisposableObserverResponseResponse: DisposableObserver<FirstAuthResponse>
    val firstAuthResponse = MutableLiveData<FirstAuthResponse>()

    /**
     * Unlike the other requests, this one never shows the loader, but its onError still hides it.
     */
    fun doGetFirstAuth(isTokenForCard: Boolean = false) {
        firstAUthDisposableObserverResponseResponse = object : DisposableObserver<FirstAuthResponse>() {
            override fun onNext(firstAuthResponse: FirstAuthResponse) {
                this@UserIdCardBarcodeViewModel.firstAuthResponse.postValue(firstAuthResponse)
                // The response is always posted, but the token is saved only when access_token is
                // non-empty.
                if (firstAuthResponse.access_token.isNotEmpty())
                    Utilities.saveFirstAuthToken(getApplication(), firstAuthResponse)
            }

            override fun onError(e: Throwable) {
                error.postValue(handleError(e))
                loader.postValue(false)
            }

            override fun onComplete() {

            }
        }

        val observable: Observable<FirstAuthResponse> = authRepo.getFirstAuth()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
        observable.subscribe(firstAUthDisposableObserverResponseResponse)

    }

    /**
     * The isInitialized checks are needed because each lateinit observer exists only after its
     * fetch has run, and reading it earlier throws UninitializedPropertyAccessException.
     */
    override fun onCleared() {
        if (::templateResponseDisposableObserver.isInitialized) templateResponseDisposableObserver.dispose()
        if (::customerIdResponseDisposableObserver.isInitialized) customerIdResponseDisposableObserver.dispose()
        if (::firstAUthDisposableObserverResponseResponse.isInitialized) firstAUthDisposableObserverResponseResponse.dispose()
        super.onCleared()
    }
}
