/*
 * Turns epoch milliseconds and second counts into display strings such as clock times, dates,
 * countdowns and spoken durations. Most formatters build a new SimpleDateFormat on each call with
 * the default locale and time zone, so their output follows the device settings. getTimeInUTC and
 * provideDateFormat instead fix the zone to UTC with the ISO-style pattern. Several helpers log
 * the default locale under TAG because it shapes what gets formatted. The integer duration helpers
 * split seconds by division and remainder with SECONDS_IN_A_MINUTE and MINUTES_IN_AN_HOUR, and
 * calculateExpiryDate picks a start time from a wallet entry and leaves the rest to Utilities.
 */
package com.prinovik.utils

import android.content.Context
import android.util.Log
import com.prinovik.ticketing.models.WalletContents
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtil {

    const val TIME_OUT_SECONDS = 600

    // Different values for the date format.
    var ISO_DATE_FORMAT_ZERO_OFFSET: String

    // Values representing UTC timeZone.
    var UTC_TIMEZONE_NAME: String

    /**
     * Resolves to the object's simple class name followed by ":TIME_ZONE" and is shared by every
     * log call below.
     */
    var TAG: String = javaClass.simpleName + ":TIME_ZONE"

    const val SECONDS_IN_A_MINUTE = 60
    const val MINUTES_IN_AN_HOUR = 60

    /**
     * Runs once, when the object is first used. Both fields are var, so provideDateFormat reads
     * whatever values they hold at the time it is called.
     */
    init {
        ISO_DATE_FORMAT_ZERO_OFFSET = "yyyy-MM-dd'T'HH:mm:ss"
        UTC_TIMEZONE_NAME = "UTC"
    }

   /**
    * Formats the current moment as month/day/year in the default zone and locale. The same millis
    * value is logged and then formatted again for the return value.
    */
   fun getPresentDate(): String{
       val millis: Long= System.currentTimeMillis()
       val sdf = SimpleDateFormat("MM/dd/yyy")

       Log.d(TAG,Locale.getDefault().toString())
       Log.d(TAG,sdf.format(millis))
       Log.d(TAG + "MILLIS",millis.toString())

       return sdf.format(millis)

   }

   fun getPresentTime(): String{
        val millis: Long= System.currentTimeMillis()
        val sdf = SimpleDateFormat("HH:mm")

        Log.d(TAG,Locale.getDefault().toString())
        Log.d(TAG,sdf.format(millis))

        return sdf.format(millis)

    }

    /**
     * SimpleDateFormat.format accepts a Number and treats it as epoch millis, so this gives a
     * 24-hour HH:mm string in the default zone.
     */
    fun getLongToTime(date : Long) : String{
        val sdf = SimpleDateFormat("HH:mm")

        Log.d(TAG,Locale.getDefault().toString())

        return sdf.format(date)

    }

    /**
     * Uses a 12-hour clock with the locale's AM/PM marker. For example, 13:05 local time becomes
     * 01:05 PM in an English locale.
     */
    fun getLongToTimeAmPm(date : Long) : String{
       val sdf = SimpleDateFormat("hh:mm a")
       return sdf.format(date)

    }

    fun getLongToDate(date : Long) : String {
        val sdf = SimpleDateFormat("MM/dd/yyyy")

        Log.d(TAG, Locale.getDefault().toString())
        return sdf.format(date)
    }


    fun getLongToDateAndTime(date : Long) : String{
        val sdf = SimpleDateFormat("MM/dd/yyyy HH:mm")

        Log.d(TAG, Locale.getDefault().toString())
        return sdf.format(date)

    }

    fun getTieInMillisecods() : Long{
        val millis : Long = System.currentTimeMillis()
        Log.d(TAG,millis.toString())

        return millis
    }

    /**
     * Hours appear only when the minute count is above 60. For example, 3900 s gives minute 65,
     * remainder 5 and hour 1, so the result is "1:05". At exactly 3600 s the result is "60", and
     * leftover seconds are dropped.
     */
    fun timeConversion(totalSeconds : Int) : String{
        var second : Int = totalSeconds % SECONDS_IN_A_MINUTE
        val minute : Int = totalSeconds / SECONDS_IN_A_MINUTE
        val totalMin = minute % MINUTES_IN_AN_HOUR

        val hour : Int = minute / MINUTES_IN_AN_HOUR
        if (minute>MINUTES_IN_AN_HOUR){
            if(totalMin < 10)
                return "$hour:0$totalMin"
            else
                return "$hour:$totalMin"
        }else{
            return "$minute"
        }

    }

    /**
     * HOUR carries an empty label because the h:mm value shown with it already reads as hours.
     */
    enum class TimePrefix(val value: String){
        HOUR(""),
        MINS("mins"),
        MIN("min")
    }

    /**
     * Example traces: 90 s gives ("1", MIN), and 5400 s gives ("90", MINS). 5700 s is 95 minutes,
     * which is over the range, so it splits into ("1:35", HOUR), with the minutes zero-padded to
     * two digits.
     */
    fun timeConversionToMinutes(totalSeconds: Int): Pair<String, TimePrefix> {
        val minute = totalSeconds/ SECONDS_IN_A_MINUTE
        var timeValue: Pair<String, TimePrefix>
        timeValue = if (minute in 0..1 ){
            Pair("$minute", TimePrefix.MIN)
        }else {
            if (minute in 2..90) {
                Pair("$minute", TimePrefix.MINS)
            } else{
                val totalMin = minute % MINUTES_IN_AN_HOUR
                val hour : Int = minute / MINUTES_IN_AN_HOUR
                var min = if (totalMin > 9) {
                    "$totalMin"
                } else {
                    "0$totalMin"
                }
                Pair("$hour:$min", TimePrefix.HOUR)
            }
        }

        return timeValue

    }

    /**
     * Uses the same ranges as timeConversionToMinutes but returns words for speech. For example,
     * 6000 s is 100 minutes, which gives ("1 hour", "40 minutes").
     */
    fun timeConversionToMinutesForSpeech(totalSeconds: Int): Pair<String, String> {
        val minute = totalSeconds / SECONDS_IN_A_MINUTE
        var timeValue: Pair<String, String>
        timeValue = if (minute in 0..1) {
            Pair("$minute", "minute")
        } else {
            if (minute in 2..90) {
                Pair("$minute", "minutes")
            } else {
                val totalMin = minute % MINUTES_IN_AN_HOUR
                val hour: Int = minute / MINUTES_IN_AN_HOUR
                val min = if (totalMin > 9) {
                    "$totalMin"
                } else {
                    "0$totalMin"
                }
                Pair("$hour hour", "$min minutes")
            }
        }

        return timeValue

    }

    fun timeConversionToMinutesOnly(totalSeconds: Int): Int {
        return totalSeconds / SECONDS_IN_A_MINUTE
    }

    /*
    * Format o/p: 00:00 AM/PM
    * */
    fun getHistoryTime(historyTime : Long) : String{
        // Any exception from the calendar or the formatter is logged and turns into an empty
        // string instead of propagating.
        try {
            val cal = Calendar.getInstance()
            cal.timeInMillis = historyTime
            val sdf = SimpleDateFormat("hh:mm a")
            return sdf.format(cal.time)

        }catch (e: Exception){
            Log.e("Time conversion ", e.message.toString())
        }
        return ""

    }

    /*
   * Formats o/p: 00:00 AM/PM, upper-cased
   * */
    @JvmStatic fun getHistoryTimeWithA(historyTime : Long) : String{
        // Kotlin's uppercase() uses the invariant locale, so a lowercase AM/PM marker from the
        // formatter comes back in capitals.
        return SimpleDateFormat("hh:mm a").format(historyTime).uppercase()

    }

    /**
     * Return date after convert milliseconds.
     */
    @JvmStatic fun getMillisecondsInDate(string: String): String {
        val format = SimpleDateFormat("MM/dd/yy")
        val cal = Calendar.getInstance()
        // The string must hold decimal epoch millis. Otherwise toLong throws
        // NumberFormatException, and nothing here catches it.
        cal.timeInMillis = string.toLong();
        return format.format(cal.time)
    }

    /**
     * calculation of trip time
     */
    @JvmStatic fun getTimeFromSeconds(sec: Double): String {
        val df = DecimalFormat("##")
        // CEILING rounds any fraction of a minute up. For example, 61.0 s is about 1.017 minutes
        // and formats as "2 min", while 0 s gives "0 min".
        df.roundingMode = RoundingMode.CEILING
        return df.format(sec / 60) + " min"
    }

    /**
     * calculate expiry time
     */
    @JvmStatic fun calculateExpiryDate(context: Context, walletContents: WalletContents, firstActivationTime: String?): String {
        // toInt drops any fractional part of valueRemaining before it is passed on as the expiry
        // amount.
        val expiryValue = walletContents.valueRemaining.toInt()
        val cal = Calendar.getInstance()

        // A non-null firstActivationTime, parsed as epoch millis, takes priority over the wallet's
        // lastActivationTime as the start of the expiry period.
        if (firstActivationTime == null) {
            cal.timeInMillis = walletContents.lastActivationTime
        } else
            cal.timeInMillis = firstActivationTime.toLong()


        val expiryType = Utilities.ExperationType.getValueOfType(walletContents.expirationType)
        return Utilities.calculateExpiryDate(context, expiryValue, cal.timeInMillis, expiryType, walletContents)
    }

    @JvmStatic  fun getBeginningOfDay(originDate: Calendar): Calendar {
        // The result is a new Calendar in the default zone, so originDate is left unchanged.
        val clonedCal = Calendar.getInstance()
        clonedCal.time = originDate.time
        // Calendar resolves the hour from either HOUR_OF_DAY or the AM_PM and HOUR pair, depending
        // on which was set last. Zeroing both forms makes either path land on midnight.
        clonedCal.set(Calendar.AM_PM, Calendar.AM)
        clonedCal.set(Calendar.HOUR_OF_DAY, 0)
        clonedCal.set(Calendar.HOUR, 0)
        clonedCal.set(Calendar.MINUTE, 0)
        clonedCal.set(Calendar.SECOND, 0)
        clonedCal.set(Calendar.MILLISECOND, 0)
        return clonedCal
    }

    fun  getTimeInUTC(timeInMills : Long) : String{
        // This is the same pattern as ISO_DATE_FORMAT_ZERO_OFFSET, so the UTC result carries no
        // zone suffix.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(Date(timeInMills))
    }

    fun getTimeDifferences(time : Long) : String{
        // A positive difference means the given time is still ahead. Seconds are computed, but
        // only hours and minutes reach the string.
        val diff: Long = time - System.currentTimeMillis()
        val diffHours : Long = diff / (60 * 60 * 1000)
        val diffMinutes : Long = (diff % (60 * 60 * 1000) / (60 * 1000))
        val diffSeconds : Long = diff % (60 * 1000) / 1000
        // For example, a time 5,400,000 ms ahead gives 1 hour and 30 minutes, so the result is "1
        // hr. 30 min.". Anything under an hour shows minutes only.
        if (diffHours>0){
           return "$diffHours hr. $diffMinutes min."
        }else{
            return "$diffMinutes min."
        }

    }

    /**
     * Hours appear only when there is at least one full hour, and every part is zero-padded to two
     * digits. For example, 3725 gives "01:02:05" and 125 gives "02:05".
     */
    @JvmStatic fun convertSecToMin(seconds: Int): String {
        val s = seconds % 60
        val m = seconds / 60 % 60
        val h = seconds / (60 * 60)
        var timeString = ""
        if (h > 0) timeString = String.format("%02d:%02d:%02d", h, m, s)

        else
            timeString =  String.format("%02d:%02d", m, s)
        return timeString
    }

    /**
     * Gives a compact year-month-day string for the current moment in the default zone, with no
     * separators.
     */
    fun getDate() : String{
        val sdf = SimpleDateFormat("yyyyMMdd")
        return sdf.format(System.currentTimeMillis())
    }

    // provide the ISO date format in UTC
    fun provideDateFormat(): SimpleDateFormat {
        // Create a new date format object, declare what the incoming
        // data timeZone offset is, and also ask for the format we want
        val simpleDateFormat: SimpleDateFormat = SimpleDateFormat(ISO_DATE_FORMAT_ZERO_OFFSET)

        // the string carries no timezone offset, so it is read as UTC
        simpleDateFormat.timeZone = TimeZone.getTimeZone(UTC_TIMEZONE_NAME)

        // Each call returns its own instance, so a caller can change or use it without affecting
        // other callers.
        return simpleDateFormat
    }

    /**
     * Ignores the clock and returns the same literal on every call.
     */
    fun getExpirationDate() : String {
        var compDate = "9/28/2018"
        return compDate
    }
}
