/*
 * Shows a full-screen dialog that confirms a payment result and cannot be dismissed by tapping
 * outside it. The constructor picks the action button label: the resource text, or a non-blank
 * cached translation of it, loading the stored language first when the cache is empty.
 * onCreateView inflates the layout and stores every required child in the binding, and
 * onViewCreated fills that binding from the arguments bundle. It applies the status colour, icon,
 * label, message and action label, then splits the JSON item list into autopay and other review
 * items, each shown in its own RecyclerView. The Done button refreshes the optional refreshable
 * and then dismisses the dialog.
 */
package paymentsuccess;

import resources.ResourceStrings;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.AppHelpers;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Refreshable;
import app.observers2.BaseDialogFragment;
import app.review.ReviewDetailsAdapter;

import prefs.AppPreferences;

import json.JsonList;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import tasks.LanguageLoadTask;

import language.LanguageCache;

import app.review.ReviewItem;

import decoration.SpacingItemDecoration;

import utils.CommonExtensions;

import recycler.ItemAdapter;
import recycler.ItemBuilder;
import adapter.ModuleItem;

import shape.DrawableAttributes;
import shape.ShapeDrawableBuilder;

import views.ViewLookup;

import databinding.FragmentAutopaySuccessBinding;

import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PaymentSuccessFragment extends BaseDialogFragment {

    /**
     * Default fill colour of the status icon, replaced only when the arguments contain the status
     * colour key.
     */
    public int statusColor = GlobalAccess.getGlobalAppContext().getColor(com.pelnelio.columbia.R.color.icon_color_green);
    /**
     * Default icon text for icStatus, replaced only when the arguments contain the status icon
     * code key.
     */
    public String statusIconCode = ResourceStrings.getString(com.pelnelio.columbia.R.string.scm_check,"GlobalAccess.getGlobalAp…tring(R.string.scm_check)");
    public String transactionStatusLabel = "";
    public String transactionMessage = "";
    /**
     * Set by the constructor, and used as the fallback when the arguments lack the action label
     * key.
     */
    public String actionLabel;
    /**
     * Items whose autoPay flag is false, shown in rcvReviewItems.
     */
    public ArrayList<ReviewItem> reviewItems = new ArrayList<>();
    /**
     * Items whose autoPay flag is true, shown in rcvPaymentReviewItems under the autopay labels,
     * which are hidden while this list is empty.
     */
    public ArrayList<ReviewItem> autoPayItems = new ArrayList<>();
    /**
     * Optional; when set, its refresh() runs on a Done tap before the dialog is dismissed.
     */
    public Refreshable refreshable;
    /**
     * Stays null until onCreateView finds every required view, and onViewCreated dereferences it
     * without a check.
     */
    public FragmentAutopaySuccessBinding binding;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final int DEFAULT_STYLE = 0;

    public PaymentSuccessFragment() {
        String label = ResourceStrings.getString(com.pelnelio.columbia.R.string.ML_Common_Done,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        String languageCode = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
        // load the labels of the stored language when none are cached yet
        if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            // Starts as an empty list so the cast below still succeeds when the wait is skipped or
            // fails.
            Object result = new ArrayList<>(1);
            // The task runs on its own thread. Off the main thread, future.get() blocks this
            // constructor until the task ends or fails; on the main thread the constructor does not
            // wait, and the label keeps its resource text. shutdown() only stops new submissions.
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            try {
                // myLooper() is null on a thread without a looper, which also differs from the
                // main looper, so such threads wait for the task as well.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    result = future.get();
                }
            } catch (InterruptedException e) {
                // A failed or interrupted wait is only logged, and construction continues with
                // whatever the cache holds.
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            List labels = (List) result;
        }
        // The cache is keyed by the untranslated resource text itself. For example, if it maps the
        // Done text to a translated word, that word becomes the label, while a blank entry keeps
        // the resource text.
        String translated = LanguageCache.translations.get(label);
        if (!CommonExtensions.isBlank(translated)) {
            label = translated;
        }
        actionLabel = label;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is the normal dialog style, drawn with the app theme.
        setStyle(0, com.pelnelio.columbia.R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment machinery adds the returned
        // view itself.
        View view = inflater.inflate(com.pelnelio.columbia.R.layout.fragment_autopay_success, container, false);
        // id always holds the view being looked up, so when a lookup fails the exception below
        // names the first missing view. For example, if tvMessage is absent, id is still tvMessage
        // when the nested checks fall through.
        int id = com.pelnelio.columbia.R.id.btnDone;
        SCMButton btnDone = (SCMButton) ViewLookup.findChildViewById(view, com.pelnelio.columbia.R.id.btnDone);
        if (btnDone != null) {
            id = com.pelnelio.columbia.R.id.icStatus;
            IconTextView icStatus = (IconTextView) ViewLookup.findChildViewById(view, com.pelnelio.columbia.R.id.icStatus);
            if (icStatus != null) {
                id = com.pelnelio.columbia.R.id.lblAutoPayPlan;
                SCMTextView lblAutoPayPlan = (SCMTextView) ViewLookup.findChildViewById(view, com.pelnelio.columbia.R.id.lblAutoPayPlan);
                if (lblAutoPayPlan != null) {
                    id = com.pelnelio.columbia.R.id.lblPaymentDetails;
                    SCMTextView lblPaymentDetails = (SCMTextView) ViewLookup.findChildViewById(view, com.pelnelio.columbia.R.id.lblPaymentDetails);
                    if (lblPaymentDetails != null) {
                        id = com.pelnelio.columbia.R.id.llAction;
                        LinearLayout llAction = (LinearLayout) ViewLookup.findChildViewById(view, com.pelnelio.columbia.R.id.llAction);
                        if (llAction != null) {
                            id = com.pelnelio.columbia.R.id.rcvPaymentReviewItems;
                            RecyclerView rcvPaymentReviewItems = (RecyclerView) ViewLookup.findChildViewById(view,
                                    com.pelnelio.columbia.R.id.rcvPaymentReviewItems);
                            if (rcvPaymentReviewItems != null) {
                                id = com.pelnelio.columbia.R.id.rcvReviewItems;
                                RecyclerView rcvReviewItems = (RecyclerView) ViewLookup.findChildViewById(view, com.pelnelio.columbia.R.id.rcvReviewItems);
                                if (rcvReviewItems != null) {
                                    id = com.pelnelio.columbia.R.id.tvMessage;
                                    SCMTextView tvMessage = (SCMTextView) ViewLookup.findChildViewById(view, com.pelnelio.columbia.R.id.tvMessage);
                                    if (tvMessage != null) {
                                        id = com.pelnelio.columbia.R.id.tvStatus;
                                        SCMTextView tvStatus = (SCMTextView) ViewLookup.findChildViewById(view, com.pelnelio.columbia.R.id.tvStatus);
                                        if (tvStatus != null) {
                                            ConstraintLayout root;
                                            // The layout root must be a ConstraintLayout; the cast
                                            // fails otherwise. The view returned is the same
                                            // inflated view.
                                            this.binding = new FragmentAutopaySuccessBinding(root = (ConstraintLayout) view, btnDone, icStatus,
                                                    lblAutoPayPlan, lblPaymentDetails, llAction, rcvPaymentReviewItems, rcvReviewItems,
                                                    tvMessage, tvStatus);
                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // a required view is missing from the layout
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, so each step below
        // checks it first.
        final Dialog currentDialog = getDialog();
        if (currentDialog != null) {
            currentDialog.setCanceledOnTouchOutside(false);
        }
        if (currentDialog != null) {
            // With cancel disabled as well, the back button does not close the dialog either,
            // leaving the Done button as the way out.
            currentDialog.setCancelable(false);
        }
        final Window window = currentDialog != null ? currentDialog.getWindow() : null;
        if (window != null) {
            // The dialog fills the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments every field keeps its default and the item lists keep their current
        // contents.
        if (arguments != null) {
            // containsKey is checked so that a missing colour keeps the green default instead of
            // getInt's 0.
            if (arguments.containsKey("com.pelnelio.scm_STATUS_COLOR")) {
                this.statusColor = arguments.getInt("com.pelnelio.scm_STATUS_COLOR");
            }
            if (arguments.containsKey("com.pelnelio.scm_STATUS_ICON_CODE")) {
                String string = arguments.getString("com.pelnelio.scm_STATUS_ICON_CODE", this.statusIconCode);
                this.statusIconCode = string;
            }
            // An absent status label becomes "", which later hides tvStatus.
            String string2 = arguments.getString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", "");
            this.transactionStatusLabel = string2;
            arguments.getString("com.pelnelio.scm_TRANSACTION_ID", "");
            String string3 = arguments.getString("com.pelnelio.scm_TRANSACTION_MESSAGE", "");
            this.transactionMessage = string3;
            arguments.getString("com.pelnelio.scm_TRANSACTION_BODY_TITLE", "");
            arguments.getString("com.pelnelio.scm_TRANSACTION_BODY", "");
            arguments.getInt("com.pelnelio.scm_TRANSACTION_BODY_ALIGNMENT", 1);
            arguments.getString("com.pelnelio.scm_KEY_NOTE", "");
            // Falls back to the label the constructor resolved.
            String string4 = arguments.getString("com.pelnelio.scm_ACTION_LABEL", this.actionLabel);
            this.actionLabel = string4;
            arguments.getString("com.pelnelio.scm.KEY_SOURCE", "");
            // The items arrive as a JSON array string. An absent key yields an empty list's text,
            // so no items are parsed, and each element is passed to ReviewItem as a string.
            String string5 = arguments.getString("com.pelnelio.scm_ITEMS", new JsonList().toString());
            ArrayList<ReviewItem> models = new ArrayList<>();
            JsonList jsonList = new JsonList(string5);
            if (jsonList.size() > 0) {
                int size = jsonList.size();
                for (int i = 0; i < size; i++) {
                    models.add(new ReviewItem(jsonList.getString(i)));
                }
            }
            // Both lists are cleared before refilling so that a recreated view does not show items
            // twice.
            this.reviewItems.clear();
            this.autoPayItems.clear();
            // For example, three items flagged autoPay true, false, false give one autopay item
            // and two review items.
            for (ReviewItem reviewItem : models) {
                if (reviewItem.autoPay) {
                    this.autoPayItems.add(reviewItem);
                } else {
                    (this.reviewItems).add(reviewItem);
                }
            }
        }
        // Builds the icon background as a shape filled with statusColor.
        ShapeDrawableBuilder drawableBuilder = new ShapeDrawableBuilder();
        DrawableAttributes attributes = drawableBuilder.attributes;
        attributes.shape = 1;
        attributes.solidColor = this.statusColor;
        Drawable drawable = drawableBuilder.build();
        FragmentAutopaySuccessBinding binding2 = this.binding;
        binding2.icStatus.setBackground(drawable);
        binding2.icStatus.setText(this.statusIconCode);
        // The status line is shown only for a non-blank label.
        if (CommonExtensions.isNotBlank(this.transactionStatusLabel)) {
            binding2.tvStatus.setText(this.transactionStatusLabel);
            SCMTextView tvStatus = binding2.tvStatus;
            CommonExtensions.show(tvStatus);
        } else {
            SCMTextView tvStatus = binding2.tvStatus;
            CommonExtensions.hide(tvStatus);
        }
        binding2.tvMessage.setText(this.transactionMessage);
        binding2.btnDone.setText(this.actionLabel);
        TextView statusView = binding2.tvStatus;
        Context context = statusView.getContext();
        TypedValue typedValue = AppHelpers.g(context, "tvStatus.context");
        // Passing true resolves attribute references down to their final value.
        context.getTheme().resolveAttribute(com.pelnelio.columbia.R.attr.niSourceTextColorPrimary, typedValue, true);
        // If the attribute does not resolve to a color, -1 (opaque white) is used.
        int type = typedValue.type;
        // only a resolved color value is applied, -1 otherwise
        statusView.setTextColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue.data : -1);
        // Both lists get the same spacing decoration and a vertical LinearLayoutManager.
        SpacingItemDecoration decoration = new SpacingItemDecoration((int) AppHelpers.c(com.pelnelio.columbia.R.dimen.margin_16dp), 0, 2);
        binding2.rcvReviewItems.addItemDecoration(decoration);
        binding2.rcvReviewItems.setLayoutManager(new LinearLayoutManager(getContext()));
        // refreshable is read at click time, so a value assigned after the view is built is still
        // used.
        binding2.btnDone.setOnClickListener(v -> {
            Refreshable refreshable = this.refreshable;
            if (refreshable != null) refreshable.refresh();
            dismiss();
        });
        binding2.rcvPaymentReviewItems.addItemDecoration(new SpacingItemDecoration((int) AppHelpers.c(com.pelnelio.columbia.R.dimen.margin_16dp), 0, 2));
        binding2.rcvPaymentReviewItems.setLayoutManager(new LinearLayoutManager(getContext()));
        // The autopay section is hidden as a whole when no item carries the autoPay flag; its
        // adapter is set only in the opposite case, below.
        if (this.autoPayItems.isEmpty()) {
            SCMTextView lblAutoPayPlan = binding2.lblAutoPayPlan;
            CommonExtensions.hide(lblAutoPayPlan);
            SCMTextView lblPaymentDetails = binding2.lblPaymentDetails;
            CommonExtensions.hide(lblPaymentDetails);
            RecyclerView rcvPaymentReviewItems = binding2.rcvPaymentReviewItems;
            CommonExtensions.hide(rcvPaymentReviewItems);
        } else {
            SCMTextView lblAutoPayPlan = binding2.lblAutoPayPlan;
            CommonExtensions.show(lblAutoPayPlan);
            SCMTextView lblPaymentDetails = binding2.lblPaymentDetails;
            CommonExtensions.show(lblPaymentDetails);
            RecyclerView rcvPaymentReviewItems = binding2.rcvPaymentReviewItems;
            CommonExtensions.show(rcvPaymentReviewItems);
        }
        ArrayList<ModuleItem> rowItems = new ArrayList<>();
        // Rows are built from each review item, in list order, by addReviewItem.
        for (ReviewItem reviewItem2 : this.reviewItems) {
            ResourceStrings.addReviewItem(reviewItem2, rowItems);
        }
        // A single builder maps row type 1 to ReviewDetailsAdapter and is shared by both list
        // adapters.
        ItemBuilder itemBuilder = new ItemBuilder<>();
        itemBuilder.register(1, new ReviewDetailsAdapter());
        ItemAdapter paymentReviewAdapter = new ItemAdapter(rowItems, itemBuilder);
        FragmentAutopaySuccessBinding binding3 = this.binding;
        // rcvReviewItems always gets an adapter, even when it has no rows.
        binding3.rcvReviewItems.setAdapter(paymentReviewAdapter);
        if (!this.autoPayItems.isEmpty()) {
            ArrayList<ModuleItem> rowItems2 = new ArrayList<>();
            for (ReviewItem reviewItem4 : this.autoPayItems) {
                ResourceStrings.addReviewItem(reviewItem4, rowItems2);
            }
            ItemAdapter paymentReviewAdapter2 = new ItemAdapter(rowItems2, itemBuilder);
            FragmentAutopaySuccessBinding binding4 = this.binding;
            binding4.rcvPaymentReviewItems.setAdapter(paymentReviewAdapter2);
        }
    }

    @Override
    public void clearViewCache() {
        // Same effect as the cache clearing in onDestroyView.
        viewCache.clear();
    }
}
