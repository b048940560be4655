/*
 * Loads and updates a budget billing amount for the signed-in account. Both request methods build
 * a parameter map from the current account held by AccountManager.instance, using empty strings
 * where values are missing. They hand that map to ApiClient.makeRequest through a
 * PaymentRepository that is created on first use and constructed with this view model. Each
 * request carries a tag, and onResult matches the same tag to publish the reply:
 * GET_BUDGET_MY_BILL_DATA fills budgetBillData, SET_BUDGET_MY_BILL_DATA fills setBudgetResult, and
 * any failure goes to errorEvent.
 */
package app.billing;

import androidx.lifecycle.MutableLiveData;

import network.ApiClient;

import account.AccountViewModel;

import app.billing3.PaymentRepository;

import app.events.ActionEvent;

import java.util.HashMap;
import java.util.Objects;

import app.billing2.BudgetBillData;

import result.ApiResult;

import app.account.UtilityAccount;

import utils.AccountManager;

import kotlin.LazyKt;

public final class BudgetBillViewModel extends AccountViewModel {
    /**
     * Kotlin lazy holder: the repository is built on the first getValue call, and every later call
     * on this object returns that same instance.
     */
    public final kotlin.Lazy billingViewModelLazy;
    /**
     * Receives the string returned for a SetBudgetBill request; observers see a value only after a
     * matching success.
     */
    public final MutableLiveData<String> setBudgetResult;
    public final MutableLiveData<BudgetBillData> budgetBillData;

    public BudgetBillViewModel() {
        this.billingViewModelLazy = LazyKt.lazy(() -> new PaymentRepository(this));
        this.setBudgetResult = new MutableLiveData<>();
        this.budgetBillData = new MutableLiveData<>();
    }

    @Override
    public void onResult(String s, ApiResult<? extends Object> result) {
        if (result instanceof ApiResult.Success) {
            // Objects.equals tolerates a null key, which simply matches neither branch; a success
            // under any other key is dropped.
            if (Objects.equals(s, "SET_BUDGET_MY_BILL_DATA")) {
                // The cast assumes the repository delivers a String for this tag; any other type
                // throws ClassCastException here.
                this.setBudgetResult.setValue((String)((ApiResult.Success)result).data);
            } else if (Objects.equals(s, "GET_BUDGET_MY_BILL_DATA")) {
                this.budgetBillData.setValue((BudgetBillData)((ApiResult.Success)result).data);
            }
        } else if (result instanceof ApiResult.Failure) {
            // Failures are not filtered by key, so an error from either request surfaces on the
            // shared errorEvent with its request tag, server message and status code.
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

    public final void fetchBudgetBill() {
        final PaymentRepository repo = (PaymentRepository)this.billingViewModelLazy.getValue();
        
        final HashMap<String, Object> paramsMap = new HashMap<>();
        AccountManager.AccountRepository accountRepo = AccountManager.instance;
        // Each of the three lookups below asks for the current account again and substitutes an
        // empty string when there is no account or the field is null. With no account selected,
        // the request still goes out with AccountNumber, UserID and UtilityAccountNumber all set
        // to "".
        final UtilityAccount utilityAccount = accountRepo.getCurrentAccount();
        String accountNumberStr2;
        if (utilityAccount != null) {
            final String number = utilityAccount.getAccountNumber();
            if (number != null) {
                accountNumberStr2 = number;
            } else {
                accountNumberStr2 = "";
            }
        } else {
            accountNumberStr2 = "";
        }
        paramsMap.put("AccountNumber", accountNumberStr2);
        // Unlike the account fields, the language code is put in as returned, with no empty-string
        // fallback.
        paramsMap.put("LanguageCode", accountRepo.getLanguageCode());
        final UtilityAccount utilityAccount2 = accountRepo.getCurrentAccount();
        String userId;
        if (utilityAccount2 != null) {
            final String id = utilityAccount2.getUserId();
            if (id != null) {
                userId = id;
            } else {
                userId = "";
            }
        } else {
            userId = "";
        }
        paramsMap.put("UserID", userId);
        final UtilityAccount utilityAccount3 = accountRepo.getCurrentAccount();
        String utilityAccountNumber;
        if (utilityAccount3 != null) {
            final String utilityNumber = utilityAccount3.getUtilityAccountNumber();
            if (utilityNumber != null) {
                utilityAccountNumber = utilityNumber;
            } else {
                utilityAccountNumber = "";
            }
        } else {
            utilityAccountNumber = "";
        }
        paramsMap.put("UtilityAccountNumber", utilityAccountNumber);
        
        accountRepo.getCurrentAccount();
        PaymentRepository repo2 = repo;
        HashMap<String, Object> map = paramsMap;
        String resultKey = "GET_BUDGET_MY_BILL_DATA";
        // Relative API name that ApiClient resolves; the reply returns under resultKey and lands
        // in budgetBillData.
        String apiAlias = "Billing/GetMyBudgetBill";
        boolean enableCache = false;

        ApiClient.makeRequest(
            repo2,
            apiAlias,
            resultKey,
            map,
            null,
            null,
            enableCache,
            false,
            0,
            null,
            false,
            1016,
            null
        );
    }

    /**
     * Sends exactly four fields, AccountNumber, Amount, Notify and UserID, without the language
     * code or utility account number that fetchBudgetBill includes.
     */
    public final void setBudgetBill(String amount, int notify) {
        // Get the repository from its lazy holder
        Object billingRepo = billingViewModelLazy.getValue();
        PaymentRepository bRepo = (PaymentRepository) billingRepo;

        // Build parameters for SetBudgetBill API
        final HashMap<String, Object> params = new HashMap<>();

        // Resolve current account information
        String accountNumber = "";
        String userId = "";

        AccountManager.AccountRepository accountRepo = AccountManager.instance;

        // Get current utility account (AccountNumber)
        final Object currentUtility = accountRepo.getCurrentAccount();
        if (currentUtility != null) {
            final String acNum = ((UtilityAccount) currentUtility).getAccountNumber();
            if (acNum != null) {
                accountNumber = acNum;
            }
        }

        // Populate required fields
        params.put("AccountNumber", accountNumber);
        // String concatenation means a null amount is sent as the text "null" rather than
        // rejected.
        params.put("Amount", "" + amount);
        // Notify goes in as a boxed Integer, not a string.
        params.put("Notify", notify);

        // Get UserID from current account (if available)
        final Object currentAccount = accountRepo.getCurrentAccount();
        if (currentAccount != null) {
            final String uid = ((UtilityAccount) currentAccount).getUserId();
            if (uid != null) {
                userId = uid;
            }
        }
        params.put("UserID", userId);

        // Perform the API call to set budget bill
        PaymentRepository bRepo2 = bRepo;
        String keyForResult = "SET_BUDGET_MY_BILL_DATA";
        String apiEndpoint = "Billing/SetBudgetBill";

        // The reply comes back under SET_BUDGET_MY_BILL_DATA and is published on setBudgetResult.
        ApiClient.makeRequest(
            bRepo2,
            apiEndpoint,
            keyForResult,
            params,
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
