/*
 * Hosts the terms as a child fragment. onCreateView returns a bare FrameLayout carrying
 * CONTAINER_ID. On a first creation, onViewCreated fills it with
 * PaperlessBillingTermsDetailFragment, passing termsTitle() and the EXTRA_URL and
 * EXTRA_PHONE_NUMBER extras. The URL comes from paperlessUrl, which waits for CustomerInfoTask on
 * the calling thread.
 */
package app.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelnelio.columbia.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import billing.AccountInfo;
import logging.ErrorLogger;
import tasks.CustomerInfoTask;
import utils.AccountManager;

/**
 * The paperless billing terms for the selected account: PaperlessBillingTermsDetailFragment with the
 * paperless page of the portal and the customer service number of the account's state.
 */
public class PaperlessBillingTermsFragment extends BaseFragment {

    /**
     * Generated once when the class loads, so every instance gives its container the same id.
     */
    private static final int CONTAINER_ID = View.generateViewId();

    /** The terms' title (the terms PaperlessBillingTermsDetailFragment shows follow it). */
    protected String termsTitle() {
        // Overriding this changes both the toolbar and the detail text, because the detail
        // fragment switches to auto-pay terms when the title equals the auto-pay label exactly.
        return getLocalizedString(R.string.ML_paperless_billing_terms_label);
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return createToolbarConfig(termsTitle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(CONTAINER_ID);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On re-creation the child fragment manager restores the detail fragment itself, so no
        // fresh one replaces it.
        if (savedInstanceState != null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("EXTRA_URL", paperlessUrl());
        extras.putString("EXTRA_PHONE_NUMBER", AccountManager.getPhoneNumber(true));
        getChildFragmentManager().beginTransaction()
                .replace(CONTAINER_ID, PaperlessBillingTermsDetailFragment.newInstance(termsTitle(), extras))
                .commit();
    }

    /** The portal's paperless billing page, as GET_ALL_URL_TAG supplied it; "" before that. */
    private static String paperlessUrl() {
        ExecutorService service = Executors.newSingleThreadExecutor();
        // future.get blocks until the task ends. Calling shutdown right after submit lets the
        // worker thread stop once the task finishes.
        Future<Object> future = service.submit(new CustomerInfoTask(0));
        service.shutdown();
        try {
            AccountInfo info = (AccountInfo) future.get();
            return info != null && info.getUrl() != null ? info.getUrl() : "";
        } catch (Exception e) {
            ErrorLogger.log(e);
            return "";
        }
    }
}
