/*
 * Holds payment-screen state as LiveData and sends the card, bank, user-profile, payment-method
 * and fee requests behind it. Each request method builds a parameter map, usually signs its
 * query-string form into an X-Signature header, and posts it through the lazily built
 * PaymentMethodApiClient with a string tag. handleApiResult takes a tag and a result: on success
 * the tag picks the LiveData to set, and on failure an ActionEvent with a formatted message goes
 * to the inherited actionEvent. Session state is shared through static fields of SessionManager
 * and AppSession, which addCard and the auth-token handling read and write.
 */
package app.payment5;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import account.AccountSnapshot;
import account.AccountSummary;

import result.ApiResult;

import app.account.LinkedAccount;

import app.billing2.BankPaymentMethod;
import app.billing2.PaymentRecord;
import app.billing3.PaymentRepository;

import app.payment3.PaymentMethodApiClient;

import autopay.AutoPayItem;

import account.AccountViewModel;

import billing.BankDetails;
import billing.BillBalance;

import app.util.Preconditions;

import collections.CollectionUtils;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import utils.AccountManager;
import app.util.SessionManager;
import app.util.StringUtils;

import kotlin.Lazy;

import app.events.ActionEvent;

import kotlin.jvm.functions.Function0;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import logging.ErrorLogger;

import messages.MessageFormatter;

import network.ApiClient;

import app.payment.data.AddCardResult;
import paymentmodel.AuthTokenInfo;
import app.payment.model.BankValidation;
import app.payment.data.CreateUserResult;
import vh.LoadState;
import app.payment.data.PaymentResultEvent;
import app.payment.model.RoutingInfo;

import session.AppSession;

import tasks.PaymentModeFetcher;

import text.Strings;

import account.AccountDetails;
import app.profile.UserProfile;

import app.account.UtilityAccount;

public class PaymentViewModel extends AccountViewModel {
    /**
     * Builds the PaymentMethodApiClient, given this view model, on first access; getRepository
     * returns it and every request method here sends through it.
     */
    public final Lazy repository = AppSession.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return new PaymentMethodApiClient(PaymentViewModel.this);
        }
    });
    /**
     * Builds a PaymentRepository, given this view model, on first access.
     */
    public final Lazy api = AppSession.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return new PaymentRepository(PaymentViewModel.this);
        }
    });

    /**
     * creditCardTag gets the string reply of UPDATE_CREDIT_CARD_TAG, DELETE_CREDIT_CARD_TAG and
     * UPDATE_PAYMENT_METHOD_TAG.
     */
    public final MutableLiveData<String> creditCardTag = new MutableLiveData<>();

    /**
     * preLoginPaymentTag gets the string reply of DELETE_CREDIT_CARD_TAG and
     * UPDATE_PAYMENT_METHOD_TAG, but not of UPDATE_CREDIT_CARD_TAG.
     */
    public final MutableLiveData<String> preLoginPaymentTag = new MutableLiveData<>();

    {
        // Created but never kept.
        new MutableLiveData<>();
    }

    /**
     * Also exposed read-only as setDefaultResult; both names observe the same object, which is set
     * from the UPDATE_DEFAULT_CARD_TAG reply.
     */
    public final MutableLiveData<String> defaultCardTag = new MutableLiveData<>();
    public final MutableLiveData<List<AllPaymentMethodData>> paymentMethods = new MutableLiveData<>();
    public final MutableLiveData<AuthTokenInfo> authToken = new MutableLiveData<>();
    public final MutableLiveData<BillBalance> convenienceFee = new MutableLiveData<>();
    /**
     * Each read-only field below is the same object as its mutable source, not a copy. A value set
     * on the mutable field reaches observers of every alias, e.g. bankDetailsResult and
     * paymentResult both see each bankDetails update.
     */
    public final LiveData<BillBalance> convenienceFeeResult = convenienceFee;
    public final MutableLiveData<BankDetails> bankDetails = new MutableLiveData<>();
    public final LiveData<BankDetails> bankDetailsResult = bankDetails;
    public final LiveData<BankDetails> paymentResult = bankDetails;
    public final MutableLiveData<RoutingInfo> routingInfo = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<AutoPayItem>> autoPayItems = new MutableLiveData<>();
    /**
     * Set from CHECK_USER_EXISTENCE replies, and only when the data is a LoadState.
     */
    public final MutableLiveData<LoadState> userExistence = new MutableLiveData<>();
    public final MutableLiveData<CreateUserResult> createUserResult = new MutableLiveData<>();
    public final MutableLiveData<AddCardResult> addCardResult = new MutableLiveData<>();
    /**
     * updateCardResult and deleteCardResult take the Integer data of UPDATE_CARD and DELETE_CARD
     * replies, cast without a type check.
     */
    public final MutableLiveData<Integer> updateCardResult = new MutableLiveData<>();
    public final MutableLiveData<Integer> deleteCardResult = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final LiveData<String> errorMessageResult = errorMessage;
    /**
     * allProfiles is also exposed as allProfilesResult and is filled from GET_ALL_PROFILE replies.
     */
    public final MutableLiveData<ArrayList<AllPaymentMethodData>> allProfiles = new MutableLiveData<>();
    public final MutableLiveData<PaymentResultEvent> userPayment = new MutableLiveData<>();
    public final LiveData<PaymentResultEvent> userPaymentResult = userPayment;
    /**
     * Observed through both bankProfileDeletedResult and deleteBankResult; set only when a
     * DELETE_BANK_PROFILE reply carries a String.
     */
    public final MutableLiveData<String> bankProfileDeleted = new MutableLiveData<>();
    public final LiveData<String> bankProfileDeletedResult = bankProfileDeleted;
    public final MutableLiveData<BankValidation> bankValidation = new MutableLiveData<>();
    public final LiveData<BankValidation> bankValidationResult = bankValidation;
    public final LiveData<ArrayList<AllPaymentMethodData>> allProfilesResult = allProfiles;
    public final LiveData<String> setDefaultResult = defaultCardTag;
    public final LiveData<String> deleteBankResult = bankProfileDeleted;
    public final MutableLiveData<ArrayList<BankPaymentMethod>> bankAccountsResult = new MutableLiveData<>();
    public final MutableLiveData<PaymentRecord> pendingPaymentsResult = new MutableLiveData<>();

    /**
     * Routes one API reply by its tag. It calls LiveData.setValue, so it must run on the main
     * thread. A result that is neither Success nor Failure changes nothing.
     */
    @Override // base.AccountViewModel
    public void handleApiResult(String tag, ApiResult<? extends Object> apiResult) {
        if (apiResult instanceof ApiResult.Success) {
            // A Success with a null tag, or with a tag no case names, is dropped without updating
            // any LiveData.
            if (tag != null) {
                // Cases that test with instanceof skip data of another type and keep the old
                // value. Cases that cast directly, such as GET_PAYMENT_METHOD_TAG or UPDATE_CARD,
                // need data of exactly that type, or the cast throws ClassCastException.
                switch (tag) {
                    case "GET_CONVENIENCE_FEE": {
                        Object data = ((ApiResult.Success) apiResult).data;
                        if (data instanceof BillBalance) {
                            convenienceFee.setValue((BillBalance) data);
                            break;
                        }
                        break;
                    }
                    case "GET_PAYMENT_METHOD_TAG":
                        paymentMethods.setValue((List) ((ApiResult.Success) apiResult).data);
                        break;
                    case "GET_ALL_PROFILE":
                        allProfiles.setValue((ArrayList) ((ApiResult.Success) apiResult).data);
                        break;
                    // These four tags share one target. Any of these payment replies that carries
                    // BankDetails lands on bankDetails, and so on bankDetailsResult and
                    // paymentResult as well.
                    case "IL-CX_044":
                    case "MAKE_PRE_LOGIN_TOKENIZED_PAYMENT":
                    case "MAKE_POST_LOGIN_CARD_PAYMENT":
                    case "MAKE_PRE_LOGIN_PAYMENT": {
                        Object data = ((ApiResult.Success) apiResult).data;
                        if (data instanceof BankDetails) {
                            bankDetails.setValue((BankDetails) data);
                            break;
                        }
                        break;
                    }
                    case "UPDATE_DEFAULT_CARD_TAG":
                        defaultCardTag.setValue((String) ((ApiResult.Success) apiResult).data);
                        break;
                    // Stores the token in the static SessionManager.authTokenInfo before
                    // publishing it. loadCachedAuthToken can therefore republish it later, from
                    // this or any other instance.
                    case "GET_AUTHTOKEN_TAG": {
                        Object data = ((ApiResult.Success) apiResult).data;
                        if (data instanceof AuthTokenInfo) {
                            SessionManager sessionManager = SessionManager.INSTANCE;
                            AuthTokenInfo authTokenInfo = (AuthTokenInfo) data;
                            SessionManager.authTokenInfo = authTokenInfo;
                            authToken.setValue(authTokenInfo);
                            break;
                        }
                        break;
                    }
                    case "CREATE_PAYMENT_USER": {
                        Object data = ((ApiResult.Success) apiResult).data;
                        if (data instanceof CreateUserResult) {
                            createUserResult.setValue((CreateUserResult) data);
                            break;
                        }
                        break;
                    }
                    case "ADD_CARD": {
                        Object data = ((ApiResult.Success) apiResult).data;
                        if (data instanceof AddCardResult) {
                            addCardResult.setValue((AddCardResult) data);
                            break;
                        }
                        break;
                    }
                    // Publishes the same string to two streams, preLoginPaymentTag first and then
                    // creditCardTag; observers of either one see the delete.
                    case "DELETE_CREDIT_CARD_TAG":
                        preLoginPaymentTag.setValue((String) ((ApiResult.Success) apiResult).data);
                        creditCardTag.setValue((String) ((ApiResult.Success) apiResult).data);
                        break;
                    case "UPDATE_CARD":
                        updateCardResult.setValue((Integer) ((ApiResult.Success) apiResult).data);
                        break;
                    case "DELETE_BANK_PROFILE": {
                        Object data = ((ApiResult.Success) apiResult).data;
                        if (data instanceof String) {
                            bankProfileDeleted.setValue((String) data);
                            break;
                        }
                        break;
                    }
                    case "DELETE_CARD":
                        deleteCardResult.setValue((Integer) ((ApiResult.Success) apiResult).data);
                        break;
                    case "VALIDATE_BANK_DETAILS": {
                        Object data = ((ApiResult.Success) apiResult).data;
                        if (data instanceof BankValidation) {
                            bankValidation.setValue((BankValidation) data);
                            break;
                        }
                        break;
                    }
                    case "GET_ROUTING_NUMBER":
                        routingInfo.setValue((RoutingInfo) ((ApiResult.Success) apiResult).data);
                        break;
                    case "UPDATE_CREDIT_CARD_TAG":
                        creditCardTag.setValue((String) ((ApiResult.Success) apiResult).data);
                        break;
                    // This is a success tag, yet it feeds errorMessage and therefore
                    // errorMessageResult; failures never reach errorMessage in this method.
                    case "IL-CX_054": {
                        Object data = ((ApiResult.Success) apiResult).data;
                        if (data instanceof String) {
                            errorMessage.setValue((String) data);
                            break;
                        }
                        break;
                    }
                    case "GET_USER_PAYMENT_TAG": {
                        Object data = ((ApiResult.Success) apiResult).data;
                        if (data instanceof PaymentResultEvent) {
                            userPayment.setValue((PaymentResultEvent) data);
                            break;
                        }
                        break;
                    }
                    // Same double publish as DELETE_CREDIT_CARD_TAG; updatePaymentMethod sends
                    // requests under this tag.
                    case "UPDATE_PAYMENT_METHOD_TAG":
                        preLoginPaymentTag.setValue((String) ((ApiResult.Success) apiResult).data);
                        creditCardTag.setValue((String) ((ApiResult.Success) apiResult).data);
                        break;
                    case "GET_AUTOPAY":
                        autoPayItems.setValue((ArrayList) ((ApiResult.Success) apiResult).data);
                        break;
                    case "CHECK_USER_EXISTENCE": {
                        Object data = ((ApiResult.Success) apiResult).data;
                        if (data instanceof LoadState) {
                            userExistence.setValue((LoadState) data);
                            break;
                        }
                        break;
                    }
                }
                return;
            }
            return;
        }
        if (apiResult instanceof ApiResult.Failure) {
            // The Failure's message is replaced in place only when the error code is non-empty and
            // MessageFormatter returns non-empty text. With an empty error code, or no formatted
            // text, the message from the reply is kept.
            if (StringUtils.isNotEmpty(((ApiResult.Failure) apiResult).errorCode)) {
                String format = MessageFormatter.format(((ApiResult.Failure) apiResult).errorCode, ((ApiResult.Failure) apiResult).message);
                if (StringUtils.isNotEmpty(format)) {
                    ((ApiResult.Failure) apiResult).message = format;
                }
            }
            // Every Failure, whatever its tag (null included), becomes one ActionEvent carrying
            // the tag, message, status code and error code.
            this.actionEvent.setValue(new ActionEvent(tag, ((ApiResult.Failure) apiResult).message, ((ApiResult.Failure) apiResult).statusCode, ((ApiResult.Failure) apiResult).errorCode, null, 16));
        }
    }

    /**
     * Saves a card just paid with to the user's payment profile (addCard; its CVV is not kept, and
     * the type is known from the number).
     */
    public final void saveCard(String cardHolderName, String cardNumber, String expiryDate, String cardTypeId, String zipCode, String paymentToken, String state) {
        // The argument order differs from saveCard's: number, expiry, an empty CVV, zip, holder
        // name, token, state.
        addCard(cardNumber, expiryDate, "", zipCode, cardHolderName, paymentToken, state);
    }

    /**
     * Posts a new card to the payment profile service. All seven arguments must be non-null,
     * though an empty CVV passes the check. The rest of the body comes from the session's user
     * profile, the selected linked account and AccountManager. The request is tagged ADD_CARD,
     * which handleApiResult sends to addCardResult.
     */
    public final void addCard(String ccAccountNum, String ccExp, String cardCVV, String zipCode, String customerName, String paymentToken, String state) {
        Preconditions.checkNotNullParameter(ccAccountNum, "ccAccountNum");
        Preconditions.checkNotNullParameter(ccExp, "ccExp");
        Preconditions.checkNotNullParameter(cardCVV, "cardCVV");
        Preconditions.checkNotNullParameter(zipCode, "zipCode");
        Preconditions.checkNotNullParameter(customerName, "customerName");
        Preconditions.checkNotNullParameter(paymentToken, "paymentToken");
        Preconditions.checkNotNullParameter(state, "state");
        PaymentMethodApiClient repository = getRepository();
        Objects.requireNonNull(repository);
        HashMap<String, Object> hashMap = new HashMap<>();
        SessionManager sessionManager = SessionManager.INSTANCE;
        UserProfile userProfile = SessionManager.userProfile;
        hashMap.put("ccAccountNum", ccAccountNum);
        // Profile fields are each read behind a null check on userProfile, so a session without a
        // profile does not throw here.
        hashMap.put("userName", StringUtils.nullToEmpty(userProfile != null ? userProfile.username : null));
        hashMap.put("userID", StringUtils.defaultIfNull(userProfile != null ? userProfile.userId : null, 0L, 1));
        hashMap.put("ccExp", ccExp);
        hashMap.put("cardCVV", cardCVV);
        hashMap.put("channeltype", "Android");
        AccountSnapshot accountSnapshot = sessionManager.getAccountSnapshot();
        AccountSummary accountSummary;
        // The account type is resolved by SessionManager from the snapshot's account status code.
        // A null snapshot, account or status code passes an empty code instead.
        hashMap.put("accounType", sessionManager.resolveAccountType(StringUtils.nullToEmpty((accountSnapshot == null || (accountSummary = accountSnapshot.account) == null) ? null : accountSummary.statusCode)));
        hashMap.put("firstName", StringUtils.nullToEmpty(userProfile != null ? userProfile.firstName : null));
        hashMap.put("lastName", StringUtils.nullToEmpty(userProfile != null ? userProfile.lastName : null));
        hashMap.put("customerName", customerName);
        hashMap.put("state", state);
        hashMap.put("zip", zipCode);
        AccountManager.AccountRepository accountRepository = AccountManager.INSTANCE;
        hashMap.put("countryCode", "US");
        hashMap.put("email", StringUtils.nullToEmpty(userProfile != null ? userProfile.email : null));
        // Linked accounts come from the Paper store. A missing entry becomes an empty list, so the
        // scan below simply finds nothing.
        ArrayList linkedAccounts = StringUtils.emptyIfNull((ArrayList) Paper.book().read("linkedAccounts"));
        // The choice is written to the shared static AppSession.selectedAccount and kept for later
        // calls, so the scan runs only while nothing is selected. Example: with [A, B] where only
        // B is starred, B is chosen.
        if (AppSession.selectedAccount == null) {
            // Prefer the starred linked account.
            Iterator it = linkedAccounts.iterator();
            Object starredAccount;
            while (true) {
                if (it.hasNext()) {
                    Object next = it.next();
                    if (((LinkedAccount) next).starred) {
                        starredAccount = next;
                        break;
                    }
                } else {
                    starredAccount = null;
                    break;
                }
            }
            AppSession.selectedAccount = (LinkedAccount) starredAccount;
        }
        // Falls back to the first linked account when none is starred, e.g. A from an unstarred
        // [A, B]. With an empty list it stays null and serviceAccountNumber is sent as an empty
        // string.
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstOrNull(linkedAccounts);
        }
        LinkedAccount linkedAccount = AppSession.selectedAccount;
        hashMap.put("serviceAccountNumber", StringUtils.nullToEmpty(linkedAccount != null ? linkedAccount.customerAccountId : null));
        hashMap.put("ip", AccountManager.AccountRepository.getIpAddress(accountRepository, false, 1));
        hashMap.put("utilityName", accountRepository.getUtilityName(accountRepository.getUtilityAccount(true)));
        HashMap<String, String> headers = new HashMap<>();
        // The signature is taken over the finished map's query string. Every field must therefore
        // be put before this line; a field added later would be sent but not covered by
        // X-Signature.
        headers.put("X-Signature", String.valueOf(accountRepository.sign(accountRepository.encode(Strings.replace(StringUtils.toQueryString(hashMap), "=", "=", false, 4)))));
        headers.put("Content-Type", "application/json");
        ApiClient.postRequest(repository, "https://payments.example/PaymentAPI/api/Profile/Card", "ADD_CARD", hashMap, null, null,
                false, false, 0, headers, false, 760, null);
    }

    /**
     * Asks whether a payment-profile user exists. The signed body carries only the user name, and
     * CHECK_USER_EXISTENCE replies reach userExistence when they hold a LoadState.
     */
    public final void checkUserExists(String userName, String paymentToken) {
        Preconditions.checkNotNullParameter(userName, "userName");
        Preconditions.checkNotNullParameter(paymentToken, "paymentToken");
        PaymentMethodApiClient repository = getRepository();
        Objects.requireNonNull(repository);
        // The request key is "username", as in the other profile requests, and that exact key is
        // what gets signed.
        HashMap hashMap = androidx.activity.KotlinHelpers.t("username", userName);
        HashMap<String, String> headers = new HashMap<>();
        AccountManager.AccountRepository accountRepository = AccountManager.INSTANCE;
        headers.put("X-Signature", String.valueOf(accountRepository.sign(accountRepository.encode(Strings.replace(StringUtils.toQueryString(hashMap), "=", "=", false, 4)))));
        ApiClient.postRequest(repository, "https://payments.example/PaymentAPI/api/Profile/CheckUserExists",
                "CHECK_USER_EXISTENCE", hashMap, null, null, false, false, 0, headers, false, 760, null);
    }

    /**
     * Registers a payment-profile user; all arguments except accountType are checked non-null, and
     * accountType is put as given. The request is tagged CREATE_PAYMENT_USER, which
     * handleApiResult publishes on createUserResult when the data is a CreateUserResult.
     */
    public final void createPaymentUser(String password, String email, String firstName, String lastName, String state, String userId, String userName, String serviceAccountNumber, String accountType, String paymentToken) {
        String paddedUserName = userName;
        Preconditions.checkNotNullParameter(password, "password");
        Preconditions.checkNotNullParameter(email, "email");
        Preconditions.checkNotNullParameter(firstName, "firstName");
        Preconditions.checkNotNullParameter(lastName, "lastName");
        Preconditions.checkNotNullParameter(state, "state");
        Preconditions.checkNotNullParameter(userId, "userId");
        Preconditions.checkNotNullParameter(userName, "userName");
        Preconditions.checkNotNullParameter(serviceAccountNumber, "serviceAccountNumber");
        Preconditions.checkNotNullParameter(paymentToken, "paymentToken");
        PaymentMethodApiClient repository = getRepository();
        Objects.requireNonNull(repository);
        HashMap<String, Object> hashMap = new HashMap<>();
        SessionManager sessionManager = SessionManager.INSTANCE;
        // Derives a value from the user name; it is not sent, the given password is.
        if (!StringUtils.isEmpty(userName)) {
            int length = userName.length();
            int padLength = 10 - (length % 10);
            if (padLength > 0) {
                StringBuilder padBuilder = new StringBuilder(userName);
                for (int i = 0; i < padLength; i++) {
                    padBuilder.append(userName.charAt(i % length));
                }
                paddedUserName = padBuilder.toString();
            } else {
                paddedUserName = userName;
            }
            int groupSize = paddedUserName.length() / 10;
            StringBuilder uniqueValue = new StringBuilder();
            int charSum = 0;
            int position = 1;
            for (int index = 0; index < paddedUserName.length(); index++) {
                charSum += paddedUserName.charAt(index);
                if (position == groupSize) {
                    charSum += 10;
                    uniqueValue.append("aAbBcCdDeEfFgGhHiIjJkKlLmMnNoOpPqQrRsStTuUvVwWxXyYzZ0123456789@#$&*".charAt(charSum % 67));
                    charSum = 0;
                    position = 1;
                } else {
                    position++;
                }
            }
        }
        // The password, email and the other given values are signed together with the rest of the
        // map below, so the map has to be complete before the header is built.
        hashMap.put("password", password);
        hashMap.put("email", email);
        hashMap.put("firstName", firstName);
        hashMap.put("lastName", lastName);
        hashMap.put("state", state);
        hashMap.put("userID", userId);
        hashMap.put("userName", userName);
        hashMap.put("serviceAccountNumber", serviceAccountNumber);
        hashMap.put("accounType", accountType);
        HashMap<String, String> headers = new HashMap<>();
        AccountManager.AccountRepository accountRepository = AccountManager.INSTANCE;
        headers.put("X-Signature", String.valueOf(accountRepository.sign(accountRepository.encode(Strings.replace(StringUtils.toQueryString(hashMap), "=", "=", false, 4)))));
        ApiClient.postRequest(repository, "https://payments.example/PaymentAPI/api/Profile/CreateUser", "CREATE_PAYMENT_USER",
                hashMap, null, null, false, false, 0, headers, false, 760, null);
    }

    /**
     * Sends the chosen card or bank account as the bill-pay method of the selected utility
     * account. The request is tagged UPDATE_PAYMENT_METHOD_TAG, whose string reply reaches both
     * preLoginPaymentTag and creditCardTag.
     */
    public final void updatePaymentMethod(AllPaymentMethodData allPaymentMethodData) {
        Preconditions.checkNotNullParameter(allPaymentMethodData, "allPaymentMethodData");
        AccountManager.AccountRepository accountRepository = AccountManager.INSTANCE;
        UtilityAccount selectedUtilityAccount = accountRepository.getSelectedUtilityAccount();
        PaymentMethodApiClient repository = getRepository();
        // A missing selected utility account fails here, before any request is built. Its user id
        // and two account numbers must also be non-null.
        Preconditions.checkNotNull(selectedUtilityAccount);
        String userId = selectedUtilityAccount.getUserId();
        String utilityAccountNumber = selectedUtilityAccount.getUtilityAccountNumber();
        String accountNumber = selectedUtilityAccount.getAccountNumber();
        Objects.requireNonNull(repository);
        Preconditions.checkNotNullParameter(userId, "userId");
        Preconditions.checkNotNullParameter(utilityAccountNumber, "utilityAccountNumber");
        Preconditions.checkNotNullParameter(accountNumber, "accountNumber");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("ChannelType", "Android");
        hashMap.put("PayTypeId", 0);
        hashMap.put("Mode", 2);
        // The same hasBankAccount test picks both the flag and the field set. Bank entries send
        // BankAccount and use the bank account id as CustomerRefNum; card entries send CardNumber
        // and use the credit card id.
        hashMap.put("IsBankAccount", allPaymentMethodData.hasBankAccount() ? "1" : "0");
        if (allPaymentMethodData.hasBankAccount()) {
            hashMap.put("BankAccount", allPaymentMethodData.getBankAccount());
            hashMap.put("UserProfileId", allPaymentMethodData.getUserProfileId());
            hashMap.put("CustomerRefNum", allPaymentMethodData.getBankAccountID());
        } else {
            hashMap.put("CardNumber", allPaymentMethodData.getCardNumber());
            hashMap.put("UserProfileId", allPaymentMethodData.getUserProfileId());
            hashMap.put("CustomerRefNum", allPaymentMethodData.getCreditCardId());
        }
        hashMap.put("LanguageCode", accountRepository.getLanguageCode());
        hashMap.put("UserID", userId);
        PaymentModeFetcher paymentModeFetcher = PaymentModeFetcher.INSTANCE;
        AccountDetails accountDetails = null;
        // PaymentModeFetcher runs on a one-off single-thread executor, and get() blocks the
        // calling thread until it finishes. shutdown() right after submit lets that thread end
        // once the task completes.
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        Future submit = newSingleThreadExecutor.submit(paymentModeFetcher);
        newSingleThreadExecutor.shutdown();
        try {
            accountDetails = (AccountDetails) submit.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            // Restores the interrupt flag after logging, so callers further up can still see the
            // interruption.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e2) {
            ErrorLogger.log(e2);
        }
        // If the fetch failed, was interrupted, or returned no paymentMode, an empty string is
        // sent.
        hashMap.put("paymentMode", (accountDetails == null || accountDetails.paymentMode == null) ? "" : accountDetails.paymentMode);
        hashMap.put("UtilityAccountNumber", utilityAccountNumber);
        hashMap.put("AccountNumber", accountNumber);
        hashMap.put("IP", AccountManager.AccountRepository.getIpAddress(accountRepository, false, 1));
        // This request goes to a relative path with no X-Signature header, unlike the profile
        // requests in this class.
        ApiClient.postRequest(repository, "Billing/SetInsertBillPayMode", "UPDATE_PAYMENT_METHOD_TAG", hashMap, null, null, false, false, 0,
                null, false, 1016, null);
    }

    /**
     * Lists the payment profiles of the session user. The signed body holds only that user's name,
     * empty when no profile is stored. GET_ALL_PROFILE replies are cast straight to an ArrayList
     * for allProfiles.
     */
    public final void getAllProfiles(String userId, String paymentToken) {
        Preconditions.checkNotNullParameter(userId, "userId");
        Preconditions.checkNotNullParameter(paymentToken, "paymentToken");
        PaymentMethodApiClient repository = getRepository();
        Objects.requireNonNull(repository);
        HashMap<String, Object> hashMap = new HashMap<>();
        SessionManager sessionManager = SessionManager.INSTANCE;
        UserProfile userProfile = SessionManager.userProfile;
        hashMap.put("username", StringUtils.nullToEmpty(userProfile != null ? userProfile.username : null));
        HashMap<String, String> headers = new HashMap<>();
        AccountManager.AccountRepository accountRepository = AccountManager.INSTANCE;
        headers.put("X-Signature", String.valueOf(accountRepository.sign(accountRepository.encode(Strings.replace(StringUtils.toQueryString(hashMap), "=", "=", false, 4)))));
        ApiClient.postRequest(repository, "https://payments.example/PaymentAPI/api/Profile/GetAllProfileByUserName",
                "GET_ALL_PROFILE", hashMap, null, null, false, false, 0, headers, false, 760, null);
    }

    /**
     * Requests the convenience fee for an amount. None of the three values is null-checked; each
     * is put and signed as given. GET_CONVENIENCE_FEE replies reach convenienceFee only when they
     * are a BillBalance.
     */
    public final void getConvenienceFee(String amount, String state, String accountType) {
        PaymentMethodApiClient repository = getRepository();
        Objects.requireNonNull(repository);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("accounType", accountType);
        hashMap.put("amount", amount);
        hashMap.put("state", state);
        HashMap<String, String> headers = new HashMap<>();
        AccountManager.AccountRepository accountRepository = AccountManager.INSTANCE;
        headers.put("X-Signature", String.valueOf(accountRepository.sign(accountRepository.encode(Strings.replace(StringUtils.toQueryString(hashMap), "=", "=", false, 4)))));
        ApiClient.postRequest(repository, "https://payments.example/PaymentAPI/api/Payment/ConvenienceFee",
                "GET_CONVENIENCE_FEE", hashMap, null, null, false, false, 0, headers, false, 760, null);
    }

    /**
     * Reads the Lazy, which builds the client on its first access.
     */
    public final PaymentMethodApiClient getRepository() {
        return (PaymentMethodApiClient) this.repository.getValue();
    }

    /** The login state (the session's user profile, null when signed out), re-read after a refused token. */
    public final MutableLiveData<Object> accountStatus = new MutableLiveData<>();

    /** Whether the fee reply says the payment gateway refused the token (status 401). */
    public final boolean hasInvalidToken(BillBalance result) {
        // A null result gives false. Example: status 401 gives true, while 200 gives false.
        return result != null && result.status == 401;
    }

    /**
     * Copies SessionManager.userProfile as it is now. It does not follow later changes, so it must
     * be called again to see a newer value.
     */
    public final void getAccountStatus() {
        accountStatus.setValue(SessionManager.userProfile);
    }

    /** Asks for a new gateway token; it arrives on authToken (GET_AUTHTOKEN_TAG). */
    public final void getAuthToken() {
        // The reply goes through handleApiResult, which stores the token in SessionManager before
        // setting authToken.
        getRepository().fetchAuthToken("GET_AUTHTOKEN_TAG");
    }

    /**
     * Publishes whatever the static SessionManager.authTokenInfo holds at the moment, null
     * included if no token was stored.
     */
    public final void loadCachedAuthToken() {
        SessionManager sessionManager = SessionManager.INSTANCE;
        this.authToken.setValue(SessionManager.authTokenInfo);
    }

    /**
     * Looks up a bank by routing number with a GET request; KotlinHelpers.p combines the routing
     * number with the lookup path. GET_ROUTING_NUMBER replies are cast without a check and set on
     * routingInfo.
     */
    public final void getBankInfo(String routingNumber, String paymentToken) {
        Preconditions.checkNotNullParameter(routingNumber, "routingNumber");
        Preconditions.checkNotNullParameter(paymentToken, "paymentToken");
        PaymentMethodApiClient repository = getRepository();
        Objects.requireNonNull(repository);
        HashMap hashMap = new HashMap<>();
        ApiClient.getRequest(repository,
                androidx.activity.KotlinHelpers.p("https://payments.example/PaymentAPI/api/Profile/GetBankInfo/", routingNumber),
                "GET_ROUTING_NUMBER", null, false, false, 0, hashMap, false, 188, null);
    }
}
