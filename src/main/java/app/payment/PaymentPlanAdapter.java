/*
 * Renders FrequencyPlan entries of a mixed RecyclerView list as payment plan cards, acting as one
 * delegate of an AdapterDelegate-based adapter. isViewType claims positions holding a
 * PaymentPlanModuleData. createViewHolder inflates the card layout and pairs it with the lazily
 * created module. bindItemView fills the card straight from the plan, looking up each view on the
 * item. The plan's initial payment amount and enrollment type decide whether the card offers the
 * priced plan link or a call-in phone number.
 */
package app.payment;

import android.support.v4.media.BaseModule;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;

import app.billing2.FrequencyPlan;
import app.billing4.PaymentPlanStepOneFragment;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import kotlin.Lazy;

import formatting.CurrencyFormatter;

import click.ClickDispatcher;

import session.AppSession;

import text.StringChecks;

import utils.AccountManager;
import app.util.StringUtils;

import java.util.List;
import java.util.Objects;

public final class PaymentPlanAdapter extends AdapterDelegate {
    /**
     * Kotlin Lazy that creates one PaymentPlanModule through PaymentPlanModuleFactory on the first
     * getValue and returns that same module afterwards, so all holders share it.
     */
    public final Lazy module = AppSession.lazy(PaymentPlanModuleFactory.INSTANCE);

    @Override
    public boolean isViewType(Object items, int position) {
        // Items must be a List and position a valid index; otherwise the cast or the get throws.
        List list = (List) items;
        return list.get(position) instanceof PaymentPlanModule.PaymentPlanModuleData;
    }

    @Override
    public void bindItemView(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        PaymentPlanViewHolder viewHolder = (PaymentPlanViewHolder) holder;
        PaymentPlanModule.PaymentPlanModuleData data = (PaymentPlanModule.PaymentPlanModuleData) ((List) items).get(position);
        View itemView = viewHolder.itemView;
        // The initial amount is parsed the same way for the price text, the link's enabled state
        // and the branch below. A nonzero amount enables the link, but it is only visible when
        // the amount is positive on an Online plan. For example, "-5" leaves it enabled but gone,
        // and "0" disables and hides it.
        SCMTextView comparisonView = (SCMTextView) itemView.findViewById(R.id.tvComparisionDesc);
        ((SCMTextView) itemView.findViewById(R.id.tvPaymentTitle)).setText(data.paymentPlan.displayLabel);
        ((SCMTextView) itemView.findViewById(R.id.tvPaymentPlanDetails)).setText(data.paymentPlan.description);
        ((SCMTextView) itemView.findViewById(R.id.tvPaymentPlaPrice)).setText(CurrencyFormatter.formatCurrencyWithDecimal(StringUtils.parseDoubleOrDefault(data.paymentPlan.initialPaymentAmount, 0.0d, 1)));
        ((SCMTextView) itemView.findViewById(R.id.tvPaymentViewPlan)).setEnabled(!(StringUtils.parseDoubleOrDefault(data.paymentPlan.initialPaymentAmount, 0.0d, 1) == 0.0d));
        ((SCMTextView) itemView.findViewById(R.id.tvPaymentViewPlan)).setOnClickListener(new ClickDispatcher(data, 22));
        // Online plans with an initial payment show the price; all others show the call-in phone number
        if (StringChecks.isEqual(data.paymentPlan.enrollmentType, "Online", true) && StringUtils.parseDoubleOrDefault(data.paymentPlan.initialPaymentAmount, 0.0d, 1) > 0.0d) {
            ((SCMTextView) itemView.findViewById(R.id.tvPaymentViewPlan)).setVisibility(View.VISIBLE);
            ((SCMTextView) itemView.findViewById(R.id.tvPaymentPlaPrice)).setVisibility(View.VISIBLE);
            ((SCMTextView) itemView.findViewById(R.id.tvCallTodayId)).setVisibility(View.GONE);
            ((SCMTextView) itemView.findViewById(R.id.tvCallTodayPhoneId)).setVisibility(View.GONE);
        } else {
            ((SCMTextView) itemView.findViewById(R.id.tvPaymentViewPlan)).setVisibility(View.GONE);
            ((SCMTextView) itemView.findViewById(R.id.tvPaymentPlaPrice)).setVisibility(View.GONE);
            ((SCMTextView) itemView.findViewById(R.id.tvCallTodayId)).setVisibility(View.VISIBLE);
            ((SCMTextView) itemView.findViewById(R.id.tvCallTodayPhoneId)).setVisibility(View.VISIBLE);
            // Both branches set the visibility of all four views, so a recycled card keeps nothing
            // from its previous plan. Only this branch also refreshes the phone text, which is
            // read from AccountManager and passed through its formatPhone.
            SCMTextView phoneView = (SCMTextView) itemView.findViewById(R.id.tvCallTodayPhoneId);
            AccountManager.AccountRepository accountRepository = AccountManager.INSTANCE;
            phoneView.setText(accountRepository.formatPhone(accountRepository.getPhoneNumber(true)));
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        PaymentPlanModule paymentPlanModule = (PaymentPlanModule) this.module.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself;
        // the parent is passed only so the layout params resolve against it.
        View view = from.inflate(R.layout.item_payment_plan_cell, parent, false);
        return new PaymentPlanViewHolder(view, (PaymentPlanModule) this.module.getValue());
    }

    public static final class PaymentPlanViewHolder extends BaseViewHolder {
        public final PaymentPlanModule module;

        public PaymentPlanViewHolder(View view, PaymentPlanModule paymentPlanModule) {
            super(view);
            this.module = paymentPlanModule;
        }
    }

    public static final class PaymentPlanModule extends BaseModule {

        public static final class PaymentPlanModuleData implements ModuleItem {
            public FrequencyPlan paymentPlan;
            /**
             * Listener kept with the plan. It takes part in equals and hashCode, so the same plan
             * with a different listener counts as a different item.
             */
            public final PaymentPlanStepOneFragment.PaymentPlanListener callback;

            public PaymentPlanModuleData(FrequencyPlan frequencyPlan, PaymentPlanStepOneFragment.PaymentPlanListener paymentPlanListener) {
                this.paymentPlan = frequencyPlan;
                this.callback = paymentPlanListener;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (obj instanceof PaymentPlanModuleData) {
                    PaymentPlanModuleData paymentPlanModuleData = (PaymentPlanModuleData) obj;
                    // Two items are equal only when both the plan and the callback are equal. This
                    // matches hashCode, which computes callback hash plus 31 times plan hash; for
                    // plan hash 2 and callback hash 5 that gives 5 + 62 = 67.
                    return Objects.equals(this.paymentPlan, paymentPlanModuleData.paymentPlan) && Objects.equals(this.callback, paymentPlanModuleData.callback);
                }
                return false;
            }

            @Override
            public int hashCode() {
                return this.callback.hashCode() + (this.paymentPlan.hashCode() * 31);
            }

            @Override
            public String toString() {
                FrequencyPlan frequencyPlan = this.paymentPlan;
                PaymentPlanStepOneFragment.PaymentPlanListener paymentPlanListener = this.callback;
                return "ModuleData(paymentPlan=" + frequencyPlan + ", paymentPlanCallBack=" + paymentPlanListener + ")";
            }
        }
    }
}
