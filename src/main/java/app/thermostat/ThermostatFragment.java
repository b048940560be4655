/*
 * Shows the thermostats linked to the selected account and the three makers a new thermostat can
 * be linked from, and passes taps on to the host's callback. When the view is created, the maker
 * rows are built from labels and the linked list is requested. The settingsData reply fills linked
 * and the top list in the same order, so a row's position indexes linked. A tapped linked row is
 * sent as Gson JSON under ADD_THERMOSTAT, and Next sends each selected maker's name as JSON under
 * SELECT_THERMOSTAT. Errors from errorLiveData hide the progress and are shown by the base
 * fragment.
 */
package app.thermostat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.UtilityAccount;
import app.device.adapters.SmartDeviceAdapter;
import app.device.adapters.ThermostatAdapter;
import app.device.model.DeviceType;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import devicedetail.ThermostatDetail;
import network.ApiClient;
import utils.AccountManager;
import viewmodel.ThermostatViewModel;

/**
 * The smart home (SMART_HOME): the thermostats linked to the account (GET_THERMOSTATE_IN_DB), each
 * opening its controls (ADD_THERMOSTAT), and the makers a thermostat can be linked from; Next opens
 * the chosen maker's linking steps (SELECT_THERMOSTAT). A failed request is sent again by its tag.
 */
public class ThermostatFragment extends BaseFragment implements ThermostatAdapter.OnItemClickListener {
    public ThermostatViewModel viewModel;
    /**
     * Maker rows in the order Honeywell, Nest, Ecobee. SmartDeviceAdapter is given this same list,
     * and selectMaker reads each row's selected flag from it.
     */
    public final ArrayList<DeviceType> makers = new ArrayList<>();
    /**
     * Kept in step with the rows given to the linked list's adapter, so onItemClick can find a
     * thermostat by its row position.
     */
    public final List<ThermostatDetail> linked = new ArrayList<>();

    @Override
    public ToolbarConfig getToolbarConfig() {
        return createToolbarConfig(getLabelText(R.string.ML_SmartHome));
    }

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this).get(ThermostatViewModel.class);
    }

    @Override
    public void observeViewModel() {
        viewModel.settingsData.observe(this, details -> {
            hideProgress();
            // Cleared first so that a repeated reply replaces the list instead of adding to it.
            linked.clear();
            ArrayList<DeviceType> rows = new ArrayList<>();
            for (ThermostatDetail detail : details) {
                linked.add(detail);
                // The row's second argument is the inverse of active; for example, an inactive
                // thermostat passes true.
                rows.add(new DeviceType(detail.deviceName, !detail.active, false));
            }
            ((RecyclerView) getView().findViewById(R.id.rvLinkedThermostats)).setAdapter(new ThermostatAdapter(rows, this));
        });
        viewModel.errorLiveData.observe(this, event -> {
            hideProgress();
            showError$default(this, event, false, 2, null);
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView linkedList = new RecyclerView(inflater.getContext());
        linkedList.setId(R.id.rvLinkedThermostats);
        linkedList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        root.addView(linkedList);
        SCMTextView makersTitle = new SCMTextView(inflater.getContext());
        makersTitle.setText(getLabelText(R.string.ML_AddThermostat));
        root.addView(makersTitle);
        RecyclerView makerList = new RecyclerView(inflater.getContext());
        makerList.setId(R.id.rvThermostatMakers);
        makerList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        root.addView(makerList);
        SCMButton next = new SCMButton(inflater.getContext());
        next.setId(R.id.btnThermostatNext);
        next.setText(getLabelText(R.string.ML_Notification_div_Next));
        root.addView(next);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared because onViewCreated runs again when the view is rebuilt, which would otherwise
        // add the makers a second time.
        makers.clear();
        for (int maker : new int[]{R.string.ML_Thermostat_Honeywell, R.string.ML_Thermostat_Nest, R.string.ML_Thermostat_Ecobee}) {
            makers.add(new DeviceType(getLabelText(maker), false, false));
        }
        ((RecyclerView) view.findViewById(R.id.rvThermostatMakers)).setAdapter(new SmartDeviceAdapter(makers));
        view.findViewById(R.id.btnThermostatNext).setOnClickListener(v -> selectMaker());
        handleTagEvent("GET_THERMOSTATE_IN_DB");
    }

    /** Sends again the request the tag names: the account's linked thermostats. */
    public void handleTagEvent(String tag) {
        // The progress stays visible until the settingsData or errorLiveData observer hides it.
        showProgress();
        UtilityAccount account = AccountManager.getSelectedAccount();
        HashMap<String, Object> params = new HashMap<>();
        // With no selected account, or an account with no number, an empty AccountNumber is sent.
        params.put("AccountNumber", account != null && account.getAccountNumber() != null ? account.getAccountNumber() : "");
        ApiClient.request$default(viewModel.getThermostatModule(), "SmartHome/GetThermostatInDB", "GET_THERMOSTATE_IN_DB", params, null, null, false, false, 0, null, false, 1016, null);
    }

    /** The chosen maker's linking steps, with the maker as SelectThermostatFragment reads it. */
    public void selectMaker() {
        for (DeviceType maker : makers) {
            // Each selected maker sends its own result; with none selected, Next does nothing.
            if (maker.selected && getCallback() != null) {
                Bundle bundle = new Bundle();
                try {
                    bundle.putString("SELECTED_THERMOSTATE_KEY", new JSONObject().put("deviceName", maker.title).toString());
                } catch (JSONException e) {
                    // JSONObject.put throws only for a null key or a non-finite number, and
                    // neither can occur with this literal key and string value.
                    throw new IllegalStateException(e);
                }
                getCallback().onResult("SELECT_THERMOSTAT", bundle);
            }
        }
    }

    /** A linked thermostat opens its controls. */
    @Override
    public void onItemClick(DeviceType item, int position) {
        Bundle bundle = new Bundle();
        // The whole detail is serialized with Gson, so the receiving screen must read the same
        // field names.
        bundle.putString("DEVICE_DETAIL_KEY", new Gson().toJson(linked.get(position)));
        if (getCallback() != null) {
            getCallback().onResult("ADD_THERMOSTAT", bundle);
        }
    }
}
