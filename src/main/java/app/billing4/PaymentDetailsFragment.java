/*
 * Collects a payment enrollment's contact phone, payment method and AutoPay date on one screen,
 * showing each value as the subtitle of a reusable row. onViewCreated finds the three rows and
 * their title and subtitle children, sets the titles, attaches click handlers and rebuilds the
 * AutoPay option list. The payment-method title is translated through a language cache that may
 * first be loaded synchronously. State arrives from outside: the option listener sets
 * selectedOption, onActivityResult sets paymentMethodData and PhoneNumberListener writes
 * phoneNumber, and each then calls updateSummaryViews to repaint the subtitles. View lookups go
 * through a cache that onDestroyView empties.
 */
package app.billing4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.observers2.BaseFragment;
import app.observers2.ClickDispatcher;
import app.observers2.ToolbarConfig;
import app.billing2.PaymentMethodDetails;
import app.callbacks.ActionListener;
import app.callbacks.DataHolder;
import app.callbacks.TitleProvider;
import app.ui.click.ClickRouter;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.OptionItemImpl;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;
import com.pelnelio.scm.module.payment_method.view.PaymentMethodActivity;
import language.LanguageCache;
import logging.ErrorLogger;
import options.OptionSelectionListener;
import prefs.AppPreferences;
import resources.ResourceStrings;
import tasks.LanguageLoadTask;
import utils.LinkUtils;
import app.util.StringUtils;
import app.billing.StubViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PaymentDetailsFragment extends BaseFragment implements TitleProvider, DataHolder {

    /**
     * Obtained in onAttach, so it stays null until the fragment is attached to a context.
     */
    public ActionListener presenter;
    /**
     * Backs the AutoPay date choices; onViewCreated clears and refills it each time the view is
     * built.
     */
    public ArrayList<OptionItem> optionItems = new ArrayList<>();
    public PaymentMethodDetails enrollment;
    /**
     * Holds only the characters PhoneNumberListener keeps after dropping mask separators; empty
     * means nothing entered yet, which makes the row show the mask as a hint.
     */
    public String phoneNumber = "";
    public AllPaymentMethodData paymentMethodData;
    /**
     * Null until the user picks an AutoPay option, in which case the AutoPay row shows a hint
     * instead of a title.
     */
    public OptionItem selectedOption;
    public TextView contactTitleView, contactSubtitleView, paymentMethodTitleView,
            paymentMethodSubtitleView, autoPayTitleView, autoPaySubtitleView;
    public View contactDetailView, paymentMethodView, autoPayView;
    /**
     * Maps view ids to views found under the current root view; entries belong to one view
     * hierarchy and must be cleared when that hierarchy is destroyed.
     */
    public final Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Receives the AutoPay choice, stores it and repaints the subtitles so the row shows the
     * chosen option's title right away.
     */
    private final class OptionSelectListener implements OptionSelectionListener {

        @Override
        public void onOptionSelected(OptionItem item) {
            selectedOption = item;
            updateSummaryViews();
        }
    }

    public final OptionSelectListener optionSelectListener = new OptionSelectListener();

    public static final int DEFAULT_INDEX = 0;
    public static final int NO_VALUE = 0;

    /**
     * Repaints the three row subtitles from current state: a non-empty value is set as text,
     * otherwise a placeholder hint is set. Missing subtitle views are skipped, so it can run
     * before the view exists without failing.
     */
    public final void updateSummaryViews() {
        if (StringUtils.isNotEmpty(paymentMethodData != null ? paymentMethodData.getDisplaylabel() : null)) {
            if (paymentMethodSubtitleView != null) {
                paymentMethodSubtitleView.setText(
                        paymentMethodData != null ? paymentMethodData.getDisplaylabel() : null);
            }
        } else {
            if (paymentMethodSubtitleView != null) {
                // The placeholder is the translated "Select" label, resolved on each call.
                paymentMethodSubtitleView.setHint(getLabelText(R.string.ML_Select));
            }
        }
        if (StringUtils.isNotEmpty(selectedOption != null ? selectedOption.getTitle() : null)) {
            if (autoPaySubtitleView != null) {
                autoPaySubtitleView.setText(selectedOption != null ? selectedOption.getTitle() : null);
            }
        } else {
            if (autoPaySubtitleView != null) {
                autoPaySubtitleView.setHint(getLabelText(R.string.ML_Select));
            }
        }


        // The stored number is formatted with the dash mask for display only; phoneNumber itself
        // keeps the unformatted characters.
        if (StringUtils.isNotEmpty(phoneNumber)) {
            if (contactSubtitleView != null) {
                contactSubtitleView.setText(LinkUtils.INSTANCE.formatWithMask(phoneNumber, "###-###-####"));
            }
        } else {
            if (contactSubtitleView != null) {
                // With no number, the mask itself is the hint, showing the expected format.
                contactSubtitleView.setHint("###-###-####");
            }
        }

    }

    /**
     * Casts without checking, so data of any other type throws ClassCastException here rather than
     * later.
     */
    @Override
    public void setData(Object data) {
        enrollment = (PaymentMethodDetails) data;
    }

    @Override
    public Object getData() {
        return this.enrollment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the payment method selection screen
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                paymentMethodData = PaymentMethodActivity.Companion.getPaymentMethodData(data);
                // Throws NullPointerException if the global application instance has not been set,
                // before the subtitles are repainted.
                Objects.requireNonNull(GlobalAccess.getInstance());
                updateSummaryViews();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fetched here so the listener is available to every later lifecycle callback.
        this.presenter = getActionListener();
    }

    @Override
    public void setObservers() {

    }

    @Override
    public String getTitle() {
        return "Payment Details";
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return null;
    }

    @Override
    public void initViewModel() {
        StubViewModel stubViewModel = new ViewModelProvider(this).get(StubViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_enroll_text_to_pay_step_one, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views so lookups after the view is recreated do not return views from the
        // destroyed hierarchy.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getView is already set when onViewCreated runs, so the cache can resolve these ids here.
        contactDetailView = getCachedView(R.id.clContactDetail);
        // All three rows contain children with the same lblTitle and tvSubTitle ids, so each
        // lookup is scoped to its own row to get the right child.
        contactTitleView = contactDetailView != null ? contactDetailView.findViewById(R.id.lblTitle) : null;
        contactSubtitleView = contactDetailView != null ? contactDetailView.findViewById(R.id.tvSubTitle) : null;

        paymentMethodView = getCachedView(R.id.clPaymentMethod);
        paymentMethodTitleView = paymentMethodView != null ? paymentMethodView.findViewById(R.id.lblTitle) : null;
        paymentMethodSubtitleView = paymentMethodView != null ? paymentMethodView.findViewById(R.id.tvSubTitle) : null;

        autoPayView = getCachedView(R.id.clAutoPayDate);
        autoPayTitleView = autoPayView != null ? autoPayView.findViewById(R.id.lblTitle) : null;
        autoPaySubtitleView = autoPayView != null ? autoPayView.findViewById(R.id.tvSubTitle) : null;

        if (contactDetailView != null)
            StringUtils.prepareRowView(contactDetailView);
        if (paymentMethodView != null)
            StringUtils.prepareRowView(paymentMethodView);
        if (autoPayView != null)
            StringUtils.prepareRowView(autoPayView);

        SCMButton scmButton = (SCMButton) getCachedView(R.id.btnNext);
        if (scmButton != null) {
            scmButton.setMLKey(R.string.ML_UserRegistration_Btn_Next);
        }

        if (contactTitleView != null)
            contactTitleView.setText("Mobile Phone Number");
        if (paymentMethodTitleView != null) {
            // The default-language label is both the fallback text and the key used to look up a
            // translation below.
            String label = ResourceStrings.getString(R.string.ML_PaymentMethod, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
            // The stored language code defaults to "EN" when none is saved.
            String languageCode = (String) AppPreferences.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
            // Loads the translated labels when none are cached yet
            if (LanguageCache.labels.isEmpty()) {
                // Runs the load on a single-thread executor and waits on future.get, so the
                // calling thread blocks until it finishes; interruption or task failure is only
                // logged.
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(loadTask);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List loadedLabels = (List) result;
            }
            // If no translation exists for the label, or it is empty, the default-language text
            // stays on screen.
            String translated = LanguageCache.labels.get(label);
            if (!StringUtils.isNullOrEmpty(translated)) {
                label = translated;
            }
            paymentMethodTitleView.setText(label);
        }
        if (autoPayTitleView != null) {
            autoPayTitleView.setText("AutoPay Date");
        }


        // Runs after the titles are set so each subtitle shows either its current value or its
        // hint from the first frame.
        updateSummaryViews();
        SCMButton billingBtnNext = (SCMButton) getCachedView(R.id.btnNext);
        if (billingBtnNext != null) {
            // The Next button and the payment method row share one listener class; the second
            // argument tells the two instances apart.
            billingBtnNext.setOnClickListener(new PaymentMethodClickListener(this, 0));
        }

        SCMButton billingBtnCancel = (SCMButton) getCachedView(R.id.btnCancel);
        if (billingBtnCancel != null) {
            billingBtnCancel.setOnClickListener(new ClickDispatcher(this, 15));
        }
        View contactDetailsLayout = contactDetailView;
        if (contactDetailsLayout != null) {
            contactDetailsLayout.setOnClickListener(new click.ClickDispatcher(this, 14));
        }
        View autoPayLayout = autoPayView;
        if (autoPayLayout != null) {
            autoPayLayout.setOnClickListener(new ClickRouter(this,12));
        }
        View paymentMethodLayout = paymentMethodView;
        if (paymentMethodLayout != null) {
            paymentMethodLayout.setOnClickListener(new PaymentMethodClickListener(this,1));
        }
        // Clearing first keeps repeated view creation, such as returning from the back stack, from
        // adding the options twice.
        optionItems.clear();
        ArrayList<OptionItem> arrayList = optionItems;
        ArrayList optionItemList = new ArrayList();
        if (Objects.equals("utilityalpha", "utilitybeta")) {
            OptionItem dueDateOffsetOption = new OptionItemImpl("1", "5 days prior to bill due date", null, false, 12);
            OptionItem dueDateOption = new OptionItemImpl("2", "Due Date", null, false, 12);
            optionItemList.add(dueDateOffsetOption);
            optionItemList.add(dueDateOption);
        }
        arrayList.addAll(optionItemList);
    }

    /**
     * Returns the cached view for id if present; otherwise searches the current root view and
     * caches only a non-null result. It returns null when the fragment has no view or the id is
     * not in the layout, and a miss is searched again on the next call.
     */
    public View getCachedView(int id) {
        View foundView;
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null || (foundView = rootView.findViewById(id)) == null) {
            return null;
        }
        map.put(Integer.valueOf(id), foundView);
        return foundView;
    }

    /** Same as getCachedView. */
    public View findCachedView(int id) {
        return getCachedView(id);
    }
}
