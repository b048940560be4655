/*
 * Renders a date-picking form cell: a label whose text has a {date} placeholder, and a
 * CalendarView limited to a date range. Each list item carries a CalendarDateCallback, and that
 * callback supplies the min, max and selected dates. The delegate claims list items that are
 * CalendarModuleData and creates holders whose views come from one lazily built CalendarModule
 * shared by all holders. On bind, the module finds the views, fills the label, sets the calendar
 * range and selection, and installs a CalendarDateChangeListener that sends picks back through the
 * same callback.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.accountinfo.AppUtils;

import app.click2.ActionClickListener;

import utils.DateFormatter;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;

import registration.RegistrationData;

import com.pelnelio.columbia.R;

import java.util.Date;
import java.util.List;

import kotlin.LazyKt;
import app.util.Preconditions;

public final class CalendarAdapter extends AdapterDelegate {

    /**
     * CalendarModuleFactory is invoked on the first getValue; Kotlin's lazy returns that same
     * module afterwards, so every holder of this adapter shares one module.
     */
    public final kotlin.Lazy calendarModuleLazy = LazyKt.lazy(CalendarModuleFactory.INSTANCE);

    @Override
    public boolean isForViewType(Object items, int position) {
        // items is the delegating adapter's whole list; only the entry at position is inspected.
        Preconditions.checkNotNullParameter((List<?>) items, "items");
        // Returning true only for CalendarModuleData is what lets onBindViewHolder cast both the
        // item and the holder without checking.
        return ((List<?>) items).get(position) instanceof CalendarAdapter.CalendarModule.CalendarModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        AppUtils.checkNonNullArgs(items, "items", holder, "holder", payloads, "payloads");
        // This cast relies on isForViewType having accepted this position for this delegate.
        CalendarAdapter.CalendarModule.CalendarModuleData data =
                (CalendarAdapter.CalendarModule.CalendarModuleData) ((List)
                        items).get(position);
        ((CalendarAdapter.CalendarViewHolder) holder).bind(data);
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        // Both arguments read the same lazy value, so the module that inflates the view is the one
        // that later binds it.
        return new CalendarAdapter.CalendarViewHolder(((CalendarAdapter.CalendarModule)
                calendarModuleLazy.getValue()).createView(parent),
                ((CalendarAdapter.CalendarModule) calendarModuleLazy.getValue()));
    }

    public static final class CalendarViewHolder extends BaseViewHolder {
        public final CalendarAdapter.CalendarModule module;

        public CalendarViewHolder(View itemView, CalendarAdapter.CalendarModule
                module) {
            super(itemView);
            Preconditions.checkNotNullParameter(module, "module");
            this.module = module;
        }

        public void bind(CalendarAdapter.CalendarModule.CalendarModuleData data) {
            Preconditions.checkNotNullParameter(data, "data");
            // The holder keeps no view references of its own; all lookup and filling happens in
            // the module on each bind.
            this.module.bindView(data, itemView);
        }
    }


    public static final class CalendarModule extends android.support.v4.media.BaseModule {
        /**
         * These fields are reassigned at the start of every bindView, so with a shared module they
         * hold whichever row was bound last; bindView sets them before reading them.
         */
        public View itemView;
        public TextView labelView;
        public CalendarView calendarView;
        public View iconView;

        public View createView(ViewGroup parent) {
            LayoutInflater inflater =
                    LayoutInflater.from(parent.getContext());
            Preconditions.checkNotNullExpressionValue(inflater,
                    "from(parent.context)");
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = inflater.inflate(R.layout.cell_dynamic_form_service_calendar, parent, false);
            Preconditions.checkNotNullExpressionValue(view, "layoutInflater.inflate(\n…      false\n            )");
            return view;
        }

        public void bindView(CalendarAdapter.CalendarModule.CalendarModuleData data, View itemView) {
            Preconditions.checkNotNullExpressionValue(itemView, "itemView");
            this.itemView = itemView;
            this.iconView = itemView.findViewById(R.id.icInfo);
            View itemView2 = this.itemView;
            this.labelView = itemView2 != null ? (TextView) itemView2.findViewById(R.id.txtLabelTitle) : null;
            View itemView3 = this.itemView;
            this.calendarView = itemView3 != null ? (CalendarView) itemView3.findViewById(R.id.calendarView) : null;
            RegistrationData model = data.data;
            // The minimum date also serves as the date in the label; for example, a text of
            // "Available from {date}" becomes "Available from " followed by the formatted minimum
            // date.
            String dateString = DateFormatter.Companion.formatDate(data.selectDateCallback.getMinDate(model));
            TextView textView = this.labelView;
            if (textView != null) {
                // Every "{date}" occurrence is replaced, matching case exactly.
                textView.setText(kotlin.text.StringsKt.replace(model.text, "{date}", dateString, false));
            }
            TextView textView2 = this.labelView;
            if (textView2 != null) {
                // The label is read back after the replacement, so setLinkifiedText works on the
                // final text together with the date string inside it.
                String name = textView2.getText().toString();
                Preconditions.checkNotNullParameter(name, "data");
                Preconditions.instance.setLinkifiedText(textView2, name, dateString);
            }
            View iconView = this.iconView;
            if (iconView != null) {
                iconView.setOnClickListener(new ActionClickListener(data, 21));
            }
            CalendarView calendarView = this.calendarView;
            if (calendarView != null) {
                // Clearing the listener first means the one bound to an earlier row's data is not
                // attached while this row's range and date are set.
                calendarView.setOnDateChangeListener(null);
                // The range is set before the date, so the date is applied against this row's
                // limits and not the previous row's.
                calendarView.setMinDate(data.selectDateCallback.getMinDate(model).getTime());
                calendarView.setMaxDate(data.selectDateCallback.getMaxDate(model).getTime());
                Date selectedDate = data.selectDateCallback.getSelectedDate(model);
                // With no selection yet, the calendar opens on the minimum date.
                if (selectedDate == null) {
                    selectedDate = data.selectDateCallback.getMinDate(model);
                }
                // The animate and center flags are both true, so the calendar scrolls to show the
                // date.
                calendarView.setDate(selectedDate.getTime(), true, true);
                // The new listener captures this item and its RegistrationData, so picks reach
                // this row's callback.
                calendarView.setOnDateChangeListener(new CalendarDateChangeListener(data, model));
            }
        }

        /**
         * Item type for this delegate: it pairs the form field data with the callback that
         * supplies its dates and receives picks. Equality and hash cover both fields, so two items
         * with equal data but different callbacks are not equal.
         */
        public static final class CalendarModuleData implements ModuleItem {
            public RegistrationData data;
            public CalendarDateCallback selectDateCallback;

            public CalendarModuleData(RegistrationData data,
                                      CalendarDateCallback selectDateCallback) {
                Preconditions.checkNotNullParameter(selectDateCallback,
                        "selectDateCallback");
                this.data = data;
                this.selectDateCallback = selectDateCallback;
            }

            @Override
            public boolean equals(Object other) {
                if(this == other) {
                    return true;
                } else if(!(other instanceof
                        CalendarAdapter.CalendarModule.CalendarModuleData)) {
                    return false;
                } else {
                    CalendarAdapter.CalendarModule.CalendarModuleData that =
                            (CalendarAdapter.CalendarModule.CalendarModuleData) other;
                    if(!Preconditions.areEqual(this.data, that.data)) {
                        return false;
                    } else if(!Preconditions.areEqual(this.selectDateCallback, that.selectDateCallback)) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }

            @Override
            public int hashCode() {
                // Standard 31-multiplier combination; for example, a data hash of 2 and a callback
                // hash of 5 give 2*31+5 = 67.
                int result = this.data.hashCode();
                return result * 31 + this.selectDateCallback.hashCode();
            }

            @Override
            public String toString() {
                RegistrationData currentData = this.data;
                CalendarDateCallback callback = this.selectDateCallback;
                return "ModuleData(data=" + currentData + ", selectDateCallback=" + callback + ')';
            }
        }
    }


    /**
     * Supplies the date range, current selection and label for a RegistrationData, and receives
     * the pick. onDateSelected and setDate call each other by default, as do getDateLabel and
     * getLabel, so an implementation must override at least one method of each pair or the call
     * recurses without end.
     */
    public interface CalendarDateCallback {
        /** The pick; a callback may take it under this name or as setDate (the move screen's binder). */
        default void onDateSelected(RegistrationData data, Date date) {
            setDate(data, date);
        }

        default void setDate(RegistrationData data, Date date) {
            onDateSelected(data, date);
        }

        /** The label, also named getDateLabel. */
        default String getDateLabel(RegistrationData data) {
            return getLabel(data);
        }

        /**
         * bindView passes this value's getTime() straight to setMaxDate, so it must return a date.
         */
        Date getMaxDate(RegistrationData data);

        Date getMinDate(RegistrationData data);

        default String getLabel(RegistrationData data) {
            return getDateLabel(data);
        }

        /**
         * May return null; bindView then selects the minimum date instead.
         */
        Date getSelectedDate(RegistrationData data);

        /** The customer service number to call about the dates. */
        default String getPhoneNumber(RegistrationData data) {
            // The default ignores data and asks AccountManager for the number.
            return utils.AccountManager.getPhoneNumber(true);
        }
    }

}
