/*
 * Drives a move-service screen through a fixed chain of view-model replies, with each reply's
 * observer starting the next request. The account lookup leads to the date check, and the date
 * reply fills the calendars. Submit sends an address check, and that reply sends the move; its
 * reply opens the confirmation dialog. Any failure event clears the loader and shows its message.
 * The account and premise are read once when the view is created, and every later payload uses
 * them; the address inputs are kept by label and read again at each step.
 */
package app.deposit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.account.LinkedAccount;
import app.account.Premise;
import app.account.Service;
import app.adapters.CalendarAdapter;
import app.customer.CustomerViewModel;
import app.observers2.BaseFragment;
import app.util.SessionManager;
import billing.ServiceInfo;
import json.JsonArray;
import json.JsonObject;
import recycler.ItemAdapter;
import recycler.ItemBuilder;
import registration.RegistrationData;
import session.AppSession;
import utils.DateFormatter;

/**
 * Move service (TRANSFER_SERVICE): service stops at the signed-in account's premise on one date
 * and starts at the new address on another. The account is checked first (IL-CX_009), then the
 * dates open for booking are read (IL-CX_010); Submit checks the new address (VALIDATE_ADDRESS)
 * and sends the move (IL-CX_012). The two dates are picked on calendars bound by
 * RegistrationDateBinder: "startAppointmentDate" at the new address, the other at the old one.
 */
public final class TransferServiceFragment extends BaseFragment {
    public static final int COMPANION = 0;

    /**
     * Stays null until a date is picked on its calendar; sendMove then falls back to a default
     * date.
     */
    public Date startAppointmentDate;
    public Date otherAppointmentDate;
    /**
     * Both ServiceInfo fields get the same reply, so the two calendars share one booking window.
     */
    public ServiceInfo startServiceInfo;
    public ServiceInfo otherServiceInfo;

    private CustomerViewModel customerViewModel;
    private LinkedAccount account;
    private Premise premise;
    /**
     * The address inputs, keyed by the exact label text shown above each one; text() looks them up
     * by the same strings, so a label must change in both places together.
     */
    private final HashMap<String, EditText> fields = new HashMap<>();

    public String getStartDateLabel() {
        return "Start service at your new address on {date} or later";
    }

    public String getOtherDateLabel() {
        return "Stop service at your current address on {date} or later";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView from = new TextView(inflater.getContext());
        from.setId(com.pelnelio.columbia.R.id.txtLabelTitle);
        root.addView(from);
        for (String label : new String[]{"Address line 1", "City", "ZIP code"}) {
            LinearLayout row = new LinearLayout(inflater.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(inflater.getContext());
            title.setText(label);
            EditText input = new EditText(inflater.getContext());
            input.setSingleLine(true);
            row.addView(title);
            row.addView(input);
            fields.put(label, input);
            root.addView(row);
        }
        RecyclerView dates = new RecyclerView(inflater.getContext());
        dates.setId(com.pelnelio.columbia.R.id.rcvDynamicForms);
        dates.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // A height of zero with weight 1 lets the dates list take whatever space the inputs and
        // Submit leave.
        root.addView(dates, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button submit = new Button(inflater.getContext());
        submit.setId(com.pelnelio.columbia.R.id.btnNext);
        submit.setText("Submit");
        submit.setOnClickListener(v -> submit());
        root.addView(submit);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        customerViewModel = new ViewModelProvider(this).get(CustomerViewModel.class);
        // The account-check reply itself is unused; it only starts the date check, reusing the
        // services payload with the action switched from STOP to TRANSFER.
        customerViewModel.customerTransferLive.observe(getViewLifecycleOwner(), profile -> {
            HashMap<String, Object> payload = servicesPayload();
            payload.put("ssaAction", "TRANSFER");
            customerViewModel.checkAvailableStartStopDate(payload, account.getLdc());
        });
        // Until this reply arrives startServiceInfo stays null, and submit() returns early, so
        // Submit does nothing before the dates load.
        customerViewModel.availableStartStopDateLive.observe(getViewLifecycleOwner(), info -> {
            hideLoader();
            startServiceInfo = info;
            otherServiceInfo = info;
            showDates();
        });
        // The validated address in the reply is not read; sendMove builds the start address again
        // from the text fields.
        customerViewModel.addressValidationLive.observe(getViewLifecycleOwner(), address -> sendMove());
        customerViewModel.meterDetailsLive.observe(getViewLifecycleOwner(), reply -> {
            hideLoader();
            ServiceSuccessFragment result = new ServiceSuccessFragment();
            Bundle arguments = new Bundle();
            arguments.putString("email", email());
            arguments.putString("ldc", account.getLdc());
            arguments.putString("confirmationNumber", reply.confirmationNumber);
            result.setArguments(arguments);
            // Done closes the move screen, as the stop screen's result does
            result.listener = () -> requireActivity().finish();
            result.show(getChildFragmentManager(), "ServiceSuccessFragment");
        });
        // A failed request at any step ends up here, so the loader shown by the lookup or by
        // Submit is cleared as well.
        customerViewModel.actionEvent.observe(getViewLifecycleOwner(), event -> {
            hideLoader();
            showMessage(event.message);
        });
        // The observers are registered before this check, so they exist even when the screen stops
        // here for lack of an account.
        account = AppSession.selectedAccount;
        if (account == null || account.serviceAddresses.isEmpty()) {
            showMessage("Sign in to move your service.");
            return;
        }
        // Only the first service address is moved from, and the title names the first service at
        // that premise.
        premise = account.serviceAddresses.get(0);
        ((TextView) view.findViewById(com.pelnelio.columbia.R.id.txtLabelTitle)).setText("Moving from " + premise.services.get(0));
        // The first request of the chain; its reply reaches the customerTransferLive observer
        // above.
        HashMap<String, Object> payload = servicesPayload();
        payload.put("ssaAction", "STOP");
        showLoader();
        customerViewModel.transferCustomerLookup(payload);
    }

    /** The account, its premise and its services, as the account check and the dates read them. */
    private HashMap<String, Object> servicesPayload() {
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("accountNumber", account.getAccountNumber());
        payload.put("customerNumber", account.customerNumber);
        payload.put("ownershipFlag", "N");
        payload.put("premiseId", premise.premiseId);
        JsonArray services = new JsonArray();
        for (Service service : premise.services) {
            JsonObject item = new JsonObject();
            // Each service is identified by its source system, and its type is sent as "GA" for
            // gas and "EL" for anything else.
            item.put("serviceId", service.sourceSystem);
            item.put("serviceType", service.isGas() ? "GA" : "EL");
            services.values.add(item);
        }
        payload.put("services", services);
        payload.put("disconnectReason", "M");
        payload.put("ldc", account.getLdc());
        return payload;
    }

    private void showDates() {
        RegistrationDateBinder binder = new RegistrationDateBinder(this);
        List<Object> rows = new ArrayList<>();
        // The stop date row is built first, so it is listed above the start date; each tag is the
        // name RegistrationDateBinder reads for that row.
        for (String tag : new String[]{"otherAppointmentDate", "startAppointmentDate"}) {
            RegistrationData date = new RegistrationData();
            date.tag = tag;
            // The label comes from the binder for this row's tag.
            date.text = binder.getDateLabel(date);
            rows.add(new CalendarAdapter.CalendarModule.CalendarModuleData(date, binder));
        }
        ItemBuilder builder = new ItemBuilder<>();
        builder.register(1, new CalendarAdapter());
        ((RecyclerView) requireView().findViewById(com.pelnelio.columbia.R.id.rcvDynamicForms)).setAdapter(new ItemAdapter(rows, builder));
    }

    private String text(String label) {
        // Trimming makes a field holding only spaces count as empty in submit().
        return fields.get(label).getText().toString().trim();
    }

    private String email() {
        // With no signed-in user, the confirmation address is an empty string.
        return SessionManager.instance.getCurrentUser() != null ? SessionManager.instance.getCurrentUser().getEmailAddress() : "";
    }

    /** Submit: the new address is checked first; nothing is sent while a field is empty. */
    private void submit() {
        if (account == null || startServiceInfo == null) return;
        // All three address parts must be filled; Address2 is always sent empty.
        if (text("Address line 1").isEmpty() || text("City").isEmpty() || text("ZIP code").isEmpty()) {
            showMessage("Please enter the address you are moving to.");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("Address1", text("Address line 1"));
        params.put("Address2", "");
        params.put("City", text("City"));
        // The state sent for validation is the account's LDC code, so the new address is checked
        // in the same territory.
        params.put("State", account.getLdc());
        params.put("Zipcode", text("ZIP code"));
        showLoader();
        // The reply to this "VALIDATE_ADDRESS" request is what fires addressValidationLive and
        // then sendMove.
        customerViewModel.getRepository().sendRequest("https://service.example/CommonAPI/api/V1/ValidateAddress", "VALIDATE_ADDRESS", params);
    }

    private void sendMove() {
        // With no stop date picked, the stop date falls back to the binder's minimum for a blank
        // field; with no start date picked, service starts on the stop date. For example, if only
        // the stop date was picked, both dates in the payload are equal.
        Date stop = otherAppointmentDate != null ? otherAppointmentDate : new RegistrationDateBinder(this).getMinDate(new RegistrationData());
        Date start = startAppointmentDate != null ? startAppointmentDate : stop;
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("accountNumber", account.getAccountNumber());
        payload.put("customerNumber", account.customerNumber);
        payload.put("ldc", account.getLdc());
        payload.put("confirmationEmailAddress", email());
        payload.put("stopPremiseId", premise.premiseId);
        // Both dates are sent as four-digit year, month and day joined by hyphens, the form the
        // move request takes.
        payload.put("stopDate", DateFormatter.INSTANCE.formatDate(stop, "yyyy-MM-dd"));
        payload.put("startAddressLine1", text("Address line 1"));
        payload.put("startCity", text("City"));
        payload.put("startZipCode", text("ZIP code"));
        payload.put("startDate", DateFormatter.INSTANCE.formatDate(start, "yyyy-MM-dd"));
        // The reply arrives through meterDetailsLive, which opens the confirmation dialog with its
        // confirmation number.
        customerViewModel.moveService(payload, account.getLdc());
    }
}
