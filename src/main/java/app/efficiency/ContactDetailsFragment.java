/*
 * Shows one enrollment step that holds an email address and a mobile number, kept in a TitleValue
 * whose title is the email and whose value is the number. setData copies the object's fields into
 * the two strings and refreshes the subtitles. getData writes the strings back into that same
 * object, creating it if absent. onViewCreated finds two cards and their title and subtitle views
 * through a per-view cache, sets localized titles, calls updateHints, then attaches click
 * listeners. The cache is emptied when the view is destroyed, so a recreated view is looked up
 * afresh.
 */
package app.efficiency;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.billing.paymentlocation.ClickDispatchListener;
import app.billing.review.ClickDispatcher;
import app.billing.review.PaymentClickListener;
import app.callbacks.ActionListener;
import app.callbacks.DataHolder;
import app.callbacks.TitleProvider;
import language.LanguageCache;
import logging.ErrorLogger;
import app.billing.actions.FinishClickListener;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import prefs.AppPreferences;
import resources.ResourceStrings;
import tasks.LanguageLoadTask;
import utils.LinkUtils;
import app.util.StringUtils;
import app.viewmodels.EnrollViewModel;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMButton;

import energysaving.TitleValue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ContactDetailsFragment extends BaseFragment implements TitleProvider, DataHolder {
    /**
     * Maps view ids to views found under the current root view. It is emptied in onDestroyView and
     * clearFindViewByIdCache, so views from a destroyed hierarchy are not handed out again.
     */
    public Map<Integer, View> viewCache;

    /**
     * getData mutates and returns this same instance, so the caller's object and this field stay
     * linked.
     */
    public TitleValue contactData;

    /**
     * Filled in onAttach; it is null before the fragment is attached.
     */
    public ActionListener navigator;

    /**
     * Both start empty, so updateHints shows placeholders until setData supplies values.
     */
    public String email = "", mobileNumber = "";

    public String getEmailAddress() {
        return email;
    }

    /** The flow told when this step is done (the navigator). */
    public ActionListener getStepListener() {
        return navigator;
    }

    /**
     * These stay null until onViewCreated finds them, and stay null if a container or child id is
     * missing. Every use is null-checked, so setData before the view exists only stores the
     * strings.
     */
    public TextView emailTitleView, mobileTitleView;

    public TextView emailSubtitleView, mobileSubtitleView;

    public View emailContainer, mobileContainer;

    public ContactDetailsFragment() {
        super();
        this.viewCache = new LinkedHashMap<>();
    }

    @Override
    public void setData(Object value) {
        // The cast throws ClassCastException for any non-null value that is not a TitleValue. A
        // null value keeps the previous email and number but still refreshes the hints.
        this.contactData = (TitleValue) value;
        if (this.contactData != null) {
            this.email = this.contactData.title != null ? this.contactData.title : "";
            this.mobileNumber = this.contactData.value != null ? this.contactData.value : "";
        }
        updateHints();
    }

    @Override
    public String getTitle() {
        return getLabel(R.string.ML_Contact_Details);
    }

    @Override
    public Object getData() {
        // The holder is created lazily so the caller always gets a non-null object, which makes
        // both null checks below always true.
        if (this.contactData == null) {
            this.contactData = new TitleValue();
        }
        TitleValue titleValue = this.contactData;
        if (titleValue != null) {
            String str = this.email;
            titleValue.title = str;
        }
        TitleValue titleValue2 = this.contactData;
        if (titleValue2 != null) {
            String str2 = this.mobileNumber;
            titleValue2.value = str2;
        }
        return this.contactData;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getStepListener returns whatever getActionListener gave at attach time.
        this.navigator = getActionListener();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_enroll_paperless_billing_step_one, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Both cards use the same child ids, lblTitle and tvSubTitle, so each title and subtitle
        // is found inside its own container rather than from the root view.
        this.emailContainer = findCachedView(R.id.clEmailDetail);
        View view2 = this.emailContainer;
        this.emailTitleView = view2 != null ? (TextView) view2.findViewById(R.id.lblTitle) : null;
        View view3 = this.emailContainer;
        this.emailSubtitleView = view3 != null ? (TextView) view3.findViewById(R.id.tvSubTitle) : null;
        this.mobileContainer = findCachedView(R.id.clMobileDetail);
        View view4 = this.mobileContainer;
        this.mobileTitleView = view4 != null ? (TextView) view4.findViewById(R.id.lblTitle) : null;
        View view5 = this.mobileContainer;
        this.mobileSubtitleView = view5 != null ? (TextView) view5.findViewById(R.id.tvSubTitle) : null;
        View view6 = this.emailContainer;
        if (view6 != null) {
            StringUtils.applyCardStyle(view6);
        }
        View view7 = this.mobileContainer;
        if (view7 != null) {
            StringUtils.applyCardStyle(view7);
        }
        SCMButton sCMButton = (SCMButton) findCachedView(R.id.btnNext);
        if (sCMButton != null) {
            sCMButton.setMLKey(R.string.ML_UserRegistration_Btn_Next);
        }
        TextView textView2 = this.emailTitleView;
        if (textView2 != null) {
            String label = ResourceStrings.getString(R.string.ML_EmailAddress, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
            // The stored language code is read with "EN" passed alongside and handed to the load
            // task.
            String str = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
            // Load the label table on a worker thread and wait for it while it is still empty.
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(str, 3);
                Object result = new ArrayList<>(1);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(loadTask);
                executor.shutdown();
                try {
                    // future.get blocks the calling thread until the task ends. On interruption or
                    // a task failure the error is only logged, and the label table may still be
                    // empty, so the resource text is used.
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List list = (List) result;
            }
            // Labels are keyed by the resource string's text. A missing or empty translation
            // leaves the resource text in place, so with an empty table the plain email label is
            // shown.
            String localized = LanguageCache.labels.get(label);
            if (!StringUtils.isNullOrEmpty(localized)) {
                label = localized;
            }
            textView2.setText(label);
        }
        TextView textView3 = this.mobileTitleView;
        if (textView3 != null) {
            String label2 = ResourceStrings.getString(R.string.ML_MobileNumber, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
            String str2 = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
            // Load the label table on a worker thread and wait for it while it is still empty.
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(str2, 3);
                Object result = new ArrayList<>(1);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(loadTask);
                executor.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List list = (List) result;
            }
            String localized2 = LanguageCache.labels.get(label2);
            if (!StringUtils.isNullOrEmpty(localized2)) {
                label2 = localized2;
            }
            textView3.setText(label2);
        }
        // Runs after the subtitle views exist, so values passed to setData before the view was
        // created appear now.
        updateHints();
        SCMButton sCMButton2 = (SCMButton) findCachedView(R.id.btnNext);
        if (sCMButton2 != null) {
            // Each listener is attached only if its button or card exists in the layout. A missing
            // id leaves that control without a handler.
            sCMButton2.setOnClickListener(new ClickDispatcher(this, 23));
        }
        SCMButton sCMButton3 = (SCMButton) findCachedView(R.id.btnCancel);
        if (sCMButton3 != null) {
            sCMButton3.setOnClickListener(new PaymentClickListener(this, 17));
        }
        View view8 = this.emailContainer;
        if (view8 != null) {
            view8.setOnClickListener(new FinishClickListener(this, 15));
        }
        View view9 = this.mobileContainer;
        if (view9 != null) {
            view9.setOnClickListener(new ClickDispatchListener(this, 21));
        }
    }

    /**
     * Refreshes both subtitles from the current strings. A non-empty mobile number is shown
     * through LinkUtils.formatWithMask with the mask "###-###-####"; an empty one shows the mask
     * itself as the hint. A non-empty email is shown as text; an empty one gets the localized
     * enter-email prompt as its hint. Example: with mobileNumber "" and email "a@b", the mobile
     * hint reads "###-###-####" and the email subtitle reads "a@b".
     */
    public final void updateHints() {
        if (StringUtils.hasText(this.mobileNumber)) {
            TextView textView = this.mobileSubtitleView;
            if (textView != null) {
                textView.setText(LinkUtils.INSTANCE.formatWithMask(this.mobileNumber, "###-###-####"));
            }
        } else {
            TextView textView2 = this.mobileSubtitleView;
            if (textView2 != null) {
                textView2.setHint("###-###-####");
            }
        }
        if (StringUtils.hasText(this.email)) {
            TextView textView3 = this.emailSubtitleView;
            if (textView3 != null) {
                textView3.setText(this.email);
                // Returning here skips the prompt lookup below, whether or not the subtitle view
                // exists.
                return;
            }
            return;
        }
        TextView textView4 = this.emailSubtitleView;
        if (textView4 != null) {
            String label = ResourceStrings.getString(R.string.ML_Enter_Email_Address, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
            String str = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
            // Load the label table on a worker thread and wait for it while it is still empty.
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(str, 3);
                Object result = new ArrayList<>(1);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(loadTask);
                executor.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List list = (List) result;
            }
            String localized = LanguageCache.labels.get(label);
            if (!StringUtils.isNullOrEmpty(localized)) {
                label = localized;
            }
            textView4.setHint(label);
        }
    }

    @Override
    public void initViewModel() {
        EnrollViewModel enrollViewModel = new ViewModelProvider(this).get(EnrollViewModel.class);
    }

    @Override
    public void clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return null;
    }

    @Override
    public void observeViewModel() {
    }

    /**
     * Returns the cached view for the id if there is one; otherwise it searches under the
     * fragment's root and caches only a non-null result. It returns null when the view is not
     * created yet or the id is absent, and such a miss is searched for again on the next call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null || (view = view2.findViewById(id)) == null) {
            return null;
        }
        map.put(Integer.valueOf(id), view);
        return view;
    }
}
