package guestuser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;

import java.util.ArrayList;

import address.AddressItem;
import app.observers2.BaseFragment;

/**
 * Chooses the service address a guest user gets: the addresses come in the argument
 * "ADDRESS_LIST_KEY"; the one chosen goes back to the calling screen as the result extra
 * "SELECTED_ITEM_KEY".
 */
public class AddressSelectionFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setId(R.id.rcvAddressList);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        ArrayList<AddressItem> items = new ArrayList<>();
        Bundle args = getArguments();
        Object given = args == null ? null : args.getSerializable("ADDRESS_LIST_KEY");
        if (given instanceof ArrayList) {
            for (Object item : (ArrayList<?>) given) {
                if (item instanceof AddressItem) {
                    items.add((AddressItem) item);
                }
            }
        }
        list.setAdapter(new ChooseAccountAdapter(items));
        return list;
    }

    public View findCachedViewById(int id) {
        View root = getView();
        return root == null ? null : root.getId() == id ? root : root.findViewById(id);
    }

    /** Returns the result to the calling screen and closes this one. */
    public void finishWithResult(int resultCode, Intent data) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode, data);
            activity.finish();
        }
    }
}
