/*
 * Budget screen built in code, backed by BudgetBillViewModel. onViewCreated attaches the slider
 * and text listeners and starts the first fetch. Each fetched result is stored in budgetData, and
 * showBudget rebuilds the month rows, the target text, the slider and the amount field from it.
 * Saving goes through submit, and a successful save fetches the data again. The slider, binding
 * and items fields come from PaperlessBillingDialogFragment and are first set in onCreateView, so
 * onViewCreated, showBudget and submit all depend on the view having been created.
 */
package app.billing4;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.slider.Slider;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.text.DateFormatSymbols;
import java.util.Locale;

import app.billing.BudgetBillViewModel;
import app.billing2.BudgetBillData;
import app.billing2.MeterReadings;
import app.events.ActionEvent;
import app.observers2.ToolbarConfig;
import formatting.CurrencyFormatter;
import layouts.SliderDialogBinding;

/**
 * Budget my bill (BILLING_BUDGET_MY_BILL): the last months' usage cost against the monthly budget
 * and similar homes, and the monthly target amount, set with a slider or typed, with an optional
 * notification when the target is reached.
 */
public final class BudgetMyBillFragment extends PaperlessBillingDialogFragment {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Scoped to this fragment by ViewModelProvider, so it lives as long as the fragment does.
     */
    public BudgetBillViewModel viewModel;
    /**
     * The last fetched data; it is null until the first response arrives.
     */
    public BudgetBillData budgetData;

    /**
     * These views are created in onCreateView and are null before it runs.
     */
    private LinearLayout monthsView;
    private SCMTextView targetText;
    private CheckBox notifyBox;

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this).get(BudgetBillViewModel.class);
    }

    @Override
    public void observeViewModel() {
        // Each fetch result hides the loader, stores the data and redraws. A null value still
        // reaches showBudget, which then shows no months and the no-target text.
        viewModel.budgetBillData.observe(this, data -> {
            hideLoader();
            budgetData = data;
            showBudget();
        });
        // After a save, the returned message is shown and the data is fetched again, so the screen
        // shows the target as stored.
        viewModel.setBudgetResult.observe(this, message -> {
            hideLoader();
            showMessage(message, false);
            handleAction("GET_BUDGET_MY_BILL_DATA");
        });
        // Any failure hides the loader, so the screen never stays blocked by a spinner.
        viewModel.errorEvent.observe(this, (ActionEvent event) -> {
            hideLoader();
            showError(event, false);
        });
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // When the fragment is embedded in a parent fragment, it sets no toolbar of its own.
        if (getParentFragment() != null) {
            return null;
        }
        Bundle args = getArguments();
        String title = args != null ? args.getString("com.pelnelio.scm.TITLE", "") : "";
        // A missing or empty title, or the module key itself, falls back to "Budget My Bill".
        return buildToolbarConfig(title == null || title.isEmpty() || title.equals("BILLING_BUDGET_MY_BILL") ? "Budget My Bill" : title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ScrollView scroll = new ScrollView(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels; at density 2.0 this is 32.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        column.setPadding(padding, padding, padding, padding);
        monthsView = new LinearLayout(context);
        monthsView.setOrientation(LinearLayout.VERTICAL);
        column.addView(monthsView);
        targetText = new SCMTextView(context);
        column.addView(targetText);
        // The slider runs from 1 to 200 in whole steps, the same range submit accepts.
        slider = new Slider(context);
        slider.setValueFrom(1f);
        slider.setValueTo(200f);
        slider.setStepSize(1f);
        slider.setValue(1f);
        column.addView(slider);
        EditText amountField = new EditText(context);
        amountField.setInputType(InputType.TYPE_CLASS_NUMBER);
        column.addView(amountField);
        // Pairs the slider with the typed field; the listeners, showBudget and submit all reach
        // the field through this binding.
        binding = new SliderDialogBinding(slider, amountField);
        notifyBox = new CheckBox(context);
        notifyBox.setText("Notify me when I reach my target");
        column.addView(notifyBox);
        SCMButton save = new SCMButton(context);
        save.setId(R.id.btnSubmit);
        save.setText(getLabel(R.string.ML_Submit));
        save.setOnClickListener(v -> submit());
        column.addView(save);
        scroll.addView(column);
        return scroll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listeners are attached here rather than in onCreateView, and they rely on slider and
        // binding already existing.
        slider.addOnSliderTouchListener(new SliderValueListener(this));
        binding.amountField.addTextChangedListener(new SliderTextWatcher(this));
        handleAction("GET_BUDGET_MY_BILL_DATA");
    }

    /** Runs the request a tag names, e.g. again after a failure. */
    public final void handleAction(String tag) {
        // GET shows the loader and fetches. SET runs submit with its range check. Any other tag is
        // ignored.
        if ("GET_BUDGET_MY_BILL_DATA".equals(tag)) {
            showLoader();
            viewModel.fetchBudgetBill();
        } else if ("SET_BUDGET_MY_BILL_DATA".equals(tag)) {
            submit();
        }
    }

    private void showBudget() {
        // Both the model list and the rows are cleared first, so a repeated fetch replaces the
        // months instead of appending duplicates.
        items.clear();
        monthsView.removeAllViews();
        if (budgetData != null && budgetData.budgetItems != null) {
            String[] months = new DateFormatSymbols(Locale.US).getShortMonths();
            for (MeterReadings reading : budgetData.budgetItems) {
                BudgetMonth month = new BudgetMonth();
                // startReading holds the month number starting at 1: a value of 3 gives index 2,
                // "Mar". A null value, or one outside 1..12, gives an empty label.
                int index = reading.startReading != null ? reading.startReading - 1 : -1;
                month.label = index >= 0 && index < 12 ? months[index] : "";
                month.detail = reading.endReading != null ? String.valueOf(reading.endReading) : "";
                // chargeTotal is the month's cost, taxTotal its budget and finalTotal the
                // similar-homes figure; each one is passed through amount.
                month.consumed = amount(reading.chargeTotal);
                month.budget = amount(reading.taxTotal);
                month.similarHomes = amount(reading.finalTotal);
                items.add(month);
                SCMTextView row = new SCMTextView(monthsView.getContext());
                row.setText(month.label + " " + month.detail + ": " + CurrencyFormatter.formatAmount(month.consumed)
                        + " of " + CurrencyFormatter.formatAmount(month.budget) + " budget, similar homes "
                        + CurrencyFormatter.formatAmount(month.similarHomes));
                monthsView.addView(row);
            }
        }
        // A missing target and a NaN target are treated alike.
        Double target = budgetData != null && budgetData.monthlyBudget != null ? budgetData.monthlyBudget.amount : null;
        if (target != null && !target.isNaN()) {
            targetText.setText("Monthly budget target: " + CurrencyFormatter.formatAmount(target));
            // The target is clamped to the slider's range and then rounded: 250.4 gives 200, 0.3
            // gives 1, and 57.6 gives 58.
            int value = (int) Math.round(Math.max(1, Math.min(200, target)));
            slider.setValue(value);
            binding.amountField.setText(String.valueOf(value));
        } else {
            targetText.setText("No monthly budget target is set.");
        }
    }

    /**
     * Null or NaN counts as 0.0, so a gap in the data shows as a zero amount.
     */
    private static double amount(Double value) {
        return value == null || value.isNaN() ? 0.0 : value;
    }

    private void submit() {
        // Empty or non-numeric text parses as 0 and fails the range check. "150" passes; "1.5"
        // cannot be parsed as an int, becomes 0 and is rejected.
        String text = binding.amountField.getText().toString().trim();
        int amount;
        try {
            amount = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount < 1 || amount > 200) {
            binding.amountField.setError("Enter an amount from 1 to 200");
            return;
        }
        showLoader();
        // Sends the amount as text and the notify flag as 1 or 0. The loader stays up until the
        // save observer or the error observer fires.
        viewModel.setBudgetBill(String.valueOf(amount), notifyBox.isChecked() ? 1 : 0);
    }
}
