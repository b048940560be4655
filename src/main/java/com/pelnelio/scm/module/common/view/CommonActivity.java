/*
 * Hosts one fragment container and fills it with the screen chosen by a string module id.
 * createIntent puts the id and any extra arguments into the launching intent. On first creation
 * onCreate reads them back, using "CONTACT_SUPPORT" when the id is missing, and hands both to
 * onResult. Because the class implements BundleCallback, onResult can also be called later to
 * switch screens. Each handled id builds a fragment, sets its arguments and replaces the container
 * under a tag. Any other id is passed unchanged to CurrencyFormatter.INSTANCE.show.
 */
package com.pelnelio.scm.module.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.observers2.BaseActivity;
import billing.BillingContactFragment;
import app.callbacks.BundleCallback;
import com.pelnelio.columbia.R;
import formatting.CurrencyFormatter;
import app.velvevan.ColumbiaAutoPayTermsFragment;
import app.help.TermsOfUseAndPrivacyPickerFragment;
import app.help.ContactSupportFragment;
import app.help.SupportMenuFragment;
import app.help.ContinueAsGuestFragment;
import app.help.DummyDashboardFragment;
import app.help.ForgotUsernameFragment;
import app.help.HelpSupportFragment;
import app.help.NiSourceForgotPasswordFragment;
import app.ui.clicks.LoginHelpFragment;
import app.help.PaperlessBillingTermsFragment;
import app.notification.preference.PreferenceDetailFragment;
import app.notification.preference.QuietHoursFragment;
import app.help.PaperlessBillingTermsDetailFragment;
import app.help.TermsOfUseFragment;
import messagecenter.ComposeMessageFragment;
import app.observer.FragmentCommitHelper;
import app.paybill.success.PaymentAuthTermsFragment;
import app.settings.AppSettingsFragment;
import app.help.TermsOfUseAndPrivacyPickerFragment;
import fragments.FragmentListUtils;

/**
 * Declares no fields, so all screen state lives in the support FragmentManager, and recreation
 * depends on the fragments that manager restores.
 */
public final class CommonActivity extends BaseActivity implements BundleCallback {

    /**
     * The id goes under "com.pelnelio.scm.KEY_MODULE_ID". The extras from bundle are merged after it,
     * so a bundle carrying that same key replaces str. A null bundle adds nothing.
     */
    public static final Intent createIntent(Context context, String str, Bundle bundle) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", str);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * Left empty: a back-stack change triggers no work in this activity.
     */
    @Override
    public void onBackStackChanged() {
    }

    /**
     * Left empty: a session change triggers no work in this activity.
     */
    @Override
    public void onSessionChanged() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before onResult runs, because every case targets
        // R.id.fragmentContainer, which has to exist in this content view.
        setContentView(R.layout.activity_base);
        // The saved-state bundle is null only on first creation. On recreation the FragmentManager
        // restores the earlier fragments and back stack, so routing again would add a second copy
        // of the screen.
        if (bundle == null) {
            String stringExtra = getIntent().getStringExtra("com.pelnelio.scm.KEY_MODULE_ID");
            // The extras passed on still hold the module-id key itself. For example,
            // createIntent(ctx, "LEGAL", null) leads to onResult("LEGAL", extras containing that
            // key), and the LEGAL picker receives those extras as its arguments. An intent without
            // extras yields the default id and a null bundle.
            onResult(stringExtra == null ? "CONTACT_SUPPORT" : stringExtra, getIntent().getExtras());
        }
    }

    /**
     * Shows the screen for the given module; modules not handled here go to the shared navigator.
     */
    @Override
    public void onResult(String moduleId, Bundle bundle) {
        // A String switch matches with equals, exactly and case-sensitively, so "legal" falls
        // through to the default. A null moduleId throws NullPointerException here; onCreate never
        // passes null, but any other BundleCallback caller must not either.
        switch (moduleId) {
            case "APP_SETTING": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Fragment fragment = new AppSettingsFragment();
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    // Copies the entries into a separate Bundle, so the fragment's arguments are
                    // not the caller's own object. The copy is shallow, so nested values are
                    // shared.
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction add = supportFragmentManager.beginTransaction();
                add.replace(R.id.fragmentContainer, fragment, "AppSettingsFragment");
                // Commits through FragmentCommitHelper with the same manager and key that the
                // other cases give FragmentListUtils.isEmpty. This case makes no back-stack
                // decision of its own.
                FragmentCommitHelper.commit(supportFragmentManager, "fragmentManager.fragments", add);
                return;
            }
            case "NI_SOURCE_CONTACT_US_AND_FAQS": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Fragment fragment = new SupportMenuFragment();
                // The incoming bundle is ignored; the picker always starts from empty arguments.
                fragment.setArguments(new Bundle());
                FragmentTransaction add = supportFragmentManager.beginTransaction();
                add.replace(R.id.fragmentContainer, fragment, "ContactUsAndFAQPicker");
                // Records the entry only when FragmentListUtils.isEmpty reports false. Otherwise
                // this replace is not on the back stack and back cannot reverse it. The entry's
                // name matches the tag.
                if (!FragmentListUtils.isEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    add.addToBackStack("ContactUsAndFAQPicker");
                }
                // commit() only queues the transaction. It throws IllegalStateException once the
                // activity's state has been saved, so onResult must run before
                // onSaveInstanceState.
                add.commit();
                return;
            }
            case "DUMMY_DASHBOARD": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Fragment fragment = new DummyDashboardFragment();
                Bundle arguments = new Bundle();
                // The title is a fixed English string, not a localized resource, and the incoming
                // bundle is not used.
                arguments.putString("com.pelnelio.scm.TITLE", "Dashboard");
                fragment.setArguments(arguments);
                FragmentTransaction add = supportFragmentManager.beginTransaction();
                add.replace(R.id.fragmentContainer, fragment, "DummyDashBoardFragment");
                FragmentCommitHelper.commit(supportFragmentManager, "fragmentManager.fragments", add);
                return;
            }
            case "NI_SOURCE_FORGOT_USERNAME": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                // The title is resolved here and passed through "com.pelnelio.scm.TITLE", the key the
                // title-taking screens share.
                String title = getLocalizedString(R.string.ml_ni_forgot_mail);
                Fragment fragment = new ForgotUsernameFragment();
                Bundle arguments = new Bundle();
                arguments.putString("com.pelnelio.scm.TITLE", title);
                fragment.setArguments(arguments);
                FragmentTransaction add = supportFragmentManager.beginTransaction();
                // Lookups by tag must use "NiSourceForgotUserNameFragment" exactly; it does not
                // match the fragment's class name.
                add.replace(R.id.fragmentContainer, fragment, "NiSourceForgotUserNameFragment");
                FragmentCommitHelper.commit(supportFragmentManager, "fragmentManager.fragments", add);
                return;
            }
            case "NI_SOURCE_CONTACT_AND_SUPPORT": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                // The localized title goes to the fragment under the shared title key, and the
                // incoming bundle is dropped.
                String title = getLocalizedString(R.string.ML_Common_Contact_us);
                Fragment fragment = new ContactSupportFragment();
                Bundle arguments = new Bundle();
                arguments.putString("com.pelnelio.scm.TITLE", title);
                fragment.setArguments(arguments);
                FragmentTransaction add = supportFragmentManager.beginTransaction();
                // This tag belongs to ContactSupportFragment, while the "CONTACT_SUPPORT" id below
                // creates BillingContactFragment under the tag "ContactSupportFragment". Tag
                // lookups must keep the two apart.
                add.replace(R.id.fragmentContainer, fragment, "NiSourceContactUsFragment");
                if (!FragmentListUtils.isEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    add.addToBackStack("NiSourceContactUsFragment");
                }
                add.commit();
                return;
            }
            case "LEGAL": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                // Uses the same picker class as "TERMS_OF_USE_PRIVACY", but under a different tag,
                // with the caller's bundle and without a back-stack step.
                Fragment fragment = new TermsOfUseAndPrivacyPickerFragment();
                if (bundle != null) {
                    // The bundle is handed over as-is, not copied. When it is null setArguments is
                    // never called, so the fragment's getArguments() returns null.
                    fragment.setArguments(bundle);
                }
                FragmentTransaction add = supportFragmentManager.beginTransaction();
                add.replace(R.id.fragmentContainer, fragment, "LegalFragment");
                FragmentCommitHelper.commit(supportFragmentManager, "fragmentManager.fragments", add);
                return;
            }
            case "CONTINUE_AS_GUEST": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Fragment fragment = new ContinueAsGuestFragment();
                Bundle arguments = new Bundle();
                // Like the dashboard case, the title is a fixed English string.
                arguments.putString("com.pelnelio.scm.TITLE", "Continue As Guest");
                fragment.setArguments(arguments);
                FragmentTransaction add = supportFragmentManager.beginTransaction();
                add.replace(R.id.fragmentContainer, fragment, "ContinueAsGuestFragment");
                FragmentCommitHelper.commit(supportFragmentManager, "fragmentManager.fragments", add);
                return;
            }
            case "CONTACT_SUPPORT": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                // This is also the screen onCreate falls back to when the intent carries no module
                // id.
                Fragment fragment = new BillingContactFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                FragmentTransaction add = supportFragmentManager.beginTransaction();
                add.replace(R.id.fragmentContainer, fragment, "ContactSupportFragment");
                FragmentCommitHelper.commit(supportFragmentManager, "fragmentManager.fragments", add);
                return;
            }
            case "INBOX": {
                // The message center: the user's messages, newest first.
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Fragment fragment = new app.notification.NotificationFragment();
                // The arguments are never null: the caller's own bundle, or an empty one when it
                // is null.
                fragment.setArguments(bundle != null ? bundle : new Bundle());
                FragmentTransaction add = supportFragmentManager.beginTransaction();
                add.replace(R.id.fragmentContainer, fragment, "NotificationFragment");
                FragmentCommitHelper.commit(supportFragmentManager, "fragmentManager.fragments", add);
                return;
            }
            case "CONTACT_US": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Fragment fragment = new ComposeMessageFragment();
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    // Copied the same way as APP_SETTING, so the composed-message screen gets a
                    // separate argument Bundle.
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction add = supportFragmentManager.beginTransaction();
                add.replace(R.id.fragmentContainer, fragment, "NewMessageFragment");
                if (!FragmentListUtils.isEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    add.addToBackStack("NewMessageFragment");
                }
                add.commit();
                return;
            }
            case "TERMS_OF_USE_PRIVACY": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Fragment fragment = new TermsOfUseAndPrivacyPickerFragment();
                // The incoming bundle is dropped; the picker gets empty arguments under the tag
                // "ColumbiaTermsOfUseAndPrivacyPicker".
                fragment.setArguments(new Bundle());
                FragmentTransaction add = supportFragmentManager.beginTransaction();
                add.replace(R.id.fragmentContainer, fragment, "ColumbiaTermsOfUseAndPrivacyPicker");
                if (!FragmentListUtils.isEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    add.addToBackStack("ColumbiaTermsOfUseAndPrivacyPicker");
                }
                add.commit();
                return;
            }
            case "PROBLEM_SIGN_IN": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Fragment fragment = new LoginHelpFragment();
                Bundle arguments = new Bundle();
                // Sign-in help in its problem-signing-in form (a message to the utility).
                arguments.putInt("LOGIN_HELP_FOR", 3);
                fragment.setArguments(arguments);
                FragmentTransaction add = supportFragmentManager.beginTransaction();
                add.replace(R.id.fragmentContainer, fragment, "LoginHelpFragment");
                FragmentCommitHelper.commit(supportFragmentManager, "fragmentManager.fragments", add);
                return;
            }
            case "NI_SOURCE_FORGOT_PASSWORD": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                // Same shape as the forgot-username case: a localized title under the shared title
                // key, with nothing else from the caller.
                String title = getLocalizedString(R.string.ml_ni_forgot_password);
                Fragment fragment = new NiSourceForgotPasswordFragment();
                Bundle arguments = new Bundle();
                arguments.putString("com.pelnelio.scm.TITLE", title);
                fragment.setArguments(arguments);
                FragmentTransaction add = supportFragmentManager.beginTransaction();
                add.replace(R.id.fragmentContainer, fragment, "NiSourceForgotPasswordFragment");
                FragmentCommitHelper.commit(supportFragmentManager, "fragmentManager.fragments", add);
                return;
            }
            case "AUTOPAY_TERMS_CONDITION_DETAIL": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                // The caller's bundle, possibly null, goes to newInstance together with the
                // localized autopay-terms title.
                PaperlessBillingTermsDetailFragment fragment = PaperlessBillingTermsDetailFragment.newInstance(getLocalizedString(R.string.ML_AutoPayTerms), bundle);
                FragmentTransaction add = supportFragmentManager.beginTransaction();
                // This case and "PAPERLESS_BILLING_TERMS_DETAIL" share one class, tag and
                // back-stack name, and differ only in title. A tag lookup or a named pop cannot
                // tell which of the two it reaches.
                add.replace(R.id.fragmentContainer, fragment, "PaperlessBillingTermsDetailFragment");
                if (!FragmentListUtils.isEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    add.addToBackStack("PaperlessBillingTermsDetailFragment");
                }
                add.commit();
                return;
            }
            case "PAPERLESS_BILLING_TERMS_DETAIL": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                PaperlessBillingTermsDetailFragment fragment = PaperlessBillingTermsDetailFragment.newInstance(getLocalizedString(R.string.ML_paperless_billing_terms_label), bundle);
                FragmentTransaction add = supportFragmentManager.beginTransaction();
                add.replace(R.id.fragmentContainer, fragment, "PaperlessBillingTermsDetailFragment");
                if (!FragmentListUtils.isEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    add.addToBackStack("PaperlessBillingTermsDetailFragment");
                }
                add.commit();
                return;
            }
            case "PRIVACY_POLICY": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                // PRIVACY_POLICY and TERMS_OF_USE share the class and tag but differ in title and
                // in the third argument (false here, true there). Both pass null in place of the
                // caller's bundle.
                TermsOfUseFragment fragment = TermsOfUseFragment.newInstance(getLocalizedString(R.string.ML_PrivacyStatement), null, false);
                FragmentTransaction add = supportFragmentManager.beginTransaction();
                add.replace(R.id.fragmentContainer, fragment, "TermsOfUseAndPrivacyStatementFragment");
                if (!FragmentListUtils.isEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    add.addToBackStack("TermsOfUseAndPrivacyStatementFragment");
                }
                add.commit();
                return;
            }
            case "TERMS_OF_USE": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                // Same fragment as the privacy case, with the terms-of-use title and true as the
                // third argument.
                TermsOfUseFragment fragment = TermsOfUseFragment.newInstance(getLocalizedString(R.string.ML_TermsOfUse), null, true);
                FragmentTransaction add = supportFragmentManager.beginTransaction();
                add.replace(R.id.fragmentContainer, fragment, "TermsOfUseAndPrivacyStatementFragment");
                if (!FragmentListUtils.isEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    add.addToBackStack("TermsOfUseAndPrivacyStatementFragment");
                }
                add.commit();
                return;
            }
            case "AUTOPAY_TERMS_COLUMBIA": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Fragment fragment = new ColumbiaAutoPayTermsFragment();
                fragment.setArguments(new Bundle());
                FragmentTransaction add = supportFragmentManager.beginTransaction();
                // Shares the tag and back-stack name "ColumbiaPaperlessBillingTerms" with the
                // paperless-terms case even though the classes differ. A lookup by that name
                // cannot tell the two screens apart.
                add.replace(R.id.fragmentContainer, fragment, "ColumbiaPaperlessBillingTerms");
                if (!FragmentListUtils.isEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    add.addToBackStack("ColumbiaPaperlessBillingTerms");
                }
                add.commit();
                return;
            }
            case "PAPERLESS_BILLING_TERMS": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Fragment fragment = new PaperlessBillingTermsFragment();
                // Starts from empty arguments, like the autopay-terms case it shares a tag with.
                fragment.setArguments(new Bundle());
                FragmentTransaction add = supportFragmentManager.beginTransaction();
                add.replace(R.id.fragmentContainer, fragment, "ColumbiaPaperlessBillingTerms");
                if (!FragmentListUtils.isEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    add.addToBackStack("ColumbiaPaperlessBillingTerms");
                }
                add.commit();
                return;
            }
            case "HELP_SUPPORT": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Fragment fragment = new HelpSupportFragment();
                if (bundle != null) {
                    // As with LEGAL, the caller's bundle is passed as-is. When it is null
                    // setArguments is skipped and the fragment has no arguments.
                    fragment.setArguments(bundle);
                }
                FragmentTransaction add = supportFragmentManager.beginTransaction();
                add.replace(R.id.fragmentContainer, fragment, "HelpSupportFragment");
                FragmentCommitHelper.commit(supportFragmentManager, "fragmentManager.fragments", add);
                return;
            }
            case "PAYMENT_AUTHORIZATION_TERMS": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Fragment fragment = new PaymentAuthTermsFragment();
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    // Copied into a separate Bundle before use; the screen is then pushed
                    // conditionally under "PayBillPaymentAuthTerms".
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction add = supportFragmentManager.beginTransaction();
                add.replace(R.id.fragmentContainer, fragment, "PayBillPaymentAuthTerms");
                if (!FragmentListUtils.isEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    add.addToBackStack("PayBillPaymentAuthTerms");
                }
                add.commit();
                return;
            }
            case "NOTIFICATION_PREFF":
            case "PREF_DETAIL":
            case "PREF_QUIET_HOURS": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                // Only "PREF_DETAIL" reaches the last branch, because the other two ids are
                // matched first.
                Fragment fragment = moduleId.equals("PREF_QUIET_HOURS") ? new QuietHoursFragment()
                        : moduleId.equals("NOTIFICATION_PREFF") ? new app.notification.preference.NotificationPreferenceFragment() : new PreferenceDetailFragment();
                // The bundle is set even when null. The id doubles as the tag and back-stack name,
                // so the three preference screens stay distinct.
                fragment.setArguments(bundle);
                FragmentTransaction add = supportFragmentManager.beginTransaction();
                add.replace(R.id.fragmentContainer, fragment, moduleId);
                if (!FragmentListUtils.isEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    add.addToBackStack(moduleId);
                }
                add.commit();
                return;
            }
            case "GUEST_USER": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Fragment fragment = new app.address2.GuestUserFragment();
                fragment.setArguments(bundle);
                // The guest screen is committed directly in one chained call. It never goes on the
                // back stack and skips both the FragmentCommitHelper call and the
                // FragmentListUtils.isEmpty check.
                supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment, moduleId).commit();
                return;
            }
            // the smart thermostats: the linked ones and the makers, a maker's linking steps, one thermostat
            case "SMART_HOME":
            case "SELECT_THERMOSTAT":
            case "ADD_THERMOSTAT": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                // Only "ADD_THERMOSTAT" reaches the last branch.
                Fragment fragment = moduleId.equals("SMART_HOME") ? new app.thermostat.ThermostatFragment()
                        : moduleId.equals("SELECT_THERMOSTAT") ? new app.thermostat.SelectThermostatFragment() : new app.thermostat.AddThermostatFragment();
                fragment.setArguments(bundle);
                // a thermostat just linked replaces its linking steps: back goes to the smart home
                supportFragmentManager.popBackStack("SELECT_THERMOSTAT", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                // popBackStack only queues the pop, and this transaction is queued after it, so
                // they run in that order. For example, with [SMART_HOME, SELECT_THERMOSTAT] on the
                // stack and ADD_THERMOSTAT requested, the stack becomes [SMART_HOME,
                // ADD_THERMOSTAT]. Requesting SELECT_THERMOSTAT again likewise replaces the
                // earlier entry instead of stacking a second. With no "SELECT_THERMOSTAT" entry,
                // the pop does nothing.
                FragmentTransaction add = supportFragmentManager.beginTransaction();
                // with the pop, in one step: the smart home is not shown (and loaded) on the way
                add.setReorderingAllowed(true);
                add.replace(R.id.fragmentContainer, fragment, moduleId);
                // This check runs before the queued pop has executed, so it sees the manager as it
                // was before the pop.
                if (!FragmentListUtils.isEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    add.addToBackStack(moduleId);
                }
                add.commit();
                return;
            }
            default:
                break;
        }
        // Every handled case returns, so only ids without a case get here. They are forwarded
        // unchanged, a null bundle included, and this activity commits no transaction of its own
        // for them.
        CurrencyFormatter.INSTANCE.show(this, moduleId, bundle);
    }
}
