/*
 * Looks a customer up for e-billing or direct debit enrolment before sign-in and publishes the
 * result. fetchDirectDebit, also reached through submitEnrollment, builds its parameters from the
 * caller's arguments and the stored language preference rather than from the current account. It
 * sends them through a lazily created PaymentRepository. onResult routes the GET_E_BILL reply to
 * eBills, a SET_BILLING_INFO reply to billingInfoResult, and failures to errorEvent.
 */
package app.billing;

import androidx.lifecycle.MutableLiveData;

import network.ApiClient;

import account.AccountViewModel;

import app.billing3.PaymentRepository;

import app.events.ActionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.billing2.AccountFormView;

import result.ApiResult;

import prefs.AppPreferences;

import kotlin.LazyKt;

public final class EBillViewModel extends AccountViewModel {
    public final kotlin.Lazy billingViewModelLazy;
    /** Same as billingViewModelLazy: the billing repository the requests go through. */
    public final kotlin.Lazy repository;
    public final MutableLiveData<ArrayList<AccountFormView>> eBills;
    public final MutableLiveData<String> billingInfoResult;

    public EBillViewModel() {
        this.billingViewModelLazy = LazyKt.lazy(() -> new PaymentRepository(this));
        // Assigns the same Lazy object, so billingViewModelLazy and repository always yield one
        // shared repository instance.
        this.repository = this.billingViewModelLazy;
        this.eBills = new MutableLiveData<>();
        this.billingInfoResult = new MutableLiveData<>();
    }

    @Override
    public void onResult(String s, ApiResult<? extends Object> result) {
        if (result instanceof ApiResult.Success) {
            if (Objects.equals(s, "GET_E_BILL")) {
                // Unchecked generic cast: only the list itself is type-checked here, so wrong
                // element types fail later, when observers read the items.
                this.eBills.setValue((ArrayList<AccountFormView>)((ApiResult.Success)result).data);
            } else if (Objects.equals(s, "SET_BILLING_INFO")) {
                this.billingInfoResult.setValue((String)((ApiResult.Success)result).data);
            }
        } else if (result instanceof ApiResult.Failure) {
            errorEvent.setValue(new ActionEvent(
                s, 
                ((ApiResult.Failure)result).message, 
                ((ApiResult.Failure)result).statusCode, 
                null, 
                null, 
                24
            ));
        }
    }

    /** Same as fetchDirectDebit: looks the customer up for the e-billing / direct debit enrolment. */
    public final void submitEnrollment(String customerNumber, String postCode, String customerType, String dateOfBirth, String abnNumber) {
        fetchDirectDebit(customerNumber, postCode, customerType, dateOfBirth, abnNumber);
    }

    public final void fetchDirectDebit(String customerNumber, String postCode, String customerType, String dateOfBirth, String abnNumber) {
        final PaymentRepository repo = (PaymentRepository)this.billingViewModelLazy.getValue();
        
        final HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("CustomerNo", customerNumber);
        paramsMap.put("PostalCode", postCode);
        // Reads the saved language code, defaulting to "EN" when none has been stored.
        paramsMap.put("LanguageCode", AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4));
        paramsMap.put("CustomerType", customerType);
        paramsMap.put("DOB", dateOfBirth);
        paramsMap.put("ABN", abnNumber);
        // Both values are fixed: the call is flagged pre-login, and UtilityAccountNumber is always
        // empty whatever account may be selected.
        paramsMap.put("IsPreLogin", "1");
        paramsMap.put("UtilityAccountNumber", "");
        
        final String url = "Account/GetDirectDebit";
        
        ApiClient.makeRequest(
            repo,
            url,
            "GET_E_BILL",
            paramsMap,
            null,
            null,
            false,
            false,
            0,
            null,
            false,
            1016,
            null
        );
    }
}
