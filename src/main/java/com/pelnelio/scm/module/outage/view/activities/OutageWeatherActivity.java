/*
 * Shows a screen with a loop checkbox (R.id.chkLoop) and a Done button. onCreate seeds the
 * checkbox from the static loopChecked, then attaches CheckedChangeListener.WEATHER_TOGGLE to it
 * and an ActivityClickListener to the button. resolveTitle translates the ML_OUTAGES string
 * through LanguageCache, loading translations synchronously first if that cache is empty.
 * findCachedView memoizes findViewById results in viewCache.
 */
package com.pelnelio.scm.module.outage.view.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import resources.ResourceStrings;
import prefs.AppPreferences;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;

import tasks.LanguageLoadTask;

import dashboard.ActivityClickListener;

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
import jaltenia.CheckedChangeListener;
import logging.ErrorLogger;

public final class OutageWeatherActivity extends BaseActivity {
    /**
     * Static, so its value lasts for the whole process and is shared by every instance; each new
     * screen shows it as the checkbox's starting state, which is true until something changes it.
     */
    public static boolean loopChecked = true;
    /**
     * Maps a view id to its view and is filled only by findCachedView; ids with no view are not
     * stored and are searched again on each call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_outage_weather);
        Button button = (SCMButton) findCachedView(R.id.btnDone);
        if (button != null) {
            LinkUtils.INSTANCE.getThemeColor();
            button.setBackgroundColor(Color.parseColor("#0077DA"));
        }
        CheckBox checkBox = (SCMCheckBox) findCachedView(R.id.chkLoop);
        if (checkBox != null) {
            // The state is set before the listener is attached below, so this initial setChecked
            // does not reach WEATHER_TOGGLE.
            checkBox.setChecked(loopChecked);
        }
        CheckBox checkBox2 = (SCMCheckBox) findCachedView(R.id.chkLoop);
        if (checkBox2 != null) {
            checkBox2.setOnCheckedChangeListener(CheckedChangeListener.WEATHER_TOGGLE);
        }
        SCMButton button2 = (SCMButton) findCachedView(R.id.btnDone);
        if (button2 != null) {
            button2.setOnClickListener(new ActivityClickListener(this, 9));
        }
    }

    @Override
    public ToolbarConfig resolveTitle() {
        String title = ResourceStrings.getString(R.string.ML_OUTAGES, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
        // Language code preference, "EN" when unset, which is handed to the load task.
        String languageCode = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", (String) null, 4);
        LanguageCache languageCache = LanguageCache.INSTANCE;
        // Load the translations synchronously while the cache is still empty
        if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList(1);
            // shutdown right after submit still lets the submitted task finish, and get blocks
            // this call until it completes.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future submit = executor.submit(languageLoadTask);
            executor.shutdown();
            try {
                result = submit.get();
            } catch (InterruptedException e) {
                // On interruption or a task failure the error is only logged, and the lookup below
                // runs against whatever the cache holds.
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
    public void onModuleReady() {
    }

    @Override
    public void onModuleStop() {
    }
}
