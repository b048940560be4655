/*
 * Shows a form with three e-mail fields for recovering a username and sends their text as a JSON
 * request through a LoginViewModel. onViewCreated wraps three edit texts in FormField objects and
 * sets click listeners on the Next and Cancel buttons. The form callback and the retry path both
 * rebuild the body with buildRequestBody and pass it to submitRequest. initViewModel must run
 * before observeViewModel or any submit, because each read of viewModel throws while it is null.
 * showSuccessDialog repeats the entered texts in an alert whose button finishes the activity, and
 * findCachedView memoizes view lookups in viewCache.
 */
package app.help;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.fonticon.FormField;
import app.billing.dashboard.ViewActionListener;
import app.click2.ActionClickListener;
import app.efficiency.SwitchingObserver;
import app.observers.DispatchObserver;

import config.AppConfig;

import json.JsonArray;
import json.JsonObject;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

import language.LanguageCache;
import tasks.LanguageLoadTask;
import account.AccountViewModel;
import loginvm.LoginViewModel;
import app.success.AlertBuilder;
import app.success.AlertFactory;
import app.model.Refreshable;
import resources.ResourceStrings;
import utils.AccountManager;
import app.util.StringUtils;
import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import app.util.Preconditions;

public final class ForgotUsernameFragment extends BaseFragment {

    public static final Companion Companion = new Companion(null);

    /**
     * Assigned in initViewModel. Every read in this class checks it and throws the
     * uninitialized-property exception if it is still null.
     */
    public LoginViewModel viewModel;

    /**
     * Assigned in onViewCreated and null before that. This field gets getEmailValidator(true); the
     * two optional fields get getEmailValidator(false).
     */
    public FormField emailField;

    public FormField optionalEmailField;

    public FormField optionalEmailFieldTwo;

    /**
     * Maps a view id to a view found under getView(). It is cleared in onDestroyView and
     * releaseViews, so views from a destroyed layout are not handed out again.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }
    }

    /**
     * Builds an object with "ldc" and an "emails" array. Each field's text is appended in fixed
     * order (main, first optional, second optional), but only when its string form is non-empty.
     * For example, texts "A", "" and "C" give emails ["A","C"].
     */
    public final JsonObject buildRequestBody() {
        JsonObject jsonObject = new JsonObject();
        AccountManager.AccountRepository accountRepository = AccountManager.INSTANCE;
        jsonObject.put("ldc", accountRepository.getLdcSetting(true));
        JsonArray jsonArray = new JsonArray();
        FormField formField = this.emailField;
        if (String.valueOf(formField != null ? formField.getText() : null).length() > 0) {
            FormField formField2 = this.emailField;
            jsonArray.items.add(String.valueOf(formField2 != null ? formField2.getText() : null));
        }
        FormField formField3 = this.optionalEmailField;
        if (String.valueOf(formField3 != null ? formField3.getText() : null).length() > 0) {
            FormField formField4 = this.optionalEmailField;
            jsonArray.items.add(String.valueOf(formField4 != null ? formField4.getText() : null));
        }
        FormField formField5 = this.optionalEmailFieldTwo;
        if (String.valueOf(formField5 != null ? formField5.getText() : null).length() > 0) {
            FormField formField6 = this.optionalEmailFieldTwo;
            jsonArray.items.add(String.valueOf(formField6 != null ? formField6.getText() : null));
        }
        jsonObject.put("emails", jsonArray);
        return jsonObject;
    }

    @Override
    public ToolbarConfig createToolbar() {
        // Only a fragment with no parent builds its own titled toolbar; a child fragment returns
        // null.
        if (getParentFragment() == null) {
            return BaseFragment.createToolbarConfig$default(this, getLocalizedString(R.string.ml_ni_forgot_mail), null, null, false, 14, null);
        }
        return null;
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider(this) scopes the LoginViewModel to this fragment, so repeated calls
        // while the fragment lives return the same instance.
        this.viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
    }

    @Override
    public void observeViewModel() {
        LoginViewModel loginViewModel = this.viewModel;
        // Both observers are attached to the view model, so initViewModel must already have run.
        if (loginViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        loginViewModel.outage.observe(this, new DispatchObserver(this, 16));
        // The same object is read again as an AccountViewModel, which compiles only because
        // LoginViewModel is a subtype of it; signInState is reached through that type.
        AccountViewModel accountViewModel = this.viewModel;
        if (accountViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        accountViewModel.signInState.observe(this, new SwitchingObserver(this, 11));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_ni_forgot_username_password, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops the references to the destroyed views. A later findCachedView
        // then searches the new layout.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        String title = arguments != null ? arguments.getString("com.pelnelio.scm.TITLE", "") : null;
        int nextButtonId = R.id.btnNext;
        ((SCMButton) findCachedView(nextButtonId)).setText(getString(R.string.niSubmit));
        ((SCMTextView) findCachedView(R.id.tvNiForgotUserNamePasswordText)).setText(getLocalizedString(R.string.ML_Forgoy_Username_Label));
        FragmentActivity activity = getActivity();
        // Each FormField needs the host activity. checkNotNull throws if the fragment is not
        // attached when the view is created.
        Preconditions.checkNotNull(activity);
        ExSCMEditText exSCMEditText = (ExSCMEditText) findCachedView(R.id.eltFUEmailAddress);
        Preconditions.checkNotNullExpressionValue(exSCMEditText, "eltFUEmailAddress");
        // All three fields get the same input type, a 256-character limit and the same extra
        // allowed characters. Only the label and the validator flag differ between them.
        FormField formField = new FormField(activity, exSCMEditText);
        formField.setLabel("Email");
        formField.setInputType(2, 1);
        formField.setMaxLength(256);
        // The flag true here, against false for the two optional fields, is the only difference in
        // how the main address is validated.
        formField.setValidator(AccountManager.INSTANCE.getEmailValidator(true));
        formField.setAllowedChars("@(-#$%^&*?).!\"';_~%+", false);
        this.emailField = formField;
        FragmentActivity activity2 = getActivity();
        Preconditions.checkNotNull(activity2);
        ExSCMEditText exSCMEditText2 = (ExSCMEditText) findCachedView(R.id.eltFUEmailAddressOptional);
        Preconditions.checkNotNullExpressionValue(exSCMEditText2, "eltFUEmailAddressOptional");
        FormField formField2 = new FormField(activity2, exSCMEditText2);
        formField2.setLabel("Email (Optional)");
        formField2.setInputType(2, 1);
        formField2.setMaxLength(256);
        formField2.setValidator(AccountManager.INSTANCE.getEmailValidator(false));
        formField2.setAllowedChars("@(-#$%^&*?).!\"';_~%+", false);
        this.optionalEmailField = formField2;
        FragmentActivity activity3 = getActivity();
        Preconditions.checkNotNull(activity3);
        ExSCMEditText exSCMEditText3 = (ExSCMEditText) findCachedView(R.id.eltFUEmailAddressOptionalTwo);
        Preconditions.checkNotNullExpressionValue(exSCMEditText3, "eltFUEmailAddressOptionalTwo");
        FormField formField3 = new FormField(activity3, exSCMEditText3);
        formField3.setLabel("Email (Optional)");
        formField3.setInputType(2, 1);
        formField3.setMaxLength(256);
        formField3.setValidator(AccountManager.INSTANCE.getEmailValidator(false));
        formField3.setAllowedChars("@(-#$%^&*?).!\"';_~%+", false);
        this.optionalEmailFieldTwo = formField3;
        ((SCMButton) findCachedView(nextButtonId)).setOnClickListener(new ViewActionListener(this, 1));
        ((SCMButton) findCachedView(R.id.btnCancel)).setOnClickListener(new ActionClickListener(this, 4));
    }

    /**
     * The alert body joins the non-empty field texts with newlines in field order: "A", "", "C"
     * give "A\nC", while "", "B", "" give "\nB". The title is the success text, translated when a
     * cached translation exists, followed by "!".
     */
    public final void showSuccessDialog() {
        FormField formField = this.emailField;
        String emails = "";
        if (String.valueOf(formField != null ? formField.getText() : null).length() > 0) {
            FormField formField1 = this.emailField;
            emails = "" + String.valueOf(formField1 != null ? formField1.getText() : null);
        }
        FormField formField2 = this.optionalEmailField;
        if (String.valueOf(formField2 != null ? formField2.getText() : null).length() > 0) {
            FormField formField3 = this.optionalEmailField;
            emails = emails + "\n" + String.valueOf(formField3 != null ? formField3.getText() : null);
        }
        FormField formField4 = this.optionalEmailFieldTwo;
        if (String.valueOf(formField4 != null ? formField4.getText() : null).length() > 0) {
            FormField formField5 = this.optionalEmailFieldTwo;
            emails = emails + "\n" + String.valueOf(formField5 != null ? formField5.getText() : null);
        }
        String localizedString = getLocalizedString(R.string.ML_ForgotUsername_Success);
        AlertBuilder alertBuilder = new AlertBuilder();
        // successText holds the untranslated resource text. It is also the key used below to look
        // up its translation in LanguageCache.translations.
        String successText = ResourceStrings.getCheckedString(R.string.ML_Msg_Sucess,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // The language code is read from stored preferences, with "EN" passed as the default. It
        // is used only to start the load task.
        String languageCode = (String) AppConfig.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        LanguageCache languageCache = LanguageCache.INSTANCE;
        // Loads the translations when none are cached yet; on the main thread the load is not
        // waited for and the resource text is the title.
        if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            // future.get() blocks the calling thread until the load finishes, so it is called only
            // off the main thread. Calling shutdown right after submit lets the worker thread end
            // once the task completes.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(languageLoadTask);
            executor.shutdown();
            try {
                if (Looper.myLooper() != Looper.getMainLooper()) result = future.get();
            } catch (InterruptedException e) {
                // A failed or interrupted load is only logged. The dialog is still built, using
                // whatever translations are cached.
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            List translationList = (List) result;
        }
        LanguageCache languageCache2 = LanguageCache.INSTANCE;
        // A null or empty translation leaves successText as the resource text, so the title never
        // ends up blank because of a missing entry.
        String translated = LanguageCache.translations.get(successText);
        if (!StringUtils.isNullOrEmpty(translated)) {
            Preconditions.checkNotNull(translated);
            successText = translated;
        }
        alertBuilder.setTitle(successText + "!");
        alertBuilder.setMessage(localizedString);
        AlertBuilder.setBody$default(alertBuilder, emails, 0, 2);
        // The button label is fixed English text rather than a localized resource.
        alertBuilder.addButton("Return Home");
        Bundle bundle = alertBuilder.build();
        // When AlertFactory calls refresh on this Refreshable, the host activity is finished,
        // which closes the whole screen. A detached fragment has no activity and nothing happens.
        AlertFactory.instance.show(getChildFragmentManager(), bundle, new Refreshable() {

            @Override
            public void refresh() {
                Activity activity = ForgotUsernameFragment.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }, null);
    }

    @Override
    public void releaseViews() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for the id, or else searches getView() and caches what it finds. It
     * returns null when there is no root view or no such id. A miss is not cached, so the next
     * call searches again.
     */
    public View findCachedView(int viewId) {
        View view = this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            View rootView = getView();
            if (rootView != null && (view = rootView.findViewById(viewId)) != null) {
                this.viewCache.put(Integer.valueOf(viewId), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /** Clears the errors shown under the e-mail fields before a new submit. */
    public final void clearInputs() {
        // A field that is null because onViewCreated has not run is skipped.
        for (FormField field : new FormField[]{emailField, optionalEmailField, optionalEmailFieldTwo}) {
            if (field != null) {
                field.clearError();
            }
        }
    }

    /** Retry of the failed request with this action. */
    public final void onActionClick(String action) {
        onVerificationResult(action);
    }

    /**
     * Only the action "IL-CX_026" leads to a resubmit: it clears the errors and rebuilds the body
     * from the current field texts. Any other action does nothing.
     */
    public final void onVerificationResult(String action) {
        if (Preconditions.areEqual(action, "IL-CX_026")) {
            clearInputs();
            LoginViewModel loginViewModel = this.viewModel;
            if (loginViewModel == null) {
                Preconditions.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            loginViewModel.submitRequest(buildRequestBody());
        }
    }
}
