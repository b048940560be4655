package app.observers2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnelio.columbia.R;

import java.util.List;

import app.callbacks.BundleCallback;
import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;
import app.util.DialogHelper;
import language.LanguageCache;

/**
 * Base of the app's screens (fragments). On view creation it runs the screen's view-model hooks
 * (create, then observe, for its first view, then set up and load); on resume it shows the screen's toolbar in the
 * host activity. It finds the host's BundleCallback (the parent fragment or the activity) that
 * module ids are sent to, shows the progress and error dialogs and looks up translated labels.
 * The screens name their hooks in several ways; each name is declared here.
 */
public abstract class BaseFragment extends Fragment {

    private BundleCallback callback;
    /** Set when the screen is being left through the back button. */
    public boolean backPressed;
    /** Set once the screen's observers are registered; they last until the fragment is destroyed. */
    private boolean observing;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        if (parent instanceof BundleCallback) {
            callback = (BundleCallback) parent;
        } else if (context instanceof BundleCallback) {
            callback = (BundleCallback) context;
        }
        onAttach();
    }

    /** Called once the fragment is attached and its host callback is known. */
    public void onAttach() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onPrepare();
        initViewModel();
        initViewModels();
        createViewModel();
        onCreateResultViewModel();
        onInitViewModel();
        // the screens observe with the fragment as owner, so their observers outlive a view: they
        // are registered for the first view only, and a later view is not handed old results again
        if (!observing) {
            observing = true;
            observeViewModel();
            observeViewModels();
            setupObservers();
            setObservers();
            observeData();
            subscribeToLiveData();
            initObservers();
        }
        onSetupViews();
        setListeners();
        onLoadData();
        onInitialized();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshToolbar();
        onPageReady();
    }

    @Override
    public void onPause() {
        onPageHidden();
        onPauseScreen();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        observing = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
        clearViews();
        clearFindViewByIdCache();
        _$_clearFindViewByIdCache();
        clearCachedViews();
        onClearCache();
        clearCache();
        releaseViews();
        releaseResources();
        onReset();
        onReviewReset();
        onCleared();
        onRelease();
    }

    // ---- host callback ----------------------------------------------------------------------

    /** Where this screen sends module ids and results: the parent fragment or the activity. */
    public BundleCallback getCallback() {
        return callback;
    }

    public BundleCallback getBundleCallback() {
        return callback;
    }

    public BundleCallback getHostCallback() {
        return callback;
    }

    public BundleCallback getModuleCallback() {
        return callback;
    }

    public BundleCallback getActionCallback() {
        return callback;
    }

    /** The step flow this screen belongs to: the parent fragment or the activity, if either is one. */
    public app.callbacks.ActionListener getActionListener() {
        if (getParentFragment() instanceof app.callbacks.ActionListener) {
            return (app.callbacks.ActionListener) getParentFragment();
        }
        return getActivity() instanceof app.callbacks.ActionListener ? (app.callbacks.ActionListener) getActivity() : null;
    }

    /** The host flow this screen reports to (see getActionListener). */
    public app.callbacks.ActionListener createParentCallback() {
        return getActionListener();
    }

    /** Same as createParentCallback. */
    public app.callbacks.ActionListener createCallback() {
        return getActionListener();
    }

    /** The step listener of a step screen: its host flow (see getActionListener). */
    public app.callbacks.ActionListener findStepListener() {
        return getActionListener();
    }

    public app.callbacks.ActionListener createListener() {
        return getActionListener();
    }

    public app.callbacks.ActionListener createNavigator() {
        return getActionListener();
    }

    public app.callbacks.ActionListener obtainNavigator() {
        return getActionListener();
    }

    public app.callbacks.ActionListener createHelper() {
        return getActionListener();
    }

    /** The data the host flow (parent fragment, else activity) shares with its steps, if it holds any. */
    public Object getHostData() {
        Object host = getParentFragment() != null ? getParentFragment() : getActivity();
        if (host instanceof base.PayBillListener) return ((base.PayBillListener) host).getBillData();
        return host instanceof app.callbacks.DataHolder ? ((app.callbacks.DataHolder<?>) host).getData() : null;
    }

    /** Same as getHostData. */
    public Object getPayload() {
        return getHostData();
    }

    /** Same as getHostData. */
    public Object getFragmentData() {
        return getHostData();
    }

    public Object getNiSourceData() {
        return getHostData();
    }

    public Object getFlowData() {
        return getHostData();
    }

    /** Same as getHostData. */
    public Object getExtraData() {
        return getHostData();
    }

    /** Same as getHostData. */
    public Object getArgumentData() {
        return getHostData();
    }

    /** Leaves this screen. */
    public void goBack() {
        close();
    }

    public void navigateBack() {
        close();
    }

    /** Same as close. */
    public void closeFragment() {
        close();
    }

    /** Pops this screen, or closes the activity when it is the last one. */
    public void close() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
        } else {
            activity.finish();
        }
    }

    // ---- view-model and lifecycle hooks -----------------------------------------------------

    public void initViewModel() {
    }

    public void initViewModels() {
    }

    public void createViewModel() {
    }

    public void onCreateResultViewModel() {
    }

    public void onInitViewModel() {
    }

    public void observeViewModel() {
    }

    public void observeViewModels() {
    }

    public void setupObservers() {
    }

    public void setObservers() {
    }

    public void observeData() {
    }

    public void subscribeToLiveData() {
    }

    public void initObservers() {
    }

    /** Observers every screen shares; a screen's own come after. None at this level. */
    public void initBaseObservers() {
    }

    public void onPrepare() {
    }

    public void onSetupViews() {
    }

    public void setListeners() {
    }

    public void onInitialized() {
    }

    public void onPageReady() {
    }

    public void onPageHidden() {
    }

    public void onPauseScreen() {
    }

    public void onLoadData() {
    }

    /** Called by the host when the shown data must be fetched again (each screen names it its way). */
    public void onRefresh() {
    }

    public void refreshData() {
    }

    public void reloadData() {
    }

    public void onReload() {
    }

    public void refreshAccount() {
    }

    public void loadData() {
    }

    /** Runs first in a screen's loadData; nothing by default. */
    public void beforeLoad() {
    }

    public void onRetry() {
    }

    public void clearUsageState() {
    }

    public void onFilterReset() {
    }

    /** Actions of the screens' dialogs and review steps, for the screens that take them. */
    public void onDismissed() {
    }

    public void onPrimaryAction() {
    }

    /** The payment gateway's reply (e.g. a hosted card form's result) for the screens that take one. */
    public void handleGatewayResponse(String response) {
    }

    public void setupViews() {
    }

    /** Whether the screen's form holds valid input. */
    public boolean isValid() {
        return false;
    }

    public void clearViewCache() {
    }

    public void clearViews() {
    }

    public void clearFindViewByIdCache() {
    }

    public void _$_clearFindViewByIdCache() {
    }

    public void clearCachedViews() {
    }

    public void onClearCache() {
    }

    public void clearCache() {
    }

    public void releaseViews() {
    }

    public void releaseResources() {
    }

    public void onReset() {
    }

    public void onReviewReset() {
    }

    public void onCleared() {
    }

    public void onRelease() {
    }

    // ---- back handling ----------------------------------------------------------------------

    /** True when the screen handled the back press itself. */
    public boolean onBackPressed() {
        return false;
    }

    public boolean handleBack() {
        return false;
    }

    public boolean handleBackPress() {
        return false;
    }

    public boolean collapseSheetOnBack() {
        return false;
    }

    /** Asks each back hook in turn; the host activity calls this before its own back. */
    public boolean handleBackPressed() {
        return onBackPressed() || handleBack() || handleBackPress() || collapseSheetOnBack();
    }

    // ---- toolbar ----------------------------------------------------------------------------

    public ToolbarConfig getToolbarConfig() {
        return null;
    }

    public ToolbarConfig createToolbarConfig() {
        return null;
    }

    public ToolbarConfig createToolbar() {
        return null;
    }

    public ToolbarConfig toolbarConfig() {
        return null;
    }

    public ToolbarConfig buildToolbar() {
        return null;
    }

    public ToolbarConfig buildToolbarConfig() {
        return null;
    }

    public ToolbarConfig buildHeader() {
        return null;
    }

    public ToolbarConfig createHeader() {
        return null;
    }

    public ToolbarConfig createHeaderConfig() {
        return null;
    }

    public ToolbarConfig getHeaderConfig() {
        return null;
    }

    public ToolbarConfig getMenuConfig() {
        return null;
    }

    public ToolbarConfig getToolbarModel() {
        return null;
    }

    public ToolbarConfig getToolbarState() {
        return null;
    }

    public ToolbarConfig getActionBarConfig() {
        return null;
    }

    public ToolbarConfig getPresenter() {
        return null;
    }

    public ToolbarConfig createPresenter() {
        return null;
    }

    public ToolbarConfig createDialog() {
        return null;
    }

    public ToolbarConfig buildPageState() {
        return null;
    }

    public ToolbarConfig createRequest() {
        return null;
    }

    public ToolbarConfig createInstructions() {
        return null;
    }

    public ToolbarConfig createBottomBar() {
        return null;
    }

    public ToolbarConfig createFooterItem() {
        return null;
    }

    public ToolbarConfig buildContent() {
        return null;
    }

    public ToolbarConfig createTitleBarState() {
        return null;
    }

    public ToolbarConfig createToolbarTitle() {
        return null;
    }

    public ToolbarConfig buildViewState() {
        return null;
    }

    public ToolbarConfig buildScreen() {
        return null;
    }

    public ToolbarConfig createPaymentDialog() {
        return null;
    }

    public ToolbarConfig getSecondaryNav() {
        return null;
    }

    public ToolbarConfig createHeaderBuilder() {
        return null;
    }

    public ToolbarConfig buildTitle() {
        return null;
    }

    public ToolbarConfig buildTitleBar() {
        return null;
    }

    /** The toolbar this screen describes through whichever hook it fills in, or null. */
    public ToolbarConfig resolveToolbarConfig() {
        ToolbarConfig[] candidates = {getToolbarConfig(), createToolbarConfig(), createToolbar(), toolbarConfig(),
                buildToolbar(), buildToolbarConfig(), buildHeader(), createHeader(), createHeaderConfig(),
                getHeaderConfig(), getMenuConfig(), getToolbarModel(), getToolbarState(), getActionBarConfig(),
                getPresenter(), createPresenter(), createDialog(), buildPageState(), createRequest(),
                createInstructions(), createBottomBar(), createFooterItem(), buildContent(), createTitleBarState(),
                createToolbarTitle(), buildViewState(), buildScreen(), createPaymentDialog(), getSecondaryNav(),
                createHeaderBuilder(), buildTitle(), buildTitleBar()};
        for (ToolbarConfig config : candidates) {
            if (config != null) {
                return config;
            }
        }
        return null;
    }

    public void refreshHeader() {
        refreshToolbar();
    }

    /** Same as refreshToolbar. */
    public void refreshTitleBar() {
        refreshToolbar();
    }

    /** Shows this screen's toolbar in the host activity's app bar (screens nested in another give none). */
    public void refreshToolbar() {
        FragmentActivity activity = getActivity();
        ToolbarConfig config = resolveToolbarConfig();
        if (config != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).applyToolbar(config);
        }
    }

    /**
     * A toolbar with the back arrow (unless this screen is a root one) and the title at the left.
     * screenName is what the bar reads aloud (the title when null); leftIcon replaces the arrow.
     */
    public ToolbarConfig createToolbarConfig(String title, String screenName, String leftIcon, boolean isRoot) {
        ToolbarConfig config = new ToolbarConfig();
        config.showBackButton = !isRoot;
        if (!isRoot) {
            config.setLeftIcon(leftIcon != null ? leftIcon : getString(R.string.scm_arrow_left),
                    new BaseActivity.BackClickListener(requireActivity()), View.IMPORTANT_FOR_ACCESSIBILITY_YES,
                    getString(R.string.go_back));
        }
        config.setTitle(title);
        config.setAccessibilityTitle(screenName != null ? screenName : title);
        return config;
    }

    public ToolbarConfig createToolbarConfig(String title) {
        return createToolbarConfig(title, null, null, false);
    }

    public ToolbarConfig buildToolbarConfig(String title) {
        return createToolbarConfig(title);
    }

    public ToolbarConfig toolbarConfig(String title) {
        return createToolbarConfig(title);
    }

    public ToolbarConfig configureToolbar(String title) {
        return createToolbarConfig(title);
    }

    public ToolbarConfig createHeader(String title) {
        return createToolbarConfig(title);
    }

    public ToolbarConfig createHeaderConfig(String title) {
        return createToolbarConfig(title);
    }

    public ToolbarConfig buildHeader(String title) {
        return createToolbarConfig(title);
    }

    /** The same with icons at the right of the bar. */
    public ToolbarConfig createToolbarConfig(String title, List<?> rightIcons, boolean isRoot) {
        ToolbarConfig config = createToolbarConfig(title, null, null, isRoot);
        if (rightIcons != null && !rightIcons.isEmpty()) {
            config.rightIcons.addAll(rightIcons);
            config.showRightIcons = true;
        }
        return config;
    }

    /** The home (dashboard) bar: no back arrow, the title centred. */
    public ToolbarConfig createToolbarConfig(boolean isRoot, boolean showTitle) {
        ToolbarConfig config = new ToolbarConfig();
        config.showBackButton = !isRoot;
        if (showTitle) {
            config.setCenterTitle(getString(R.string.app_name));
        }
        return config;
    }

    /** The bar of a top-level tab: the title centred, the back arrow only when asked for. */
    public ToolbarConfig createHeaderConfig(boolean showBackButton) {
        return createToolbarConfig(!showBackButton, true);
    }

    /** The home bar; without the divider it lies flat on the screen. */
    public ToolbarConfig buildDefaultHeader(boolean showDivider) {
        ToolbarConfig config = createToolbarConfig(true, true);
        if (!showDivider) {
            config.setElevation();
        }
        return config;
    }

    /** Kotlin default-arguments bridges (the mask bits mark the defaulted parameters). */
    public static ToolbarConfig createToolbarConfig(BaseFragment fragment, String title, String screenName, String leftIcon,
                                                    boolean isRoot, int mask, Object marker) {
        return fragment.createToolbarConfig(title, (mask & 2) != 0 ? null : screenName, (mask & 4) != 0 ? null : leftIcon,
                (mask & 8) == 0 && isRoot);
    }

    public static ToolbarConfig createToolbarConfig$default(BaseFragment fragment, String title, String screenName,
                                                            String leftIcon, boolean isRoot, int mask, Object marker) {
        return createToolbarConfig(fragment, title, screenName, leftIcon, isRoot, mask, marker);
    }

    public static ToolbarConfig createToolbar(BaseFragment fragment, String title, String screenName, String leftIcon,
                                              boolean isRoot, int mask, Object marker) {
        return createToolbarConfig(fragment, title, screenName, leftIcon, isRoot, mask, marker);
    }

    public static ToolbarConfig createToolbar$default(BaseFragment fragment, String title, String screenName, String leftIcon,
                                                      boolean isRoot, int mask, Object marker) {
        return createToolbarConfig(fragment, title, screenName, leftIcon, isRoot, mask, marker);
    }

    public static ToolbarConfig buildToolbarConfig(BaseFragment fragment, String title, String screenName, String leftIcon,
                                                   boolean isRoot, int mask, Object marker) {
        return createToolbarConfig(fragment, title, screenName, leftIcon, isRoot, mask, marker);
    }

    public static ToolbarConfig buildToolbarConfig$default(BaseFragment fragment, String title, String screenName,
                                                           String leftIcon, boolean isRoot, int mask, Object marker) {
        return createToolbarConfig(fragment, title, screenName, leftIcon, isRoot, mask, marker);
    }

    public static ToolbarConfig buildToolbar(BaseFragment fragment, String title, String screenName, String leftIcon,
                                             boolean isRoot, int mask, Object marker) {
        return createToolbarConfig(fragment, title, screenName, leftIcon, isRoot, mask, marker);
    }

    public static ToolbarConfig buildToolbar$default(BaseFragment fragment, String title, String screenName, String leftIcon,
                                                     boolean isRoot, int mask, Object marker) {
        return createToolbarConfig(fragment, title, screenName, leftIcon, isRoot, mask, marker);
    }

    public static ToolbarConfig buildHeader(BaseFragment fragment, String title, String screenName, String leftIcon,
                                            boolean isRoot, int mask, Object marker) {
        return createToolbarConfig(fragment, title, screenName, leftIcon, isRoot, mask, marker);
    }

    public static ToolbarConfig titleToolbarConfig(BaseFragment fragment, String title, String screenName, String leftIcon,
                                                   boolean isRoot, int mask, Object marker) {
        return createToolbarConfig(fragment, title, screenName, leftIcon, isRoot, mask, marker);
    }

    public static ToolbarConfig buildConfig(BaseFragment fragment, String title, String screenName, String leftIcon,
                                            boolean isRoot, int mask, Object marker) {
        return createToolbarConfig(fragment, title, screenName, leftIcon, isRoot, mask, marker);
    }

    public static ToolbarConfig buildRequest$default(BaseFragment fragment, String title, String screenName, String leftIcon,
                                                     boolean isRoot, int mask, Object marker) {
        return createToolbarConfig(fragment, title, screenName, leftIcon, isRoot, mask, marker);
    }

    public static ToolbarConfig toolbarConfig(BaseFragment fragment, String title, String screenName, String leftIcon,
                                              boolean isRoot, int mask, Object marker) {
        return createToolbarConfig(fragment, title, screenName, leftIcon, isRoot, mask, marker);
    }

    public static ToolbarConfig toolbarConfig$default(BaseFragment fragment, String title, String screenName, String leftIcon,
                                                      boolean isRoot, int mask, Object marker) {
        return createToolbarConfig(fragment, title, screenName, leftIcon, isRoot, mask, marker);
    }

    /** Bridges of createToolbarConfig(title, rightIcons, isRoot), in either parameter order. */
    public static ToolbarConfig buildToolbar(BaseFragment fragment, String title, List<?> rightIcons, boolean isRoot,
                                             int mask, Object marker) {
        return fragment.createToolbarConfig(title, (mask & 2) != 0 ? null : rightIcons, (mask & 4) == 0 && isRoot);
    }

    public static ToolbarConfig createToolbar(BaseFragment fragment, String title, boolean isRoot, List<?> rightIcons,
                                              int mask, Object marker) {
        return fragment.createToolbarConfig(title, (mask & 4) != 0 ? null : rightIcons, (mask & 2) == 0 && isRoot);
    }

    public static ToolbarConfig createToolbarConfig$default(BaseFragment fragment, String title, boolean isRoot,
                                                            List<?> rightIcons, int mask, Object marker) {
        return createToolbar(fragment, title, isRoot, rightIcons, mask, marker);
    }

    public static ToolbarConfig buildToolbarConfig(BaseFragment fragment, String title, boolean isRoot, List<?> rightIcons,
                                                   int mask, Object marker) {
        return createToolbar(fragment, title, isRoot, rightIcons, mask, marker);
    }

    public static ToolbarConfig simpleToolbarConfig$default(BaseFragment fragment, String title, boolean isRoot,
                                                            List<?> rightIcons, int mask, Object marker) {
        return createToolbar(fragment, title, isRoot, rightIcons, mask, marker);
    }

    /** Bridge of createToolbarConfig(isRoot, showTitle). */
    public static ToolbarConfig dashboardToolbarConfig(BaseFragment fragment, boolean isRoot, boolean showTitle, int mask,
                                                       Object marker) {
        return fragment.createToolbarConfig((mask & 1) != 0 || isRoot, (mask & 2) == 0 && showTitle);
    }

    // ---- labels -----------------------------------------------------------------------------

    /** The translated label of a resource string (the resource text when there is none). */
    public String getLabel(int resId) {
        // screens read some labels while being built, before they are attached
        return BaseActivity.translate(getContext() != null ? getContext()
                : com.pelnelio.scm.application.GlobalAccess.getGlobalAppContext(), resId);
    }

    public String W(int resId) {
        return getLabel(resId);
    }

    public String getLabelText(int resId) {
        return getLabel(resId);
    }

    /** Same as getLabel. */
    public String getStringObfus(int resId) {
        return getLabel(resId);
    }

    public String getLocalizedString(int resId) {
        return getLabel(resId);
    }

    public String getLocalizedLabel(int resId) {
        return getLabel(resId);
    }

    public String getLocalized(int resId) {
        return getLabel(resId);
    }

    /** The translation of a text (the text itself when there is none). */
    public String translate(String text) {
        String translated = text == null ? null : LanguageCache.translations.get(text);
        return translated == null || translated.isEmpty() ? text : translated;
    }

    public String localize(int resId) {
        return getLabel(resId);
    }

    /** The translation of a text, or the text itself when none is loaded. */
    public String localize(String text) {
        return translate(text);
    }

    public String getStringRes(int resId) {
        return getLabel(resId);
    }

    public String getResString(int resId) {
        return getLabel(resId);
    }

    public String getStringResource(int resId) {
        return getLabel(resId);
    }

    public String getMessage(int resId) {
        return getLabel(resId);
    }

    /** An icon-font glyph code (not translated). */
    public String getIconName(int resId) {
        return getString(resId);
    }

    // ---- progress ---------------------------------------------------------------------------

    public void showLoader() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressDialog();
        }
    }

    public void hideLoader() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissProgressDialog();
        }
    }

    public void showProgress() {
        showLoader();
    }

    public void hideProgress() {
        hideLoader();
    }

    public void showLoading() {
        showLoader();
    }

    public void hideLoading() {
        hideLoader();
    }

    public void clearLoading() {
        hideLoader();
    }

    public void showProgressDialog() {
        showLoader();
    }

    public void showProgressBar() {
        showLoader();
    }

    // ---- errors and messages ----------------------------------------------------------------

    /** The full-screen no-connection dialog (code 105); its retry button calls the listener. */
    public void showNoConnectionDialog(NoConnectionDialogFragment.RetryListener retryListener) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showNoConnectionDialog(retryListener);
        }
    }

    public void runWithRetry(NoConnectionDialogFragment.RetryListener retryListener) {
        showNoConnectionDialog(retryListener);
    }

    public void runWhenReady(NoConnectionDialogFragment.RetryListener retryListener) {
        showNoConnectionDialog(retryListener);
    }

    public void postAction(NoConnectionDialogFragment.RetryListener retryListener) {
        showNoConnectionDialog(retryListener);
    }

    public void runPendingAction(NoConnectionDialogFragment.RetryListener retryListener) {
        showNoConnectionDialog(retryListener);
    }

    public void startTask(NoConnectionDialogFragment.RetryListener retryListener) {
        showNoConnectionDialog(retryListener);
    }

    public void onRetryRequest(NoConnectionDialogFragment.RetryListener retryListener) {
        showNoConnectionDialog(retryListener);
    }

    /** Code 105 of a request (its session must be renewed): retried from the no-connection dialog. */
    public void refreshToken(NoConnectionDialogFragment.RetryListener retryListener) {
        showNoConnectionDialog(retryListener);
    }

    /** Same as refreshToken, for a payment request whose authorisation must be renewed. */
    public void handlePaymentAuth(NoConnectionDialogFragment.RetryListener retryListener) {
        refreshToken(retryListener);
    }

    public void showNetworkErrorDialog(NoConnectionDialogFragment.RetryListener retryListener) {
        showNoConnectionDialog(retryListener);
    }

    public void runAction(NoConnectionDialogFragment.RetryListener retryListener) {
        showNoConnectionDialog(retryListener);
    }

    /** An alert with the message; with closeOnDismiss its OK button leaves the screen. */
    public void showMessage(String title, String message, boolean closeOnDismiss) {
        hideLoader();
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        DialogHelper.DialogBuilder.show(DialogHelper.builder, message == null || message.isEmpty() ? BaseActivity.GENERIC_ERROR : message,
                activity, title, false, null, closeOnDismiss ? new CloseClickListener(this) : null, null, null, null, null,
                false, 0.0f, false, 0, false, 32728);
    }

    public void showMessage(String message, boolean closeOnDismiss) {
        showMessage(null, message, closeOnDismiss);
    }

    public void showMessage(String message) {
        showMessage(null, message, false);
    }

    public void showInfoDialog(String message) {
        showMessage(null, message, false);
    }

    /** The error alert of a failed request, with its message. */
    public void showError(ActionEvent event, boolean closeOnDismiss) {
        showMessage(null, event.message, closeOnDismiss);
    }

    public void showError(String message) {
        showMessage(null, message, false);
    }

    public void showError(ActionEvent event) {
        showError(event, false);
    }

    public void showErrorMessage(String message) {
        showMessage(null, message, false);
    }

    public void showErrorMessage(ActionEvent event) {
        showError(event, false);
    }

    public void showErrorAlert(String message) {
        showMessage(null, message, false);
    }

    public void showErrorDialog(String message) {
        showMessage(null, message, false);
    }

    /** A failed request's message; with closeOnDismiss its OK button leaves the screen. */
    public void handleError(ActionEvent event, boolean closeOnDismiss) {
        showError(event, closeOnDismiss);
    }

    public void handleError(ActionEvent event) {
        showError(event, false);
    }

    /** Kotlin default-arguments bridges: bit 1 (or 2 with a title) keeps the screen open. */
    public static void showError(BaseFragment fragment, ActionEvent event, boolean closeOnDismiss, int mask, Object marker) {
        fragment.showError(event, (mask & 2) == 0 && closeOnDismiss);
    }

    public static void showError$default(BaseFragment fragment, ActionEvent event, boolean closeOnDismiss, int mask,
                                         Object marker) {
        showError(fragment, event, closeOnDismiss, mask, marker);
    }

    public static void handleError(BaseFragment fragment, ActionEvent event, boolean closeOnDismiss, int mask, Object marker) {
        showError(fragment, event, closeOnDismiss, mask, marker);
    }

    public static void showErrorDialog(BaseFragment fragment, ActionEvent event, boolean closeOnDismiss, int mask,
                                       Object marker) {
        showError(fragment, event, closeOnDismiss, mask, marker);
    }

    public static void showApiError(BaseFragment fragment, ActionEvent event, boolean closeOnDismiss, int mask, Object marker) {
        showError(fragment, event, closeOnDismiss, mask, marker);
    }

    public static void handleActionEvent$default(BaseFragment fragment, ActionEvent event, boolean closeOnDismiss, int mask,
                                                 Object marker) {
        showError(fragment, event, closeOnDismiss, mask, marker);
    }

    public static void showMessage$default(BaseFragment fragment, String message, boolean closeOnDismiss, int mask,
                                           Object marker) {
        fragment.showMessage(message, (mask & 2) == 0 && closeOnDismiss);
    }

    public static void showErrorMessage(BaseFragment fragment, String message, boolean closeOnDismiss, int mask,
                                        Object marker) {
        showMessage$default(fragment, message, closeOnDismiss, mask, marker);
    }

    public static void showInfoDialog(BaseFragment fragment, String message, boolean closeOnDismiss, int mask, Object marker) {
        showMessage$default(fragment, message, closeOnDismiss, mask, marker);
    }

    public static void showMessage(BaseFragment fragment, String title, String message, boolean closeOnDismiss, int mask,
                                   Object marker) {
        fragment.showMessage(title, message, (mask & 4) == 0 && closeOnDismiss);
    }

    static final class CloseClickListener implements View.OnClickListener {
        private final BaseFragment fragment;

        CloseClickListener(BaseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.close();
        }
    }
}
