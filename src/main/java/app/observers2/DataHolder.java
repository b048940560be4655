package app.observers2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.account.LinkedAccount;
import io.paperdb.Paper;

/**
 * Lets the user pick the default linked account: one row per stored linked account (data); a tap
 * makes it the default (ClickDispatcher kind 0) and closes the dialog.
 */
public class DataHolder extends BaseDialogFragment {
    /** The linked accounts shown. */
    public ArrayList<LinkedAccount> data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        data = Paper.book().read("linkedAccounts", new ArrayList<LinkedAccount>());
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        for (LinkedAccount account : data) {
            TextView row = new TextView(inflater.getContext());
            row.setPadding(padding, padding, padding, padding);
            row.setText(account.customerAccountId);
            row.setTag(account);
            row.setOnClickListener(new ClickDispatcher(this, 0));
            root.addView(row);
        }
        return root;
    }
}
