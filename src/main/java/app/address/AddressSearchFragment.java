package app.address;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.AddressAdapter;
import app.observers2.BaseDialogFragment;
import app.observers2.BaseFragment;
import billing.Address;

/**
 * Looks an address up by the text typed; the addresses found are listed in {@link AddressListDialog}
 * and the one picked (or none) goes to the listener, then the screen closes.
 */
public class AddressSearchFragment extends BaseFragment {

    /** Hears the address picked; null when the search ended without one. */
    public interface OnAddressSelected {
        void onAddressSelected(Address address);
    }

    public OnAddressSelected listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        return root;
    }

    public void onAddressSelected(Address address) {
        if (listener != null) {
            listener.onAddressSelected(address);
        }
        close();
    }

    /** The addresses found, one row each, with a progress bar while they load. */
    public static class AddressListDialog extends BaseDialogFragment implements AddressAdapter.AddressSelectListener {
        public ProgressBar progressBar;
        public RecyclerView recyclerView;
        public OnAddressSelected listener;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout root = new LinearLayout(inflater.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            progressBar = new ProgressBar(inflater.getContext());
            root.addView(progressBar);
            recyclerView = new RecyclerView(inflater.getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            recyclerView.setVisibility(View.GONE);
            root.addView(recyclerView);
            return root;
        }

        @Override
        public void onAddressSelected(Address address) {
            if (listener != null) {
                listener.onAddressSelected(address);
            }
            dismiss();
        }
    }
}
