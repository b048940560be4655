package com.pelnelio.scm.application

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Follows the app's activities for the session timeout: the activity on screen is the one a
 * timeout is shown on, and a timeout is shown at once only while the app is in the foreground.
 */
class ActivityLifecycleListener(private val app: GlobalAccess) : Application.ActivityLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        app.currentActivity = activity
        app.shouldShowTimeout = true
    }

    override fun onActivityPaused(activity: Activity) {
        app.shouldShowTimeout = false
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (app.currentActivity === activity) {
            app.currentActivity = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
