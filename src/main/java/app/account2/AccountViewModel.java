/*
 * Holds the observable state for the account screens and routes server replies into it. Each
 * request method gets the lazily built AccountApi and passes ApiClient an endpoint plus a string
 * request id. onResponse matches that same id to pick which LiveData field to update, so a new
 * request id needs its own case there before its result can reach observers. Success data is
 * published only when it passes the case's type check, or is cast directly in the few unchecked
 * cases. Every Failure becomes an ActionEvent on the inherited actionEvent. The four Lazy fields
 * defer building their clients until first use.
 */
package app.account2;

import androidx.activity.KotlinHelpers;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;

import app.account.AccountParser;
import app.account.LinkedAccount;
import app.account.Premise;

import states.State;

import account.AccountSnapshot;

import app.account.UtilityAccount;

import payments.PaymentProfile;

import accountapi.AccountApi;
import mailing.MailingApi;
import api.PaymentApiClient;
import profile.ProfileApi;

import json.JsonArray;

import network.ApiClient;

import app.events.ActionEvent;

import result.ApiResult;
import result.ApiResult.Failure;
import result.ApiResult.Success;

import app.util.Preconditions;

import session.AppSession;

import app.account.BaseViewModel;

public final class AccountViewModel extends BaseViewModel {
    /**
     * Read through getAccountApi, which casts the value back to AccountApi. Every caller of that
     * getter shares the one instance the Lazy creates on its first getValue.
     */
    public final Lazy accountApi;
    public final Lazy mailingApi;
    public final Lazy premiseApi;
    public final Lazy profileApi;
    public final MutableLiveData<String> nickName;
    public final MutableLiveData<String> defaultServiceAddress;
    public final MutableLiveData<String> mailingAddress;
    /**
     * Set only when a LINK_ACCOUNT reply carries a Boolean. deleteAccountResult below follows the
     * same rule for DELETE_ACCOUNT.
     */
    public final MutableLiveData<Boolean> linkAccountResult;
    public final MutableLiveData<Boolean> deleteAccountResult;
    public final MutableLiveData<ArrayList<UtilityAccount>> addressTags;
    public final MutableLiveData<String> userAccountValidation;
    /**
     * Filled from GET_ACCOUNT_BY_ID replies, and only when the data is an AccountParser.
     */
    public final MutableLiveData<AccountParser> account;
    public final MutableLiveData<ArrayList<State>> stateList;
    public final MutableLiveData<PaymentProfile> paymentProfile;
    public final MutableLiveData<Boolean> starred;
    public final MutableLiveData<Boolean> acknowledged;
    public final MutableLiveData<Boolean> enrollmentDone;
    public final MutableLiveData<Boolean> ebillEnrolled;
    public final MutableLiveData<Boolean> ebillCancelled;
    public final MutableLiveData<AccountSnapshot> accountDetailsView;
    public final MutableLiveData<ArrayList<Premise>> premiseDetails;
    public final MutableLiveData<ArrayList<LinkedAccount>> linkedAccounts;
    /**
     * Both read-only views are the same object as linkedAccounts. Observers of either one receive
     * every list set by the IL-CX_042 reply.
     */
    public final LiveData<ArrayList<LinkedAccount>> linkedAccountsLive;
    public final LiveData<ArrayList<LinkedAccount>> linkedAccountsLiveData;
    /**
     * The clients are only wrapped in Lazy here and no request is sent. AccountApi is built the
     * first time getAccountApi runs.
     */
    public AccountViewModel() {
        accountApi = AppSession.lazyOf(() -> new AccountApi(this));
        mailingApi = AppSession.lazyOf(() -> new MailingApi(this));
        premiseApi = AppSession.lazyOf(() -> new PaymentApiClient(this));
        profileApi = AppSession.lazyOf(() -> new ProfileApi(this));
        nickName = new MutableLiveData();
        defaultServiceAddress = new MutableLiveData();
        mailingAddress = new MutableLiveData();
        linkAccountResult = new MutableLiveData();
        deleteAccountResult = new MutableLiveData();
        addressTags = new MutableLiveData();
        userAccountValidation = new MutableLiveData();
        account = new MutableLiveData();
        stateList = new MutableLiveData();
        paymentProfile = new MutableLiveData();
        starred = new MutableLiveData();
        acknowledged = new MutableLiveData();
        enrollmentDone = new MutableLiveData();
        ebillEnrolled = new MutableLiveData();
        ebillCancelled = new MutableLiveData();
        accountDetailsView = new MutableLiveData();
        premiseDetails = new MutableLiveData();
        linkedAccounts = new MutableLiveData();
        linkedAccountsLive = linkedAccounts;
        linkedAccountsLiveData = linkedAccounts;
    }

    // Bits 2 and 4 of defaults replace the matching argument with its default value
    public static void enrollInEbill(AccountViewModel viewModel, String customerId, boolean enabled, String ebillEnrollmentEmail, int defaults) {
        // Example: defaults 6 sets both bits, so enabled becomes false and the email becomes empty
        // whatever was passed. Defaults 0 keeps both arguments as given.
        if ((defaults & 2) != 0) {
            enabled = false;
        }
        String email;
        if ((defaults & 4) != 0) {
            email = "";
        } else {
            email = ebillEnrollmentEmail;
        }
        // The null checks run after the defaults are applied. A null ebillEnrollmentEmail
        // therefore passes when bit 4 is set.
        Preconditions.checkNotNullParameter(customerId, "customerId");
        Preconditions.checkNotNullParameter(email, "ebillEnrollmentEmail");
        // The request id matches the IL-CX_019 case in onResponse, which publishes a Boolean reply
        // to ebillEnrolled.
        viewModel.getAccountApi().enrollInEbill("IL-CX_019", customerId, enabled, email);
    }

    /**
     * Dispatches on requestId. A Success with a null id, or with an id that has no case, changes
     * no field, and a result that is neither Success nor Failure is ignored.
     */
    @Override
    public void onResponse( final String requestId,  final ApiResult<?> result) {
        if (result instanceof Success) {
            if (requestId != null) {
                switch(requestId) {
                case "IL-CX_029":
                    // This case, GET_STATE_LIST_FOR_MAILING and VALIDATE_USER_ACCOUNT cast without
                    // a type test, so their replies must already carry the target type.
                    this.accountDetailsView.setValue((AccountSnapshot)((Success)result).data);
                    break;
                case "PUT_MAILING_ADDRESS":
                    // The type test means a reply of another type leaves the field at its last
                    // value and observers get no update.
                    var data = ((Success)result).data;
                    if (data instanceof String) {
                        this.mailingAddress.setValue((String)data);
                    }
                    break;
                case "IL-CX_020":
                    data = ((Success)result).data;
                    if (data instanceof Boolean) {
                        this.ebillCancelled.setValue((Boolean)data);
                    }
                    break;
                case "IL-CX_032":
                    data = ((Success)result).data;
                    if (data instanceof Boolean) {
                        this.acknowledged.setValue((Boolean)data);
                    }
                    break;
                case "IL-CX_079":
                    data = ((Success)result).data;
                    if (data instanceof Boolean) {
                        this.starred.setValue((Boolean)data);
                    }
                    break;
                case "IL-CX_017":
                    data = ((Success)result).data;
                    if (data instanceof PaymentProfile) {
                        this.paymentProfile.setValue((PaymentProfile)data);
                    }
                    break;
                case "GET_STATE_LIST_FOR_MAILING":
                    // The reply to loadMailingStates, published to stateList without checking the
                    // element type.
                    this.stateList.setValue((ArrayList)((Success)result).data);
                    break;
                case "IL-CX_019":
                    data = ((Success)result).data;
                    if (data instanceof Boolean) {
                        this.ebillEnrolled.setValue((Boolean)data);
                    }
                    break;
                case "POST_NICK_NAME":
                    data = ((Success)result).data;
                    if (data instanceof String) {
                        this.nickName.setValue((String)data);
                    }
                    break;
                case "LINK_ACCOUNT":
                    data = ((Success)result).data;
                    if (data instanceof Boolean) {
                        this.linkAccountResult.setValue((Boolean)data);
                    }
                    break;
                case "PUT_DEFAULT_SERVICE_ADDRESS":
                    data = ((Success)result).data;
                    if (data instanceof String) {
                        this.defaultServiceAddress.setValue((String)data);
                    }
                    break;
                case "GET_PREMISE_DETAILS":
                    data = ((Success)result).data;
                    if (data instanceof ArrayList) {
                        this.premiseDetails.setValue((ArrayList)data);
                    }
                    break;
                case "DELETE_ACCOUNT":
                    data = ((Success)result).data;
                    if (data instanceof Boolean) {
                        this.deleteAccountResult.setValue((Boolean)data);
                    }
                    break;
                case "IL-CX_018":
                    data = ((Success)result).data;
                    if (data instanceof Boolean) {
                        this.enrollmentDone.setValue((Boolean)data);
                    }
                    break;
                case "GET_ACCOUNT_ADDRESS_TAG":
                    data = ((Success)result).data;
                    if (data instanceof ArrayList) {
                        this.addressTags.setValue((ArrayList)data);
                    }
                    break;
                // The reply to fetchLinkedAccounts; it sets linkedAccounts and, with it, both
                // read-only aliases.
                case "IL-CX_042":
                    data = ((Success)result).data;
                    if (data instanceof ArrayList) {
                        this.linkedAccounts.setValue((ArrayList)data);
                    }
                    break;
                case "GET_ACCOUNT_BY_ID":
                    data = ((Success)result).data;
                    if (data instanceof AccountParser) {
                        this.account.setValue((AccountParser)data);
                    }
                    break;
                case "VALIDATE_USER_ACCOUNT":
                    // This is the last case, so it needs no break. A null data value passes the
                    // cast and is published as null.
                    this.userAccountValidation.setValue((String)((Success)result).data);
                }
            }
        } else if (result instanceof Failure) {
            // requestId is passed on unchanged, even when null, so observers can tell which call
            // failed. No field other than actionEvent changes on failure.
            this.actionEvent.setValue(new ActionEvent(requestId, ((Failure)result).message, ((Failure)result).statusCode, ((Failure)result).errorCode, ((Failure)result).cause));
        }
    }

    /**
     * Triggers creation of the client on the first call and returns that same instance afterwards.
     */
    public final AccountApi getAccountApi() {
        return (AccountApi)this.accountApi.getValue();
    }

    /** The account repository (the same AccountApi). */
    public final AccountApi getRepository() {
        return getAccountApi();
    }

    public final void fetchLinkedAccounts() {
        final var api = this.getAccountApi();
        // Sends no query, body or headers. The reply is routed by IL-CX_042 into linkedAccounts.
        ApiClient.get(api, "https://api.example/cisapi/api/v1/linkedaccountsummary", "IL-CX_042", null, false, false, 0, null, false, 252, null);
    }

    public final void fetchPremiseDetails( final ArrayList<String> premiseIds,  final String ldc) {
        // Example: ids ["A","B"] with ldc "X" send a body of PremiseId ["A","B"] and ldc "X", plus
        // the header X-NIS-LDC "X". An empty list still sends an empty PremiseId array.
        Preconditions.checkNotNullParameter(premiseIds, "premiseIds");
        Preconditions.checkNotNullParameter(ldc, "ldc");
        final var api = this.getAccountApi();
        final var payLoad = new HashMap<String, Object>();
        final JsonArray jsonArray = new JsonArray();

        // Copies the ids into the JsonArray in the order the list gives them.
        for (String premiseId : premiseIds) {
            jsonArray.elements.add(premiseId);
        }

        payLoad.put("PremiseId", jsonArray);
        payLoad.put("ldc", ldc);
        final var headers = new HashMap<String, String>();
        // ldc travels both in the body and in this header. The reply comes back as
        // GET_PREMISE_DETAILS and fills premiseDetails.
        headers.put("X-NIS-LDC", ldc);
        ApiClient.post(api, "https://api.example/CommonAPI/api/V1/GetPremiseDetailsById", "GET_PREMISE_DETAILS", payLoad, null, null, false, false, 0, headers, false, 760, null);
    }

    public final void loadMailingStates( final String userId) {
        Preconditions.checkNotNullParameter(userId, "userId");
        final var api = this.getAccountApi();
        // The endpoint is a relative path, unlike the others in this class. The body is the map
        // KotlinHelpers.t builds from the UserID pair.
        ApiClient.post(api, "Account/LoadState", "GET_STATE_LIST_FOR_MAILING", KotlinHelpers.t("UserID", userId), null, null, false, false, 0, null, false, 1016, null);
    }

    public final void updateAccountProfile( final String accountNickName,  final boolean starred,  final String accountNumber) {
        Preconditions.checkNotNullParameter(accountNickName, "accountNickName");
        Preconditions.checkNotNullParameter(accountNumber, "accountNumber");
        final var api = this.getAccountApi();
        // KotlinHelpers.t returns a HashMap, so further entries can be added before sending. A
        // Boolean reply under IL-CX_079 updates starred, not nickName.
        final HashMap payLoad = KotlinHelpers.t("accountNickName", accountNickName);
        payLoad.put("starred", starred);
        payLoad.put("accountNumber", accountNumber);
        ApiClient.put(api, "https://api.example/cisapi/api/v1/UpdateAccountProfile", "IL-CX_079", payLoad, null, null, false, false, 0, null, false, 1016, null);
    }
}
