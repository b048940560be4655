/*
 * Shows a full-screen "no connection" dialog that the user cannot dismiss. onStart blocks
 * cancelling by back press and by outside touch, and stretches the window. onViewCreated fills the
 * status icon with the maintenance colour and gives the retry button a DispatchClickListener built
 * from the root view and this fragment. The public retryListener field holds a RetryListener
 * supplied from outside, such as MaintenanceRetryCallback, and closeDialog closes the dialog
 * through the base class's dismissDialog. View lookups are stored in viewCache, which is cleared
 * along with the view.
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

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import app.observers2.BaseDialogFragment;
import app.ratedialog.DispatchClickListener;
import app.util.Preconditions;
import compat.ColorResources;
import shape.ShapeDrawableBuilder;

public final class NoConnectionDialogFragment extends BaseDialogFragment {

    private static final int STYLE_NORMAL = 0;

    /**
     * Id-to-view cache filled in onViewCreated and emptied in onDestroyView and
     * clearFindViewByIdCache.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public RetryListener retryListener;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_no_connection_dialog, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onStart() {

        super.onStart();

        // mDialog may be null, so every window setting below is guarded; together they stop the
        // back button and outside touches from closing the dialog.
        final Dialog dialog = mDialog;
        if (dialog != null) {
            dialog.setCancelable(false);
        }

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }

        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {

        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder();
        shapeDrawableBuilder.properties.shape = 1;
        int maintenanceColor = ColorResources.Impl.getColor(GlobalAccess.getAppContext(), R.color.maintenance);
        shapeDrawableBuilder.properties.solidColor = maintenanceColor;
        Drawable drawable = shapeDrawableBuilder.build();

        // Same lookup pattern as findCachedViewById elsewhere: the cache first, then the current
        // root, storing only views that are found.
        Map<Integer, View> map = viewCache;
        View cachedView = map.get(R.id.icStatus);
        if (cachedView == null) {
            View root = getView();
            if (root != null) {
                cachedView = root.findViewById(R.id.icStatus);
                if (cachedView != null) {
                    map.put(R.id.icStatus, cachedView);
                }
            }
        }
        TextView icStatus = (IconTextView) cachedView;
        if (icStatus != null) {
            icStatus.setBackground(drawable);
        }

        Button btnRetry = (Button) view.findViewById(R.id.btnRetry);
        if (btnRetry != null) {
            // The listener receives both the root view and this fragment.
            btnRetry.setOnClickListener(new DispatchClickListener(view, this, 15));
        }
    }

    @Override
    public void clearFindViewByIdCache() {
        viewCache.clear();
    }

    /** Closes this dialog. */
    public void closeDialog() {
        dismissDialog();
    }

    /**
     * Implemented by MaintenanceRetryCallback, which forwards onRetry to a maintenance dialog.
     */
    public interface RetryListener {

        void onRetry();
    }
}
