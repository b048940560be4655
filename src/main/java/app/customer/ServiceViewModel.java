/*
 * Sends the service-request calls through ApiClient using the lazily built ServiceRepository, then
 * routes each reply by its request tag. fetchServiceRequests, searchSavedForms, deleteSavedForm
 * and loadTrackRequests each send the account fields built by accountParams. onResponse puts a
 * success into the LiveData for its tag and turns a failure into an ActionEvent on actionEvent.
 * searchRequest is another name for searchSavedForms.
 */
package app.customer;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import app.account.BaseViewModel;
import app.account.UtilityAccount;
import app.events.ActionEvent;
import app.model.TrackRequestResponse;
import app.repository.ServiceRepository;
import models.ServiceRequestList;
import network.ApiClient;
import result.ApiResult;
import session.AppSession;
import utils.AccountManager;

/**
 * The user's service requests: the saved (draft) forms, deleting one, and the submitted requests
 * with their details. callFor picks the kind: 1 service requests, 2 Connect-Me.
 */
public final class ServiceViewModel extends account.AccountViewModel {
    /**
     * Built on the first getRepository call, which hands this view model to the repository.
     */
    public final kotlin.Lazy<ServiceRepository> repository = AppSession.lazyOf(() -> new ServiceRepository(this));
    /** The saved forms of the kind asked for. */
    public final MutableLiveData<ServiceRequestList> serviceRequests = new MutableLiveData<>();
    /** The saved forms matching a search. */
    public final MutableLiveData<ServiceRequestList> savedForms = new MutableLiveData<>();
    /** The server's reply once a saved form was deleted. */
    public final MutableLiveData<String> screenState = new MutableLiveData<>();
    /**
     * Holds the parsed form of a SERVICE_TRCKING_TAG reply, made by TrackRequestResponse.fromJson
     * from the reply as text.
     */
    public final MutableLiveData<TrackRequestResponse> trackRequestsData = new MutableLiveData<>();
    /** The message body of one request (SERVICE_TRACKING_DETAILS_TAG), as sent. */
    public final MutableLiveData<String> trackDetailsData = new MutableLiveData<>();

    private boolean searching;

    public final ServiceRepository getRepository() {
        return repository.getValue();
    }

    /**
     * Uses the same endpoint as searchSavedForms. Only the tag and SearchText differ, which lets
     * onResponse send the full list and the search results to separate LiveData.
     */
    public final void fetchServiceRequests(String callFor) {
        searching = false;
        ApiClient.request$default(getRepository(), "Service/GetSavedForms", "SERVICE_GET_SAVED_FORM_TAG",
                accountParams(callFor, ""), null, null, false, false, 0, null, false, 1016, null);
    }

    public final void searchSavedForms(String callFor, String searchText) {
        searching = true;
        ApiClient.request$default(getRepository(), "Service/GetSavedForms", "SERVICE_SEARCH_SAVED_FORM_TAG",
                accountParams(callFor, searchText), null, null, false, false, 0, null, false, 1016, null);
    }

    /** Searches the saved forms of the group for the text typed. */
    public final void searchRequest(String callFor, String searchText) {
        searchSavedForms(callFor, searchText);
    }

    public final void deleteSavedForm(String savedId) {
        // Account fields go with an empty CallFor and SearchText, and SavedID is added on top.
        HashMap<String, Object> params = accountParams("", "");
        params.put("SavedID", savedId);
        ApiClient.request$default(getRepository(), "Service/DeleteSavedForm", "DELETE_SAVED_FORMS_TAG",
                params, null, null, false, false, 0, null, false, 1016, null);
    }

    public final void loadTrackRequests(String callFor) {
        ApiClient.request$default(getRepository(), "Service/GetServiceRequests", "SERVICE_TRCKING_TAG",
                accountParams(callFor, ""), null, null, false, false, 0, null, false, 1016, null);
    }

    private static HashMap<String, Object> accountParams(String callFor, String searchText) {
        // With no utility account, each of the three account fields is sent as "0"; the language
        // code is read either way.
        AccountManager.AccountRepository accounts = AccountManager.INSTANCE;
        UtilityAccount account = accounts.getUtilityAccount();
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", account != null ? account.getUserId() : "0");
        params.put("AccountNumber", account != null ? account.getAccountNumber() : "0");
        params.put("UtilityAccountNumber", account != null ? account.getUtilityAccountNumber() : "0");
        params.put("LanguageCode", accounts.getLanguageCode());
        params.put("CallFor", callFor);
        params.put("SearchText", searchText);
        return params;
    }

    @Override
    public void onResponse(String tag, ApiResult<?> result) {
        // A result that is neither Success nor Failure is ignored, and so is a success whose tag
        // matches none of the five below.
        if (result instanceof ApiResult.Success) {
            Object data = ((ApiResult.Success<?>) result).data;
            if ("SERVICE_GET_SAVED_FORM_TAG".equals(tag)) {
                serviceRequests.setValue((ServiceRequestList) data);
            } else if ("SERVICE_SEARCH_SAVED_FORM_TAG".equals(tag)) {
                savedForms.setValue((ServiceRequestList) data);
            } else if ("DELETE_SAVED_FORMS_TAG".equals(tag)) {
                // String.valueOf turns a null reply into the text "null".
                screenState.setValue(String.valueOf(data));
            } else if ("SERVICE_TRCKING_TAG".equals(tag)) {
                trackRequestsData.setValue(TrackRequestResponse.fromJson(String.valueOf(data)));
            } else if ("SERVICE_TRACKING_DETAILS_TAG".equals(tag)) {
                trackDetailsData.setValue(String.valueOf(data));
            }
        } else if (result instanceof ApiResult.Failure) {
            ApiResult.Failure<?> failure = (ApiResult.Failure<?>) result;
            // A failed search is reported under the plain saved-forms tag, so observers of
            // actionEvent see search failures and list failures under one tag. Every other tag
            // passes through unchanged.
            String eventTag = "SERVICE_SEARCH_SAVED_FORM_TAG".equals(tag) ? "SERVICE_GET_SAVED_FORM_TAG" : tag;
            actionEvent.setValue(new ActionEvent(eventTag, failure.message, failure.statusCode, failure.errorCode, failure.cause));
        }
    }
}
