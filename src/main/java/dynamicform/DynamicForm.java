package dynamicform;

import androidx.lifecycle.LiveData;

import result.ApiResult;

/** A dynamic form's data source. */
public interface DynamicForm {
    /** Hears the replies of the form's requests, and offers the messages the form shows. */
    interface ResponseListener {
        void onResponse(String requestId, ApiResult<?> result);

        LiveData<?> getMessages();
    }
}
