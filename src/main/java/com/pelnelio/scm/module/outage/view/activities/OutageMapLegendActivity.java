/*
 * Shows the map legend screen with a Done button. onCreate inflates the layout, paints the button
 * a fixed blue and attaches a ViewActionListener. resolveTitle supplies the toolbar title by
 * looking the legend string up in LanguageCache; when that cache is empty, it first runs a
 * LanguageLoadTask and waits for it. findCachedView memoizes findViewById results in viewCache.
 */
package com.pelnelio.scm.module.outage.view.activities;

import resources.ResourceStrings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import prefs.AppPreferences;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;

import tasks.LanguageLoadTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.util.StringUtils;
import utils.LinkUtils;

import app.observers2.ToolbarConfig;
import app.observers2.BaseActivity;
import language.LanguageCache;
import app.billing.dashboard.ViewActionListener;
import logging.ErrorLogger;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OutageMapLegendActivity extends BaseActivity {

    /**
     * Maps a view id to its view and is filled only by findCachedView; only found views are
     * stored, so an id with no view is searched again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_outage_map_legend);
        // The same btnDone lookup is repeated below, and that second call is answered from
        // viewCache.
        Button button = (SCMButton) findCachedView(R.id.btnDone);
        if (button != null) {
            LinkUtils.INSTANCE.getThemeColor();
            button.setBackgroundColor(Color.parseColor("#0077DA"));
        }
        SCMButton button2 = (SCMButton) findCachedView(R.id.btnDone);
        if (button2 != null) {
            button2.setOnClickListener(new ViewActionListener(this, 14));
        }
    }

    @Override
    public ToolbarConfig resolveTitle() {
        String title = ResourceStrings.getString(R.string.ML_MAP_LEGEND_CUS_OUT, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
        // Language code preference, "EN" when unset, which is handed to the load task.
        String languageCode = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", (String) null, 4);
        LanguageCache languageCache = LanguageCache.INSTANCE;
        // Load the translations synchronously while the cache is still empty
        if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList(1);
            // A single-thread executor runs the task; shutdown right after submit still lets the
            // submitted task finish, and get blocks this call until it does.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future submit = executor.submit(languageLoadTask);
            executor.shutdown();
            try {
                // On interruption or a task failure the error is only logged, and the lookup below
                // still runs against whatever the cache holds.
                result = submit.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e2) {
                ErrorLogger.log(e2);
            }
            List loaded = (List) result;
        }
        LanguageCache languageCache2 = LanguageCache.INSTANCE;
        // Translations are keyed by the untranslated resource string, so a missing or empty entry
        // keeps that string as the title.
        String translated = LanguageCache.translations.get(title);
        if (!StringUtils.isNullOrEmpty(translated)) {
            title = translated;
        }
        return buildToolbarConfig(title);
    }

    /**
     * Returns null when the current layout has no view with this id.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                map.put(Integer.valueOf(i), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public void onModuleReady() {}

    @Override
    public void onModuleStop() {}

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }
}
