package settings;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;

import account.AccountViewModel;
import app.alerts.model.NotificationPrefs;
import app.alerts.model.TimeZoneInfo;
import app.events.ActionEvent;
import com.pelnelio.scm.module.outage.model.AlertsData;
import kotlin.Lazy;
import kotlin.LazyKt;
import network.ApiClient;
import result.ApiResult;

/**
 * Notification preferences: the device's push token (registered on the dashboard), an account's
 * alerts per category, their update (IL-CX_082), quiet hours (UPDATE_PREFERENCE) and the time
 * zones to choose from (GET_TIMEZONES).
 */
public final class PreferenceViewModel extends AccountViewModel {

    public static final String ALERTS_URL = "https://utility-api.example/cisapi/api/v1/GetAlerts";

    public final Lazy<PreferenceRepository> repository = LazyKt.lazy(() -> new PreferenceRepository(this));

    /** An account's alerts for a category, under both names the screens use. */
    public final MutableLiveData<AlertsData> preferencesData = new MutableLiveData<>();
    public final MutableLiveData<AlertsData> preferencesResponse = preferencesData;
    /** The account's notification preferences. */
    public final MutableLiveData<NotificationPrefs> optionsData = new MutableLiveData<>();
    /** Whether the alerts update went through. */
    public final MutableLiveData<Boolean> statusData = new MutableLiveData<>();
    /** Whether the quiet hours update went through. */
    public final MutableLiveData<Boolean> preferenceUpdated = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<TimeZoneInfo>> timeZonesLoaded = new MutableLiveData<>();

    public PreferenceRepository getRepository() {
        return repository.getValue();
    }

    public PreferenceRepository getApiClient() {
        return getRepository();
    }

    /** Registers the device's push token for the account. */
    public void registerToken(String token, String customerAccountId, String userName, String customerNumber) {
        sendToken("api/CspPreference/RegisterToken", "REGISTER_TOKEN", token, customerAccountId, userName, customerNumber);
    }

    /** Updates the account's push token (notifications turned off on the device). */
    public void updateToken(String token, String customerAccountId, String userName, String customerNumber) {
        sendToken("api/CspPreference/UpdateToken", "UPDATE_TOKEN", token, customerAccountId, userName, customerNumber);
    }

    private void sendToken(String url, String tag, String token, String customerAccountId, String userName, String customerNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("DeviceToken", token != null ? token : "");
        params.put("CustomerAccountId", customerAccountId != null ? customerAccountId : "");
        params.put("UserName", userName != null ? userName : "");
        params.put("CustomerNumber", customerNumber != null ? customerNumber : "");
        params.put("Platform", "Android");
        ApiClient.post(getRepository(), url, tag, params, null, null, false, false, 0, null, false, 1016, null);
    }

    /** The account's alerts for a category ("Power", "Billing", ...). */
    public void loadPreferences(String customerAccountId, String category) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("CustomerAccountId", customerAccountId);
        params.put("AlertCategory", category);
        ApiClient.get(getRepository(), ALERTS_URL, "GET_ALERTS", params, false, false, 0, null, false, 248, null);
    }

    public void fetchPreferences(String customerAccountId, String category) {
        loadPreferences(customerAccountId, category);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(String tag, ApiResult<?> result) {
        String requestTag = tag != null ? tag : "";
        if (result instanceof ApiResult.Success) {
            Object data = ((ApiResult.Success<?>) result).data;
            switch (requestTag) {
                case "GET_ALERTS":
                    preferencesData.setValue((AlertsData) data);
                    break;
                case "IL-CX_082":
                    statusData.setValue(Boolean.TRUE);
                    break;
                case "UPDATE_PREFERENCE":
                    preferenceUpdated.setValue(Boolean.TRUE);
                    break;
                case "GET_TIMEZONES":
                    timeZonesLoaded.setValue((ArrayList<TimeZoneInfo>) data);
                    break;
                default:
                    break;
            }
        } else if (result instanceof ApiResult.Failure && !requestTag.endsWith("_TOKEN")) {
            ApiResult.Failure<?> failure = (ApiResult.Failure<?>) result;
            errorData.setValue(new ActionEvent(requestTag, failure.message, failure.statusCode, failure.errorCode, null));
        }
    }
}
