/*
 * Shows the details of one tracked service request. onCreate reads the request type and the
 * reference id from the arguments that TrackDetailNavigator fills, and initViewModel creates the
 * ServiceViewModel. observeViewModel subscribes to the view model's details and error data, and
 * onViewCreated sends the details request. serviceViewModel must be set before observeViewModel or
 * requestTrackDetails runs, or they throw through throwUninitialized. TrackDetailsRefreshTask
 * calls requestTrackDetails again when the user retries after a failed request.
 */
package app.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.account.UtilityAccount;
import app.common.ObserverAdapter;
import utils.AccountManager;
import utils.AppConfigKeys;
import app.util.SessionManager;
import app.customer.ServiceViewModel;
import network.ApiClient;
import app.efficiency.ScreenObserver;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.repository.ServiceRepository;
import app.util.Preconditions;
import account.AccountViewModel;
import com.pelnelio.columbia.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TrackDetailFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Memo of views found by id for the current view hierarchy. onDestroyView empties it, so a
     * later hierarchy never gets views from an old one.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public String referenceId;
    public ServiceViewModel serviceViewModel;

    /**
     * Request type sent as RequestTypeId. It stays 1 when the arguments are missing or lack the
     * CALL_FOR key.
     */
    public int callFor = 1;

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public ToolbarConfig createHeader() {
        ToolbarConfig toolbarConfig;
        int i10 = this.callFor;
        toolbarConfig = BaseFragment.buildHeader(this, AppConfigKeys.Companion.getLabel("TRACK_DETAILS"), null, null, false, 14, null);
        ToolbarConfig.setElevation(toolbarConfig, 0.0f, 1);
        return toolbarConfig;
    }

    /**
     * Returns the view for the id from the memo, or else looks it up in the fragment's root view
     * and stores it. It returns null and stores nothing when there is no root view or no such id,
     * so a later call tries again.
     */
    public View getCachedView(int i10) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i10));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (view = view2.findViewById(i10)) == null) {
                return null;
            }
            map.put(Integer.valueOf(i10), view);
        }
        return view;
    }

    @Override
    public void initViewModel() {
        this.serviceViewModel = new ViewModelProvider(this).get(ServiceViewModel.class);
    }

    @Override
    public void observeViewModel() {
        ServiceViewModel serviceViewModel = this.serviceViewModel;
        if (serviceViewModel == null) {
            Preconditions.throwUninitialized("serviceViewModel");
            throw null;
        }
        serviceViewModel.trackDetailsData.observe(this, new ObserverAdapter(this, 1));
        AccountViewModel serviceViewModel2 = this.serviceViewModel;
        if (serviceViewModel2 != null) {
            serviceViewModel2.errorData.observe(this, new ScreenObserver(this, 29));
        } else {
            Preconditions.throwUninitialized("serviceViewModel");
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        this.callFor = arguments != null ? arguments.getInt("com.pelnelio.scm.CALL_FOR", this.callFor) : this.callFor;
        Bundle arguments2 = getArguments();
        // A missing reference id stays null here and becomes an empty ReferenceId in
        // requestTrackDetails.
        this.referenceId = arguments2 != null ? arguments2.getString("submitsavedata") : null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkParameterNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_track_request_detail, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkParameterNotNull(view, "view");
        super.onViewCreated(view, bundle);
        requestTrackDetails();
    }

    /**
     * Shows progress, then sends the details request through the view model's repository with a
     * parameter map built from the reference id, callFor and the session state.
     */
    public final void requestTrackDetails() {
        showProgress();
        ServiceViewModel serviceViewModel = this.serviceViewModel;
        if (serviceViewModel == null) {
            Preconditions.throwUninitialized("serviceViewModel");
            throw null;
        }
        // Example: callFor 1 and a null referenceId give RequestTypeId "1" and ReferenceId "".
        String strValueOf = String.valueOf(this.callFor);
        String str = this.referenceId;
        String utilityAccountNumber = "";
        if (str == null) {
            str = "";
        }
        ServiceRepository repository = serviceViewModel.getRepository();
        HashMap<String, Object> params = new HashMap<>();
        AccountManager.Companion accountManager = AccountManager.Companion;
        params.put("LanguageCode", accountManager.getLanguageCode());
        params.put("ReferenceId", str);
        params.put("RequestTypeId", strValueOf);
        Integer zero = 0;
        params.put("MessageId", zero);
        params.put("timeoffset", zero);
        SessionManager sessionManager = SessionManager.INSTANCE;
        // isPreLogin is the inverse of the login state read here, and the branch below reads that
        // state again to choose the account fields.
        params.put("isPreLogin", !sessionManager.isLoggedIn());
        if (sessionManager.isLoggedIn()) {
            UtilityAccount account = accountManager.getCurrentAccount();
            String accountNumber;
            // A missing current account or a missing account number both send an empty
            // AccountNumber rather than leaving the key out.
            if (account == null || (accountNumber = account.getAccountNumber()) == null) {
                accountNumber = "";
            }
            params.put("AccountNumber", accountNumber);
            UtilityAccount account2 = accountManager.getCurrentAccount();
            if (account2 != null) {
                String number = account2.getUtilityAccountNumber();
                if (number != null) {
                    utilityAccountNumber = number;
                }
            }
            params.put("UtilityAccountNumber", utilityAccountNumber);
            params.put("UserID", sessionManager.getUserId());
        } else {
            // Logged-out requests send the string "0" for the account, utility account and user
            // keys, so every key is present in both branches.
            params.put("AccountNumber", "0");
            params.put("UtilityAccountNumber", "0");
            params.put("UserID", "0");
        }
        // TrackDetailsRefreshTask checks for this same tag SERVICE_TRACKING_DETAILS_TAG before it
        // retries, so the two strings must stay identical.
        ApiClient.makeRequest(repository, "Notification/GetMessageBodyByReferenceId", "SERVICE_TRACKING_DETAILS_TAG", params, null, null, false,
                false, 0, null, false, 1016, null);
    }
}
