/*
 * Shows the app-rating screen, where the user picks stars and may type a comment, then sends both
 * through MyProfileViewModel.submitAppRating. initViewModel must run before initObservers and
 * submitFeedback, which otherwise throw for the uninitialised myProfileViewModel. onViewCreated
 * first makes sure AppSession holds a utility account, blocking while one is loaded, then sets up
 * the comment field, button labels and listeners; RatingBarListener fills rating, and
 * submitFeedback refuses a rating below one with a translated snackbar. Views are read through a
 * per-instance id cache that is emptied when the view is destroyed.
 */
package rating;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import resources.ResourceStrings;

import androidx.activity.AppHelpers;
import androidx.lifecycle.ViewModelProvider;

import config.AppConfig;

import cg.AppRatingData;

import profile.MyProfileViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;

import tasks.LanguageLoadTask;

import language.LanguageCache;

import app.billing.dashboard.ViewClickListener;

import app.billing.paymentlocation.ClickDispatchListener;

import app.account.UtilityAccount;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.Lazy;

import app.account.AccountFetcher;

import app.fonticon.FormField;

import app.efficiency.FragmentObserver;

import app.billing.review.ClickDispatcher;

import app.util.StringUtils;
import app.util.AppSnackbar;
import qc.ScrollTouchListener;

import app.evcharging.EventObserver;

import app.util.Preconditions;

import session.AppSession;

import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;

import logging.ErrorLogger;

public final class RatingFragment extends BaseFragment {
    /**
     * Static, so every fragment instance shares the one parsed rating data, built on the first
     * submit that passes the rating check.
     */
    public static final Lazy<AppRatingData> ratingData;
    /**
     * Zero until the user touches the rating bar; submitFeedback treats any value of zero or less
     * as no rating.
     */
    public int rating;
    /**
     * Holds the selected account number set in onViewCreated, not the typed text, and is sent as
     * the first argument of submitAppRating.
     */
    public String comment = "";
    /**
     * Null until onViewCreated builds it, which is why each later use checks for null.
     */
    public FormField ratingEditor;
    public MyProfileViewModel myProfileViewModel;
    /**
     * Maps view ids to views found in the current view tree.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    static {
        RatingDataFactory factory = RatingDataFactory.INSTANCE;
        Lazy<AppRatingData> lazy = AppSession.lazy(factory);
        ratingData = lazy;
    }

    @Override // app.observers2.BaseFragment
    public ToolbarConfig createToolbarConfig() {
        String string = ResourceStrings.getString(R.string.ML_RATEAPP_SCREEN_TITLE,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // Falls back to "EN" when no language code is configured.
        String languageCode = (String) AppConfig.get("com.pelnelio.scm.language_code", "EN", null, 4);
        // Load the translated labels once if they are not cached yet.
        if (LanguageCache.labels.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            try {
                // get blocks the calling thread until the labels load; if loading fails or is
                // interrupted the error is only logged and the title falls back to the resource
                // string.
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            List list = (List) result;
        }
        // Labels are looked up by the resource string itself, so a missing or empty translation
        // keeps that string.
        String translated = LanguageCache.labels.get(string);
        if (!StringUtils.isNullOrEmpty(translated)) {
            Preconditions.checkNotNull(translated);
            string = translated;
        }
        ToolbarConfig toolbarConfig = BaseFragment.buildToolbar(this, string, null, null, false, 14, null);
        // Gives the toolbar a fixed elevation of 8 over the value buildToolbar produced.
        toolbarConfig.elevation = 8.0f;
        return toolbarConfig;
    }

    @Override // app.observers2.BaseFragment
    public void initViewModel() {
        // The provider is scoped to this fragment, so the view model lives as long as the fragment
        // does.
        this.myProfileViewModel = new ViewModelProvider(this).get(MyProfileViewModel.class);
    }

    @Override // app.observers2.BaseFragment
    public void initObservers() {
        // The base observers are registered before the profile ones.
        initBaseObservers();
        MyProfileViewModel myProfileViewModel = this.myProfileViewModel;
        if (myProfileViewModel == null) {
            // Reached only if initViewModel has not run first.
            Preconditions.throwUninitializedPropertyAccessException("myProfileViewModel");
            throw null;
        }
        myProfileViewModel.profileData.observe(this, new FragmentObserver(this, 5));
        MyProfileViewModel myProfileViewModel2 = this.myProfileViewModel;
        if (myProfileViewModel2 == null) {
            Preconditions.throwUninitializedPropertyAccessException("myProfileViewModel");
            throw null;
        }
        myProfileViewModel2.actionEvents.observe(this, new EventObserver(this, 2));
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        // The layout is not attached here; the fragment framework adds the returned view to the
        // container.
        return layoutInflater.inflate(R.layout.fragment_feedback, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Without clearing, a recreated view would get back views from the destroyed tree.
        this._$_findViewCache.clear();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // With no account selected, the list is loaded synchronously and the chosen account is
        // stored in AppSession.selectedAccount.
        UtilityAccount utilityAccount = AppSession.utilityAccount;
        // The account list is fetched on a separate thread, but get blocks this callback until it
        // finishes.
        if (utilityAccount == null) {
            AccountFetcher loader = AccountFetcher.INSTANCE;
            Object result = new ArrayList<>();
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(loader);
            service.shutdown();
            try {
                // On failure or interruption the error is logged and the empty list stays, so no
                // account is chosen.
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            ArrayList list = (ArrayList) result;
            // Pick the default account, falling back to the first one.
            int size = list.size();
            int i = 0;
            // With accounts [A, B default, C], i moves past A, stops at B and stores B; with no
            // default A is stored; with an empty list null is stored. Each path assigns once and
            // leaves the loop.
            while (true) {
                UtilityAccount next;
                if (i < size) {
                    if (!((UtilityAccount) list.get(i)).isDefault()) {
                        i++;
                        continue;
                    }
                    next = (UtilityAccount) list.get(i);
                } else {
                    next = list.size() > 0 ? (UtilityAccount) list.get(0) : null;
                }
                AppSession.utilityAccount = next;
                break;
            }
        }
        UtilityAccount utilityAccount2 = AppSession.utilityAccount;
        String value;
        // No account, or an account with no number, leaves an empty string to be sent.
        if (utilityAccount2 == null || (value = utilityAccount2.getAccountNumber()) == null) {
            value = "";
        }
        this.comment = value;
        Context context = view.getContext();
        Preconditions.checkNotNullExpressionValue(context, "view.context");
        View findViewById = view.findViewById(R.id.etComment);
        Preconditions.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.etComment)");
        FormField formField = new FormField(context, findViewById);
        formField.setInputType(9, 1);
        // The same 500 limit is applied to the input and to the visible counter, so the counter's
        // maximum matches what can be typed.
        formField.setMaxLength(500);
        this.ratingEditor = formField;
        TextInputLayout textInputLayout = formField.inputLayout;
        if (textInputLayout != null) {
            textInputLayout.setCounterMaxLength(500);
        }
        FormField formField2 = this.ratingEditor;
        if (formField2 != null) {
            formField2.setTitle(R.string.ML_Type_Message);
        }
        FormField formField3 = this.ratingEditor;
        TextInputLayout counterLayout = formField3 == null ? null : formField3.inputLayout;
        if (counterLayout != null) {
            Context context3 = view.getContext();
            TypedValue typedValue = AppHelpers.g(context3, "view.context");
            // Resolves the theme's primary text colour so the counter can match it.
            context3.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, typedValue, true);
            // TypedValue colour types run from TYPE_FIRST_COLOR_INT to TYPE_LAST_COLOR_INT. For any
            // other type, data is not a colour.
            int type = typedValue.type;
            // Use the resolved colour only when it is a colour value, else white.
            counterLayout.setCounterTextColor(ColorStateList.valueOf(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue.data : -1));
        }
        FormField formField4 = this.ratingEditor;
        EditText editText = null;
        EditText textInputEditText = formField4 == null ? null : formField4.editText;
        if (textInputEditText != null) {
            // The comment box shows at least 4 and at most 6 lines.
            textInputEditText.setMinLines(4);
        }
        FormField formField5 = this.ratingEditor;
        EditText textInputEditText2 = formField5 == null ? null : formField5.editText;
        if (textInputEditText2 != null) {
            textInputEditText2.setMaxLines(6);
        }
        FormField formField6 = this.ratingEditor;
        if (formField6 != null) {
            formField6.setHint("Optional Comment");
        }
        FormField formField7 = this.ratingEditor;
        if (formField7 != null) {
            // Clears any earlier text each time the view is created.
            formField7.setText("");
        }
        FormField formField8 = this.ratingEditor;
        if (!(formField8 == null || (editText = formField8.editText) == null)) {
            // The touch listener goes on the inner edit text, not on the surrounding layout.
            editText.setOnTouchListener(new ScrollTouchListener(editText));
        }
        Button submitButton = (SCMButton) _$_findCachedViewById(R.id.btnNext);
        if (submitButton != null) {
            // This label on btnNext is replaced further down by R.string.submit_request, so that
            // later text is the one shown.
            submitButton.setText(getLabel(R.string.ML_OTP_Btn_Submit));
        }
        Button cancelButton = (SCMButton) _$_findCachedViewById(R.id.btnCancel);
        if (cancelButton != null) {
            cancelButton.setText(getLabel(R.string.ML_RateAppMayBe));
        }
        RatingBar ratingBar = (RatingBar) _$_findCachedViewById(R.id.ratingBar);
        if (ratingBar != null) {
            // The listener writes user ratings into this fragment's rating field.
            ratingBar.setOnRatingBarChangeListener(new RatingBarListener(this));
        }
        SCMButton sCMButton3 = (SCMButton) _$_findCachedViewById(R.id.btnNext);
        if (sCMButton3 != null) {
            sCMButton3.setOnClickListener(new ClickDispatcher(this, 19));
        }
        SCMButton sCMButton4 = (SCMButton) _$_findCachedViewById(R.id.btnCancel);
        if (sCMButton4 != null) {
            sCMButton4.setOnClickListener(new ClickDispatchListener(this, 28));
        }
        IconTextView iconTextView = (IconTextView) _$_findCachedViewById(R.id.cancel_text);
        if (iconTextView != null) {
            iconTextView.setOnClickListener(new ViewClickListener(this, 29));
        }
        Button button = (SCMButton) _$_findCachedViewById(R.id.btnNext);
        if (button != null) {
            // This is the last text given to btnNext in this method.
            button.setText(getString(R.string.submit_request));
        }
        Button button2 = (SCMButton) _$_findCachedViewById(R.id.btnCancel);
        if (button2 == null) {
            // Without a cancel button there is nothing left to set, so the method ends.
            return;
        }
        button2.setText(getLabel(R.string.ML_RateAppMayBe));
    }

    public final void submitFeedback() {
        // The rating is read once, and the same value is both checked and sent.
        int i = this.rating;
        if (i <= 0) {
            FormField formField = this.ratingEditor;
            if (formField != null) {
                EditText textInputEditText = formField.editText;
                if (textInputEditText != null) {
                    // The keyboard is hidden first so it does not cover the snackbar.
                    StringUtils.hideKeyboard(textInputEditText);
                }
            }
            AppSnackbar.Shower shower = AppSnackbar.shower;
            LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.container);
            // Throws if the container view is not found, as when the view is gone.
            Preconditions.checkNotNullExpressionValue(linearLayout, "container");
            String string = GlobalAccess.getGlobalAppContext().getString(R.string.ML_RATEAPP_RATEVALIDATION_MESSAGE);
            Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) AppConfig.get("com.pelnelio.scm.language_code", "EN", null, 4);
            // Load the translated labels once if they are not cached yet.
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                service.shutdown();
                try {
                    // Blocks until the labels load, as in createToolbarConfig; failures are only
                    // logged.
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List list = (List) result;
            }
            String translated = LanguageCache.labels.get(string);
            // Without a non-empty translation the validation text stays in the resource language.
            if (!StringUtils.isNullOrEmpty(translated)) {
                Preconditions.checkNotNull(translated);
                string = translated;
            }
            AppSnackbar.Shower.show(shower, linearLayout, string, 0, null, null, null, null, 0, 252);
            // No loader is shown and no request is made while the rating is zero or less.
            return;
        }
        // The loader is shown before the view model is checked, so an uninitialised view model
        // throws after it appears.
        showLoader();
        MyProfileViewModel myProfileViewModel = this.myProfileViewModel;
        if (myProfileViewModel != null) {
            String str = this.comment;
            // The rating is sent as its decimal text, so four stars become "4".
            String valueOf = String.valueOf(i);
            FormField formField2 = this.ratingEditor;
            // A missing field or null text is sent as an empty comment.
            String text = StringUtils.orEmpty(formField2 == null ? null : formField2.getText());
            AppRatingData data = ratingData.getValue();
            Bundle arguments = getArguments();
            // With no arguments, or no module id in them, -1 is passed to getModule.
            AppRatingData.Module module = data.getModule(arguments != null ? arguments.getInt("com.pelnelio.scm.KEY_MODULE_ID", -1) : -1);
            // The module must be found before its code is read for the request.
            Preconditions.checkNotNull(module);
            myProfileViewModel.submitAppRating(str, valueOf, text, module.code);
        } else {
            Preconditions.throwUninitializedPropertyAccessException("myProfileViewModel");
            throw null;
        }
    }

    @Override // app.observers2.BaseFragment
    public void _$_clearFindViewByIdCache() {
        this._$_findViewCache.clear();
    }

    /**
     * Views are looked up in the current root and cached only when found; a miss is not cached, so
     * a later call searches again. Null is returned when the id is absent or there is no view yet
     * or any more.
     */
    public View _$_findCachedViewById(int i) {
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(i);
                if (view != null) {
                    map.put(Integer.valueOf(i), view);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
        return view;
    }
}
