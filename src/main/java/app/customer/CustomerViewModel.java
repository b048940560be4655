/*
 * Drives customer lookup, transfer, deposit, start, move and date-availability requests. Each
 * request method sends through the lazily built ServiceRepository under a request id, and
 * onResponse maps the reply for that id onto one MutableLiveData whose read-only twin observers
 * watch. Replies of an unexpected runtime type are dropped. Failures become an ActionEvent; for
 * the IL-CX_007 and IL-CX_012 calls, a message resolved from the error code may replace the text
 * first. Calls that take an ldc argument send it as the X-NIS-LDC header.
 */
package app.customer;

import androidx.activity.KotlinHelpers;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import billing.AddressValidation;
import billing.Address;
import billing.ContactDetails;
import billing.CustomerDeposit;
import billing.CustomerProfile;
import billing.MeterDetails;
import billing.PaymentInfo;
import billing.ServiceDetails;
import billing.ServiceInfo;
import billing.SessionToken;
import billing.SupplierAction;

import dynamicform.DynamicForm;

import app.account.BaseViewModel;
import app.repository.ServiceRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;

import app.util.StringUtils;

import collections.ListUtils;

import app.util.Preconditions;

import session.AppSession;

import result.ApiResult;
import result.ApiResult.Failure;
import result.ApiResult.Success;

import messages.MessageFormatter;

import app.events.ActionEvent;

import network.ApiClient;

public final class CustomerViewModel extends BaseViewModel implements DynamicForm.ResponseListener {

    /**
     * Read through getApiService, which casts the lazily created ServiceRepository. getRepository
     * returns that same instance.
     */
    public final Lazy apiService$delegate;

    public final MutableLiveData<CustomerDeposit> customerLookup;
    /**
     * Each Live field is the same object as the MutableLiveData above it, exposed under the
     * read-only type.
     */
    public final LiveData<CustomerDeposit> customerLookupLive;

    public final MutableLiveData<CustomerProfile> customerTransfer;
    public final LiveData<CustomerProfile> customerTransferLive;

    public final MutableLiveData<ServiceInfo> availableStartStopDate;
    public final LiveData<ServiceInfo> availableStartStopDateLive;

    public final MutableLiveData<AddressValidation> addressValidation;
    public final LiveData<AddressValidation> addressValidationLive;

    public final MutableLiveData<ServiceDetails> serviceDetails;
    public final LiveData<ServiceDetails> serviceDetailsLive;

    /**
     * Holds the SessionToken from IL-CX_005, the reply to createDepositAccount.
     */
    public final MutableLiveData<SessionToken> depositAccount;
    public final LiveData<SessionToken> depositAccountLive;

    public final MutableLiveData<PaymentInfo> paymentInfo;
    public final LiveData<PaymentInfo> paymentInfoLive;

    public final MutableLiveData<MeterDetails> meterDetails;
    public final LiveData<MeterDetails> meterDetailsLive;

    public final MutableLiveData<List<SupplierAction>> choiceSuppliers;
    public final LiveData<List<SupplierAction>> choiceSuppliersLive;

    public final MutableLiveData<ContactDetails> accountTypeAndName;
    public final LiveData<ContactDetails> accountTypeAndNameLive;

    /**
     * Exposed only through getMessages, and it has no read-only twin.
     */
    public final MutableLiveData<ArrayList<Address>> messages;

    /**
     * Pairs each mutable field with its read-only alias. The repository is not built until
     * getApiService first runs.
     */
    public CustomerViewModel() {
        apiService$delegate = AppSession.lazyOf(() -> new ServiceRepository(this));
        customerLookup = new MutableLiveData();
        customerLookupLive = customerLookup;
        customerTransfer = new MutableLiveData();
        customerTransferLive = customerTransfer;
        availableStartStopDate = new MutableLiveData();
        availableStartStopDateLive = availableStartStopDate;
        addressValidation = new MutableLiveData();
        addressValidationLive = addressValidation;
        serviceDetails = new MutableLiveData();
        serviceDetailsLive = serviceDetails;
        depositAccount = new MutableLiveData();
        depositAccountLive = depositAccount;
        paymentInfo = new MutableLiveData();
        paymentInfoLive = paymentInfo;
        meterDetails = new MutableLiveData();
        meterDetailsLive = meterDetails;
        choiceSuppliers = new MutableLiveData();
        choiceSuppliersLive = choiceSuppliers;
        accountTypeAndName = new MutableLiveData();
        accountTypeAndNameLive = accountTypeAndName;
        messages = new MutableLiveData();
    }

    @Override
    public void onResponse( final String requestId,  final ApiResult<?> result) {
        // A Success with a null or unknown id changes nothing. Each case publishes only data of
        // the type it tests for.
        if (result instanceof Success) {
            if (requestId != null) {
                switch(requestId) {
                case "IL-CX_004":
                    Object data = ((Success)result).data;
                    if (data instanceof CustomerDeposit) {
                        customerLookup.setValue((CustomerDeposit)data);
                    }
                    break;
                case "IL-CX_009":
                    data = ((Success)result).data;
                    if (data instanceof CustomerProfile) {
                        customerTransfer.setValue((CustomerProfile)data);
                    }
                    break;
                case "IL-CX_010":
                    data = ((Success)result).data;
                    if (data instanceof ServiceInfo) {
                        availableStartStopDate.setValue((ServiceInfo)data);
                    }
                    break;
                case "IL-CX_011":
                    data = ((Success)result).data;
                    if (data instanceof ServiceDetails) {
                        serviceDetails.setValue((ServiceDetails)data);
                    }
                    break;
                case "IL-CX_005":
                    data = ((Success)result).data;
                    if (data instanceof SessionToken) {
                        depositAccount.setValue((SessionToken)data);
                    }
                    break;
                case "IL-CX_007":
                    data = ((Success)result).data;
                    if (data instanceof PaymentInfo) {
                        paymentInfo.setValue((PaymentInfo)data);
                    }
                    break;
                case "IL-CX_012":
                    data = ((Success)result).data;
                    if (data instanceof MeterDetails) {
                        meterDetails.setValue((MeterDetails)data);
                    }
                    break;
                case "GET_CHOICE_SUPPLIERS":
                    // Only a mutable list is forwarded
                    if (ListUtils.isMutableList(((Success)result).data)) {
                        // The list passes through ListUtils.asMutableList before it is cast and
                        // published.
                        choiceSuppliers.setValue((List)ListUtils.asMutableList(((Success)result).data));
                    }
                    break;
                case "VALIDATE_ADDRESS":
                    data = ((Success)result).data;
                    if (data instanceof AddressValidation) {
                        addressValidation.setValue((AddressValidation)data);
                    }
                    break;
                case "GET_ACCOUNT_TYPE_AND_NAME":
                    data = ((Success)result).data;
                    if (data instanceof ContactDetails) {
                        // This is the final case, so it needs no break; it is the reply to
                        // getAccountTypeAndName.
                        accountTypeAndName.setValue((ContactDetails)data);
                    }
                }
            }
        } else if (result instanceof Failure) {
            final Failure failure = (Failure)result;
            // The test reads failure.apiCode, not requestId, and needs a non-blank errorCode.
            // Example: apiCode IL-CX_012, errorCode E1 and message m take the formatted text when
            // MessageFormatter returns text; otherwise m stays.
            if (StringUtils.hasText(failure.errorCode)
                    && (Preconditions.areEqual(failure.apiCode, "IL-CX_007") || Preconditions.areEqual(failure.apiCode, "IL-CX_012"))) {
                // These requests show a message resolved from the error code when one exists
                final String message = MessageFormatter.format(failure.errorCode, failure.message);
                if (StringUtils.hasText(message)) {
                    // This changes the Failure object itself, so any other holder of it also sees
                    // the new message.
                    failure.message = message;
                }
            }
            // Published for every Failure, carrying the possibly rewritten message.
            actionEvent.setValue(new ActionEvent(requestId, failure.message, failure.statusCode, failure.errorCode, failure.cause));
        }
    }

    @Override
    public LiveData<ArrayList<Address>> getMessages() {
        // Returns the mutable field itself, typed as LiveData.
        return messages;
    }

    public final void createDepositAccount( HashMap<String, Object> payload,  String ldc) {
        // Only ldc is checked, because it becomes the X-NIS-LDC header; payload is passed as
        // given. The reply under IL-CX_005 fills depositAccount.
        Preconditions.checkNotNullParameter(ldc, "ldc");
        final var api = getApiService();
        ApiClient.post(api, "https://api.example/cisapi/api/v1/CreateDepositAccount", "IL-CX_005", payload, null, null, false, false, 0, KotlinHelpers.t("X-NIS-LDC", ldc), false, 760, null);
    }

    public final void getAccountTypeAndName( String accountNumber) {
        Preconditions.checkNotNullParameter(accountNumber, "accountNumber");
        final var api = getApiService();
        // Passes accountNumber to ApiClient.get in a map built by KotlinHelpers.t. The reply fills
        // accountTypeAndName.
        ApiClient.get(api, "https://api.example/CommonAPI/api/V1/GetAccountTypeAndName", "GET_ACCOUNT_TYPE_AND_NAME", KotlinHelpers.t("accountNumber", accountNumber), false, false, 0, null, false, 248, null);
    }

    /**
     * Starts service at the premise (the same header rule as createDepositAccount). The reply
     * arrives as "IL-CX_007" and fills paymentInfo.
     */
    public final void startService(HashMap<String, Object> payload, String ldc) {
        Preconditions.checkNotNullParameter(ldc, "ldc");
        final var api = getApiService();
        ApiClient.post(api, "https://api.example/cisapi/api/v1/StartService", "IL-CX_007", payload, null, null, false, false, 0, KotlinHelpers.t("X-NIS-LDC", ldc), false, 760, null);
    }

    /**
     * Moves service from the account's premise to a new one (the same header rule as
     * createDepositAccount). The reply arrives as "IL-CX_012" and fills meterDetails.
     */
    public final void moveService(HashMap<String, Object> payload, String ldc) {
        Preconditions.checkNotNullParameter(ldc, "ldc");
        final var api = getApiService();
        ApiClient.post(api, "https://api.example/cisapi/api/v1/MoveService", "IL-CX_012", payload, null, null, false, false, 0, KotlinHelpers.t("X-NIS-LDC", ldc), false, 760, null);
    }

    public final void getChoiceSupplierList() {
        final var api = getApiService();
        // Sends no parameters. The reply fills choiceSuppliers only when onResponse finds a
        // mutable list.
        ApiClient.get(api, "https://api.example/CommonAPI/api/V1/GetChoiceSupplierList", "GET_CHOICE_SUPPLIERS", null, false, false, 0, null, false, 252, null);
    }

    public final void checkAvailableStartStopDate( HashMap<String, Object> payload,  String ldc) {
        // Follows the same ldc header rule as createDepositAccount. The IL-CX_010 reply fills
        // availableStartStopDate.
        Preconditions.checkNotNullParameter(ldc, "ldc");
        final var api = getApiService();
        ApiClient.post(api, "https://api.example/cisapi/api/v1/AvailableStartStopDate", "IL-CX_010", payload, null, null, false, false, 0, KotlinHelpers.t("X-NIS-LDC", ldc), false, 760, null);
    }

    public final ServiceRepository getApiService() {
        // The first call builds the repository and later calls reuse it.
        return (ServiceRepository) apiService$delegate.getValue();
    }

    public final ServiceRepository getRepository() {
        return getApiService();
    }

    public final void lookupCustomerStart( HashMap<String, Object> payload) {
        final var api = getApiService();
        // Sends no ldc header, unlike the deposit and service calls. The IL-CX_004 reply fills
        // customerLookup when it is a CustomerDeposit.
        ApiClient.post(api, "https://api.example/cisapi/api/V1/CustomerLookupStart", "IL-CX_004", payload, null, null, false, false, 0, null, false, 1016, null);
    }

    public final void transferCustomerLookup( HashMap<String, Object> payload) {
        final var api = getApiService();
        // Sends no ldc header. The IL-CX_009 reply fills customerTransfer when it is a
        // CustomerProfile.
        ApiClient.post(api, "https://api.example/cisapi/api/v1/CustomerLookupTransfer", "IL-CX_009", payload, null, null, false, false, 0, null, false, 1016, null);
    }
}
