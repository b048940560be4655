/*
 * Builds request parameters from the selected account and the app language, then sends them
 * through ApiClient with the repository, which is built with this view model as its callback.
 * Replies come back in onResult, which routes them by tag: GET_FOOTPRINT pages go to
 * footprintData, SEARCH_FOOTPRINT results go to searchData, and any failure goes to errorData with
 * its tag, message and status code. Screens observe the three LiveData fields for the outcomes;
 * the caller chooses page numbers and the type filter.
 */
package footprint;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.HashMap;

import app.account.UtilityAccount;
import app.events.ActionEvent;
import app.location.Place;
import app.location.PlaceGroup;
import callback.ApiCallback;
import network.ApiClient;
import result.ApiResult;
import utils.AccountManager;

/**
 * Loads the community footprint locations page by page (GET_FOOTPRINT) and searches them
 * (SEARCH_FOOTPRINT) through FootPrintServiceProvider.
 */
public final class FootPrintViewModel extends ViewModel implements ApiCallback {
    public static final int PAGE_SIZE = 20;

    public final MutableLiveData<PlaceGroup> footprintData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<Place>> searchData = new MutableLiveData<>();
    public final MutableLiveData<ActionEvent> errorData = new MutableLiveData<>();
    public final FootPrintServiceProvider repository = new FootPrintServiceProvider(this);

    /** Asks for one page (from 1) of the locations, of every type ("0") or of one type. */
    public void fetchLocations(int page, String locationTypeId) {
        HashMap<String, Object> params = accountParams();
        params.put("PageIndex", String.valueOf(page));
        params.put("PageSize", String.valueOf(PAGE_SIZE));
        params.put("LocationTypeId", locationTypeId);
        // This tag is what onResult matches to send the reply to footprintData.
        ApiClient.request$default(repository, "FootPrint/GetFootPrintLocations", "GET_FOOTPRINT", params, null, null, false, false, 0, null, false, 1016, null);
    }

    public void searchLocations(String text) {
        HashMap<String, Object> params = accountParams();
        params.put("SearchText", text);
        // A search sends no paging or type parameters, only the account, the language and the
        // text.
        ApiClient.request$default(repository, "FootPrint/SearchFootPrint", "SEARCH_FOOTPRINT", params, null, null, false, false, 0, null, false, 1016, null);
    }

    private static HashMap<String, Object> accountParams() {
        UtilityAccount account = AccountManager.Companion.selectedAccount();
        HashMap<String, Object> params = new HashMap<>();
        // When no account is selected, or the selected one has no number, an empty account number
        // is sent rather than null.
        params.put("AccountNumber", account != null && account.getAccountNumber() != null ? account.getAccountNumber() : "");
        params.put("LanguageCode", AccountManager.Companion.getLanguageCode());
        return params;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(String tag, ApiResult<?> result) {
        // setValue must run on the main thread, so replies have to be delivered there. A result
        // that is neither Success nor Failure is ignored.
        if (result instanceof ApiResult.Success) {
            Object data = ((ApiResult.Success<?>) result).data;
            if ("GET_FOOTPRINT".equals(tag)) {
                // Success data is cast according to the tag, so a GET_FOOTPRINT reply must carry a
                // PlaceGroup and a SEARCH_FOOTPRINT reply an ArrayList of Place. A success with
                // any other tag is dropped.
                footprintData.setValue((PlaceGroup) data);
            } else if ("SEARCH_FOOTPRINT".equals(tag)) {
                searchData.setValue((ArrayList<Place>) data);
            }
        } else if (result instanceof ApiResult.Failure) {
            ApiResult.Failure<?> failure = (ApiResult.Failure<?>) result;
            // Failures of both requests end up here; the tag tells observers which request failed.
            errorData.setValue(new ActionEvent(tag, failure.message, failure.statusCode));
        }
    }
}
