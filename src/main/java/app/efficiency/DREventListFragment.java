/*
 * Loads the account's demand-response report, lists its events filtered by the selected tab, and
 * sends opt-in or opt-out requests for single events. loadEvents and changeOptStatus both build
 * the account parameters and send a request. The drData observer stores the report and calls
 * showEvents. The opt reply writes the requested status onto pendingEvent and then reloads the
 * whole list. Errors go to DispatchObserver case 3; retryRequest uses pendingEvent and
 * pendingOptStatus to resend a failed opt request unchanged. A tapped event is packed into a JSON
 * string and handed to the screen callback.
 */
package app.efficiency;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.account.UtilityAccount;
import app.energy.EnergyEventAdapter;
import app.energy.EnergyEventCard;
import app.observers.DispatchObserver;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import energysaving.DrEventType;
import energysaving.ProgramEvent;
import energysaving.SavingsReport;
import network.ApiClient;
import utils.AccountManager;
import viewmodel.EfficiencyViewModel;

/**
 * The customer's demand-response events (DEMAND_RESPONSE), in two tabs: upcoming events, which
 * can be opted in or out, and past events. A tap opens the event's savings (DR_EVENT_DETAIL).
 */
public final class DREventListFragment extends BaseFragment
        implements EnergyEventAdapter.EventClickListener, EnergyEventCard.EventClickListener {
    public EfficiencyViewModel viewModel;
    public SavingsReport report;
    /**
     * Starts on UPCOMING, so the upcoming tab is selected when the tabs are added and only
     * upcoming events are shown first.
     */
    public DrEventType selectedType = DrEventType.UPCOMING;
    /** The last opt-in or opt-out asked for, sent again on retry. */
    public ProgramEvent pendingEvent;
    /**
     * Kept alongside pendingEvent so that a retry resends the same status that was asked for.
     */
    public String pendingOptStatus = "";
    /**
     * Keyed by view id; filled lazily by findCachedView and emptied by clearViewCache.
     */
    public final Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dr_event_list, container, false);
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return createToolbarConfig(getLocalizedString(R.string.ML_DemandResponse));
    }

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this).get(EfficiencyViewModel.class);
    }

    @Override
    public void observeViewModel() {
        viewModel.drData.observe(this, data -> {
            hideProgress();
            report = data;
            showEvents();
        });
        viewModel.campaignOptResult.observe(this, result -> {
            hideProgress();
            // The status is set locally only on the pending event. pendingEvent is then cleared,
            // so a later retry falls back to reloading the list.
            if (pendingEvent != null) {
                pendingEvent.setOptStatus(pendingOptStatus);
                pendingEvent = null;
            }
            // The reply itself is not examined; the list is always reloaded so the shown events
            // come from a fresh report.
            loadEvents();
        });
        viewModel.errorLiveData.observe(this, new DispatchObserver(this, 3));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = (RecyclerView) findCachedView(R.id.rcvDrEvents);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        TabLayout tabs = (TabLayout) findCachedView(R.id.tlDrEvents);
        addTab(tabs, DrEventType.UPCOMING, getLocalizedString(R.string.ML_Upcoming_Events));
        addTab(tabs, DrEventType.PAST, getLocalizedString(R.string.ML_Past_Events));
        // The listener is attached after both tabs are added, so the initial selection made in
        // addTab does not trigger it.
        tabs.addOnTabSelectedListener(new TabChangeListener(this));
        // The first load happens here rather than through the tab listener.
        loadEvents();
    }

    private void addTab(TabLayout tabs, DrEventType type, String title) {
        TabLayout.Tab tab = tabs.newTab();
        tab.setText(title);
        tab.setContentDescription(title);
        tab.setTag(type);
        // Only the tab whose type equals selectedType is added as selected.
        tabs.addTab(tab, type == selectedType);
    }

    public final void loadEvents() {
        showProgress();
        UtilityAccount account = AccountManager.Companion.selectedAccount();
        HashMap<String, String> params = new HashMap<>();
        // A missing account or a null field sends an empty string instead of null.
        params.put("AccountNumber", account != null && account.getAccountNumber() != null ? account.getAccountNumber() : "");
        params.put("UserID", account != null && account.getUserId() != null ? account.getUserId() : "");
        params.put("LanguageCode", AccountManager.Companion.getLanguageCode());
        ApiClient.request$default(viewModel.getApiRequest(), "DR/GetDRData", "GETDRDATA", params, null, null, false, false, 0, null, false, 1016, null);
    }

    /** Opts the customer in ("1") or out ("0") of an upcoming event. */
    public final void changeOptStatus(ProgramEvent event, String optStatus) {
        // The event and status are stored before the request so the reply can update this event
        // and a failure can be retried with the same values.
        pendingEvent = event;
        pendingOptStatus = optStatus;
        showProgress();
        UtilityAccount account = AccountManager.Companion.selectedAccount();
        HashMap<String, String> params = new HashMap<>();
        params.put("AccountNumber", account != null && account.getAccountNumber() != null ? account.getAccountNumber() : "");
        params.put("UserID", account != null && account.getUserId() != null ? account.getUserId() : "");
        // The same campaignUserEventId is also sent as EventID when the event's details are
        // opened.
        params.put("CampaignUserEventId", event.campaignUserEventId);
        params.put("OptStatus", optStatus);
        ApiClient.request$default(viewModel.getApiRequest(), "DR/CampaignOptInOut", "CAMPAIGN_OPT_IN_OUT", params, null, null, false, false, 0, null, false, 1016, null);
    }

    /** Shows the events of the selected tab, or the no-event text when it has none. */
    public final void showEvents() {
        // Keeps only the events that DrEventType.of classes as the selected tab; for example, with
        // PAST selected only past events remain. A null report gives an empty list, and so the
        // no-event text.
        List<ProgramEvent> events = new ArrayList<>();
        if (report != null) {
            for (ProgramEvent event : report.events) {
                if (DrEventType.of(event) == selectedType) {
                    events.add(event);
                }
            }
        }
        SCMTextView empty = (SCMTextView) findCachedView(R.id.txtNoEvent);
        // findCachedView returns null when the fragment has no view, so each view is checked
        // before use.
        if (empty != null) {
            empty.setText(getLocalizedString(R.string.ML_No_Event_On_DR));
            empty.setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
        }
        RecyclerView list = (RecyclerView) findCachedView(R.id.rcvDrEvents);
        if (list != null) {
            // The fragment is passed as both click listeners, one for the opt buttons and one for
            // opening an event, together with the two localized opt labels.
            list.setAdapter(new EnergyEventAdapter(events, this, this,
                    getLocalizedString(R.string.ML_Event_Opt_in), getLocalizedString(R.string.ML_Event_Opt_out)));
        }
    }

    public final void selectEvent(DrEventType type) {
        // Changing tabs only refilters the stored report; no request is sent.
        selectedType = type;
        showEvents();
    }

    /** Sends again the request named by action (after a retry or a lost connection). */
    public final void retryRequest(String action) {
        // Only an opt request whose event is still pending is resent. Any other action, or one
        // arriving after the opt reply cleared pendingEvent, reloads the list.
        if ("CAMPAIGN_OPT_IN_OUT".equals(action) && pendingEvent != null) {
            changeOptStatus(pendingEvent, pendingOptStatus);
        } else {
            loadEvents();
        }
    }

    public final void onActionClick(String action) {
        retryRequest(action);
    }

    @Override
    public void onEventClick(String optStatus, ProgramEvent event) {
        // An opt press goes through the same path as a retry, so the event and status are stored
        // again before sending.
        changeOptStatus(event, optStatus);
    }

    /** Opens the event's savings, passed as the JSON DrEventDetailFragment reads. */
    @Override
    public void onEventClick(ProgramEvent item) {
        JSONObject json = new JSONObject();
        // The event's own fields are always written; the report's totals and savings are added
        // only once a report has been loaded.
        try {
            json.put("EventID", item.campaignUserEventId);
            json.put("Model", item.eventDate);
            json.put("Manufacturer", item.programName);
            json.put("CountDown", item.countDown);
            json.put("optStatus", item.optStatus);
            json.put("KEY_EVENT_DURATION", item.duration);
            json.put("EVENTSAVINGDATA_SAVEDUNITS", item.eventSaving.primaryRatingKey);
            json.put("EVENTSAVINGDATA_SAVEDAMOUNT", item.eventSaving.secondaryRatingKey);
            json.put("EVENTSAVINGDATA_INCENTIVEEARNED", item.eventSaving.ratingFileName);
            if (report != null) {
                json.put("KEY_EVENT_CURRENTYEARPASSED", report.currentYearPassed);
                json.put("KEY_EVENT_TOTALOPTIN", report.totalOptIn);
                json.put("KEY_EVENT_TOTALOPTOUT", report.totalOptOut);
                json.put("KEY_EVENT_YEARLY_SAVEDUNITS", report.accountYearlySaving.savedUnits);
                json.put("KEY_EVENT_YEARLY_SAVEDAMOUNT", report.accountYearlySaving.savedAmount);
                json.put("KEY_EVENT_YEARLY_INCENTIVEEARNED", report.accountYearlySaving.incentiveEarned);
                json.put("KEY_EVENT_MONTHLY_SAVEDUNITS", report.accountMonthlySaving.savedUnits);
                json.put("KEY_EVENT_MONTHLY_SAVEDAMOUNT", report.accountMonthlySaving.savedAmount);
                json.put("KEY_EVENT_MONTHLY_INCENTIVEEARNED", report.accountMonthlySaving.incentiveEarned);
            }
        } catch (JSONException e) {
            // JSONObject.put throws its checked exception for a null name or a non-finite number;
            // here it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        Bundle bundle = new Bundle();
        // The whole JSON object goes as one string under this key.
        bundle.putString("com.pelnelio.scm.DR_EVENT", json.toString());
        // Without a callback attached, the tap does nothing.
        if (getCallback() != null) {
            getCallback().onResult("DR_EVENT_DETAIL", bundle);
        }
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    public View findCachedView(int id) {
        View view = viewCache.get(id);
        // Lookups before the view exists return null and cache nothing, so a later call searches
        // again.
        if (view == null && getView() != null) {
            view = getView().findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }
}
