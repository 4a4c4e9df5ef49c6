/*
 * Turns each incoming Firebase push that has a notification payload into a system notification.
 * onMessageReceived logs the message and its data map, then passes the payload to
 * sendNotification. sendNotification builds a tap intent for NotificationActivity that carries the
 * data keys type, id and url, and may download a big picture from picture_url. It then makes sure
 * the notification channel exists and posts the result. Every post uses notification id 0, so a
 * new push replaces the one still showing.
 */
package com.prinovik.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import com.prinovik.utils.MyLog
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.io.IOException
import java.net.URL
import java.net.URLConnection

import org.zalvino.iride.R

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(s: String) {
        super.onNewToken(s)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        MyLog.d("MyFirebaseMessage", remoteMessage.toString())
        val notification = remoteMessage.notification
        val data =remoteMessage.data
        MyLog.d("MyFirebaseMessage", data.toString())
        // Only a message that carries a notification payload is shown.
        sendNotification(notification ?: return,data)
    }

    /**
     * Copies type, id and url from the data map into the tap intent, so NotificationActivity can
     * hand id and url to its fragment; the title and body come from the notification payload.
     */
    private fun sendNotification(notification: RemoteMessage.Notification, data: Map<String, String>) {
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.app_icon)
        val type = data["type"]
        val id = data["id"]
        val url = data["url"]
        val notificationIntent = Intent(this, NotificationActivity::class.java)
        notificationIntent.putExtra("IS_FROM_NOTIFICATION", true)
        notificationIntent.putExtra("type",type.toString())
        notificationIntent.putExtra("id",id.toString())
        notificationIntent.putExtra("url",url.toString())
        // Android 12 and later reject a PendingIntent that sets neither FLAG_IMMUTABLE nor
        // FLAG_MUTABLE, so the immutable flag is added only there.
        val flagCheck = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
        }
        // Request code 0 is reused for every push. With FLAG_UPDATE_CURRENT, a still-pending
        // intent takes the newest extras, and FLAG_ONE_SHOT lets it fire only once.
        val pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, flagCheck)
        // This channel id must match channelId below. From Android 8 a notification on a channel that
        // doesn't exist is not shown.
        val notificationBuilder = NotificationCompat.Builder(this, "channel_id")
            .setContentTitle(notification.title)
            .setContentText(notification.body)
            .setAutoCancel(true)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setContentIntent(pendingIntent)
            .setContentInfo(notification.title)
            .setLargeIcon(bitmap)
            .setColor(Color.RED)
            .setLights(Color.RED, 1000, 300)
            .setDefaults(Notification.DEFAULT_VIBRATE)
            .setSmallIcon(R.drawable.app_icon)
        // A failed download is caught here, including a malformed picture_url, since
        // MalformedURLException is an IOException. The notification is then posted without the big
        // picture. An absent or empty picture_url skips the download.
        try {
            val imageString = data["picture_url"]
            if (imageString != null && imageString != "") {
                val imageUrl: URL
                val myBitmap: Bitmap?
                imageUrl = URL(imageString)
                val conn: URLConnection
                conn = imageUrl.openConnection()
                // use closes the stream once decoding ends, even if decoding throws.
                myBitmap = conn.getInputStream().use { `is` -> BitmapFactory.decodeStream(`is`) }
                val s = NotificationCompat.BigPictureStyle().bigPicture(myBitmap)
                    .setSummaryText(notification.body)
                notificationBuilder.setStyle(s)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val mNotificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
         // The id of the channel.
        val channelId = "channel_id"
         // The user-visible name of the channel.
        val channelName = "channel_name"
         // The user-visible description of the channel.
        val description = "channel_description"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        // Channels exist only from Android 8; below that, the builder's own light and vibrate
        // settings apply. Creating a channel whose id already exists doesn't reset settings the
        // user has changed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val notifyChannel = NotificationChannel(channelId, channelName, importance)
            notifyChannel.description = description
            notifyChannel.setShowBadge(true)
            notifyChannel.canShowBadge()
            notifyChannel.enableLights(true)
            notifyChannel.lightColor = Color.RED
            notifyChannel.enableVibration(true)
            notifyChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500)
            mNotificationManager.createNotificationChannel(notifyChannel)
        }
        mNotificationManager.notify(0, notificationBuilder.build())

    }
}
