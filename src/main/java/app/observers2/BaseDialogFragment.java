package app.observers2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.application.GlobalAccess;

import app.util.DialogHelper;
import app.util.SessionManager;

/**
 * Base of the app's dialogs and full-screen dialog fragments: keeps the shown dialog in mDialog
 * (set up by onStart overrides), looks up translated labels, and shows the progress and error
 * dialogs through the host activity.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /** The dialog this fragment shows, once created. */
    public Dialog mDialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        return mDialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
        clearFindViewByIdCache();
        clearViews();
        clearCachedViews();
    }

    public void clearViewCache() {
    }

    /** The user acted here: the signed-in session's idle timeout starts again (as on a touch). */
    public void refreshSession() {
        GlobalAccess app = GlobalAccess.current();
        if (app != null && SessionManager.INSTANCE.isLoggedIn()) {
            app.checkSessionOnResume(getActivity());
        }
    }

    public void clearFindViewByIdCache() {
    }

    public void clearViews() {
    }

    public void clearCachedViews() {
    }

    /** The content of a plain message dialog: the "message" argument and one button below it. */
    public View messageWithButton(LayoutInflater inflater, String buttonText, View.OnClickListener onClick) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(inflater.getContext());
        Bundle args = getArguments();
        message.setText(args == null ? "" : args.getString("message", ""));
        root.addView(message);
        Button button = new Button(inflater.getContext());
        button.setText(buttonText);
        button.setOnClickListener(onClick);
        root.addView(button);
        return root;
    }

    public String getLabel(int resId) {
        return BaseActivity.translate(requireContext(), resId);
    }

    public String getLabelText(int resId) {
        return getLabel(resId);
    }

    public String getLocalizedString(int resId) {
        return getLabel(resId);
    }

    public String getLabelString(int resId) {
        return getLabel(resId);
    }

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

    /** The screen's request state: 1 while a request runs (the loader shows), otherwise idle. */
    public void manageScreenState(Integer state) {
        if (state != null && state == 1) {
            showLoader();
        } else {
            hideLoader();
        }
    }

    public void hideLoading() {
        hideLoader();
    }

    public void hideProgress() {
        hideLoader();
    }

    public void hideProgressDialog() {
        hideLoader();
    }

    /** An alert with the message over the dialog. */
    public void showErrorMessage(String message) {
        hideLoader();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            DialogHelper.DialogBuilder.show(DialogHelper.builder, message, activity, null, false, null, null, null, null,
                    null, null, false, 0.0f, false, 0, false, 32764);
        }
    }

    /** Closes the dialog, also when its state is already saved. */
    public void close() {
        dismissAllowingStateLoss();
    }

    public void dismissDialog() {
        close();
    }

    /** An alert with the message (a generic one when there is none). */
    public void showError(String message) {
        hideLoader();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            DialogHelper.DialogBuilder.show(DialogHelper.builder, message == null || message.isEmpty() ? BaseActivity.GENERIC_ERROR : message,
                    activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
        }
    }
}
