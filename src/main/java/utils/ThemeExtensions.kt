package utils

import android.view.View
import app.util.StringUtils
import com.google.android.material.tabs.TabLayout
import prefs.AppPreferences

/** The app's tab style on this tab layout. */
fun TabLayout.applyTabStyle() = StringUtils.applyTabStyle(this)

/** Paints the view with the app's theme colour. */
fun View.applyThemeBackground() = setBackgroundColor(AppPreferences.getThemeColor(context))
