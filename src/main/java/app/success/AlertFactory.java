/*
 * Shows a full-screen, non-cancellable result dialog whose texts, icon, colour, review items and
 * auto-pay link come from an argument Bundle, normally one produced by AlertBuilder.build().
 * Companion.show creates the fragment, attaches the bundle plus a Refreshable and an
 * OnActionListener, and shows it. onViewCreated then reads the bundle into fields, overriding the
 * constructor's defaults, and binds the views. Views are looked up through findCachedViewById,
 * whose map is cleared when the view is destroyed. Clicking the auto-pay link reaches the
 * OnActionListener through SpanClickListener.
 */
package app.success;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import recycler.ItemAdapter;
import recycler.ItemBuilder;
import adapter.ModuleItem;

import app.observers2.BaseDialogFragment;

import utils.LinkUtils;
import app.util.StringUtils;

import app.review.ReviewDetailsAdapter;

import shape.DrawableAttributes;
import shape.ShapeDrawableBuilder;

import json.JsonArray;

import language.LanguageCache;

import listeners.ClickListener;

import logging.ErrorLogger;

import app.model.Refreshable;

import prefs.AppPreferences;

import resources.ResourceStrings;

import app.review.ReviewItem;

import loader.LanguageLoader;

import app.util.Preconditions;

/**
 * Extends BaseDialogFragment and overrides its clearFindViewByIdCache so that it empties the same
 * view cache.
 */
public class AlertFactory extends BaseDialogFragment {
    /**
     * INSTANCE, instance and FACTORY below are this same Companion object under other names.
     */
    public static final Companion Companion = new Companion(null);
    public static final Companion INSTANCE = Companion;
    public static final Companion instance = Companion;
    public static final Companion FACTORY = Companion;
    /**
     * Computed once when the class loads, from the labels available at that moment; as a static
     * final, later label changes do not reach it.
     */
    public static final String ENROLL_AUTO_PAY_LABEL;
    /**
     * Maps view ids to the views found so far; only hits are stored, and the map is emptied along
     * with the view hierarchy.
     */
    public Map<Integer, View> viewCache;
    /**
     * Refilled from the bundle's ITEMS string each time the view is created.
     */
    public ArrayList<ReviewItem> items;
    public String actionLabel;
    public boolean enrollAutoPay;
    /**
     * Called when the auto-pay link is clicked; it may stay null, and the click then does nothing.
     */
    public OnActionListener actionListener;
    /**
     * Stored by Companion.show alongside the action listener.
     */
    public Refreshable refreshable;
    /**
     * Defaults to the icon_color_green resource and is replaced only when the bundle holds a
     * colour key.
     */
    public int statusColor;
    /**
     * Starts as the check glyph and is shown as the text of the status icon view.
     */
    public String statusIconCode;
    public String transactionStatusLabel;
    public String note;
    public String transactionId;
    public String transactionMessage;
    public int transactionMessageAlignment;

    static {
        String autoPayLabel = ResourceStrings.getString(R.string.ML_Enroll_autopay_Sel, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        String languageCode = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
        LanguageCache languageCache = LanguageCache.INSTANCE;
        // Load the language labels synchronously when the cache is still empty
        if (LanguageCache.labels.isEmpty()) {
            // The same synchronous label loading as in the constructor: class initialisation may
            // wait on the loader thread, and a failure is logged with the untranslated text kept.
            LanguageLoader languageLoader = new LanguageLoader(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
            Future future = newSingleThreadExecutor.submit(languageLoader);
            newSingleThreadExecutor.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e10) {
                ErrorLogger.log(e10);
            } catch (ExecutionException e11) {
                ErrorLogger.log(e11);
            }
            List list = (List) result;
        }
        LanguageCache languageCache2 = LanguageCache.INSTANCE;
        // The untranslated resource text is the key into the labels; a non-empty hit replaces it.
        String translation = LanguageCache.labels.get(autoPayLabel);
        if (!StringUtils.isEmpty(translation)) {
            Preconditions.requireNotNull(translation);
            autoPayLabel = translation;
        }
        ENROLL_AUTO_PAY_LABEL = autoPayLabel;
    }

    public AlertFactory() {
        this.statusColor = GlobalAccess.e().getColor(R.color.icon_color_green);
        String statusIconCode = ResourceStrings.getString(R.string.scm_check, "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
        this.statusIconCode = statusIconCode;
        this.transactionStatusLabel = "";
        this.note = "";
        this.transactionId = "";
        this.transactionMessage = "";
        this.transactionMessageAlignment = 1;
        // The Done label is translated per instance, unlike the auto-pay label, so it follows the
        // labels current at creation.
        String actionLabel = ResourceStrings.getString(R.string.ML_Common_Done, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        String languageCode = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
        LanguageCache languageCache = LanguageCache.INSTANCE;
        // Load the language labels synchronously when the cache is still empty
        if (LanguageCache.labels.isEmpty()) {
            LanguageLoader languageLoader = new LanguageLoader(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
            Future future = newSingleThreadExecutor.submit(languageLoader);
            newSingleThreadExecutor.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e10) {
                ErrorLogger.log(e10);
            } catch (ExecutionException e11) {
                ErrorLogger.log(e11);
            }
            List list = (List) result;
        }
        LanguageCache languageCache2 = LanguageCache.INSTANCE;
        String translation = LanguageCache.labels.get(actionLabel);
        if (!StringUtils.isEmpty(translation)) {
            Preconditions.requireNotNull(translation);
            actionLabel = translation;
        }
        this.actionLabel = actionLabel;
        // Both collections start empty, and items is refilled from the bundle in onViewCreated.
        this.items = new ArrayList<>();
        this.viewCache = new LinkedHashMap<>();
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 is DialogFragment's normal style; the app theme styles the dialog window.
        setStyle(0, R.style.AppTheme);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkParameterNotNull(layoutInflater, "inflater");
        // Inflated without attaching to the container, because the dialog adds the view itself.
        return layoutInflater.inflate(R.layout.fragment_success, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy and must not be returned once a new view
        // is created.
        this.viewCache.clear();
    }

    /**
     * Runs each time the dialog becomes visible, so these window settings are applied again after
     * the fragment restarts.
     */
    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Neither an outside touch nor the back key dismisses the dialog.
            dialog.setCanceledOnTouchOutside(false);
        }
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // This stretches the dialog over the whole screen.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkParameterNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // Without arguments, every field keeps its constructor value and the review list's
        // visibility is left as the layout has it.
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Colour and icon are read only when their keys are present, so their constructor
            // defaults survive otherwise; the other strings fall back to "" or to the current
            // field.
            if (arguments.containsKey("com.pelnelio.scm_STATUS_COLOR")) {
                this.statusColor = arguments.getInt("com.pelnelio.scm_STATUS_COLOR");
            }
            if (arguments.containsKey("com.pelnelio.scm_STATUS_ICON_CODE")) {
                String statusIconCode = arguments.getString("com.pelnelio.scm_STATUS_ICON_CODE", this.statusIconCode);
                Preconditions.checkNotNullMessage(statusIconCode, "bundle.getString(Success\u2026CON_CODE, statusIconCode)");
                this.statusIconCode = statusIconCode;
            }
            String transactionStatusLabel = arguments.getString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", "");
            Preconditions.checkNotNullMessage(transactionStatusLabel, "bundle.getString(Success\u2026SACTION_STATUS_LABEL, \"\")");
            this.transactionStatusLabel = transactionStatusLabel;
            String transactionId = arguments.getString("com.pelnelio.scm_TRANSACTION_ID", "");
            Preconditions.checkNotNullMessage(transactionId, "bundle.getString(Success\u2026t.KEY_TRANSACTION_ID, \"\")");
            this.transactionId = transactionId;
            String transactionMessage = arguments.getString("com.pelnelio.scm_TRANSACTION_MESSAGE", "");
            Preconditions.checkNotNullMessage(transactionMessage, "bundle.getString(Success\u2026_TRANSACTION_MESSAGE, \"\")");
            this.transactionMessage = transactionMessage;
            this.transactionMessageAlignment = arguments.getInt("com.pelnelio.scm_TRANSACTION_MESSAGE_ALIGNMENT", 1);
            String note = arguments.getString("com.pelnelio.scm_KEY_NOTE", "");
            Preconditions.checkNotNullMessage(note, "bundle.getString(Success\u2026eenConstant.KEY_NOTE, \"\")");
            this.note = note;
            // The current label, translated in the constructor, is the fallback when the bundle
            // has none.
            String actionLabel = arguments.getString("com.pelnelio.scm_ACTION_LABEL", this.actionLabel);
            Preconditions.checkNotNullMessage(actionLabel, "bundle.getString(Success\u2026CTION_LABEL, actionLabel)");
            this.actionLabel = actionLabel;
            // A missing key reads as false, which hides the auto-pay link.
            this.enrollAutoPay = arguments.getBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY");
            // A missing items key gives an empty JSON array string, which parses to no items.
            String itemsString = arguments.getString("com.pelnelio.scm_ITEMS", new JsonArray().toString());
            // Cleared before adding, so a second onViewCreated on the same instance does not
            // duplicate the items.
            this.items.clear();
            ArrayList<ReviewItem> arrayList = this.items;
            Preconditions.checkNotNullMessage(itemsString, "itemsString");
            ArrayList<ReviewItem> parsedItems = new ArrayList<>();
            JsonArray jsonArray = new JsonArray(itemsString);
            if (jsonArray.length() > 0) {
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    // Each JSON object written by AlertBuilder.build() is turned back into a
                    // ReviewItem, keeping the order.
                    parsedItems.add(new ReviewItem(jsonArray.getObject(i)));
                }
            }
            arrayList.addAll(parsedItems);
            // With no items the list is hidden; it is shown only when at least one item was
            // parsed.
            if (this.items.isEmpty()) {
                RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rcvReviewItems);
                if (recyclerView != null) {
                    StringUtils.hide(recyclerView);
                }
            } else {
                RecyclerView recyclerView2 = (RecyclerView) findCachedViewById(R.id.rcvReviewItems);
                if (recyclerView2 != null) {
                    StringUtils.show(recyclerView2);
                }
            }
        }
        // A drawable filled with the status colour is built here and becomes the status icon's
        // background.
        ShapeDrawableBuilder drawableBuilder = new ShapeDrawableBuilder();
        DrawableAttributes attributes = drawableBuilder.attributes;
        attributes.shape = 1;
        attributes.solidColor = this.statusColor;
        Drawable build = drawableBuilder.build();
        // The text is set here and made into a link further down; its visibility follows
        // enrollAutoPay.
        TextView textView = (SCMTextView) findCachedViewById(R.id.tvAutoPay);
        if (textView != null) {
            textView.setText(ENROLL_AUTO_PAY_LABEL);
        }
        IconTextView iconTextView = (IconTextView) findCachedViewById(R.id.icStatus);
        if (iconTextView != null) {
            iconTextView.setBackground(build);
        }
        IconTextView iconTextView2 = (IconTextView) findCachedViewById(R.id.icStatus);
        if (iconTextView2 != null) {
            iconTextView2.setText(this.statusIconCode);
        }
        SCMTextView sCMTextView = (SCMTextView) findCachedViewById(R.id.tvStatus);
        if (sCMTextView != null) {
            sCMTextView.setText(this.transactionStatusLabel);
        }
        SCMTextView sCMTextView2 = (SCMTextView) findCachedViewById(R.id.tvTransactionID);
        if (sCMTextView2 != null) {
            sCMTextView2.setText(this.transactionId);
        }
        // An empty transaction ID hides its line rather than leaving a blank row.
        if (StringUtils.isEmpty(this.transactionId)) {
            SCMTextView sCMTextView3 = (SCMTextView) findCachedViewById(R.id.tvTransactionID);
            if (sCMTextView3 != null) {
                StringUtils.hide(sCMTextView3);
            }
        } else {
            SCMTextView sCMTextView4 = (SCMTextView) findCachedViewById(R.id.tvTransactionID);
            if (sCMTextView4 != null) {
                StringUtils.show(sCMTextView4);
            }
        }
        SCMTextView sCMTextView5 = (SCMTextView) findCachedViewById(R.id.tvMessage);
        if (sCMTextView5 != null) {
            // The message may carry inline HTML markup.
            sCMTextView5.setText(Html.fromHtml(this.transactionMessage, Html.FROM_HTML_MODE_LEGACY));
        }
        // The whole message block is hidden when the message is empty, so the alignment and text
        // below then have no visible effect.
        if (StringUtils.isEmpty(this.transactionMessage)) {
            LinearLayout linearLayout = (LinearLayout) findCachedViewById(R.id.llTransactionMessage);
            if (linearLayout != null) {
                StringUtils.hide(linearLayout);
            }
        } else {
            LinearLayout linearLayout2 = (LinearLayout) findCachedViewById(R.id.llTransactionMessage);
            if (linearLayout2 != null) {
                StringUtils.show(linearLayout2);
            }
        }
        SCMTextView sCMTextView6 = (SCMTextView) findCachedViewById(R.id.tvMessage);
        if (sCMTextView6 != null) {
            int alignment = this.transactionMessageAlignment;
            // 0 = start, 2 = end, anything else = center
            int gravity = Gravity.CENTER;
            if (alignment == 0) {
                gravity = Gravity.START;
            } else if (alignment != 1 && alignment == 2) {
                gravity = Gravity.END;
            }
            sCMTextView6.setGravity(gravity);
        }
        // The button shows the bundle's action label or, without one, the translated Done label.
        SCMButton sCMButton = (SCMButton) findCachedViewById(R.id.btnDone);
        if (sCMButton != null) {
            sCMButton.setText(this.actionLabel);
        }
        // The note view is shown and filled only for a non-empty note; otherwise it keeps the
        // layout's visibility.
        if (StringUtils.isNotEmpty(this.note)) {
            SCMTextView sCMTextView7 = (SCMTextView) findCachedViewById(R.id.tvNote);
            if (sCMTextView7 != null) {
                StringUtils.show(sCMTextView7);
            }
            SCMTextView sCMTextView8 = (SCMTextView) findCachedViewById(R.id.tvNote);
            if (sCMTextView8 != null) {
                sCMTextView8.setText(this.note);
            }
        }
        // The list gets a vertical layout manager before its adapter is set at the end.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView recyclerView3 = (RecyclerView) findCachedViewById(R.id.rcvReviewItems);
        if (recyclerView3 != null) {
            recyclerView3.setLayoutManager(linearLayoutManager);
        }
        SCMButton sCMButton2 = (SCMButton) findCachedViewById(R.id.btnDone);
        if (sCMButton2 != null) {
            sCMButton2.setOnClickListener(new ClickListener(this, 7));
        }
        // Unlike the other views, tvAutoPay is checked non-null rather than skipped, so the layout
        // must contain it.
        if (this.enrollAutoPay) {
            SCMTextView sCMTextView9 = (SCMTextView) findCachedViewById(R.id.tvAutoPay);
            Preconditions.checkNotNullMessage(sCMTextView9, "tvAutoPay");
            StringUtils.show(sCMTextView9);
        } else {
            SCMTextView sCMTextView10 = (SCMTextView) findCachedViewById(R.id.tvAutoPay);
            Preconditions.checkNotNullMessage(sCMTextView10, "tvAutoPay");
            StringUtils.hide(sCMTextView10);
        }
        SCMTextView sCMTextView11 = (SCMTextView) findCachedViewById(R.id.tvAutoPay);
        Preconditions.checkNotNullMessage(sCMTextView11, "tvAutoPay");
        String autoPayLabel = ENROLL_AUTO_PAY_LABEL;
        SpanClickListener spanClickListener = new SpanClickListener(this);
        LinkUtils.INSTANCE.getLinkColor();
        int parseColor = Color.parseColor("#0077DA");
        Preconditions.checkParameterNotNull(autoPayLabel, "data");
        // The full label is passed both as the text and as the span to link, so the whole text is
        // clickable; a click calls SpanClickListener, which forwards to actionListener.
        Preconditions.fallbackInstance.setSpannedLinkText(sCMTextView11, autoPayLabel, autoPayLabel, spanClickListener, parseColor, true);
        // Each review item adds its module items to one flat list, which the adapter shows with
        // ReviewDetailsAdapter registered under key 1.
        ArrayList<ModuleItem> arrayList2 = new ArrayList<>();
        Iterator<ReviewItem> it2 = this.items.iterator();
        while (it2.hasNext()) {
            ResourceStrings.addModuleItems(it2.next(), arrayList2);
        }
        ItemBuilder<ModuleItem> itemBuilder = new ItemBuilder<>();
        itemBuilder.addDelegate(1, new ReviewDetailsAdapter());
        // The adapter receives this local list already complete, so later changes to items do not
        // reach it.
        ItemAdapter itemAdapter = new ItemAdapter(arrayList2, itemBuilder);
        RecyclerView recyclerView4 = (RecyclerView) findCachedViewById(R.id.rcvReviewItems);
        if (recyclerView4 != null) {
            recyclerView4.setAdapter(itemAdapter);
        }
    }

    @Override // app.observers2.BaseDialogFragment
    public void clearFindViewByIdCache() {
        // Has the same effect as the clearing in onDestroyView, for callers going through the base
        // class.
        this.viewCache.clear();
    }

    /**
     * Returns the cached view when present; otherwise it searches the current view and caches and
     * returns a hit. It returns null when there is no view yet or the id is not in it. A miss is
     * not cached, so a later call searches again.
     */
    public View findCachedViewById(int viewId) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(viewId));
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(viewId);
                if (view != null) {
                    map.put(Integer.valueOf(viewId), view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    /**
     * Called from the auto-pay link; implementations decide what the action is.
     */
    public interface OnActionListener {
        void onAction();
    }

    /** What a screen offers from its success dialog: its bill and the AutoPay enrolment. */
    public interface ActionCallback {
        /**
         * Both members have defaults, so a screen implements only what it offers, getting null
         * bill data and a no-op auto-pay otherwise.
         */
        default Object getBillData() {
            return null;
        }

        default void openAutoPay() {
        }
    }

    public static void show(FragmentManager fragmentManager, Bundle bundle, Refreshable refreshable, OnActionListener onActionListener) {
        Companion.show(fragmentManager, bundle, refreshable, onActionListener);
    }

    /** The button of the dialog tells the listener. */
    public static void show(FragmentManager fragmentManager, Bundle bundle, app.dialog.DialogListener listener, OnActionListener onActionListener) {
        // A null listener gives a null Refreshable; otherwise its onButtonClick is adapted into
        // the Refreshable the dialog stores.
        Companion.show(fragmentManager, bundle, listener == null ? null : listener::onButtonClick, onActionListener);
    }

    public static final class Companion {
        /**
         * The marker parameter is ignored; the single instance is created in the static field.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * Creates a fresh dialog on every call, so two calls show two dialogs.
         */
        public final void show(FragmentManager fragmentManager, Bundle bundle, Refreshable refreshable, OnActionListener onActionListener) {
            // A null manager shows nothing and raises no error.
            if (fragmentManager != null) {
                Companion companion = AlertFactory.Companion;
                AlertFactory successDialogFragment = new AlertFactory();
                // The bundle is attached before show, so onViewCreated finds it through
                // getArguments.
                successDialogFragment.setArguments(bundle);
                successDialogFragment.refreshable = refreshable;
                successDialogFragment.actionListener = onActionListener;
                successDialogFragment.show(fragmentManager, "SuccessDialogFragment");
            }
        }

        public final void showAlert(FragmentManager fragmentManager, Bundle bundle, Refreshable refreshable, OnActionListener onActionListener) {
            // Another name for show that behaves identically.
            show(fragmentManager, bundle, refreshable, onActionListener);
        }
    }
}
