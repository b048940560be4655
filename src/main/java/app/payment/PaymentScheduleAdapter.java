/*
 * Renders each payment plan instalment of a mixed RecyclerView list as a schedule row, acting as
 * one delegate of an AdapterDelegate-based adapter. isViewType claims positions holding a
 * ScheduleModuleData. createViewHolder inflates the row and pairs it with the lazily created
 * module, and bindItemView stores the row's views on that module and fills them. Paid instalments
 * show a paid marker and the payment date, while all others hide the marker and show a due date;
 * every row shows its instalment number and amount.
 */
package app.payment;

import android.support.v4.media.BaseModule;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;

import app.billing2.PaymentPlan;

import com.pelnelio.columbia.R;

import kotlin.Lazy;

import helpers.TextHelper;

import session.AppSession;

import text.StringChecks;

import utils.DateFormatter;
import app.util.StringUtils;

import java.util.List;
import java.util.Objects;

public final class PaymentScheduleAdapter extends AdapterDelegate {
    /**
     * Created once by ScheduleModuleFactory on the first getValue; every ScheduleViewHolder
     * receives that same module.
     */
    public final Lazy module = AppSession.lazy(ScheduleModuleFactory.INSTANCE);

    @Override
    public boolean isViewType(Object items, int position) {
        // Items must be a List and position a valid index; otherwise the cast or the get throws.
        List list = (List) items;
        return list.get(position) instanceof ScheduleModule.ScheduleModuleData;
    }

    @Override
    public void bindItemView(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        ScheduleViewHolder viewHolder = (ScheduleViewHolder) holder;
        ScheduleModule.ScheduleModuleData data = (ScheduleModule.ScheduleModuleData) ((List) items).get(position);
        ScheduleModule scheduleModule = viewHolder.module;
        View itemView = viewHolder.itemView;
        // The row must be stored as the module's container first, because the date, amount and
        // instalment lookups below search inside it. Since holders share the module, these fields
        // describe the row being bound and are used before any other bind.
        scheduleModule.container = itemView;
        scheduleModule.paidLayout = itemView.findViewById(R.id.layPaid);
        View container = scheduleModule.container;
        scheduleModule.dateView = container != null ? (TextView) container.findViewById(R.id.tvDate) : null;
        View amountContainer = scheduleModule.container;
        scheduleModule.amountView = amountContainer != null ? (TextView) amountContainer.findViewById(R.id.tvAmount) : null;
        View installmentContainer = scheduleModule.container;
        scheduleModule.installmentView = installmentContainer != null ? (TextView) installmentContainer.findViewById(R.id.tvInstallmentNumber) : null;
        // "PD" status: the instalment is paid, so the paid marker and payment date are shown
        if (StringChecks.isEqual("PD", data.paymentPlanSchedule.instalmentStatus, true)) {
            View paidLayout = scheduleModule.paidLayout;
            if (paidLayout != null) {
                StringUtils.show(paidLayout);
            }
            TextView dateView = scheduleModule.dateView;
            if (dateView != null) {
                // Dates arrive as yyyy-MM-dd, and DateFormatter rewrites them in day/month/year
                // order.
                dateView.setText(DateFormatter.INSTANCE.reformat(data.paymentPlanSchedule.datePaid, "yyyy-MM-dd", "dd/MM/yyyy"));
            }
        } else {
            // This branch resets the paid marker and the date text, so a recycled row that showed
            // a paid instalment does not keep its marker.
            View paidLayout = scheduleModule.paidLayout;
            if (paidLayout != null) {
                StringUtils.hide(paidLayout);
            }
            TextView dateView = scheduleModule.dateView;
            if (dateView != null) {
                // The due date is taken from instalmentId, reformatted with the same patterns as
                // the paid date and prefixed with "Due on: ".
                TextHelper.setTextWithPrefix("Due on: ", DateFormatter.INSTANCE.reformat(data.paymentPlanSchedule.instalmentId, "yyyy-MM-dd", "dd/MM/yyyy"), dateView);
            }
        }
        TextView installmentView = scheduleModule.installmentView;
        if (installmentView != null) {
            // installmentNumber is shown as given, so number 3 appears as "Instalment 3".
            installmentView.setText("Instalment " + data.installmentNumber);
        }
        TextView amountView = scheduleModule.amountView;
        if (amountView != null) {
            // StringUtils formats the amount to 2 decimals, and TextHelper prefixes it with a
            // dollar sign.
            TextHelper.setTextWithPrefix("$", StringUtils.formatDecimals(data.paymentPlanSchedule.amount, 2), amountView);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        ScheduleModule scheduleModule = (ScheduleModule) this.module.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        View view = from.inflate(R.layout.payment_plan_schedule_item_cell, parent, false);
        return new ScheduleViewHolder(view, (ScheduleModule) this.module.getValue());
    }

    public static final class ScheduleViewHolder extends BaseViewHolder {
        public final ScheduleModule module;

        public ScheduleViewHolder(View view, ScheduleModule scheduleModule) {
            super(view);
            this.module = scheduleModule;
        }
    }

    public static final class ScheduleModule extends BaseModule {
        public View container;
        public View paidLayout;
        public TextView dateView;
        public TextView amountView;
        public TextView installmentView;

        public static final class ScheduleModuleData implements ModuleItem {
            public PaymentPlan.PaymentPlanInstalment paymentPlanSchedule;
            public int installmentNumber;

            public ScheduleModuleData(PaymentPlan.PaymentPlanInstalment paymentPlanInstalment, int installmentNumber) {
                this.paymentPlanSchedule = paymentPlanInstalment;
                this.installmentNumber = installmentNumber;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (obj instanceof ScheduleModuleData) {
                    ScheduleModuleData scheduleModuleData = (ScheduleModuleData) obj;
                    // Two items are equal only when both the instalment and its number match.
                    // hashCode agrees by computing number plus 31 times the instalment hash, so
                    // number 3 with instalment hash 10 gives 3 + 310 = 313.
                    return Objects.equals(this.paymentPlanSchedule, scheduleModuleData.paymentPlanSchedule) && this.installmentNumber == scheduleModuleData.installmentNumber;
                }
                return false;
            }

            @Override
            public int hashCode() {
                return Integer.hashCode(this.installmentNumber) + (this.paymentPlanSchedule.hashCode() * 31);
            }

            @Override
            public String toString() {
                PaymentPlan.PaymentPlanInstalment paymentPlanInstalment = this.paymentPlanSchedule;
                int number = this.installmentNumber;
                return "ModuleData(paymentPlanSchedule=" + paymentPlanInstalment + ", installmentNumber=" + number + ")";
            }
        }
    }
}
