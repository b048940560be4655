/*
 * Shows a dialog asking whether to cancel a budget plan. onCreateDialog builds a title-less,
 * content-sized window with a custom background that ignores taps outside it. onCreateView
 * inflates the dialog layout. onViewCreated fills the body and title icon and wires the close,
 * confirm and cancel buttons to click dispatchers tied to this fragment. Views are reached through
 * a cache that onDestroyView empties.
 */
package elnelio;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import click.ClickDispatcher;
import app.ui.click.ClickRouter;
import utils.AccountManager;
import app.util.Preconditions;
import app.drawables.ResourceDrawables;
import compat.ColorResources;
import app.progress.ProgressHandler;

public final class UnEnrollElneLioDialog extends DialogFragment {

    public ProgressHandler listener;

    /**
     * Caches views by id for the current view hierarchy only, so it is cleared when the view is
     * destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    public static final int DEFAULT_INDEX =0;


    /**
     * Builds the window shell. The fragment's inflated layout supplies the visible content.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity context = getActivity();
        // This empty layout gives the dialog wrap-content content when the window is first set up.
        RelativeLayout contentLayout = new RelativeLayout(context);
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FragmentActivity dialogActivity = this.getActivity();
        // The dialog needs an attached activity. The check runs before the Dialog is constructed.
        Preconditions.checkNotNull(dialogActivity);
        Dialog dialog = new Dialog(dialogActivity);
        // The feature must be requested before setContentView, or the window rejects it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentLayout);

        Window window1 = dialog.getWindow();
        Preconditions.checkNotNull(window1);
        FragmentActivity backgroundActivity = this.getActivity();
        Preconditions.checkNotNull(backgroundActivity);
        Object resourceLock = ColorResources.INSTANCE;
        // The background drawable replaces the default window background, giving the dialog its
        // own frame.
        window1.setBackgroundDrawable(ColorResources.DrawableLoader.getDrawable(backgroundActivity, R.drawable.paperless_alert_dialog));

        Window layoutWindow = dialog.getWindow();
        Preconditions.checkNotNull(layoutWindow);
        // The window sizes to its content in both directions.
        layoutWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The user must close the dialog through one of its buttons, because tapping outside is
        // ignored.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_un_enroll_budget_plan_dialog, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears cached views so a later view does not receive views from the destroyed one.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);

        TextView body = (SCMTextView) this.getCachedView(R.id.tvBody);
        AccountManager.AccountRepository repository = AccountManager.repository;
        // The body string is passed through the repository's HTML conversion before display, so
        // markup in it is rendered.
        body.setText(repository.toHtmlText(repository.getString(R.string.ml_budget_plan_dialog_body)));


        FragmentActivity activity = this.getActivity();
        Preconditions.checkNotNull(activity);

        // The cancel icon is placed above the title text, in the top compound drawable slot.
        Drawable budget = ResourceDrawables.getDrawable(activity, R.drawable.ic_cancel_budget_plan);
        ((SCMTextView) getCachedView(R.id.tvTitle)).setCompoundDrawablesWithIntrinsicBounds(null, budget, null, null);

        // Close, confirm and cancel each get a separate dispatcher with its own code, bound to
        // this dialog.
        IconTextView close = (IconTextView)this.getCachedView(R.id.btCross);
        close.setOnClickListener(new app.observers2.ClickDispatcher(this, 25));
        ((SCMButton) this.getCachedView(R.id.btConfirm)).setOnClickListener(new ClickDispatcher(this, 24));

        ((SCMButton) this.getCachedView(R.id.btCancel)).setOnClickListener(new ClickRouter(this, 22));
    }

    /**
     * Returns the cached view when present. Otherwise it searches the current root and caches only
     * a view that is found. It returns null when there is no root or the id is absent, and a
     * missing id is searched again on the next call.
     */
    public View getCachedView( int id) {

        Map<Integer, View> viewMap = this.viewCache;
        View cached = viewMap.get(id);
        if (cached == null) {
            View root = this.getView();
            View found;
            if (root == null) {
                found = null;
            } else {
                cached = root.findViewById(id);
                found = cached;
                if (cached == null) {
                    return null;
                }

                viewMap.put(id, cached);
            }

            cached = found;
        }

        return cached;
    }
}
