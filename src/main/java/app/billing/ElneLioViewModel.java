/*
 * Fetches budget plan and eligibility data for a customer account through a lazily built
 * PaymentRepository and republishes each successful response on the LiveData field that matches
 * its request tag. Each fetch method sends a GET tagged with one of the IL-CX tags, and onResult
 * later receives the outcome under that same tag. Successes are routed by tag to one of five
 * LiveData fields, while any failure is posted to the inherited actionEvents stream. Every
 * LiveData write uses setValue, so onResult has to run on the main thread.
 */
package app.billing;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import account.AccountViewModel;

import app.budget.ElneLioSelection;
import app.budget.ElneLioEligibility;
import app.budget.SelectedPlan;

import session.AppSession;

import app.billing3.PaymentRepository;

import result.ApiResult;

import app.events.ActionEvent;

import network.ApiClient;

/**
 * ViewModel providing budget plan and eligibility information.
 */
public final class ElneLioViewModel extends AccountViewModel {

    private static final String TAG_GET_AVAILABLE_BUDGET_PLANS = "IL-CX_060";

    private static final String TAG_GET_BUDGET_PLAN_DETAIL = "IL-CX_061";

    private static final String TAG_GET_AUTO_PAY_ENABLED = "IL-CX_062";

    private static final String TAG_GET_BUDGET_PLAN_ELIGIBILITY = "IL-CX_063";

    private static final String TAG_CX_037 = "IL-CX_037";

    public final MutableLiveData<ArrayList<SelectedPlan>> budgetPlans = new MutableLiveData<ArrayList<SelectedPlan>>();

    public final MutableLiveData<ElneLioSelection> elneLioDetail = new MutableLiveData<ElneLioSelection>();

    public final MutableLiveData<Boolean> budgetFlag = new MutableLiveData<Boolean>();

    public final MutableLiveData<ElneLioEligibility> eligibility = new MutableLiveData<ElneLioEligibility>();

    public final MutableLiveData<Boolean> cx037Result = new MutableLiveData<Boolean>();
    /**
     * kotlin.Lazy holder: PaymentRepositoryInitializer creates the repository on the first
     * getValue, and the same instance is returned afterwards.
     */
    public final kotlin.Lazy api = AppSession.lazy(new PaymentRepositoryInitializer());

    public final PaymentRepository getApi() {
        return (PaymentRepository)this.api.getValue();
    }

    /**
     * Supplies the lazy repository and hands the enclosing view model to PaymentRepository, tying
     * the repository to this instance.
     */
    private class PaymentRepositoryInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        PaymentRepositoryInitializer() {
            super(0);
        }

        @NotNull
        @Override
        public final PaymentRepository invoke() {
            return new PaymentRepository(ElneLioViewModel.this);
        }
    }

    public final void fetchElneLioEligibility(@NotNull String customerId) {
        PaymentRepository repository = getApi();
        String url = "https://gateway.example/cisapi/api/v1/GetElneLioEligibility";
        // The literal equals TAG_GET_BUDGET_PLAN_ELIGIBILITY, so onResult writes the response to
        // eligibility.
        String tag = "IL-CX_063";
        ApiClient.get$default(repository, url, tag, androidx.activity.KotlinHelpers.t("CustomerAccountId", customerId), false, false, 0,
                null, false, 248, null);
    }

    @Override
    public void onResult(@Nullable String tag, @NotNull ApiResult<? extends Object> result) {
        if (result instanceof ApiResult.Success) {
            // A null tag becomes hash 0, which matches no case, so a null-tagged success is
            // dropped and tag.equals is never called on null.
            int hash = (tag != null) ? tag.hashCode() : 0;
            // Each case value is the String hash of the tag compared inside it: the IL-CX_060 to
            // 063 hashes differ by one, and IL-CX_037 sits 86 below IL-CX_060. The equals check
            // rejects any other tag that shares a hash.
            switch (hash) {
                case -500296780:
                    if (tag.equals(TAG_CX_037)) {
                        this.cx037Result.setValue((Boolean)((ApiResult.Success)result).data);
                    }
                    return;
                case -500296694:
                    if (tag.equals(TAG_GET_AVAILABLE_BUDGET_PLANS)) {
                        this.budgetPlans.setValue((ArrayList<SelectedPlan>)((ApiResult.Success)result).data);
                    }
                    return;
                case -500296693:
                    if (tag.equals(TAG_GET_BUDGET_PLAN_DETAIL)) {
                        this.elneLioDetail.setValue((ElneLioSelection)((ApiResult.Success)result).data);
                    }
                    return;
                case -500296692:
                    if (tag.equals(TAG_GET_AUTO_PAY_ENABLED)) {
                        this.budgetFlag.setValue((Boolean)((ApiResult.Success)result).data);
                    }
                    return;
                case -500296691:
                    if (tag.equals(TAG_GET_BUDGET_PLAN_ELIGIBILITY)) {
                        this.eligibility.setValue((ElneLioEligibility)((ApiResult.Success)result).data);
                    }
                    return;
            }
        } else if (result instanceof ApiResult.Failure) {
            // Failures are not filtered by tag. The message, status code, error code and cause are
            // all forwarded with the tag, so observers can tell which request failed.
            this.actionEvents.setValue(new ActionEvent(tag, ((ApiResult.Failure)result).message, ((ApiResult.Failure)result).statusCode, ((ApiResult.Failure)result).errorCode, ((ApiResult.Failure)result).cause));
        }
    }

    /**
     * Tagged IL-CX_060, so the plan list lands in budgetPlans.
     */
    public final void fetchBudgetPlans(@NotNull String customerId) {
        PaymentRepository repository = getApi();
        ApiClient.get$default(repository, "https://gateway.example/cisapi/api/v1/GetAvailableBudgetPlans", "IL-CX_060",
                androidx.activity.KotlinHelpers.t("CustomerAccountId", customerId), false, false, 0, null, false, 248, null);
    }
}
