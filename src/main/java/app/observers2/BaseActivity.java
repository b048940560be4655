package app.observers2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;

import app.callbacks.BundleCallback;
import app.dialogs.MaintenanceDialogFragment;
import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;
import app.util.DialogHelper;
import app.util.Preconditions;
import app.util.SessionManager;
import chat.ChatSessionHelper;
import formatting.CurrencyFormatter;
import language.LanguageCache;
import app.maintenance.MaintenanceResponse;

/**
 * Base of the app's activities. It creates and observes the view models (the init and observe
 * hooks run in onCreate), shows the toolbar the screen describes, keeps the session timer going
 * while a user is signed in, shows the progress and error dialogs, looks up translated labels and
 * hands module ids it does not host to the navigator (onResult).
 */
public abstract class BaseActivity extends AppCompatActivity implements BundleCallback {

    public static final int DEFAULT_VALUE = 0;

    /** Shown when a failed request brings no message of its own. */
    public static final String GENERIC_ERROR = "Something went wrong. Please try again later.";

    public NoConnectionDialogFragment noConnectionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
        initViewModels();
        observeViewModel();
        observeViewModels();
        setObservers();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        applyToolbar(resolveToolbarConfig());
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkSession();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        checkSession();
    }

    /** A signed-in session times out after ten minutes without a resume or a touch. */
    private void checkSession() {
        GlobalAccess app = GlobalAccess.current();
        if (app != null && SessionManager.INSTANCE.isLoggedIn()) {
            app.checkSessionOnResume(this);
        }
    }

    @Override
    protected void onDestroy() {
        clearDialogs();
        super.onDestroy();
    }

    // ---- hooks the screens fill in --------------------------------------------------------

    public void initViewModel() {
    }

    public void initViewModels() {
    }

    public void observeViewModel() {
    }

    public void observeViewModels() {
    }

    public void setObservers() {
    }

    public void initViews() {
    }

    public void initListeners() {
    }

    public void onSetupViews() {
    }

    public void onDataLoad() {
    }

    public void onRefresh() {
    }

    public void onModuleReady() {
    }

    public void onModuleStop() {
    }

    public void onInitComplete() {
    }

    public void onSessionChanged() {
    }

    public void onBackStackChanged() {
    }

    public void onDataLoaded() {
    }

    public void onDataError() {
    }

    public void onRetry() {
    }

    public void onCleared() {
    }

    /** Closes the dialogs this screen opened. */
    public void clearDialogs() {
        dismissProgressDialog();
    }

    // ---- toolbar ----------------------------------------------------------------------------

    public ToolbarConfig getToolbarConfig() {
        return null;
    }

    public ToolbarConfig resolveTitle() {
        return null;
    }

    public ToolbarConfig getToolbarTitle() {
        return null;
    }

    public ToolbarConfig getNavigationPage() {
        return null;
    }

    public ToolbarConfig getHeaderConfig() {
        return null;
    }

    public ToolbarConfig buildToolbar() {
        return null;
    }

    /** The first toolbar the screen describes through one of its toolbar hooks, or null. */
    public ToolbarConfig resolveToolbarConfig() {
        ToolbarConfig config = getToolbarConfig();
        if (config == null) config = resolveTitle();
        if (config == null) config = getToolbarTitle();
        if (config == null) config = getNavigationPage();
        if (config == null) config = getHeaderConfig();
        if (config == null) config = buildToolbar();
        return config;
    }

    /** Shows the config in this screen's app bar, when its layout has one. */
    public void applyToolbar(ToolbarConfig config) {
        if (config != null && findViewById(R.id.toolbar) != null && findViewById(R.id.appBarLayout) != null) {
            if (!config.showBackButton || !config.showBackArrow) {
                config.showLeftIcon = false;
            }
            Preconditions.setupToolbar(this, config);
        }
    }

    /** A toolbar with the back arrow and the title at the left. */
    public ToolbarConfig createToolbarConfig(String title) {
        ToolbarConfig config = new ToolbarConfig();
        config.setLeftIcon(getString(R.string.scm_arrow_left), new BackClickListener(this), View.IMPORTANT_FOR_ACCESSIBILITY_YES,
                getString(R.string.go_back));
        config.setTitle(title);
        config.setAccessibilityTitle(title);
        return config;
    }

    public ToolbarConfig buildToolbarConfig(String title) {
        return createToolbarConfig(title);
    }

    public ToolbarConfig createToolbar(String title) {
        return createToolbarConfig(title);
    }

    /** The back arrow of the toolbars: the same as the system back. */
    static final class BackClickListener implements View.OnClickListener {
        private final androidx.activity.ComponentActivity activity;

        BackClickListener(androidx.activity.ComponentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.getOnBackPressedDispatcher().onBackPressed();
        }
    }

    // ---- labels -----------------------------------------------------------------------------

    /** The translated label of a resource string: the resource text is the key into the cache. */
    public static String translate(Context context, int resId) {
        String text = context.getString(resId);
        String translated = LanguageCache.translations.get(text);
        return translated == null || translated.isEmpty() ? text : translated;
    }

    public String getLabel(int resId) {
        return translate(this, resId);
    }

    public String getLabelText(int resId) {
        return getLabel(resId);
    }

    public String getLocalizedString(int resId) {
        return getLabel(resId);
    }

    public String localized(int resId) {
        return getLabel(resId);
    }

    public String localize(int resId) {
        return getLabel(resId);
    }

    /** The translation of a text, or the text itself when none is loaded. */
    public String localize(String text) {
        String translated = LanguageCache.translations.get(text);
        return translated == null || translated.isEmpty() ? text : translated;
    }

    // ---- navigation -------------------------------------------------------------------------

    /** Hooks for a screen that hosts a chat session: when it starts and when it stops. */
    public void onChatStart() {
    }

    public void onChatStop() {
    }

    /** Module ids this activity does not host go to the navigator. */
    @Override
    public void onResult(String moduleId, Bundle bundle) {
        CurrencyFormatter.INSTANCE.navigate(this, moduleId, bundle);
    }

    /** The current fragment's back handling, if any, comes before the activity's. */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /** Registers the screen's own back handling, run before the default one. */
    public void registerCallback(androidx.activity.OnBackPressedCallback callback) {
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /** Back on the home screen leaves the app. */
    public void handleHomeBackPress() {
        finish();
    }

    /** Ends the session and returns to the sign-in screen. */
    public void signOut() {
        SessionManager.INSTANCE.reset();
        GlobalAccess app = GlobalAccess.current();
        if (app != null) {
            app.launchLogin(this, false);
        }
    }

    // ---- progress and dialogs ---------------------------------------------------------------

    public void showProgressDialog() {
        ChatSessionHelper.showLoader(this);
    }

    public void dismissProgressDialog() {
        ChatSessionHelper.closeChat(this);
    }

    public void showLoader() {
        showProgressDialog();
    }

    public void hideLoader() {
        dismissProgressDialog();
    }

    public void dismissDialog() {
        dismissProgressDialog();
    }

    public void setLoading(boolean loading) {
        if (loading) {
            showProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

    public void showProgress() {
        showProgressDialog();
    }

    public void hideProgress() {
        dismissProgressDialog();
    }

    /** The full-screen no-connection dialog; its retry button calls the listener. */
    public void showNoConnectionDialog(NoConnectionDialogFragment.RetryListener retryListener) {
        dismissProgressDialog();
        if (noConnectionDialog != null && noConnectionDialog.isAdded()) {
            noConnectionDialog.retryListener = retryListener;
            return;
        }
        noConnectionDialog = new NoConnectionDialogFragment();
        noConnectionDialog.retryListener = retryListener;
        noConnectionDialog.show(getSupportFragmentManager(), "NoConnectionDialogFragment");
    }

    public void showMaintenanceDialog(MaintenanceDialogFragment.DismissListener dismissListener, MaintenanceResponse response) {
        MaintenanceDialogFragment dialog = new MaintenanceDialogFragment();
        dialog.maintenanceResponse = response;
        dialog.dismissListener = dismissListener;
        dialog.show(getSupportFragmentManager(), "MaintenanceDialogFragment");
    }

    /** An error alert with the event's message. */
    public void showErrorMessage(ActionEvent event) {
        handleEvent(event, false);
    }

    /** Code 105 of a request (its session must be renewed): retried from the no-connection dialog. */
    public void onSessionRetry(NoConnectionDialogFragment.RetryListener retryListener) {
        showNoConnectionDialog(retryListener);
    }

    /** An error alert with the event's message; with finishOnDismiss its OK button closes the screen. */
    public void handleEvent(ActionEvent event, boolean finishOnDismiss) {
        dismissProgressDialog();
        String message = event.message == null || event.message.isEmpty() ? GENERIC_ERROR : event.message;
        DialogHelper.DialogBuilder.show(DialogHelper.builder, message, this, null, false, null,
                finishOnDismiss ? new FinishClickListener(this) : null, null, null, null, null, false, 0.0f, false, 0, false, 32732);
    }

    /** Kotlin default-arguments bridge of handleEvent: bit 1 leaves the screen open. */
    public static void handleEvent$default(BaseActivity activity, ActionEvent event, boolean finishOnDismiss, int mask, Object marker) {
        activity.handleEvent(event, (mask & 2) == 0 && finishOnDismiss);
    }

    static final class FinishClickListener implements View.OnClickListener {
        private final android.app.Activity activity;

        FinishClickListener(android.app.Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
}
