/*
 * Feeds the results of the stop-service screen's background work back into StopServiceFragment,
 * and each instance serves one kind. A premise list rebuilds the premise and option lists and
 * preselects the entry that matches the selected account's premise. It then clears both meter
 * fields and moves the flow on, or reports an unserviced address when the list is empty. A request
 * outcome gets a retry snackbar, a navigation, or a logged failure followed by an error alert.
 * Both paths first hide the loader.
 */
package app.deposit;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import app.billing4.SupportClickAction;
import app.account.Premise;
import app.account.Service;
import base.StopServiceAlerts;
import base.ToastHelper;
import billing.AccountInfo;
import app.util.Preconditions;
import collections.CollectionUtils;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.OptionItemImpl;
import app.events.ActionEvent;
import registration.RegistrationData;
import utils.AccountManager;
import app.util.AppSnackbar;
import app.util.SessionManager;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

/* Observer of [StopServiceFragment]: kind 0 receives the premise list, any other kind a request result. */
public final class ServiceRequestObserver implements Observer {
    public final  int              kind;
    public final  StopServiceFragment owner;

    public ServiceRequestObserver(StopServiceFragment owner, int kind) {this.kind = kind; this.owner = owner;}

    @Override
    public final void onChanged(Object t) {
        switch (kind) {
            case 0: {
                StopServiceFragment fragment = owner;
                ArrayList list = (ArrayList) t;
                int initialStep = StopServiceFragment.initialStep;
                Preconditions.checkParameterNotNull(fragment, "this$0");
                fragment.hideLoader();
                // The old premises are dropped before the new list is copied in, so a repeated
                // delivery never duplicates entries.
                fragment.premises.clear();
                fragment.premises.addAll(list);
                if (!fragment.premises.isEmpty()) {
                    // Both selections are reset before the options are rebuilt, so neither can
                    // point at an option or premise from an earlier list.
                    fragment.options.clear();
                    fragment.selectedOption = null;
                    fragment.selectedPremise = null;
                    for (Premise premise : fragment.premises) {
                        Service service;
                        OptionItemImpl impl;
                        // Each option takes the premise id as its id. Its label is the text of the
                        // premise's first service, or an empty string when the premise has no
                        // first service.
                        fragment.options.add(impl = new OptionItemImpl(premise.premiseId, StringUtils.orEmpty((service = CollectionUtils.firstOrNull(premise.services)) != null ? service.toString() : null), null, false, 12));
                    }
                    Iterator<Premise> iterator = fragment.premises.iterator();

                    // Searches linearly for the premise whose id equals the selected account's
                    // premise id; with no selected account, the empty string is compared instead.
                    // The parameter t is reused to hold the match and is set to null when the loop
                    // runs out, so selectedPremise becomes null if nothing matches.
                    for (;;) {
                        if (!iterator.hasNext()) {
                            t = null;
                            break;
                        }
                        Object element = iterator.next();
                        Premise it = (Premise) element;
                        AccountInfo accountInfo = fragment.selectedAccount;
                        if (Preconditions.areEqual(it.premiseId, StringUtils.orEmpty((accountInfo != null) ? accountInfo.premiseId : null))) {
                            t = element;
                            break;
                        }
                    }
                    fragment.selectedPremise = (Premise) t;
                    Iterator<OptionItem> optionIterator = fragment.options.iterator();

                    // Runs the same search over the options by getId, so selectedOption and
                    // selectedPremise refer to the same premise id when both match.
                    for (;;) {
                        if (!optionIterator.hasNext()) {
                            t = null;
                            break;
                        }

                        Object element = optionIterator.next();
                        OptionItem it = (OptionItem) element;
                        AccountInfo accountInfo = fragment.selectedAccount;
                        if (Preconditions.areEqual(it.getId(), StringUtils.orEmpty((accountInfo != null) ? accountInfo.premiseId : null))) {
                            t = element;
                            break;
                        }
                    }

                    fragment.selectedOption = (OptionItem) t;
                    // Meter choices from an earlier premise no longer apply, so the items of both
                    // meter fields are emptied. A field that findRegistrationData does not return
                    // is skipped.
                    RegistrationData electricMeter = fragment.findRegistrationData("stopElectricMeter");
                    if (electricMeter != null) {
                        electricMeter.items.clear();
                    }

                    RegistrationData gasMeter = fragment.findRegistrationData("stopGasMeter");
                    if (gasMeter != null) {
                        gasMeter.items.clear();
                    }

                    // A logged-in session continues directly. Otherwise the user sees an "Account
                    // Validated!" toast (only while attached to an activity), and the validation
                    // path continues.
                    if (SessionManager.instance.isLoggedIn()) {
                        fragment.continueLoggedIn();
                    } else {
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            ToastHelper.Companion.showToast(ToastHelper.Companion, activity, "Account Validated!", false, 4);
                        }

                        fragment.continueAfterValidation();
                    }
                } else {
                    // An empty list means no premise was found for the address. The alert names
                    // the utility looked up from the fragment's state code, and the flow stops
                    // here.
                    StringBuilder message = new StringBuilder();
                    message.append("The address provided is not currently serviced by ");
                    AccountManager.Repository repository = AccountManager.repository;
                    message.append(repository.getUtilityName(fragment.stateCode));
                    message.append(". Please consult your realtor, property owner, or local officials for names of " + "the utility companies servicing your area. Thank you.");
                    StopServiceAlerts.showAlert(fragment, fragment.screenTitle, message.toString(), false, 4, null);
                }
                return;

            }
            default: {
                StopServiceFragment fragment = owner;
                ActionEvent event = (ActionEvent) t;
                int initialStep = StopServiceFragment.initialStep;
                Preconditions.checkParameterNotNull(fragment, "this$0");
                fragment.hideLoader();
                int statusCode = event.statusCode;
                // Status 102 or 103 shows the event's message in a snackbar with a Retry label,
                // but only while the fragment has an activity. Nothing is logged for these
                // statuses.
                if (statusCode == 102 || statusCode == 103) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        AppSnackbar.AlertDialogShower shower = AppSnackbar.shower;
                        String message = event.message;
                        String retry = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                        Preconditions.checkValueNotNull(retry, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        AppSnackbar.AlertDialogShower.show(shower, activity, message, -2, retry, SupportClickAction.PLAN_ACTION, null, null, 0, 224);
                    }
                    return;
                } else if (statusCode == 105) {
                    fragment.navigateTo(new Preconditions());
                    return;
                } else {
                    // Every other status is logged as a failure of the step after currentStep
                    // (step 3 when currentStep is 2). The log also carries the account number and
                    // the first service name, each empty when missing.
                    int step = fragment.currentStep + 1;
                    AccountInfo accountInfo = fragment.selectedAccount;
                    String accountNumber = StringUtils.orEmpty((accountInfo != null) ? accountInfo.accountNumber : null);
                    Premise premise = fragment.selectedPremise;
                    String serviceName = null;
                    if (premise != null) {
                        ArrayList<Service> services = premise.services;
                        if (services != null) {
                            Service service = CollectionUtils.firstOrNull(services);
                            if (service != null) {
                                serviceName = service.toString();
                            }
                        }
                    }

                    fragment.logFailure(event, step, accountNumber, StringUtils.orEmpty(serviceName));
                    String errorCode = event.errorCode;
                    String message;
                    // selectedIndex counts IL-CX_009 mismatches across attempts. Starting from 0,
                    // the first and second mismatches raise it to 1 and 2 and ask the user to
                    // check the data again. The third raises it to 3 and shows the phone number of
                    // the selected LDC instead.
                    if (Preconditions.areEqual(errorCode, "IL-CX_009")) {
                        ++fragment.selectedIndex;
                        if (fragment.selectedIndex <= 2) {
                            message = "The information entered does not match our records. Please confirm the account " + "number and the primary account holder information then try again.";
                        } else {
                            StringBuilder builder = new StringBuilder();
                            builder.append("The information entered does not match our records. Please contact us at ");
                            AccountManager.Repository repository = AccountManager.repository;
                            builder.append(repository.formatPhoneNumber(repository.getSelectedLdc(true)));
                            builder.append(" and we will be happy " + "to " + "assist you further.");
                            message = builder.toString();
                        }

                        StopServiceAlerts.showAlert(fragment, fragment.screenTitle, message, false, 4, null);
                    } else if (Preconditions.areEqual(errorCode, "IL-CX_011")) {
                        fragment.handleAddressMismatch();
                    } else {
                        fragment.showServiceError(fragment.stateCode, false);
                    }

                    return;
                }
            }
        }
    }

}
