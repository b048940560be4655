/*
 * Opens SCMBrowserActivity when the vehicle website link is clicked, titled with the vehicle's
 * model number. If the model number is null, the title is the vehicle list resource text, replaced
 * by its translated label when the cache holds a non-empty one; the cache is loaded first if it is
 * empty. A null vehicle or URL opens the browser with an empty URL. The fragment must still have a
 * context, or checkNotNull throws.
 */
package app.evcharging;

import android.content.Context;
import android.view.View;

import app.util.Preconditions;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import spans.SpanText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import tasks.LanguageLoadTask;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.AppPreferences;
import resources.ResourceStrings;
import app.util.StringUtils;

public final class WebsiteSpanClickListener implements SpanText.SpanClickListener
{

    /**
     * Read at click time, so the vehicle set by the fragment's onViewCreated is the one used.
     */
    public final ElectricVehicleDetailFragment fragment;
    public WebsiteSpanClickListener(ElectricVehicleDetailFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onSpanClick(View widget, String span) {
        Preconditions.checkParameterIsNotNull(widget, "widget");
        Preconditions.checkParameterIsNotNull(span, "span");
        String title = this.fragment.electricVehicle != null ? fragment.electricVehicle.modelNumber : null;
        if (title == null) {
            title = ResourceStrings.getString(R.string.ML_SETTING_Lbl_EV_List,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) AppPreferences.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
            // Load the translated labels once when the cache is still empty
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                // future.get() below blocks the click handler until the label task ends;
                // interruption or a task failure is logged, and the untranslated title is kept
                // unless a label was cached.
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List labelList = (List) result;
            }
            String label = LanguageCache.labels.get(title);
            if (!StringUtils.isNullOrEmpty(label)) {
                Preconditions.checkNotNull(label);
                title = label;
            }
        }

        String url = fragment.electricVehicle != null ? fragment.electricVehicle.websiteUrl : null;
        if (url == null) {
            url = "";
        }
        SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.launcher;
        Context context = this.fragment.getContext();
        Preconditions.checkNotNull(context);
        launcher.launchWithUrl(context, url, title, true);
    }
}
