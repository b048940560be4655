/*
 * Shows a pager of outage entries above a map. The entries arrive as JSON in the fragment
 * arguments (built by createArguments) and are decoded in onViewCreated. They then feed an adapter
 * that builds one page fragment per entry. Both the initial setup and each page change run
 * updatePageControls. It sets the "n of m" counter, enables the previous and next buttons for the
 * position, and replaces the marker while moving the camera to the current entry. While the map
 * field is null, no marker is drawn and the camera is not moved.
 */
package outage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.outage.viewPager.NonSwipeAbleViewPager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.ui.clicks.ViewActionListener;
import app.util.Preconditions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import outagedata.OutageResponse;
import app.notification.preference.ErrorHandler;
import session.AppSession;
import utils.AppConfigKeys;
import app.util.StringUtils;

public final class OutageDetailFragment extends BaseFragment {
    public static final int INDEX_UNSET = 0;
    /**
     * Views by id for findViewCached. Cleared in onDestroyView, so views from a destroyed
     * hierarchy are not handed out for a new one.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Decoded from the arguments, and null when there is no payload or it fails to parse.
     * currentLatLng and updateMap index into it, so they need it non-null.
     */
    public List<OutageResponse.OutageEntry> outages;
    /**
     * Map passed to updateMap. While it is null, updateMap only sets currentMarker to null.
     */
    public GoogleMap map;
    /**
     * Marker placed by updateMap for the shown page. updatePageControls removes it before a new
     * one is added, so at most one of these markers is on the map.
     */
    public Marker currentMarker;

    /**
     * Wraps the list so it serializes as a JSON object with an outages field, the same shape
     * onViewCreated decodes.
     */
    public static final class OutageDetailPayload {
        public ArrayList<OutageResponse.OutageEntry> outages;
    }

    /**
     * Builds one OutageDetailPageFragment per entry and hands it the entry directly, and as JSON
     * in its arguments for a page the framework rebuilds from saved state.
     */
    public static final class OutagePagerAdapter extends FragmentStatePagerAdapter {
        public final List<OutageResponse.OutageEntry> outages;

        public OutagePagerAdapter(List<OutageResponse.OutageEntry> outages, FragmentManager fragmentManager) {
            // Behavior 1 of FragmentStatePagerAdapter resumes only the current page, and the other
            // pages stay at STARTED.
            super(fragmentManager, 1);
            Preconditions.checkNotNull(fragmentManager);
            this.outages = outages;
        }

        @Override
        public Fragment getItem(int position) {
            List<OutageResponse.OutageEntry> outages = this.outages;
            // getCount reports 0 for a null list, so the pager does not ask for a page in that
            // case.
            OutageResponse.OutageEntry outage = outages != null ? outages.get(position) : null;
            OutageDetailPageFragment pageFragment = new OutageDetailPageFragment();
            pageFragment.outage = outage;
            Bundle arguments = new Bundle();
            // Gson writes a null entry as the text "null", which the page decodes back to null.
            arguments.putString("OUTAGE_JSON_STRING_KEY", new Gson().toJson(outage));
            pageFragment.setArguments(arguments);
            return pageFragment;
        }

        @Override
        public int getCount() {
            List<OutageResponse.OutageEntry> outages = this.outages;
            if (outages != null) {
                return outages.size();
            }
            return 0;
        }
    }

    /**
     * Reads the entry at the pager's current position, using index 0 when the pager view is not
     * found. The list must be non-null and the position must be in range.
     */
    public final LatLng currentLatLng() {
        List<OutageResponse.OutageEntry> list = this.outages;
        Preconditions.checkNotNull(list);
        NonSwipeAbleViewPager nonSwipeAbleViewPager = (NonSwipeAbleViewPager) findViewCached(R.id.vpOutageDetail);
        double d = list.get(nonSwipeAbleViewPager != null ? nonSwipeAbleViewPager.getCurrentItem() : 0).latitude;
        List<OutageResponse.OutageEntry> list2 = this.outages;
        Preconditions.checkNotNull(list2);
        NonSwipeAbleViewPager nonSwipeAbleViewPager2 = (NonSwipeAbleViewPager) findViewCached(R.id.vpOutageDetail);
        return new LatLng(d, list2.get(nonSwipeAbleViewPager2 != null ? nonSwipeAbleViewPager2.getCurrentItem() : 0).longitude);
    }

    /**
     * Packs the list under the key that onViewCreated reads. If serialization throws, an empty
     * string is stored, which onViewCreated treats as no payload.
     */
    public static final Bundle createArguments(ArrayList arrayList) {
        Bundle bundle = new Bundle();
        OutageDetailPayload outageDetailPayload = new OutageDetailPayload();
        outageDetailPayload.outages = arrayList;
        String str;
        try {
            str = new Gson().toJson(outageDetailPayload);
            Preconditions.checkNotNullExpressionValue(str, "{\n                    Gs…Object)\n                }");
        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        }
        bundle.putString("OUTAGE_DETAIL_JSON_STRING_KEY", str);
        return bundle;
    }

    // Looks a view up by id once and keeps it for later calls.
    public View findViewCached(int i) {
        Map<Integer, View> map = viewCache;
        View view = map.get(Integer.valueOf(i));
        // A miss with no root view, or with an id absent from it, returns null and caches nothing,
        // so a later call tries the lookup again.
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(i);
                if (view == null) return null;
                map.put(Integer.valueOf(i), view);
            }
        }
        return view;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return BaseFragment.createToolbarConfig$default(this, AppConfigKeys.Companion.getKey("OUTAGE"), null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.outage_detail_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops every view of the old hierarchy, so a recreated view is
        // looked up fresh.
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        OutageDetailPayload outageDetailPayload;
        // The argument is read twice. This first read only checks that a non-empty payload is
        // present.
        if (StringUtils.isNotEmpty(arguments != null ? arguments.getString("OUTAGE_DETAIL_JSON_STRING_KEY") : null)) {
            Bundle arguments2 = getArguments();
            String string = arguments2 != null ? arguments2.getString("OUTAGE_DETAIL_JSON_STRING_KEY") : null;
            Object obj = null;
            try {
                if (!StringUtils.isEmpty(string)) {
                    // A decoding error is printed and leaves obj null, so a malformed payload ends
                    // up the same as a missing one.
                    obj = new Gson().fromJson(string, OutageDetailPayload.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            outageDetailPayload = (OutageDetailPayload) obj;
        } else {
            outageDetailPayload = null;
        }
        this.outages = outageDetailPayload != null ? outageDetailPayload.outages : null;
        List<OutageResponse.OutageEntry> list = this.outages;
        NonSwipeAbleViewPager nonSwipeAbleViewPager = (NonSwipeAbleViewPager) findViewCached(R.id.vpOutageDetail);
        if (nonSwipeAbleViewPager != null) {
            // The child fragment manager ties the page fragments to this fragment's lifecycle.
            nonSwipeAbleViewPager.setAdapter(new OutagePagerAdapter(list, getChildFragmentManager()));
        }
        NonSwipeAbleViewPager nonSwipeAbleViewPager2 = (NonSwipeAbleViewPager) findViewCached(R.id.vpOutageDetail);
        if (nonSwipeAbleViewPager2 != null) {
            // Each selection calls updatePageControls, which moves the counter, the buttons and
            // the marker.
            nonSwipeAbleViewPager2.addOnPageChangeListener(new OutagePageChangeListener(this));
        }
        // Called directly for the first page, because setting the adapter does not report the
        // initial page to the listener.
        updatePageControls();
        ((IconTextView) findViewCached(R.id.actionPrevious)).setOnClickListener(new ViewActionListener(this, 12));
        ((IconTextView) findViewCached(R.id.actionNext)).setOnClickListener(new ErrorHandler(this, 3));
        // The map is loaded into R.id.map only while the fragment is attached to an activity.
        // MapReadyCallback takes over once the map is ready.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            Preconditions.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            Preconditions.loadMap(activity, childFragmentManager, R.id.map, new MapReadyCallback(this));
        }
        ((LinearLayout) findViewCached(R.id.llPageController)).setVisibility((list != null ? list.size() : 0) > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds a marker for the current entry at latLng and moves the camera there at the shared
     * default zoom. With a null map, currentMarker becomes null and nothing else happens.
     */
    public final void updateMap(LatLng latLng, GoogleMap map) {
        Marker marker = null;
        if (map != null) {
            MarkerOptions markerOptions = new MarkerOptions();
            List<OutageResponse.OutageEntry> list = this.outages;
            Preconditions.checkNotNull(list);
            NonSwipeAbleViewPager nonSwipeAbleViewPager = (NonSwipeAbleViewPager) findViewCached(R.id.vpOutageDetail);
            // Count buckets for the icon below: 1 to 49, 50 to 499, 500 to 4999, and 5000 or more
            // each get their own drawable, while 0 or a negative count falls through to less_8.
            // For example, 120 affected gives greater_88 and 5000 gives greater_8888.
            int customersAffected = list.get(nonSwipeAbleViewPager != null ? nonSwipeAbleViewPager.getCurrentItem() : 0).customersAffected;
            // The marker icon is picked by how many customers are affected.
            markerOptions.icon(AppSession.getMarkerIcon((((customersAffected >= 1 && customersAffected < 50) ? 1 : 0) != 0) ? R.drawable.greater_8 : (((customersAffected >= 50 && customersAffected < 500) ? 1 : 0) != 0) ? R.drawable.greater_88 : (((customersAffected >= 500 && customersAffected < 5000) ? 1 : 0) != 0) ? R.drawable.greater_888 : (customersAffected >= 5000) ? R.drawable.greater_8888 : R.drawable.less_8));
            markerOptions.position(latLng);
            marker = map.addMarker(markerOptions);
        }
        this.currentMarker = marker;
        OutageMapFragment instance = OutageMapFragment.INSTANCE;
        float zoom = OutageMapFragment.DEFAULT_ZOOM;
        if (map != null) {
            // moveCamera jumps straight to the target without animation.
            map.moveCamera(AppSession.zoomTo(latLng, zoom));
        }
    }

    public View findCachedViewById(int id) {
        // Alias of findViewCached that shares the same cache.
        return findViewCached(id);
    }

    /** Refreshes the page counter and the previous / next buttons. */
    public final void updateNavigation() {
        updatePageControls();
    }

    @SuppressLint({"SetTextI18n"})
    public final void updatePageControls() {
        SCMTextView sCMTextView = (SCMTextView) findViewCached(R.id.tvPageCounter);
        if (sCMTextView != null) {
            NonSwipeAbleViewPager nonSwipeAbleViewPager = (NonSwipeAbleViewPager) findViewCached(R.id.vpOutageDetail);
            // One-based position over the adapter count, so the third of five pages reads "3 of
            // 5". With no adapter, the total prints as "null".
            int currentItem = (nonSwipeAbleViewPager != null ? nonSwipeAbleViewPager.getCurrentItem() : 0) + 1;
            NonSwipeAbleViewPager nonSwipeAbleViewPager2 = (NonSwipeAbleViewPager) findViewCached(R.id.vpOutageDetail);
            androidx.viewpager.widget.PagerAdapter adapter;
            sCMTextView.setText(currentItem + " of " + (nonSwipeAbleViewPager2 != null && (adapter = nonSwipeAbleViewPager2.getAdapter()) != null ? Integer.valueOf(adapter.getCount()) : null));
        }
        NonSwipeAbleViewPager nonSwipeAbleViewPager5 = (NonSwipeAbleViewPager) findViewCached(R.id.vpOutageDetail);
        boolean z = false;
        // On the first page, previous is off and next is on, even with a single page.
        // onViewCreated hides the controls when there are fewer than two entries.
        if (nonSwipeAbleViewPager5 != null && nonSwipeAbleViewPager5.getCurrentItem() == 0) {
            IconTextView iconTextView = (IconTextView) findViewCached(R.id.actionPrevious);
            if (iconTextView != null) {
                iconTextView.setEnabled(false);
            }
            IconTextView iconTextView2 = (IconTextView) findViewCached(R.id.actionNext);
            if (iconTextView2 != null) {
                iconTextView2.setEnabled(true);
            }
        } else {
            NonSwipeAbleViewPager nonSwipeAbleViewPager3 = (NonSwipeAbleViewPager) findViewCached(R.id.vpOutageDetail);
            if (nonSwipeAbleViewPager3 != null) {
                int currentItem2 = nonSwipeAbleViewPager3.getCurrentItem();
                NonSwipeAbleViewPager nonSwipeAbleViewPager4 = (NonSwipeAbleViewPager) findViewCached(R.id.vpOutageDetail);
                androidx.viewpager.widget.PagerAdapter adapter2;
                // The last page is count - 1. With no adapter the count is 0, so the test is
                // against -1 and is false.
                z = currentItem2 == (nonSwipeAbleViewPager4 != null && (adapter2 = nonSwipeAbleViewPager4.getAdapter()) != null ? adapter2.getCount() : 0) - 1;
            }
            if (z) {
                IconTextView iconTextView3 = (IconTextView) findViewCached(R.id.actionPrevious);
                if (iconTextView3 != null) {
                    iconTextView3.setEnabled(true);
                }
                IconTextView iconTextView4 = (IconTextView) findViewCached(R.id.actionNext);
                if (iconTextView4 != null) {
                    iconTextView4.setEnabled(false);
                }
            } else {
                // A middle page, for example page 2 of 3, enables both buttons.
                IconTextView iconTextView5 = (IconTextView) findViewCached(R.id.actionPrevious);
                if (iconTextView5 != null) {
                    iconTextView5.setEnabled(true);
                }
                IconTextView iconTextView6 = (IconTextView) findViewCached(R.id.actionNext);
                if (iconTextView6 != null) {
                    iconTextView6.setEnabled(true);
                }
            }
        }
        Marker mapMarker = this.currentMarker;
        if (mapMarker != null) {
            mapMarker.remove();
        }
        // Needs outages non-null and the pager position in range, since currentLatLng indexes the
        // list.
        updateMap(currentLatLng(), this.map);
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }
}
