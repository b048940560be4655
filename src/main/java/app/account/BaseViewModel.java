package app.account;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.events.ActionEvent;
import callback.ApiCallback;
import result.ApiResult;

/**
 * Base of the view models that send requests: it receives each result (ApiCallback) and holds the
 * one LiveData through which a view model reports a failed request (an ActionEvent) to its screen.
 * Screens and view models use that LiveData under several names; they are all the same object.
 * A view model handles results in onResult, onResponse or handleApiResult.
 */
public abstract class BaseViewModel extends ViewModel implements ApiCallback {

    public final MutableLiveData<ActionEvent> actionEvent = new MutableLiveData<>();
    public final MutableLiveData<ActionEvent> actionEvents = actionEvent;
    public final MutableLiveData<ActionEvent> events = actionEvent;
    public final MutableLiveData<ActionEvent> liveData = actionEvent;
    public final MutableLiveData<ActionEvent> errorEvent = actionEvent;
    public final MutableLiveData<ActionEvent> errorLiveData = actionEvent;
    public final MutableLiveData<ActionEvent> errorData = actionEvent;
    public final MutableLiveData<ActionEvent> errorResult = actionEvent;
    public final MutableLiveData<ActionEvent> errorMessage = actionEvent;
    public final MutableLiveData<ActionEvent> accountState = actionEvent;
    public final MutableLiveData<ActionEvent> accountStatus = actionEvent;
    public final MutableLiveData<ActionEvent> accountStatusLiveData = actionEvent;
    public final MutableLiveData<ActionEvent> accountLiveData = actionEvent;
    public final MutableLiveData<ActionEvent> accountData = actionEvent;
    public final MutableLiveData<ActionEvent> accountResult = actionEvent;
    public final MutableLiveData<ActionEvent> accounts = actionEvent;
    public final MutableLiveData<ActionEvent> accountListLiveData = actionEvent;
    public final MutableLiveData<ActionEvent> signInState = actionEvent;
    public final MutableLiveData<ActionEvent> syncData = actionEvent;
    public final MutableLiveData<ActionEvent> refreshEvents = actionEvent;
    public final MutableLiveData<ActionEvent> refreshEvent = actionEvent;
    public final MutableLiveData<ActionEvent> resultLiveData = actionEvent;
    public final MutableLiveData<ActionEvent> errors = actionEvent;
    public final MutableLiveData<ActionEvent> accountEvents = actionEvent;
    public final MutableLiveData<ActionEvent> updatePaymentPlanUseCaseLiveData = actionEvent;

    @Override
    public void onResult(String tag, ApiResult<?> result) {
        onResponse(tag, result);
    }

    public void onResponse(String tag, ApiResult<?> result) {
        handleApiResult(tag, result);
    }

    public void handleApiResult(String tag, ApiResult<?> result) {
    }

    /** Messages a view model publishes besides its failures; none by default. */
    public LiveData<?> getMessages() {
        return null;
    }
}
