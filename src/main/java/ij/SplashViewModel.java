package ij;

import androidx.lifecycle.MutableLiveData;

import java.util.Arrays;
import java.util.LinkedHashSet;

import api.ApiRequestManager;
import app.account.BaseViewModel;
import app.events.ActionEvent;
import kotlin.Lazy;
import kotlin.LazyKt;
import result.ApiResult;

/**
 * The splash screen's start-up steps. Each step has an id ("3" URLs, "1" maintenance, "4" hide/show
 * flags, "6" validation settings, "8" labels) and stays enabled until its reply arrives, so the
 * splash sends each one once, in its order, and then opens sign-in. Successful replies go to one
 * LiveData per request; failures go to {@link #liveData} as ActionEvents.
 */
public final class SplashViewModel extends BaseViewModel {

    public final Lazy<ApiRequestManager> requestManager = LazyKt.lazy(() -> new ApiRequestManager(this));

    /** Service error texts (GET_API_ERROR_MESSAGES). */
    public final MutableLiveData<Object> message = new MutableLiveData<>();
    /** Labels (GET_MULTILINGUAL_TAG). */
    public final MutableLiveData<Object> messageStatus = new MutableLiveData<>();
    /** Web URLs and time zone (GET_ALL_URL_TAG). */
    public final MutableLiveData<Object> config = new MutableLiveData<>();
    /** Module hide/show flags (GET_HIDE_SHOW_TAG). */
    public final MutableLiveData<Object> configStatus = new MutableLiveData<>();
    /** Validation settings (MOBILE_VALIDATION_TAG). */
    public final MutableLiveData<Object> version = new MutableLiveData<>();
    /** The user id (USERLOGIN_GETID). */
    public final MutableLiveData<Object> versionStatus = new MutableLiveData<>();
    /** Maintenance status (GET_MAINTENANCE_TAG). */
    public final MutableLiveData<Object> maintenance = new MutableLiveData<>();
    /** Banners (GET_BANNER_MESSAGE). */
    public final MutableLiveData<Object> maintenanceStatus = new MutableLiveData<>();
    /** Start-up data statuses (GET_MASTER_URL_TAG). */
    public final MutableLiveData<Object> maintenanceInfo = new MutableLiveData<>();

    private final LinkedHashSet<String> pendingSteps = new LinkedHashSet<>(Arrays.asList("3", "1", "4", "6", "8"));

    public ApiRequestManager getRequestManager() {
        return requestManager.getValue();
    }

    /** Whether the start-up step with this id still has to run. */
    public boolean isEnabled(String stepId) {
        return pendingSteps.contains(stepId);
    }

    private static String stepOf(String tag) {
        switch (tag) {
            case "GET_ALL_URL_TAG":
                return "3";
            case "GET_MAINTENANCE_TAG":
                return "1";
            case "GET_HIDE_SHOW_TAG":
                return "4";
            case "MOBILE_VALIDATION_TAG":
                return "6";
            case "GET_MULTILINGUAL_TAG":
                return "8";
            default:
                return null;
        }
    }

    @Override
    public void onResult(String tag, ApiResult<?> result) {
        String requestTag = tag != null ? tag : "";
        String step = stepOf(requestTag);
        if (step != null) {
            pendingSteps.remove(step);
        }
        if (result instanceof ApiResult.Success) {
            Object data = ((ApiResult.Success<?>) result).data;
            switch (requestTag) {
                case "GET_API_ERROR_MESSAGES":
                    message.setValue(data);
                    break;
                case "GET_MULTILINGUAL_TAG":
                    messageStatus.setValue(data);
                    break;
                case "GET_ALL_URL_TAG":
                    config.setValue(data);
                    break;
                case "GET_HIDE_SHOW_TAG":
                    configStatus.setValue(data);
                    break;
                case "MOBILE_VALIDATION_TAG":
                    version.setValue(data);
                    break;
                case "USERLOGIN_GETID":
                    versionStatus.setValue(data);
                    break;
                case "GET_MAINTENANCE_TAG":
                    maintenance.setValue(data);
                    break;
                case "GET_BANNER_MESSAGE":
                    maintenanceStatus.setValue(data);
                    break;
                case "GET_MASTER_URL_TAG":
                    maintenanceInfo.setValue(data);
                    break;
                default:
                    break;
            }
        } else if (result instanceof ApiResult.Failure) {
            ApiResult.Failure<?> failure = (ApiResult.Failure<?>) result;
            liveData.setValue(new ActionEvent(requestTag, failure.message, failure.statusCode, failure.errorCode, null));
        }
    }
}
