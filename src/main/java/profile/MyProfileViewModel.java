package profile;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayDeque;
import java.util.HashMap;

import account.AccountViewModel;
import app.events.ActionEvent;
import app.util.SessionManager;
import kotlin.Lazy;
import network.ApiClient;
import repository.ApiRequestBuilder;
import repository.ProfileRepository;
import result.ApiResult;
import session.AppSession;

/**
 * The profile screens' view model: name, e-mail and password changes (IL-CX_033), security
 * questions, the app rating, the inbox count and the account-profile requests of the account-info
 * screen. Failures go to the shared ActionEvent LiveData.
 */
public final class MyProfileViewModel extends AccountViewModel {

    public final Lazy<ProfileRepository> repository = AppSession.lazy(() -> new ProfileRepository(this));
    public final Lazy<ApiRequestBuilder> requestBuilder = AppSession.lazy(() -> new ApiRequestBuilder(this));

    /** What IL-CX_033 changed: 1 password, 2 e-mail, otherwise the name. */
    public int requestType;
    /** The state the name screen is in while its request runs. */
    public int uiState;

    public final MutableLiveData<Boolean> emailUpdateResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> nameChangeLiveEvent = new MutableLiveData<>();
    public final MutableLiveData<Object> changePasswordResponse = new MutableLiveData<>();
    public final MutableLiveData<Integer> uiLiveEvent = new MutableLiveData<>();
    public final MutableLiveData<String> securityQuestionResult = new MutableLiveData<>();
    /** The inbox count (GET_MAIL_COUNT_TAG) or the rating reply. */
    public final MutableLiveData<Object> profileData = new MutableLiveData<>();
    public final MutableLiveData<Object> deviceListLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> updateLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> deleteLiveData = new MutableLiveData<>();
    public final MutableLiveData<ActionEvent> accountsData = actionEvent;
    public final MutableLiveData<ActionEvent> appTokenExpiredLiveData = actionEvent;

    public final ProfileRepository getRepository() {
        return repository.getValue();
    }

    public final ApiRequestBuilder createRequestBuilder() {
        return requestBuilder.getValue();
    }

    @Override
    public void onResult(String tag, ApiResult<?> result) {
        String requestTag = tag != null ? tag : "";
        if ("IL-CX_033".equals(requestTag) && requestType == 1 && passwordSaves.poll() != null && !passwordSaves.isEmpty()) {
            sendPasswordSave();
        }
        if (result instanceof ApiResult.Success) {
            Object data = ((ApiResult.Success<?>) result).data;
            switch (requestTag) {
                case "IL-CX_033":
                    if (requestType == 1) {
                        changePasswordResponse.setValue(data);
                    } else if (requestType == 2) {
                        emailUpdateResult.setValue(Boolean.TRUE.equals(data));
                    } else {
                        nameChangeLiveEvent.setValue(Boolean.TRUE.equals(data));
                    }
                    uiLiveEvent.setValue(uiState);
                    break;
                case "UPDATE_SECURITY_QUESTION_TAG":
                    securityQuestionResult.setValue(data != null ? data.toString() : "");
                    break;
                case "GET_MAIL_COUNT_TAG":
                case "SET_RATING_TAG":
                case "GET_RATING_TAG":
                    profileData.setValue(data);
                    break;
                case "LOAD_CUSTOMER_INFO_TAG":
                    // The reply comes as its text: the rows the account list shows.
                    deviceListLiveData.setValue(data instanceof String ? accountmodel.AppConfig.listFrom((String) data) : data);
                    break;
                case "UPDATE_USER_PROFILE_TAG":
                    updateLiveData.setValue(data);
                    break;
                case "DELETE_ACCOUNT_INFO_TAG":
                    deleteLiveData.setValue(data);
                    break;
                default:
                    break;
            }
        } else if (result instanceof ApiResult.Failure) {
            ApiResult.Failure<?> failure = (ApiResult.Failure<?>) result;
            if ("IL-CX_033".equals(requestTag)) {
                uiLiveEvent.setValue(uiState);
            }
            actionEvent.setValue(new ActionEvent(tag, failure.message, failure.statusCode, failure.errorCode, failure.cause));
        }
    }

    /** Password saves not yet answered; the first is the one sent. */
    private final ArrayDeque<HashMap<String, Object>> passwordSaves = new ArrayDeque<>();

    /**
     * Changes the signed-in user's password: the current one verifies the user, the new one is sent
     * as the password and its confirmation. The first argument names what the change is made from
     * (the change-password dialog passes the account's name); the server keeps one password per
     * user. Saves go one after another, each once the previous one has answered.
     */
    public final void save(String accountName, String currentPassword, String newPassword) {
        requestType = 1;
        HashMap<String, Object> params = new HashMap<>();
        params.put("firstName", SessionManager.userProfile != null ? SessionManager.userProfile.firstName : "");
        params.put("lastName", SessionManager.userProfile != null ? SessionManager.userProfile.lastName : "");
        params.put("email", SessionManager.userProfile != null ? SessionManager.userProfile.email : "");
        params.put("password", newPassword);
        params.put("confirmPassword", newPassword);
        params.put("verifyPassword", currentPassword);
        passwordSaves.add(params);
        if (passwordSaves.size() == 1) {
            sendPasswordSave();
        }
    }

    private void sendPasswordSave() {
        ApiClient.request$default(getRepository(), ProfileRepository.EDIT_PROFILE_URL, "IL-CX_033", passwordSaves.peek(), null, null, false, false, 0, null, false, 1016, null);
    }

    /** Sets the user's two security questions and answers. */
    public final void updateSecurityQuestions(Object userDetail, String questionId1, String answer1, String questionId2, String answer2) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", SessionManager.getUserId());
        params.put("SecurityQuestionId1", questionId1);
        params.put("SecurityAnswer1", answer1);
        params.put("SecurityQuestionId2", questionId2);
        params.put("SecurityAnswer2", answer2);
        params.put("LanguageCode", SessionManager.getLanguageCode());
        ApiClient.request$default(getRepository(), "UserLogin/UpdateSecurityQuestion", "UPDATE_SECURITY_QUESTION_TAG", params, null, null, false, false, 0, null, false, 1016, null);
    }

    /** Sends the user's rating of the app for a module. */
    public final void submitAppRating(String comment, String rating, String text, Object moduleCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", SessionManager.getUserId());
        params.put("Rating", rating);
        params.put("Comment", comment);
        params.put("Feedback", text);
        params.put("ModuleCode", moduleCode);
        ApiClient.request$default(getRepository(), "UserLogin/SetRating", "SET_RATING_TAG", params, null, null, false, false, 0, null, false, 1016, null);
    }

    /** Makes the account the user's profile account (UPDATE_USER_PROFILE_TAG). */
    public final void updateProfile(String userId, String serviceAccountNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", userId);
        params.put("AccountNumber", serviceAccountNumber);
        params.put("LanguageCode", SessionManager.getLanguageCode());
        ApiClient.send$default(createRequestBuilder(), "Account/UpdateUserProfile", "UPDATE_USER_PROFILE_TAG", params, null, null, false, false, 0, null, false, 1016, null);
    }
}
