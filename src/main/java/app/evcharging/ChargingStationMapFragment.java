/*
 * Shows charging stations as clustered markers on a map, with controls for map type, current
 * location and help. The station list comes from the fragment arguments in onViewCreated, and
 * updateChargingStations can replace it later. Both updateChargingStations and reloadMap clear the
 * map and cluster items first, then draw through showStationsOnMap only when isMapReady is true
 * and the list is not empty. showStationsOnMap adds each station as a cluster item and fits the
 * camera to their bounds. Feature flags are loaded into a shared cache on view creation and on
 * each resume, and they decide whether the search bar is shown.
 */
package app.evcharging;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.billing.paymentlocation.ClickDispatchListener;
import app.billing.review.PaymentClickListener;
import app.velvevan.MapTypeControl;
import app.observers2.BaseFragment;
import app.observers2.BaseMapFragment;
import app.observers2.QuestionMarkClickListener;
import app.observers2.ToolbarConfig;
import prefs.AppPreferences;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.IconTextView;

import language.LanguageCache;
import app.clustering.ClusterHost;
import com.google.maps.android.clustering.Cluster;
import app.clustering.MarkerItem;
import app.evmodel.ChargingStation;
import app.evstations.ChargingStationsView;
import resources.ResourceStrings;
import tasks.LanguageLoadTask;
import loaders.LocationLoader;
import logging.ErrorLogger;
import mapview.MapController;
import app.markers.MarkerIconProvider;
import records.LocationRecord;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ChargingStationMapFragment extends BaseMapFragment<ChargingStation> implements ChargingStationsView, ClusterHost.ClusterItemListener<ChargingStation>, MapTypeControl.MapTypeListener {
   public static final int INITIAL_STATE = 0;
   /**
    * Caches views found by id for the current view hierarchy; onDestroyView empties it.
    */
   public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
   /**
    * Gives each station marker the same charging-station icon; getMarkerIconProvider returns it.
    */
   public final ClusterIconProvider clusterIconProvider = new ClusterIconProvider();
   /**
    * Created in onViewCreated only when the map type card is found, and null otherwise;
    * handleBackPressed allows for the null case.
    */
   public MapTypeControl mapTypeView;
   /**
    * Holds the last station list set, which reloadMap redraws.
    */
   public ArrayList<ChargingStation> stations = new ArrayList<>();

   // Loads the enabled features once and hides the search bar when searching is not enabled.
   public final void loadSupportedFeatures() {
      // The loader runs only while the shared feature cache is empty, so once it holds entries
      // later calls just read it.
      if (LanguageCache.supportedFeatures.size() <= 0) {
         ExecutorService executor = Executors.newSingleThreadExecutor();
         Future future = executor.submit(LocationLoader.instance);
         executor.shutdown();

         ArrayList records;
         try {
            // Waits on the calling thread for the loader. On interruption or a loader error the
            // failure is logged and an empty list is used, which leaves the cache empty so the
            // next call tries again.
            records = (ArrayList)future.get();
         } catch (InterruptedException e) {
            ErrorLogger.log(e);
            records = new ArrayList();
         } catch (ExecutionException e) {
            ErrorLogger.log(e);
            records = new ArrayList();
         }

         int size = records.size();

         for(int i = 0; i < size; ++i) {
            // Only enabled records add their names. If no record is enabled, the cache stays empty
            // and the load repeats on the next call.
            if (((LocationRecord)records.get(i)).isEnabled()) {
               LanguageCache.supportedFeatures.add(((LocationRecord)records.get(i)).getName());
            }
         }
      }

      // This check runs on every call, including when the cache was already filled.
      if (!LanguageCache.supportedFeatures.contains("EV.ChargingStations.Search")) {
         this._$_findCachedViewById(R.id.layOutageSearch).setVisibility(View.GONE);
      }

   }

   public final void showStationsOnMap(ArrayList<ChargingStation> list) {
      // A null or empty list draws nothing, so the bounds builder is never used without a point.
      if (list != null && list.size() > 0) {
         LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
         int size = list.size();

         for(int i = 0; i < size; ++i) {
            LatLng position = list.get(i).getPosition();
            boundsBuilder.include(position);
            Object station = list.get(i);
            // Each station is added as a cluster item, so the cast requires every station to be a
            // MarkerItem.
            addClusterItem((MarkerItem)station);
         }

         // The camera is fitted to all stations before the clusters are recomputed.
         moveCameraToBounds(boundsBuilder, false);
         refreshClusters();
      }

   }

   @Override
   public MarkerIconProvider<ChargingStation> getMarkerIconProvider() {
      return this.clusterIconProvider;
   }

   @Override
   public void onMapTypeChanged(BaseMapFragment.MapType mapType) {
      this.setMapType(mapType);
   }

   @Override
   public void reloadMap() {
      clearMap();
      clearClusterItems();
      // Clearing first keeps markers from being added twice. If the map is not ready or there are
      // no stations, the map is left empty.
      if (this.isMapReady && !this.stations.isEmpty()) {
         this.showStationsOnMap(this.stations);
      }

   }

   @Override
   public boolean handleBackPressed() {
      MapTypeControl control = this.mapTypeView;
      boolean handled;
      // The back press counts as handled only when the map type control exists and hideIfShowing
      // reports that it hid itself. Otherwise false lets the back press go on.
      if (control == null || !control.hideIfShowing()) {
         handled = false;
      } else {
         handled = true;
      }

      return handled;
   }

   @Override
   public void updateChargingStations(ArrayList<ChargingStation> chargingStations) {
      clearMap();
      clearClusterItems();
      // A null list throws here. The list is stored so that reloadMap redraws it.
      this.stations = chargingStations;
      // When the map is not ready, nothing is drawn now; a later reloadMap draws the stored list.
      if (this.isMapReady && !chargingStations.isEmpty()) {
         this.showStationsOnMap(chargingStations);
      }

   }

   // Only a fragment shown on its own supplies a toolbar.
   @Override
   public ToolbarConfig getToolbarConfig() {
      Fragment parentFragment = this.getParentFragment();
      if (parentFragment == null) {
         Bundle arguments = this.getArguments();
         String title = null;
         if (arguments != null) {
            String titleKey = ResourceStrings.getString(R.string.ML_ChargingStations, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String)AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            // Loads the translations synchronously while the cache is still empty.
            if (LanguageCache.translations.isEmpty()) {
               ExecutorService executor = Executors.newSingleThreadExecutor();
               Future future = executor.submit(new LanguageLoadTask(languageCode, 3));
               executor.shutdown();

               List loaded;
               try {
                  // Blocks until the load finishes. A failure is logged, and the lookup below then
                  // uses whatever the cache holds.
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
            // A missing or empty translation keeps the resource text as the title.
            if (!StringUtils.isNullOrEmpty(translated)) {
               Objects.requireNonNull(translated);
               titleKey = translated;
            }

            title = titleKey;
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
      // Only views that were found are cached. Without a root view the method returns null, and
      // the id is looked up again next time.
      if (cached == null) {
         View root = this.getView();
         result = cached;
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
      return inflater.inflate(R.layout.charging_station_map_fragment, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Emptied so that views of the destroyed hierarchy are not returned for the next one.
      this._$_clearFindViewByIdCache();
   }

   @Override
   public void onResume() {
      super.onResume();
      // Repeats on each resume. It fetches only while the cache is empty, but it checks the search
      // bar each time.
      this.loadSupportedFeatures();
      this.updateToolbar();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Runs before the station list is read, so the search bar's visibility is set as soon as the
      // view exists.
      this.loadSupportedFeatures();
      Bundle arguments = this.getArguments();
      ArrayList stationList;
      if (arguments != null) {
         stationList = arguments.getParcelableArrayList("com.pelnelio.scm.STATIONS_DATA");
      } else {
         stationList = null;
      }

      // Throws when the arguments lack "com.pelnelio.scm.STATIONS_DATA".
      Objects.requireNonNull(stationList);
      this.stations = stationList;
      CardView mapTypeCard = (CardView)this._$_findCachedViewById(R.id.cvMapViewType);
      if (mapTypeCard != null) {
         this.mapTypeView = new MapTypeControl(mapTypeCard, null, 2);
      }

      this.initMap();
      this.initClusterManager();
      IconTextView informationIcon = (IconTextView)this._$_findCachedViewById(R.id.iconInformation);
      if (informationIcon != null) {
         informationIcon.setOnClickListener(new ClickDispatchListener(this, 25));
      }

      ((IconTextView)this._$_findCachedViewById(R.id.iconQuestionMark)).setOnClickListener(QuestionMarkClickListener.INSTANCE);
      ((IconTextView)this._$_findCachedViewById(R.id.iconCurrentLocation)).setOnClickListener(new PaymentClickListener(this, 22));
   }

   @Override
   public void onHidden() {
   }

   // Zooms one level in on the tapped cluster.
   @Override
   public boolean onClusterClick(Cluster<ChargingStation> cluster) {
      if (cluster != null) {
         LatLng position = cluster.getPosition();
         MapController controller = this.mapController;
         float zoom;
         if (controller != null) {
            CameraPosition cameraPosition = controller.getCameraPosition();
            if (cameraPosition != null) {
               zoom = cameraPosition.zoom;
            } else {
               // Without a camera position the zoom falls back to 15, so the camera moves to 16.
               zoom = 15.0F;
            }
         } else {
            zoom = 15.0F;
         }

         // Example: tapping a cluster at zoom 12 moves the camera to zoom 13, centred on the
         // cluster's position.
         this.moveCamera(controller, position, zoom + 1.0F, true);
      }

      // Returns true even for a null cluster, so every click is reported as handled.
      return true;
   }
}
