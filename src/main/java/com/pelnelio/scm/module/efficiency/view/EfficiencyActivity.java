/*
 * Places one of eighteen efficiency screens in R.id.fragmentContainer, chosen by a module id
 * string. onCreate picks the id: when logged in it uses the intent's id (default "EFFICIENCY")
 * with the intent extras, when logged out it uses "WAYS_TO_SAVE" with no arguments, and on
 * recreation it does nothing. onResult maps each known id to a fragment, replacing the container
 * for sixteen ids and adding over it for two, and it forwards unknown ids to
 * CurrencyFormatter.NAVIGATOR.openModule. onActivityResult hands successful results to the
 * fragment tagged "AnnualGoalFragment", so that tag must match the one set in the "ANNUAL_GOAL"
 * case. getToolbarConfig resolves a possibly translated title, loading languages synchronously
 * when LanguageCache.messages is empty.
 */
package com.pelnelio.scm.module.efficiency.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.callbacks.BundleCallback;

import app.util.Preconditions;

import com.pelnelio.columbia.R;

import app.efficiency.AnnualGoalFragment;
import app.efficiency.DREventListFragment;
import app.efficiency.DrEventDetailFragment;
import app.efficiency.EducationTipsFragment;
import app.efficiency.EfficiencyAboutFragment;
import app.efficiency.EfficiencyFragment;
import app.efficiency.EfficiencyRankFragment;
import app.efficiency.EfficiencyTipsFragment;
import app.efficiency.EnrollPaperlessFragment;
import app.efficiency.MyApplicationDetailFragment;
import app.efficiency.MyApplicationFragment;
import app.efficiency.PaperlessBillingFragment;
import app.efficiency.TipDetailFragment;
import app.efficiency.WaysToSaveDetailFragment;
import app.efficiency.WaysToSaveFragment;

import footprint.map.FootPrintDetailFragment;
import footprint.map.FootPrintFragment;

import fragments.FragmentListUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import language.LanguageCache;

import logging.ErrorLogger;

import myhome.MyHomeReportFragment;

import formatting.CurrencyFormatter;

import app.observers2.BaseActivity;
import app.observers2.ToolbarConfig;

import config.AppConfig;

import resources.ResourceStrings;

import tasks.LanguageLoadTask;

import app.util.SessionManager;
import app.util.StringUtils;

/**
 * Serves as the launch target for newIntent and as a BundleCallback whose onResult switches the
 * visible screen by module id. The activity keeps a single fragment container, so each module id
 * maps to one fragment class and one tag.
 */
public final class EfficiencyActivity extends BaseActivity implements BundleCallback {
    /**
     * Starts as "EFFICIENCY". onCreate replaces it with the intent's
     * "com.pelnelio.scm.KEY_MODULE_ID" extra whenever the intent has extras, and only the
     * logged-in fresh start reads it back.
     */
    public String defaultModuleId;

    public EfficiencyActivity() {
        defaultModuleId = "EFFICIENCY";
        new LinkedHashMap();
    }

    /**
     * Builds the launch intent. The bundle is merged after the module id, so a
     * "com.pelnelio.scm.KEY_MODULE_ID" entry inside it overrides moduleId.
     */
    public static final Intent newIntent(Context context, String moduleId, Bundle bundle) {
        Intent intent = new Intent(context, EfficiencyActivity.class);
        // onCreate reads the module id back under this same key. All extras, including this key,
        // then become the first fragment's arguments through onResult, so the fragment sees the
        // caller's bundle entries.
        intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }


    @Override
    public void onResult(String moduleId, Bundle bundle) {
        // This is entered from onCreate and from any caller holding the activity as a
        // BundleCallback. moduleId is matched exactly against the case labels, so "efficiency" in
        // lower case matches nothing and ends up at openModule.
        Preconditions.checkNotNullParameter(moduleId, "moduleId");
        FragmentManager fragmentManager = getSupportFragmentManager();
        Preconditions.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        // Every case ends in return, so only ids with no case label reach the openModule call
        // after the switch. All eighteen cases put their fragment in the same
        // R.id.fragmentContainer.
        switch (moduleId) {
            case "ABOUT_MY_HOME":
                int aboutDefaultIndex = EfficiencyAboutFragment.DEFAULT_INDEX;
                EfficiencyAboutFragment efficiencyAboutFragment = new EfficiencyAboutFragment();
                if (bundle != null) {
                    efficiencyAboutFragment.setArguments(bundle);
                }
                {
                    // The tag differs from the class name. Any lookup by tag, or any pop of this
                    // back-stack entry by name, has to use "EfficiencyAboutMyHome".
                    String tag = "EfficiencyAboutMyHome";
                    int containerId = R.id.fragmentContainer;
                    // Only add to the back stack when a fragment is already shown
                    boolean addToBackStack = !FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments");
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // The current fragment in the container is removed, and it is restored on back
                    // only when this transaction went onto the back stack.
                    transaction.replace(containerId, efficiencyAboutFragment, tag);
                    if (addToBackStack) {
                        // A transaction fresh from beginTransaction still allows the back stack.
                        // This check only trips if disallowAddToBackStack was called on it, and
                        // then it throws before addToBackStack would.
                        if (!transaction.isAddToBackStackAllowed()) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        } else {
                            transaction.addToBackStack(tag);
                        }
                    }
                    // commit() runs the change later on the main thread and throws once the
                    // activity's state is saved, so onResult may not be called after
                    // onSaveInstanceState.
                    transaction.commit();
                }
                return;

            case "ANNUAL_GOAL":
                int annualGoalDefaultValue = AnnualGoalFragment.DEFAULT_VALUE;
                AnnualGoalFragment annualGoalFragment = new AnnualGoalFragment();
                if (bundle != null) {
                    annualGoalFragment.setArguments(bundle);
                }
                {
                    // onActivityResult finds this fragment by this exact string to forward
                    // results, so renaming it here would silently stop that forwarding.
                    String tag = "AnnualGoalFragment";
                    int containerId = R.id.fragmentContainer;
                    boolean addToBackStack = !FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments");
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(containerId, annualGoalFragment, tag);
                    if (addToBackStack) {
                        if (!transaction.isAddToBackStackAllowed()) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        } else {
                            transaction.addToBackStack(tag);
                        }
                    }
                    transaction.commit();
                }
                return;

            case "DEMAND_RESPONSE":
                DREventListFragment drEventListFragment = new DREventListFragment();
                if (bundle != null) {
                    drEventListFragment.setArguments(bundle);
                }
                {
                    String tag = "DREventListFragment";
                    int containerId = R.id.fragmentContainer;
                    boolean addToBackStack = !FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments");
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // The event list replaces whatever the container holds. Back returns to the
                    // earlier screen only when the transaction went onto the back stack.
                    transaction.replace(containerId, drEventListFragment, tag);
                    if (addToBackStack) {
                        if (!transaction.isAddToBackStackAllowed()) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        } else {
                            transaction.addToBackStack(tag);
                        }
                    }
                    transaction.commit();
                }
                return;


            case "DR_EVENT_DETAIL":
                DrEventDetailFragment drEventDetailFragment = new DrEventDetailFragment();
                if (bundle != null) {
                    drEventDetailFragment.setArguments(bundle);
                }
                {
                    // This tag starts with "DREvent", unlike the class name DrEventDetailFragment,
                    // so lookups by tag must use this spelling.
                    String tag = "DREventDetailFragment";
                    int containerId = R.id.fragmentContainer;
                    // When "DR_EVENT_DETAIL" is the first module shown, no fragment is attached
                    // yet, so the detail is added with no list beneath it and without a back-stack
                    // entry.
                    boolean addToBackStack = !FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments");
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Add rather than replace: the event detail sits over the event list,
                    // which stays attached underneath and shows again on back.
                    transaction.add(containerId, drEventDetailFragment, tag);
                    if (addToBackStack) {
                        if (!transaction.isAddToBackStackAllowed()) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        } else {
                            transaction.addToBackStack(tag);
                        }
                    }
                    transaction.commit();
                }
                return;

            case "EDUCATION_TIPS":
                EducationTipsFragment educationTipsFragment = new EducationTipsFragment();
                if (bundle != null) {
                    educationTipsFragment.setArguments(bundle);
                }
                {
                    // The tag reads "Educational" while the module id reads "EDUCATION" and the
                    // class EducationTipsFragment, so lookups must use this spelling.
                    String tag = "EducationalTipsFragment";
                    int containerId = R.id.fragmentContainer;
                    boolean addToBackStack = !FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments");
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(containerId, educationTipsFragment, tag);
                    if (addToBackStack) {
                        if (!transaction.isAddToBackStackAllowed()) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        } else {
                            transaction.addToBackStack(tag);
                        }
                    }
                    transaction.commit();
                }
                return;
            case "EFFICIENCY":
                EfficiencyFragment efficiencyFragment = new EfficiencyFragment();
                if (bundle != null) {
                    efficiencyFragment.setArguments(bundle);
                }
                {
                    // "EFFICIENCY" is also the constructor default, so a logged-in launch whose
                    // intent has no extras opens this screen.
                    String tag = "EfficiencyFragment";
                    int containerId = R.id.fragmentContainer;
                    boolean addToBackStack = !FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments");
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(containerId, efficiencyFragment, tag);
                    if (addToBackStack) {
                        if (!transaction.isAddToBackStackAllowed()) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        } else {
                            transaction.addToBackStack(tag);
                        }
                    }
                    transaction.commit();
                }
                return;
            case "EFFICIENCY_MY_APPLICATION":
                int myApplicationNoPosition = MyApplicationFragment.NO_POSITION;
                MyApplicationFragment myApplicationFragment = new MyApplicationFragment();
                if (bundle != null) {
                    myApplicationFragment.setArguments(bundle);
                }
                {
                    String tag = "MyApplicationFragment";
                    int containerId = R.id.fragmentContainer;
                    boolean addToBackStack = !FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments");
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Replace removes the previous screen, so this fragment is the only one left
                    // in the container afterward.
                    transaction.replace(containerId, myApplicationFragment, tag);
                    if (addToBackStack) {
                        if (!transaction.isAddToBackStackAllowed()) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        } else {
                            transaction.addToBackStack(tag);
                        }
                    }
                    transaction.commit();
                }
                return;
            case "EFFICIENCY_MY_APPLICATION_DETAIL":
                int applicationDetailDefaultIndex = MyApplicationDetailFragment.DEFAULT_INDEX;
                MyApplicationDetailFragment myApplicationDetailFragment = new MyApplicationDetailFragment();
                if (bundle != null) {
                    myApplicationDetailFragment.setArguments(bundle);
                }
                {
                    String tag = "EfficiencyMyApplicationDetailFragment";
                    int containerId = R.id.fragmentContainer;
                    boolean addToBackStack = !FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments");
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Although this is a detail screen, it replaces the application list instead
                    // of covering it. The list is rebuilt on back only through the back-stack
                    // entry, and with no entry back leaves the activity.
                    transaction.replace(containerId, myApplicationDetailFragment, tag);
                    if (addToBackStack) {
                        if (!transaction.isAddToBackStackAllowed()) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        } else {
                            transaction.addToBackStack(tag);
                        }
                    }
                    transaction.commit();
                }
                return;
            case "EFFICIENCY_RANK":
                int rankDefaultPosition = EfficiencyRankFragment.DEFAULT_POSITION;
                EfficiencyRankFragment efficiencyRankFragment = new EfficiencyRankFragment();
                if (bundle != null) {
                    efficiencyRankFragment.setArguments(bundle);
                }
                {
                    String tag = "EfficiencyRankFragment";
                    int containerId = R.id.fragmentContainer;
                    boolean addToBackStack = !FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments");
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(containerId, efficiencyRankFragment, tag);
                    if (addToBackStack) {
                        if (!transaction.isAddToBackStackAllowed()) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        } else {
                            transaction.addToBackStack(tag);
                        }
                    }
                    transaction.commit();
                }
                return;
            case "EFFICIENCY_TIP_DETAIL":
                TipDetailFragment tipDetailFragment = new TipDetailFragment();
                // Unlike most cases, this one always gives the fragment a new Bundle holding a
                // copy of the caller's entries. The fragment's arguments are then an empty Bundle,
                // never unset, when bundle is null, and adding or removing keys on the caller's
                // bundle afterward does not reach it.
                Bundle tipArguments = new Bundle();
                if (bundle != null) {
                    tipArguments.putAll(bundle);
                }
                tipDetailFragment.setArguments(tipArguments);
                {
                    String tag = "TipDetailFragment";
                    int containerId = R.id.fragmentContainer;
                    boolean addToBackStack = !FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments");
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // This is one of only two cases, along with "DR_EVENT_DETAIL", that use add.
                    // The fragment underneath stays attached, and the tip detail is stacked over
                    // it in the same container.
                    transaction.add(containerId, tipDetailFragment, tag);
                    if (addToBackStack) {
                        if (!transaction.isAddToBackStackAllowed()) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        } else {
                            transaction.addToBackStack(tag);
                        }
                    }
                    transaction.commit();
                }
                return;
            case "ENROLL_PAPERLESS_BILLING":
                EnrollPaperlessFragment enrollPaperlessFragment = new EnrollPaperlessFragment();
                // This uses the same copy-into-a-new-Bundle approach as the tip detail, so this
                // fragment always has non-null arguments.
                Bundle enrollArguments = new Bundle();
                if (bundle != null) {
                    enrollArguments.putAll(bundle);
                }
                enrollPaperlessFragment.setArguments(enrollArguments);
                {
                    String tag = "EnrollPaperlessBillingFragment";
                    int containerId = R.id.fragmentContainer;
                    boolean addToBackStack = !FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments");
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // The enroll screen replaces the container instead of covering it. Its tag,
                    // "EnrollPaperlessBillingFragment", is longer than the class name.
                    transaction.replace(containerId, enrollPaperlessFragment, tag);
                    if (addToBackStack) {
                        if (!transaction.isAddToBackStackAllowed()) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        } else {
                            transaction.addToBackStack(tag);
                        }
                    }
                    transaction.commit();
                }
                return;
            case "BILLING_PAPERLESS":
                PaperlessBillingFragment paperlessBillingFragment = new PaperlessBillingFragment();
                // The "BILLING_PAPERLESS" id maps to PaperlessBillingFragment and also always gets
                // a copied, non-null argument bundle.
                Bundle paperlessArguments = new Bundle();
                if (bundle != null) {
                    paperlessArguments.putAll(bundle);
                }
                paperlessBillingFragment.setArguments(paperlessArguments);
                {
                    String tag = "PaperlessBillingFragment";
                    int containerId = R.id.fragmentContainer;
                    boolean addToBackStack = !FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments");
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(containerId, paperlessBillingFragment, tag);
                    if (addToBackStack) {
                        if (!transaction.isAddToBackStackAllowed()) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        } else {
                            transaction.addToBackStack(tag);
                        }
                    }
                    transaction.commit();
                }
                return;
            case "WAYS_TO_SAVE":
                int waysToSaveNoPosition = WaysToSaveFragment.NO_POSITION;
                WaysToSaveFragment waysToSaveFragment = new WaysToSaveFragment();
                if (bundle != null) {
                    // When the user is logged out, onCreate opens this case directly with a null
                    // bundle, so the fragment then has no arguments.
                    waysToSaveFragment.setArguments(bundle);
                }
                {
                    String tag = "WaysToSaveFragment";
                    int containerId = R.id.fragmentContainer;
                    boolean addToBackStack = !FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments");
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(containerId, waysToSaveFragment, tag);
                    if (addToBackStack) {
                        if (!transaction.isAddToBackStackAllowed()) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        } else {
                            transaction.addToBackStack(tag);
                        }
                    }
                    transaction.commit();
                }

                return;
            case "FOOTPRINT":
                FootPrintFragment footPrintFragment = new FootPrintFragment();
                if (bundle != null) {
                    footPrintFragment.setArguments(bundle);
                }
                {
                    String tag = "FootPrintFragment";
                    int containerId = R.id.fragmentContainer;
                    boolean addToBackStack = !FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments");
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Plain replace with the caller's bundle as arguments. The fragment is kept
                    // under the tag "FootPrintFragment".
                    transaction.replace(containerId, footPrintFragment, tag);
                    if (addToBackStack) {
                        if (!transaction.isAddToBackStackAllowed()) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        } else {
                            transaction.addToBackStack(tag);
                        }
                    }
                    transaction.commit();
                }
                return;
            case "FOOTPRINT_DETAIL":
                FootPrintDetailFragment.Companion companion = FootPrintDetailFragment.Companion;
                FootPrintDetailFragment footPrintDetailFragment = new FootPrintDetailFragment();
                if (bundle != null) {
                    footPrintDetailFragment.setArguments(bundle);
                }
                {
                    String tag = "FootPrintDetailFragment";
                    int containerId = R.id.fragmentContainer;
                    boolean addToBackStack = !FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments");
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // The footprint detail replaces the footprint screen, unlike the add used by
                    // the other two detail cases.
                    transaction.replace(containerId, footPrintDetailFragment, tag);
                    if (addToBackStack) {
                        if (!transaction.isAddToBackStackAllowed()) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        } else {
                            transaction.addToBackStack(tag);
                        }
                    }
                    transaction.commit();
                }
                return;
            case "MY_HOME_REPORT":
                MyHomeReportFragment myHomeReportFragment = new MyHomeReportFragment();
                if (bundle != null) {
                    myHomeReportFragment.setArguments(bundle);
                }
                {
                    String tag = "MyHomeReportFragment";
                    int containerId = R.id.fragmentContainer;
                    boolean addToBackStack = !FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments");
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Plain replace. The report fragment gets the caller's bundle as its arguments
                    // when one is given.
                    transaction.replace(containerId, myHomeReportFragment, tag);
                    if (addToBackStack) {
                        if (!transaction.isAddToBackStackAllowed()) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        } else {
                            transaction.addToBackStack(tag);
                        }
                    }
                    transaction.commit();
                }
                return;
            case "SAVING_TIPS":
                EfficiencyTipsFragment efficiencyTipsFragment = new EfficiencyTipsFragment();
                if (bundle != null) {
                    efficiencyTipsFragment.setArguments(bundle);
                }
                {
                    // The "SAVING_TIPS" id is shown by EfficiencyTipsFragment under the tag
                    // "SavingTipsFragment", and none of the three names match one another.
                    String tag = "SavingTipsFragment";
                    int containerId = R.id.fragmentContainer;
                    boolean addToBackStack = !FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments");
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(containerId, efficiencyTipsFragment, tag);
                    if (addToBackStack) {
                        if (!transaction.isAddToBackStackAllowed()) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        } else {
                            transaction.addToBackStack(tag);
                        }
                    }
                    transaction.commit();
                }
                return;
            case "WAYS_TO_SAVE_DETAIL":
                int waysToSaveDetailIndex = WaysToSaveDetailFragment.INITIAL_INDEX;
                WaysToSaveDetailFragment waysToSaveDetailFragment = new WaysToSaveDetailFragment();
                if (bundle != null) {
                    waysToSaveDetailFragment.setArguments(bundle);
                }

                {
                    String tag = "WaysToSaveDetailFragment";
                    int containerId = R.id.fragmentContainer;
                    boolean addToBackStack = !FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments");
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Replace, as for the other ways-to-save screens. Back reaches the
                    // ways-to-save list only through the back-stack entry that this transaction
                    // adds when a fragment was already attached.
                    transaction.replace(containerId, waysToSaveDetailFragment, tag);
                    if (addToBackStack) {
                        if (!transaction.isAddToBackStackAllowed()) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        } else {
                            transaction.addToBackStack(tag);
                        }
                    }
                    transaction.commit();
                }
                return;
            default:
                // Unmatched ids leave the switch here and fall through to openModule. For example,
                // "DEMAND_RESPONSE_PRELOGIN" has no case in this activity.
                break;
        }


        // Nothing is placed in this activity's container on this path. The id and bundle go
        // unchanged to openModule, together with this activity.
        CurrencyFormatter.NAVIGATOR.openModule(this, moduleId, bundle);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The superclass call runs first, so its own handling of the result happens whether or not
        // the result is then forwarded.
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled and other results are dropped.
        if (resultCode == RESULT_OK) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            int annualGoalDefaultValue = AnnualGoalFragment.DEFAULT_VALUE;
            // The fragment is found by the tag that the "ANNUAL_GOAL" case sets, and it is present
            // only while that screen is attached to this activity's fragment manager.
            Fragment annualGoalFragment = fragmentManager.findFragmentByTag("AnnualGoalFragment");
            // requestCode is not filtered. Any RESULT_OK result that arrives while the annual goal
            // fragment is attached is passed to it, and the fragment must ignore request codes it
            // did not start.
            if ((annualGoalFragment != null) && (annualGoalFragment instanceof AnnualGoalFragment)) {
                ((AnnualGoalFragment) annualGoalFragment).onActivityResult(requestCode, resultCode, intent);
            }
        }
    }




    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The layout must provide R.id.fragmentContainer before onResult runs below, because every
        // fragment transaction targets it.
        setContentView(R.layout.activity_base);


        // getExtras() is null for an intent with no extras. A bundle that lacks the module key
        // makes getString return the current default, so defaultModuleId stays "EFFICIENCY".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String string = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", defaultModuleId);
            Preconditions.checkNotNullExpressionValue(string, "bundle.getString(KEY_MODULE_ID, moduleId)");
            defaultModuleId = string;
        }

        // A null bundle means a fresh start. On recreation the fragment manager restores the
        // screens, and running onResult again would stack a duplicate. Example: newIntent(ctx,
        // "FOOTPRINT", null) while logged in calls onResult("FOOTPRINT", extras holding only the
        // module key).
        if (bundle == null && SessionManager.INSTANCE.isLoggedIn()) {
            String moduleId = defaultModuleId;
            Intent intent = getIntent();
            onResult(moduleId, intent != null ? intent.getExtras() : null);
        } else if (bundle == null) {
            // When logged out, the requested id and the extras are ignored. The same FOOTPRINT
            // intent shows WaysToSaveFragment with no arguments.
            onResult("WAYS_TO_SAVE", null);
        }

    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // The resource text serves both as the fallback title and as the lookup key into
        // LanguageCache.messages below.
        String title = ResourceStrings.getString(R.string.ML_DASHBOARD_Anchor_Efficiency,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // The language code comes from the "com.pelnelio.scm.language_code" preference, with "EN" when
        // unset.
        String languageCode = (String) AppConfig.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        LanguageCache languageCache = LanguageCache.INSTANCE;
        // Load the language messages synchronously if the cache is still empty
        if (LanguageCache.messages.isEmpty()) {
            LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList(1);
            // A one-thread executor runs the load, and future.get() makes the caller wait for it.
            // shutdown() does not cancel the queued task, and the thread exits once that task
            // ends.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(loadTask);
            executor.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                // Interruption and load failures are logged and swallowed. result stays the empty
                // list, and the title lookup goes ahead against whatever the cache holds.
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            List languages = (List) result;
        }
        LanguageCache cache = LanguageCache.INSTANCE;
        // A missing, null or empty translation leaves the resource text as the title. Any other
        // value is used in its place.
        String translated = LanguageCache.messages.get(title);
        if (!StringUtils.isNullOrEmpty(translated)) {
            Preconditions.checkNotNull(translated);
            title = translated;
        }
        return createToolbarConfig(title);
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void initViewModel() {
    }
}
