package registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

import app.callbacks.ActionListener;
import app.fonticon.FormField;
import app.observers2.BaseFragment;
import app.registration.model.NiSourceRegistrationData;
import billing.ServicePremise;
import json.JsonArray;

/**
 * The service-address step of the registration: the account, phone and meter numbers, the email
 * address, the date of birth and the service address picked from the suggestions. The flow's
 * listener hears when the step is done; a failed request is sent again by the request the flow left
 * in pendingRequest.
 */
public class ServiceAddressFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    public static final int SERVICE_ADDRESS_FLAG = 0;
    public static final int initialStep = 0;

    /** The customer's identity details asked for by the step. */
    public static class NationalInfo {
        public Date dob;
    }

    public NiSourceRegistrationData registrationData;
    public ActionListener listener;
    public FormField accountForm;
    public FormField phoneForm;
    public FormField emailForm;
    public FormField meterForm;
    public FormField dateInput;
    public JsonArray jsonArray = new JsonArray();
    public NationalInfo nationalInfo;
    public String selectedPremiseId = "";
    public ServicePremise selectedSuggestion;
    /** The last request of the step, sent again by retryRequest. */
    public Runnable pendingRequest;
    private TextView addressView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        addressView = new TextView(inflater.getContext());
        root.addView(addressView);
        return root;
    }

    /** Shows the service address picked. */
    public void updateViews() {
        if (addressView != null) {
            addressView.setText(selectedSuggestion == null ? "" : selectedSuggestion.fullAddress);
        }
    }

    /** Sends the failed request (named by the tag) again. */
    public void retryRequest(String tag) {
        if (pendingRequest != null) {
            pendingRequest.run();
        }
    }
}
