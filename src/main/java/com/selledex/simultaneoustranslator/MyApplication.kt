package com.selledex.simultaneoustranslator

import android.app.Application
import android.content.Context

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: MyApplication

        /**
         * The application context that the stored settings (Preference) are read from.
         */
        fun initPrivacy(): Context = instance
    }
}
