/*
 * Holds a dynamic form's state for the screen and asks the server for it through a
 * GarvaVioRepository that reports back to this object. loadTemplate, loadSavedValues, save and
 * submit each send one request under a tag. onResult then routes the parsed result to the LiveData
 * for that tag. The casts in onResult depend on the repository's parser producing, for each tag,
 * the type cast to here. Any failure, whatever its tag, is published on errorLiveData.
 */
package garvavio;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import account.AccountViewModel;
import app.events.ActionEvent;
import energysaving.FieldValue;
import network.ApiClient;
import result.ApiResult;
import utils.AccountManager;

/**
 * The data of a dynamic form: its fields, the values of a saved draft, and the outcome of saving
 * or submitting it. Failures go to errorLiveData.
 */
public final class GarvaVioViewModel extends AccountViewModel {
    /**
     * The repository is given this view model as its callback, so every response comes back
     * through onResult below.
     */
    public final GarvaVioRepository repository = new GarvaVioRepository(this);
    public final MutableLiveData<ArrayList<GarvaVioFieldData>> templateData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<FieldValue>> savedValues = new MutableLiveData<>();
    public final MutableLiveData<String> saveResult = new MutableLiveData<>();
    public final MutableLiveData<SubmitResult> submitResult = new MutableLiveData<>();

    /**
     * Starts from the shared request parameters and adds the four form keys. If the shared map
     * already holds one of these keys, put replaces its value.
     */
    private HashMap<String, Object> formParams(String formName, String category, String programId, String contextId) {
        HashMap<String, Object> params = AccountManager.commonRequestParams();
        params.put("FormName", formName);
        params.put("Category", category);
        params.put("ProgramId", programId);
        params.put("ContextId", contextId);
        return params;
    }

    /**
     * The tag passed here must match the case in the parser and in onResult, or the response falls
     * into their default branches.
     */
    public void loadTemplate(String formName, String category, String programId, String contextId) {
        ApiClient.request$default(repository, "SmartForm/GetFormTemplate", "GET_TEMPLATE_RESPONSE",
                formParams(formName, category, programId, contextId), null, null, false, false, 0, null, false, 1016, null);
    }

    /**
     * The draft is picked out by SavedFormId alone; the form-naming parameters are not sent.
     */
    public void loadSavedValues(String savedFormId) {
        HashMap<String, Object> params = AccountManager.commonRequestParams();
        params.put("SavedFormId", savedFormId);
        ApiClient.request$default(repository, "SmartForm/GetSavedFormValues", "GET_SAVED_FORM_VALUES",
                params, null, null, false, false, 0, null, false, 1016, null);
    }

    public void save(String formName, String category, String programId, String contextId, Map<String, String> values) {
        HashMap<String, Object> params = formParams(formName, category, programId, contextId);
        // The values are copied into a new map, so changes the caller makes to its map after this
        // call do not alter the request.
        params.put("Values", new HashMap<>(values));
        ApiClient.request$default(repository, "SmartForm/SaveForm", "SAVE_DYNAMIC_FORM",
                params, null, null, false, false, 0, null, false, 1016, null);
    }

    /**
     * Builds the same parameters as save; only the endpoint and the tag differ, and those decide
     * which LiveData the answer reaches.
     */
    public void submit(String formName, String category, String programId, String contextId, Map<String, String> values) {
        HashMap<String, Object> params = formParams(formName, category, programId, contextId);
        params.put("Values", new HashMap<>(values));
        ApiClient.request$default(repository, "SmartForm/SubmitForm", "SUBMIT_DYNAMIC_FORM",
                params, null, null, false, false, 0, null, false, 1016, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(String tag, ApiResult<?> result) {
        // A switch on a null String throws NullPointerException, so a null tag is mapped to "" and
        // lands in the default branch. The error event below still gets the original tag.
        String requestTag = tag != null ? tag : "";
        // setValue may only be called on the main thread, so onResult must run there. A Success
        // under an unknown tag is dropped without any event.
        if (result instanceof ApiResult.Success) {
            Object data = ((ApiResult.Success<?>) result).data;
            switch (requestTag) {
                case "GET_TEMPLATE_RESPONSE":
                    templateData.setValue((ArrayList<GarvaVioFieldData>) data);
                    break;
                case "GET_SAVED_FORM_VALUES":
                    savedValues.setValue((ArrayList<FieldValue>) data);
                    break;
                case "SAVE_DYNAMIC_FORM":
                    saveResult.setValue((String) data);
                    break;
                case "SUBMIT_DYNAMIC_FORM":
                    submitResult.setValue((SubmitResult) data);
                    break;
                default:
                    break;
            }
        } else if (result instanceof ApiResult.Failure) {
            ApiResult.Failure<?> failure = (ApiResult.Failure<?>) result;
            // Every Failure, whichever request it came from, becomes one ActionEvent on
            // errorLiveData that carries the tag, so observers must check the tag themselves.
            errorLiveData.setValue(new ActionEvent(tag, failure.message, failure.statusCode, failure.errorCode, failure.cause));
        }
    }
}
