/*
 * Sends a file as a multipart upload for notification attachments; its responses are parsed by a
 * NotificationResponseHandler obtained through a lazy value. uploadAttachment builds the form
 * fields from the file name and looks up the account number. It does this by running
 * CustomerInfoTask on a worker thread and blocking for the result. It then posts through
 * ApiClient.postMultipart with the caller's request tag.
 */
package app.notifications;

import billing.AccountInfo;
import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.Lazy;
import tasks.CustomerInfoTask;
import utils.AccountManager;
import parser.ApiResponseParser;
import network.ApiClient;
import app.util.Preconditions;
import session.AppSession;
import logging.ErrorLogger;
import callback.ApiCallback;

public final class NotificationAttachmentUploader extends ApiClient {
    /**
     * Lazy holder built from ResponseHandlerFactory. The handler is created on the first
     * getHandler call and the same instance is returned afterwards.
     */
    public final Lazy handler$delegate;

    public NotificationAttachmentUploader(ApiCallback callback) {
        super(callback);
        Preconditions.checkNotNullParameter(callback, "callback");
        this.handler$delegate = AppSession.lazy(ResponseHandlerFactory.INSTANCE);
    }

    @Override
    public ApiResponseParser getHandler() {
        Lazy handlerLazy = this.handler$delegate;
        return (ApiResponseParser) handlerLazy.getValue();
    }

    /**
     * Sends the file under the form key attachment. q carries the file name encoded with the fixed
     * context Notification, and EncType is A.
     */
    public final void uploadAttachment(String requestTag, File file) {
        HashMap params = new HashMap();
        AccountManager.Companion companion = AccountManager.Companion;
        String name = file.getName();
        Preconditions.checkNotNullExpressionValue(name, "file.name");
        String encodeValue = companion.encodeValue(name, "Notification");
        params.put("q", encodeValue);
        params.put("EncType", "A");
        HashMap files = new HashMap();
        files.put("attachment", file);

        AccountInfo info = null;
        String accountNumber;
        // Fetch the account info synchronously on a worker thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // future.get blocks the calling thread until the lookup finishes. Calling shutdown right
        // after submit does not cancel the task; it only lets the executor's thread end once the
        // task completes.
        Future future = executor.submit(new CustomerInfoTask(0));
        executor.shutdown();
        try {
            info = (AccountInfo) future.get();
        } catch (InterruptedException | ExecutionException exception) {
            // Re-setting the interrupt flag keeps the interruption visible to code further up the
            // stack. Both kinds of failure are logged and leave info null.
            if (exception instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            ErrorLogger.log(exception);
        }

        if (info != null) {
            accountNumber = info.getAccountNumber();
        } else {
            // Without account info the upload still goes out, with an empty account number.
            accountNumber = "";
        }

        ApiClient.postMultipart(this, accountNumber, requestTag, null, params, files, false, false, 0, null, false, 996, null);

    }

}
