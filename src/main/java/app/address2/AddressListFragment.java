package app.address2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.events.ActionEvent;
import app.guestuser.GuestUserViewModel;
import app.observers2.BaseFragment;
import result.ApiResult;
import utils.AccountManager;

/**
 * The guest users (shared access) of the account (GUEST_USER): they are read with
 * GET_GUEST_USERS_TAG and listed; the addresses a guest may be given are listed the same way.
 */
public class AddressListFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    public static final int INITIAL_INDEX = 0;

    public final ArrayList<Object> guestUsers = new ArrayList<>();
    public final ArrayList<Object> addresses = new ArrayList<>();
    private GuestUserViewModel client;
    private LinearLayout rows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(rows);
        return scroll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadGuestUsers();
    }

    /** Reads the account's guest users. */
    public void loadGuestUsers() {
        if (client == null) {
            client = new GuestUserViewModel(this::onResult);
        }
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("AccountNumber", AccountManager.getCurrentAccountId(true));
        client.makeRequest("GuestUser/GetGuestUsers", "GET_GUEST_USERS_TAG", params);
    }

    private void onResult(String tag, ApiResult<?> result) {
        hideProgress();
        if (result instanceof ApiResult.Success) {
            Object data = ((ApiResult.Success<?>) result).data;
            setGuestUsers(data instanceof List ? (List<?>) data : new ArrayList<>());
        } else if (result instanceof ApiResult.Failure) {
            setGuestUsers(new ArrayList<>());
            showError(new ActionEvent(tag, ((ApiResult.Failure<?>) result).message, result.statusCode));
        }
    }

    public void setGuestUsers(List<?> users) {
        guestUsers.clear();
        guestUsers.addAll(users);
        showRows(guestUsers);
    }

    public void showAddressList(List<?> list) {
        addresses.clear();
        addresses.addAll(list);
        showRows(addresses);
    }

    private void showRows(List<?> items) {
        if (rows == null) {
            return;
        }
        rows.removeAllViews();
        for (Object item : items) {
            TextView row = new TextView(rows.getContext());
            row.setText(String.valueOf(item));
            rows.addView(row);
        }
    }
}
