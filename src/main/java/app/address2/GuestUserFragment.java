/*
 * Builds its views in code: a rows container, name and e-mail fields and an invite button, all
 * inside a scroll view. All requests go through one GuestUserViewModel, and every result arrives
 * in onResult keyed by its tag. The first list read runs in onViewCreated, which also creates the
 * client that invite and revoke use without checking. A successful invite or revoke shows any
 * message text, then reads the list again. A failed list read empties it. showRows redraws from
 * whichever list was set last.
 */
package app.address2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.events.ActionEvent;
import app.guestuser.GuestUserViewModel;
import app.model.GuestUserModel;
import app.observers2.BaseFragment;
import result.ApiResult;
import utils.AccountManager;
import com.pelnelio.columbia.R;

/**
 * The guest users (shared access) of the account (GUEST_USER): they are read with
 * GET_GUEST_USERS_TAG and listed; the addresses a guest may be given are listed the same way.
 * A guest is invited by name and e-mail (INVITE_GUEST_USER) and a listed one revoked
 * (REVOKE_GUEST_USER); the list is then read again.
 */
public class GuestUserFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    public static final int INITIAL_INDEX = 0;

    public final ArrayList<Object> guestUsers = new ArrayList<>();
    public final ArrayList<Object> addresses = new ArrayList<>();
    /**
     * Null until the first loadGuestUsers; inviteGuestUser and revokeGuestUser must not run before
     * that.
     */
    private GuestUserViewModel client;
    /**
     * Set in onCreateView; until then showRows does nothing, so results arriving without a view
     * only update the backing lists.
     */
    private LinearLayout rows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        content.addView(rows);
        EditText name = new EditText(inflater.getContext());
        name.setId(R.id.eltGuestName);
        name.setHint(R.string.guest_name);
        content.addView(name);
        EditText email = new EditText(inflater.getContext());
        email.setId(R.id.eltGuestEmail);
        email.setHint(R.string.guest_email);
        content.addView(email);
        Button invite = new Button(inflater.getContext());
        invite.setId(R.id.btnInviteGuest);
        invite.setText(R.string.guest_invite);
        // Both fields are trimmed and sent as they are; nothing here checks them for emptiness
        // before the request.
        invite.setOnClickListener(v -> inviteGuestUser(name.getText().toString().trim(), email.getText().toString().trim()));
        content.addView(invite);
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(content);
        return scroll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so rows exists by the time the first result is drawn.
        loadGuestUsers();
    }

    /** Reads the account's guest users. */
    public void loadGuestUsers() {
        // Created once and reused by every later reload, so all responses reach this fragment's
        // onResult.
        if (client == null) {
            client = new GuestUserViewModel(this::onResult);
        }
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("AccountNumber", AccountManager.getCurrentAccountId(true));
        client.makeRequest("GuestUser/GetGuestUsers", "GET_GUEST_USERS_TAG", params);
    }

    /** Invites a guest user to the account by name and e-mail. */
    public void inviteGuestUser(String name, String email) {
        HashMap<String, String> params = new HashMap<>();
        params.put("AccountNumber", AccountManager.getCurrentAccountId(true));
        params.put("Name", name);
        params.put("Email", email);
        showProgress();
        client.makeRequest("GuestUser/InviteGuestUser", "INVITE_GUEST_USER", params);
    }

    /** Revokes a guest user's access to the account. */
    public void revokeGuestUser(GuestUserModel guest) {
        HashMap<String, String> params = new HashMap<>();
        params.put("AccountNumber", AccountManager.getCurrentAccountId(true));
        params.put("UserId", guest.userId);
        showProgress();
        client.makeRequest("GuestUser/RevokeGuestUser", "REVOKE_GUEST_USER", params);
    }

    private void onResult(String tag, ApiResult<?> result) {
        hideProgress();
        // Branch order matters: any success whose tag isn't the list read counts as an invite or
        // revoke. For example, INVITE_GUEST_USER succeeding with a non-empty String shows it as a
        // toast and then calls loadGuestUsers, which shows progress again.
        if (result instanceof ApiResult.Success && !"GET_GUEST_USERS_TAG".equals(tag)) {
            Object message = ((ApiResult.Success<?>) result).data;
            // The fragment may have no context when the response arrives. Non-String or empty data
            // simply shows no toast.
            if (getContext() != null && message instanceof String && !((String) message).isEmpty()) {
                Toast.makeText(getContext(), (String) message, Toast.LENGTH_LONG).show();
            }
            loadGuestUsers();
        } else if (result instanceof ApiResult.Success) {
            Object data = ((ApiResult.Success<?>) result).data;
            // A list-read success whose data isn't a List, null included, is drawn as an empty
            // list.
            setGuestUsers(data instanceof List ? (List<?>) data : new ArrayList<>());
        } else if (result instanceof ApiResult.Failure) {
            // Only a failed list read clears the rows; a failed invite or revoke leaves the
            // current list on screen.
            if ("GET_GUEST_USERS_TAG".equals(tag)) {
                setGuestUsers(new ArrayList<>());
            }
            showError(new ActionEvent(tag, ((ApiResult.Failure<?>) result).message, result.statusCode));
        }
    }

    public void setGuestUsers(List<?> users) {
        // The list is cleared and refilled, so later changes to the caller's list don't reach
        // guestUsers.
        guestUsers.clear();
        guestUsers.addAll(users);
        showRows(guestUsers);
    }

    /**
     * Addresses replace the drawn rows; guestUsers stays filled but is hidden until setGuestUsers
     * runs again.
     */
    public void showAddressList(List<?> list) {
        addresses.clear();
        addresses.addAll(list);
        showRows(addresses);
    }

    private void showRows(List<?> items) {
        if (rows == null) {
            return;
        }
        // Rows are rebuilt from scratch on every call rather than updated in place.
        rows.removeAllViews();
        for (Object item : items) {
            TextView row = new TextView(rows.getContext());
            rows.addView(row);
            if (!(item instanceof GuestUserModel)) {
                // Items other than GuestUserModel get only a text row via String.valueOf, so a
                // null item shows "null" and gets no revoke button.
                row.setText(String.valueOf(item));
                continue;
            }
            GuestUserModel guest = (GuestUserModel) item;
            // The row reads the name, the e-mail in parentheses, the role name and the status,
            // separated by spaces. A null field prints as "null" through string concatenation.
            row.setText(guest.name + " (" + guest.email + ") " + guest.roleName + " " + guest.status);
            Button revoke = new Button(rows.getContext());
            revoke.setText(R.string.guest_revoke);
            // The lambda captures this iteration's guest, so each revoke button sends its own
            // row's userId.
            revoke.setOnClickListener(v -> revokeGuestUser(guest));
            rows.addView(revoke);
        }
    }
}
