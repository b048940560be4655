/*
 * Maps a numeric action code to what a tapped view does: shared listener instances each carry one
 * code, and onClick switches on it to open a browser page, start CommonActivity, show an alert
 * built from the view's tag, or open a popup menu. The alert branches depend on the view carrying
 * the right tag type. translateLabel resolves the bill-detail alert title, loading the label cache
 * synchronously when it is empty.
 */
package app.billing4

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import events.AnalyticsTracker
import app.weather.compare.PopupListener
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import com.pelnelio.scm.module.common.view.CommonActivity
import utils.AccountManager
import app.util.DialogHelper
import app.util.StringUtils
import garvavio.GarvaVioFieldData as SmartFormFieldData
import tasks.LanguageLoadTask
import language.LanguageCache
import logging.ErrorLogger
import app.menu.MenuItem
import app.menu.PopupMenu
import prefs.AppPreferences
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future

class SupportClickAction(private val actionType: Int) : View.OnClickListener {

    /**
     * Instances hold only an immutable code, so each one can be shared as the listener of many
     * views.
     */
    companion object {
        @JvmField val HELP_ACTION = SupportClickAction(0);
        @JvmField val ASSISTANCE_ACTION = SupportClickAction(1);
        @JvmField val REGIONAL_ASSISTANCE_ACTION = SupportClickAction(2);
        @JvmField val CONTACT_ACTION = SupportClickAction(3);
        @JvmField val BROWSER_ACTION = SupportClickAction(4);
        @JvmField val LOGIN_CONTACT_ACTION = SupportClickAction(5);
        @JvmField val PLAN_ACTION = SupportClickAction(6);
        @JvmField val FIELD_INFO_ACTION = SupportClickAction(7);
        @JvmField val FIELD_ERROR_ACTION = SupportClickAction(8);
        @JvmField val FIELD_DIALOG_ACTION = SupportClickAction(9);

        @JvmField val BILL_DETAIL_ACTION = SupportClickAction(10);
        @JvmField val USAGE_PERIOD_ACTION = SupportClickAction(11);
    }

    override fun onClick(v: View) {
        when (this.actionType) {

            0 -> {
                AnalyticsTracker.track(9)
            }
            1 -> {
            }
            2 -> {
                SCMBrowserActivity.launch(v.context, "https://gas-utility-a.example/assistance", "", true)
            }
            3 -> {
                SCMBrowserActivity.launch(v.context, "https://gas-utility-b.example/assistance", "", true)
            }
            4 -> {
            }
            5 -> {
                val context = v.context
                val intent = Intent(context, CommonActivity::class.java)
                intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "NI_SOURCE_CONTACT_AND_SUPPORT")
                context.startActivity(intent)
            }
            6 -> {
            }
            7 -> {
                (v.tag as SmartFormFieldData).let {
                }
            }
            // Codes 8 and 9 cast the tag unchecked, so a missing or differently typed tag throws.
            8 -> {
                (v.tag as SmartFormFieldData).let {
                    // A null settings or helpText becomes an empty string before the label lookup,
                    // and the view's context must be an Activity.
                    DialogHelper.alert(AccountManager.getLabelText(StringUtils.orEmpty(it.settings?.helpText)), v.context as Activity, AccountManager.getLabel(R.string.Common_Message))
                }
            }
            // Like code 8, but the looked-up text also goes through AccountManager.formatText
            // before being shown.
            9 -> {
                (v.tag as SmartFormFieldData).let { data ->
                    DialogHelper.alert(AccountManager.formatText(AccountManager.getLabelText(StringUtils.orEmpty(data.settings?.helpText))).toString(), v.context as Activity, AccountManager.getLabel(R.string.Common_Message))
                }
            }
            // The safe cast and the emptiness check make a null, non-String or empty tag show
            // nothing.
            10 -> {
                (v.tag as? String)?.let {information ->
                    if(StringUtils.isNotEmpty(information)) {
                        val activity = v.context as Activity
                        // The resource string itself is the label key, and it is shown unchanged
                        // when no translation exists.
                        val getProjectedNextBillSupportHelpMessage: String = translateLabel(GlobalAccess.getGlobalAppContext().getString(R.string.Usage_Projected_Next_Bill))
                        DialogHelper.alert(information, activity, getProjectedNextBillSupportHelpMessage)
                    }
                }
            }

            else -> {

                // Code 11 and any unmatched code build four items whose ids are the indices as
                // strings, so index 2 gives id "2" titled "Hourly".
                val list = ArrayList<MenuItem>()
                val titles = arrayOf<String>(
                    "Monthly", "Daily", "Hourly", "Seasonal"
                )
                for (i in 0 until 4) {
                    list.add(MenuItem(i.toString(), titles[i % titles.size]))
                }

                val menu = PopupMenu(
                    v.context, v)
                menu.setItems(list)
                menu.listener = PopupListener(v)
                menu.show(Gravity.CENTER)
            }
        }

    }

}

// Returns the localized label for a key, loading the label cache first when it is empty.
private fun translateLabel(key: String): String {
    val languageCode = AppPreferences.read("com.pelnelio.scm.language_code", "EN") as String
    if (LanguageCache.labels.isEmpty()) {
        val task = LanguageLoadTask(languageCode, 3)
        var result: Any? = ArrayList<Any>(1)
        // Calling shutdown after submit still lets the task run and the thread end, while
        // future.get blocks the caller until the load finishes or fails.
        val service = Executors.newSingleThreadExecutor()
        val future: Future<*> = service.submit(task)
        service.shutdown()
        // Failures are only logged, which leaves result as the initial empty list, and the lookup
        // below still proceeds.
        try {
            result = future.get()
        } catch (e: InterruptedException) {
            ErrorLogger.log(e)
        } catch (e: ExecutionException) {
            ErrorLogger.log(e)
        }
        result as List<*>
    }
    // A missing or empty translation returns the key itself.
    val translated = LanguageCache.labels[key]
    if (!StringUtils.isEmpty(translated)) {
        return translated!!
    }
    return key
}
