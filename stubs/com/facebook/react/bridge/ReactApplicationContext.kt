// Stand-in for React Native's bridge (the module's host): the application's context, which keeps the
// current activity and hands each activity result on to its listeners, as React Native does.
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import java.util.concurrent.CopyOnWriteArraySet

class ReactApplicationContext(context: Context) : ContextWrapper(context.applicationContext) {
    var currentActivity: Activity? = null

    private val activityEventListeners = CopyOnWriteArraySet<ActivityEventListener>()

    fun addActivityEventListener(listener: ActivityEventListener) {
        activityEventListeners.add(listener)
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        for (listener in activityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data)
        }
    }
}
