/*
 * Shows the paperless billing dialog with a close icon, a continue button and a cancel button,
 * each wired to a listener that receives this fragment. On creation it takes a dialog-scoped
 * AccountViewModel and observes three of its live data streams through observers bound to this
 * fragment. Views are found through a per-id cache that onDestroyView empties, so a recreated view
 * never gets views from the old layout.
 */
package app.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;

import java.util.LinkedHashMap;
import java.util.Map;

import app.account2.AccountViewModel;
import app.billing.dashboard.ViewActionListener;
import app.billing4.CancelClickListener;
import app.confirm.ConfirmationListener;
import app.observers2.BaseDialogFragment;

import accountinfo.ServiceAccountAdapter;

import app.observers.ActionObserver;

import app.ebill.EbillObserver;

/**
 * Dialog asking the user to continue or cancel with paperless billing.
 */
public final class PaperlessBillingDialogFragment extends BaseDialogFragment {
    public static final int DEFAULT_FLAG = 0;

    public AccountViewModel viewModel;

    public ServiceAccountAdapter adapter;

    public String title;

    public ConfirmationListener alertListener;

    /**
     * Holds views of the current view hierarchy only: findCachedView fills it and onDestroyView
     * empties it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ViewModelProvider(this) scopes the view model to this dialog, so it is not shared with
        // the activity or other fragments.
        viewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        viewModel.acknowledged.observe(this, new ActionObserver(this, 12));

        viewModel.ebillEnrolled.observe(this, new EbillObserver(this, 11));

        viewModel.accountEvents.observe(this, new PaperlessResultObserver(this, 1));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.paperless_billing_alert_dialog,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((IconTextView) findCachedView(R.id.btnCancel)).setOnClickListener(new ViewActionListener(this, 29));

        ((SCMButton) findCachedView(R.id.btnPaperlessBillingContinue)).setOnClickListener(new FragmentClickListener(this, 1));
        ((SCMButton) findCachedView(R.id.btnPaperlessBillingCancel)).setOnClickListener(new CancelClickListener(this, 11));
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Returns the cached view for id i, or else searches the current root view and caches what it
     * finds. A missing id or a missing root view gives null, and null is never cached, so the next
     * call searches again.
     */
    public View findCachedView(final int i) {
        Map<Integer, View> viewMap = viewCache;
        View view2 = viewMap.get(i);
        if (view2 == null) {
            View view = getView();
            if (view != null) {
                view2 = view.findViewById(i);
                if (view2 != null) {
                    viewMap.put(i, view2);
                }
            } else {
                view2 = null;
            }
        }
        return view2;
    }


}
