/*
 * Adapter delegate that renders the dashboard greeting header: a time-of-day salutation followed
 * by the item's data string. The label comes from string resources and is replaced by the entry in
 * LanguageCache.translations when one exists. If the cache is empty at bind time, a
 * LanguageLoadTask starts on a new single-thread executor. refreshWhenLoaded then queues a
 * follow-up task on that same executor, which updates the text on the UI thread after the load has
 * run. One lazily created GreetingModule is shared by every holder and keeps the TextView of the
 * row bound last.
 */
package app.billing.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;

import com.pelnelio.columbia.R;

import app.util.Preconditions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import language.LanguageCache;

import kotlin.Lazy;

import logging.ErrorLogger;

import prefs.AppPreferences;

import session.AppSession;

import resources.ResourceStrings;

import tasks.LanguageLoadTask;

import utils.DateFormatter;
import app.util.StringUtils;

import validation.ParameterChecks;

public final class GreetingAdapter extends AdapterDelegate {
    /**
     * Every holder receives the same GreetingModule from this Lazy, and its greetingView is
     * reassigned on each bind.
     */
    public final Lazy module = AppSession.createLazy(GreetingModuleFactory.INSTANCE);

    /**
     * Pairs an inflated header row with the shared module; a null module is rejected.
     */
    public static final class GreetingViewHolder extends BaseViewHolder {
        public final GreetingModule module;

        public GreetingViewHolder(View view, GreetingModule greetingModule) {
            super(view);
            Preconditions.checkNotNullParameter(greetingModule, "module");
            this.module = greetingModule;
        }
    }

    /**
     * Matches positions holding a GreetingModuleData. Items must be a List, and i must be a valid
     * index, or List.get throws.
     */
    @Override
    public boolean isForViewType(Object items, int i) {
        List list = (List) items;
        Preconditions.checkNotNullParameter(list, "items");
        return list.get(i) instanceof GreetingModule.GreetingModuleData;
    }

    /**
     * Requires a GreetingViewHolder and a GreetingModuleData at position i, or one of the casts
     * fails. The hour of day picks a band. Each band resolves a label, may start a translation
     * load, looks up a translation and joins the label and data with a space.
     */
    @Override
    public void bindViewHolder(Object items, int i, RecyclerView.ViewHolder holder, List payloads) {
        List list = (List) items;
        ParameterChecks.checkNotNullParameters(list, "items", holder, "holder", payloads, "payloads");
        GreetingViewHolder greetingViewHolder = (GreetingViewHolder) holder;
        GreetingModule.GreetingModuleData greetingModuleData = (GreetingModule.GreetingModuleData) list.get(i);
        Preconditions.checkNotNullParameter(greetingModuleData, "data");
        GreetingModule greetingModule = greetingViewHolder.module;
        View view = greetingViewHolder.itemView;
        Preconditions.checkNotNullExpressionValue(view, "itemView");
        Objects.requireNonNull(greetingModule);
        // If the inflated layout lacks this TextView, greetingView is null and the bind sets no
        // text.
        greetingModule.greetingView = (TextView) view.findViewById(R.id.txtSalutationWithName);
        Calendar calendar = DateFormatter.DateFormatterHelper.getCurrentCalendar();
        String data = greetingModuleData.data;
        TextView greetingView = greetingModule.greetingView;
        if (greetingView != null) {
            // Greeting is picked by the hour of day
            int hour = calendar.get(11);
            // calendar.get(11) is Calendar.HOUR_OF_DAY, a 0 to 23 value, so the bands split the
            // day at 4, 12 and 17. For example, hour 14 falls in the 12 to 17 band and uses the
            // noon label.
            String greeting;
            // Hours 0 to 3 reuse the evening label, so 2 a.m. greets the same way as 9 p.m.
            if (hour >= 0 && hour < 4) {
                // The resource string is the fallback text and also the key for the translation
                // lookup below.
                String greetingLabel = ResourceStrings.getString(R.string.ML_EveGreet, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                // The saved language code, or "EN" when none is stored, is passed to the load
                // task.
                String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                // Load translations in the background while the cache is still empty
                if (LanguageCache.translations.isEmpty()) {
                    // The load runs on its own thread; this bind reads its result only if it has
                    // already finished, and the text is refreshed once it completes.
                    LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                    // Stays an empty list when the task has not finished by the check below.
                    Object loaded = new ArrayList<>(1);
                    // A new executor is made for each bind. It runs tasks one at a time in
                    // submission order, so the refresh queued next runs only after the load task.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future future = executor.submit(loadTask);
                    // Must be queued after the load and before shutdown, because an
                    // ExecutorService rejects tasks submitted after shutdown.
                    refreshWhenLoaded(executor, greetingView, greetingLabel, data);
                    // shutdown lets the single worker thread end after these tasks. The tasks
                    // already submitted still run.
                    executor.shutdown();
                    try {
                        // get is called only once isDone is true, so it never blocks the bind.
                        // Otherwise loaded keeps the empty list.
                        if (future.isDone()) {
                            loaded = future.get();
                        }
                    } catch (InterruptedException e) {
                        // An ExecutionException wraps a failure thrown by the load task. Either
                        // way the error is logged and the bind goes on with the label it has.
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    List loadedLanguages = (List) loaded;
                }
                // The lookup is keyed by the resource text itself, and a missing or empty entry
                // keeps the resource label.
                String translated = LanguageCache.translations.get(greetingLabel);
                if (!StringUtils.isNullOrEmpty(translated)) {
                    Preconditions.checkNotNull(translated);
                    greetingLabel = translated;
                }
                // Joins the label, a space and the data: label A with data B gives "A B".
                greeting = androidx.activity.AppHelpers.r(greetingLabel, " ", data);
            } else if (4 <= hour && hour < 12) {
                // Hours 4 to 11 use the morning label. The load, lookup and join steps match the
                // first band.
                String greetingLabel = ResourceStrings.getString(R.string.ML_MorningngWish, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                // Each band repeats the same load, so a load is started before the lookup
                // whichever hour applies.
                if (LanguageCache.translations.isEmpty()) {
                    LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                    Object loaded = new ArrayList<>(1);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future future = executor.submit(loadTask);
                    refreshWhenLoaded(executor, greetingView, greetingLabel, data);
                    executor.shutdown();
                    try {
                        if (future.isDone()) {
                            loaded = future.get();
                        }
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    List loadedLanguages = (List) loaded;
                }
                String translated = LanguageCache.translations.get(greetingLabel);
                if (!StringUtils.isNullOrEmpty(translated)) {
                    Preconditions.checkNotNull(translated);
                    greetingLabel = translated;
                }
                greeting = androidx.activity.AppHelpers.r(greetingLabel, " ", data);
            } else if (12 <= hour && hour < 17) {
                // Hours 12 to 16 use the noon label, with the same steps as the first band.
                String greetingLabel = ResourceStrings.getString(R.string.ML_NoonGreet, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                if (LanguageCache.translations.isEmpty()) {
                    LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                    Object loaded = new ArrayList<>(1);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future future = executor.submit(loadTask);
                    refreshWhenLoaded(executor, greetingView, greetingLabel, data);
                    executor.shutdown();
                    try {
                        if (future.isDone()) {
                            loaded = future.get();
                        }
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    List loadedLanguages = (List) loaded;
                }
                String translated = LanguageCache.translations.get(greetingLabel);
                if (!StringUtils.isNullOrEmpty(translated)) {
                    Preconditions.checkNotNull(translated);
                    greetingLabel = translated;
                }
                greeting = androidx.activity.AppHelpers.r(greetingLabel, " ", data);
            } else if (17 <= hour && hour < 24) {
                // Hours 17 to 23 share the evening label with hours 0 to 3.
                String greetingLabel = ResourceStrings.getString(R.string.ML_EveGreet, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                if (LanguageCache.translations.isEmpty()) {
                    LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                    Object loaded = new ArrayList<>(1);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future future = executor.submit(loadTask);
                    refreshWhenLoaded(executor, greetingView, greetingLabel, data);
                    executor.shutdown();
                    try {
                        if (future.isDone()) {
                            loaded = future.get();
                        }
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    List loadedLanguages = (List) loaded;
                }
                String translated = LanguageCache.translations.get(greetingLabel);
                if (!StringUtils.isNullOrEmpty(translated)) {
                    Preconditions.checkNotNull(translated);
                    greetingLabel = translated;
                }
                greeting = androidx.activity.AppHelpers.r(greetingLabel, " ", data);
            } else {
                // Fallback for an hour outside every band. It uses a fixed English prefix and does
                // no translation lookup.
                greeting = androidx.activity.KotlinHelpers.p("Hi, ", data);
            }
            // Sets the text from the cache as it is now; a task queued by refreshWhenLoaded may
            // replace it later.
            greetingView.setText(greeting);
        }
    }

    /**
     * Computes shown now, from the untranslated label, and queues a task that posts back to the
     * view. Because post runs after the current UI work, the bind has already set the text by
     * then. The translated label is applied only if the view still shows exactly shown. A row
     * rebound to other data, or a label already translated during the bind, is left alone, as is a
     * cache that still has no non-empty entry for the label.
     */
    private static void refreshWhenLoaded(ExecutorService executor, TextView greetingView, String greetingLabel, String data) {
        String shown = androidx.activity.AppHelpers.r(greetingLabel, " ", data);
        executor.submit(() -> {
            // post moves the update onto the view's UI thread, where the TextView may be changed.
            greetingView.post(() -> {
                String translated = LanguageCache.translations.get(greetingLabel);
                if (!StringUtils.isNullOrEmpty(translated) && shown.equals(greetingView.getText().toString())) {
                    greetingView.setText(androidx.activity.AppHelpers.r(translated, " ", data));
                }
            });
        });
    }

    /**
     * Always inflates the dashboard header layout, unattached, and pairs it with the shared
     * module.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Preconditions.checkNotNullParameter(viewGroup, "parent");
        GreetingModule greetingModule = (GreetingModule) this.module.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(greetingModule);
        View inflate = from.inflate(R.layout.dashboard_header_view_cell_item, viewGroup, false);
        Preconditions.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026cell_item, parent, false)");
        return new GreetingViewHolder(inflate, (GreetingModule) this.module.getValue());
    }

    /**
     * Shared state for greeting rows. greetingView is null until the first bind, then holds the
     * TextView of the row bound last.
     */
    public static final class GreetingModule extends android.support.v4.media.BaseModule {
        public TextView greetingView;

        /**
         * List item that carries the text shown after the greeting. Equality and hash use only
         * that text, so two items with the same string are equal.
         */
        public static final class GreetingModuleData implements ModuleItem {
            public String data;

            /**
             * Null is rejected here, which hashCode relies on when it calls data.hashCode().
             */
            public GreetingModuleData(String str) {
                Preconditions.checkNotNullParameter(str, "data");
                this.data = str;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof GreetingModuleData)) {
                    return false;
                }
                GreetingModuleData greetingModuleData = (GreetingModuleData) obj;
                if (!Preconditions.areEqual(this.data, greetingModuleData.data)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                // For data "X" this gives "ModuleData(data=X)".
                return androidx.activity.AppHelpers.r("ModuleData(data=", this.data, ")");
            }
        }
    }
}
