/*
 * A confirmation dialog shown before AutoPay bank details change. It fills in a fixed heading,
 * message and button texts. Confirm calls firstTimeEnrollment2 on the presenter, if one is set,
 * and then dismisses; Cancel and the close icon only dismiss. Views are found through a
 * per-instance cache that is cleared whenever the view is destroyed.
 */
package app.billing4;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import app.observers2.BaseDialogFragment;
import presenters.EditAutoPayPresenter;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EditAutoPayAlertDialogFragment extends BaseDialogFragment {
    public static final int NO_VALUE = 0;
    /**
     * Assigned from outside and may stay null. Confirm then just closes the dialog.
     */
    public EditAutoPayPresenter presenter;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.edit_autopay_alert_dialog, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The size is set in onStart, once the shown dialog has its window.
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // findCachedView returns null for an id the layout lacks, and these calls would then
        // throw. All five ids must exist in edit_autopay_alert_dialog.
        SCMTextView tvEditAutoPayAlertTextHeading = (SCMTextView) findCachedView(R.id.tvEditAutoPayAlertTextHeading);
        tvEditAutoPayAlertTextHeading.setText("Are you sure?");


        SCMTextView tvEditAutoPayAlertText = (SCMTextView) findCachedView(R.id.tvEditAutoPayAlertText);
        tvEditAutoPayAlertText.setText("This change will update your bank information for AutoPay and future one-time payments.");

        SCMButton btnAutoPayBillingContinue = (SCMButton) findCachedView(R.id.btnAutoPayBillingContinue);
        btnAutoPayBillingContinue.setText("Confirm Change");


        SCMButton btnAutoPayBillingCancel = (SCMButton) findCachedView(R.id.btnAutoPayBillingCancel);
        btnAutoPayBillingCancel.setText("Cancel Change");

        IconTextView btnCancel = (IconTextView) findCachedView(R.id.btnCancel);
        btnCancel.setOnClickListener(v -> dismiss());

        // The presenter is called before dismiss, while the dialog is still showing.
        btnAutoPayBillingContinue.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.firstTimeEnrollment2();
            }
            dismiss();
        });

        btnAutoPayBillingCancel.setOnClickListener(v -> dismiss());
    }


    @Override
    public void clearViews() {
        viewCache.clear();
    }

    /**
     * Looks in the cache first, then in getView(). It caches only non-null hits and returns null
     * when there is no view yet or the id is missing.
     */
    public View findCachedView(int resId) {
        View v = viewCache.get(resId);
        if (v == null) {
            View view = getView();
            if (view != null) {
                v = view.findViewById(resId);
                if (v != null) viewCache.put(resId, v);
            }
        }
        return v;
    }
}
