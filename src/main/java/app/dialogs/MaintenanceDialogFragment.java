/*
 * Shows a full-screen maintenance dialog that the user cannot dismiss. When its view is created,
 * the maintenance response is loaded on a single-thread executor, and the message text is then set
 * on the main thread. The same step fills the status icon with the maintenance colour, wires the
 * retry button, and takes a LoginViewModel scoped to this fragment, observing its sign-in result
 * and accounts. retryMaintenanceCheck reuses that view model to request the maintenance status
 * again, so it must only be called after onViewCreated. View lookups go through viewCache, which
 * is emptied whenever the view hierarchy is destroyed.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;

import app.efficiency.ScreenObserver;
import app.efficiency.SwitchingObserver;
import app.observers2.BaseDialogFragment;
import app.click2.ActionClickListener;

import app.util.Preconditions;
import compat.ColorResources;
import chat.ChatSessionHelper;
import loaders.LocationLoader;
import logging.ErrorLogger;
import loginvm.LoginViewModel;
import app.maintenance.MaintenanceResponse;
import shape.ShapeDrawableBuilder;
import app.util.StringUtils;
import account.AccountViewModel;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class MaintenanceDialogFragment extends BaseDialogFragment {

    private static final int STYLE_NORMAL = 0;

    /**
     * Public alias of the private STYLE_NORMAL value (0).
     */
    public static final int DEFAULT_STYLE = STYLE_NORMAL;

    /**
     * Maps view ids to views found by findCachedViewById; it is cleared in onDestroyView and
     * clearFindViewByIdCache so views from a destroyed hierarchy are not handed out again.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Written only inside the runnable posted to the view, so it is read and written on the main
     * thread; it stays null until loading ends, and after a failed load.
     */
    public MaintenanceResponse maintenanceResponse;
    public DismissListener dismissListener;

    /**
     * Assigned in onViewCreated; retryMaintenanceCheck calls throwUninitialized if this is still
     * null.
     */
    public LoginViewModel loginViewModel;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before the dialog is built, so the dialog picks up AppTheme.
        setStyle(STYLE_NORMAL, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_maintenance_dialog, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onStart() {

        super.onStart();

        // mDialog can be null, so each of the three steps below is guarded on its own.
        final Dialog dialog = mDialog;
        if (dialog != null) {
            // Together with the next step, this blocks both the back button and outside touches
            // from closing the dialog; leaving it requires code to close it.
            dialog.setCancelable(false);
        }

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }

        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Stretches the dialog window to the full width and height of the screen.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {

        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Loads the maintenance response on a background thread; the message is set once it is in.
        java.util.concurrent.Callable loader = LocationLoader.maintenance;
        // future.get() blocks the executor's thread until the loader finishes, and the response is
        // then shown on the main thread. shutdown() after submit lets the worker thread end once the
        // tasks complete.
        ExecutorService service = Executors.newSingleThreadExecutor();
        // A single-thread executor runs its tasks in submission order, so the waiting task queued
        // next only starts once the loader task has finished.
        Future future = service.submit(loader);
        service.execute(() -> {
            Object result;
            try {
                // If the wait is interrupted or the loader throws, the error is logged and result
                // stays null, so the message shown is empty.
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
                result = null;
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
                result = null;
            }
            Object loaded = result;
            // Hands the result back to the UI thread, because views may only be changed there.
            view.post(() -> {
                maintenanceResponse = (MaintenanceResponse) loaded;
                TextView tvMessage = (SCMTextView) view.findViewById(R.id.tvMessage);
                // A null response and a null message are both passed through nullToEmpty before
                // being set as the text.
                tvMessage.setText(StringUtils.nullToEmpty(maintenanceResponse != null ? maintenanceResponse.message : null));
            });
        });
        service.shutdown();

        ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder();
        shapeDrawableBuilder.properties.shape = 1;
        // Builds a drawable filled with the maintenance colour from the app context; it becomes
        // the status icon's background.
        int maintenanceColor = ColorResources.Impl.getColor(GlobalAccess.getAppContext(), R.color.maintenance);
        shapeDrawableBuilder.properties.solidColor = maintenanceColor;
        Drawable drawable = shapeDrawableBuilder.build();
        // Goes through the cache; getView() already returns the inflated root here because
        // onViewCreated runs after onCreateView.
        TextView icStatus = (IconTextView) findCachedViewById(R.id.icStatus);
        if (icStatus != null) {
            icStatus.setBackground(drawable);
        }

        Button retryButton = (Button) view.findViewById(R.id.btnRetry);
        if (retryButton != null) {
            retryButton.setOnClickListener(new ActionClickListener(this, 6));
        }

        // ViewModelProvider keeps one LoginViewModel per fragment, and it survives configuration
        // changes.
        LoginViewModel viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        loginViewModel = viewModel;
        if (viewModel == null) {
            Preconditions.throwUninitialized("loginViewModel");
            throw null;
        }
        // Bound to the view lifecycle owner, so the observer stops with the view and is not
        // stacked up when the view is recreated.
        viewModel.signInResult.observe(getViewLifecycleOwner(), new SwitchingObserver(this, 12));

        // LoginViewModel is used as an AccountViewModel here, so the accounts LiveData comes from
        // the same instance.
        AccountViewModel accountViewModel = loginViewModel;
        if (accountViewModel == null) {
            Preconditions.throwUninitialized("loginViewModel");
            throw null;
        }
        accountViewModel.accounts.observe(getViewLifecycleOwner(), new ScreenObserver(this, 11));
    }

    /**
     * Hides the soft keyboard when attached to an activity, then asks the view model's lazily
     * obtained request manager to send the maintenance request tagged GET_MAINTENANCE_TAG with an
     * empty second argument.
     */
    public final void retryMaintenanceCheck() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ChatSessionHelper.hideKeyboard(activity);
        }

        LoginViewModel viewModel = loginViewModel;
        if (viewModel == null) {
            Preconditions.throwUninitialized("loginViewModel");
            throw null;
        }
        viewModel.apiRequestManagerLazy.getValue().request("GET_MAINTENANCE_TAG", "");
    }

    @Override
    public void clearFindViewByIdCache() {
        viewCache.clear();
    }

    /**
     * Returns a cached view or looks it up under the current root. Only views that are found are
     * stored, so a missed id is searched for again on later calls. Returns null when there is no
     * view yet or the id is absent.
     */
    public View findCachedViewById(int i) {
        Map<Integer, View> map = viewCache;
        View v = map.get(i);
        if (v == null) {
            View view = getView();
            if (view != null) {
                v = view.findViewById(i);
                if (v != null) {
                    map.put(i, v);
                }
            }
        }
        return v;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
