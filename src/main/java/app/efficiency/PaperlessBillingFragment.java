/*
 * Builds the paperless-billing screen: an unenrolled panel with icon, title, description and
 * enroll button, plus label/value rows for email, linked mobile number and bill date.
 * onViewCreated finds these views through findCachedView, sets localized labels and fixed values,
 * passes the email and mobile rows and the unenroll text to StringUtils.hide, wires click
 * handlers, shows the progress bar and posts a DelayedTask for two seconds later. Each label uses
 * its resource string as a key into LanguageCache.labels, which is loaded synchronously the first
 * time it is empty. viewCache holds views of the current hierarchy, so it is emptied in
 * onDestroyView.
 */
package app.efficiency;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import prefs.AppPreferences;
import app.viewmodels.EnrollViewModel;
import resources.ResourceStrings;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import app.billing.review.ClickDispatcher;
import app.billing.review.PaymentClickListener;
import app.util.Preconditions;
import app.util.StringUtils;
import logging.ErrorLogger;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PaperlessBillingFragment extends BaseFragment {

    public IconTextView iconView;
    public TextView titleView;
    public TextView titleDescView;
    public Button enrollButton;
    public View emailDetailView;
    public View nextPaymentView;
    public View mobileDetailView;
    public TextView emailLabel;
    public TextView emailValueText;
    public TextView nextPaymentLabel;
    public TextView nextPaymentValueText;
    public TextView mobileLabel;
    public TextView mobileValueText;

    /**
     * Maps view ids to views found in the current hierarchy. onDestroyView and clearCache empty
     * it, so views from a discarded hierarchy are not returned after those calls.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public ToolbarConfig createToolbar() {
        // A toolbar is built only when this fragment has no parent fragment. A nested instance
        // returns null.
        Fragment parentFragment = getParentFragment();
        ToolbarConfig toolbarConfig = null;
        if (parentFragment == null) {
            // The resource string is both the fallback label and the key into the translation map.
            String label = ResourceStrings.getString(
                    com.pelnelio.columbia.R.string.ML_SETTING_Lbl_Paperless_Bill,
                    "GlobalAccess.getGlobalAp…ontext().getString(resId)"
            );
            // The language code falls back to EN when no preference is stored.
            String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            // Load the translated labels once if they are not cached yet
            if (LanguageCache.labels.isEmpty()) {
                // The load runs on a one-shot single-thread executor. future.get() blocks this
                // thread until the load finishes, so the first lookup is effectively synchronous.
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(loadTask);
                // shutdown lets the executor's thread end after this single task instead of
                // staying alive.
                executor.shutdown();
                try {
                    // On interruption or a failed task, the error is only logged. The lookup below
                    // then uses whatever the cache holds, falling back to the resource string.
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List languages = (List) result;
            }
            String translated = LanguageCache.labels.get(label);
            // A missing or empty translation keeps the resource string. For example, a label with
            // no entry in the map is shown in its untranslated form.
            if (!StringUtils.isNullOrEmpty(translated)) {
                Preconditions.checkNotNull(translated);
                label = translated;
            }
            toolbarConfig = BaseFragment.buildToolbar(
                    this,
                    label,
                    null,
                    null,
                    false,
                    14,
                    null
            );
        }
        return toolbarConfig;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        Preconditions.checkParameter(inflater, "inflater");
        // The view is inflated without attaching; the fragment machinery adds the returned view to
        // the container.
        return inflater.inflate(
                R.layout.fragment_paperless_billing,
                container,
                false
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after teardown so the next view starts with fresh lookups instead of views from
        // the old hierarchy.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(final View view,
                              final Bundle savedInstanceState) {
        Preconditions.checkParameter(view, "view");

        // Runs after the null check of view and before any lookup. findCachedView relies on
        // getView(), which is set by the time this callback runs.
        super.onViewCreated(view, savedInstanceState);

        // The four unenrolled-panel views sit inside the clUnEnrolled container, and each is null
        // when that container is absent. The repeated findCachedView call is served from viewCache
        // after the first hit.
        this.iconView = (((ConstraintLayout) this.findCachedView(com.pelnelio.columbia.R.id.clUnEnrolled)) != null
                ? (IconTextView) ((ConstraintLayout) this.findCachedView(com.pelnelio.columbia.R.id.clUnEnrolled)).findViewById(com.pelnelio.columbia.R.id.icIcon)
                : null);
        this.titleView = ((ConstraintLayout) this.findCachedView(com.pelnelio.columbia.R.id.clUnEnrolled)) != null
                ? (TextView) ((ConstraintLayout) this.findCachedView(com.pelnelio.columbia.R.id.clUnEnrolled)).findViewById(com.pelnelio.columbia.R.id.tvTitle)
                : null;
        this.titleDescView = ((ConstraintLayout) this.findCachedView(com.pelnelio.columbia.R.id.clUnEnrolled)) != null
                ? (TextView) ((ConstraintLayout) this.findCachedView(com.pelnelio.columbia.R.id.clUnEnrolled)).findViewById(com.pelnelio.columbia.R.id.tvTitleDesc)
                : null;
        this.enrollButton = (((ConstraintLayout) this.findCachedView(com.pelnelio.columbia.R.id.clUnEnrolled)) != null
                ? (Button) ((ConstraintLayout) this.findCachedView(com.pelnelio.columbia.R.id.clUnEnrolled)).findViewById(com.pelnelio.columbia.R.id.btnEnroll)
                : null);
        if (this.iconView != null) {
            // The icon text comes from a string resource read through the application context
            // rather than the fragment's context.
            String frontString = GlobalAccess.getGlobalAppContext().getResources().getString(com.pelnelio.columbia.R.string.scm_history);
            Preconditions.checkValue(frontString, "GlobalAccess.getGlobalAp…rces.getString(stringRes)");
            TextView iconviewLocal = this.iconView;
            iconviewLocal.setText(frontString);
        }
        if (this.titleView != null) {
            // Same translate-or-fallback steps as in createToolbar, repeated for each label below:
            // the resource string is the key, LanguageCache is loaded with a blocking call if
            // empty, and the translation is used only if it is non-empty.
            String label = ResourceStrings.getString(
                    com.pelnelio.columbia.R.string.ML_SETTING_Lbl_Paperless_Bill,
                    "GlobalAccess.getGlobalAp…ontext().getString(resId)"
            );
            String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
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
                List languages = (List) result;
            }
            String translated = LanguageCache.labels.get(label);
            if (!StringUtils.isNullOrEmpty(translated)) {
                Preconditions.checkNotNull(translated);
                label = translated;
            }
            this.titleView.setText(label);
        }

        if (this.titleDescView != null) {
            this.titleDescView.setText("Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam.");
        }

        // The email, next-payment and mobile rows share one row layout, so each title and value is
        // found by the same lblTitle and tvSubTitle ids inside its own container.
        this.emailDetailView = this.findCachedView(com.pelnelio.columbia.R.id.clEmailDetail);
        this.emailLabel = this.emailDetailView != null
                ? (TextView) this.emailDetailView.findViewById(com.pelnelio.columbia.R.id.lblTitle)
                : null;
        this.emailValueText = this.emailDetailView != null
                ? (TextView) this.emailDetailView.findViewById(com.pelnelio.columbia.R.id.tvSubTitle)
                : null;
        this.nextPaymentView = this.findCachedView(com.pelnelio.columbia.R.id.clNextPaymentDetail);
        this.nextPaymentLabel = this.nextPaymentView != null
                ? (TextView) this.nextPaymentView.findViewById(com.pelnelio.columbia.R.id.lblTitle)
                : null;
        this.nextPaymentValueText = this.nextPaymentView != null
                ? (TextView) this.nextPaymentView.findViewById(com.pelnelio.columbia.R.id.tvSubTitle)
                : null;
        this.mobileDetailView = this.findCachedView(com.pelnelio.columbia.R.id.clMobileDetail);
        this.mobileLabel = this.mobileDetailView != null
                ? (TextView) this.mobileDetailView.findViewById(com.pelnelio.columbia.R.id.lblTitle)
                : null;
        this.mobileValueText = this.mobileDetailView != null
                ? (TextView) this.mobileDetailView.findViewById(com.pelnelio.columbia.R.id.tvSubTitle)
                : null;
        if (this.emailLabel != null) {
            // The email row is labeled with the email setting string.
            String label = ResourceStrings.getString(
                    com.pelnelio.columbia.R.string.ML_SETTING_Lbl_Email,
                    "GlobalAccess.getGlobalAp…ontext().getString(resId)"
            );
            String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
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
                List languages = (List) result;
            }
            String translated = LanguageCache.labels.get(label);
            if (!StringUtils.isNullOrEmpty(translated)) {
                Preconditions.checkNotNull(translated);
                label = translated;
            }
            this.emailLabel.setText(label);
        }

        if (this.emailValueText != null) {
            this.emailValueText.setText("sample.user@mail.example");
        }

        if (this.mobileLabel != null) {
            // The mobile row is labeled with the linked-mobile-number string.
            String label = ResourceStrings.getString(
                    R.string.ML_LinkedMobileNumber,
                    "GlobalAccess.getGlobalAp…ontext().getString(resId)"
            );
            String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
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
                List languages = (List) result;
            }
            String translated = LanguageCache.labels.get(label);
            if (!StringUtils.isNullOrEmpty(translated)) {
                Preconditions.checkNotNull(translated);
                label = translated;
            }
            this.mobileLabel.setText(label);
        }
        if (this.mobileValueText != null) {
            this.mobileValueText.setText("0123456789");
        }

        if (this.nextPaymentLabel != null) {
            // The next-payment row is labeled with the bill-history bill-date string.
            String label = ResourceStrings.getString(
                    R.string.ML_BillHistory_BillDate,
                    "GlobalAccess.getGlobalAp…ontext().getString(resId)"
            );
            String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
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
                List languages = (List) result;
            }
            String translated = LanguageCache.labels.get(label);
            if (!StringUtils.isNullOrEmpty(translated)) {
                Preconditions.checkNotNull(translated);
                label = translated;
            }
            this.nextPaymentLabel.setText(label);
        }

        if (this.nextPaymentValueText != null) {
            this.nextPaymentValueText.setText("August 1, 2019");
        }

        // After being filled above, the email and mobile rows are passed to StringUtils.hide; the
        // next-payment row is not.
        View emailDetailView = this.findCachedView(com.pelnelio.columbia.R.id.clEmailDetail);
        if (emailDetailView != null) {
            StringUtils.hide(emailDetailView);
        }

        View mobileDetailView = this.findCachedView(com.pelnelio.columbia.R.id.clMobileDetail);
        if (mobileDetailView != null) {
            StringUtils.hide(mobileDetailView);
        }

        // tvUnEnroll is looked up twice: here to pass it to StringUtils.hide, and below to attach
        // a PaymentClickListener. The second lookup comes from viewCache.
        SCMTextView unenrollTextView = (SCMTextView) this.findCachedView(com.pelnelio.columbia.R.id.tvUnEnroll);
        if (unenrollTextView != null) {
            StringUtils.hide(unenrollTextView);
        }

        if (this.enrollButton != null) {
            // The enroll tap is handled by a ClickDispatcher bound to this fragment.
            this.enrollButton.setOnClickListener(new ClickDispatcher(this, 24));
        }

        SCMTextView progressBar = (SCMTextView) this.findCachedView(com.pelnelio.columbia.R.id.tvUnEnroll);
        if (progressBar != null) {
            progressBar.setOnClickListener(new PaymentClickListener(this, 18));


        }

        SCMProgressBar progressBar1 = (SCMProgressBar) this.findCachedView(com.pelnelio.columbia.R.id.progressBar);
        if (progressBar1 != null) {
            StringUtils.show(progressBar1);
        }

        // The progress bar is shown first. Then a DelayedTask bound to this fragment is posted on
        // it to run after 2000 ms on the main thread.
        ProgressBar progressBar12 = (SCMProgressBar) this.findCachedView(com.pelnelio.columbia.R.id.progressBar);
        if (progressBar12 != null) {
            progressBar12.postDelayed(
                    new androidx.activity.DelayedTask(
                            this,
                            9
                    ),
                    2000L
            );
        }

    }

    @Override
    public void initViewModel() {
        // The ViewModelProvider uses this fragment as owner, so the same EnrollViewModel instance
        // is returned while the fragment lives, including across configuration changes.
        EnrollViewModel enrollViewModel = new ViewModelProvider(this).get(EnrollViewModel.class);
    }

    @Override
    public void onInitialized() {
    }

    /**
     * Returns the cached view for resId, or else finds it under the current root view and caches
     * it. Returns null when there is no root view or the id is absent. Misses are not cached, so a
     * missing id is searched again on each call.
     */
    public View findCachedView(final int resId) {
        View view = this.viewCache.get(resId);
        if (view == null) {
            view = this.getView();
            if (view != null) {
                view = view.findViewById(resId);
                if (view != null) {
                    this.viewCache.put(resId, view);
                    return view;
                }
            }

            // Reached when the root view is null or holds no view with this id.
            view = null;
        }

        return view;
    }

    @Override
    public void clearCache() {
        this.viewCache.clear();
    }
}
