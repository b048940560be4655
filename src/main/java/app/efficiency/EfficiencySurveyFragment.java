/*
 * Drives a home survey screen. Once the view exists, it shows the loader and requests the survey
 * questions for the selected account. It observes the view model's question, saved-survey, submit
 * and error results through dispatching observers. Each request is tagged GET_SURVEY_QUESTION or
 * GET_SAVED_SURVEY, and handleApiSuccess uses the same tags to send retries back to the matching
 * request method. Collected answers live in the answers list, which AnswerUpsertCallback updates
 * by name.
 */
package app.efficiency;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.account.UtilityAccount;
import app.billing.review.ClickDispatcher;
import app.efficiency2.ApiRequest;
import network.ApiClient;
import app.observers.DispatchObserver;
import app.observers2.BaseFragment;
import app.observer.DispatchingObserver;
import app.observers2.ToolbarConfig;
import resources.ResourceStrings;
import utils.AccountManager;
import viewmodel.EfficiencyViewModel;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;

import energysaving.OptionDetail;
import energysaving.ProgramDetail;
import energysaving.SurveyData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class EfficiencySurveyFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public EfficiencyViewModel viewModel;

    /**
     * This list is final and shared: AnswerUpsertCallback changes its contents in place, replacing
     * entries by name or appending them.
     */
    public final List<OptionDetail> answers = new ArrayList<>();

    public SurveyStateListener surveyListener;

    public SurveyData surveyData;

    public List<ProgramDetail> questions = new ArrayList<>();

    public EfficiencySurveyFragment() {
        super();
    }

    @Override
    public void observeViewModel() {
        // observeViewModel reads viewModel, so it needs initViewModel to have run first. Each
        // observer gets this fragment and an integer code.
        this.viewModel.surveyQuestionResult.observe(this, new DispatchingObserver(this, 27));
        this.viewModel.savedSurveyResult.observe(this, new DispatchObserver(this, 7));
        this.viewModel.submitSurveyResult.observe(this, new SwitchingObserver(this, 1));
        this.viewModel.errorResult.observe(this, new ScreenObserver(this, 0));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.efficiency_survey_question, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // requestSurveyQuestions calls viewModel.getApiRequest, so viewModel must already be set
        // when the view is created.
        requestSurveyQuestions();
        ((SCMButton) findCachedView(R.id.btnSubmit)).setOnClickListener(new ClickDispatcher(this, 18));
    }

    /**
     * Asks for the account's saved survey options through Efficiency/ManageAccountOption, with an
     * empty OptionList. The tag GET_SAVED_SURVEY is what handleApiSuccess matches to reissue this
     * call.
     */
    public final void requestSavedSurvey() {
        String str;
        showLoader();
        ApiRequest apiRequest = this.viewModel.getApiRequest();
        HashMap hashMap = new HashMap();
        AccountManager.AccountRepository companion = AccountManager.Companion;
        UtilityAccount account = companion.selectedAccount();
        if (account == null) {
            str = null;
        } else {
            str = account.getAccountNumber();
        }
        // With no selected account, or no account number, an empty string is sent rather than
        // leaving the key out.
        if (str == null) {
            str = "";
        }
        hashMap.put("AccountNumber", str);
        ResourceStrings.putWithLanguage(hashMap, "Mode", "2", companion, "LanguageCode");
        hashMap.put("OptionList", "");
        ApiClient.makeRequest(apiRequest, "Efficiency/ManageAccountOption", "GET_SAVED_SURVEY", hashMap, null, null, false, false, 0, null, false, 1016, null);
    }

    /**
     * Fetches the survey questions for power and gas, starting from QuestionID "0". The tag
     * GET_SURVEY_QUESTION lets a retry reach this method again.
     */
    public final void requestSurveyQuestions() {
        String str;
        showLoader();
        ApiRequest apiRequest = this.viewModel.getApiRequest();
        HashMap hashMap = new HashMap();
        AccountManager.AccountRepository companion = AccountManager.Companion;
        UtilityAccount account = companion.selectedAccount();
        if (account == null) {
            str = null;
        } else {
            str = account.getAccountNumber();
        }
        if (str == null) {
            str = "";
        }
        hashMap.put("AccountNumber", str);
        ResourceStrings.putWithLanguage(hashMap, "QuestionID", "0", companion, "LanguageCode");
        hashMap.put("IsPower", "true");
        hashMap.put("IsGas", "true");
        ApiClient.makeRequest(apiRequest, "Efficiency/GetAboutMyHomeSurveyQuestion", "GET_SURVEY_QUESTION", hashMap, null, null, false, false, 0, null, false, 1016, null);
    }

    @Override
    public void initViewModel() {
        this.viewModel = new ViewModelProvider(this).get(EfficiencyViewModel.class);
    }

    /** Retry of the failed request with this tag. */
    public final void onActionClick(String tag) {
        handleApiSuccess(tag);
    }

    /**
     * Reissues whichever request matches the tag. Any other tag, or null, does nothing. Both
     * onActionClick and SurveyActionCallback.onRetry route through here.
     */
    public final void handleApiSuccess(String str) {
        if (Objects.equals(str, "GET_SURVEY_QUESTION")) {
            requestSurveyQuestions();
        } else if (Objects.equals(str, "GET_SAVED_SURVEY")) {
            requestSavedSurvey();
        }
    }

    @Override
    public void clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return null;
    }

    /**
     * Same caching lookup as the contact step: a cached hit is returned directly, a non-null
     * lookup is cached, and a miss returns null and is searched for again next time.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null || (view = view2.findViewById(id)) == null) {
            return null;
        }
        map.put(Integer.valueOf(id), view);
        return view;
    }
}
