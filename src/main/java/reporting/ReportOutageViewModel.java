/*
 * Loads outage data for the map and sends outage reports, then publishes each reply into a
 * LiveData chosen by the request's tag. refresh and submitReport both go through the repository
 * made on first use, and the tag given to ApiClient comes back to onResult, so the tag strings in
 * the requests must match the switch cases exactly. A successful IL-CX_081 reply fills
 * accountsResponse, which no method here requests. A failure for any tag is posted to errorData as
 * an ActionEvent.
 */
package reporting;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import account.AccountViewModel;
import app.events.ActionEvent;
import app.outagedata.OutageSummary;
import com.pelnelio.scm.module.outage.model.AccountToReportOutageData;
import com.pelnelio.scm.module.outage.model.SetOutageReportData;
import kotlin.Lazy;
import kotlin.LazyKt;
import network.ApiClient;
import reports.OutageReport;
import result.ApiResult;

/**
 * Outages: the outage map's data (GET_OUTAGES), the signed-in customer's addresses at which an
 * outage can be reported (IL-CX_081) and the report itself (IL-CX_067).
 */
public final class ReportOutageViewModel extends AccountViewModel {

    public static final String OUTAGES_URL = "https://outage-api.example/cisapi/api/v1/GetOutages";
    public static final String REPORT_URL = "https://outage-api.example/cisapi/api/v1/SetOutageReport";

    /**
     * The repository is built on the first getRepository call and is given this view model, which
     * receives its replies in onResult.
     */
    public final Lazy<OutageRepository> repository = LazyKt.lazy(() -> new OutageRepository(this));

    /** Current and planned outages for the map. */
    public final MutableLiveData<OutageSummary> outages = new MutableLiveData<>();
    /** The addresses of the signed-in customer (IL-CX_081). */
    public final MutableLiveData<AccountToReportOutageData> accountsResponse = new MutableLiveData<>();
    /** The result of a report (IL-CX_067). */
    public final MutableLiveData<SetOutageReportData> reportResult = new MutableLiveData<>();

    public OutageRepository getRepository() {
        return repository.getValue();
    }

    /** Reads the outages again. */
    public void refresh() {
        // The "GET_OUTAGES" tag is what routes the reply into outages in onResult; no parameters
        // are sent.
        ApiClient.get(getRepository(), OUTAGES_URL, "GET_OUTAGES", null, false, false, 0, null, false, 252, null);
    }

    /** Sends the report for the given account (empty when not signed in). */
    public void submitReport(OutageReport report, String accountNumber) {
        HashMap<String, Object> params = new HashMap<>();
        // A null account number is sent as an empty string, so the key is still present when
        // nobody is signed in.
        params.put("accountNumber", accountNumber != null ? accountNumber : "");
        params.put("serviceAddressId", report.serviceAddressId);
        params.put("serviceAddress", report.serviceAddress);
        params.put("lightStatus", report.lightStatus);
        params.put("severity", report.severity);
        // callMe carries isContactProvided, while contactName and contactPhone are sent whatever
        // that flag is; they are empty strings unless the form set them.
        params.put("callMe", report.isContactProvided);
        params.put("contactName", report.contactName);
        params.put("contactPhone", report.contactPhone);
        // The "IL-CX_067" tag routes the reply into reportResult.
        ApiClient.post(getRepository(), REPORT_URL, "IL-CX_067", params, null, null, false, false, 0, null, false, 1016, null);
    }

    @Override
    public void onResult(String tag, ApiResult<?> result) {
        // A switch on a null String throws NullPointerException, so null becomes "". That matches
        // no case, so its success data is dropped and its failure is reported with an empty tag.
        String requestTag = tag != null ? tag : "";
        // Each cast assumes the parser produced the type that belongs to the tag; a mismatch
        // throws ClassCastException on the calling thread.
        if (result instanceof ApiResult.Success) {
            Object data = ((ApiResult.Success<?>) result).data;
            switch (requestTag) {
                case "GET_OUTAGES":
                    outages.setValue((OutageSummary) data);
                    break;
                case "IL-CX_081":
                    accountsResponse.setValue((AccountToReportOutageData) data);
                    break;
                case "IL-CX_067":
                    reportResult.setValue((SetOutageReportData) data);
                    break;
                // Successes for tags not listed here are ignored.
                default:
                    break;
            }
        } else if (result instanceof ApiResult.Failure) {
            // Error results are also caught here, since Error extends Failure. Results that are
            // neither Success nor Failure do nothing.
            ApiResult.Failure<?> failure = (ApiResult.Failure<?>) result;
            errorData.setValue(new ActionEvent(requestTag, failure.message, failure.statusCode, failure.errorCode, null));
        }
    }
}
