package app.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import app.account.LinkedAccount;
import app.dialogs.NoConnectionDialogFragment;
import app.observers2.BaseFragment;
import io.paperdb.Paper;

/**
 * The user's linked accounts, one row each (nickname and account number). Picking one hands it
 * to the host as a "SERVICE_ACCOUNT_DETAIL" result (ServiceAccountListener). A failed request is
 * retried from the no-connection prompt.
 */
public final class PaperlessStatusFragment extends BaseFragment {

    public static final class Defaults {
        public static final int DEFAULT_VALUE = 0;
    }

    /** Hears a tapped row. */
    public interface ItemListener {
        void onItemClick(Object item);
    }

    /** Hears a tapped clickable row. */
    public interface ProfileItemListener {
        void onProfileItemClick(Object item);
    }

    /** One row of the list and who hears its taps. */
    public static final class ProfileItemViewHolder {
        public static final int DEFAULT_VALUE = 0;
        public static final int DEFAULT_STATE = 0;
        public ItemListener itemListener;
        public ProfileItemListener listener;
    }

    public static ProfileItemViewHolder viewHolderFactory = new ProfileItemViewHolder();

    private LinearLayout rows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        return scroll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showAccounts();
    }

    /** Lists the stored linked accounts; a tap selects one. */
    public final void showAccounts() {
        if (rows == null) {
            return;
        }
        rows.removeAllViews();
        ArrayList<LinkedAccount> accounts = Paper.book().read("linkedAccounts", new ArrayList<LinkedAccount>());
        int pad = Math.round(16 * rows.getResources().getDisplayMetrics().density);
        final ServiceAccountListener selectListener = new ServiceAccountListener(this);
        for (final LinkedAccount account : accounts) {
            TextView row = new TextView(rows.getContext());
            row.setText(account.linkedAccountNickname + "\n" + account.getAccountNumber());
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(v -> selectListener.onSelected(account));
            rows.addView(row);
        }
    }

    /** Runs the account selection again (retry of the action that failed). */
    public final void selectAccount(String action) {
        showAccounts();
    }

    /** Retry of the request with this tag. */
    public final void onActionClick(String tag) {
        showAccounts();
    }

    /** Offers to retry once the connection or session is back. */
    public final void showPrompt(NoConnectionDialogFragment.RetryListener retryListener) {
        showNoConnectionDialog(retryListener);
    }
}
