/*
 * Requests the list of payment locations for the current session and publishes a successful result
 * on paymentLocations, with failures posted to actionEvents. Each fetchPaymentLocation call sends
 * one request, tagged PAYMENT_LOCATION, through a lazily built PaymentRepository.
 */
package app.billing;

import androidx.lifecycle.MutableLiveData;

import prefs.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import account.AccountViewModel;

import utils.AccountManager;

import app.billing2.PaymentLocation;

import session.AppSession;

import app.billing3.PaymentRepository;

import result.ApiResult;

import app.events.ActionEvent;

import app.account.UtilityAccount;

import network.ApiClient;

/**
 * ViewModel responsible for fetching payment location data from the API client.
 */
public final class PaymentLocationViewModel extends AccountViewModel {

    private static final String TAG_PAYMENT_LOCATION = "PAYMENT_LOCATION";

    /**
     * The repository is built on the first fetch and kept for the life of this view model.
     */
    public final kotlin.Lazy api = AppSession.lazy(new PaymentRepositoryInitializer());
    public final MutableLiveData<ArrayList<PaymentLocation>> paymentLocations = new MutableLiveData<ArrayList<PaymentLocation>>();

    private class PaymentRepositoryInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        PaymentRepositoryInitializer() {
            super(0);
        }

        @NotNull
        @Override
        public final PaymentRepository invoke() {
            return new PaymentRepository(PaymentLocationViewModel.this);
        }
    }

    public final void fetchPaymentLocation() {
        PaymentRepository repository = (PaymentRepository)this.api.getValue();
        HashMap map = new HashMap<>();
        AccountManager.Companion companion = AccountManager.Companion;
        map.put("LanguageCode", companion.getLanguageCode());
        // IsPreLogin is the inverse of the stored login flag: a logged-in session sends "0",
        // otherwise "1".
        if (AppPreferences.getBoolean("com.pelnelio.scm.isLogin")) {
            map.put("IsPreLogin", "0");
        } else {
            map.put("IsPreLogin", "1");
        }
        UtilityAccount account = companion.getCurrentAccount();
        String userId;
        // With no current account, or one without a user ID, Userid is sent as an empty string.
        // The key is spelled Userid here, not UserID as in the level pay request.
        if (account == null || (userId = account.getUserId()) == null) {
            userId = "";
        }
        map.put("Userid", userId);
        ApiClient.request$default(repository, "Billing/GetPaymentLocation", TAG_PAYMENT_LOCATION, map, null, null, false,
                false, 0, null, false, 1016, null);
    }

    @Override
    public void onResult(@Nullable String tag, @NotNull ApiResult<? extends Object> result) {
        if (result instanceof ApiResult.Success) {
            // Objects.equals tolerates a null tag, and a null tag simply publishes nothing.
            if (Objects.equals(tag, TAG_PAYMENT_LOCATION)) {
                this.paymentLocations.setValue((ArrayList<PaymentLocation>)((ApiResult.Success)result).data);
            }
        } else if (result instanceof ApiResult.Failure) {
            // Only the tag, message and status code reach observers; the error code and cause are
            // dropped.
            this.actionEvents.setValue(new ActionEvent(tag, ((ApiResult.Failure)result).message, ((ApiResult.Failure)result).statusCode, null, null, 
                    24));
        }
    }
}
