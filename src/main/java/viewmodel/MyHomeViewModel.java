/*
 * Receives the home report replies that the lazily built ApiRequestState sends back, with this
 * view model as its callback. A success carrying a Report is split in two: the list of
 * efficiencies goes to reportData and the detail goes to reportDetailData. A failure becomes an
 * ActionEvent on errorData.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import account.AccountViewModel;
import app.events.ActionEvent;
import energysaving.Efficiency;
import kotlin.Lazy;
import kotlin.LazyKt;
import myhomedata.ReportTypeHolder;
import repository.ApiRequestState;
import result.ApiResult;

/**
 * The home energy report: the saving tips and programmes that fit the home (reportData) and the
 * report's detail (reportDetailData); failures go to errorData.
 */
public final class MyHomeViewModel extends AccountViewModel {
    public final Lazy<ApiRequestState> repository = LazyKt.lazy(() -> new ApiRequestState(this));
    public final MutableLiveData<ArrayList<Efficiency>> reportData = new MutableLiveData<>();
    public final MutableLiveData<ReportTypeHolder> reportDetailData = new MutableLiveData<>();

    @Override
    public void onResult(String tag, ApiResult<?> result) {
        if (result instanceof ApiResult.Success) {
            Object data = ((ApiResult.Success<?>) result).data;
            // The tag is not read. A success whose data is not a Report changes nothing.
            if (data instanceof ApiRequestState.Report) {
                ApiRequestState.Report report = (ApiRequestState.Report) data;
                // The list is set before the detail. LiveData's setValue sends the value to active
                // observers at once, so a reportData observer runs while reportDetailData still
                // holds its earlier value.
                reportData.setValue(report.efficiencies);
                reportDetailData.setValue(report.detail);
            }
        } else if (result instanceof ApiResult.Failure) {
            ApiResult.Failure<?> failure = (ApiResult.Failure<?>) result;
            // The event keeps the failure's message, status code, error code and cause, so an
            // observer can tell failures apart by tag or code.
            errorData.setValue(new ActionEvent(tag, failure.message, failure.statusCode, failure.errorCode, failure.cause));
        }
    }
}
