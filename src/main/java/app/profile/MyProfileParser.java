/*
 * Builds the profile result for GET_USER_DETAIL_BY_ID_TAG. Each ListAccountPorfile entry becomes a
 * UserDetail and is compared with the session's utility account on both account number and
 * customer number. Because the loop never breaks, the last entry that matches wins. When
 * AppSession.utilityAccount is unset, the stored accounts are fetched through AccountFetcher, and
 * the default account, or else the first, is written back to that shared session field. Security
 * questions are attached to the match, and no match yields a Failure.
 */
package app.profile;

import app.account.UtilityAccount;

import result.ApiResult;

import app.model.SecurityQuestion;

import json.JsonArray;
import json.JsonObject;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import logging.ErrorLogger;

import app.account.AccountFetcher;

import session.AppSession;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import user.ProfileData;
import user.UserDetail;

@SuppressWarnings("unchecked")
public final class MyProfileParser extends FunctionReferenceImpl implements Function1 {

    public MyProfileParser(Object receiver) {
        super(1, receiver, ProfileResponseParser.class, "parseMyProfileData", "parseMyProfileData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p1 = (String) o;
        ArrayList<UtilityAccount> accounts;
        ApiResult apiResult;
        try {
            JsonObject jsonObject = new JsonObject(p1);
            String string = jsonObject.getString("ListAccountPorfile");
            UserDetail desiredInfo = null;
            JsonArray profileParser = new JsonArray(string);
            for (int i = 0; i < profileParser.length(); ++i) {
                JsonObject jsonObject2 = profileParser.getJSONObject(i);
                UserDetail accountNumber = UserDetail.CREATOR.fromJson(jsonObject2);

                // The fetch is skipped once a non-null account is stored. If no account can be
                // chosen, the fetch repeats for every entry.
                if (AppSession.utilityAccount == null) {
                    // load the stored accounts on a separate thread and pick the default one
                    Object result = new ArrayList<>();
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(AccountFetcher.INSTANCE);
                    // shutdown right after submit still lets the submitted task run, and the
                    // thread ends afterwards. future.get then blocks this thread until the fetch
                    // finishes.
                    service.shutdown();
                    try {
                        // If the wait is interrupted or the task fails, the error is logged and
                        // result stays the empty list. No account is chosen, and the session field
                        // stays null.
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    accounts = (ArrayList<UtilityAccount>) result;
                    UtilityAccount accountData = null;
                    int index;
                    for (index = 0; index < accounts.size(); ++index) {
                        if (Boolean.valueOf(accounts.get(index).isDefault()).equals(true)) {
                            accountData = accounts.get(index);
                            break;
                        }
                    }
                    // index equals the size only when the loop ran to the end without a break,
                    // meaning no account is default. For example, with three accounts and none
                    // default, index is 3 and accounts.get(0) is used. An empty list gives null.
                    if (index == accounts.size()) {
                        accountData = accounts.size() > 0 ? accounts.get(0) : null;
                    }
                    AppSession.utilityAccount = accountData;
                }
                UtilityAccount account = AppSession.utilityAccount;
                String ns = null;
                if (account != null) {
                    ns = account.getAccountNumber();
                }
                // With no session account, ns is null and this throws. The outer catch turns that
                // into the service-unavailable result before getCustomerNumber could be reached on
                // a null account.
                Objects.requireNonNull(ns);
                if (Objects.equals(ns, accountNumber.accountNumber) &&
                        account.getCustomerNumber().equals(accountNumber.customerNumber)) {
                    desiredInfo = accountNumber;
                }
            }

            // parse Security question data
            ArrayList<SecurityQuestion> mainList = new ArrayList<>();
            JsonArray jArraySecurityQuestionMaster = jsonObject.optJSONArray("ListAccountQuestionMaster");
            // An absent question list leaves mainList empty and does not cause a Failure.
            if (jArraySecurityQuestionMaster != null) {
                mainList.addAll(SecurityQuestion.CREATOR.parseList(jArraySecurityQuestionMaster));
            }

            // create AppData for GetUserDetailById request
            apiResult = desiredInfo != null ? new ApiResult.Success<>(
                    new ProfileData(desiredInfo, mainList)) :
                    new ApiResult.Failure("Account data not available.", "");

        } catch (Exception e) {
            apiResult = androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, " +
                    "please try again later.", "");
        }
        return apiResult;
    }
}
