/*
 * Adapter delegate that shows a ranking card for list items of type RankModule.ModuleData.
 * createItemHolder inflates the cell and pairs it with a RankModule from moduleProvider, and
 * bindItem finds the cell's views, stores them in that module and fills them. The info text
 * depends on whether the item's tab is POWER. Each label is run through LanguageCache, and when
 * the cache is empty bindItem waits for a LanguageLoadTask on a worker thread. The three seek bars
 * get hidden thumbs, touch-consuming listeners and fixed progress and value labels.
 */
package app.norlazo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.KotlinHelpers;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.AppPreferences;
import resources.ResourceStrings;
import session.AppSession;
import tasks.LanguageLoadTask;
import app.util.StringUtils;

import kotlin.Lazy;

import myhome.ReportType;

public final class RankAdapter extends AdapterDelegate {
    /**
     * Lazy wrapping RankModuleFactory.INSTANCE, whose invoke builds a RankModule; holders take
     * their module from getValue().
     */
    public final Lazy moduleProvider;
    public final Context context;

    public RankAdapter(Context context) {
        this.context = context;
        this.moduleProvider = AppSession.lazy(RankModuleFactory.INSTANCE);
    }

    @Override
    public boolean isModuleItem(Object items, int position) {
        List itemList = (List) items;
        return itemList.get(position) instanceof RankAdapter.RankModule.ModuleData;
    }

    @Override
    public void bindItem(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List itemList = (List) items;
        RankAdapter.RankViewHolder rankHolder = (RankAdapter.RankViewHolder) holder;
        // The holder must be a RankViewHolder and the element a ModuleData, as isModuleItem
        // required for this position.
        RankAdapter.RankModule.ModuleData data = (RankAdapter.RankModule.ModuleData) itemList.get(position);
        RankAdapter.RankModule module = rankHolder.module;
        View itemView = rankHolder.itemView;
        // Views are looked up again on every bind and written into the holder's module, so after a
        // bind the module points at the views of the cell just bound.
        module.rankInfoText = (TextView) itemView.findViewById(R.id.tvRankInformation);
        RatingBar ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
        module.norlaZoLabel = (TextView) itemView.findViewById(R.id.tvNorlaZo);
        module.norlaZoValue = (TextView) itemView.findViewById(R.id.tvNorlaZoValue);
        module.norlaZoSeekBar = (SeekBar) itemView.findViewById(R.id.norlaZoSeekbar);
        module.neighbourRankLabel = (TextView) itemView.findViewById(R.id.tvNeighbourRank);
        module.neighbourRankValue = (TextView) itemView.findViewById(R.id.tvNeighbourRankValue);
        module.neighbourRankSeekBar = (SeekBar) itemView.findViewById(R.id.neighbourRankSeekbar);
        TextView efficientRankLabel = (TextView) itemView.findViewById(R.id.tvEfficiencyRank);
        module.efficientRankValue = (TextView) itemView.findViewById(R.id.tvEfficientRankValue);
        module.efficientRankSeekBar = (SeekBar) itemView.findViewById(R.id.efficientRankSeekBar);

        // POWER selects the power info text. Any other report type, including a null tab, falls
        // through to the water text.
        if (data.selectedTab == ReportType.POWER) {
            TextView rankInfoText = module.rankInfoText;

            if (rankInfoText != null) {
                // The resource text also serves as the key into LanguageCache.labels below. A
                // non-empty translation replaces it; otherwise the resource text stays.
                String text = ResourceStrings.getString(R.string.ML_Rank_Info_Power,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                // The language code comes from the stored language preference, defaults to EN, and
                // is passed to the load task.
                String languageCode = (String) AppPreferences.read("com.pelnelio.scm.language_code",
                        "EN", null, 4);
                LanguageCache cache = LanguageCache.INSTANCE;
                // Load the translated labels first if they are not cached yet.
                if (LanguageCache.labels.isEmpty()) {
                    LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                    Object loaded = new ArrayList<>(1);
                    // The task runs on a new single-thread executor. shutdown still lets the
                    // submitted task finish, and future.get blocks the binding thread until it
                    // does. An interrupt or task failure is only logged, and binding goes on with
                    // whatever labels are present.
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(loadTask);
                    service.shutdown();
                    try {
                        loaded = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }

                    List loadedLabels = (List) loaded;
                }

                LanguageCache cacheAfterLoad = LanguageCache.INSTANCE;
                // A missing key gives null, and the isNullOrEmpty check keeps the resource text
                // for both null and empty translations.
                String translated = LanguageCache.labels.get(text);
                if (!StringUtils.isNullOrEmpty(translated)) {
                    text = translated;
                }

                rankInfoText.setText(text);
            }
        } else {
            TextView rankInfoText = module.rankInfoText;

            if (rankInfoText != null) {
                // Same load-then-lookup sequence as the POWER branch, keyed by the water resource
                // text.
                String text = ResourceStrings.getString(R.string.ML_Rank_Info_Water,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) AppPreferences.read("com.pelnelio.scm.language_code",
                        "EN", null, 4);
                LanguageCache cache = LanguageCache.INSTANCE;
                if (LanguageCache.labels.isEmpty()) {
                    LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                    Object loaded = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(loadTask);
                    service.shutdown();
                    try {
                        loaded = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }

                    List loadedLabels = (List) loaded;
                }

                LanguageCache cacheAfterLoad = LanguageCache.INSTANCE;
                String translated = LanguageCache.labels.get(text);
                if (!StringUtils.isNullOrEmpty(translated)) {
                    text = translated;
                }

                rankInfoText.setText(text);
            }
        }

        SeekBar seekBar = module.norlaZoSeekBar;
        Drawable thumbDrawable;
        if (seekBar != null) {
            // mutate() gives this seek bar its own thumb state, so alpha 0 hides only this thumb
            // and not other drawables loaded from the same resource.
            Drawable thumb = seekBar.getThumb();
            thumbDrawable = thumb != null ? thumb.mutate() : null;
        } else {
            thumbDrawable = null;
        }

        if (thumbDrawable != null) {
            thumbDrawable.setAlpha(0);
        }

        seekBar = module.norlaZoSeekBar;
        if (seekBar != null) {
            // The listener returns true for every touch, so the user cannot drag this bar; its
            // progress changes only through setProgress.
            seekBar.setOnTouchListener(ConsumeTouchListener.CONSUME_NONE);
        }

        seekBar = module.norlaZoSeekBar;
        if (seekBar != null) {
            // Progress and the shown values are fixed numbers and do not come from ModuleData,
            // which carries only the fragment manager and tab.
            seekBar.setProgress(15);
        }

        TextView label = module.norlaZoValue;
        if (label != null) {
            label.setText(String.valueOf(2.8));
        }

        seekBar = module.efficientRankSeekBar;
        if (seekBar != null) {
            Drawable thumb = seekBar.getThumb();
            thumbDrawable = thumb != null ? thumb.mutate() : null;
        } else {
            thumbDrawable = null;
        }

        if (thumbDrawable != null) {
            thumbDrawable.setAlpha(0);
        }

        seekBar = module.efficientRankSeekBar;
        if (seekBar != null) {
            // CONSUME_MODE_ZERO also consumes every touch, so this bar is read-only as well.
            seekBar.setOnTouchListener(ModeTouchListener.CONSUME_MODE_ZERO);
        }

        seekBar = module.efficientRankSeekBar;
        if (seekBar != null) {
            seekBar.setProgress(45);
        }

        label = module.efficientRankValue;
        if (label != null) {
            label.setText(String.valueOf(3.2));
        }

        // The neighbour bar gets the same steps: hidden thumb, blocked touches, then fixed
        // progress and value.
        seekBar = module.neighbourRankSeekBar;
        if (seekBar != null) {
            Drawable thumb = seekBar.getThumb();
            thumbDrawable = thumb != null ? thumb.mutate() : null;
        } else {
            thumbDrawable = null;
        }

        if (thumbDrawable != null) {
            thumbDrawable.setAlpha(0);
        }

        seekBar = module.neighbourRankSeekBar;
        if (seekBar != null) {
            seekBar.setOnTouchListener(ModeTouchListener.CONSUME_MODE_ZERO);
        }

        seekBar = module.neighbourRankSeekBar;
        if (seekBar != null) {
            seekBar.setProgress(60);
        }

        label = module.neighbourRankValue;
        if (label != null) {
            label.setText(String.valueOf(2.5));
        }

        // The You label and the average-neighbour label go through the same LanguageCache lookup
        // as the info text before the final call that receives the label.
        label = module.norlaZoLabel;
        if (label != null) {
            String text = ResourceStrings.getString(R.string.ML_Budget_My_Lbl_You,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) AppPreferences.read("com.pelnelio.scm.language_code",
                    "EN", null, 4);
            LanguageCache cache = LanguageCache.INSTANCE;
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                Object loaded = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(loadTask);
                service.shutdown();
                try {
                    loaded = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }

                List loadedLabels = (List) loaded;
            }

            LanguageCache cacheAfterLoad = LanguageCache.INSTANCE;
            String translated = LanguageCache.labels.get(text);
            if (!StringUtils.isNullOrEmpty(translated)) {
                text = translated;
            }

            KotlinHelpers.B(new Object[0], 0, text, "format(format, *args)", label);
        }

        label = module.neighbourRankLabel;
        if (label != null) {
            String text = ResourceStrings.getString(R.string.ML_AVERAGE_NEIGHBOUR,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) AppPreferences.read("com.pelnelio.scm.language_code",
                    "EN", null, 4);
            LanguageCache cache = LanguageCache.INSTANCE;
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                Object loaded = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(loadTask);
                service.shutdown();
                try {
                    loaded = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }

                List loadedLabels = (List) loaded;
            }

            LanguageCache cacheAfterLoad = LanguageCache.INSTANCE;
            String translated = LanguageCache.labels.get(text);
            if (!StringUtils.isNullOrEmpty(translated)) {
                text = translated;
            }

            KotlinHelpers.B(new Object[0], 0, text, "format(format, *args)", label);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        RankAdapter.RankModule module = (RankAdapter.RankModule) this.moduleProvider.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = inflater.inflate(R.layout.your_rank_adapter_item_cell, parent, false);
        return new RankAdapter.RankViewHolder(view, (RankAdapter.RankModule) this.moduleProvider.getValue());
    }

    /**
     * Holds the views bindItem found for one cell. Every field is null until the first bind and is
     * overwritten on each later bind.
     */
    public static final class RankModule extends android.support.v4.media.BaseModule {
        public TextView rankInfoText;
        public TextView norlaZoLabel;
        public SeekBar norlaZoSeekBar;
        public TextView norlaZoValue;
        public TextView neighbourRankLabel;
        public SeekBar neighbourRankSeekBar;
        public TextView neighbourRankValue;
        public SeekBar efficientRankSeekBar;
        public TextView efficientRankValue;

        public static final class ModuleData implements ModuleItem {
            /**
             * The tab chooses the info text, while the fragment manager takes part only in
             * equality, hashing and toString.
             */
            public final ReportType selectedTab;
            public FragmentManager fragmentManager;

            public ModuleData(FragmentManager fragmentManager, ReportType selectedTab) {
                this.fragmentManager = fragmentManager;
                this.selectedTab = selectedTab;
            }

            /**
             * Two items are equal when their fragment managers match under Objects.equals, so two
             * nulls match, and their tabs are the same constant.
             */
            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof RankModule.ModuleData)) {
                    return false;
                } else {
                    RankModule.ModuleData that = (RankModule.ModuleData) other;
                    if (!Objects.equals(this.fragmentManager, that.fragmentManager)) {
                        return false;
                    } else {
                        return this.selectedTab == that.selectedTab;
                    }
                }
            }

            @Override
            public int hashCode() {
                // Computed as fragmentManager hash times 31 plus tab hash, e.g. hashes 10 and 3
                // give 313. Both fields are dereferenced, so each must be non-null here.
                int result = this.fragmentManager.hashCode();
                return result * 31 + this.selectedTab.hashCode();
            }

            @Override
            public String toString() {
                FragmentManager manager = this.fragmentManager;
                ReportType tab = this.selectedTab;
                return "ModuleData(fragmentManager=" + manager + ", selectedTab=" + tab + ")";
            }
        }
    }

    public static final class RankViewHolder extends BaseViewHolder {
        /**
         * The module whose view fields bindItem fills for this cell.
         */
        public final RankAdapter.RankModule module;

        public RankViewHolder(View view, RankModule module) {
            super(view);
            this.module = module;
        }
    }
}
