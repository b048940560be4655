/*
 * Shows a full-screen result dialog that cannot be dismissed, at the end of a service request. The
 * constructor sets up a success state, and onViewCreated reads email, LDC and confirmation number
 * from the arguments. onViewCreated switches to a failure state when the confirmation number is
 * empty. It then fills the views with an HTML message and, when a confirmation number exists, a
 * one-row review list. Every view lookup goes through findViewCached, whose cache is emptied
 * whenever the view is destroyed.
 */
package app.deposit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Refreshable;
import app.click2.ActionClickListener;
import app.observer.FragmentCommitHelper;
import app.review.ReviewDetailsAdapter;
import app.observers2.BaseDialogFragment;
import app.util.Preconditions;
import compat.ColorResources;
import recycler.ItemAdapter;
import recycler.ItemBuilder;
import app.model2.ListItem;
import app.review.ReviewItem;
import shape.DrawableAttributes;
import shape.ShapeDrawableBuilder;
import resources.ResourceStrings;
import utils.AccountManager;
import app.util.StringUtils;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ServiceSuccessFragment extends BaseDialogFragment {
    /**
     * Fill color of the round status badge: green by default, red after an empty confirmation
     * number.
     */
    public int iconColor;
    public String iconText;
    public String statusText;
    public String doneLabel;
    public Refreshable listener;
    public ArrayList<ReviewItem> reviewItems;
    public String ldc;
    public String email;
    public String confirmationNumber;
    /**
     * Views looked up by id, cached for the lifetime of one view hierarchy.
     */
    public Map<Integer, View> viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, here combined with the app theme.
        setStyle(0, com.pelnelio.columbia.R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkParameterNotNull(inflater, "inflater");
        return inflater.inflate(com.pelnelio.columbia.R.layout.fragment_nis_service_success, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the view just destroyed. Clearing them stops findViewCached
        // from returning them after the view is recreated.
        this.viewCache.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }

        // Neither back nor an outside touch dismisses it, and the window is sized MATCH_PARENT
        // both ways.
        if (dialog != null) {
            dialog.setCancelable(false);
        }

        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkParameterNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = this.getArguments();
        String value;
        if (bundle != null) {
            // A missing email or ldc argument keeps the current field value. A missing
            // confirmation number becomes empty, which selects the failure state below.
            value = bundle.getString("email", this.email);
            Preconditions.checkValueNotNull(value, "bundle.getString(KEY_EMAIL, email)");
            this.email = value;
            value = bundle.getString("ldc", this.ldc);
            Preconditions.checkValueNotNull(value, "bundle.getString(KEY_LDC, selectedLDC)");
            this.ldc = value;
            value = bundle.getString("confirmationNumber", "");
            Preconditions.checkValueNotNull(value, "bundle.getString(KEY_CONFIRMATION_NUMBER, \"\")");
            this.confirmationNumber = value;
            // An empty confirmation number replaces the success defaults with a red cross icon and
            // a "We're Sorry" title.
            if (StringUtils.isEmpty(this.confirmationNumber)) {
                this.statusText = "We're Sorry";
                Context context = GlobalAccess.getAppContext();
                Object lock = ColorResources.lock;
                this.iconColor = ColorResources.Compat.getColor(context, com.pelnelio.columbia.R.color.red);
                String crossIcon = this.getString(com.pelnelio.columbia.R.string.scm_cross_icon);
                Preconditions.checkValueNotNull(crossIcon, "getString(R.string.scm_cross_icon)");
                this.iconText = crossIcon;
            }
        }

        // The list is cleared first so that a repeated onViewCreated does not add the confirmation
        // row twice.
        this.reviewItems.clear();
        if (StringUtils.isNotEmpty(this.confirmationNumber)) {
            this.reviewItems.add(new ReviewItem("", "Order Confirmation Number", this.confirmationNumber, false, false, 0, null, 120));
        }

        AccountManager.Repository repository = AccountManager.repository;
        // The phone number and utility name come from the LDC taken from the arguments, or from
        // the repository default when no LDC is passed.
        String phoneNumber = repository.formatPhoneNumber(this.ldc);
        String message;
        if (StringUtils.isNotEmpty(this.confirmationNumber)) {
            // The success text thanks the user and names the email address and the utility. It
            // gives the phone number twice. Its tags are rendered later through fromHtml.
            message = ResourceStrings.appendAll(FragmentCommitHelper.buildString(("<b><h4>Thank you!</h4></b>We have received your request. An email confirmation will be sent to "), this.email, "<b" + "r/><br/>You have successfully discontinued billing for ", repository.getUtilityName(this.ldc), " utility service. If you need to physically disconnect your service, please call us at <b>"), phoneNumber, "</b>.<br/><br/><b><h4>What next?</h4></b>Please check your email for a confirmation from us regarding your upcoming service request and review for accuracy. Call us at <b>", phoneNumber, "</b> if changes are needed or you do not receive an email.");
        } else {
            message = androidx.activity.AppHelpers.r("We apologize for the inconvenience. Our systems are taking longer than normal to process your upcoming service request.<b><h4>What next?</h4></b>Please check your email for a confirmation from us regarding your upcoming service request and review for accuracy. Call us at <b>", phoneNumber, "</b> if changes are needed or you do not receive an email.");
        }

        ShapeDrawableBuilder builder = new ShapeDrawableBuilder();
        DrawableAttributes attributes = builder.attributes;
        // The badge background is built in code so that its fill follows iconColor, including the
        // red failure color.
        attributes.shape = 1;
        attributes.solidColor = this.iconColor;
        Drawable drawable = builder.build();
        // Each lookup can return null when there is no view yet or the id is absent from the
        // layout, so every use is guarded.
        IconTextView statusIcon = (IconTextView) this.findViewCached(com.pelnelio.columbia.R.id.icStatus);
        if (statusIcon != null) {
            statusIcon.setBackground(drawable);
        }

        statusIcon = (IconTextView) this.findViewCached(com.pelnelio.columbia.R.id.icStatus);
        if (statusIcon != null) {
            statusIcon.setText(this.iconText);
        }

        SCMTextView textView = (SCMTextView) this.findViewCached(com.pelnelio.columbia.R.id.tvStatus);
        if (textView != null) {
            textView.setText(this.statusText);
        }

        textView = (SCMTextView) this.findViewCached(com.pelnelio.columbia.R.id.tvMessage);
        if (textView != null) {
            textView.setText(repository.fromHtml(message));
        }

        textView = (SCMTextView) this.findViewCached(com.pelnelio.columbia.R.id.tvMessage);
        if (textView != null) {
            // The message view is made visible explicitly once its text is set.
            StringUtils.show(textView);
        }

        SCMButton doneButton = (SCMButton) this.findViewCached(com.pelnelio.columbia.R.id.btnDone);
        if (doneButton != null) {
            doneButton.setText(this.doneLabel);
        }

        // The LinearLayoutManager is attached even when the list is hidden later.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        RecyclerView recyclerView = (RecyclerView) this.findViewCached(com.pelnelio.columbia.R.id.rcvReviewItems);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }

        SCMButton clickButton = (SCMButton) this.findViewCached(com.pelnelio.columbia.R.id.btnDone);
        if (clickButton != null) {
            // The Done button gets an ActionClickListener bound to this fragment.
            clickButton.setOnClickListener(new ActionClickListener(this, 22));
        }

        // With no review items the list is hidden. Otherwise ResourceStrings.addReviewItem turns
        // each item into list rows, which an ItemAdapter renders with ReviewDetailsAdapter
        // registered under key 1.
        if (this.reviewItems.isEmpty()) {
            recyclerView = (RecyclerView) this.findViewCached(com.pelnelio.columbia.R.id.rcvReviewItems);
            if (recyclerView != null) {
                StringUtils.hide(recyclerView);
            }
        } else {
            ArrayList<ListItem> listItems = new ArrayList<>();
            Iterator<ReviewItem> iterator = this.reviewItems.iterator();

            while (iterator.hasNext()) {
                ReviewItem reviewItem = iterator.next();
                ResourceStrings.addReviewItem(reviewItem, listItems);
            }

            ItemBuilder itemBuilder = new ItemBuilder<>();
            itemBuilder.register(1, new ReviewDetailsAdapter());
            ItemAdapter adapter = new ItemAdapter(listItems, itemBuilder);
            RecyclerView reviewList = (RecyclerView) this.findViewCached(com.pelnelio.columbia.R.id.rcvReviewItems);
            if (reviewList != null) {
                reviewList.setAdapter(adapter);
            }
        }

    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    public ServiceSuccessFragment() {
        // Sets the success defaults: green icon color, check icon, SUCCESS! title and the
        // repository's return-home label. onViewCreated may override the first three.
        iconColor = GlobalAccess.getAppContext().getColor(com.pelnelio.columbia.R.color.icon_color_green);
        iconText = ResourceStrings.getString(com.pelnelio.columbia.R.string.scm_check, "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
        statusText = "SUCCESS!";
        AccountManager.Repository repository = AccountManager.repository;
        int returnHome = com.pelnelio.columbia.R.string.ML_Common_ReturnHome;
        doneLabel = repository.getLabel(returnHome);
        reviewItems = new ArrayList<>();
        // Default LDC for the phone number and utility name, used when the arguments do not supply
        // one.
        ldc = repository.getSelectedLdc(true);
        email = "";
        confirmationNumber = "";
        viewCache = new LinkedHashMap<>();
    }

    /**
     * Constant that the static block below fixes at 0.
     */
    public static final int DEFAULT_STATE;

    static {

        DEFAULT_STATE = 0;
    }

    /**
     * Returns the view with the given id from the cache, or finds it under getView and caches it.
     * A miss returns null and is not cached, including when there is no root view yet, so a later
     * call searches again.
     */
    public View findViewCached(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }

            view = null;
        }

        return view;
    }

}
