package com.prinovik.base

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.google.firebase.FirebaseApp

class ZentalioApp : Application() {
    companion object {
        /**
         * Shared by the whole process and never persisted, so it is false again after every
         * process restart.
         */
        var IS_SYNC_PROGRESS = false
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Done by Firebase's own init provider where library manifests are merged; the push topic
        // calls of the config need the default app.
        FirebaseApp.initializeApp(this)
    }
}
