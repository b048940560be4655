/*
 * Shows one demand-response status entry on a detail screen, with a translated toolbar title.
 * createHeaderConfig looks up the title in LanguageCache. When that cache is empty, it first loads
 * the language table on a worker thread and waits for the load. onCreateView inflates the layout.
 * onViewCreated then reads a StatusResult from the fragment arguments into data and copies its
 * title, count and message into the views, so the arguments must be set before the view is
 * created.
 */
package app.efficiency

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import tasks.LanguageLoadTask
import language.LanguageCache
import logging.ErrorLogger
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import prefs.AppPreferences
import resources.ResourceStrings
import app.util.StringUtils
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.SCMTextView
import energysaving.StatusResult
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future

class DemandResponseDetailsFragment : BaseFragment() {
    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var data: StatusResult

    override fun createHeaderConfig(): ToolbarConfig {
        var title = ResourceStrings.getString(
            R.string.ML_DR_TITLE,
            "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"
        )
        val languageCode = AppPreferences.getValue("com.pelnelio.scm.language_code", "EN") as String
        // Load the label translations synchronously when none are cached yet
        if (LanguageCache.labels.isEmpty()) {
            val loadTask = LanguageLoadTask(languageCode, 3)
            var result: Any? = ArrayList<Any>(1)
            val executor = Executors.newSingleThreadExecutor()
            val future: Future<*> = executor.submit(loadTask)
            executor.shutdown()
            try {
                // Blocks the calling thread until the load ends; if it is interrupted or fails,
                // the error is logged and the lookup below uses whatever the cache holds.
                result = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            result as List<*>?
        }
        // The cache is keyed by the untranslated resource text; a missing or empty translation
        // leaves the resource text as the title.
        val translated = LanguageCache.labels[title]
        if (!StringUtils.isEmpty(translated)) {
            title = translated!!
        }
        return createHeader(title)
    }

    companion object {
        const val REQUEST_CODE =
            0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_demandresponse_details,
            container,
            false
        )
    }

    override fun onAttach() {
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments or this key are missing, the cast of null throws, so the caller must
        // put a StatusResult under this key.
        data = arguments?.getSerializable("DEMANDRESPONSEDATASET") as StatusResult

        requireView().findViewById<SCMTextView>(R.id.tv_title)?.text = data.title
        // The count field is passed directly as a drawable resource id.
        requireView().findViewById<ImageView>(R.id.iv_demand)?.setImageResource(data.count)

        val tvSubTitle: SCMTextView = requireView().findViewById(R.id.tv_subtitle)

        tvSubTitle.text = data.message
    }

}
