package loginvm;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import account.AccountViewModel;
import api.ApiRequestManager;
import app.account.UtilityAccount;
import app.events.ActionEvent;
import app.maintenance.MaintenanceResponse;
import app.profile.UserProfile;
import json.JsonObject;
import kotlin.Lazy;
import kotlin.LazyKt;
import loginrepo.RequestContext;
import network.ApiClient;
import result.ApiResult;

/**
 * The sign-in screens' view model: the maintenance check, the public IP, login (IL-CX_022), the
 * user's profile (IL-CX_023), the user's accounts (GET_ACCOUNT_ADDRESS_TAG) and forgot username
 * (IL-CX_026). Each reply goes to its own LiveData; failures go to the error LiveData.
 */
public final class LoginViewModel extends AccountViewModel {

    /** The start-up requests (the maintenance check), under both names the screens use. */
    public final Lazy<ApiRequestManager> apiRequests = LazyKt.lazy(() -> new ApiRequestManager(this));
    public final Lazy<ApiRequestManager> apiRequestManagerLazy = apiRequests;

    public final Lazy<RequestContext> requestContext = LazyKt.lazy(() -> new RequestContext(this));

    /** The maintenance status; also observed as signInResult. */
    public final MutableLiveData<MaintenanceResponse> maintenanceLiveData = new MutableLiveData<>();
    public final MutableLiveData<MaintenanceResponse> signInResult = maintenanceLiveData;

    public final MutableLiveData<String> ipResultLiveData = new MutableLiveData<>();
    /** The login token. */
    public final MutableLiveData<String> loginResultLiveData = new MutableLiveData<>();
    public final MutableLiveData<UserProfile> accountMeLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> validateLoginLiveData = new MutableLiveData<>();
    /** The user's utility accounts, to keep (also observed as loginLiveData). */
    public final MutableLiveData<ArrayList<UtilityAccount>> accountInfoLiveData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<UtilityAccount>> loginLiveData = accountInfoLiveData;
    /** The user's utility accounts, once kept: sign-in is complete. */
    public final MutableLiveData<ArrayList<UtilityAccount>> accountAddressLiveData = new MutableLiveData<>();
    /** Whether the forgot-username request went through. */
    public final MutableLiveData<Boolean> outage = new MutableLiveData<>();
    /** Whether the password reset went through. */
    public final MutableLiveData<Boolean> passwordReset = new MutableLiveData<>();

    public RequestContext getRequestContext() {
        return requestContext.getValue();
    }

    /** Forgot username (IL-CX_026): the body names the ldc and the email addresses to look up. */
    public void submitRequest(JsonObject body) {
        ApiClient.post(getRequestContext(), "https://utility-api.example/cisapi/api/v1/forgotusername", "IL-CX_026",
                body.values, null, null, false, false, 0, null, false, 1016, null);
    }

    /** Forgot password: the body names the ldc and the e-mail of the sign-in. */
    public void resetPassword(JsonObject body) {
        ApiClient.post(getRequestContext(), "https://utility-api.example/cisapi/api/v1/forgotpassword", "FORGOT_PASSWORD",
                body.values, null, null, false, false, 0, null, false, 1016, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(String tag, ApiResult<?> result) {
        String requestTag = tag != null ? tag : "";
        if (result instanceof ApiResult.Success) {
            Object data = ((ApiResult.Success<?>) result).data;
            switch (requestTag) {
                case "GET_MAINTENANCE_TAG":
                    maintenanceLiveData.setValue((MaintenanceResponse) data);
                    return;
                case "IPIFY_TAG":
                    ipResultLiveData.setValue((String) data);
                    return;
                case "IL-CX_022":
                    loginResultLiveData.setValue((String) data);
                    return;
                case "IL-CX_023":
                    accountMeLiveData.setValue((UserProfile) data);
                    return;
                case "LOGIN_AUTH_TAG":
                    validateLoginLiveData.setValue((String) data);
                    return;
                case "GET_ACCOUNT_ADDRESS_TAG":
                    accountInfoLiveData.setValue((ArrayList<UtilityAccount>) data);
                    accountAddressLiveData.setValue((ArrayList<UtilityAccount>) data);
                    return;
                case "IL-CX_026":
                    outage.setValue(Boolean.TRUE);
                    return;
                case "FORGOT_PASSWORD":
                    passwordReset.setValue(Boolean.TRUE);
                    return;
                default:
                    break;
            }
        } else if (result instanceof ApiResult.Failure && isLoginTag(requestTag)) {
            ApiResult.Failure<?> failure = (ApiResult.Failure<?>) result;
            errorLiveData.setValue(new ActionEvent(requestTag, failure.message, failure.statusCode, failure.errorCode, null));
            return;
        }
        super.onResult(tag, result);
    }

    private static boolean isLoginTag(String tag) {
        switch (tag) {
            case "GET_MAINTENANCE_TAG":
            case "IPIFY_TAG":
            case "IL-CX_022":
            case "IL-CX_023":
            case "LOGIN_AUTH_TAG":
            case "GET_ACCOUNT_ADDRESS_TAG":
            case "IL-CX_026":
            case "FORGOT_PASSWORD":
                return true;
            default:
                return false;
        }
    }
}
