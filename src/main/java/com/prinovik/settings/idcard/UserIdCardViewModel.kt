/*
 * Builds the ID-card bitmap from data stored in preferences and keeps the layout numbers the
 * fragment needs to hit-test the portrait. BitmapConversion reads the text items and portrait
 * rectangle from the stored template JSON and decodes the Base64 background and user photo. It
 * passes them to burningProcessOfBitmaps, which draws the photo and text onto a copy of the
 * background, records its width, then adds a border and rounds the corners. The result is posted
 * to mutableBitmap, where null means no card could be built.
 */
package com.prinovik.settings.idcard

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
import com.prinovik.base.viewmodel.BaseViewModel
import com.prinovik.settings.model.TemplateResponse
import com.prinovik.utils.DataPreference
import com.prinovik.utils.MyLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.zalvino.iride.R
import org.json.JSONObject
import java.util.LinkedList

class UserIdCardViewModel(application: Application) : BaseViewModel(application)  {

    val applicationContext: Application = application
     val mutableBitmap: MutableLiveData<Bitmap> = MutableLiveData()
     /**
      * Width of the composed card before the border is added; 0 means no card has been composed
      * yet.
      */
     var backGroundWiths = 0
     /**
      * Overwritten by the fragment on each touch with the view width divided by backGroundWiths.
      */
     var scaleFactor: Float = 3.0f
     var userImageX = 0
     var userImageY = 0
     var userImageWidth = 0
     var userImageHeight = 0

    fun getBitmapFormLocal(imageName: String): Bitmap? {
        // The stored string is decoded as Base64; decodeByteArray returns null when the bytes are
        // not an image, and callers treat that as having no image.
        val bytes = Base64.decode(DataPreference.readData(applicationContext,imageName), Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    inner class BitmapConversion : AsyncTask<Void, Void, Bitmap?>() {
        override fun doInBackground(vararg params: Void): Bitmap? {
            val textObjects = getTextObjects()
            // Must run before burningProcessOfBitmaps, which reads the portrait fields set here.
            initUserImagePositions()
            val backgroundBitmap = getBitmapFormLocal("BackGroundData")
            val userImageBitmap = getBitmapFormLocal("userImageData")
            var mutableBitmaps: Bitmap?
            mutableBitmaps = if (userImageBitmap != null) {
                userImageBitmap
            } else {
                getNoPhotoForUserBitmap()
            }

            return burningProcessOfBitmaps(backgroundBitmap, mutableBitmaps, textObjects)
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            super.onPostExecute(bitmap)
            // onPostExecute runs on the main thread, so the value can be set directly.
            mutableBitmap.value = bitmap
        }
    }
    fun initUserImagePositions() {
        val templateDistance = DataPreference.readData(applicationContext,"userTemplateData")
        // Any missing key falls back to 0; if parsing fails, the fields keep their previous
        // values.
        if ("No_Data_Assigned" != templateDistance) {
            try {
                val jsonObject = JSONObject(templateDistance)
                val portraitMapObject = jsonObject.getJSONObject("portrait")
                this.userImageX = if (portraitMapObject.has("x")) portraitMapObject.getInt("x") else 0
                this.userImageY = if (portraitMapObject.has("y")) portraitMapObject.getInt("y") else 0
                this.userImageWidth = if (portraitMapObject.has("width")) portraitMapObject.getInt("width") else 0
                this.userImageHeight = if (portraitMapObject.has("height")) portraitMapObject.getInt("height") else 0

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    fun getNoPhotoForUserBitmap(): Bitmap {
        val placeBitmap = BitmapFactory.decodeResource(applicationContext.resources, R.drawable.user_image_unavailable)
        // Scaled to 175 x 205 px without filtering, the same size as transparant_user_default
        // below.
        return Bitmap.createScaledBitmap(placeBitmap, 175, 205, false)
    }
    private fun getNoPhotoForUserBitmaps(): Bitmap {
        val placeBitmap = BitmapFactory.decodeResource(applicationContext.resources, R.drawable.transparant_user_default)
        return Bitmap.createScaledBitmap(placeBitmap, 175, 205, false)
    }
    fun getTextObjects(): List<TemplateResponse.Text> {
        // Stays an empty list when no template is stored or the "text" array cannot be parsed, so
        // no text is drawn.
        var textArrayList: List<TemplateResponse.Text> = LinkedList<TemplateResponse.Text>()
        val templateData = DataPreference.readData(applicationContext,"userTemplateData")
        if ("No_Data_Assigned" != templateData) {
            try {
                val jsonObject = JSONObject(templateData)
                val jsonTextArray = jsonObject.getJSONArray("text")
                val gson = Gson()
                val type = object : TypeToken<List<TemplateResponse.Text>>() {}.type
                textArrayList = gson.fromJson(jsonTextArray.toString(), type) as List<TemplateResponse.Text>
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return textArrayList
    }
     fun burningProcessOfBitmaps(
        cardBackGround: Bitmap?,
        userImage: Bitmap?,
        textObjectsList: List<TemplateResponse.Text>
    ): Bitmap? {
        // Returns null when either bitmap is missing; the fragment shows that as an error dialog.
        if (cardBackGround != null && userImage != null) {
            val width = cardBackGround.width
            val height = cardBackGround.height

            //fall back to 0 if not set as well
            val x = if (userImageX == 0 && userImageY == 0) 0f else userImageX.toFloat()
            val y = if (userImageX == 0 && userImageY == 0) 0f else userImageY.toFloat()
            val mutableBitmaps: Bitmap = if (userImageX == 0 && userImageY == 0) {
                getNoPhotoForUserBitmaps()
            } else {
                userImage
            }
            // The new bitmap has the background's size and config, so the photo and text
            // coordinates from the template are in background pixels.
            val newBitmap: Bitmap = Bitmap.createBitmap(width, height, cardBackGround.config)
            val canvas: Canvas = Canvas(newBitmap)
            // Layers are drawn in order, each over the last: background, then photo, then text.
            canvas.drawBitmap(cardBackGround, Matrix(), null)
            canvas.drawBitmap(mutableBitmaps, x, y, null)
            for (item in textObjectsList){
                // A negative coordinate hides that part, and label and value are placed
                // independently. Example: labelX -1 with valueX 40 draws only the value.
                if (item.labelX > -1 && item.labelY > -1) {
                    val textPaints = TextPaint(Paint.ANTI_ALIAS_FLAG)
                    textPaints.setColor(Color.parseColor(item.labelColor))
                    textPaints.textSize = item.labelFontSize.toFloat()
                    if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) textPaints.setFontFeatureSettings(item.labelFont)
                    textPaints.setTypeface(Typeface.create(item.labelFont, Typeface.BOLD))
                    val bounds = Rect()
                    textPaints.getTextBounds(item.label, 0, item.label.length, bounds)
                    canvas.drawText(item.label, item.labelX.toFloat(), item.labelY.toFloat(), textPaints)
                }
                if (item.valueX > -1 && item.valueY > -1) {
                    val textPaints = TextPaint(Paint.ANTI_ALIAS_FLAG)
                    textPaints.setColor(Color.parseColor(item.valueColor))
                    textPaints.textSize = item.valueFontSize.toFloat()
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) textPaints.setFontFeatureSettings(item.valueFont)
                    // If building the typeface or drawing throws, only this value is skipped and
                    // the rest of the card is kept.
                    try {
                        textPaints.setTypeface(Typeface.create(item.valueFont, Typeface.BOLD))
                        val bounds = Rect()
                        textPaints.getTextBounds(item.value, 0, item.value.length, bounds)
                        canvas.drawText(item.value, item.valueX.toFloat(), item.valueY.toFloat(), textPaints)
                    }catch (e: Exception){}
                    MyLog.d("CANVAS", item.valueX.toString() + "--" + item.valueY.toString() + "")
                }
            }
           // Recorded before the border adds 8 px, so the fragment's scale factor uses the
           // unbordered card width.
           backGroundWiths = newBitmap.width
            return addWhiteBorder(newBitmap)
        }
        return null
    }
    private fun addWhiteBorder(bmp: Bitmap):Bitmap? {
        // Example: a 300 x 200 card becomes 308 x 208, with the card drawn 4 px in from each edge.
        val borderSize = 4
       
        val bmpWithBorder = Bitmap.createBitmap(
            bmp.width + borderSize * 2,
            bmp.height + borderSize * 2, bmp.config
        )
        val canvas = Canvas(bmpWithBorder)
        // Filled with gray first, so the 4 px margin around the card stays gray.
        canvas.drawColor(Color.GRAY)
        canvas.drawBitmap(
            bmp, borderSize.toFloat(),
            borderSize.toFloat(), null)
     
        return getRoundedCornerBitmap(bmpWithBorder)
    }
    private fun getRoundedCornerBitmap(bitmap: Bitmap): Bitmap? {
        // ARGB_8888 keeps an alpha channel, so the cut-off corners can be transparent.
        val output =
            Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val color = -0xbdbdbe
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        paint.setAntiAlias(true)
        canvas.drawARGB(0, 0, 0, 0)
        paint.setColor(color)
        canvas.drawRoundRect(rectF, 10F.toFloat(), 10F.toFloat(), paint)
        // SRC_IN keeps the bitmap's pixels only where the rounded rectangle was drawn, so the area
        // outside the 10 px corner radius stays transparent.
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }

}
