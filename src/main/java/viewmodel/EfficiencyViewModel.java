package viewmodel;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import account.AccountViewModel;
import app.efficiency2.ApiRequest;
import app.events.ActionEvent;
import app.util.SessionManager;
import energysaving.GoalData;
import energysaving.SavingsReport;
import kotlin.Lazy;
import network.ApiClient;
import result.ApiResult;
import session.AppSession;

/**
 * The efficiency screens' view model: ways to save and the user's applications, tips and the
 * annual goal, likes and views, programme enrolment, the home survey, recommendations, rank,
 * demand-response events and energy assistance. Requests go through the efficiency repository
 * (parsed by EfficiencyResponseParser); each reply goes to the LiveData of its tag, failures to the
 * shared ActionEvent LiveData.
 */
public final class EfficiencyViewModel extends AccountViewModel {

    public final Lazy<ApiRequest> apiRequestLazy = AppSession.lazy(() -> new ApiRequest(this));

    /** Ways to save / applications (GET_EFFICIENCY). */
    public final MutableLiveData<Object> itemsLiveData = new MutableLiveData<>();
    /** A tip saved (ADD_SAVING_TIP). */
    public final MutableLiveData<Object> statusLiveData = new MutableLiveData<>();
    /** Likes (LIKE_EFFICIENCY), on the detail screens. */
    public final MutableLiveData<Object> stateLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> internetEffData = new MutableLiveData<>();
    /** View and enrol counts (VIEW_EFFICIENCY). */
    public final MutableLiveData<Object> efficiencyListData = new MutableLiveData<>();
    /** Enrolment or unenrolment done (ENROLL_EFFICIENCY, UNENROLL_EFFICIENCY). */
    public final MutableLiveData<Object> messageEffData = new MutableLiveData<>();
    public final MutableLiveData<Object> noContentEffData = new MutableLiveData<>();
    public final MutableLiveData<Object> messageInternetNoContentEffData = new MutableLiveData<>();
    public final MutableLiveData<GoalData> goalData = new MutableLiveData<>();
    public final MutableLiveData<Object> deleteGoalItemResult = new MutableLiveData<>();
    public final MutableLiveData<Object> efficiencyRank = new MutableLiveData<>();
    public final MutableLiveData<Object> recommendationResult = new MutableLiveData<>();
    public final MutableLiveData<Object> surveyQuestionResult = new MutableLiveData<>();
    public final MutableLiveData<Object> savedSurveyResult = new MutableLiveData<>();
    public final MutableLiveData<Object> submitSurveyResult = new MutableLiveData<>();
    public final MutableLiveData<SavingsReport> drData = new MutableLiveData<>();
    public final MutableLiveData<Object> campaignOptResult = new MutableLiveData<>();
    /** Energy assistance: the masters (GetAllMastersMob) and the eligibility (ValidateEligibilityMob). */
    public final MutableLiveData<Object> outageState = new MutableLiveData<>();
    public final MutableLiveData<Object> dataState = new MutableLiveData<>();

    public final ApiRequest getApiRequest() {
        return apiRequestLazy.getValue();
    }

    public final ApiRequest apiRequest() {
        return getApiRequest();
    }

    public final ApiRequest getRepository() {
        return getApiRequest();
    }

    public final ApiRequest createRequest() {
        return getApiRequest();
    }

    @Override
    public void onResult(String tag, ApiResult<?> result) {
        String requestTag = tag != null ? tag : "";
        if (result instanceof ApiResult.Success) {
            Object data = ((ApiResult.Success<?>) result).data;
            switch (requestTag) {
                case "GET_EFFICIENCY":
                    itemsLiveData.setValue(data);
                    break;
                case "ADD_SAVING_TIP":
                    // the list screen observes the first, the detail screen the second
                    statusLiveData.setValue(data);
                    noContentEffData.setValue(data);
                    break;
                case "LIKE_EFFICIENCY":
                    stateLiveData.setValue(data);
                    internetEffData.setValue(data);
                    break;
                case "VIEW_EFFICIENCY":
                    efficiencyListData.setValue(data);
                    break;
                case "ENROLL_EFFICIENCY":
                case "UNENROLL_EFFICIENCY":
                    messageEffData.setValue(Boolean.TRUE);
                    break;
                case "GET_GOAL":
                case "GetMyYearlyGoal":
                    goalData.setValue((GoalData) data);
                    break;
                case "AddDeleteSavingTips":
                    deleteGoalItemResult.setValue(data);
                    break;
                case "GetEfficiencyRank":
                    efficiencyRank.setValue(data);
                    break;
                case "RECOMMENDATIONS":
                    recommendationResult.setValue(data);
                    break;
                case "GET_SURVEY_QUESTION":
                    surveyQuestionResult.setValue(data);
                    break;
                // the survey screen binds the saved answers' observer to submitSurveyResult and
                // the save reply's to savedSurveyResult
                case "GET_SAVED_SURVEY":
                    submitSurveyResult.setValue(data);
                    break;
                case "SAVE_GET_SURVEY_QUESTION":
                    savedSurveyResult.setValue(data);
                    break;
                case "GETDRDATA":
                    drData.setValue((SavingsReport) data);
                    break;
                case "CAMPAIGN_OPT_IN_OUT":
                    campaignOptResult.setValue(data);
                    break;
                case "GetAllMastersMob":
                    outageState.setValue(data);
                    break;
                case "ValidateEligibilityMob":
                    dataState.setValue(data);
                    break;
                default:
                    break;
            }
        } else if (result instanceof ApiResult.Failure) {
            ApiResult.Failure<?> failure = (ApiResult.Failure<?>) result;
            ActionEvent event = new ActionEvent(tag, failure.message, failure.statusCode, failure.errorCode, failure.cause);
            actionEvent.setValue(event);
            // the ways-to-save detail screen's failures
            messageInternetNoContentEffData.setValue(event);
        }
    }

    private HashMap<String, Object> accountParams(String accountNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("UserID", SessionManager.getUserId());
        params.put("LanguageCode", SessionManager.getLanguageCode());
        return params;
    }

    private void post(String path, String tag, HashMap<String, Object> params) {
        ApiClient.request$default(getApiRequest(), path, tag, params, null, null, false, false, 0, null, false, 1016, null);
    }

    /** The entries of one kind: "1" saving tips, "2" education, "3" rebates, "4" programmes, "5" the user's applications. */
    public final void loadData(String type) {
        HashMap<String, Object> params = accountParams(AppSession.utilityAccount != null ? AppSession.utilityAccount.getAccountNumber() : "");
        params.put("Type", type);
        post("Efficiency/GetEfficiency", "GET_EFFICIENCY", params);
    }

    /** Adds a saving tip to the user's goal ({@code deleted} "true" removes it). */
    public final void addSavingTip(String accountNumber, Object promotionId, String deleted) {
        HashMap<String, Object> params = accountParams(accountNumber);
        params.put("PromotionId", promotionId);
        params.put("IsDeleted", deleted);
        post("Efficiency/AddSavingTip", "ADD_SAVING_TIP", params);
    }

    /** Applies for a rebate. */
    public final void submitRebateRequest(String accountNumber, Object promotionId, String deleted) {
        addSavingTip(accountNumber, promotionId, deleted);
    }

    /** Removes ({@code deleted} "true") or restores a tip of the annual goal. */
    public final void updateSavingTip(Object efficiencyId, String deleted) {
        HashMap<String, Object> params = accountParams(AppSession.utilityAccount != null ? AppSession.utilityAccount.getAccountNumber() : "");
        params.put("EfficiencyId", efficiencyId);
        params.put("IsDeleted", deleted);
        post("Efficiency/AddDeleteSavingTips", "AddDeleteSavingTips", params);
    }

    /** Likes a tip ({@code rating} "true") or takes the like back. */
    public final void submitAction(String accountNumber, int promotionId, String rating, String premiseNumber) {
        HashMap<String, Object> params = accountParams(accountNumber);
        params.put("PromotionId", promotionId);
        params.put("IsLike", rating);
        params.put("PremiseNumber", premiseNumber);
        post("Efficiency/LikeSavingTip", "LIKE_EFFICIENCY", params);
    }

    /** Adds the saving tip of the detail screen to the goal ({@code deleted} "true" takes it off). */
    public final void updateEfficiencyStatus(String accountNumber, String promotionId, String deleted) {
        addSavingTip(accountNumber, promotionId, deleted);
    }

    /** Enrols the account in a programme. */
    public final void enrollProgram(String accountNumber, String promotionId, String programCode, String userId) {
        HashMap<String, Object> params = accountParams(accountNumber);
        params.put("PromotionId", promotionId);
        params.put("ProgramCode", programCode);
        params.put("UserId", userId);
        post("DR/EnrollProgram", "ENROLL_EFFICIENCY", params);
    }
}
