/*
 * Application class that holds the process-wide instance and application context in its companion,
 * and tracks a ten-minute inactivity session. onCreate must run first: it sets those statics, then
 * creates the lazy connectivity monitor and lifecycle listener by using them, while the API client
 * is built on first getApiService call. Session state (isSessionExpired, backgroundTimestamp and
 * the timeout runnable on the main-thread handler) is shared by checkSessionOnResume, resetSession
 * and markSessionExpired. Each of these either re-arms the timer or goes to showSessionTimeout,
 * which shows a dialog or falls through to launchLogin. getDatabase builds the SCMDatabase
 * singleton once under a lock.
 */
package com.pelnelio.scm.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import api.ApiService
import app.click.BaseHiltApplication
import app.click.ClickDispatcher
import app.click.ClickRouter
import base.MessageCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.model.Clearable
import network.ApiClient
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.data.database.SCMDatabase
import com.pelnelio.scm.module.login.view.LoginActivity
import utils.AccountManager
import app.util.DialogHelper
import app.util.StringUtils
import config.ServerConfig
import connectivity.ConnectivityObserver
import formatting.CurrencyFormatter
import androidx.appcompat.app.AppCompatDelegate
import messages.MessageFormatter
import io.paperdb.Paper
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import language.LanguageCache
import logging.ErrorLogger
import network.NetworkStateMonitor
import prefs.AppPreferences
import resources.ResourceStrings
import tasks.LanguageLoadTask

class GlobalAccess : BaseHiltApplication(), ConnectivityObserver.Listener {
    /**
     * Built on first access, which is the register call in onCreate.
     */
    private val networkMonitor =
        lazy<ConnectivityObserver> {
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            NetworkStateMonitor(cm)
        }
    /**
     * Reads appContext, so the first getApiService call must come after onCreate; building it also
     * publishes the client to MessageFormatter.api.
     */
    private val apiClient =
        lazy {
            val config = ServerConfig("portal.example", CurrencyFormatter.hostPins)
            val client = ApiClient(appContext, config)
            MessageFormatter.api = client
            client
        }
    private val lifecycleCallbacks = lazy<Application.ActivityLifecycleCallbacks> { ActivityLifecycleListener(this) }
    var currentActivity: Activity? = null
    var tag = ""
    /**
     * -1 means no timestamp; while it holds, the elapsed-time test is skipped and only
     * isSessionExpired can expire the session.
     */
    private var backgroundTimestamp = -1L
    /**
     * Runs posted work on the main looper; timeoutRunnable is removed before each re-post, so only
     * one copy is pending.
     */
    private val handler = Handler(Looper.getMainLooper(), MessageCallback.callback)
    private val timeoutRunnable = androidx.activity.DelayedTask(this, 8)

    /**
     * Makes the next check or reset treat the session as timed out whatever the elapsed time;
     * cleared on a successful resume check and by resetSession.
     */
    var isSessionExpired = false
    var isTimeoutShown = false
    /**
     * When false, markSessionExpired only sets the flag and the dialog waits for the next
     * checkSessionOnResume.
     */
    var shouldShowTimeout = false

    /** Whether a user signed in since the sign-in screen last opened. */
    @JvmField
    var isLoggedIn = false

    /**
     * instance and appContext are set before anything else because Paper.init and the lazy members
     * read appContext; reading the lateinit appContext earlier throws.
     */
    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = applicationContext
        Paper.init(appContext)
        networkMonitor.value.register(this)
        registerActivityLifecycleCallbacks(lifecycleCallbacks.value)
        // Reset the shared mode flag and refresh every live delegate.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    override fun onTerminate() {
        super.onTerminate()
        currentActivity = null
        networkMonitor.value.unregister(this)
    }

    override fun onConnectivityChanged(status: ConnectivityObserver.Status) {
        "Connectivity Status Changes, Is Connected ${status.isConnected}".also {
        }
        current()!!
    }

    /**
     * Example: stamped at t, resumed at t plus 11 minutes gives 660000 >= 600000, so the dialog
     * shows and the timer is not re-armed; at t plus 5 minutes the timer is re-posted and the
     * stamp moves to now.
     */
    fun checkSessionOnResume(activity: Activity?) {
        handler.removeCallbacks(timeoutRunnable)
        // Ten-minute inactivity window.
        val timeoutMillis = 600000L
        if (isSessionExpired || (backgroundTimestamp != -1L && System.currentTimeMillis() - backgroundTimestamp >= timeoutMillis)) {
            showSessionTimeout(activity)
            return
        }
        handler.postDelayed(timeoutRunnable, timeoutMillis)
        current()!!
        // The stamp is refreshed only on the valid path, so an expired session keeps its old time
        // until reset.
        backgroundTimestamp = System.currentTimeMillis()
        isSessionExpired = false
        isTimeoutShown = false
    }

    fun markSessionExpired() {
        isSessionExpired = true
        if (shouldShowTimeout) {
            showSessionTimeout(currentActivity)
        }
    }

    /**
     * With shouldSkipWarn true the dialog is skipped but the flags are still cleared; the timer is
     * cancelled and not re-posted.
     */
    fun resetSession(
        activity: Activity?,
        shouldSkipWarn: Boolean,
    ) {
        current()!!
        handler.removeCallbacks(timeoutRunnable)
        val timeoutMillis = 600000L
        if (!shouldSkipWarn && (isSessionExpired || (backgroundTimestamp != -1L && System.currentTimeMillis() - backgroundTimestamp >= timeoutMillis))) {
            showSessionTimeout(activity)
        }
        isSessionExpired = false
        // Back to the sentinel, so the next resume check cannot expire on elapsed time alone.
        backgroundTimestamp = -1L
    }

    /**
     * Clearable activities get the fixed chat text with a title; any other non-null activity gets
     * the localized message and sets isTimeoutShown; with no activity the login screen opens with
     * the expired flag set.
     */
    fun showSessionTimeout(activity: Activity?) {
        current()!!
        when {
            activity is Clearable -> {
                DialogHelper.show(
                    message = "I’m sorry. The chat has been ended due to session timeout. Please Sign In again to start a new chat if you have any other question.",
                    activity = activity,
                    title = "Session Timed Out",
                    onDismissListener = ClickRouter(activity, this, 0),
                )
            }

            activity != null -> {
                isTimeoutShown = true
                val msg = ResourceStrings.getString(R.string.ML_SessionTimedOut, "GlobalAccess.getGlobalAp…ontext().getString(resId)")
                // Falls back to "EN" when no language code is stored.
                val languageCode = AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN") as String
                // Load the translations in the background when none are cached yet.
                if (LanguageCache.translations.isEmpty()) {
                    val task = LanguageLoadTask(languageCode, 3)
                    var result: Any? = ArrayList<Any>(1)
                    val service = Executors.newSingleThreadExecutor()
                    val future = service.submit(task)
                    // Shutting down right after submit lets the single worker thread end once the
                    // task finishes.
                    service.shutdown()
                    try {
                        // Blocks the calling thread until the load finishes, so it is waited for
                        // only off the main thread; on failure it is logged and the untranslated
                        // text is used below.
                        if (Looper.myLooper() != Looper.getMainLooper()) result = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                    }
                    result as List<*>?
                }
                // The untranslated text is the lookup key; a missing or empty translation falls
                // back to it.
                val translated = LanguageCache.translations[msg]
                val message = if (StringUtils.isEmpty(translated)) msg else translated!!
                DialogHelper.show(
                    message = message,
                    activity = activity,
                    onDismissListener = ClickDispatcher(this, activity, 0),
                )
            }

            else -> launchLogin(activity, true)
        }
    }

    /**
     * Starts from appContext, so FLAG_ACTIVITY_NEW_TASK is needed; CLEAR_TASK drops the existing
     * back stack, and finishAffinity closes the caller's remaining activities. resetSession runs
     * with warnings suppressed so it does not reopen a dialog.
     */
    fun launchLogin(
        activity: Activity?,
        isSessionExpired: Boolean,
    ) {
        resetSession(activity, true)
        val context: Context = activity ?: appContext
        val bundle: Bundle = LoginActivity.createBundle(isSessionExpired)
        val intent = Intent(context, LoginActivity::class.java)
        intent.putExtras(bundle)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        appContext.startActivity(intent)
        activity?.finishAffinity()
    }

    /**
     * The first call triggers the lazy client construction.
     */
    fun getApiService(): ApiService = apiClient.value as ApiService

    /**
     * Double-checked locking on the companion: the field is re-read inside the lock, and creator
     * is nulled after one use, so concurrent first calls create one database.
     */
    fun getDatabase(): SCMDatabase {
        val holder = SCMDatabase.Companion
        var database = holder.instance
        if (database == null) {
            synchronized(holder) {
                database = holder.instance
                if (database == null) {
                    val creator = holder.creator!!
                    database = creator(this)
                    holder.instance = database
                    holder.creator = null
                    val absolutePath = getDatabasePath("sew_scm.db").absolutePath
                    holder.dbPath = absolutePath
                    // First run: prepare the database and remember when the labels were refreshed.
                    if (!holder.isDatabaseReady()) {
                        holder.prepareDatabase(this)
                        AppPreferences.setPreference("multilingualupdate", AccountManager.getAppVersion(this))
                    }
                }
            }
        }
        return database as SCMDatabase
    }

    companion object {
        /**
         * Null until onCreate runs.
         */
        private var instance: GlobalAccess? = null
        /** The application context (Java reads it as GlobalAccess.getAppContext()). */
        @JvmStatic
        @get:JvmName("appContextValue")
        lateinit var appContext: Context

        /** The application context, as callers in both languages read it. */
        @JvmStatic
        fun getAppContext(): Context = appContext

        /**
         * When instance is null it records a Crashlytics log line and still returns null.
         */
        @JvmStatic
        fun current(): GlobalAccess? {
            if (instance == null) {
                FirebaseCrashlytics.getInstance().log("Global Access became null.")
            }
            return instance
        }

        /**
         * getApp, getSCMMobileApp and getInstance all return current().
         */
        @JvmStatic
        fun getApp(): GlobalAccess? = current()

        @JvmStatic
        fun getSCMMobileApp(): GlobalAccess? = current()

        /**
         * This and the context getters below all return appContext and throw before onCreate has
         * set it.
         */
        @JvmStatic
        fun getGlobalAppContext(): Context {
            return appContext
        }

        @JvmStatic
        fun getInstance(): GlobalAccess? = current()

        @JvmStatic
        fun getGlobalApplicationContext(): Context = appContext

        @JvmStatic
        fun getContext(): Context = appContext

        @JvmStatic
        fun getGlobalApp(): Context = appContext

        @JvmStatic
        fun getGlobalApplication(): Context = appContext

        @JvmStatic
        fun e(): Context = appContext
    }
}
