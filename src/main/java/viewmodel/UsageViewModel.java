/*
 * Fetches the selected account's meters through a lazily built UsageRepository and publishes the
 * parsed replies by tag. The meter list goes to meterListLiveData and a meter's usage to
 * usageLiveData. A failure of either request is reported on errorLiveData.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;

import account.AccountViewModel;
import app.events.ActionEvent;
import com.pelnelio.scm.module.usage.model.UsageMeterData;
import kotlin.Lazy;
import kotlin.LazyKt;
import model.UsageData;
import network.ApiClient;
import result.ApiResult;
import utils.AccountData;

/**
 * Usage: the meters of the selected account (GET_USAGE_METER) and a meter's usage (IL-CX_057,
 * which the usage screen sends through usageRepository).
 */
public final class UsageViewModel extends AccountViewModel {

    public static final String METERS_URL = "https://usage-api.example/cisapi/api/v1/GetUsageMeters";

    /**
     * The repository is built on the first getUsageRepository call, with this view model as its
     * callback.
     */
    public final Lazy<UsageRepository> repository = LazyKt.lazy(() -> new UsageRepository(this));

    public final MutableLiveData<ArrayList<UsageMeterData>> meterListLiveData = new MutableLiveData<>();
    public final MutableLiveData<UsageData> usageLiveData = new MutableLiveData<>();

    public UsageRepository getUsageRepository() {
        return repository.getValue();
    }

    /** Reads the meters of the selected linked account. */
    public void getUsageMeters() {
        HashMap<String, Object> params = new HashMap<>();
        // The selected id is read at call time, so calling again after the selection changes
        // fetches the new account's meters.
        params.put("CustomerAccountId", AccountData.selectedAccountId());
        ApiClient.get(getUsageRepository(), METERS_URL, "GET_USAGE_METER", params, false, false, 0, null, false, 248, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(String tag, ApiResult<?> result) {
        // A null tag becomes "", which matches neither branch, so a success with an unknown tag is
        // ignored.
        String requestTag = tag != null ? tag : "";
        if (result instanceof ApiResult.Success) {
            Object data = ((ApiResult.Success<?>) result).data;
            if ("GET_USAGE_METER".equals(requestTag)) {
                meterListLiveData.setValue((ArrayList<UsageMeterData>) data);
            } else if ("IL-CX_057".equals(requestTag)) {
                usageLiveData.setValue((UsageData) data);
            }
        } else if (result instanceof ApiResult.Failure) {
            ApiResult.Failure<?> failure = (ApiResult.Failure<?>) result;
            // The event carries the non-null requestTag and no cause.
            errorLiveData.setValue(new ActionEvent(requestTag, failure.message, failure.statusCode, failure.errorCode, null));
        }
    }
}
