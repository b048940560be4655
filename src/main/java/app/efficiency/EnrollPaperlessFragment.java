/*
 * Runs a two-step paperless billing enrollment inside a child container. Step one is a contact
 * details fragment; confirming it copies its TitleValue into enrollData, adds a review fragment on
 * the back stack and advances stepIndex and the stepper. Cancel and back pop a step and push
 * enrollData back into the restored step, or finish the activity when nothing is left to pop. A
 * final confirm shows a success alert built from the same review items, whose refresh callback
 * closes the activity. onBack opens the terms page in the in-app browser after blocking on a
 * language load and a customer-info fetch.
 */
package app.efficiency;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMStepper;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import billing.AccountInfo;
import app.success.AlertBuilder;
import app.success.AlertFactory;
import app.velvevan.ReviewDetailsFragment;
import app.model.Refreshable;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import config.AppConfig;
import energysaving.TitleValue;
import fragments.FragmentListUtils;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import logging.ErrorLogger;
import app.review.ReviewItem;
import app.callbacks.ActionListener;
import app.callbacks.DataHolder;
import resources.ResourceStrings;
import tasks.CustomerInfoTask;
import utils.AccountManager;
import utils.LinkUtils;
import app.util.StringUtils;
import app.viewmodels.EnrollViewModel;

public final class EnrollPaperlessFragment extends BaseFragment implements ActionListener, ReviewDetailsFragment.ReviewCallback {
    /**
     * Entered contact data; buildReviewItems reads title as the email address and value as the
     * mobile number.
     */
    public TitleValue enrollData;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * One-based step, 1 for contact details and 2 for review; it goes up in onConfirm2, down in
     * popStep, and drives the stepper.
     */
    public int stepIndex = 1;

    public EnrollPaperlessFragment() {
    }

    @Override
    public boolean handleBack() {
        // Back is consumed only past the first step; at step 1 it returns false so the host
        // handles back itself.
        if (this.stepIndex > 1) {
            this.popStep();
            return true;
        }
        return false;
    }

    @Override
    public void onConfirm() {
        // Without a context nothing is shown and the flow stays open.
        if (this.getContext() != null) {
            AlertBuilder builder = new AlertBuilder();
            builder.setReviewItems(this.buildReviewItems());
            builder.setSubtitle("Confirmation#: 0000888");
            builder.setTitle(this.getLocalizedString(R.string.ML_SUCCESS));
            AlertBuilder.addMessage(builder, this.getLocalizedString(R.string.ML_PaperlessEnrollSuccessMessage), 0, 2);
            Bundle bundle = builder.build();
            // When the alert calls refresh, the hosting activity is finished, ending the
            // enrollment.
            AlertFactory.instance.show(this.getChildFragmentManager(), bundle, new Refreshable() {
                @Override
                public void refresh() {
                    Activity activity = EnrollPaperlessFragment.this.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }, null);
        }
    }

    @Override
    public void onCancel() {
        this.popStep();
    }

    @Override
    public ToolbarConfig createToolbarConfig() {
        return BaseFragment.buildToolbarConfig$default(this, this.getLocalizedString(R.string.ML_Enroll_Paperless_billing), null, null, false, 14, null);
    }

    @Override
    public void onBack() {
        // Untranslated terms label; it is swapped for a cached translation below when one exists.
        String label = ResourceStrings.getString(R.string.ML_CommonTermsAndConditions,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // The app language code comes from config, defaulting to "EN".
        String appLang = (String) AppConfig.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
        // Translations load only once the cache is empty. get() blocks the calling thread until
        // the task ends, and shutdown lets the executor's thread exit after this single task.
        if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask loadTask = new LanguageLoadTask(appLang, 3);
            ExecutorService languageExecutor = Executors.newSingleThreadExecutor();
            Future languageFuture = languageExecutor.submit(loadTask);
            languageExecutor.shutdown();
            try {
                languageFuture.get();
            } catch (InterruptedException e) {
                // A failed or interrupted load is only logged; the untranslated label is used.
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }

        String translated = LanguageCache.translations.get(label);
        // An empty translation is ignored, so the label never becomes blank through the cache.
        if (!StringUtils.isEmpty(translated)) {
            Objects.requireNonNull(translated);
            label = translated;
        }

        // Customer info is fetched the same blocking way; on failure result stays null.
        CustomerInfoTask customerInfoTask = new CustomerInfoTask(0);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future future = executor.submit(customerInfoTask);
        executor.shutdown();
        Object result = null;
        try {
            result = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
        }

        AccountInfo info = (AccountInfo) result;
        String linkUrl;
        // No info, or info without a URL, opens the browser with an empty URL.
        if (info == null || (linkUrl = info.getUrl()) == null) {
            linkUrl = "";
        }

        SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.launcher;
        Context context = this.getContext();
        // Throws when the fragment is no longer attached to a context.
        Objects.requireNonNull(context);
        launcher.launchWithUrl(context, linkUrl, label, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enroll, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager stepperFragmentManager = this.getChildFragmentManager();
        // The stepper lives in this fragment's view and is set up with the child fragment manager,
        // which also hosts the step fragments.
        LinkUtils.setupStepper$default(LinkUtils.instance, view, SCMStepper.StateNumber.TWO, SCMStepper.StateNumber.ONE, stepperFragmentManager, false, 16);
        Fragment fragment = new ContactDetailsFragment();
        fragment.setArguments(new Bundle());
        FragmentManager fragmentManager = this.getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Step one replaces the container without a back stack entry, so popping from it finds no
        // entries and finishes the activity instead.
        transaction.replace(R.id.fragmentContainer, fragment, "EnrollPaperlessBillingStepOneFragment");
        fragmentManager.getFragments().isEmpty();
        transaction.commit();
        // Pushes the initial stepIndex of 1 to the stepper.
        this.updateStepper();
    }

    @Override
    public void onCancel2() {
        Fragment fragment = this.getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment instanceof DataHolder) {
            // Entered data is saved before popping so popStep can hand it back to the restored
            // fragment.
            this.enrollData = (TitleValue) ((DataHolder) fragment).getData();
        }

        this.popStep();
    }

    @Override
    public void onConfirm2() {
        Fragment fragment = this.getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment instanceof DataHolder) {
            this.enrollData = (TitleValue) ((DataHolder) fragment).getData();
        }

        // The index rises before the review fragment is added, so the stepper below shows step 2.
        ++this.stepIndex;
        ReviewDetailsFragment reviewFragment = ReviewDetailsFragment.newInstance("ENROLL_TEXT_TO_PAY", this.buildReviewItems());
        FragmentManager fragmentManager = this.getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // add keeps the contact fragment under the review one, so popping the back stack returns
        // to it with its state.
        transaction.add(R.id.fragmentContainer, reviewFragment, "ReviewDetailsFragment");
        // A back stack entry is recorded only when the manager already holds fragments; without it
        // popStep would finish the activity instead of returning to step one.
        if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
            if (!transaction.isAddToBackStackAllowed()) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            transaction.addToBackStack("ReviewDetailsFragment");
        }
        transaction.commit();
        this.updateStepper();
    }

    /**
     * Returns an empty list while enrollData is null; otherwise returns two items, email then
     * mobile, with an empty string for a missing field.
     */
    public final ArrayList<ReviewItem> buildReviewItems() {
        ArrayList<ReviewItem> items = new ArrayList<>();
        if (this.enrollData != null) {
            String mailIcon = this.getString(R.string.scm_mail);
            AccountManager.AccountRepository accountManager = AccountManager.instance;
            String emailLabel = accountManager.getLabel(R.string.ML_EmailAddress);
            TitleValue data = this.enrollData;
            String email;
            if (data == null || (email = data.title) == null) {
                email = "";
            }
            items.add(new ReviewItem(mailIcon, emailLabel, email, false, false, 0, null, 120));
            String phoneIcon = this.getString(R.string.scm_phone);
            String mobileLabel = accountManager.getLabel(R.string.ML_MobileNumber);
            TitleValue phoneData = this.enrollData;
            String mobile;
            if (phoneData == null || (mobile = phoneData.value) == null) {
                mobile = "";
            }
            items.add(new ReviewItem(phoneIcon, mobileLabel, mobile, false, false, 0, null, 120));
        }

        return items;
    }

    /**
     * With back stack entries it steps back one; at the root it finishes the host activity.
     */
    public final void popStep() {
        if (this.getChildFragmentManager().getBackStackEntryCount() > 0) {
            --this.stepIndex;
            // The pop runs immediately so the findFragmentById below already sees the restored
            // fragment, not the review one.
            this.getChildFragmentManager().popBackStackImmediate();
            this.updateStepper();
            Fragment fragment = this.getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
            if (fragment instanceof DataHolder) {
                ((DataHolder) fragment).setData(this.enrollData);
            }
        } else {
            Activity activity = this.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

    }

    /**
     * Uses the same cache-then-find lookup as the detail fragments; it does nothing when the view
     * is gone.
     */
    public final void updateStepper() {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(R.id.stepper);
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(R.id.stepper);
                if (view != null) {
                    map.put(R.id.stepper, view);
                }
            }
        }
        SCMStepper stepper = (SCMStepper) view;
        if (stepper != null) {
            // stepIndex is converted to the stepper's state type here, so it must stay within the
            // steps the stepper knows.
            stepper.setCurrentStateNumber(SCMStepper.toStateNumber(this.stepIndex));
        }
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider(this) creates or reuses a view model scoped to this fragment.
        EnrollViewModel v = new ViewModelProvider(this).get(EnrollViewModel.class);
    }

    @Override
    public void clearViews() {
        // Clears cached views so updateStepper cannot reach a destroyed layout.
        this.viewCache.clear();
    }

    @Override
    public void observeData() {
    }
}
