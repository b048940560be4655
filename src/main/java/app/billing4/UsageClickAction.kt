/*
 * Maps a numeric action code to a tap response on usage screens: shared listener instances each
 * carry one code, and onClick switches on it. Depending on the code, it opens a module through
 * CurrencyFormatter, opens a browser page, shows a help alert from the view's tag, or shows a
 * popup menu of display options for the tapped view.
 */
package app.billing4

import android.app.Activity
import android.view.Gravity
import android.view.View
import events.AnalyticsTracker
import app.weather.compare.PopupListenerAlt
import com.pelnelio.columbia.R
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import utils.AccountManager
import app.util.DialogHelper
import app.util.StringUtils
import garvavio.GarvaVioFieldData as SmartFormFieldData
import formatting.CurrencyFormatter
import app.menu.MenuItem
import app.menu.PopupMenu
import java.util.ArrayList

class UsageClickAction(private val actionType: Int) : View.OnClickListener {

    /**
     * Each instance holds only its code, so one object can serve many views.
     */
    companion object {
        @JvmField val ENROLL_ACTION = UsageClickAction(0);
        @JvmField val MESSAGE_ACTION = UsageClickAction(1);
        @JvmField val STATE_ASSISTANCE_ACTION = UsageClickAction(2);
        @JvmField val VA_ASSISTANCE_ACTION = UsageClickAction(3);
        @JvmField val MODULE_ACTION = UsageClickAction(4);
        @JvmField val MODULE_ACTION_2 = UsageClickAction(5);
        @JvmField val DEMAND_ACTION = UsageClickAction(6);
        @JvmField val PLAN_ACTION = UsageClickAction(7);
        @JvmField val WEATHER_ACTION = UsageClickAction(8);
        @JvmField val DETAIL_ACTION = UsageClickAction(9);
        @JvmField val NONE_ACTION_1 = UsageClickAction(10);
        @JvmField val NONE_ACTION_2 = UsageClickAction(11);
        @JvmField val OVERVIEW_ACTION = UsageClickAction(12);
        @JvmField val BILL_ACTION = UsageClickAction(13);
        @JvmField val DASHBOARD_ACTION =UsageClickAction(14)
    }

    override fun onClick(v: View) {

        when (this.actionType) {

            0 -> {
                // Opens the module whose id is ENROLL_AUTO_PAY, with a null third argument.
                CurrencyFormatter.openModule(v.context, "ENROLL_AUTO_PAY", null)
            }
            1 -> {
                AnalyticsTracker.track(9)
            }
            2 -> {
            }
            3 -> {
                SCMBrowserActivity.launch(v.context, "https://gas-utility-c.example/assistance", "", true)
            }
            4 -> {
            }
            5 -> {
            }
            6 -> {
            }
            7 -> {
            }
            8 -> {
            }
            // The unchecked cast requires a field data tag. Its help text, or an empty string when
            // settings or helpText is null, is looked up and shown in an alert on the Activity
            // context.
            9 -> {
                (v.tag as SmartFormFieldData).let { data ->
                    DialogHelper.alert(AccountManager.getLabelText(StringUtils.orEmpty(data.settings?.helpText)), v.context as Activity, AccountManager.getLabel(R.string.Common_Message))
                }
            }

            10 -> {

            }
            11 -> {

            }
            12 -> {
            }
            13 -> {
            }

            else -> {

                // Code 14 and any unmatched code reach here. Items get index ids "0" to "3", for
                // example id "1" titled "Units in Dollar", and the menu is shown with Gravity.END
                // through PopupListenerAlt.
                val list = ArrayList<MenuItem>()
                val titles = arrayOf<String>(
                    "Units in kW", "Units in Dollar", "View Demand Line", "Show Weather Data"
                )
                for (i in 0 until 4) {
                    list.add(MenuItem(i.toString(), titles[i % titles.size]))
                }

                val menu = PopupMenu(
                    v.context, v)
                menu.setItems(list)
                menu.listener = PopupListenerAlt(v)
                menu.show(Gravity.END)
            }
        }

    }

}
