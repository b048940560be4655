/*
 * Shows the charging stations passed in the fragment arguments as a sorted list in a RecyclerView.
 * onViewCreated reads the station list and hides the search bar and sort controls whose feature
 * flags are off. It then sets up the list and binds it once in mode 1; updateChargingStations
 * rebinds later data the same way. bindStationAdapter sorts with DistanceComparator or
 * RateComparator and wraps each station in the row type of the matching adapter. Views are looked
 * up through a cache that onDestroyView empties, so lookups refer to the current view hierarchy.
 */
package app.evcharging;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ResourceDimensions;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import language.LanguageCache;
import app.chargingstation.ChargingStationAdapter;
import app.chargingstation.ChargingStationByRateAdapter;
import collections.CollectionUtils;
import app.efficiency.RadioCheckedListener;
import app.evmodel.ChargingStation;
import app.evstations.ChargingStationsView;
import resources.ResourceStrings;
import messages.MessageFormatter;
import formatting.CurrencyFormatter;
import tasks.LanguageLoadTask;
import app.listeners.StationClickAction;
import logging.ErrorLogger;
import recycler.ItemAdapter;
import recycler.ItemBuilder;
import adapter.ModuleItem;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import prefs.AppPreferences;
import decoration.SpacingItemDecoration;
import app.util.StringUtils;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SegmentedGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ChargingStationListFragment extends BaseFragment implements ChargingStationsView {
   public static final int INITIAL_STATE = 0;
   /**
    * Caches views found by id for the current view hierarchy; _$_findCachedViewById fills it and
    * onDestroyView empties it.
    */
   public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
   /**
    * Replaced in onViewCreated by the list read from the arguments, before the first bind.
    */
   public ArrayList<ChargingStation> stations = new ArrayList<>();

   // Sorts the stations for the given mode (1: first comparator, 2: second comparator) and shows them in the list.
   public final void bindStationAdapter(ArrayList<ChargingStation> list, int mode) {
      if (list != null) {
         Iterable sorted;
         if (mode != 1) {
            if (mode != 2) {
               // Any mode other than 1 or 2 sorts nothing, so the adapter below is set with an
               // empty item list; for example, mode 0 empties the list on screen.
               sorted = null;
            } else {
               // The sorted result, not the input list, feeds the rows built below.
               sorted = CollectionUtils.sortedWith(list, new RateComparator<>());
            }
         } else {
            sorted = CollectionUtils.sortedWith(list, new DistanceComparator<>());
         }

         ArrayList<ModuleItem> items = new ArrayList<>();
         // Mode 2 builds cell rows for ChargingStationByRateAdapter and mode 1 builds rows for
         // ChargingStationAdapter. Both modules are registered below on every call, so either row
         // type can render.
         if (mode != 1) {
            if (mode == 2 && sorted != null) {
               for (Object station : sorted) {
                  items.add(new ChargingStationByRateAdapter.StationCellModule.ModuleData((ChargingStation)station));
               }
            }
         } else if (sorted != null) {
            for (Object station : sorted) {
               items.add(new ChargingStationAdapter.ChargingStationModule.ChargingStationModuleData((ChargingStation)station));
            }
         }

         RecyclerView recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.rcvChargingStation);
         // Before the view exists, or after it is destroyed, the lookup yields null, so the items
         // are built but never shown.
         if (recyclerView != null) {
            ItemBuilder builder = new ItemBuilder();
            StationClickAction clickAction = new StationClickAction();
            builder.addModule(4, new ChargingStationAdapter(clickAction));
            CurrencyFormatter formatter = new CurrencyFormatter();
            builder.addModule(5, new ChargingStationByRateAdapter(clickAction));
            // A new adapter is set on each call and replaces the rows shown before.
            recyclerView.setAdapter(new ItemAdapter(items, builder));
         }
      }

   }

   @Override
   public void updateChargingStations(ArrayList<ChargingStation> chargingStations) {
      // Later updates are always sorted in mode 1. The stations field is not updated here, so it
      // still holds the list from the arguments.
      this.bindStationAdapter(chargingStations, 1);
   }

   // Only a fragment shown on its own supplies a toolbar.
   @Override
   public ToolbarConfig getToolbarConfig() {
      Fragment parentFragment = this.getParentFragment();
      if (parentFragment == null) {
         Bundle arguments = this.getArguments();
         String title = null;
         if (arguments != null) {
            // The resource text found here is also the key looked up in the translation cache
            // below.
            String titleKey = ResourceStrings.getString(R.string.ML_ChargingStations, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String)AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            // Loads the translations synchronously while the cache is still empty.
            if (LanguageCache.translations.isEmpty()) {
               ExecutorService executor = Executors.newSingleThreadExecutor();
               Future future = executor.submit(new LanguageLoadTask(languageCode, 3));
               executor.shutdown();

               List loaded;
               try {
                  // Blocks the calling thread until the loader finishes. A failure is logged, and
                  // the lookup below then uses whatever the cache holds.
                  loaded = (List)future.get();
               } catch (InterruptedException e) {
                  ErrorLogger.log(e);
                  loaded = new ArrayList(1);
               } catch (ExecutionException e) {
                  ErrorLogger.log(e);
                  loaded = new ArrayList(1);
               }
            }

            String translated = LanguageCache.translations.get(titleKey);
            // A missing or empty translation keeps the resource text; for example, a key with no
            // entry leaves the title untranslated.
            if (!StringUtils.isNullOrEmpty(translated)) {
               Objects.requireNonNull(translated);
               titleKey = translated;
            }

            // The resolved text is also used as the argument key, so a string stored under that
            // text replaces the title; otherwise the text itself is the title.
            title = arguments.getString(titleKey, titleKey);
         }

         // When there are no arguments the title stays null and becomes an empty string here.
         return BaseFragment.createToolbarConfig(this, title == null ? "" : title, null, null, false, 14, null);
      } else {
         return null;
      }
   }

   @Override
   public void _$_clearFindViewByIdCache() {
      this._$_findViewCache.clear();
   }

   public View _$_findCachedViewById(int id) {
      Map<Integer, View> cache = this._$_findViewCache;
      View cached = cache.get(id);
      View result = cached;
      // Only views that were found are cached, so an id missing now is searched again on the next
      // call.
      if (cached == null) {
         View root = this.getView();
         result = cached;
         // Without a root view the method returns null and caches nothing.
         if (root != null) {
            cached = root.findViewById(id);
            result = cached;
            if (cached != null) {
               cache.put(id, cached);
               result = cached;
            }
         }
      }

      return result;
   }

   @Override
   public void onShown() {
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.charging_stations_list_fragment, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Emptying the cache after the view is destroyed keeps it from returning views of the old
      // hierarchy once a new one is created.
      this._$_clearFindViewByIdCache();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      if (!MessageFormatter.isFeatureEnabled("EV.ChargingStations.Search")) {
         // The search bar takes no space when search is disabled.
         this._$_findCachedViewById(R.id.layOutageSearch).setVisibility(View.GONE);
      }

      if (!MessageFormatter.isFeatureEnabled("EV.ChargingStations.Rate")) {
         ((SCMRadioButton)this._$_findCachedViewById(R.id.rbRates)).setVisibility(View.GONE);
      }

      if (!MessageFormatter.isFeatureEnabled("EV.ChargingStations.Distance")) {
         ((SCMRadioButton)this._$_findCachedViewById(R.id.rbDistance)).setVisibility(View.GONE);
      }

      // The segment group needs both sort options. With Rate on and Distance off, rbDistance is
      // hidden and so is the whole group.
      if (!MessageFormatter.isFeatureEnabled("EV.ChargingStations.Rate") || !MessageFormatter.isFeatureEnabled("EV.ChargingStations.Distance")) {
         ((SegmentedGroup)this._$_findCachedViewById(R.id.segmentGroup)).setVisibility(View.GONE);
      }

      Bundle arguments = this.getArguments();
      ArrayList stationList;
      if (arguments != null) {
         stationList = arguments.getParcelableArrayList("com.pelnelio.scm.STATIONS_DATA");
      } else {
         stationList = null;
      }

      // Throws when the arguments are missing or lack "com.pelnelio.scm.STATIONS_DATA". Callers must
      // always supply the list.
      Objects.requireNonNull(stationList);
      // This list object is what the first bind below sorts and shows.
      this.stations = stationList;
      RecyclerView fixedSizeList = (RecyclerView)this._$_findCachedViewById(R.id.rcvChargingStation);
      if (fixedSizeList != null) {
         fixedSizeList.setHasFixedSize(true);
      }

      LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
      RecyclerView managedList = (RecyclerView)this._$_findCachedViewById(R.id.rcvChargingStation);
      if (managedList != null) {
         managedList.setLayoutManager(layoutManager);
      }

      RecyclerView styledList = (RecyclerView)this._$_findCachedViewById(R.id.rcvChargingStation);
      if (styledList != null) {
         ResourceStrings.setUpList(styledList);
      }

      RecyclerView decoratedList = (RecyclerView)this._$_findCachedViewById(R.id.rcvChargingStation);
      if (decoratedList != null) {
         decoratedList.addItemDecoration(new SpacingItemDecoration((int)ResourceDimensions.getDimension(R.dimen.margin_8dp), 0, 2));
      }

      // The first bind uses mode 1, so the list opens sorted with DistanceComparator.
      this.bindStationAdapter(this.stations, 1);
      SegmentedGroup segmentGroup = (SegmentedGroup)this._$_findCachedViewById(R.id.segmentGroup);
      if (segmentGroup != null) {
         segmentGroup.setOnCheckedChangeListener(new RadioCheckedListener(this, 1));
      }

   }

   @Override
   public void onHidden() {
   }
}
