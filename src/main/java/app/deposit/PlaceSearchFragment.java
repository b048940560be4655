package app.deposit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMProgressBar;

import java.util.ArrayList;

import app.observers2.BaseFragment;
import billing.PlaceSuggestion;

/**
 * Lists the places found for the service address searched in a state (its LDC and state code come
 * in the arguments "ldc" and "stateCode"); a picked place goes to the listener and the screen
 * closes. An empty result shows why the address can't be served.
 */
public class PlaceSearchFragment extends BaseFragment {

    /** Hears the place picked. */
    public interface OnPlaceSelectedListener {
        void onPlaceSelected(PlaceSuggestion place);
    }

    public final ArrayList<PlaceSuggestion> places = new ArrayList<>();
    public String ldc = "";
    public String stateCode = "";
    public OnPlaceSelectedListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            ldc = args.getString("ldc", "");
            stateCode = args.getString("stateCode", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        SCMProgressBar progressBar = new SCMProgressBar(inflater.getContext());
        progressBar.setId(R.id.pbLoader);
        root.addView(progressBar);
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setId(R.id.rvPlaces);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        root.addView(list);
        return root;
    }

    public View findCachedViewById(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    /** The address lies outside the areas served: the message says so. */
    public void showNotServicedMessage(String stateCode, String message) {
        showMessage(message);
    }

    public void onPlaceSelected(PlaceSuggestion place) {
        if (listener != null) {
            listener.onPlaceSelected(place);
        }
        close();
    }
}
