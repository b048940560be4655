/*
 * Lists the service account snapshots, one row per account, each built in code as a padded
 * TextView. A row shows two lines: the accountNumber and then the addressLine1 of the snapshot's
 * json. A tap passes that row's snapshot to the listener's onAccountSelected. The list is kept as
 * the reference passed in, and the item count is read from it on each call.
 */
package accountinfo;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import account.AccountSnapshot;
import json.JsonObject;

/**
 * The service accounts as a list, one row each with the account number and service address; a
 * tap on a row tells the listener.
 */
public class ServiceAccountAdapter extends RecyclerView.Adapter<ServiceAccountAdapter.AccountHolder> {
    public final Context context;
    public final List<AccountSnapshot> accounts;
    public final ServiceAccountItemListener listener;

    public ServiceAccountAdapter(Context context, List<AccountSnapshot> accounts, ServiceAccountItemListener listener) {
        this.context = context;
        this.accounts = accounts;
        this.listener = listener;
    }

    @Override
    public AccountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // Converts 16 dp to pixels, e.g. a density of 2.0 gives 32 px on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AccountHolder(row);
    }

    @Override
    public void onBindViewHolder(AccountHolder holder, int position) {
        AccountSnapshot account = accounts.get(position);
        // A snapshot with no json is read as an empty object, so both lines come out blank and
        // nothing throws.
        JsonObject json = account.json != null ? account.json : new JsonObject();
        holder.row.setText(json.optString("accountNumber", "") + "\n" + json.optString("addressLine1", ""));
        // The click listener is set again on every bind because holders are reused for other
        // positions. Each lambda captures this position's snapshot.
        holder.row.setOnClickListener(v -> listener.onAccountSelected(account));
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    public static final class AccountHolder extends RecyclerView.ViewHolder {
        public final TextView row;

        public AccountHolder(TextView row) {
            super(row);
            this.row = row;
        }
    }
}
