/*
 * Collects unrelated static helpers in a companion object and implements several callback
 * interfaces on an instance that holds no fields, so every instance behaves the same. The
 * null-check and lateinit helpers build an exception and pass it through sanitizeStackTrace before
 * throwing, and many differently named variants forward to a few core checks. Other static helpers
 * style a toolbar from a ToolbarConfig, classify colors and text fields, check permissions and
 * Play services availability, and score QR module runs. The instance methods find every occurrence
 * of a label with findAllIndices and then attach typeface, clickable or image spans at those
 * indices, encrypt and decrypt strings with a GCM cipher and Base64, and encode digits for a
 * symbol encoder. The only shared mutable state is in the companion: the reflective view-flags
 * field cache and its fetched flag.
 */
package app.util

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ImageSpan
import android.util.Base64
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.WithHint
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.internal.ObjectConstructor
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.utils.SecureConstant

import java.io.Closeable
import java.io.IOException
import java.lang.reflect.Field
import java.nio.charset.StandardCharsets
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

import kotlin.math.pow

import app.dialogs.NoConnectionDialogFragment
import app.fonticon.TextFieldLayout
import app.model.Refreshable
import app.observers2.FamilyRowHolder
import app.observers2.ToolbarConfig
import app.ui.click.ClickRouter

import bytes.ByteSource
import bytes.SegmentBuffer
import app.util.DialogHelper
import utils.LinkUtils
import app.util.StringUtils
import compat.EqualityUtils
import prefs.AppPreferences
import core.EmptyIterable
import core.EmptyIterator
import core.FlagRegistry
import core.LateinitAccessException
import encoder.EncoderContext
import encoder.SymbolEncoder
import engines.AesBlockEngine
import errors.NullValueException
import fonts.FontProvider
import graphics.ColorHelper
import helpers.AppSession
import language.LanguageCache
import loader.AccountFetcher
import logging.ErrorLogger
import measurement.FlagDefaults
import measurement.FlagSupplier
import modes.GcmModeCipher
import app.payment.ui.CardDetailFragment
import app.energy.OptionRowHolder
import app.billing2.PaymentMethodItem
import network.RequestAuthenticator
import params.AeadParams
import params.KeyParam
import permissions.AppOpsApi23
import permissions.AppOpsApi29
import playservices.PlayServicesUpdateListener
import push.PushListener
import push.StreamErrorCode
import qrcode.ModuleMatrix
import fragments.FragmentListUtils
import spans.CustomTypefaceSpan
import spans.LinkMovement
import spans.SpanText
import support.TaskQueue
import sync.Marker
import texts.ViewText
import theme.ThemeResolver
import timing.TimeSource
import toolbar.AppBarUpdateTask
import runnables.ChatRedirectRunnable
import ui.FontLoader

/**
 * Each interface is answered with a fixed result or a plain delegation. Because the class declares
 * no instance fields, the companion's several prebuilt instances are interchangeable.
 */
class Preconditions() : SymbolEncoder, ObjectConstructor<Any>, Refreshable, RequestAuthenticator, FlagSupplier,
    TimeSource, NoConnectionDialogFragment.RetryListener, PushListener {

    /**
     * The gson ConstructorConstructor argument is ignored, and the primary constructor builds an
     * ordinary instance.
     */
    constructor(parent: com.google.gson.internal.ConstructorConstructor) : this()

    companion object {

        // Reflective handle to View's private flags field, looked up at most once by
        // setViewVisibilityFlags; it stays null when that lookup fails.
        @JvmField
        var viewFlagsField: Field? = null

        // Set after the first lookup attempt whether it succeeded or not, so a missing field is
        // not searched for again on every call.
        @JvmField
        var viewFlagsFetched = false

        @JvmField
        var toast: Toast? = null

        @JvmField
        val emptyIterator: Iterator<*> = EmptyIterator()

        @JvmField
        val emptyIterable: Iterable<*> = EmptyIterable()

        // Attribute ids for a styled-attribute lookup. Values in the resulting TypedArray are read
        // by their position in this array, so inserting or reordering an entry shifts every index
        // that a reader uses.
        @JvmField
        val videoPlayerAttributes = intArrayOf(
            R.attr.bvp_autoFullscreen, R.attr.bvp_autoPlay, R.attr.bvp_captionColor,
            R.attr.bvp_captionSize, R.attr.bvp_disableControls, R.attr.bvp_gestureType,
            R.attr.bvp_hideControlsDuration, R.attr.bvp_hideControlsOnPlay,
            R.attr.bvp_loop, R.attr.bvp_menu, R.attr.bvp_pauseDrawable,
            R.attr.bvp_playDrawable, R.attr.bvp_restartDrawable,
            R.attr.bvp_showBottomProgressBar, R.attr.bvp_showToolbar,
            R.attr.bvp_showTotalDuration, R.attr.bvp_source, R.attr.bvp_title
        )

        // Map view attribute ids; the same positional rule as videoPlayerAttributes applies, so
        // indices into the TypedArray follow this order.
        @JvmField
        val mapAttributes = intArrayOf(
            R.attr.ambientEnabled, R.attr.backgroundColor, R.attr.cameraBearing, R.attr.cameraMaxZoomPreference,
            R.attr.cameraMinZoomPreference, R.attr.cameraTargetLat, R.attr.cameraTargetLng, R.attr.cameraTilt,
            R.attr.cameraZoom, R.attr.latLngBoundsNorthEastLatitude, R.attr.latLngBoundsNorthEastLongitude,
            R.attr.latLngBoundsSouthWestLatitude, R.attr.latLngBoundsSouthWestLongitude, R.attr.liteMode,
            R.attr.mapId, R.attr.mapType, R.attr.uiCompass, R.attr.uiMapToolbar, R.attr.uiRotateGestures,
            R.attr.uiScrollGestures, R.attr.uiScrollGesturesDuringRotateOrZoom, R.attr.uiTiltGestures,
            R.attr.uiZoomControls, R.attr.uiZoomGestures, R.attr.useViewLifecycle, R.attr.zOrderOnTop
        )

        @JvmField
        val noDecision: Any = Marker("NO_DECISION", 14)

        // The class has no instance fields, so this instance and the other companion instances
        // (defaultInstance, sharedInstance, INSTANCE, fallbackInstance, spanHelper, ACCESSIBILITY)
        // behave identically; the static span wrappers below call through this one.
        @JvmField
        val instance = Preconditions()

        // Fifteen Firebase user property names.
        @JvmField
        val firebaseUserProperties =
            arrayOf(
                "firebase_last_notification",
                "first_open_time",
                "first_visit_time",
                "last_deep_link_referrer",
                "user_id",
                "last_advertising_id_reset",
                "first_open_after_install",
                "lifetime_user_engagement",
                "session_user_engagement",
                "non_personalized_ads",
                "ga_session_number",
                "ga_session_id",
                "last_gclid",
                "session_number",
                "session_id"
            )

        // Fifteen short names, the same count as firebaseUserProperties; any lookup that pairs the
        // two arrays by index depends on their orders staying aligned.
        @JvmField
        val firebaseParamAliases =
            arrayOf(
                "_ln",
                "_fot",
                "_fvt",
                "_ldl",
                "_id",
                "_lair",
                "_fi",
                "_lte",
                "_se",
                "_npa",
                "_sno",
                "_sid",
                "_lgclid",
                "_sno",
                "_sid"
            )

        @JvmField
        val defaultInstance = Preconditions()

        @JvmField
        val zoomableImageAttributes = intArrayOf(
            R.attr.assetName, R.attr.panEnabled, R.attr.quickScaleEnabled, R.attr.src,
            R.attr.tileBackgroundColor, R.attr.zoomEnabled
        )

        // Lowercase hex digits indexed by nibble value, so hexDigits[10] is 'a' and hexDigits[15]
        // is 'f'; hexCharToInt goes the other way and also accepts uppercase.
        @JvmField
        val hexDigits = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        )

        @JvmField
        val pendingQueue: TaskQueue = TaskQueue(4)

        @JvmField
        val sharedInstance = Preconditions()

        /**
         * Builds the message used when a non-null parameter of the calling method is null.
         */
        @JvmStatic
        fun nullParameterMessage(paramName: String?): String {
            // Reads a fixed depth of Thread.getStackTrace, whose first entries are the
            // stack-walking calls themselves. Index 4 is chosen for the call depth of checks such
            // as checkParameterNotNull, so adding or removing a wrapper layer between them shifts
            // which method the message names.
            val element = Thread.currentThread().stackTrace[4]
            return "Parameter specified as non-null is null: method " + element.className + "." +
                    element.methodName + ", parameter " + paramName
        }

        @JvmStatic
        fun getViewModelCreationExtras(owner: ViewModelStoreOwner): CreationExtras {
            // Owners that also supply a default ViewModel factory, such as activities and
            // fragments, provide their own extras; any other owner gets CreationExtras.Empty.
            return if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }

        @JvmStatic
        fun logError(data: Any?) {
            // The same tagged line is written under two log tags. getCallerTag must be called
            // directly from here so that its fixed frame index lands on logError's caller.
            Log.e("RootBeer", getCallerTag() + data)
            Log.e("QLog", getCallerTag() + data)
        }

        @JvmStatic
        fun resolveThemeAttribute(context: Context, attrRes: Int, defaultColor: Int): Int {
            // When ThemeResolver finds nothing (null), defaultColor is returned; otherwise the
            // resolved attribute's data value is returned.
            val attribute = ThemeResolver.resolve(context, attrRes)
            return attribute?.data ?: defaultColor
        }

        @JvmStatic
        fun resolveViewAttribute(view: View, attrRes: Int): Int {
            val context = view.context
            // Unlike resolveThemeAttribute there is no fallback value; the view's canonical class
            // name is passed along with the lookup.
            return ThemeResolver.resolveOrThrow(context, attrRes, view.javaClass.canonicalName)
        }

        /**
         * Retrieves a localized error message based on service integration code, HTTP status,
         * return code, and error status code.
         *
         * @param serviceIntegrationCode Service integration code
         * @param httpStatusCode         HTTP response status code
         * @param returnCode             Return code from the service
         * @param errorCode              Internal error code
         * @param message                Default or fallback message
         * @return Localized or fallback error message
         */
        @JvmStatic
        fun getErrorMessage(
            serviceIntegrationCode: String,
            httpStatusCode: String,
            returnCode: String,
            errorCode: Int,
            message: String?
        ): String? {
            // The stored language code defaults to "EN"; the as String cast throws if the
            // preference holds another type.
            val languageCode = AppPreferences.getValue(
                "com.pelnelio.scm.language_code",
                "EN"
            ) as String

            // When the message cache is empty, the fetch task runs on a fresh single-thread
            // executor and this thread blocks on future.get() until it finishes. The shutdown()
            // right after submit lets the executor's thread end once the task completes.
            if (LanguageCache.errorMessages.isEmpty()) {
                val accountFetcher = AccountFetcher.TASK
                val executor = Executors.newSingleThreadExecutor()
                val future = executor.submit(accountFetcher)
                executor.shutdown()

                // An interruption or a failure inside the task is logged and replaced by an empty
                // list, so the method still goes on to the lookup below.
                val fetchedMessages = try {
                    future.get() as List<*>
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                    ArrayList<Any>()
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                    ArrayList<Any>()
                }
            }

            // The key joins the four codes with hyphens, for example ("PAY", "404", "R12", 7)
            // gives "PAY-404-R12-7". A missing or empty cache entry falls back to message, which
            // may itself be null.
            val lookupKey = "$serviceIntegrationCode-$httpStatusCode-$returnCode-$errorCode"
            val localizedMessage = LanguageCache.errorMessages[lookupKey]
            return if (!StringUtils.isEmpty(localizedMessage)) localizedMessage!! else message
        }

        @JvmStatic
        fun getCallerTag(): String {
            // Frame 0 is getCallerTag, frame 1 is the logging helper that called it, and frame 2
            // is that helper's caller. The tag holds the simple class name, method and line, for
            // example "LoginActivity: onCreate() [57] - ". Calling getCallerTag from anywhere else
            // tags the wrong frame.
            val stackTraceElements = Throwable().stackTrace
            return "${stackTraceElements[2].className.substring(stackTraceElements[2].className.lastIndexOf('.') + 1)}: ${
                stackTraceElements[2].methodName
            }() [${stackTraceElements[2].lineNumber}] - "
        }

        @JvmStatic
        fun isLightColor(color: Int): Boolean {
            // Color.TRANSPARENT (0) short-circuits to false before any math; for every other color
            // the alpha channel is ignored, since only the red, green and blue components are
            // read.
            if (color == Color.TRANSPARENT) {
                return false
            }

            // A DoubleArray(3) from ColorHelper.TEMP_ARRAY is reused as scratch space for the XYZ
            // result; it is created and stored the first time get returns null.
            var temporaryDoubles: DoubleArray? = ColorHelper.TEMP_ARRAY.get()
            if (temporaryDoubles == null) {
                temporaryDoubles = DoubleArray(3)
                ColorHelper.TEMP_ARRAY.set(temporaryDoubles)
            }
            val redFactor = Color.red(color).toDouble()
            val greenFactor = Color.green(color).toDouble()
            val blueFactor = Color.blue(color).toDouble()

            require(temporaryDoubles.size == 3) { "outXyz must have a length of 3." }
            // Each channel is linearized with the sRGB transfer curve: values below 0.04045 are
            // divided by 12.92, and others become ((c+0.055)/1.055)^2.4. For example, channel 128
            // gives c≈0.502 and about 0.216 after linearizing.
            val r = (redFactor / 255.0).let { c ->
                if (c < 0.04045) c / 12.92 else ((c + 0.055) / 1.055).pow(
                    2.4
                )
            }
            val g = (greenFactor / 255.0).let { c ->
                if (c < 0.04045) c / 12.92 else ((c + 0.055) / 1.055).pow(
                    2.4
                )
            }
            val b = (blueFactor / 255.0).let { c ->
                if (c < 0.04045) c / 12.92 else ((c + 0.055) / 1.055).pow(
                    2.4
                )
            }
            // These are the rows of the sRGB-to-XYZ matrix scaled to 0..100; only the Y row (index
            // 1) is used, as relative luminance.
            temporaryDoubles[0] = 100 * (0.4124 * r + 0.3576 * g + 0.1805 * b)
            temporaryDoubles[1] = 100 * (0.2126 * r + 0.7152 * g + 0.0722 * b)
            temporaryDoubles[2] = 100 * (0.0193 * r + 0.1192 * g + 0.9505 * b)
            val luminance = temporaryDoubles[1]

            // A color counts as light when Y is above half. White gives Y=100 and returns true,
            // while gray (128,128,128) gives Y≈21.6 and returns false, so many colors that look
            // medium count as dark.
            return luminance / 100 > 0.5
        }

        @JvmStatic
        fun isLuhnOrEmailField(view: View): Boolean {
            // Any view that is not a TextView returns false.
            if (view is TextView) {
                val tv = view
                // The inputType is compared here as a whole number, unlike the masked checks
                // below; a PasswordTransformationMethod on the view also counts.
                if (tv.inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD
                    || tv.transformationMethod is PasswordTransformationMethod
                ) {
                    return true
                }

                // All whitespace is stripped first, so "4111 1111 1111 1111" is checked as 16
                // digits.
                val raw = ViewText.getText(tv).replace("\\s".toRegex(), "")
                val n = raw.length

                // ---- Test as credit-card (12 to 19 digits, Luhn checksum) ----
                var allDigits = n >= 12 && n <= 19
                // Lengths outside 12..19 start with allDigits false, so the loop still runs but
                // its result can never make the method return true.
                var sum = 0
                var doubleIt = false
                // The Luhn sum walks from the rightmost digit and doubles every second digit,
                // reducing a doubled value above 9 with v%10+1; for example, 7 doubled is 14 and
                // adds 5. For 4111111111111111 the sum is 30, which is divisible by 10, so it
                // passes.
                for (i in n - 1 downTo 0) {
                    val digit = raw[i].code - '0'.code
                    // Any non-digit character ends the scan and rules out the card test.
                    if (digit !in 0..9) { // not a digit
                        allDigits = false
                        break
                    }
                    var v = digit
                    if (doubleIt) {
                        v *= 2
                        if (v > 9) v = v % 10 + 1
                    }
                    sum += v
                    doubleIt = !doubleIt
                }
                // A digit string of valid length that is all zeros sums to 0 and also passes.
                if (allDigits && sum % 10 == 0) return true

                // ---- Test person name, postal address and phone InputTypes ----
                if ((tv.inputType and InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PERSON_NAME ||
                    (tv.inputType and InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS ||
                    (tv.inputType and InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE
                ) return true

                // ---- Test email InputType ----
                if ((tv.inputType and InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) return true

                // ---- Fallback: plain email regex ----
                val text = ViewText.getText(tv)
                // The text is read again without stripping whitespace, so an address containing
                // spaces fails the email pattern.
                return !text.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(text).matches()
            }
            return false
        }

        @JvmStatic
        fun isRangeZero(m: ByteArray, fromInc: Int, toExc: Int): Boolean {
            // The range is clamped to the array: with m of size 5, fromInc -2 and toExc 10,
            // indices 0..4 are checked. An empty or inverted range returns true, and only the byte
            // value 1 counts as set.
            return (Math.max(fromInc, 0) until Math.min(toExc, m.size))
                .none { m[it] == 1.toByte() }
        }

        @JvmStatic
        fun isColumnRangeZero(m: Array<ByteArray>, col: Int, fromInc: Int, toExc: Int): Boolean {
            // Same clamping, except the end bound is the row count; col is not range-checked and
            // throws if it lies outside a row.
            return (Math.max(fromInc, 0) until Math.min(toExc, m.size))
                .none { m[it][col] == 1.toByte() }
        }

        @JvmStatic
        fun blendColorAlpha(color: Int, baseColor: Int, alphaMod: Float): Int {
            var baseColor = baseColor
            var alphaMod = alphaMod
            // baseColor's alpha is scaled by alphaMod, for example alpha 200 with alphaMod 0.5
            // gives 100, then rounded and written back before compositing.
            alphaMod *= Color.alpha(baseColor).toFloat()
            baseColor = ColorHelper.setAlphaComponent(baseColor, Math.round(alphaMod))
            // The re-alpha'd baseColor is passed first and color second to
            // ColorHelper.compositeColors; swapping them changes the result.
            return ColorHelper.compositeColors(baseColor, color)
        }

        @JvmStatic
        fun logVerboseIfLoggable(tag: String, message: String) {
            // Log.isLoggable throws IllegalArgumentException for tags longer than 23 characters on
            // Android before API 26, so keep tags short.
            if (Log.isLoggable(tag, Log.VERBOSE)) {
                Log.v(tag, message)
            }
        }

        @JvmStatic
        fun logWarningIfLoggable(tag: String, message: String) {
            if (Log.isLoggable(tag, Log.WARN)) {
                Log.w(tag, message)
            }
        }

        @JvmStatic
        fun setupToolbar(
            activity: Activity,
            config: ToolbarConfig) {
            // The status bar color is set first, and it does not depend on config.
            LinkUtils.applyStatusBarColor(
                activity,
                R.color.toolbar_background_color
            )
            // All views are looked up in the activity's content and used without null checks, so
            // each id must exist in the layout or the first use throws.
            val llRightIcon = activity.findViewById<LinearLayout>(R.id.llRightIcon)
            val appBarLayout = activity.findViewById<AppBarLayout>(R.id.appBarLayout)
            val rlToolbarComponent = activity.findViewById<View>(R.id.rlToolbarComponent)
            val rlToolbarSearchComponent = activity.findViewById<View>(R.id.rlToolbarSearchComponent)
            val tvSearchCancelIcon = activity.findViewById<TextView>(R.id.tvSearchCancelIcon)
            val txtAutoComplete = activity.findViewById<AutoCompleteTextView>(R.id.txtAutoComplete)
            val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)

            // Every call resets the bar to its normal, non-search component, so a toolbar left in
            // search mode comes back to normal.
            rlToolbarComponent.visibility = View.VISIBLE
            rlToolbarSearchComponent.visibility = View.GONE

            appBarLayout.importantForAccessibility = config.appBarImportantForAccessibility
            appBarLayout.contentDescription = config.appBarContentDescription

            val tvLeftIcon = activity.findViewById<TextView>(R.id.tvLeftIcon)
            val tvLeftHeaderText = activity.findViewById<TextView>(R.id.tvLeftHeaderText)
            val tvLeftHeaderTitleText = activity.findViewById<TextView>(R.id.tvLeftHeaderTitleText)

            val tvCenterHeaderText = activity.findViewById<TextView>(R.id.tvCenterHeaderText)

            // config.textColor is applied to every text element, including the search field, its
            // hint and its cursor, so one color themes the whole bar.
            tvLeftIcon.textSize = config.leftIconTextSize
            tvLeftIcon.setTextColor(config.textColor)

            tvLeftHeaderText.setTextColor(config.textColor)
            tvLeftHeaderTitleText.setTextColor(config.textColor)

            tvCenterHeaderText.setTextColor(config.textColor)

            txtAutoComplete.setTextColor(config.textColor)
            txtAutoComplete.setHintTextColor(config.textColor)

            tvSearchCancelIcon.setTextColor(config.textColor)

            // clearTitle empties and hides the title line; otherwise only its visibility is
            // restored and any earlier text stays.
            if(config.clearTitle){
                tvLeftHeaderTitleText.text = ""
                tvLeftHeaderTitleText.visibility = View.GONE
            }else{
                tvLeftHeaderTitleText.visibility = View.VISIBLE
            }

            LinkUtils.tintCursor(txtAutoComplete, config.textColor)

            // Each section's branch either shows and fills its view or hides it, so reusing the
            // same toolbar with a different config never leaves a stale visibility.
            if (config.showLeftIcon) {
                tvLeftIcon.visibility = View.VISIBLE
                tvLeftIcon.text = config.leftIconText
                tvLeftIcon.setOnClickListener(config.leftIconClickListener)
                tvLeftIcon.importantForAccessibility = config.leftIconImportantForAccessibility
                tvLeftIcon.contentDescription = config.leftIconContentDescription
            } else {
                tvLeftIcon.visibility = View.GONE
            }

            if (config.showLeftHeader) {
                tvLeftHeaderText.visibility = View.VISIBLE
                tvLeftHeaderText.text = config.leftHeaderText
                tvLeftHeaderText.importantForAccessibility = config.leftHeaderImportantForAccessibility
                // The content description mirrors the header text, so a screen reader reads the
                // same words that are shown.
                tvLeftHeaderText.contentDescription = config.leftHeaderText
            } else {
                tvLeftHeaderText.visibility = View.GONE
            }

            if (config.showCenterHeader) {
                tvCenterHeaderText.visibility = View.VISIBLE
                tvCenterHeaderText.text = config.centerHeaderText
                tvCenterHeaderText.importantForAccessibility = config.centerHeaderImportantForAccessibility
                tvCenterHeaderText.contentDescription = config.centerHeaderText
            } else {
                tvCenterHeaderText.visibility = View.GONE
            }

            // Icons are cleared before the branch so that repeated calls do not stack duplicate
            // icons. addRightIcons receives the search views and the config along with the
            // container.
            llRightIcon.removeAllViews()
            if (config.showRightIcons) {
                FamilyRowHolder.Companion.addRightIcons(activity, llRightIcon, rlToolbarComponent,rlToolbarSearchComponent, tvSearchCancelIcon, txtAutoComplete, config)
                llRightIcon.visibility = View.VISIBLE
            } else {
                llRightIcon.visibility = View.GONE
            }

            toolbar.setOnClickListener(config.toolbarClickListener)

            // The runnable is posted to the app bar's queue, so it runs on the UI thread after
            // this method has finished changing the views.
            appBarLayout.post(ChatRedirectRunnable(appBarLayout, config, 7))
        }

        @JvmStatic
        fun setupToolbarInView(
            activity: Activity,
            config: ToolbarConfig,
            view: View
        ) {
            LinkUtils.applyStatusBarColor(
                activity,
                R.color.toolbar_background_color
            )
            // Same steps as setupToolbar, but views are found inside the given view instead of the
            // activity. The title line and clearTitle are not handled here.
            val llRightIcon = view.findViewById<LinearLayout>(R.id.llRightIcon)
            val appBarLayout = view.findViewById<AppBarLayout>(R.id.appBarLayout)
            val rlToolbarComponent = view.findViewById<View>(R.id.rlToolbarComponent)
            val rlToolbarSearchComponent = view.findViewById<View>(R.id.rlToolbarSearchComponent)
            val tvSearchCancelIcon = view.findViewById<TextView>(R.id.tvSearchCancelIcon)
            val txtAutoComplete = view.findViewById<AutoCompleteTextView>(R.id.txtAutoComplete)
            val toolbar: Toolbar = view.findViewById(R.id.toolbar)

            rlToolbarComponent.visibility = View.VISIBLE
            rlToolbarSearchComponent.visibility = View.GONE

            appBarLayout.importantForAccessibility = config.appBarImportantForAccessibility
            appBarLayout.contentDescription = config.appBarContentDescription

            val tvLeftIcon = view.findViewById<TextView>(R.id.tvLeftIcon)
            val tvLeftHeaderText = view.findViewById<TextView>(R.id.tvLeftHeaderText)
            val tvCenterHeaderText = view.findViewById<TextView>(R.id.tvCenterHeaderText)

            tvLeftIcon.textSize = config.leftIconTextSize
            tvLeftIcon.setTextColor(config.textColor)

            tvLeftHeaderText.setTextColor(config.textColor)

            tvCenterHeaderText.setTextColor(config.textColor)

            txtAutoComplete.setTextColor(config.textColor)
            txtAutoComplete.setHintTextColor(config.textColor)

            tvSearchCancelIcon.setTextColor(config.textColor)

            LinkUtils.tintCursor(txtAutoComplete, config.textColor)

            if (config.showLeftIcon) {
                tvLeftIcon.visibility = View.VISIBLE
                tvLeftIcon.text = config.leftIconText
                tvLeftIcon.setOnClickListener(config.leftIconClickListener)
                tvLeftIcon.importantForAccessibility = config.leftIconImportantForAccessibility
                tvLeftIcon.contentDescription = config.leftIconContentDescription
            } else {
                tvLeftIcon.visibility = View.GONE
            }

            if (config.showLeftHeader) {
                tvLeftHeaderText.visibility = View.VISIBLE
                tvLeftHeaderText.text = config.leftHeaderText
                tvLeftHeaderText.importantForAccessibility = config.leftHeaderImportantForAccessibility
                tvLeftHeaderText.contentDescription = config.leftHeaderText
            } else {
                tvLeftHeaderText.visibility = View.GONE
            }

            if (config.showCenterHeader) {
                tvCenterHeaderText.visibility = View.VISIBLE
                tvCenterHeaderText.text = config.centerHeaderText
                tvCenterHeaderText.importantForAccessibility = config.centerHeaderImportantForAccessibility
                tvCenterHeaderText.contentDescription = config.centerHeaderText
            } else {
                tvCenterHeaderText.visibility = View.GONE
            }

            llRightIcon.removeAllViews()
            if (config.showRightIcons) {
                FamilyRowHolder.Companion.addRightIcons(activity, llRightIcon, rlToolbarComponent,rlToolbarSearchComponent, tvSearchCancelIcon, txtAutoComplete, config)
                llRightIcon.visibility = View.VISIBLE
            } else {
                llRightIcon.visibility = View.GONE
            }

            toolbar.setOnClickListener(config.toolbarClickListener)

            // Posts an AppBarUpdateTask instead of the runnable that setupToolbar uses.
            appBarLayout.post(AppBarUpdateTask(appBarLayout, config, 4))
        }

        @JvmStatic
        fun applyInputHint(editor: InputConnection?, outAttrs: EditorInfo, view: View): InputConnection? {
            // A null editor returns null before any hint handling.
            val connection = editor ?: return null
            // An existing hint wins. Only when none is set does the loop climb the parent chain
            // and copy the hint of the first WithHint ancestor, stopping at the first parent that
            // is not a View.
            if (outAttrs.hintText != null) {
                return connection
            }
            var parent = view.parent
            while (parent is View) {
                if (parent is WithHint) {
                    outAttrs.hintText = parent.hint
                    return connection
                }
                parent = parent.parent
            }
            return connection
        }

        /**
         * Drops the stack frames up to and including the last frame of [className].
         */
        @JvmStatic
        fun sanitizeStackTrace(throwable: Throwable, className: String): Throwable {
            val stackTrace = throwable.stackTrace
            val length = stackTrace.size
            var lastIndex = -1
            // Every frame is scanned and the last one whose class name exactly equals className is
            // remembered; only frames after it are kept. For frames [P, P, Caller, Main] with
            // className P, the result is [Caller, Main]. If className never appears, lastIndex
            // becomes 0 and the trace is unchanged.
            for (i in 0 until length) {
                if (className == stackTrace[i].className) {
                    lastIndex = i
                }
            }
            lastIndex++
            throwable.stackTrace = stackTrace.copyOfRange(lastIndex, length)
            // The throwable is modified in place and also returned, which lets callers write throw
            // sanitizeStackTrace(...).
            return throwable
        }

        @JvmStatic
        fun hexCharToInt(c: Char): Int {
            // For example, '7' gives 7, 'c' gives 12 and 'F' gives 15; anything else, including
            // whitespace, throws.
            return when (c) {
                in '0'..'9' -> c.code - '0'.code
                in 'a'..'f' -> c.code - 'a'.code + 10
                in 'A'..'F' -> c.code - 'A'.code + 10
                else -> throw IllegalArgumentException("Unexpected hex digit: $c")
            }
        }

        @JvmStatic
        fun loadMap(context: Context?, fragmentManager: FragmentManager, mapResId: Int, callback: OnMapReadyCallback) {
            val apiAvailability = GoogleApiAvailability.getInstance()
            // context must be non-null or the !! throws. Status 0 means Play services are
            // available; the fragment under mapResId then receives callback once the map is ready,
            // and the cast throws if that id holds no SupportMapFragment.
            when (apiAvailability.isGooglePlayServicesAvailable(context!!, 12451000)) {
                0 -> {
                    val mapFragment =
                        fragmentManager.findFragmentById(mapResId) as SupportMapFragment
                    mapFragment.getMapAsync(callback)
                }

                else -> {
                    // Availability is queried again to get the error code. Only status 2, where an
                    // update is required, shows the update dialog, and for it context must be an
                    // Activity; any other status does nothing.
                    val errorCode = apiAvailability.isGooglePlayServicesAvailable(context, 12451000)
                    if (errorCode == 2) {
                        DialogHelper.Companion.showAlertDialog(
                            FragmentListUtils.getString(
                                R.string.update_google_play_message,
                                "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"
                            ), (context as Activity?)!!,
                            FragmentListUtils.getString(
                                R.string.update_google_play_service,
                                "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"
                            ),
                            positiveButtonText = FragmentListUtils.getString(
                                R.string.update,
                                "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"
                            ),
                            positiveButtonListener = PlayServicesUpdateListener(context, errorCode),
                            negativeButtonText = FragmentListUtils.getString(
                                R.string.cancel,
                                "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"
                            ),
                            negativeButtonListener = ClickRouter(context, 4)
                        )
                    }
                }
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun appendElement(appendable: Appendable, element: Any?, transform: ((Any?) -> CharSequence)?) {
            // Dispatch order: a non-null transform wins over everything. Next, null or a
            // CharSequence is appended directly, and Appendable writes "null" for null. A Char is
            // appended as a single character, and anything else as its toString.
            if (transform != null) {
                appendable.append(transform(element))
            } else if (element == null || element is CharSequence) {
                appendable.append(element as CharSequence?)
            } else if (element is Char) {
                appendable.append(element)
            } else {
                appendable.append(element.toString())
            }
        }

        @JvmStatic
        fun concat(prefix: String?, value: Any?): String {
            // A null prefix becomes the text "null", for example concat(null, 5) gives "null5".
            return prefix + value
        }

        /**
         * Penalty for runs of five or more equal modules in a row or column.
         */
        @JvmStatic
        fun calculateQrPenalty(
            byteMatrix: ModuleMatrix,
            isHorizontal: Boolean
        ): Int {
            // Horizontal mode walks each row via cells[i][cell], and vertical mode walks each
            // column via cells[cell][i]. xLen is the number of lines and yLen the number of cells
            // per line.
            val xLen = if (isHorizontal) byteMatrix.height else byteMatrix.width
            val yLen = if (isHorizontal) byteMatrix.width else byteMatrix.height
            val matrix = byteMatrix.cells
            var penalty = 0

            for (i in 0 until xLen) {
                // -1 matches no cell value, so the first cell of each line always starts a new
                // run.
                var currentBitValue = -1
                var numSameBitCells = 0

                for (cell in 0 until yLen) {
                    val bit = if (isHorizontal) matrix[i][cell] else matrix[cell][i]
                    if (bit.toInt() == currentBitValue) {
                        numSameBitCells++
                    } else {
                        // A run of n≥5 equal modules costs 3+(n−5), so a run of 5 costs 3 and a
                        // run of 7 costs 5; shorter runs cost nothing.
                        if (numSameBitCells >= 5) {
                            penalty += 3 + (numSameBitCells - 5)
                        }
                        numSameBitCells = 1
                        currentBitValue = bit.toInt()
                    }
                }
                // A run still open at the end of the line is scored here; without this step a
                // trailing run would add no penalty.
                if (numSameBitCells >= 5) {
                    penalty += 3 + (numSameBitCells - 5)
                }
            }

            return penalty
        }

        @JvmStatic
        fun throwNullPointer() {
            // The exception goes through sanitizeStackTrace before it is thrown, as in every throw
            // helper below.
            val exception = NullValueException()
            sanitizeStackTrace(exception, Preconditions::class.java.name)
            throw exception
        }

        @JvmStatic
        fun throwUninitializedProperty(propertyName: String?) {
            // The message names the property, for example "lateinit property user has not been
            // initialized"; a null name prints as "null".
            val exception = LateinitAccessException("lateinit property $propertyName has not been initialized")
            sanitizeStackTrace(exception, Preconditions::class.java.name)
            throw exception
        }

        @JvmStatic
        fun areEqual(first: Any?, second: Any?): Boolean {
            // Null-safe equality: two nulls are equal, and otherwise first.equals(second) decides.
            return if (first == null) second == null else first == second
        }

        @JvmStatic
        fun appendObjectIdentity(value: Any?, builder: StringBuilder) {
            if (value == null) {
                builder.append("null")
            } else {
                // Anonymous classes have an empty simple name, so the text after the last dot of
                // the full name is used instead; for example, "com.example.Outer$1" becomes
                // "Outer$1". The appended text looks like "Outer$1{1b6d3586", with the identity
                // hash in hex.
                var simpleName = value.javaClass.simpleName
                if (simpleName.length <= 0) {
                    simpleName = value.javaClass.name
                    val lastIndexOf = simpleName.lastIndexOf('.')
                    if (lastIndexOf > 0) {
                        simpleName = simpleName.substring(lastIndexOf + 1)
                    }
                }
                builder.append(simpleName)
                builder.append('{')
                builder.append(Integer.toHexString(System.identityHashCode(value)))
            }
        }

        @JvmStatic
        fun applyFontStyle(view: TextView, array: TypedArray) {
            // Index 0 holds the style and index 1 an optional font resource. If index 1 is set,
            // its resource is used, with fontMap[12] as the default. Otherwise, style 1 or 3
            // (Typeface BOLD and BOLD_ITALIC) picks fontMap[10] and any other style picks
            // fontMap[12]. The !! throws if fontMap lacks the key.
            val style = array.getInt(0, 0)
            val resourceId: Int = if (array.hasValue(1)) {
                array.getResourceId(1, FontProvider.fontMap[12]!!)
            } else if (style != 1 && style != 3) {
                FontProvider.fontMap[12]!!
            } else {
                FontProvider.fontMap[10]!!
            }
            // A resource that is not among fontMap's values is ignored, leaving the typeface
            // unchanged; the style is passed to setTypeface along with the font.
            if (FontProvider.fontMap.containsValue(resourceId)) {
                view.setTypeface(FontLoader.load(view.context, resourceId), style)
            }
        }

        @JvmStatic
        fun logVerbose(data: Any?) {
            Log.v("RootBeer", getCallerTag() + data)
        }

        @JvmStatic
        fun applyEditTextFont(layout: TextFieldLayout, array: TypedArray) {
            // Same choice as applyFontStyle, but the font is read from index 2. Both the inner
            // EditText and the TextInputLayout get the font, and unlike applyFontStyle no style is
            // passed to setTypeface.
            val style = array.getInt(0, 0)
            val resourceId: Int = if (array.hasValue(2)) {
                array.getResourceId(2, FontProvider.fontMap[12]!!)
            } else if (style != 1 && style != 3) {
                FontProvider.fontMap[12]!!
            } else {
                FontProvider.fontMap[10]!!
            }
            if (FontProvider.fontMap.containsValue(resourceId)) {
                layout.findViewById<EditText>(R.id.edNormalEditText)
                    .setTypeface(FontLoader.load(layout.context, resourceId))
                layout.findViewById<TextInputLayout>(R.id.scm_til)
                    .setTypeface(FontLoader.load(layout.context, resourceId))
            }
        }

        @JvmStatic
        fun getBundleValue(bundle: Bundle, key: String, type: Class<*>, defaultValue: Any?): Any? {
            // A missing key and a key stored as null both return defaultValue. A present value
            // whose class is not assignable to type throws; for example, type java.lang.Long with
            // an Integer stored throws, and so does the primitive long class, so pass the boxed
            // class.
            val value = bundle.get(key) ?: return defaultValue
            if (!type.isAssignableFrom(value.javaClass)) {
                throw IllegalStateException(
                    String.format(
                        "Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                        key, type.canonicalName, value.javaClass.canonicalName
                    )
                )
            }
            return value
        }

        @JvmStatic
        fun checkArgument(condition: Boolean, message: String?) {
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun checkValueNotNull(value: Any?, expression: String?) {
            // Unlike checkExpressionNotNull, a null here raises IllegalStateException rather than
            // NullPointerException.
            if (value == null) {
                val exception = IllegalStateException("$expression must not be null")
                sanitizeStackTrace(exception, Preconditions::class.java.name)
                throw exception
            }
        }

        @JvmStatic
        fun putValue(bundle: Bundle, value: Any) {
            // Double and Long keep their numeric types under "value". Anything else, including Int
            // and Float, is stored as its toString, so 5 becomes "5".
            if (value is Double) {
                bundle.putDouble("value", value)
                return
            }
            if (value is Long) {
                bundle.putLong("value", value)
                return
            }
            bundle.putString("value", value.toString())
        }

        @JvmStatic
        fun throwIfNull(value: Any?) {
            if (value == null) {
                val exception = NullPointerException()
                sanitizeStackTrace(exception, Preconditions::class.java.name)
                throw exception
            }
        }

        @JvmStatic
        fun throwIfNull(value: Any?, message: String?) {
            if (value == null) {
                val exception = NullPointerException(message)
                sanitizeStackTrace(exception, Preconditions::class.java.name)
                throw exception
            }
        }

        @JvmStatic
        fun checkExpressionNotNull(value: Any?, expression: String?) {
            if (value == null) {
                // The message reads, for example, "getString(...) must not be null" when
                // expression is "getString(...)".
                val exception = NullPointerException("$expression must not be null")
                sanitizeStackTrace(exception, Preconditions::class.java.name)
                throw exception
            }
        }

        @JvmStatic
        fun checkParameterNotNull(value: Any?, paramName: String?) {
            if (value == null) {
                // The message names a method taken from a fixed stack frame, as described at
                // nullParameterMessage.
                val exception = NullPointerException(nullParameterMessage(paramName))
                sanitizeStackTrace(exception, Preconditions::class.java.name)
                throw exception
            }
        }

        @JvmStatic
        fun checkArgumentParameterNotNull(value: Any?, paramName: String?) {
            if (value == null) {
                // Same as checkParameterNotNull, but throws IllegalArgumentException.
                val exception = IllegalArgumentException(nullParameterMessage(paramName))
                sanitizeStackTrace(exception, Preconditions::class.java.name)
                throw exception
            }
        }

        /**
         * Returns 0 when granted, -1 when the permission is denied and -2 when the app op
         * for the permission is not allowed.
         */
        @JvmStatic
        fun checkSelfPermission(context: Context, permission: String): Int {
            val myPid = android.os.Process.myPid()
            val myUid = android.os.Process.myUid()
            var packageName: String? = context.packageName
            // A denied platform permission skips everything below and returns -1.
            val checkPermission = context.checkPermission(permission, myPid, myUid)
            var result = -1
            if (checkPermission != PackageManager.PERMISSION_DENIED) {
                // A permission that maps to no app op counts as granted from checkPermission
                // alone.
                val op = AppOpsApi23.permissionToOp(permission)
                if (op != null) {
                    // When the context has no package name, the first package for this uid is
                    // used; a uid with no packages returns -1.
                    if (packageName == null) {
                        val packagesForUid = context.packageManager.getPackagesForUid(myUid)
                        if (packagesForUid == null || packagesForUid.isEmpty()) {
                            return result
                        }
                        packageName = packagesForUid[0]
                    }
                    val currentUid = android.os.Process.myUid()
                    val currentPackageName = context.packageName
                    var opResult: Int
                    // Both uids come from Process.myUid(), so this branch depends only on
                    // packageName still equalling context.packageName. On Android Q and later, the
                    // op is checked for Binder.getCallingUid() first and then for this uid with
                    // the op package name; otherwise noteProxyOp is used.
                    if (currentUid == myUid && EqualityUtils.areEqual(currentPackageName, packageName)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            val manager = AppOpsApi29.getSystemService(context)
                            opResult = AppOpsApi29.checkOpNoThrow(manager, op, Binder.getCallingUid(), packageName)
                            if (opResult == AppOpsManager.MODE_ALLOWED) {
                                opResult = AppOpsApi29.checkOpNoThrow(
                                    manager, op, myUid, AppOpsApi29.getOpPackageName(context)
                                )
                            }
                        } else {
                            opResult = AppOpsApi23.noteProxyOp(
                                AppOpsApi23.getSystemService(context, AppOpsManager::class.java), op, packageName
                            )
                        }
                    } else {
                        opResult = AppOpsApi23.noteProxyOp(
                            AppOpsApi23.getSystemService(context, AppOpsManager::class.java), op, packageName
                        )
                    }
                    // Any mode other than MODE_ALLOWED turns a granted permission into -2.
                    if (opResult != AppOpsManager.MODE_ALLOWED) {
                        return -2
                    }
                }
                result = 0
            }
            return result
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?, t: Throwable?) {
            // A null closeable does nothing. With no pending throwable t, a close failure
            // propagates; with one, the close failure is attached to t as suppressed, so the
            // original error stays primary.
            if (closeable != null) {
                if (t == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (throwable: Throwable) {
                        AppSession.addSuppressed(t, throwable)
                    }
                }
            }
        }

        @JvmStatic
        fun compareInts(lhs: Int, rhs: Int): Int {
            // Returns -1, 0 or 1, the same ordering as Integer.compare.
            return if (lhs < rhs) -1 else if ((lhs == rhs)) 0 else 1
        }

        @JvmStatic
        fun modeToSymbol(mode: Int): Int {
            // Inputs 0..4 map to 1..5, and any other value, including negatives, maps to 0;
            // toOneBasedIndex below gives the same results.
            return when (mode) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5

                else -> 0
            }
        }

        @JvmStatic
        fun toOneBasedIndex(index: Int): Int {
            return when (index) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5

                else -> 0
            }
        }

        @JvmField
        val INSTANCE = Preconditions()

        @JvmField
        val fallbackInstance = Preconditions()

        @JvmField
        val spanHelper = Preconditions()

        @JvmField
        val ACCESSIBILITY = Preconditions()

        @JvmStatic
        fun checkNotNull(value: Any?) {
            if (value == null) {
                // The exception returned by sanitizeStackTrace is thrown directly, in one
                // expression; the result matches throwIfNull.
                throw sanitizeStackTrace(NullPointerException(), Preconditions::class.java.name)
            }
        }

        @JvmStatic
        fun checkNotNull(value: Any?, message: String?) {
            if (value == null) {
                throw sanitizeStackTrace(NullPointerException(message), Preconditions::class.java.name)
            }
        }

        @JvmStatic
        fun requireNotNull(value: Any?) {
            if (value == null) {
                throw sanitizeStackTrace(NullPointerException(), Preconditions::class.java.name)
            }
        }

        @JvmStatic
        fun checkNotNullParameter(value: Any?, paramName: String?) {
            if (value == null) {
                throw sanitizeStackTrace(NullPointerException(nullParameterMessage(paramName)), Preconditions::class.java.name)
            }
        }

        @JvmStatic
        fun checkNotNullParam(value: Any?, paramName: String?) {
            if (value == null) {
                throw sanitizeStackTrace(NullPointerException(nullParameterMessage(paramName)), Preconditions::class.java.name)
            }
        }

        @JvmStatic
        fun checkParameter(value: Any?, paramName: String?) {
            if (value == null) {
                throw sanitizeStackTrace(NullPointerException(nullParameterMessage(paramName)), Preconditions::class.java.name)
            }
        }

        @JvmStatic
        fun checkParameterIsNotNull(value: Any?, paramName: String?) {
            if (value == null) {
                // Same check as checkParameter, but throws IllegalArgumentException.
                throw sanitizeStackTrace(IllegalArgumentException(nullParameterMessage(paramName)), Preconditions::class.java.name)
            }
        }

        @JvmStatic
        fun createParameterIsNullMessage(paramName: String?): String {
            // Depth 3 is one less than the 4 in nullParameterMessage, so this reports a frame one
            // call closer; the two cannot be swapped without changing which method is named.
            val element = Thread.currentThread().stackTrace[3]
            return "Parameter specified as non-null is null: method " + element.className + "." +
                    element.methodName + ", parameter " + paramName
        }

        @JvmStatic
        fun checkNotNullExpressionValue(value: Any?, expression: String?) {
            // This and the next four methods forward to checkExpressionNotNull, so all five throw
            // the same NullPointerException text.
            checkExpressionNotNull(value, expression)
        }

        @JvmStatic
        fun checkNotNullMessage(value: Any?, expression: String?) {
            checkExpressionNotNull(value, expression)
        }

        @JvmStatic
        fun checkExpression(value: Any?, expression: String?) {
            checkExpressionNotNull(value, expression)
        }

        @JvmStatic
        fun checkValue(value: Any?, expression: String?) {
            checkExpressionNotNull(value, expression)
        }

        @JvmStatic
        fun checkNotNullValue(value: Any?, expression: String?) {
            checkExpressionNotNull(value, expression)
        }

        @JvmStatic
        fun checkExpressionValueIsNotNull(value: Any?, expression: String?) {
            // Unlike the five methods above, this forwards to checkValueNotNull, so a null here
            // raises IllegalStateException.
            checkValueNotNull(value, expression)
        }

        @JvmStatic
        fun throwUninitializedPropertyAccessException(propertyName: String?) {
            // This and the next three methods forward to throwUninitializedProperty unchanged.
            throwUninitializedProperty(propertyName)
        }

        @JvmStatic
        fun throwUninitializedPropertyAccess(propertyName: String?) {
            throwUninitializedProperty(propertyName)
        }

        @JvmStatic
        fun throwUninitialized(propertyName: String?) {
            throwUninitializedProperty(propertyName)
        }

        @JvmStatic
        fun throwNotInitialized(propertyName: String?) {
            throwUninitializedProperty(propertyName)
        }

        @JvmStatic
        fun isEqual(first: Any?, second: Any?): Boolean {
            return areEqual(first, second)
        }

        @JvmStatic
        fun applyStyledAttributes(layout: TextFieldLayout, array: TypedArray) {
            // Only applyEditTextFont's rules apply, with the font read from index 2.
            applyEditTextFont(layout, array)
        }

        @JvmStatic
        fun setupToolbar(activity: Activity, config: ToolbarConfig, view: View) {
            // This three-argument overload and the two methods below always use the view-scoped
            // lookup, never the activity one.
            setupToolbarInView(activity, config, view)
        }

        @JvmStatic
        fun attachToolbar(activity: Activity, config: ToolbarConfig, view: View) {
            setupToolbarInView(activity, config, view)
        }

        @JvmStatic
        fun setScreenConfig(activity: Activity, config: ToolbarConfig, view: View) {
            setupToolbarInView(activity, config, view)
        }

        @JvmStatic
        fun setCheckBoxLabels(textView: TextView, input: String, textToLink: String) {
            // The span helpers are instance methods, so the static wrapper calls them through
            // instance.
            instance.setLinkifiedText(textView, input, textToLink)
        }

        @JvmStatic
        fun setCheckBoxLabelsWithLink(
            textView: TextView,
            data: String,
            spanLabel: String,
            listener: SpanText.SpanClickListener,
            color: Int,
            ignoreCase: Boolean
        ) {
            // color and ignoreCase are passed explicitly, so the defaults of setSpannedLinkText
            // never apply on this path.
            instance.setSpannedLinkText(textView, data, spanLabel, listener, color, ignoreCase)
        }
    }

    override fun now(): Long {
        // Wall-clock milliseconds, so the value can jump when the system clock is changed.
        return System.currentTimeMillis()
    }

    fun styleLink(textView: TextView, input: String, textToLink: String) {
        // styleLink, setLinkWithAction, setClickableText and applyIconSpan are pass-throughs to
        // the span methods below.
        setLinkifiedText(textView, input, textToLink)
    }

    fun setLinkWithAction(
        textView: TextView,
        data: String,
        spanLabel: String,
        listener: SpanText.SpanClickListener,
        color: Int,
        ignoreCase: Boolean
    ) {
        setSpannedLinkText(textView, data, spanLabel, listener, color, ignoreCase)
    }

    fun setClickableText(
        textView: TextView,
        data: String,
        spanLabel: String,
        listener: SpanText.SpanClickListener,
        color: Int,
        ignoreCase: Boolean
    ) {
        setSpannedLinkText(textView, data, spanLabel, listener, color, ignoreCase)
    }

    fun applyIconSpan(
        view: TextView,
        text: String,
        spanText: String,
        icon: Drawable?,
        clickListener: SpanText.SpanClickListener?
    ) {
        setImageSpanText(view, text, spanText, icon, clickListener)
    }

    /** Reads the view as [label] when its shown text is empty, else as the shown text. */
    fun setAccessibilityLabel(view: View, text: String?, label: String) {
        view.contentDescription = if (text.isNullOrEmpty()) label else text
    }

    fun findAllIndices(input: String, pattern: String, ignoreCase: Boolean): ArrayList<Int> {
        val indices: ArrayList<Int> = ArrayList<Int>()
        val startIndex = input.indexOf(pattern, ignoreCase = ignoreCase)
        val endIndex = input.lastIndexOf(pattern, ignoreCase = ignoreCase)
        // When the first and last match coincide there is at most one occurrence, so that single
        // index is returned without scanning. If the pattern is absent, both are -1 and the list
        // is [-1], which is why the span helpers check contains() first.
        if (startIndex == endIndex) {
            indices.add(startIndex)
        } else {
            val patternLength = pattern.length
            val inputLength = input.length

            // Otherwise a window slides across the input and jumps past each match, so matches
            // never overlap: "abab" with "ab" gives [0, 2], and "aaaa" with "aa" gives [0, 2]
            // rather than [0, 1, 2]. pattern must be non-empty, since with length 0 the index
            // would never advance.
            var i = 0
            while (i < inputLength - patternLength + 1) {
                val temp = input.substring(i, patternLength + i)
                if (temp.equals(pattern, ignoreCase = ignoreCase)) {
                    indices.add(i)
                    i += patternLength
                } else {
                    ++i
                }
            }
        }

        return indices
    }

    fun decryptString(text: String, secretKey: String): String {
        // The key comes from hexToBytes. secretKey's UTF-8 bytes go in as the third AeadParams
        // argument and 128 as the second, the same as in encryptString, so the two methods
        // round-trip.
        val password = hexToBytes(SecureConstant.getEncryptionKey())
        val secretKeyBytes = secretKey.toByteArray(StandardCharsets.UTF_8)

        // The Base64 input is decoded without line wrapping. processBytes writes the first part of
        // the output, and doFinal writes the rest at that offset. Any exception, including
        // malformed Base64 or a doFinal failure, is printed and replaced by an empty string, so
        // callers cannot tell a failure from an empty plaintext.
        return try {
            val decodedInput = Base64.decode(text, Base64.NO_WRAP)

            val cipher = GcmModeCipher(AesBlockEngine())
            cipher.init(
                false, AeadParams(KeyParam(password), 128, secretKeyBytes, null)
            )

            val outputBuffer = ByteArray(cipher.getOutputSize(decodedInput.size))
            val plainTextBytesLength = cipher.processBytes(decodedInput, 0, decodedInput.size, outputBuffer, 0)
            cipher.doFinal(outputBuffer, plainTextBytesLength)

            // String(ByteArray) uses the platform default charset, which is UTF-8 on Android,
            // matching the UTF-8 bytes that encryptString encodes.
            String(outputBuffer)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun encryptString(text: String, secretKey: String): String {
        // Throws when no global app context is available, before any encryption starts.
        val appContext = GlobalAccess.getGlobalAppContext()!!
        val password = hexToBytes(SecureConstant.getEncryptionKey())
        val secretKeyBytes = secretKey.toByteArray(StandardCharsets.UTF_8)

        return try {
            val inputBytes = text.toByteArray(StandardCharsets.UTF_8)
            val cipher = GcmModeCipher(AesBlockEngine())
            cipher.init(
                true, AeadParams(
                    KeyParam(password),
                    128,
                    secretKeyBytes,
                    null
                )
            )

            // The buffer holds the processed bytes plus whatever doFinal appends, and the whole
            // buffer is Base64-encoded without line breaks.
            val outputBuffer = ByteArray(cipher.getOutputSize(inputBytes.size))
            val outputBytesSize = cipher.processBytes(inputBytes, 0, inputBytes.size, outputBuffer, 0)
            cipher.doFinal(outputBuffer, outputBytesSize)

            Base64.encodeToString(outputBuffer, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    // Function to convert hex string to byte array
    fun hexToBytes(hex: String): ByteArray {
        // Two hex characters make one byte, high nibble first: "1aF0" gives [0x1A, 0xF0]. An odd
        // trailing character is ignored, and a non-hex character gives -1 from Character.digit,
        // producing a wrong byte without any exception.
        val length = hex.length
        val bytes = ByteArray(length / 2)

        for (i in 0 until length - 1 step 2) {
            val high = Character.digit(hex[i], 16)
            val low = Character.digit(hex[i + 1], 16)
            bytes[i / 2] = ((high shl 4) + low).toByte()
        }

        return bytes
    }

    fun setLinkifiedText(
        textView: TextView,
        input: String,
        textToLink: String
    ) {
        // Text is set only when the view is empty. Indices come from input but spans go on the
        // view's current text, so the view's text must equal input or spans land at the wrong
        // positions or throw past the end.
        if (textView.text.isEmpty()) {
            textView.text = input
        }
        if (StringUtils.isNotEmpty(textToLink) && StringUtils.isNotEmpty(input) &&
            input.contains(textToLink, ignoreCase = true)
        ) {
            textView.movementMethod = LinkMovement.getInstance()
            val currentSpannableString = SpannableStringBuilder(textView.text)
            for (index in findAllIndices(
                input,
                textToLink,
                true
            )) {
                val spantextstartindex = index
                val spantextendindex = (textToLink.length + spantextstartindex)
                val typeface = FontLoader.load(textView.context, FontProvider.fontMap[10]!!)
                // Every occurrence, matched ignoring case, gets a typeface span with font
                // fontMap[10]. SPAN_INCLUSIVE_INCLUSIVE extends the span over text inserted at
                // either edge.
                currentSpannableString.setSpan(
                    CustomTypefaceSpan(typeface),
                    spantextstartindex,
                    spantextendindex,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            // Reassigning the text is the step that puts the spans on screen.
            textView.text = currentSpannableString
        }
    }

    /**
     * The default color is evaluated on each call from Color.parseColor(LinkUtils.getLinkColor()),
     * which throws IllegalArgumentException for an unparseable string. Default arguments apply
     * only to Kotlin callers.
     */
    fun setSpannedLinkText(
        textView: TextView,
        data: String,
        spanLabel: String,
        listener: SpanText.SpanClickListener,
        mColor: Int = Color.parseColor(LinkUtils.getLinkColor()),
        ignoreCase: Boolean = true
    ) {
        if (textView.text.isEmpty()) {
            textView.text = data
        }
        // If the spanLabel is present, linkify every occurrence in data
        if (StringUtils.isNotEmpty(spanLabel)
            && StringUtils.isNotEmpty(data) && data.contains(spanLabel, ignoreCase = ignoreCase)
        ) {
            textView.movementMethod = LinkMovement.getInstance()
            val currentSpannableString = SpannableStringBuilder(textView.text)
            for (index in findAllIndices(
                data,
                spanLabel,
                ignoreCase
            )) {
                val spantextstartindex = index
                val spantextendindex = (spanLabel.length + spantextstartindex)
                // Each occurrence gets its own SpanText built from the same listener, color and
                // label.
                val clickableSpan = SpanText(listener, mColor, spanLabel)
                currentSpannableString.setSpan(
                    clickableSpan,
                    spantextstartindex,
                    spantextendindex,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            textView.text = currentSpannableString
        }
    }

    fun setImageSpanText(
        view: TextView,
        text: String,
        spanText: String,
        icon: Drawable?,
        clickListener: SpanText.SpanClickListener?
    ) {
        // Nothing happens unless icon is non-null and text contains spanText. ImageSpan draws the
        // drawable at its bounds in place of the matched characters, so the caller must set those
        // bounds, and the one drawable is shared by every occurrence.
        if (icon != null && StringUtils.isNotEmpty(spanText) && StringUtils.isNotEmpty(text) &&
            text.contains(spanText, ignoreCase = true)
        ) {
            try {
                if (view.text.length == 0) {
                    view.text = text
                }
                val ss = SpannableStringBuilder(view.text)
                for (index in findAllIndices(
                    text,
                    spanText,
                    true
                )) {
                    val spantextstartindex = index
                    val spantextendindex = (spanText.length + spantextstartindex)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ss.setSpan(
                            ImageSpan(icon, ImageSpan.ALIGN_BASELINE),
                            spantextstartindex,
                            spantextendindex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    } else {
                        ss.setSpan(
                            ImageSpan(icon, ImageSpan.ALIGN_BASELINE),
                            spantextstartindex,
                            spantextendindex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                    // The clickable span covers the same range as the image, and the movement
                    // method is needed for taps on spans to be delivered.
                    if (clickListener != null) {
                        val clickableSpan = SpanText(
                            clickListener, false, ""
                        )
                        ss.setSpan(
                            clickableSpan,
                            spantextstartindex,
                            spantextendindex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        view.movementMethod = LinkMovementMethod.getInstance()
                    }
                }
                // Any exception above is swallowed, and the view keeps whatever text it already
                // had.
                view.text = ss
            } catch (e: Exception) {
            }
        }
    }

    override fun encode(context: EncoderContext) {
        val dataString = context.message
        var pc = context.position
        val length = dataString.length
        var digitCount = 0
        // Counts the consecutive digits that start at the current position.
        if (pc < length) {
            var ch = dataString[pc]
            while (AppSession.isDigit(ch) && pc < length) {
                digitCount++
                pc++
                if (pc < length) {
                    ch = dataString[pc]
                }
            }
        }
        // Two consecutive digits are packed into a single codeword.
        if (digitCount >= 2) {
            val c1 = context.message[context.position]
            val c2 = context.message[context.position + 1]
            require(AppSession.isDigit(c1) && AppSession.isDigit(c2)) {
                "not digits: " + c1 + c2
            }
            // Two digits become one codeword with value 10×first+second+130; for example, "47"
            // gives 47+130=177, and the position advances by 2.
            val first = (c1.code - 48) * 10 + (c2.code - 48)
            context.codewords.append((first + 130).toChar())
            context.position += 2
            return
        }
        var current = context.currentChar()
        when (val mode = AppSession.lookAheadTest(context.message, context.position, 0)) {
            0 -> {
                if (AppSession.isExtendedAscii(current)) {
                    context.codewords.append('\u00eb')
                    context.codewords.append((current.code - 128 + 1).toChar())
                    context.position++
                } else {
                    context.codewords.append((current.code + 1).toChar())
                    context.position++
                }
            }

            1 -> {
                context.codewords.append('\u00e6')
                context.newEncoding = 1
            }

            2 -> {
                context.codewords.append('\u00ef')
                context.newEncoding = 2
            }

            3 -> {
                context.codewords.append('\u00ee')
                context.newEncoding = 3
            }

            4 -> {
                context.codewords.append('\u00f0')
                context.newEncoding = 4
            }

            5 -> {
                context.codewords.append('\u00e7')
                context.newEncoding = 5
            }

            else -> error("Illegal mode: $mode")
        }
    }

    override fun onData(streamId: Int, source: ByteSource, byteCount: Int, last: Boolean): Boolean {
        (source as SegmentBuffer).skip(byteCount.toLong())
        return true
    }

    fun setViewVisibilityFlags(view: View, visibility: Int) {
        if (!viewFlagsFetched) {
            // View's private "mViewFlags" is looked up reflectively; a missing field is only
            // logged.
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            viewFlagsFetched = true
        }
        val field = viewFlagsField
        if (field != null) {
            try {
                val viewFlags = field.getInt(view)
                val visibilityMask = viewFlags and 12 // VISIBILITY_MASK is 12
                // Clears the bits set in the mask and ORs in visibility. For example, flags 13
                // with visibility 8 give 13 and 12 = 12, then ~12 and 13 = 1, then 1 or 8 = 9.
                // Writing the field directly skips View.setVisibility's own work.
                val updatedFlags = visibilityMask.inv() and viewFlags or visibility
                field.setInt(view, updatedFlags)
            } catch (e: IllegalAccessException) {
                // Do nothing
            }
        }
    }

    override fun construct(): Any {
        // gson calls this for a fresh, empty set; LinkedHashSet keeps the elements in insertion
        // order.
        return LinkedHashSet<Any>()
    }

    override fun zza(): Any? {
        val flagValues = FlagDefaults.values
        return FlagRegistry.DEFAULT.zza().zzb()
    }

    fun getViewAlpha(view: View): Float {
        throw NullPointerException()
    }

    override fun onRequest(streamId: Int, requestHeaders: List<*>): Boolean {
        // Returns true for any stream id and header list without reading them.
        return true
    }

    override fun onHeaders(streamId: Int, responseHeaders: List<*>, last: Boolean): Boolean {
        // Returns true for any stream and headers, whether or not last is set.
        return true
    }

    override fun authenticate(holder: OptionRowHolder, cardDetail: CardDetailFragment): PaymentMethodItem? {
        return null
    }

    override fun onRetry() {
    }

    fun restoreView(view: View) {
        throw NullPointerException()
    }

    fun setViewBounds(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        throw NullPointerException()
    }

    override fun onReset(streamId: Int, errorCode: StreamErrorCode) {
    }

    fun setViewAlpha(view: View, alpha: Float) {
        throw NullPointerException()
    }

    override fun refresh() {
    }

    fun setViewMatrix(view: View, matrix: Matrix) {
        throw NullPointerException()
    }

    fun setViewInverseMatrix(view: View, matrix: Matrix) {
        throw NullPointerException()
    }

    fun resetView(view: View) {
        throw NullPointerException()
    }
}
