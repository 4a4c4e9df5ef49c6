package com.prinovik.fare_cap

import android.content.Context

import com.prinovik.base.data.local.AppDatabase

class RoomDbHelper(context: Context) {
    /**
     * Nullable, so every use must go through safe calls.
     */
    private val dbHelper: AppDatabase? = AppDatabase.getDatabase(context)

    /*
    *  Returns the number of stored thresholds, or 0 when none can be read
    * */
    val thresholdCount: Int get() {
        return dbHelper?.thresholdsDao()?.getThresholds()?.size ?: 0
    }



}
