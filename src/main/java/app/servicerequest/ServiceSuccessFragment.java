/*
 * Shows a full-screen dialog that confirms a service request: a coloured status badge with an
 * icon, a status label, the request id, a message and one action button. Defaults are set when the
 * fragment is constructed, including a Done label translated through LanguageCache. onViewCreated
 * then overwrites them from the arguments bundle before filling the views. The dialog ignores back
 * presses and touches outside it. Views are found through findCachedView, which memoizes each
 * lookup by id until the view hierarchy is destroyed.
 */
package app.servicerequest;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.observers2.BaseDialogFragment;
import app.click2.ActionClickListener;
import app.util.Preconditions;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import app.model.Refreshable;
import prefs.AppPreferences;
import resources.ResourceStrings;
import shape.DrawableAttributes;
import shape.ShapeDrawableBuilder;
import app.util.StringUtils;
import app.billing.dashboard.ViewActionListener;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ServiceSuccessFragment extends BaseDialogFragment {
    public static final int DEFAULT_CODE = 0;
    public Refreshable presenter;
    /**
     * Id-to-view map filled by findCachedView. It is emptied when the view is destroyed, so views
     * from a destroyed hierarchy are not returned.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Badge colour, kept unless the arguments carry a status colour.
     */
    public int statusColor = GlobalAccess.getGlobalAppContext().getColor(R.color.icon_color_green);
    /**
     * Icon text for the badge, replaced only when the arguments carry an icon code.
     */
    public String statusIconCode = ResourceStrings.getString(R.string.scm_check, "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
    /**
     * Label, id and message start empty and are taken from the arguments whenever a bundle is
     * present.
     */
    public String statusLabel = "";
    public String transactionId = "";
    public String transactionMessage = "";
    /**
     * Button text, set in the constructor and replaceable from the arguments.
     */
    public String actionLabel;

    public ServiceSuccessFragment() {
        // The Done resource text serves both as the default and as the LanguageCache key.
        String label = ResourceStrings.getString(R.string.ML_Common_Done, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // Loads the translated labels when none are cached yet, then prefers the translation if one exists
        String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        LanguageCache languageCache = LanguageCache.INSTANCE;
        if (LanguageCache.labels.isEmpty()) {
            LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(languageLoadTask);
            service.shutdown();
            try {
                // Blocks construction until the language task ends. Failures are only logged, and
                // the untranslated Done text is kept when no translation is found.
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            List list = (List) result;
        }
        LanguageCache languageCache2 = LanguageCache.INSTANCE;
        String translated = LanguageCache.labels.get(label);
        if (!StringUtils.isEmpty(translated)) {
            Preconditions.checkNotNull(translated);
            label = translated;
        }
        actionLabel = label;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment's normal style, paired with the app theme.
        setStyle(0, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false, as fragments require; the framework attaches the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_service_success, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views so a recreated hierarchy is looked up afresh.
        viewCache.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Neither outside touches nor the back key cancel the dialog.
            dialog.setCanceledOnTouchOutside(false);
        }
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The dialog window fills the screen in both directions.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments every field keeps its constructor default.
        if(bundle !=null){
           // Colour and icon change only when their key is present, while label, id and message
           // are always replaced, with an empty string for a missing key.
           if(bundle.containsKey("com.pelnelio.scm_STATUS_COLOR")){
               statusColor = bundle.getInt("com.pelnelio.scm_STATUS_COLOR");
           }
            if(bundle.containsKey("com.pelnelio.scm_STATUS_ICON_CODE")){
                String iconCode = bundle.getString("com.pelnelio.scm_STATUS_ICON_CODE",statusIconCode);
                Preconditions.checkNotNullExpressionValue(iconCode, "bundle.getString(Success\u2026CON_CODE, statusIconCode)");
                statusIconCode = iconCode;
            }
            String label = bundle.getString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL","");
            Preconditions.checkNotNullExpressionValue(label, "bundle.getString(Success\u2026SACTION_STATUS_LABEL, \"\")");
            statusLabel = label;
            String id = bundle.getString("com.pelnelio.scm_TRANSACTION_ID","");
            Preconditions.checkNotNullExpressionValue(id, "bundle.getString(Success\u2026t.KEY_TRANSACTION_ID, \"\")");
            transactionId = id;
            String message = bundle.getString("com.pelnelio.scm_TRANSACTION_MESSAGE","");
            Preconditions.checkNotNullExpressionValue(message, "bundle.getString(Success\u2026_TRANSACTION_MESSAGE, \"\")");
            transactionMessage = message;
            // A missing action label keeps the translated Done text.
            String action = bundle.getString("com.pelnelio.scm_ACTION_LABEL",actionLabel);
            Preconditions.checkNotNullExpressionValue(action, "bundle.getString(Success\u2026CTION_LABEL, actionLabel)");
            actionLabel = action;
        }

        ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder();
        DrawableAttributes attributes = shapeDrawableBuilder.attributes;
        attributes.shape = 1;
        // The badge background is a shape drawable filled with statusColor.
        attributes.solidColor = statusColor;
        Drawable drawable = shapeDrawableBuilder.build();

        IconTextView statusIcon = (IconTextView) findCachedView(R.id.icStatus);
        if(statusIcon!=null){
            statusIcon.setBackground(drawable);
        }

        // This second lookup of icStatus comes from viewCache, so the background and the icon text
        // land on the same view.
        IconTextView statusIconText = (IconTextView) findCachedView(R.id.icStatus);
        if(statusIconText!=null){
            statusIconText.setText(statusIconCode);
        }

        SCMTextView tvStatus = (SCMTextView) findCachedView(R.id.tvStatus);
        if(tvStatus!=null){
            tvStatus.setText(statusLabel);
        }

        SCMTextView tvTransactionID = (SCMTextView) findCachedView(R.id.tvTransactionID);
        if(tvTransactionID!=null){
            String label = ResourceStrings.getString(R.string.ML_Service_Request_ID,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            // Loads the translated labels when none are cached yet, then prefers the translation if one exists
            String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            LanguageCache languageCache = LanguageCache.INSTANCE;
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(languageLoadTask);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List list = (List) result;
            }
            LanguageCache languageCache2 = LanguageCache.INSTANCE;
            String translated = LanguageCache.labels.get(label);
            if (!StringUtils.isEmpty(translated)) {
                Preconditions.checkNotNull(translated);
                label = translated;
            }
            // The id line is the translated label, a space and the id. For a label L and id 4711
            // it reads "L 4711"; an empty id leaves the label with a trailing space.
            tvTransactionID.setText(label+" "+transactionId);
        }

        SCMTextView tvMessage = (SCMTextView) findCachedView(R.id.tvMessage);
        if(tvMessage!=null){
            tvMessage.setText(transactionMessage);
        }

        // Each view is optional; an id missing from the layout skips that step.
        SCMButton btnDone = (SCMButton) findCachedView(R.id.btnDone);
        if(btnDone!=null){
            btnDone.setText(actionLabel);
        }
        SCMButton btnDoneAction =  (SCMButton) findCachedView(R.id.btnDone);
        if(btnDoneAction!=null){
            btnDoneAction.setOnClickListener(new ViewActionListener(ServiceSuccessFragment.this,23));
        }
        IconTextView btn = (IconTextView) findCachedView(R.id.btnCopyRequestId);
        if(btn!=null){
            btn.setOnClickListener(new ActionClickListener(ServiceSuccessFragment.this,24));

        }
    }

    @Override
    public void clearFindViewByIdCache() {
        viewCache.clear();
    }

    /**
     * Returns the cached view for an id, or else looks it up in the current root view and caches
     * it only if found. With no root view or no match it returns null and caches nothing, so a
     * later call searches again.
     */
    public View findCachedView(int i) {
        View view = viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(i);
                if (view != null) {
                    viewCache.put(i, view);
                    return view;
                }
            }
            view = null;

        }
        return view;
    }
}
