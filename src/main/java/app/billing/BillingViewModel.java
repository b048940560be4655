/*
 * Sends a billing query to the server and routes the server's replies into observable fields.
 * submitQuery collects the account number, user id and language, adds the form's subject, comments
 * and attachment, and sends the map under the tag BILLING_QUERIES. The reply comes back through
 * onResult, which uses the tag to choose queryResult or uploadResult for a success and posts any
 * failure to errorEvent.
 */
package app.billing;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import account.AccountViewModel;
import app.billing3.PaymentRepository;
import app.events.ActionEvent;
import app.notifications.NotificationAttachmentUploader;
import kotlin.Lazy;
import kotlin.LazyKt;
import network.ApiClient;
import result.ApiResult;
import utils.AccountManager;

/**
 * Billing query screen: sends the query (BILLING_QUERIES) and uploads its attachment
 * (UPLOAD_ATTACHMENT).
 */
public final class BillingViewModel extends AccountViewModel {
    /** The server's reply message to a submitted query. */
    public final MutableLiveData<String> queryResult = new MutableLiveData<>();
    /** The uploaded attachment's reply (its stored path). */
    public final MutableLiveData<String> uploadResult = new MutableLiveData<>();

    /**
     * Created on the first getValue call, so no repository exists until a query is sent.
     */
    public final Lazy<PaymentRepository> repository = LazyKt.lazy(() -> new PaymentRepository(this));
    public final Lazy<NotificationAttachmentUploader> uploader = LazyKt.lazy(() -> new NotificationAttachmentUploader(this));

    public final void submitQuery(String subject, String comments, String attachmentName, String attachmentXml) {
        AccountManager.AccountRepository accounts = AccountManager.INSTANCE;
        HashMap<String, Object> params = new HashMap<>();
        // With no utility account, both AccountNumber and UserID go out as empty strings rather
        // than null, and the request is still sent.
        params.put("AccountNumber", accounts.getUtilityAccount() != null ? accounts.getUtilityAccount().getAccountNumber() : "");
        params.put("UserID", accounts.getUtilityAccount() != null ? accounts.getUtilityAccount().getUserId() : "");
        params.put("LanguageCode", accounts.getLanguageCode());
        params.put("Subject", subject);
        params.put("Comments", comments);
        params.put("AttachmentName", attachmentName);
        params.put("AttachmentXml", attachmentXml);
        // The tag passed here is the one onResult compares against to tell a query reply from an
        // upload reply.
        ApiClient.makeRequest(repository.getValue(), "Billing/SetBillingQuery", "BILLING_QUERIES", params, null, null,
                false, false, 0, null, false, 1016, null);
    }

    @Override
    public void onResult(String tag, ApiResult<?> result) {
        // A result that is neither Success nor Failure changes nothing.
        if (result instanceof ApiResult.Success) {
            Object data = ((ApiResult.Success<?>) result).data;
            if ("BILLING_QUERIES".equals(tag)) {
                queryResult.setValue(String.valueOf(data));
            } else if ("UPLOAD_ATTACHMENT".equals(tag)) {
                uploadResult.setValue(String.valueOf(data));
            }
        } else if (result instanceof ApiResult.Failure) {
            ApiResult.Failure<?> failure = (ApiResult.Failure<?>) result;
            // Failures are not split by tag, so a failed query and a failed upload reach the same
            // errorEvent; the tag inside the event tells them apart.
            errorEvent.setValue(new ActionEvent(tag, failure.message, failure.statusCode, failure.errorCode, null));
        }
    }
}
