package app.payment;

import androidx.fragment.app.FragmentManager;

import app.billing2.AccountFormView;

/**
 * The e-bill account list: what a tap on one of its accounts reports.
 */
public final class EBillAdapter {

    public interface ItemCallback {
        void onItemSelected(AccountFormView data, FragmentManager fragmentManager);
    }
}
