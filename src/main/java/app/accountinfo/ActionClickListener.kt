/*
 * Routes a click to one of a fixed set of behaviours, chosen by the integer kind given at
 * construction, with one shared instance per kind kept in the companion. Kinds 7 to 9 read two
 * view tags: a data object under the default tag and a FormField under tag_item_content_view. They
 * usually open a bottom sheet of options whose callback receives both tags. Other kinds open an
 * assistance page in the in-app browser, show a text popup under the clicked view, or set up a
 * units menu anchored to it. The listener holds no state besides kind, so one instance can serve
 * many views.
 */
package app.accountinfo

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import app.billing.help.NeedHelpPayingFragment
import app.payment.ui.BankDetailFragment
import app.billing4.BillingHistoryFragment
import app.dialogs.BottomSheetDialogs
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import com.pelnelio.scm.module.common.model.SCMCountry as Country
import app.util.DialogHelper
import app.util.StringUtils
import app.weather.compare.PopupListenerAlt as CompareClickListener
import dynamicform.AccountDropDownAdapterDelegate
import dynamicform.AccountDropDownSelectCallback
import dynamicform.FamilyRowHolder
import dynamicform.OptionSelectedListener
import dynamicform.PhoneSelectCallback
import dynamicform.SelectDelegate
import app.efficiency.EnergyAssistanceFragment
import json.JsonArray
import json.JsonException
import app.account.ui.PaperlessStatusFragment
import app.menu.MenuItem
import app.menu.PopupMenu
import garvavio.GarvaVioFieldData
import app.fonticon.FormField
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * kind picks the branch in onClick. Values 0 to 10 have their own branch, and every other value,
 * 11 included, reaches the else branch.
 */
class ActionClickListener(private val kind: Int): View.OnClickListener {
    override fun onClick(v: View) {
        when(kind) {
            0 -> BankDetailFragment.DEFAULT_VALUE // noneClick
            1 -> BillingHistoryFragment.DEFAULT_TAB // ignoredClick
            2 -> {
                // firstAssistanceClick
                val action = NeedHelpPayingFragment.DEFAULT_ACTION
                // Opens the page in the in-app browser activity through the clicked view's
                // context. Kinds 2 and 3 differ only in the URL passed here.
                SCMBrowserActivity.launcher.launchWithUrl(
                    v.context,
                    "https://utility-region-one.example/assistance",
                    "",
                    true
                )
            }
            3 -> {
                // secondAssistanceClick
                val action = NeedHelpPayingFragment.DEFAULT_ACTION
                SCMBrowserActivity.launcher.launchWithUrl(
                    v.context,
                    "https://utility-region-two.example/assistance",
                    "",
                    true
                )
            }
            4 -> {
                val view = LayoutInflater.from(v.context).inflate(R.layout.popup_text_view, null, false);
                // Measuring with UNSPECIFIED specs before the popup exists gives the layout's
                // natural width, which the x offset below needs because the inflated view has no
                // parent yet.
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                val width = view.measuredWidth
                // get anchor view coordinates
                val location = IntArray(2)
                // Builds the anchor's screen rectangle. For example, a view at (100, 400) sized 50
                // by 30 gives right 150 and bottom 430.
                v.getLocationOnScreen(location)
                val rect = Rect()
                rect.left = location[0]
                rect.top = location[1]
                rect.right = rect.left + v.width
                rect.bottom = rect.top + v.height
                // show popup window
                PopupWindow(view, WRAP_CONTENT, WRAP_CONTENT).apply {
                    // A background drawable together with outside-touchable and focusable lets a
                    // tap outside the popup, or the back key, dismiss it. The transparent colour
                    // keeps the layout's own look.
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    isOutsideTouchable = true
                    isFocusable = true
                    // Gravity 0 makes x and y the popup's top-left corner. So right minus width
                    // lines up the popup's right edge with the anchor's, and bottom places it just
                    // below. With a popup width of 200 and the example above, x is -50 and y is
                    // 430.
                    showAtLocation(
                        v.parent as View,
                        0,
                        rect.right - width + 0,
                        rect.bottom + 0
                    )
                }
            }
            5 -> EnergyAssistanceFragment.DEFAULT_INDEX // recordClick
            6 -> PaperlessStatusFragment.Defaults.DEFAULT_VALUE // unusedClick
            7 -> {
                // Both tags must have the expected types, or the click does nothing. Kinds 8 and 9
                // use the same guard.
                if (v.tag is AccountDropDownAdapterDelegate.MyAdapterDelegateModule.ModuleData && v.getTag(R.id.tag_item_content_view) is FormField) {
                    val data: AccountDropDownAdapterDelegate.MyAdapterDelegateModule.ModuleData =
                        v.tag as AccountDropDownAdapterDelegate.MyAdapterDelegateModule.ModuleData
                    val content = v.getTag(R.id.tag_item_content_view) as FormField
                    val item = data.data
                    val delegate = data.delegate

                    // This snapshot of the current selection is used both to preselect an option
                    // and inside the callback.
                    val selectionState = data.buildSelectionState()

                    BottomSheetDialogs.BottomSheetBuilder().apply {
                        // The title is displayName when the key has text, and the key itself
                        // otherwise.
                        setTitle(if (StringUtils.hasText(item.key)) item.displayName else item.key)
                        // The third argument preselects the option whose value equals the current
                        // selection, ignoring case. With no selection the comparison is made
                        // against the empty string.
                        setOptions(
                            delegate.getOptions(item),
                            AccountDropDownSelectCallback(
                                delegate, item, selectionState, data, content
                            ),
                            delegate.getOptions(item).find { it.value.equals(selectionState.selectedOption?.value?:"", true) }
                        )
                        // The sheet is shown through the fragment manager carried in the tag data,
                        // not one found from the view.
                        show(data.fragmentManager)
                    }
                }
            }
            8 -> {
                if (v.tag is FamilyRowHolder.MyAdapterDelegateModule.ModuleData && v.getTag(R.id.tag_item_content_view) is FormField) {
                    val data: FamilyRowHolder.MyAdapterDelegateModule.ModuleData = v.tag as FamilyRowHolder.MyAdapterDelegateModule.ModuleData
                    val content = v.getTag(R.id.tag_item_content_view) as FormField

                    StringUtils.hideKeyboard(v)
                    var json: JsonArray
                    try {
                        // Copies the raw country-code resource into memory one byte at a time,
                        // then decodes it as text with the platform default charset.
                        val inputStream: InputStream = GlobalAccess.getGlobalAppContext().resources.openRawResource(R.raw.country_code)
                        val outputStream = ByteArrayOutputStream()
                        var i: Int
                        try {
                            i = inputStream.read()
                            while (i != -1) {
                                outputStream.write(i)
                                i = inputStream.read()
                            }
                            inputStream.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        json = JsonArray(outputStream.toString())
                    } catch (ignored: JsonException) {
                        json = JsonArray()
                    }
                    val items: MutableList<Country> = ArrayList(json.length())
                    var i = 0
                    val countriesSize = json.length()
                    // Each array element becomes a Country in file order. The list was sized to
                    // the array length up front.
                    while (i < countriesSize) {
                        items.add(Country.CREATOR.fromJson(json.getObject(i)))
                        i++
                    }

                    // Setup bottomsheet for country selection
                    BottomSheetDialogs.BottomSheetBuilder().apply {
                        setTitle("Country")
                        // No preselected option is passed here, unlike kinds 7 and 9.
                        setOptions<Country>(items, PhoneSelectCallback(data, content))
                        show(data.fragmentManager)
                    }
                }
            }
            9 ->
            {

                if (v.tag is SelectDelegate.SelectModule.SelectModuleData && v.getTag(R.id.tag_item_content_view) is FormField) {
                    val data: SelectDelegate.SelectModule.SelectModuleData = v.tag as SelectDelegate.SelectModule.SelectModuleData
                    val content = v.getTag(R.id.tag_item_content_view) as FormField
                    val item = data.data
                    val delegate = data.selectDelegateCallback

                    val selectionState = data.buildSelectionState()
                    StringUtils.hideKeyboard(v)
                                // When the delegate reports the item as selectable, the options
                                // sheet opens. Otherwise only the current value is shown in a
                                // dialog, and the FormField's context must be an Activity for the
                                // cast.
                                if (delegate.isOptionSelectable(item)) {

                                BottomSheetDialogs.BottomSheetBuilder().apply {
                            setTitle(if (StringUtils.hasText(item.key)) item.displayName else item.key)
                            setOptions(
                                delegate.getOptions(item),
                                OptionSelectedListener(
                                    data, content,item
                                ),
                                delegate.getOptions(item).find { it.value.equals(selectionState.selectedOption?.value?:"", true) }
                            )
                            show(data.fragmentManager)
                                }

                                } else
                                {
                                    DialogHelper.showDialog(
                                        delegate.getSelectedValue(item),
                                        content.context as Activity)
                                }
                }
            }
            10 -> {
                // Throws ClassCastException if the tag is not GarvaVioFieldData.
                val data  = v.tag as GarvaVioFieldData
            }
            else ->   {

                val menuItems = arrayOf(
                    "Units in kW",
                    "Units in Dollar",
                    "View Demand Line",
                    "Show Weather Data"
                )
                val mmenuItemsList = ArrayList<MenuItem>()
                // Item ids are the string form of the index, so id "2" carries "View Demand Line".
                // For this range, i % 4 equals i.
                for (i in 0 until 4) {
                    val id  : String = i.toString()
                    val `val` = menuItems[i % 4]
                    mmenuItemsList.add(
                        MenuItem(id, `val`)
                    )
                }

                val context: Context = v.context

                val menu = PopupMenu(
                    context,
                    v
                )
                menu.items = mmenuItemsList
                // Menu selections go to CompareClickListener, built around the clicked view.
                menu.itemListener = CompareClickListener(v)
                menu.gravity = Gravity.END
            }


        }
    }

    companion object {
        val noneClick = ActionClickListener(0)
        @JvmField val ignoredClick = ActionClickListener(1)
        @JvmField val ohioAssistanceClick = ActionClickListener(2)
        @JvmField val paAssistanceClick = ActionClickListener(3)
        val popupTextClick = ActionClickListener(4)
        @JvmField val recordClick = ActionClickListener(5)
        val unusedClick = ActionClickListener(6)
        val itemSelectClick = ActionClickListener(7)
        val phoneTypeClick = ActionClickListener(8)
        @JvmField val selectFieldClick = ActionClickListener(9)
        val garvaVioClick = ActionClickListener(10)
        /**
         * Kind 11 has no case of its own and is handled by the else branch.
         */
        val unitsMenuClick = ActionClickListener(11)
    }
}
