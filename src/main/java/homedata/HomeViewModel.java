/*
 * Turns the home screen's request replies into LiveData: a successful GET_CURRENT_BILL reply
 * becomes profileResult, and a failure for any tag becomes an ActionEvent on the inherited
 * errorEvent.
 */
package homedata;

import androidx.lifecycle.MutableLiveData;

import account.AccountViewModel;
import app.billing3.BillDetails;
import app.events.ActionEvent;
import result.ApiResult;

/**
 * Home dashboard data: the current bill's details (GET_CURRENT_BILL).
 */
public final class HomeViewModel extends AccountViewModel {
    public final MutableLiveData<BillDetails> profileResult = new MutableLiveData<>();

    @Override
    public void onResult(String tag, ApiResult<?> result) {
        if (result instanceof ApiResult.Success) {
            if ("GET_CURRENT_BILL".equals(tag)) {
                // The data is cast to BillDetails, so a reply of another type for this tag throws
                // ClassCastException; successes for other tags are dropped.
                profileResult.setValue((BillDetails) ((ApiResult.Success<?>) result).data);
            }
        } else if (result instanceof ApiResult.Failure) {
            ApiResult.Failure<?> failure = (ApiResult.Failure<?>) result;
            errorEvent.setValue(new ActionEvent(tag, failure.message, failure.statusCode, failure.errorCode, null));
        }
    }
}
