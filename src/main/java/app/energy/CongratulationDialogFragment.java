/*
 * Shows a congratulation dialog whose welcome text is a string resource, replaced by a loaded
 * language label when one exists, with "$[X]" replaced by the name given at construction.
 * onViewCreated wires click listeners to the done button and two layouts, then picks the text and
 * sets it; when no labels are loaded yet, it sets the text again after a background load. All view
 * lookups go through findChildView, which fills viewCache. onDestroyView empties that cache so the
 * next view hierarchy is searched afresh.
 */
package app.energy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import resources.ResourceStrings;
import prefs.AppPreferences;
import app.util.StringUtils;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import app.billing.review.PaymentClickListener;
import app.billing.paymentlocation.ClickDispatchListener;
import app.billing.actions.FinishClickListener;
import text.StringChecks;
import logging.ErrorLogger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class CongratulationDialogFragment extends androidx.fragment.app.DialogFragment {

    /**
     * Name put in place of "$[X]" in the welcome text; null is substituted as an empty string, so
     * a text such as "Hi $[X]!" becomes "Hi !".
     */
    public final @Nullable String welcomeName;


    public static final int INITIAL_VALUE = 0;

    /**
     * Maps view ids to views already found by findChildView; only successful lookups are stored,
     * and the map is emptied in onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();


    public CongratulationDialogFragment(@Nullable String welcomeName) {
        this.welcomeName = welcomeName;

    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment places the returned view itself.
        return inflater.inflate(R.layout.dr_congratulation_dialog, container, false);

    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // The cached views belong to the hierarchy just destroyed; without clearing, findChildView
        // would keep returning them after the view is created again.
        viewCache.clear();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SCMButton) this.findChildView(R.id.doneBtn)).setOnClickListener(new PaymentClickListener(this, 9));
        SCMTextView welcomeView = (SCMTextView) this.findChildView(R.id.txtWelcome);
        String s = ResourceStrings.getString(R.string.ML_DR_CO2_emission, "GlobalAccess.getGlobalAp…ontext().getString(resId)");

        // Language code read from preferences, "EN" by default, and passed to the label loading
        // task below.
        String language_code = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);


        LanguageCache cacheInstance = LanguageCache.INSTANCE;
        // When no labels are loaded yet, they are loaded on a background thread, and the welcome
        // text is set again on the UI thread once the task ends. shutdown only refuses new tasks;
        // the submitted ones still run. A failure is logged and the resource string is kept.
        final String resText = s;
        if (LanguageCache.labels.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(language_code, 3);
            List<String> languageResults = new ArrayList<>(1);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // The watcher queued next runs on the same single thread, so it starts only after the
            // load task ends; future.get() then returns at once or throws the task's failure.
            Future<List<String>> future = executor.submit(task);
            executor.execute(() -> {
                try {
                    future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                // setText must run on the UI thread, so the update is posted to the text view from
                // the worker thread, using whatever labels exist by then.
                welcomeView.post(() -> {
                    String label = LanguageCache.labels.get(resText);
                    String name = this.welcomeName;
                    welcomeView.setText(StringUtils.replace(StringChecks.isNullOrEmpty(label) ? resText : label, "$[X]", name == null ? "" : name, false, 4));
                });
            });
            executor.shutdown();
        }
        LanguageCache cache = LanguageCache.INSTANCE;
        // Labels are keyed by the resource text itself; a missing or empty label leaves s as the
        // resource text.
        String tmpTextMsg = LanguageCache.labels.get(s);
        if (!StringChecks.isNullOrEmpty(tmpTextMsg)) {
            s = tmpTextMsg;
        }

        String str = this.welcomeName;
        welcomeView.setText(StringUtils.replace(s, "$[X]", str == null ? "" : str, false, 4));

        ((RelativeLayout) this.findChildView(R.id.rlFacebook)).setOnClickListener(new FinishClickListener(this, 7));

        ((RelativeLayout) this.findChildView(R.id.rltwitter)).setOnClickListener(new ClickDispatchListener(this, 12));
    }

    @Nullable
    public View findChildView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }

            }
            view = null;
        }
        return view;
    }
}
