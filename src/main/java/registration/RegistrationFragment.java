/*
 * Runs a multi-step registration form whose steps are the entries of registrationForms, with
 * currentStep as the zero-based index of the step on screen. onCreateView builds an ItemAdapter
 * over recyclerItems with one delegate per view type, and onViewCreated wires the buttons and
 * shows a non-cancelable customer-type dialog whose choice calls loadForms on the view model.
 * updateButtons is the central refresh: it sets the Previous and Next buttons, flattens the
 * current step's fields through collectFields into visibleFields, turns each field into a typed
 * row in recyclerItems and notifies the adapter. nextStep, handleBack and radio selections all
 * change state and then call updateButtons, while getregistrationJsonArray and findFieldByName
 * read across every step. Views are looked up through findViewCached, whose cache is emptied when
 * the view is destroyed.
 */
package registration;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.click2.ActionClickListener;
import app.accountinfo.AppUtils;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.observers2.ToolbarItem;
import callbacks.SCMRegistrationCallbacks;
import app.util.Preconditions;
import app.account.ui.FragmentClickListener;
import kotlin.Lazy;
import app.velvevan.SelectionOptionDialog;
import app.observers.DispatchObserver;
import app.evcharging.EventObserver;
import forms.PendingForm;
import registration.RegistrationData;
import forms.RegistrationForm;
import fragments.FragmentListUtils;
import kotlin.jvm.functions.Function0;
import app.fonticon.FormField;
import kotlin.jvm.internal.Lambda;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import app.efficiency.FragmentObserver;
import prefs.AppPreferences;
import recycler.ItemAdapter;
import recycler.ItemBuilder;
import adapter.ModuleItem;
import resources.ResourceStrings;
import app.review.ReviewItem;
import session.AppSession;
import utils.AccountManager;
import utils.KeyboardHelper;
import utils.LinkUtils;
import app.util.StringUtils;
import viewmodel.RegistrationViewModel;
import account.AccountViewModel;
import app.billing.dashboard.ViewActionListener;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMStepper;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

import dynamicform.AdapterDelegates;
import dynamicform.AutopayDetailsDelegate;
import dynamicform.CheckboxCellDelegate;
import dynamicform.DisclaimerDelegate;
import dynamicform.DobDelegate;
import dynamicform.DynamicLabelDelegate;
import dynamicform.InputDelegate;
import dynamicform.PasswordDelegate;
import dynamicform.PhoneDelegate;
import dynamicform.RadioGroupDelegate;
import dynamicform.ReviewItemDelegate;
import dynamicform.SecurityQuestionDelegate;
import dynamicform.ValueExtractor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class RegistrationFragment extends BaseFragment {
    public static final int DEFAULT_STEP = 0;
    public static final int DEFAULT_INDEX = 0;
    /** The e-mail field of the form, when the form has one; the confirmation names its address. */
    public app.fonticon.FormField emailField;
    /**
     * Assigned in initViewModel; every read below checks it and throws the uninitialized-property
     * exception when it is still null.
     */
    public RegistrationViewModel viewModel;
    /**
     * Starts as 1, the id of the residential option, and is replaced by the id of whichever option
     * the customer-type dialog returns.
     */
    public int customerType = 1;
    /**
     * Deferred because the delegate needs getChildFragmentManager, which is only usable once the
     * fragment is attached; the value is first read in onCreateView as view type 11.
     */
    public final Lazy formAdapterLazy;
    public final Lazy selectorAdapterLazy;
    /**
     * Created in onViewCreated; its global layout listener is removed in onDestroyView and again
     * in onDestroy.
     */
    public KeyboardHelper keyboardHelper;
    public final SelectionOptionDialog.OptionSelectionListener customerTypeListener;
    /**
     * Wraps the account-number field; onViewCreated gives its edit text the initial focus.
     */
    public FormField formatter;
    /**
     * The host activity when it implements the callbacks, otherwise null, as set in onAttach.
     */
    public SCMRegistrationCallbacks listener;
    /**
     * One entry per step; updateButtons, getStepFields and the stepper all index or count this
     * list.
     */
    public final ArrayList<RegistrationForm> registrationForms;
    /**
     * Cleared by nextStep when the step index ends up at 0.
     */
    public PendingForm pendingForm;
    /**
     * The current step's fields after flattening, rebuilt from scratch on every updateButtons
     * call.
     */
    public final ArrayList<RegistrationData> visibleFields;
    /**
     * The same list object is handed to the ItemAdapter in onCreateView; updateButtons clears and
     * refills it in place and then calls notifyDataSetChanged.
     */
    public final ArrayList<ModuleItem> recyclerItems;
    public ItemAdapter recyclerViewAdapter;
    /**
     * Refreshes the step on each radio selection, so the sub-fields of the newly chosen option
     * appear as rows.
     */
    public final RadioGroupDelegate.OnRadioGroupSelectionChanged radioListener;
    public int currentStep;
    /**
     * A LinkedHashMap from view id to view, filled lazily by findViewCached.
     */
    public Map<Integer, View> viewCache;

    public RegistrationFragment() {
        viewCache = new LinkedHashMap<>();
        final class formAdapterLazy extends Lambda implements Function0 {

            formAdapterLazy() {
                super(0);
            }

            @Override
            public Object invoke() {
                // The delegate starts with an empty list.
                ArrayList list = new ArrayList<>();
                FragmentManager fragmentManager = RegistrationFragment.this.getChildFragmentManager();
                return new SecurityQuestionDelegate(list, fragmentManager);
            }
        }
        formAdapterLazy = AppSession.lazyOf(new formAdapterLazy());
        final class selectorAdapterLazy extends Lambda implements Function0 {

            selectorAdapterLazy() {
                super(0);
            }

            @Override
            public Object invoke() {
                ArrayList list = new ArrayList<>();
                FragmentManager fragmentManager = RegistrationFragment.this.getChildFragmentManager();
                return new AdapterDelegates(list, fragmentManager);
            }
        }
        selectorAdapterLazy = AppSession.lazyOf(new selectorAdapterLazy());
        customerTypeListener = new SelectionOptionDialog.OptionSelectionListener() {

            // The dialog is not cancelable, so this path finishes the host activity and
            // registration cannot go on without a customer type.
            @Override
            public void onDismiss() {
                Activity mActivity = RegistrationFragment.this.getActivity();
                Preconditions.checkNotNull(mActivity);
                mActivity.finish();
            }

            @Override
            public void onOptionSelected(SelectionOptionDialog.SelectionOptionItem selectionOptionItem, androidx.fragment.app.DialogFragment fragment) {
                // Closes the dialog before parsing the choice: an item id of "2" gives
                // customerType 2, and an id that does not parse falls back to 1.
                fragment.dismiss();
                RegistrationFragment.this.customerType = StringUtils.toIntOrDefault(selectionOptionItem.getItemId(), 1);
                RegistrationFragment registrationFragment = RegistrationFragment.this;
                // The loader is shown before the forms are requested.
                registrationFragment.showLoader();
                RegistrationViewModel registrationViewModel = registrationFragment.viewModel;
                if (registrationViewModel == null) {
                    Preconditions.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Requests the forms for the chosen customer type; the second argument is always 0
                // here.
                registrationViewModel.loadForms(registrationFragment.customerType, 0);
            }
        };
        registrationForms = new ArrayList<>();
        visibleFields = new ArrayList<>();
        recyclerItems = new ArrayList<>();
        radioListener = new RadioGroupDelegate.OnRadioGroupSelectionChanged() {

            @Override
            public void onSelected(RegistrationData registrationData) {
                // Rebuilds the whole step, not just the radio row.
                RegistrationFragment.this.updateButtons();
            }
        };
    }

    /**
     * Bit 2 of defaults forces includeAll to false: defaults 2 always collects without includeAll,
     * while defaults 0 passes includeAll through. collectFields calls this with defaults 2 for
     * nested fields, so nested fields of unknown types are dropped even when the outer call
     * includes them.
     */
    public static ArrayList collectFieldsWithDefaults(RegistrationFragment fragment, ArrayList list, boolean includeAll, int defaults) {
        return fragment.collectFields(list, (defaults & 2) != 0 ? false : includeAll);
    }

    /**
     * Scans the steps in order and returns the first flattened field with the given name, or null
     * when none matches. With includeAll false, fields of type listItem or list never match, so a
     * review row that shares a name with its input is skipped in favour of the input.
     */
    public static RegistrationData findFieldByName(RegistrationFragment fragment, String name, boolean includeAll, int defaults) {
        if ((defaults & 2) != 0) {
            includeAll = false;
        }
        int index = 0;
        // The iterator only counts steps; index is what selects the step for getStepFields.
        Iterator<RegistrationForm> iterator = fragment.registrationForms.iterator();
        while (iterator.hasNext()) {
            iterator.next();
            for (RegistrationData field : fragment.getStepFields(index, includeAll)) {
                boolean sameName = Preconditions.areEqual(field.name, name);
                if ((includeAll && sameName)
                        || (sameName && !Preconditions.areEqual("listItem", field.type) && !Preconditions.areEqual("list", field.type))) {
                    return field;
                }
            }
            index++;
        }
        return null;
    }

    public final void updateStepper() {
        setupStepper();
    }

    /**
     * With no forms loaded yet the stepper is set up for one step; with three forms it gets the
     * state number for 3.
     */
    public final void setupStepper() {
        int stepCount = registrationForms.size() != 0 ? registrationForms.size() : 1;
        LinkUtils linkUtils = LinkUtils.INSTANCE;
        View view = getView();
        SCMStepper.StateNumber totalSteps = SCMStepper.getStepNumber(stepCount);
        SCMStepper.StateNumber firstStep = SCMStepper.StateNumber.ONE;
        FragmentManager childFragmentManager = getChildFragmentManager();
        LinkUtils.setupStepper(linkUtils, view, totalSteps, firstStep, childFragmentManager, false, 16);
    }

    /**
     * Advances one step but never past the last index: with three forms, step 2 stays at 2. The
     * step can only be 0 after this when there is a single form, since min(0, 1) is 0, and that is
     * when pendingForm is cleared.
     */
    public final void nextStep() {
        currentStep = Math.min(registrationForms.size() - 1, currentStep + 1);

        if (currentStep == 0) {
            pendingForm = null;
        }
        updateButtons();
    }

    /**
     * Refreshes everything that depends on currentStep: Previous visibility, the Next label, the
     * header and the rows of the step. It needs at least one form and a built adapter, because
     * registrationForms.get(currentStep) and the adapter check throw otherwise.
     */
    public final void updateButtons() {
        // Previous is gone on the first step and visible on later ones.
        if (currentStep == 0) {
            ((SCMButton) findViewCached(com.pelnelio.columbia.R.id.btnPrevious)).setVisibility(View.GONE);
        } else {
            ((SCMButton) findViewCached(com.pelnelio.columbia.R.id.btnPrevious)).setVisibility(View.VISIBLE);
        }
        // On the last step the Next button carries the Register label; on earlier steps it carries
        // the Next label.
        if (currentStep == registrationForms.size() - 1) {
            Button nextButton = (SCMButton) findViewCached(com.pelnelio.columbia.R.id.btnNext);
            String text = ResourceStrings.getString(com.pelnelio.columbia.R.string.ML_Register,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            // Falls back to "EN" when no language code is stored.
            String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            // Load the translated labels in the background when none are cached yet
            if (LanguageCache.labels.isEmpty()) {
                // The load task only starts while the label cache is empty; once labels are cached
                // the lookups below resolve directly.
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(loadTask);
                // shutdown lets the submitted task finish and then ends the executor's thread,
                // since no other task is queued.
                service.shutdown();
                // The wait for the load task runs off the calling thread. Interruption and task
                // failure are only logged, and the label then keeps the resource text.
                relabelWhenLoaded(future, nextButton, text);
            }
            // The label cache is keyed by the resource text; if the load is still running this
            // misses and the button keeps the resource text until relabelWhenLoaded replaces it.
            String translated = LanguageCache.labels.get(text);
            if (!StringUtils.isNullOrEmpty(translated)) {
                Preconditions.checkNotNull(translated);
                text = translated;
            }
            nextButton.setText(text);
        } else {
            Button nextButton = (SCMButton) findViewCached(com.pelnelio.columbia.R.id.btnNext);
            String text = ResourceStrings.getString(com.pelnelio.columbia.R.string.ML_UserRegistration_Btn_Next,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            // Load the translated labels in the background when none are cached yet
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(loadTask);
                service.shutdown();
                // Same background wait as the register branch; a failure leaves the resource
                // text in place.
                relabelWhenLoaded(future, nextButton, text);
            }
            String translated = LanguageCache.labels.get(text);
            if (!StringUtils.isNullOrEmpty(translated)) {
                Preconditions.checkNotNull(translated);
                text = translated;
            }
            nextButton.setText(text);
        }
        // Next is made visible on every step, unlike Previous.
        View nextView = findViewCached(com.pelnelio.columbia.R.id.btnNext);
        if (nextView != null) {
            nextView.setVisibility(View.VISIBLE);
        }
        updateHeader();
        // Throws IndexOutOfBoundsException when no forms are loaded or currentStep is out of
        // range.
        RegistrationForm currentForm = registrationForms.get(currentStep);

        visibleFields.clear();
        ArrayList<RegistrationData> formFields = currentForm.fields;

        if (formFields != null) {
            // includeAll is false, so only the field types handled by the switch below reach
            // visibleFields.
            visibleFields.addAll(collectFields(formFields, false));
        }
        recyclerItems.clear();

        // Each visible field becomes one row object whose class picks the delegate registered in
        // onCreateView.
        for (RegistrationData registrationData : visibleFields) {
            String type = registrationData.type;

            switch (type) {
                // A review row that shows the value of a field with the same linkKey from any
                // step.
                case "listItem": {
                    String linkKey = registrationData.linkKey;
                    // Find the field of any step that this review row shows
                    RegistrationData linkedField = null;
                    // index counts the steps so each step's fields can be flattened with
                    // getStepFields.
                    int index = 0;
                    search:
                    for (Iterator<RegistrationForm> iterator = registrationForms.iterator(); iterator.hasNext(); index++) {
                        iterator.next();
                        // Stops at the first field of any step whose linkKey matches and that is
                        // not itself a listItem or list.
                        for (RegistrationData candidate : getStepFields(index, false)) {
                            if (Preconditions.areEqual(candidate.linkKey, linkKey)
                                    && !Preconditions.areEqual("listItem", candidate.type)
                                    && !Preconditions.areEqual("list", candidate.type)) {
                                linkedField = candidate;
                                break search;
                            }
                        }
                    }
                    ReviewItem reviewItem;
                    if (linkedField != null) {
                        // The shown value is the field's display value, except for phone fields,
                        // whose extracted text is reformatted with the "###-###-####" pattern.
                        String value = linkedField.getFieldValue().displayValue;
                        if (Preconditions.areEqual(linkedField.type, "phone")) {
                            String text = ValueExtractor.INSTANCE.extractValue(linkedField).text;
                            value = LinkUtils.INSTANCE.formatWithPattern(text, "###-###-####");
                        }
                        String iconType = registrationData.iconType;
                        // The phone icon is the default, so an icon type other than the four below
                        // still gets an icon.
                        int iconTypeRes = com.pelnelio.columbia.R.string.review_icon_phone;
                        switch (iconType) {
                            case "lock":
                                iconTypeRes = com.pelnelio.columbia.R.string.review_icon_lock;
                                break;
                            case "email":
                                iconTypeRes = com.pelnelio.columbia.R.string.review_icon_email;
                                break;
                            case "account_circle":
                                iconTypeRes = com.pelnelio.columbia.R.string.review_icon_account_circle;
                                break;
                            case "vpn_key":
                                iconTypeRes = com.pelnelio.columbia.R.string.review_icon_vpn_key;
                                break;
                            default:
                                break;
                        }
                        String iconText = getString(iconTypeRes);
                        String label = registrationData.label;
                        reviewItem = new ReviewItem(iconText, label, value, false, false, 0, null, 120);
                    } else {
                        // When no field carries the same linkKey, a blank review row is still
                        // added, so each listItem field always produces exactly one row.
                        reviewItem = new ReviewItem("", "", "", false, false, 0, null, 120);
                    }
                    recyclerItems.add(new ReviewItemDelegate.ReviewItemModule.ReviewItemData(reviewItem, registrationData));
                    break;
                }
                case "dob": {
                    FragmentManager childFragmentManager = getChildFragmentManager();
                    recyclerItems.add(new DobDelegate.DobModule.DobItem(registrationData, childFragmentManager, null, null, 12));
                    break;
                }
                case "label":
                    recyclerItems.add(new DynamicLabelDelegate.LabelModule.ModuleData(registrationData));
                    break;
                case "input":
                    recyclerItems.add(new InputDelegate.InputModule.InputItem(registrationData, null, 2));
                    break;
                case "password":
                    recyclerItems.add(new PasswordDelegate.PasswordModule.PasswordItem(registrationData));
                    break;
                case "radiogroup": {
                    RadioGroupDelegate.OnRadioGroupSelectionChanged onRadioGroupSelectionChanged = radioListener;
                    recyclerItems.add(new RadioGroupDelegate.RadioGroupModule.RadioGroupData(registrationData, onRadioGroupSelectionChanged));
                    break;
                }
                case "phone": {
                    FragmentManager fragmentManager = getChildFragmentManager();
                    recyclerItems.add(new PhoneDelegate.PhoneModule.PhoneData(registrationData, fragmentManager));
                    break;
                }
                case "disclaimerControl":
                    recyclerItems.add(new DisclaimerDelegate.DisclaimerModule.DisclaimerData(registrationData));
                    break;
                case "checkbox": {
                    // A checkbox change triggers nothing, unlike a radio selection, which rebuilds
                    // the step.
                    NoOpCheckboxListener checkboxListener = new NoOpCheckboxListener();
                    recyclerItems.add(new CheckboxCellDelegate.CheckboxModule.CheckboxModuleData(registrationData, checkboxListener));
                    break;
                }
                // Unreachable for visibleFields, because collectFields with includeAll false only
                // yields the types handled above.
                default:
                    break;
            }
        }

        ItemAdapter recyclerViewAdapter = this.recyclerViewAdapter;

        if (recyclerViewAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException("recyclerViewAdapter");
            throw null;
        }
        // The whole list was replaced, so the adapter is told that every row may have changed.
        recyclerViewAdapter.notifyDataSetChanged();
        // Runs a second time after the rows are rebuilt.
        updateHeader();
    }

    /**
     * Only steps 0 and 1 have titles; later steps get an empty title. At step 1 the title text
     * reads "Step 2:Now, let’s set up your profile.", with the step shown 1-based and no space
     * after the colon.
     */
    public final void updateHeader() {
        int step = currentStep;
        String stepTitle = step != 0 ? step != 1 ? "" : "Now, let\u2019s set up your profile." : "Enter your information";
        SCMTextView description = (SCMTextView) findViewCached(com.pelnelio.columbia.R.id.tvDescription);
        // The description view is hidden on every step.
        StringUtils.hide(description);
        refreshToolbar();

        TextView txtStepperTitle = (SCMTextView) findViewCached(com.pelnelio.columbia.R.id.txt_stepper_title);
        if (txtStepperTitle != null) {
            txtStepperTitle.setText("Step " + (currentStep + 1) + ":" + stepTitle);
        }
        // The stepper's state number is also 1-based: step index 0 sets state 1.
        SCMStepper scmStepper = (SCMStepper) findViewCached(com.pelnelio.columbia.R.id.stepper);

        if (scmStepper != null) {
            scmStepper.setCurrentStateNumber(SCMStepper.getStepNumber(currentStep + 1));
        }
    }

    /**
     * Consumes the back press by moving one step back, for example from step 2 to 1, and rebuilds
     * the step; on the first step it returns false so the back press is left to the caller.
     */
    @Override
    public boolean handleBack() {
        int x = currentStep;

        if (x > 0) {
            x--;
            currentStep = Math.max(0, x);
            updateButtons();
            return true;
        }
        return false;
    }

    @Override
    public ToolbarConfig buildToolbar() {
        String title;

        // The toolbar title appears on steps 0 and 1 only, matching the step titles in
        // updateHeader.
        int x = currentStep;

        if (x != 0 && x != 1) {
            title = "";
        } else {
            title = getLabel(com.pelnelio.columbia.R.string.ML_UserRegistration);
        }

        ArrayList arrayList = new ArrayList<>();
        String menuIcon = FragmentListUtils.getString(com.pelnelio.columbia.R.string.scm_three_dots,
                "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
        int iconSize = AppUtils.getIntegerResource(com.pelnelio.columbia.R.integer.int_20);
        // The toolbar's single item, labelled "Help", runs this click listener with a null view.
        RegistrationClickListener clickListener = new RegistrationClickListener(this, 0);
        // The action returns Unit because the toolbar item takes a Kotlin function.
        arrayList.add(new ToolbarItem(menuIcon, () -> { clickListener.onClick(null); return kotlin.Unit.INSTANCE; }, 1, "Help", iconSize));
        return BaseFragment.createToolbar(this, title, false, arrayList, 2, null);
    }

    /**
     * Registers five observers against this fragment as lifecycle owner, so LiveData delivers only
     * while the fragment is active and drops them when it is destroyed. Each read of viewModel
     * repeats the null check, so initViewModel must run first.
     */
    @Override
    public void observeViewModel() {
        RegistrationViewModel registrationViewModel = viewModel;
        if (registrationViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        registrationViewModel.formsLiveData.observe(this, new RegistrationObserver(this, 0));
        RegistrationViewModel registrationViewModel2 = viewModel;
        if (registrationViewModel2 == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        registrationViewModel2.statusLiveData.observe(this, new FragmentObserver(this, 27));
        RegistrationViewModel registrationViewModel3 = viewModel;
        if (registrationViewModel3 == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        registrationViewModel3.verifyLiveData.observe(this, new DispatchObserver(this, 17));
        RegistrationViewModel registrationViewModel4 = viewModel;
        if (registrationViewModel4 == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        registrationViewModel4.registerLiveData.observe(this, new EventObserver(this, 29));
        // errorLiveData comes from AccountViewModel, which RegistrationViewModel must extend for
        // this assignment to compile.
        AccountViewModel accountViewModel = viewModel;
        if (accountViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        accountViewModel.errorLiveData.observe(this, new RegistrationObserver(this, 1));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the registration callbacks leaves listener null.
        listener = context instanceof SCMRegistrationCallbacks ? (SCMRegistrationCallbacks) context : null;
    }

    /**
     * Builds the adapter before the view is inflated, registering one delegate per view type, with
     * ids 1 to 12. onViewCreated and updateButtons read recyclerViewAdapter, so both depend on
     * this having run.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        ArrayList<ModuleItem> list = recyclerItems;

        ItemBuilder itemBuilder = new ItemBuilder();
        itemBuilder.addDelegate(1, new InputDelegate());
        itemBuilder.addDelegate(5, new PasswordDelegate());
        itemBuilder.addDelegate(2, new RadioGroupDelegate());
        itemBuilder.addDelegate(3, new DynamicLabelDelegate());
        itemBuilder.addDelegate(4, new DobDelegate());
        itemBuilder.addDelegate(6, new PhoneDelegate());
        itemBuilder.addDelegate(7, new DisclaimerDelegate());
        itemBuilder.addDelegate(8, new ReviewItemDelegate(null));
        itemBuilder.addDelegate(9, new CheckboxCellDelegate(null, 1));
        itemBuilder.addDelegate(10, new AutopayDetailsDelegate());
        // The first read of each lazy creates its delegate, here with the child fragment manager
        // of the now attached fragment.
        itemBuilder.addDelegate(11, (SecurityQuestionDelegate) formAdapterLazy.getValue());
        itemBuilder.addDelegate(12, (AdapterDelegates) selectorAdapterLazy.getValue());
        recyclerViewAdapter = new ItemAdapter(list, itemBuilder);
        // attachToRoot is false because the fragment framework adds the returned view to its
        // container.
        return layoutInflater.inflate(com.pelnelio.columbia.R.layout.registration_step1_fragment, container, false);
    }

    /**
     * Removes the keyboard layout listener again; any exception, including the one from
     * checkNotNull on a null root view, is printed and swallowed so destruction continues.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            KeyboardHelper keyboardHelper = this.keyboardHelper;

            if (keyboardHelper != null) {
                View rootView = keyboardHelper.rootView;
                Preconditions.checkNotNull(rootView);
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardHelper.layoutListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is removed before the view hierarchy goes away, and the view cache is cleared
     * afterwards so a recreated view never receives views from the old hierarchy.
     */
    @Override
    public void onDestroyView() {
        KeyboardHelper keyboardHelper = this.keyboardHelper;
        if (keyboardHelper != null && keyboardHelper.rootView != null) {
            keyboardHelper.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardHelper.layoutListener);
        }
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        FragmentActivity mActivity = getActivity();
        Preconditions.checkNotNull(mActivity);
        // The account-number field gets a FormField configured with (1, 1) and is kept in
        // formatter.
        ExSCMEditText accountNumberText = (ExSCMEditText) findViewCached(com.pelnelio.columbia.R.id.eltServiceAccountNumber);
        FormField accountNumberHelper = new FormField(mActivity, accountNumberText);
        accountNumberHelper.configure(1, 1);
        formatter = accountNumberHelper;

        FragmentActivity activity = getActivity();
        Preconditions.checkNotNull(activity);
        ExSCMEditText ssnText = (ExSCMEditText) findViewCached(com.pelnelio.columbia.R.id.eltSSNNumber);
        // The SSN field is limited to 4 characters through setMaxLength(4); this helper is not
        // kept in a field.
        FormField ssnHelper = new FormField(activity, ssnText);
        ssnHelper.configure(3, 1);
        ssnHelper.setMaxLength(4);
        // Only the first lookup searches the view; the later lookups of the same id come from the
        // cache.
        RecyclerView view2 = (RecyclerView) findViewCached(com.pelnelio.columbia.R.id.rcvDynamicForms);
        if (view2 != null) {
            // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own
            // size.
            view2.setHasFixedSize(true);
        }
        RecyclerView view3 = (RecyclerView) findViewCached(com.pelnelio.columbia.R.id.rcvDynamicForms);
        if (view3 != null) {
            Context context = getContext();
            view3.setLayoutManager(new LinearLayoutManager(context));
        }
        RecyclerView view4 = (RecyclerView) findViewCached(com.pelnelio.columbia.R.id.rcvDynamicForms);
        if (view4 != null) {
            ResourceStrings.setupRecyclerView(view4);
        }
        RecyclerView view5 = (RecyclerView) findViewCached(com.pelnelio.columbia.R.id.rcvDynamicForms);
        View focusView = null;
        if (view5 != null) {
            ItemAdapter adapter = recyclerViewAdapter;
            if (adapter == null) {
                Preconditions.throwUninitializedPropertyAccessException("recyclerViewAdapter");
                throw null;
            }
            // Connects the adapter built in onCreateView to the recycler.
            view5.setAdapter(adapter);
        }
        ((SCMButton) findViewCached(com.pelnelio.columbia.R.id.btnVerify)).setOnClickListener(new FragmentClickListener(this, 14));
        ((SCMButton) findViewCached(com.pelnelio.columbia.R.id.btnNext)).setOnClickListener(new ViewActionListener(this, 17));
        ((SCMButton) findViewCached(com.pelnelio.columbia.R.id.btnPrevious)).setOnClickListener(new ActionClickListener(this, 20));
        // Unlike the other buttons, the cancel button is null-checked because it may be absent
        // from the layout.
        SCMButton cancelButton = (SCMButton) findViewCached(com.pelnelio.columbia.R.id.btnRegisterCancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new RegistrationClickListener(this, 1));
        }
        // Puts the initial focus on the account-number field.
        FormField focusHelper = formatter;
        if (focusHelper != null) {
            EditText editText = focusHelper.editText;
            if (editText != null) {
                editText.requestFocus();
            }
        }
        FormField accessibilityHelper = formatter;
        if (accessibilityHelper != null) {
            focusView = accessibilityHelper.editText;
        }
        if (focusView != null) {
            focusView.sendAccessibilityEvent(8);
        }

        // The two options carry ids "1" and "2", which onOptionSelected parses into customerType.
        ArrayList<SelectionOptionDialog.SelectionOptionItem> selectionOptionItems = new ArrayList<>();
        AccountManager.Companion accountManager = AccountManager.INSTANCE;
        String residentialId = String.valueOf(1);
        String residentialIcon = accountManager.getIconText(com.pelnelio.columbia.R.string.scm_icon_residential);
        String residentialLabel = accountManager.getLabel(com.pelnelio.columbia.R.string.Reg_CustomerType_Residential);
        selectionOptionItems.add(new SelectionOptionDialog.SelectionOptionItem(residentialId, residentialIcon, LinkUtils.INSTANCE.toColor("#0077DA"), residentialLabel, compat.ColorResources.getColor(requireContext(), com.pelnelio.columbia.R.color.black)));
        String commercialId = String.valueOf(2);
        String commercialIcon = accountManager.getIconText(com.pelnelio.columbia.R.string.scm_icon_commercial);
        String commercialLabel = accountManager.getLabel(com.pelnelio.columbia.R.string.ML_Commercial);
        selectionOptionItems.add(new SelectionOptionDialog.SelectionOptionItem(commercialId, commercialIcon, LinkUtils.INSTANCE.toColor("#0077DA"), commercialLabel, compat.ColorResources.getColor(requireContext(), com.pelnelio.columbia.R.color.black)));

        SelectionOptionDialog.SelectionOptionDialogBuilder builder = new SelectionOptionDialog.SelectionOptionDialogBuilder();
        builder.setTitle(accountManager.getLabel(com.pelnelio.columbia.R.string.ML_Register));
        builder.setDescription(accountManager.getLabel(com.pelnelio.columbia.R.string.Reg_CustomerTypeText));
        builder.setOptions(selectionOptionItems);
        // Not cancelable, so the dialog closes only through its option or dismiss callbacks.
        builder.setCancelable(false);
        FragmentManager childFragmentManager = getChildFragmentManager();
        builder.show(childFragmentManager, customerTypeListener);
        // Sets the stepper up with the forms known at this point, which is one step when none are
        // loaded yet.
        setupStepper();

        // Any failure while building the keyboard helper is printed and leaves keyboardHelper as
        // it was.
        try {
            FragmentActivity containerActivity = getActivity();
            Preconditions.checkNotNull(containerActivity);
            LinearLayout laymainView = (LinearLayout) findViewCached(com.pelnelio.columbia.R.id.layMainContainerView);
            KeyboardVisibilityListener keyboardVisibilityListener = new KeyboardVisibilityListener(this);
            KeyboardHelper keyboardHelper = new KeyboardHelper(containerActivity, laymainView, keyboardVisibilityListener);
            this.keyboardHelper = keyboardHelper;
            View rootView = keyboardHelper.rootView;
            Preconditions.checkNotNull(rootView);
            // Registered here and removed in onDestroyView.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardHelper.layoutListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits on the load future on a new thread, so the caller's thread is never blocked;
     * interruption or task failure is only logged, and the lookup still runs afterwards. The new
     * label is posted to the button's UI thread and applied only while the button still shows the
     * original text: if the user has meanwhile reached the last step and the button shows the
     * Register text, a pending Next translation is dropped.
     */
    private void relabelWhenLoaded(Future future, Button button, String text) {
        new Thread(() -> {
            try {
                future.get();
            } catch (InterruptedException | ExecutionException e) {
                ErrorLogger.log(e);
            }
            String translated = LanguageCache.labels.get(text);
            if (!StringUtils.isNullOrEmpty(translated)) {
                button.post(() -> {
                    // contentEquals compares the characters of the CharSequence returned by
                    // getText with the original text.
                    if (text.contentEquals(button.getText())) {
                        button.setText(translated);
                    }
                });
            }
        }).start();
    }

    /** The first field with this name, of any step (see the static findFieldByName). */
    public RegistrationData findFieldByName(String name) {
        // With includeAll false and defaults 0, fields of type list and listItem are never
        // returned.
        return findFieldByName(this, name, false, 0);
    }

    /**
     * Same flattening as getStepFields, including its out-of-range failure.
     */
    public final ArrayList<RegistrationData> getFieldsAt(int position, boolean includeAll) {
        return getStepFields(position, includeAll);
    }

    /** Every step's answers as a JSON array of {key, value}. */
    public final org.json.JSONArray getregistrationJsonArray() {
        // Walks the steps in order and each step's flattened fields in order, so labels, review
        // rows and disclaimers are included too; a field that appears in more than one place
        // yields more than one entry.
        org.json.JSONArray array = new org.json.JSONArray();
        for (int index = 0; index < registrationForms.size(); index++) {
            for (RegistrationData field : getStepFields(index, false)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("key", field.key);
                item.put("value", field.getFieldValue().value);
                array.put(new org.json.JSONObject(item));
            }
        }
        return array;
    }

    /**
     * A form with null fields gives an empty list; a position outside registrationForms throws
     * IndexOutOfBoundsException.
     */
    public final ArrayList<RegistrationData> getStepFields(int position, boolean includeAll) {
        RegistrationForm form = registrationForms.get(position);
        ArrayList<RegistrationData> fields = form.fields;
        if (fields != null) {
            return collectFields(fields, includeAll);
        }
        return new ArrayList<>();
    }

    // Flattens nested lists and the fields of the selected radio option into one list
    public final ArrayList<RegistrationData> collectFields(ArrayList<RegistrationData> fields, boolean includeAll) {
        // Keeps the order of the input. For example, with includeAll false, [input A, radiogroup R
        // set to "yes" with option "yes" holding [input B], list L holding [label C], field X of
        // an unknown type] gives [A, R, B, C]; with includeAll true it gives [A, R, B, C, X]. A
        // list field is never added itself, only its children. A field with a null type throws
        // here, because a switch on a String dereferences it.
        ArrayList result = new ArrayList<>();
        for (RegistrationData field : fields) {
            String type = field.type;
            // 1 means no nested fields were found; it is set to 0 when a list's children or a
            // chosen option's sub-fields are non-empty.
            int empty = 1;
            switch (type) {
                case "disclaimerControl":
                    break;
                case "dob":
                    break;
                case "list": {
                    Collection children = field.children;
                    if (children != null && !children.isEmpty()) {
                        empty = 0;
                    }
                    if (empty == 0) {
                        ArrayList<RegistrationData> childFields = field.children;
                        if (childFields != null) {
                            result.addAll(collectFieldsWithDefaults(this, childFields, false, 2));
                        }
                    }
                    // Skips the shared add below, so the list entry itself is left out.
                    continue;
                }
                case "radiogroup": {
                    // The radio group itself is added before the sub-fields of its chosen option.
                    result.add(field);
                    if (StringUtils.isNotEmpty(field.getFieldValue().value)) {
                        ArrayList<RegistrationData> options = field.children;
                        if (options != null) {
                            for (RegistrationData option : options) {
                                // Only the first option whose name equals the current value
                                // contributes its sub-fields, and options that are not chosen
                                // contribute none.
                                if (option.name.contentEquals(field.getFieldValue().value)) {
                                    Collection subFields = option.subFields;
                                    if (subFields != null && !subFields.isEmpty()) {
                                        empty = 0;
                                    }
                                    if (empty == 0) {
                                        ArrayList<RegistrationData> optionFields = option.subFields;
                                        if (optionFields != null) {
                                            result.addAll(collectFieldsWithDefaults(this, optionFields, false, 2));
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    continue;
                }
                case "input":
                    break;
                case "label":
                    break;
                case "phone":
                    break;
                case "password":
                    break;
                case "listItem":
                    break;
                case "checkbox":
                    break;
                // Types not named above are kept only when includeAll is true.
                default:
                    if (includeAll) {
                        result.add(field);
                    }
                    continue;
            }
            // Every named type other than list and radiogroup reaches this single add.
            result.add(field);
        }
        return result;
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so the view model survives configuration changes but is not
        // shared with the activity.
        viewModel = new ViewModelProvider(this).get(RegistrationViewModel.class);
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Returns null when the fragment has no view or the id is not in it; misses are not cached, so
     * a later call searches again.
     */
    public View findViewCached(int id) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(id);
        if (view == null) {
            View fragmentView = getView();
            if (fragmentView != null) {
                view = fragmentView.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }
}
