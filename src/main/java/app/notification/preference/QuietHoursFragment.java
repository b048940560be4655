/*
 * Lets the user set a quiet-hours window, using a start and a stop time field that open a time
 * picker, an enable checkbox, a save button and a default button. The starting values come from
 * the NotificationPrefs parcelable in the fragment arguments. onCreate reads those arguments.
 * onViewCreated builds the fields, seeds them with 22:00 and 08:00 and then with any stored hours,
 * and calls fetchAccountSettings when FeatureFlags.timeZones is empty. Saving goes through
 * validateAndSave, which validates the start field and on success calls saveQuietHours to build a
 * request map and send it through the view model's ApiClient. Both request paths first resolve
 * AppSession.utilityAccount when it is unset, and both need viewModel, which initViewModel
 * assigns.
 */
package app.notification.preference;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.account.UtilityAccount;
import app.account.AccountFetcher;
import app.alerts.model.AccountNotification;
import app.alerts.model.ContactPreference;
import app.alerts.model.FeatureFlags;
import app.alerts.model.NotificationPrefs;
import app.alerts.model.QuietHours;
import app.alerts.model.TimeZoneInfo;
import app.util.Preconditions;
import app.click2.ActionClickListener;
import utils.AppConfigKeys;
import app.util.SessionManager;
import app.util.StringUtils;
import app.efficiency.ScreenObserver;
import app.efficiency.SwitchingObserver;
import app.evcharging.LiveDataObserver;
import app.fonticon.FormField;
import json.JsonArray;
import json.JsonObject;
import logging.ErrorLogger;
import app.notification.repository.ApiClient;
import settings.PreferenceViewModel;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import prefs.AppPreferences;
import fragments.FragmentListUtils;
import session.AppSession;
import app.ui.clicks.ViewActionListener;
import app.holder.DialogHolder;
import account.AccountDetails;
import app.validation.ValidationResult;
import app.validation2.ActionSheetBuilder;
import app.validation2.ValidationBuilder;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * This is the Quiet Hours Fragment
 */
public final class QuietHoursFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Stored quiet hours taken from preferenceData in onCreate, null when the arguments carry no
     * preferences; onViewCreated copies its hoursFrom and hoursTo into the fields only when both
     * are non-empty.
     */
    public QuietHours quietHours;
    /**
     * Assigned by initViewModel; every read in this class checks it for null and throws the
     * uninitialized-property exception instead of going on.
     */
    public PreferenceViewModel viewModel;
    /**
     * Preferences read from the arguments; when null, saveQuietHours builds a new object from the
     * session and account instead of copying this one.
     */
    public NotificationPrefs preferenceData;
    /**
     * Start time field; it carries the only validation rule added in onViewCreated, so it is the
     * field validateAndSave checks.
     */
    public FormField startTimePicker;
    public FormField stopTimePicker;
    /**
     * Seeded by setDefaultTimes or by parsing the stored hours; a Calendar given to showTimePicker
     * contributes only its HOUR_OF_DAY and MINUTE, so the date part plays no role there.
     */
    public Calendar startTime = Calendar.getInstance();
    public Calendar stopTime = Calendar.getInstance();
    /**
     * Views found by findViewCached, keyed by resource id; only successful lookups are stored, and
     * onDestroyView empties the map so a view from a destroyed hierarchy is not handed out again.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Runs the start field's rules through an ActionSheetBuilder and calls saveQuietHours only
     * from the success callback; when the fragment has no Context, nothing is validated or saved.
     */
    public final void validateAndSave() {
        Context context = getContext();
        if (context != null) {
            ActionSheetBuilder validator = new ActionSheetBuilder(context, null);
            validator.setCallback(new ActionSheetBuilder.FormValidationCallback() {
                @Override
                public void onValidationFailed(List<String> errors) {
                    // The failure path does nothing beyond checking its argument, so an invalid
                    // start time leaves the preferences unsent.
                    Preconditions.checkNotNullParameter(errors, "errors");
                }

                @Override
                public void onValidationSuccess(List<String> values) {
                    Preconditions.checkNotNullParameter(values, "values");
                    saveQuietHours();
                }
            });
            // A one-element array: the stop field gets no rules in onViewCreated, so it is not
            // part of this validation.
            ValidationBuilder[] fields = new ValidationBuilder[1];
            FormField formField = startTimePicker;
            Preconditions.checkNotNull(formField);
            fields[0] = formField.validatable;
            validator.validate(fields);
        }
    }

    /**
     * Builds the toolbar with the PREF_QUIET_HOURS text from AppConfigKeys, then sets its
     * elevation to zero.
     */
    @Override
    public ToolbarConfig createToolbar() {
        ToolbarConfig config = BaseFragment.buildToolbar(this,
                AppConfigKeys.INSTANCE.getText("PREF_QUIET_HOURS"), null, null, false, 14, null);
        ToolbarConfig.setElevation(config, 0.0f, 1);
        return config;
    }

    /**
     * Subscribes one observer each to preferenceUpdated, timeZonesLoaded and errorData, with this
     * fragment as owner; viewModel must already be assigned or the first check throws.
     */
    @Override
    public void observeViewModel() {
        PreferenceViewModel preferenceViewModel = viewModel;
        if (preferenceViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            // throw null makes sure execution stops here even if the helper call returns normally;
            // the same guard precedes every viewModel read below.
            throw null;
        }
        preferenceViewModel.preferenceUpdated
                .observe(this, new ScreenObserver(this, 20));
        PreferenceViewModel preferenceViewModel2 = viewModel;
        if (preferenceViewModel2 == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        preferenceViewModel2.timeZonesLoaded
                .observe(this, new SwitchingObserver(this, 21));
        PreferenceViewModel preferenceViewModel3 = viewModel;
        if (preferenceViewModel3 == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        preferenceViewModel3.errorData.observe(this, new LiveDataObserver(this, 9));
    }

    /**
     * Reads the preferences before the view exists so that onViewCreated can fill the checkbox and
     * fields from them.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        // A missing arguments bundle or a missing key both leave preferenceData, and so
        // quietHours, null.
        preferenceData = args != null ? args.getParcelable("com.pelnelio.scm.PREFERENCE_DATA") : null;
        quietHours = preferenceData != null ? preferenceData.quietHours : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_quiet_hours, container, false);
    }

    /**
     * Clears the view cache after the base teardown, so the next view hierarchy is looked up
     * afresh.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        
        // Setup time pickers with dropdown style
        FragmentActivity activity1 = getActivity();
        Preconditions.checkNotNull(activity1);
        // findViewCached already works here because getView() returns the inflated view by the
        // time onViewCreated runs; the start field wraps edTimeStart.
        FormField formField = new FormField(activity1, (ExSCMTextView) findViewCached(R.id.edTimeStart));
        FormField.setEndIcon(formField,
                FragmentListUtils.getString(R.string.scm_arrow_down, "GlobalAccess.getGlobalAp…rces.getString(stringRes)"),
                null, 0, 0, 14);
        formField.setInputConfig(12, 1);
        formField.setOnFieldClickListener(new ActionClickListener(this, 11));
        formField.setHint(getLabel(R.string.ML_From));
        // The single validation rule, carrying the ML_InvalidQuietHours text; it is what
        // validateAndSave checks.
        formField.addRules(new ValidationResult[]{new WeatherData(this, getLabel(R.string.ML_InvalidQuietHours))});
        startTimePicker = formField;

        FragmentActivity activity2 = getActivity();
        Preconditions.checkNotNull(activity2);
        FormField formField2 = new FormField(activity2, (ExSCMTextView) findViewCached(R.id.edTimeStop));
        FormField.setEndIcon(formField2,
                FragmentListUtils.getString(R.string.scm_arrow_down, "GlobalAccess.getGlobalAp…rces.getString(stringRes)"),
                null, 0, 0, 14);
        formField2.setInputConfig(12, 1);
        formField2.setOnFieldClickListener(new ViewActionListener(this, 10));
        formField2.setHint(getLabel(R.string.ML_To));
        // The stop field gets the same dropdown icon and input setup as the start field but no
        // rules.
        stopTimePicker = formField2;

        // Initialize times
        setDefaultTimes();

        // Set button texts
        SCMButton btnNext = (SCMButton) findViewCached(R.id.btnNext);
        if (btnNext != null) btnNext.setText(getLabel(R.string.ML_Save));
        SCMButton btnCancel = (SCMButton) findViewCached(R.id.btnCancel);
        // The Cancel button is relabelled with ML_Default and is wired further down to a reset
        // listener rather than a dismiss action.
        if (btnCancel != null) btnCancel.setText(getLabel(R.string.ML_Default));

        // Set enable switch
        SCMCheckBox switchEnable = (SCMCheckBox) findViewCached(R.id.swEnableQuietHour);
        if (switchEnable != null) {
            // The checkbox starts checked only when preferences exist and their isQuietHours flag
            // is set.
            switchEnable.setChecked(preferenceData != null && preferenceData.isQuietHours);
        }

        // Populate data if available
        if (quietHours != null && StringUtils.isNotEmpty(quietHours.hoursFrom) && StringUtils.isNotEmpty(quietHours.hoursTo)) {
            // The stored text is shown upper-cased in the device locale, so for example a stored
            // 9:30 pm appears as 9:30 PM.
            startTimePicker.setText(quietHours.hoursFrom.toUpperCase(Locale.getDefault()));
            stopTimePicker.setText(quietHours.hoursTo.toUpperCase(Locale.getDefault()));
            
            // Parses the stored strings back with the same h:mm aa pattern that setDefaultTimes
            // uses for display; 9:30 PM yields 21 hours and 30 minutes on the epoch day, and only
            // the hour and minute are used later.
            SimpleDateFormat sdf = new SimpleDateFormat("h:mm aa", Locale.getDefault());
            try {
                Date date = startTime == null ? null : sdf.parse(quietHours.hoursFrom);
                if (date == null) date = new Date();
                if (startTime != null) {
                    startTime.setTimeInMillis(date.getTime());
                }
                Date date2 = stopTime == null ? null : sdf.parse(quietHours.hoursTo);
                if (date2 == null) date2 = new Date();
                if (stopTime != null) {
                    stopTime.setTimeInMillis(date2.getTime());
                }
            } catch (Exception e) {
                // Any parse failure, such as a stored value whose AM/PM marker does not match the
                // device locale, resets both calendars and both field texts to 22:00 and 08:00,
                // replacing the stored text set just above.
                setDefaultTimes();
            }
        }

        // Add click listeners
        SCMButton btnNextRef = (SCMButton) findViewCached(R.id.btnNext);
        if (btnNextRef != null) {
            btnNextRef.setOnClickListener(new SaveClickListener(this, 0));
        }
        SCMButton btnCancelRef = (SCMButton) findViewCached(R.id.btnCancel);
        if (btnCancelRef != null) {
            btnCancelRef.setOnClickListener(new ResetClickListener(this, 0));
        }

        // Initialize timezones if needed
        ArrayList<TimeZoneInfo> timeZones = FeatureFlags.timeZones;
        // Account settings are requested from here only when the static FeatureFlags.timeZones
        // list is null or empty.
        if (timeZones == null || timeZones.isEmpty()) {
            fetchAccountSettings();
        }
    }

    /**
     * Sets the start calendar to 22:00 and the stop calendar to 08:00, keeping their date and
     * seconds, and writes both into the fields formatted as h:mm aa and upper-cased. Each step is
     * skipped when its calendar or field is null, so before onViewCreated only the calendars
     * change.
     */
    public final void setDefaultTimes() {
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm aa", Locale.getDefault());
        
        // Set default times
        Calendar calendar1 = startTime;
        if (calendar1 != null) {
            calendar1.set(Calendar.HOUR_OF_DAY, 22);
        }
        Calendar calendar2 = startTime;
        if (calendar2 != null) {
            calendar2.set(Calendar.MINUTE, 0);
        }
        Calendar calendar3 = stopTime;
        if (calendar3 != null) {
            calendar3.set(Calendar.HOUR_OF_DAY, 8);
        }
        Calendar calendar4 = stopTime;
        if (calendar4 != null) {
            calendar4.set(Calendar.MINUTE, 0);
        }

        // Set formatted time in pickers
        FormField formField1 = startTimePicker;
        if (formField1 != null) {
            Calendar calendar5 = startTime;
            Date time = calendar5 != null ? calendar5.getTime() : null;
            // With an English locale 22:00 formats as 10:00 PM; the upper-casing keeps the marker
            // in capitals for locales whose markers are lower case.
            String format = sdf.format(time == null ? "" : time);
            Preconditions.checkNotNullExpressionValue(format, "sdf.format(startTimeCal?.time ?: \"\")");
            String upperCase = format.toUpperCase(Locale.getDefault());
            Preconditions.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
            formField1.setText(upperCase);
        }
        FormField formField2 = stopTimePicker;
        if (formField2 != null) {
            Calendar calendar6 = stopTime;
            Date time2 = calendar6 != null ? calendar6.getTime() : null;
            String format2 = sdf.format(time2 != null ? time2 : "");
            Preconditions.checkNotNullExpressionValue(format2, "sdf.format(stopTimeCal?.time ?: \"\")");
            String upperCase2 = format2.toUpperCase(Locale.getDefault());
            Preconditions.checkNotNullExpressionValue(upperCase2, "this as java.lang.String).toUpperCase(locale)");
            formField2.setText(upperCase2);
        }
    }

    /**
     * Resolves AppSession.selectedAccount on first use, then requests account settings for it.
     * submit.get() waits for AccountFetcher on the executor's thread; the account is then chosen
     * on the main thread, which calls this method again to send the request. If the fetch is
     * interrupted or throws, the list stays empty, no account is chosen and no request is sent.
     */
    public final void fetchAccountSettings() {
        // Resolve the default account once: the first one marked default, otherwise the first one
        if (AppSession.utilityAccount == null) {
            AccountFetcher from = AccountFetcher.INSTANCE;
            // Uses a new single-thread executor on each call. The fetch runs as the first task,
            // and the second task waits on its Future on the same worker thread. This works
            // because the tasks run in submission order, so get() returns once the fetch is done.
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future submit = service.submit(from);
            service.execute(() -> {
                Object fetchedList = new ArrayList<>();
                try {
                    fetchedList = submit.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e2) {
                    ErrorLogger.log(e2);
                }
                Object fetched = fetchedList;
                // The selection is posted to the main looper, so AppSession.utilityAccount is
                // assigned and the follow-up call is made on the UI thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    ArrayList masterList = (ArrayList) fetched;
                    // For example, with accounts [A, B marked default, C marked default] the loop
                    // stops at B; with [A, B] and none marked default it falls through and takes
                    // A; an empty list yields null.
                    int size = masterList.size();
                    UtilityAccount selected;
                    int i = 0;
                    while (true) {
                        if (i >= size) {
                            selected = masterList.size() > 0 ? (UtilityAccount) masterList.get(0) : null;
                            break;
                        }
                        if (!((UtilityAccount) masterList.get(i)).isDefault()) {
                            i++;
                        } else {
                            selected = (UtilityAccount) masterList.get(i);
                            break;
                        }
                    }
                    AppSession.utilityAccount = selected;
                    if (selected != null) {
                        // Re-entry happens only with a non-null account, so the second call always
                        // takes the request path below and the method cannot keep recursing.
                        fetchAccountSettings();
                    }
                });
            });
            // shutdown only stops new submissions; the tasks already queued still run, and the
            // worker thread ends after them.
            service.shutdown();
            return;
        }

        UtilityAccount defaultAccount = AppSession.utilityAccount;

        if (defaultAccount != null) {
            // The loader is shown only on the path that actually sends a request.
            showLoader();

            PreferenceViewModel preferenceViewModel = viewModel;
            if (preferenceViewModel == null) {
                Preconditions.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            AccountDetails user = SessionManager.INSTANCE.getUser();
            String userId;
            if (user == null || (userId = user.userId) == null) {
                // Without a logged-in user or user id, UserId is sent as an empty string.
                userId = "";
            }
            String utilityAccountNumber = defaultAccount.getUtilityAccountNumber();
            String accountNumber = defaultAccount.getAccountNumber();
            Objects.requireNonNull(preferenceViewModel);
            Preconditions.checkNotNullParameter(utilityAccountNumber, "utilityaccountnumber");
            Preconditions.checkNotNullParameter(accountNumber, "accountNumber");
            ApiClient apiClient = preferenceViewModel.getRepository();
            
            // The language code is read from stored preferences, with EN passed as the default
            // value.
            String languageCode = (String) AppPreferences.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
            HashMap map = new HashMap();
            map.put("UserId", userId);
            map.put("LanguageCode", languageCode);
            // IsCSR is a constant true in this request.
            map.put("IsCSR", Boolean.TRUE);
            map.put("AccountNumber", accountNumber);
            map.put("UtilityAccountNumber", utilityAccountNumber);
            // Sent to Account/GetMyAccountSetting under the GET_TIMEZONES tag; the response is not
            // handled in this method.
            ApiClient.request(apiClient, "Account/GetMyAccountSetting", "GET_TIMEZONES", map, null, null, false, false, 0, null, false, 1016, null);
        }
    }

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this).get(PreferenceViewModel.class);
    }

    /**
     * Shows a TimePicker alert dialog and lets the user select a time.
     *
     * @param formField The FormField where the selected time should be displayed
     * @param tempTime The initial time to be displayed in the time picker
     */
    public final void showTimePicker(FormField formField, Calendar tempTime) {
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);

        final DialogHolder dialog = new DialogHolder();
        // is24HourView is false, so the dialog shows a 12-hour clock with AM/PM, in line with the
        // h:mm aa text in the fields; its starting hour and minute come from tempTime.
        TimePickerDialog tpDialog = new TimePickerDialog(
                getActivity(),
                android.R.style.Theme_Material_Light_Dialog,
                new TimeSetListener(
                        calendar,
                        dialog,
                        formField,
                        this
                ),
                tempTime.get(Calendar.HOUR_OF_DAY),
                tempTime.get(Calendar.MINUTE),
                false
        );

        Preconditions.checkNotNull(tpDialog.getWindow());
        tpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tpDialog.show();
    }

    /**
     * Builds the request from a copy of preferenceData, or a new object when none was passed. It
     * fills that object with the current account, user, timestamp, checkbox state and field texts,
     * then sends it as UPDATE_PREFERENCE. It runs on the caller's thread and, while
     * AppSession.utilityAccount is unset, waits there for AccountFetcher.
     */
    public final void saveQuietHours() {
        String updatedBy = "Android";
        String hoursTo = "";
        NotificationPrefs preferenceData;
        if (this.preferenceData != null) {
            // Copies field by field into a new object so that the NotificationPrefs from the
            // arguments is not modified; categories is a cloned list, so emptying it below leaves
            // the original list as it was.
            NotificationPrefs source = this.preferenceData;
            preferenceData = new NotificationPrefs();
            preferenceData.lastUpdated = source.lastUpdated;
            preferenceData.label = source.label;
            preferenceData.quietHours = source.quietHours;
            preferenceData.categories = (ArrayList) source.categories.clone();
            preferenceData.isAgent = source.isAgent;
            preferenceData.title = source.title;
            preferenceData.timestamp = source.timestamp;
        } else {
            preferenceData = new NotificationPrefs();
            // Resolve the default account once: the first one marked default, otherwise the first one
            if (AppSession.utilityAccount == null) {
                AccountFetcher from = AccountFetcher.INSTANCE;
                Object fetchedList = new ArrayList<>();
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future submit = service.submit(from);
                // shutdown() before get() still lets the submitted fetch finish. get() then blocks
                // the calling thread until the fetch completes or fails, and a failure leaves the
                // empty list in place.
                service.shutdown();
                try {
                    fetchedList = submit.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e2) {
                    ErrorLogger.log(e2);
                }
                ArrayList masterList = (ArrayList) fetchedList;
                int size = masterList.size();
                UtilityAccount selected;
                int i = 0;
                while (true) {
                    if (i >= size) {
                        selected = masterList.size() > 0 ? (UtilityAccount) masterList.get(0) : null;
                        break;
                    }
                    if (!((UtilityAccount) masterList.get(i)).isDefault()) {
                        i++;
                    } else {
                        selected = (UtilityAccount) masterList.get(i);
                        break;
                    }
                }
                AppSession.utilityAccount = selected;
            }
            UtilityAccount defaultAccount = AppSession.utilityAccount;
            String accountNumber;
            if (defaultAccount == null || (accountNumber = defaultAccount.getUtilityAccountNumber()) == null) {
                accountNumber = "";
            }
            preferenceData.label = accountNumber;
            SessionManager session = SessionManager.INSTANCE;
            AccountDetails user = session.getUser();
            preferenceData.lastUpdated = StringUtils.toLongOrDefault(user != null ? user.userId : null, 0L, 1);
            AccountDetails user2 = session.getUser();
            String updater;
            if (user2 == null || (updater = user2.userName) == null) {
                updater = "Android";
            }
            preferenceData.title = updater;
            preferenceData.timestamp = "Anytime";
        }

        preferenceData.categories.clear();
        // Resolve the default account once: the first one marked default, otherwise the first one
        if (AppSession.utilityAccount == null) {
            AccountFetcher from = AccountFetcher.INSTANCE;
            Object fetchedList = new ArrayList<>();
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future submit = service.submit(from);
            service.shutdown();
            try {
                fetchedList = submit.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e2) {
                ErrorLogger.log(e2);
            }
            ArrayList masterList = (ArrayList) fetchedList;
            int size = masterList.size();
            UtilityAccount selected;
            int i = 0;
            while (true) {
                if (i >= size) {
                    selected = masterList.size() > 0 ? (UtilityAccount) masterList.get(0) : null;
                    break;
                }
                if (!((UtilityAccount) masterList.get(i)).isDefault()) {
                    i++;
                } else {
                    selected = (UtilityAccount) masterList.get(i);
                    break;
                }
            }
            AppSession.utilityAccount = selected;
        }
        UtilityAccount defaultAccount = AppSession.utilityAccount;
        String utilityAccountNumber;
        if (defaultAccount == null || (utilityAccountNumber = defaultAccount.getUtilityAccountNumber()) == null) {
            utilityAccountNumber = "";
        }
        preferenceData.label = utilityAccountNumber;
        SessionManager session = SessionManager.INSTANCE;
        AccountDetails user = session.getUser();
        // lastUpdated holds the user id converted by toLongOrDefault with 0 passed as the
        // fallback, and is sent as userid.
        preferenceData.lastUpdated = StringUtils.toLongOrDefault(user != null ? user.userId : null, 0L, 1);
        // Local time with millisecond precision and no zone suffix; the time part looks like
        // T22:05:09.123.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
        preferenceData.timestamp = timestamp;
        AccountDetails user2 = session.getUser();
        if (user2 != null) {
            String userName = user2.userName;
            if (userName != null) {
                updatedBy = userName;
            }
        }
        // Falls back to Android when there is no user or the user has no name.
        preferenceData.title = updatedBy;
        
        CheckBox enableBox = (SCMCheckBox) findViewCached(R.id.swEnableQuietHour);
        // A missing checkbox means quiet hours are saved as disabled.
        preferenceData.isQuietHours = enableBox != null ? enableBox.isChecked() : false;
        
        QuietHours quietHours1 = new QuietHours();
        FormField field = startTimePicker;
        CharSequence fromText;
        String hoursFrom;
        // The texts are sent exactly as shown in the fields, for example 10:00 PM, with an empty
        // string when a field or its text is missing.
        if (field == null || (fromText = field.getText()) == null || (hoursFrom = fromText.toString()) == null) {
            hoursFrom = "";
        }
        quietHours1.hoursFrom = hoursFrom;
        
        FormField field2 = stopTimePicker;
        if (field2 != null) {
            CharSequence toText = field2.getText();
            if (toText != null) {
                String text = toText.toString();
                if (text != null) {
                    hoursTo = text;
                }
            }
        }
        quietHours1.hoursTo = hoursTo;
        
        // Add the default timezone
        String timeZone = TimeZone.getDefault().getID();
        // The device's current zone ID, such as Europe/Berlin, taken from TimeZone.getDefault()
        // rather than from FeatureFlags.timeZones.
        quietHours1.timeZone = timeZone;

        preferenceData.quietHours = quietHours1;
        
        showLoader();
        PreferenceViewModel preferenceViewModel = viewModel;
        if (preferenceViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        ApiClient apiClient = preferenceViewModel.getRepository();
        HashMap map = new HashMap<>();
        // The keys are the server's field names. Each value comes from the object filled above;
        // for example, label is sent as UtilityAccountNumber and title as updatedby.
        map.put("userid", preferenceData.lastUpdated);
        map.put("UtilityAccountNumber", preferenceData.label);
        map.put("isAgent", preferenceData.isAgent);
        map.put("timestamp", preferenceData.timestamp);
        map.put("updatedby", preferenceData.title);
        QuietHours savedHours = preferenceData.quietHours;
        if (savedHours != null) {
            JsonObject quietHoursJson = new JsonObject();
            quietHoursJson.put("from", savedHours.hoursFrom);
            quietHoursJson.put("to", savedHours.hoursTo);
            quietHoursJson.put("timezone", savedHours.timeZone);
            // The quiet hours are nested as a JSON object under quiethour; savedHours is the
            // object built just above, so this branch runs on every call.
            map.put("quiethour", quietHoursJson);
        }
        map.put("Isquiethour", preferenceData.isQuietHours);
        JsonArray array = new JsonArray();
        // Each category becomes one object holding its type and a prefrences array, with the key
        // spelled as the code has it.
        for (AccountNotification notification : preferenceData.categories) {
            Objects.requireNonNull(notification);
            JsonObject notificationJson = new JsonObject();
            notificationJson.put("notificationtype", notification.accountNotificationType);
            JsonArray preferenceArray = new JsonArray();
            JsonObject json3 = new JsonObject();
            for (ContactPreference contactPreference : notification.preferences) {
                Objects.requireNonNull(contactPreference);
                JsonObject json4 = new JsonObject();
                // Only the first non-empty channel of a contact preference is written, together
                // with its status, checked in the order email, sms, ivr, whatsapp; a preference
                // with none of them adds nothing.
                if (StringUtils.isNotEmpty(contactPreference.email)) {
                    json4.put("email", contactPreference.email);
                    json4.putInt("emailstatus", contactPreference.emailStatus);
                } else if (StringUtils.isNotEmpty(contactPreference.sms)) {
                    json4.put("sms", contactPreference.sms);
                    json4.putInt("smsstatus", contactPreference.smsStatus);
                } else if (StringUtils.isNotEmpty(contactPreference.ivr)) {
                    json4.put("ivr", contactPreference.ivr);
                    json4.putInt("ivrstatus", contactPreference.ivrStatus);
                } else if (StringUtils.isNotEmpty(contactPreference.whatsApp)) {
                    json4.put("whatsapp", contactPreference.whatsApp);
                    json4.putInt("whatsappstatus", contactPreference.whatsAppStatus);
                }
                // Merge every channel entry into the single preference object
                Iterator keys = json4.keys();
                while (keys.hasNext()) {
                    String key = String.valueOf(keys.next());
                    Object value = json4.opt(key);
                    // Values are copied by their runtime type, so numbers keep their Integer, Long
                    // or Double form and strings and floats are put as they are; a value of any
                    // other type is not copied.
                    if (value instanceof Integer) {
                        json3.putInt(key, ((Number) value).intValue());
                    } else if (value instanceof Long) {
                        json3.putLong(key, ((Number) value).longValue());
                    } else if (value instanceof Boolean) {
                        json3.put(key, ((Boolean) value).booleanValue() ? Boolean.TRUE : Boolean.FALSE);
                    } else if (value instanceof Float) {
                        json3.put(key, value);
                    } else if (value instanceof Double) {
                        json3.putDouble(key, ((Number) value).doubleValue());
                    } else if (value instanceof String) {
                        json3.put(key, value);
                    }
                }
            }
            // All channels of one category end up in this single object, so each prefrences array
            // holds exactly one element.
            preferenceArray.values.add(json3);
            notificationJson.put("prefrences", preferenceArray);
            array.values.add(notificationJson);
        }
        map.put("notificationpreference", array);
        // Sent with the client's request headers under the UPDATE_PREFERENCE tag, after showLoader
        // has been called above.
        ApiClient.request(apiClient, "api/CspPreference/UpdatePreference", "UPDATE_PREFERENCE", map, null, null, false, true, 0,
                apiClient.getRequestHeaders(), false, 184, null);
    }

    @Override
    public void clearViewCache() {
        // Only the map is emptied; the views themselves are not touched.
        viewCache.clear();
    }

    /**
     * Returns the cached view for the id, or else looks it up in the current view and caches it.
     * It returns null when the view does not exist yet or the id is absent. Misses are not cached,
     * so a later call tries again.
     */
    public View findViewCached(int i) {
        View findViewById = viewCache.get(i);
        if (findViewById == null) {
            View view = getView();
            if (view != null && (findViewById = view.findViewById(i)) != null) {
                viewCache.put(i, findViewById);
            } else {
                findViewById = null;
            }
        }
        return findViewById;
    }
}
