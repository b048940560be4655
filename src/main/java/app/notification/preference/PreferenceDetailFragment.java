/*
 * Shows and edits one account's notification contact methods for one alert category, in separate
 * email, text, voice and WhatsApp lists. onViewCreated reads the category and wires each
 * RecyclerView to a PreferenceAdapter whose add and remove actions come back through addPreference
 * and onPreferenceRemoved. It then picks the session account and asks the view model to load its
 * settings, while observeViewModel attaches observers to the view model's data. The four channel
 * lists and newPreferences are shared state: the adapters show them, the callbacks change them,
 * and savePreferences turns them into delete and add request lists sent in one update call. Views
 * are found through getCachedView, whose cache is emptied when the view is destroyed.
 */
package app.notification.preference;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import prefs.AppPreferences;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMSwitchButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.outage.model.AlertsData;

import app.alerts.model.ContactMethodItem;
import app.alerts.model.FeatureFlags;

import resources.ResourceStrings;
import tasks.LanguageLoadTask;
import network.ApiClient;
import account.AccountViewModel;
import language.LanguageCache;
import settings.PreferenceViewModel;
import decoration.SpacingItemDecoration;
import app.observers.DispatchObserver;
import app.efficiency.ScreenObserver;
import app.efficiency.SwitchingObserver;
import app.account.LinkedAccount;
import app.util.StringUtils;
import util.ThemeUtils;
import collections.CollectionUtils;
import collections.IterableUtils;
import request.RequestList;
import request.RequestItem;
import app.evcharging.LiveDataObserver;
import text.SpanUtils;
import session.AppSession;
import app.click2.ActionClickListener;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import logging.ErrorLogger;
import app.billing4.IvrSwitchListener;
import app.billing4.WhatsAppSwitchListener;
import app.billing4.MultiCheckChangeListener;
import app.billing4.MultiCheckChangeDispatcher;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Fragment behind the preference detail screen; it also acts as the listener for all four channel
 * adapters, so every add or remove in any list is routed back into this class.
 */
public final class PreferenceDetailFragment extends BaseFragment implements PreferenceAdapter.PreferenceChangeListener {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Rows for each channel, keyed elsewhere by channel number: 1 email, 2 text, 3 voice (IVR), 4
     * WhatsApp. addPreference and onPreferenceRemoved change these lists, and savePreferences
     * reads them.
     */
    public final ArrayList<ContactMethodItem> emailPreferences = new ArrayList<>(0);
    public final ArrayList<ContactMethodItem> textPreferences = new ArrayList<>(0);
    public final ArrayList<ContactMethodItem> ivrPreferences = new ArrayList<>(0);
    public final ArrayList<ContactMethodItem> whatsAppPreferences = new ArrayList<>(0);
    /**
     * Removed rows whose priority was 3, collected by onPreferenceRemoved; savePreferences turns
     * each into an alert request in the delete list even though the row is no longer shown.
     */
    public final ArrayList<ContactMethodItem> newPreferences = new ArrayList<>();
    public AlertsData alertsData;
    /**
     * View lookups by resource id, filled lazily by getCachedView and cleared with the view
     * hierarchy.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public PreferenceViewModel viewModel;
    public PreferenceAdapter emailPreferenceAdapter;
    public PreferenceAdapter textPreferenceAdapter;
    public PreferenceAdapter ivrPreferenceAdapter;
    public PreferenceAdapter whatsAppPreferenceAdapter;
    /**
     * Default category, replaced in onViewCreated by the "com.pelnelio.scm.CATEGORY" argument when one
     * is given.
     */
    public String category = "Billing";


    /** Told when the screen is dismissed. */
    public interface DismissCallback {
        void onDismiss();
    }

    public DismissCallback callback;

    public PreferenceDetailFragment() { }

    /**
     * Initializes view model.
     */
    @Override
    public void initViewModel() {
        // A provider scoped to this fragment returns the same view model instance across
        // configuration changes, so loaded data outlives a recreated view.
        viewModel = new ViewModelProvider(this).get(PreferenceViewModel.class);
    }

    /**
     * Called when view is created.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With arguments present, the stored category is used as the default; without arguments
        // the result is null and the check below falls back. Example: no bundle gives "Billing", a
        // bundle holding "Power" gives "Power".
        Bundle bundle = getArguments();
        String argumentCategory = bundle != null ? bundle.getString("com.pelnelio.scm.CATEGORY", category) : null;
        if (argumentCategory == null) {
            argumentCategory = category;
        }
        // Stored on the field because the title bar, the loads and the save request all read
        // category later.
        category = argumentCategory;

        FeatureFlags.isEmailEnabled(argumentCategory);
        LinearLayout llEmailPreference = (LinearLayout) getCachedView(R.id.llEmailPreference);
        if (llEmailPreference != null) {
            StringUtils.show(llEmailPreference);
        }
        SCMSwitchButton switchPushNotification = (SCMSwitchButton) getCachedView(R.id.switchPushNotification);
        if (switchPushNotification != null) {
            StringUtils.hide(switchPushNotification);
        }
        FeatureFlags.isTextEnabled(category);
        LinearLayout llTextPreference = (LinearLayout) getCachedView(R.id.llTextPreference);
        if (llTextPreference != null) {
            StringUtils.show(llTextPreference);
        }
        FeatureFlags.isIvrEnabled(category);
        LinearLayout llIVRPreference = (LinearLayout) getCachedView(R.id.llIVRPreference);
        if (llIVRPreference != null) {
            StringUtils.show(llIVRPreference);
        }
        FeatureFlags.isWhatsAppEnabled(category);
        LinearLayout llWhatsAppPreference = (LinearLayout) getCachedView(R.id.llWhatsAppPreference);
        if (llWhatsAppPreference != null) {
            StringUtils.hide(llWhatsAppPreference);
        }

        TextView tvPreferenceCaution = (SCMTextView) getCachedView(R.id.tvPreferenceCaution);
        if (tvPreferenceCaution != null) {
            String categoryId = category;
            // Traced per case: "Billing" gives empty text, any other non-"Power" value gives empty
            // text, and only "Power" gets the outage sentence.
            tvPreferenceCaution.setText("Billing".equals(categoryId) || !"Power".equals(categoryId) ? ""
                    : "Receive notifications when there is an outage at your service address.");
        }

        TextView tvPreferenceSubCaution = (SCMTextView) getCachedView(R.id.tvPreferenceSubCaution);
        if (tvPreferenceSubCaution != null) {
            tvPreferenceSubCaution.setText("");
        }
        if (StringUtils.isBlank("")) {
            SCMTextView subCaution = (SCMTextView) getCachedView(R.id.tvPreferenceSubCaution);
            if (subCaution != null) {
                StringUtils.show(subCaution);
            }
        } else {
            SCMTextView subCaution = (SCMTextView) getCachedView(R.id.tvPreferenceSubCaution);
            if (subCaution != null) {
                StringUtils.hide(subCaution);
            }
        }

        Button btnNextLabel = (SCMButton) getCachedView(R.id.btnNext);
        if (btnNextLabel != null) {
            btnNextLabel.setText(localize(R.string.ML_Save));
        }
        CheckBox cbTnCLabel = (SCMCheckBox) getCachedView(R.id.cbTnC);
        if (cbTnCLabel != null) {
            cbTnCLabel.setText("I agree to the Terms and Conditions.");
        }

        // The listener receives the check box, and SpanUtils turns only the "Terms and Conditions"
        // part of the label into a clickable span in the given link color.
        SCMCheckBox cbTnC = (SCMCheckBox) getCachedView(R.id.cbTnC);
        if (cbTnC != null) {
            TermsCheckListener termsCheckListener = new TermsCheckListener(cbTnC);
            ThemeUtils.INSTANCE.getThemeColor();
            int linkColor = Color.parseColor("#0077DA");
            SpanUtils.INSTANCE.setClickableText(cbTnC, "I agree to the Terms and Conditions.", "Terms and Conditions",
                    termsCheckListener, linkColor, true);
        }

        // Each of the four channel blocks below follows the same order: layout manager, a spacing
        // decoration built from the 16dp margin dimension, then an adapter over that channel's
        // list with this fragment as its change listener.
        Context emailContext = getContext();
        LinearLayoutManager emailLayoutManager = new LinearLayoutManager(emailContext);
        RecyclerView rcvEmail = (RecyclerView) getCachedView(R.id.rcvEmail);
        if (rcvEmail != null) {
            rcvEmail.setLayoutManager(emailLayoutManager);
        }
        RecyclerView rcvEmail1 = (RecyclerView) getCachedView(R.id.rcvEmail);
        if (rcvEmail1 != null) {
            int margin = (int) androidx.activity.AppHelpers.c(R.dimen.margin_16dp);
            rcvEmail1.addItemDecoration(new SpacingItemDecoration(margin, 0, 2));
        }
        // The second argument is the channel number that the adapter passes back to addPreference
        // and onPreferenceRemoved, here 1 for email.
        emailPreferenceAdapter = new PreferenceAdapter(emailPreferences, 1, 6);
        emailPreferenceAdapter.preferenceChangeListener = this;
        RecyclerView rcvEmail2 = (RecyclerView) getCachedView(R.id.rcvEmail);
        if (rcvEmail2 != null) {
            rcvEmail2.setAdapter(emailPreferenceAdapter);
        }

        Context textContext = getContext();
        LinearLayoutManager textLayoutManager = new LinearLayoutManager(textContext);
        RecyclerView rcvText = (RecyclerView) getCachedView(R.id.rcvText);
        if (rcvText != null) {
            rcvText.setLayoutManager(textLayoutManager);
        }
        RecyclerView rcvText1 = (RecyclerView) getCachedView(R.id.rcvText);
        if (rcvText1 != null) {
            int margin = (int) androidx.activity.AppHelpers.c(R.dimen.margin_16dp);
            rcvText1.addItemDecoration(new SpacingItemDecoration(margin, 0, 2));
        }
        textPreferenceAdapter = new PreferenceAdapter(textPreferences, 2, 6);
        textPreferenceAdapter.preferenceChangeListener = this;
        RecyclerView rcvText2 = (RecyclerView) getCachedView(R.id.rcvText);
        if (rcvText2 != null) {
            rcvText2.setAdapter(textPreferenceAdapter);
        }

        Context ivrContext = getContext();
        LinearLayoutManager ivrLayoutManager = new LinearLayoutManager(ivrContext);
        RecyclerView rcvIVR = (RecyclerView) getCachedView(R.id.rcvIVR);
        if (rcvIVR != null) {
            rcvIVR.setLayoutManager(ivrLayoutManager);
        }
        RecyclerView rcvIVR1 = (RecyclerView) getCachedView(R.id.rcvIVR);
        if (rcvIVR1 != null) {
            int margin = (int) androidx.activity.AppHelpers.c(R.dimen.margin_16dp);
            rcvIVR1.addItemDecoration(new SpacingItemDecoration(margin, 0, 2));
        }
        ivrPreferenceAdapter = new PreferenceAdapter(ivrPreferences, 3, 6);
        ivrPreferenceAdapter.preferenceChangeListener = this;
        RecyclerView rcvIVR2 = (RecyclerView) getCachedView(R.id.rcvIVR);
        if (rcvIVR2 != null) {
            rcvIVR2.setAdapter(ivrPreferenceAdapter);
        }

        Context whatsAppContext = getContext();
        LinearLayoutManager whatsAppLayoutManager = new LinearLayoutManager(whatsAppContext);
        RecyclerView rcvWhatsApp = (RecyclerView) getCachedView(R.id.rcvWhatsApp);
        if (rcvWhatsApp != null) {
            rcvWhatsApp.setLayoutManager(whatsAppLayoutManager);
        }
        RecyclerView rcvWhatsApp1 = (RecyclerView) getCachedView(R.id.rcvWhatsApp);
        if (rcvWhatsApp1 != null) {
            int margin = (int) androidx.activity.AppHelpers.c(R.dimen.margin_16dp);
            rcvWhatsApp1.addItemDecoration(new SpacingItemDecoration(margin, 0, 2));
        }
        whatsAppPreferenceAdapter = new PreferenceAdapter(whatsAppPreferences, 4, 6);
        whatsAppPreferenceAdapter.preferenceChangeListener = this;
        RecyclerView rcvWhatsApp2 = (RecyclerView) getCachedView(R.id.rcvWhatsApp);
        if (rcvWhatsApp2 != null) {
            rcvWhatsApp2.setAdapter(whatsAppPreferenceAdapter);
        }

        // Each channel switch gets its own listener class holding this fragment; savePreferences
        // reads these switch states later to decide, per channel, whether rows are sent as changes
        // or only removed.
        CompoundButton switchButton = (SCMSwitchButton) getCachedView(R.id.switchEmailNotification);
        if (switchButton != null) {
            switchButton.setOnCheckedChangeListener(new MultiCheckChangeDispatcher(this, 3));
        }

        CompoundButton switchButton2 = (SCMSwitchButton) getCachedView(R.id.switchTextNotification);
        if (switchButton2 != null) {
            switchButton2.setOnCheckedChangeListener(new MultiCheckChangeListener(this, 2));
        }

        CompoundButton switchButton3 = (SCMSwitchButton) getCachedView(R.id.switchIVRNotification);
        if (switchButton3 != null) {
            switchButton3.setOnCheckedChangeListener(new IvrSwitchListener(this, 3));
        }

        CompoundButton switchButton4 = (SCMSwitchButton) getCachedView(R.id.switchWhatsAppNotification);
        if (switchButton4 != null) {
            switchButton4.setOnCheckedChangeListener(new WhatsAppSwitchListener(this, 3));
        }

        // Save runs through NextButtonListener; cancel goes through a shared click listener.
        SCMButton btnNext = (SCMButton) getCachedView(R.id.btnNext);
        if (btnNext != null) {
            btnNext.setOnClickListener(new NextButtonListener(this, 0));
        }

        SCMButton btnCancel = (SCMButton) getCachedView(R.id.btnCancel);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new ActionClickListener(this, 10));
        }

        // Linked accounts come from Paper storage; when none are stored the list is empty rather
        // than null. If the session has no account yet, the first starred one is chosen and
        // written to AppSession, which other screens can read.
        ArrayList<LinkedAccount> accounts = StringUtils.nonNull((ArrayList<LinkedAccount>) Paper.book().read("linkedAccounts"));
        if (AppSession.selectedAccount == null) {
            Iterator<LinkedAccount> accountIterator = accounts.iterator();
            LinkedAccount selectedAccount = null;
            while (accountIterator.hasNext()) {
                LinkedAccount account = accountIterator.next();
                if (account.starred) {
                    selectedAccount = account;
                    break;
                }
            }
            AppSession.selectedAccount = selectedAccount;
        }
        // Fallback when nothing is starred: the first stored account. With no accounts at all the
        // session account stays null.
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = CollectionUtils.firstOrNull(accounts);
        }
        // Loading only starts when an account exists; with none, no load request is made and the
        // lists stay empty.
        LinkedAccount selectedAccount = AppSession.selectedAccount;
        if (selectedAccount != null) {
            showLoading();
            PreferenceViewModel fragmentViewModel = viewModel;
            fragmentViewModel.loadPreferences(StringUtils.orEmpty(selectedAccount.customerAccountId), category);
        }

    }

    /** Loads the selected account's preferences again (the retry after a failed load). */
    public final void loadPreferences() {
        // Uses the account already held in AppSession without repeating the starred or first
        // account selection done in onViewCreated.
        LinkedAccount selectedAccount = AppSession.selectedAccount;
        if (selectedAccount != null) {
            showLoading();
            viewModel.loadPreferences(StringUtils.orEmpty(selectedAccount.customerAccountId), category);
        }
    }

    /** The account's notification settings (optionsData), kept for the screen's lists. */
    public app.alerts.model.NotificationPrefs preferences;

    /** Redraws the four channel lists after the settings arrive. */
    public final void bindPreferences() {
        // Adapters are null until onViewCreated builds them, so each is checked before it is told
        // to redraw.
        for (PreferenceAdapter adapter : new PreferenceAdapter[]{emailPreferenceAdapter, textPreferenceAdapter, ivrPreferenceAdapter, whatsAppPreferenceAdapter}) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /** Back out of the screen (after a successful update). */
    public final void onBackClicked() {
        goBack();
    }

    /**
     * Builds one update request from the current screen state and sends it only after every check
     * passes. Account selection repeats the rule from onViewCreated, then removed rows and each of
     * the email, text and voice channels add items to the delete and add lists. Any failed check
     * shows a message and returns without sending.
     */
    public final void savePreferences() {

        Map<String, Object> requestMap = new HashMap<>();
        ArrayList<LinkedAccount> accounts = StringUtils.nonNull((ArrayList<LinkedAccount>) Paper.book().read("linkedAccounts"));
        if (AppSession.selectedAccount == null) {
            Iterator<LinkedAccount> accountIterator = accounts.iterator();
            LinkedAccount selectedAccount = null;
            while (accountIterator.hasNext()) {
                LinkedAccount account = accountIterator.next();
                if (account.starred) {
                    selectedAccount = account;
                    break;
                }
            }
            AppSession.selectedAccount = selectedAccount;
        }
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = CollectionUtils.firstOrNull(accounts);
        }
        LinkedAccount selectedAccount = AppSession.selectedAccount;
        // With no selected account, a null id is passed through StringUtils.orEmpty before going
        // into the request.
        requestMap.put("accountNumber", StringUtils.orEmpty(selectedAccount != null ? selectedAccount.customerAccountId : null));
        requestMap.put("type", category);
        // Removed rows go in first, so a save that only deletes rows still counts as a change in
        // the empty check further down.
        RequestList deleteList = new RequestList();
        for (ContactMethodItem preference : newPreferences) {
            RequestItem requestObject = preference.buildAlertRequest();
            deleteList.items.add(requestObject);
        }

        RequestList addList = new RequestList();
        CompoundButton switchEmail = (SCMSwitchButton) getCachedView(R.id.switchEmailNotification);
        // A missing switch view counts as off, because null is passed to isTrue.
        if (StringUtils.isTrue(switchEmail != null ? Boolean.valueOf(switchEmail.isChecked()) : null)) {
            Collection<Object> emails = new ArrayList<>(IterableUtils.collectionSizeOrDefault(emailPreferences, 10));
            for (ContactMethodItem item : emailPreferences) {
                emails.add(item.contactInformation);
            }
            // A set drops repeated contact values, so a smaller set means a duplicate. Example:
            // three rows holding a, b and a give a set of 2 against 3 rows, and the save stops.
            // Two rows with the same null value also collide, since the set keeps one null.
            boolean hasDuplicate = new HashSet<>(emails).size() < emailPreferences.size();
            if (hasDuplicate) {
                BaseFragment.showMessage$default(this, "Email preferences can not have duplicate email Addresses.", false, 2, null);
                return;
            }

            // Priority 1 rows only add a contact request. Selected priority 3 rows produce both an
            // alert request for the delete list and a contact request for the add list. Rows with
            // any other priority, or unselected priority 3 rows, add nothing.
            for (ContactMethodItem preference : emailPreferences) {
                int priority = preference.priority;
                if (priority != 1) {
                    if (priority == 3) {
                        if (preference.isSelected) {
                            RequestItem alertRequest = preference.buildAlertRequest();
                            deleteList.items.add(alertRequest);
                            RequestItem contactRequest = preference.buildContactRequest();
                            addList.items.add(contactRequest);
                        }
                    }
                } else {
                    RequestItem contactRequest = preference.buildContactRequest();
                    addList.items.add(contactRequest);
                }
            }
        } else {
            // With the channel switched off, every priority 3 row goes into the delete list, and
            // other rows are left out of the request.
            ArrayList<ContactMethodItem> arrayList = new ArrayList<>();
            for (ContactMethodItem element : emailPreferences) {
                if (element.priority == 3) {
                    arrayList.add(element);
                }
            }
            for (ContactMethodItem it : arrayList) {
                RequestItem alertRequest = it.buildAlertRequest();
                deleteList.items.add(alertRequest);
            }
        }
        // Same duplicate check and row handling as email, applied to the text rows and this
        // channel's switch.
        CompoundButton switchText = (SCMSwitchButton) getCachedView(R.id.switchTextNotification);
        if (StringUtils.isTrue(switchText != null ? Boolean.valueOf(switchText.isChecked()) : null)) {
            Collection<Object> mobiles = new ArrayList<>(IterableUtils.collectionSizeOrDefault(textPreferences, 10));
            for (ContactMethodItem item : textPreferences) {
                mobiles.add(item.contactInformation);
            }
            boolean hasDuplicate = new HashSet<>(mobiles).size() < textPreferences.size();
            if (hasDuplicate) {
                BaseFragment.showMessage$default(this, "Text preferences can not have duplicate mobile numbers.", false, 2, null);
                return;
            }

            for (ContactMethodItem preference : textPreferences) {
                int priority = preference.priority;
                if (priority != 1) {
                    if (priority == 3) {
                        if (preference.isSelected) {
                            RequestItem alertRequest = preference.buildAlertRequest();
                            deleteList.items.add(alertRequest);
                            RequestItem contactRequest = preference.buildContactRequest();
                            addList.items.add(contactRequest);
                        }
                    }
                } else {
                    RequestItem contactRequest = preference.buildContactRequest();
                    addList.items.add(contactRequest);
                }
            }
        } else {
            ArrayList<ContactMethodItem> places = new ArrayList<>();
            for (ContactMethodItem element : textPreferences) {
                if (element.priority == 3) {
                    places.add(element);
                }
            }
            for (ContactMethodItem item : places) {
                RequestItem alertRequest = item.buildAlertRequest();
                deleteList.items.add(alertRequest);
            }
        }
        // Same handling again for the voice rows; the WhatsApp list is not read anywhere in this
        // method.
        CompoundButton switchIVR = (SCMSwitchButton) getCachedView(R.id.switchIVRNotification);
        if (StringUtils.isTrue(switchIVR != null ? Boolean.valueOf(switchIVR.isChecked()) : null)) {

            Collection<Object> places = new ArrayList<>(IterableUtils.collectionSizeOrDefault(ivrPreferences, 10));
            for (ContactMethodItem item : ivrPreferences) {
                places.add(item.contactInformation);
            }

            boolean hasDuplicate = new HashSet<>(places).size() < ivrPreferences.size();
            if (hasDuplicate) {
                BaseFragment.showMessage$default(this, "Voice preferences can not have duplicate mobile numbers.", false, 2, null);
                return;
            }

            for (ContactMethodItem preference : ivrPreferences) {
                int priority = preference.priority;
                if (priority != 1) {
                    if (priority == 3) {
                        if (preference.isSelected) {
                            RequestItem alertRequest = preference.buildAlertRequest();
                            deleteList.items.add(alertRequest);
                            RequestItem contactRequest = preference.buildContactRequest();
                            addList.items.add(contactRequest);
                        }
                    }
                } else {
                    RequestItem contactRequest = preference.buildContactRequest();
                    addList.items.add(contactRequest);
                }
            }
        } else {
            ArrayList<ContactMethodItem> removePlaces = new ArrayList<>();
            for (ContactMethodItem element : ivrPreferences) {
                if (element.priority == 3) {
                    removePlaces.add(element);
                }
            }
            for (ContactMethodItem item : removePlaces) {
                RequestItem alertRequest = item.buildAlertRequest();
                deleteList.items.add(alertRequest);
            }
        }
        // Checked before the terms box, so a save with no changes shows this message even when the
        // terms are unchecked.
        if (deleteList.count() == 0 && addList.count() == 0) {
            BaseFragment.showMessage$default(this, "Please make some changes in preferences.", false, 2, null);
            return;
        }
        // An unchecked or missing terms box blocks the save.
        CheckBox cbTnC = (SCMCheckBox) getCachedView(R.id.cbTnC);
        if (!StringUtils.isTrue(cbTnC != null ? Boolean.valueOf(cbTnC.isChecked()) : null)) {
            BaseFragment.showMessage$default(this, "Please accept Term and Conditions.", false, 2, null);
            return;
        }
        // Lists go into the map only after all checks pass, so a stopped save never sends a
        // partial request.
        requestMap.put("delete", deleteList);
        requestMap.put("add", addList);
        // The loading state is shown before the call; the result is not handled here.
        showLoading();
        PreferenceViewModel preferenceViewModelInstance = this.viewModel;
        ApiClient apiClient = preferenceViewModelInstance.getApiClient();
        ApiClient.request$default(apiClient, "https://utility-api.example/cisapi/api/v1/UpdateAlerts", "IL-CX_082",
                requestMap, null, null, false, false, 0, null, false, 1016, null);
    }

    @Override
    public void addPreference(int preference) {
        // Channel number as used by the adapters: 1 email, 2 text, 3 voice, 4 WhatsApp; any other
        // value is ignored. The matching adapter must already exist, so this should only be called
        // after onViewCreated.
        if (preference != 1) {
            if (preference != 2) {
                if (preference != 3) {
                    if (preference == 4) {
                        // New rows pass 1 as the second constructor argument. Non-email channels
                        // use the mobile-number label, and email uses the email-address label
                        // below.
                        whatsAppPreferences.add(new ContactMethodItem(4, 1, localize(R.string.ML_MobileNumber), (String) null, (String) null, false, false, 120));
                        whatsAppPreferenceAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                ivrPreferences.add(new ContactMethodItem(3, 1, localize(R.string.ML_MobileNumber), (String) null, (String) null, false, false, 120));
                ivrPreferenceAdapter.notifyDataSetChanged();
                return;
            }
            textPreferences.add(new ContactMethodItem(2, 1, localize(R.string.ML_MobileNumber), (String) null, (String) null, false, false, 120));
            textPreferenceAdapter.notifyDataSetChanged();
            return;
        }
        emailPreferences.add(new ContactMethodItem(1, 1, localize(R.string.ML_EmailAddress), (String) null, (String) null, false, false, 120));
        emailPreferenceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPreferenceRemoved(ContactMethodItem preference, int removalIndex) {
        // A priority 3 row is kept in newPreferences before removal, so the save can still send an
        // alert request for it in the delete list.
        if (preference.priority == 3) {
            newPreferences.add(preference);
            newPreferences.trimToSize();
        }
        // Same channel numbering as addPreference; an unknown number still records a priority 3
        // row above but removes it from no list.
        if (removalIndex != 1) {
            if (removalIndex != 2) {
                if (removalIndex != 3) {
                    if (removalIndex == 4) {
                        whatsAppPreferences.remove(preference);
                        whatsAppPreferenceAdapter.notifyDataSetChanged();
                    }
                } else {
                    ivrPreferences.remove(preference);
                    ivrPreferenceAdapter.notifyDataSetChanged();
                }
            } else {
                textPreferences.remove(preference);
                textPreferenceAdapter.notifyDataSetChanged();
            }
        } else {
            emailPreferences.remove(preference);
            emailPreferenceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public ToolbarConfig buildTitleBar() {
        String categoryId = category;
        String label;
        String title;
        // Title by category: "Billing" and "Power" each have their own localized resource label,
        // and any other category gets an empty title.
        if ("Billing".equals(categoryId)) {
            label = ResourceStrings.getString(R.string.ML_Preference_Billing,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            // Stored language code, defaulting to "EN", chosen for the label load below.
            String languageCode = (String) AppPreferences.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
            // Loads the label cache synchronously when it is still empty
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                // The load runs on a one-shot single-thread executor and future.get blocks the
                // calling thread until it finishes. Interruption or failure is only logged, and
                // the title then falls back to the resource label.
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future<?> future = service.submit(task);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List<?> loadedLabels = (List<?>) result;
            }
            // The resource label is the lookup key into the loaded labels; a missing or empty
            // entry falls back to the label itself.
            title = LanguageCache.labels.get(label);
            if (StringUtils.isNullOrEmpty(title)) {
                title = label;
            }
        } else if (!"Power".equals(categoryId)) {
            label = "";
            title = label;
        } else {
            label = ResourceStrings.getString(R.string.ML_OUTAGE_MANAGE_OUTAGE_NOTIFICATION,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) AppPreferences.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
            // Loads the label cache synchronously when it is still empty
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future<?> future = service.submit(task);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List<?> loadedLabels = (List<?>) result;
            }
            title = LanguageCache.labels.get(label);
            if (StringUtils.isNullOrEmpty(title)) {
                title = label;
            }
        }
        // The toolbar is built from the resolved title and configured before it is returned.
        ToolbarConfig titleBar = BaseFragment.createToolbar$default(this, title, null, null, false, 14, null);
        ToolbarConfig.configure$default(titleBar, 0.0F, 1);
        return titleBar;
    }

    @Override
    public void observeViewModel() {
        PreferenceViewModel preferenceViewModel = viewModel;
        // Each observer is bound to this fragment's lifecycle, so callbacks stop when the fragment
        // is destroyed.
        preferenceViewModel.preferencesData.observe(this, new ScreenObserver(this, 18));

        viewModel.optionsData.observe(this, new SwitchingObserver(this, 20));

        viewModel.statusData.observe(this, new DispatchObserver(this, 18));

        // Assigning to AccountViewModel compiles because PreferenceViewModel is an
        // AccountViewModel, so account data comes from the same instance.
        AccountViewModel preferenceViewModel2 = this.viewModel;
        preferenceViewModel2.accountData.observe(this, new SwitchingObserver(this, 19));

    }

    /**
     * Called when view is created and returns view reference.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment framework adds the view
        // itself.
        return inflater.inflate(R.layout.notification_preff_detail_fragment, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the old hierarchy; clearing stops a later getCachedView from
        // returning views of a destroyed layout.
        viewCache.clear();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Returns the cached view for an id, or finds it under the fragment's root and caches it. Null
     * comes back before the root exists or when the id is not in the layout, and null results are
     * never cached, so a later call retries the lookup.
     */
    public View getCachedView(int id) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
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
