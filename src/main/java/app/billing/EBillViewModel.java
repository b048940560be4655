package app.billing;

import androidx.lifecycle.q_2;

import network.ApiClient;

import account.AccountViewModel;

import app.billing3.PaymentRepository;

import app.events.ActionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import model.EBillData;

import result.ApiResult;

import prefs.AppPreferences;

import w7.s0_2;

/**
 * Fetches direct-debit data into eBills. billingInfoResult is set only when a result arrives with
 * the SET_BILLING_INFO tag.
 */
public final class EBillViewModel extends AccountViewModel {
    public final jl.d billingViewModelLazy;
    public final q_2<ArrayList<EBillData>> eBills;
    public final q_2<String> billingInfoResult;

    public EBillViewModel() {
        this.billingViewModelLazy = s0_2.v0(() -> new PaymentRepository(this));
        this.eBills = new q_2<>();
        this.billingInfoResult = new q_2<>();
    }

    @Override
    public void onResult(String s, ApiResult<? extends Object> result) {
        if (result instanceof ApiResult.Success) {
            // fetchDirectDebit sends the GET_E_BILL tag, so its results land in eBills.
            if (Objects.equals(s, "GET_E_BILL")) {
                // Unchecked cast. A list with the wrong element type fails only where the elements
                // are read.
                this.eBills.k((ArrayList<EBillData>)((ApiResult.Success)result).data);
            } else if (Objects.equals(s, "SET_BILLING_INFO")) {
                this.billingInfoResult.k((String)((ApiResult.Success)result).data);
            }
        } else if (result instanceof ApiResult.Failure) {
            errorEvent.k(new ActionEvent(
                s, 
                ((ApiResult.Failure)result).message, 
                ((ApiResult.Failure)result).code, 
                null, 
                null, 
                24
            ));
        }
    }

    /**
     * No current account is read here. Every identifying value comes from the arguments, and the
     * utility account number is sent empty with IsPreLogin "1".
     */
    public final void fetchDirectDebit(String customerNumber, String postCode, String customerType, String dateOfBirth, String abnNumber) {
        final PaymentRepository repo = (PaymentRepository)this.billingViewModelLazy.getValue();
        
        final HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("CustomerNo", customerNumber);
        paramsMap.put("PostalCode", postCode);
        paramsMap.put("LanguageCode", AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4));
        paramsMap.put("CustomerType", customerType);
        paramsMap.put("DOB", dateOfBirth);
        paramsMap.put("ABN", abnNumber);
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
