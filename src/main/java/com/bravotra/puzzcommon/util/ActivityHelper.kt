package com.bravotra.puzzcommon.util

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * 页面管理：keeps the editing screens that are open, each from its register call until it is
 * destroyed.
 */
class ActivityHelper private constructor() {

    private val activities = ArrayList<Activity>()

    fun register(activity: ComponentActivity) {
        activities.add(activity)
        // Registering twice adds two entries and two observers, and both entries are removed at
        // ON_DESTROY.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) activities.remove(activity)
        })
    }

    companion object {
        val instance: ActivityHelper by lazy { ActivityHelper() }
    }
}
