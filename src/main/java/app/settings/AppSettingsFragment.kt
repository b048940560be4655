package app.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import app.observers2.BaseFragment
import app.settings.model.SettingsData
import app.util.SessionManager
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.module.dashboard.view.DashboardActivity
import com.pelnelio.scm.module.login.view.LoginActivity
import language.LanguageCache
import prefs.AppPreferences

/**
 * App settings (APP_SETTING): the preferred language. Choosing another language stores its code,
 * drops the loaded labels and restarts the app's screens (the dashboard when signed in, sign-in
 * otherwise) so every screen shows the new language.
 */
class AppSettingsFragment : BaseFragment() {

    /** The settings read from the server, when a request filled them. */
    var settingsData: SettingsData? = null
    var languageChanged = false
    var selectedLanguage: OptionItem? = null
    val options = ArrayList<OptionItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val content = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        content.addView(TextView(inflater.context).apply { text = "Preferred language" })
        content.addView(RadioGroup(inflater.context).apply { id = View.generateViewId() })
        return ScrollView(inflater.context).apply { addView(content) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showSettings()
    }

    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    /** Lists the languages, the one in use checked. */
    fun showSettings() {
        val content = (view as? ScrollView)?.getChildAt(0) as? LinearLayout ?: return
        val group = content.getChildAt(1) as RadioGroup
        group.setOnCheckedChangeListener(null)
        group.removeAllViews()
        options.clear()
        val current = AppPreferences.get("com.pelnelio.scm.language_code", "EN") as String
        for (language in SessionManager.languageList) {
            val option = OptionItemImpl(language.code, language.name)
            options.add(option)
            val button = RadioButton(group.context).apply { id = View.generateViewId(); text = language.name }
            group.addView(button)
            if (language.code.equals(current, true)) {
                group.check(button.id)
                selectedLanguage = option
            }
        }
        group.setOnCheckedChangeListener { radioGroup, checkedId ->
            selectLanguage(options[radioGroup.indexOfChild(radioGroup.findViewById(checkedId))])
        }
    }

    /** Switches the app to the language chosen. */
    fun selectLanguage(option: OptionItem) {
        selectedLanguage = option
        val code = option.getId() ?: return
        if (code.equals(AppPreferences.get("com.pelnelio.scm.language_code", "EN") as String, true)) return
        languageChanged = true
        AppPreferences.put("com.pelnelio.scm.language_code", code)
        LanguageCache.translations.clear()
        val activity = activity ?: return
        val intent = if (SessionManager.isLoggedIn()) {
            DashboardActivity.createIntent(activity, "HOME")
        } else {
            Intent(activity, LoginActivity::class.java).putExtras(LoginActivity.createBundle(false))
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finishAffinity()
    }

    /** Shows the languages again, the one in use checked. */
    fun updateLanguageLabel() = showSettings()

    /** The paperless row is set from [settingsData] as it arrives; this screen has no other. */
    fun updatePaperlessOptions() {}

    /** The payment row is set from [settingsData] as it arrives; this screen has no other. */
    fun updateBillingOptions() {}

    /** Retry of a failed request: shows the settings again. */
    fun onActionClick(tag: String?) = showSettings()
}
