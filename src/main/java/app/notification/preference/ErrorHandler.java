/*
 * Routes a click to one of several screens chosen by kind. The target is cast to that kind's
 * screen type only at click time, so a mismatched pair throws ClassCastException when clicked, not
 * when built. Most branches call a single method on the screen; kind 3 steps a view pager and kind
 * 13 builds the sign-up request here.
 */
package app.notification.preference;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.pelnelio.columbia.R;

import java.util.HashMap;

import app.outage.report.OutageReportFragment;
import app.registration.model.NiSourceRegistrationData;
import app.service.TrackServiceRequestFragment;
import app.thermostat.SelectThermostatFragment;
import outage.OutageDetailFragment;
import registration.RegistrationDetailFragment;

/**
 * Click listener shared by several screens; kind picks the branch and target must be the screen
 * that branch casts to: 1 retries loading the notification preferences, 3 shows the next outage,
 * 5 sends the outage report again, 13 submits the sign-up, 16 searches the service requests and
 * 29 leaves the thermostat set-up.
 */
public final class ErrorHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ErrorHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 1, 3, 5, 13 and 16, not only 29, falls to the default branch and
        // casts the target to SelectThermostatFragment.
        switch (kind) {
            case 1: {
                PreferenceDetailFragment fragment = (PreferenceDetailFragment) target;
                fragment.loadPreferences();
                return;
            }
            case 3: {
                OutageDetailFragment fragment = (OutageDetailFragment) target;
                ViewPager pager = (ViewPager) fragment.findViewCached(R.id.vpOutageDetail);
                // Advances only while a later page exists. With 3 pages, index 1 moves to 2, but
                // at index 2 the test 2 < 2 fails and the pager stays put. A missing pager or
                // adapter also skips the move.
                if (pager != null && pager.getAdapter() != null
                        && pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                }
                // Runs whether or not the page moved, so the controls are refreshed even on the
                // last page.
                fragment.updatePageControls();
                return;
            }
            case 5: {
                OutageReportFragment fragment = (OutageReportFragment) target;
                fragment.submitReport(fragment.getOutageReportRequestData());
                return;
            }
            case 13: {
                submitSignUp((RegistrationDetailFragment) target);
                return;
            }
            case 16: {
                TrackServiceRequestFragment fragment = (TrackServiceRequestFragment) target;
                fragment.showProgress();
                fragment.serviceViewModel.loadTrackRequests(String.valueOf(fragment.callFor));
                return;
            }
            default: {
                SelectThermostatFragment fragment = (SelectThermostatFragment) target;
                fragment.close();
            }
        }
    }

    /** Every field is checked (so each shows its error); only a valid form is sent. */
    private static void submitSignUp(RegistrationDetailFragment fragment) {
        boolean valid = fragment.firstNameField.isValid();
        valid &= fragment.lastNameField.isValid();
        valid &= fragment.businessNameField.isValid();
        valid &= fragment.emailField.isValid();
        valid &= fragment.confirmEmailField.isValid();
        valid &= fragment.passwordField.isValid();
        valid &= fragment.confirmPasswordField.isValid();
        // A failing field stops here, before the map is built, so no progress shows and nothing
        // reaches the view model.
        if (!valid) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // Names and email are trimmed, but the password is sent as typed; the two confirmation
        // fields are checked above but never sent.
        params.put("FirstName", fragment.firstNameField.getText().trim());
        params.put("LastName", fragment.lastNameField.getText().trim());
        params.put("BusinessName", fragment.businessNameField.getText().trim());
        params.put("EmailId", fragment.emailField.getText().trim());
        params.put("Password", fragment.passwordField.getText());
        android.widget.CheckBox paperless = fragment.requireView().findViewById(R.id.cbEnrollPaperLessBilling);
        // A checkbox that is not found counts as unticked, so the flag is "0" unless the box
        // exists and is checked.
        params.put("IsPaperless", paperless != null && paperless.isChecked() ? "1" : "0");
        Object data = fragment.getHostData();
        // Account and phone numbers are added only when the host supplies
        // NiSourceRegistrationData; otherwise the request goes without those keys.
        if (data instanceof NiSourceRegistrationData) {
            NiSourceRegistrationData registration = (NiSourceRegistrationData) data;
            params.put("AccountNumber", registration.accountNumber);
            params.put("PhoneNumber", registration.phoneNumber);
        }
        fragment.showProgress();
        fragment.viewModel.register(params);
    }
}
