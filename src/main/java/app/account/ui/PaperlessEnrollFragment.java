/*
 * Shows one of two panels for paperless billing: an enrolled panel with a status badge and the
 * current email, or an enroll panel with an email field and a terms text. newInstance packs the
 * title, the enrollment JSON and the account number into the arguments. onViewCreated unpacks
 * them, parses the JSON into a PaperlessBill and picks the panel from its enrolled flag. Two
 * FormField wrappers validate the add and edit email fields. Results arrive through four observed
 * AccountViewModel streams, and views are found through a cache that onDestroyView clears.
 */
package app.account.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.account2.AccountViewModel;
import app.billing.dashboard.ViewActionListener;
import utils.AccountManager;
import app.util.StringUtils;
import app.billing4.CancelClickListener;
import app.ebill.EbillObserver;
import app.fonticon.FormField;
import json.JsonObject;
import app.observers.AccountEventObserver;
import app.observers.ActionObserver;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import paperless.PaperlessBill;
import session.AppSession;
import app.style.ActionStyle;
import app.util.BundleUtils;

import shape.DrawableAttributes;
import shape.ShapeDrawableBuilder;
import spans.SpanText;

import validation.RequiredValidator;
import validation2.EmailValidator;

/**
 * Fragment for enrolling in, editing or cancelling paperless billing.
 * Use the [PaperlessEnrollFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
public final class PaperlessEnrollFragment extends BaseFragment {

    public static final int DEFAULT_FLAG = 0;

    public AccountViewModel viewModel;

    public String title = "";

    public String accountNumber = "";

    /**
     * Set in onViewCreated from the DATA argument; the later code still treats it as possibly
     * null.
     */
    public PaperlessBill enrollmentData;

    /**
     * Taken from enrollmentData.enrolled; it chooses the visible panel and whether the edit field
     * is prefilled.
     */
    public boolean isEnrolled;

    public FormField emailForm;
    /**
     * Wraps the edit-email field and carries the Edit link; it is prefilled only for an enrolled
     * account with a non-empty email.
     */
    public FormField editEmailForm;

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Both colors are read from the application context when the fragment object is built, so that
     * context must exist by then. They fill the two status badge backgrounds.
     */
    public int greyBackgroundColor = GlobalAccess.getGlobalAppContext().getColor(R.color.niSourceGreyBackGroundColor);
    public int greenColor = GlobalAccess.getGlobalAppContext().getColor(R.color.icon_color_green);

    public PaperlessEnrollFragment() {
        // Required empty public constructor
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so a parent fragment or the activity gets a separate instance.
        viewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    }

    @Override
    public void observeViewModel() {
        // The fragment itself is the lifecycle owner, so these observers stay registered across
        // view recreations until the fragment is destroyed.
        viewModel.enrollmentDone.observe(this, new ActionObserver(this, 11));
        viewModel.ebillCancelled.observe(this, new EbillObserver(this, 10));
        viewModel.ebillEnrolled.observe(this, new PaperlessResultObserver(this, 0));
        viewModel.accountEvents.observe(this, new AccountEventObserver(this, 11));
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // Only a top-level fragment supplies its own toolbar, titled with the current title;
        // inside a parent fragment this returns null.
        if (getParentFragment() == null) {
            return toolbarConfig(this, title, null, null, false, 14, null);
        }
        return null;
    }


    /**
     * The title goes under "com.pelnelio.scm.TITLE", then data is merged on top, so a same-named key in
     * data replaces the title. onViewCreated reads "com.pelnelio.scm.DATA" (a JSON string) and
     * "ACCOUNT_NUMBER" from the same bundle.
     */
    public static PaperlessEnrollFragment newInstance(final String title, final Bundle data) {
        PaperlessEnrollFragment fragment = new PaperlessEnrollFragment();
        Bundle args = BundleUtils.bundleOf("com.pelnelio.scm.TITLE", title);
        // With null data the arguments hold only the title, so onViewCreated falls back to empty
        // data and an empty account number.
        if (data != null) {
            args.putAll(data);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_paperless_billing_enroll_edit_cancel, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // A missing bundle gives null and a missing key gives the default; either way title ends
        // up empty.
        title = arguments != null ? arguments.getString("com.pelnelio.scm.TITLE", "") : null;
        if (title == null) {
            title = "";
        }
        PaperlessBill.Creator creator = PaperlessBill.CREATOR;
        Bundle arguments1 = getArguments();
        // The enrollment JSON string falls back the same way before it is parsed into a
        // PaperlessBill.
        String string = arguments1 != null ? arguments1.getString("com.pelnelio.scm.DATA", "") : null;
        if (string == null) {
            string = "";
        }
        enrollmentData = creator.create(new JsonObject(string));
        Bundle arguments2 = getArguments();
        final String str = arguments2 != null ? arguments2.getString("ACCOUNT_NUMBER", "") : null;
        accountNumber = str != null ? str : "";
        isEnrolled = StringUtils.isTrue(enrollmentData != null ? Boolean.valueOf(enrollmentData.enrolled) : null);
        // One panel gets StringUtils.show and the other StringUtils.hide, chosen by isEnrolled.
        if (isEnrolled) {
            LinearLayout llEnrolledPaperlessBilling = (LinearLayout) findCachedView(R.id.llEnrolledPaperlessBilling);
            StringUtils.show(llEnrolledPaperlessBilling);
            LinearLayout llEnrollPaperlessBilling = (LinearLayout) findCachedView(R.id.llEnrollPaperlessBilling);
            StringUtils.hide(llEnrollPaperlessBilling);
        } else {
            LinearLayout llEnrolledPaperlessBilling2 = (LinearLayout) findCachedView(R.id.llEnrolledPaperlessBilling);
            StringUtils.hide(llEnrolledPaperlessBilling2);
            LinearLayout llEnrollPaperlessBilling2 = (LinearLayout) findCachedView(R.id.llEnrollPaperlessBilling);
            StringUtils.show(llEnrollPaperlessBilling2);
        }
        // Builds a shape drawable in the grey color as the icStatus background, then sets its
        // scm_failure text; both steps skip a missing view.
        ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder();
        DrawableAttributes attributes = shapeDrawableBuilder.attributes;
        attributes.shape = 1;
        attributes.solidColor = greyBackgroundColor;
        Drawable drawableBuilder = shapeDrawableBuilder.build();
        IconTextView icStatus = (IconTextView) findCachedView(R.id.icStatus);
        if (icStatus != null) {
            icStatus.setBackground(drawableBuilder);
        }
        IconTextView icStatus2 = (IconTextView) findCachedView(R.id.icStatus);
        if (icStatus2 != null) {
            icStatus2.setText(getString(R.string.scm_failure));
        }
        // requireNonNull throws when the fragment has no activity, before either form field is
        // built.
        FragmentActivity ctx = getActivity();
        Objects.requireNonNull(ctx);
        ExSCMEditText tilAddPaperlessBillingEmail = (ExSCMEditText) findCachedView(R.id.tilAddPaperlessBillingEmail);
        FormField formField = new FormField(ctx, tilAddPaperlessBillingEmail);
        formField.configure(2, 1);
        // The add field fails when it is empty or not a valid email. The required message comes
        // from getLocalizedString, while the email message comes from getString.
        formField.addValidators(new RequiredValidator(getLocalizedString(R.string.ML_Regis_ValidEmail), true));
        formField.addValidators(new EmailValidator(getString(R.string.ML_Service_ValidEmailId), true));
        formField.setLabel(getLocalizedString(R.string.ML_Regis_Email));
        emailForm = formField;

        FragmentActivity ctx2 =  getActivity();
        Objects.requireNonNull(ctx2);
        ExSCMTextView exEditPaperlessBillingEmail = (ExSCMTextView) findCachedView(R.id.exEditPaperlessBillingEmail);
        FormField field2 = new FormField(ctx2, exEditPaperlessBillingEmail);
        field2.configure(2, 1);
        field2.addValidators(new RequiredValidator(getString(R.string.ML_Service_ValidEmailId), true));
        field2.addValidators(new EmailValidator(getString(R.string.ML_Service_ValidEmailId), true));
        field2.setLabel(getLocalizedString(R.string.ML_Service_EmailIdLabel));


        String stringRes = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.scm_edit);
        // The Edit link text comes from the application context's resources, and a tap on the link
        // goes to a PaperlessClickListener for this fragment.
        FormField.addLink(field2, stringRes, new PaperlessClickListener(this, 0), 0, ActionStyle.COLOR, 4);
        editEmailForm = field2;
        // Same badge recipe with the green color, for icStatusEnrolled, which also gets the
        // scm_check text and the enrolled label.
        ShapeDrawableBuilder shapeDrawableBuilder2 = new ShapeDrawableBuilder();
        DrawableAttributes attributes2 = shapeDrawableBuilder2.attributes;
        attributes2.shape = 1;
        attributes2.solidColor = greenColor;

        Drawable drawableBuilder2 = shapeDrawableBuilder2.build();
        IconTextView icStatusEnrolled = (IconTextView) findCachedView(R.id.icStatusEnrolled);
        if (icStatusEnrolled != null) {
            icStatusEnrolled.setBackground(drawableBuilder2);
        }
        IconTextView icStatusEnrolled2 = (IconTextView) findCachedView(R.id.icStatusEnrolled);
        if (icStatusEnrolled2 != null) {
            icStatusEnrolled2.setText(getString(R.string.scm_check));
        }
        SCMTextView tvStatusEnrolled = (SCMTextView) findCachedView(R.id.tvStatusEnrolled);
        if (tvStatusEnrolled != null) {
            tvStatusEnrolled.setText(getLocalizedString(R.string.ML_Service_Enrolled));
        }
        SCMButton tvCancelEnrollment = (SCMButton) findCachedView(R.id.tvCancelEnrollment);
        // The cancel button starts invisible on both paths, yet it still gets its click listener
        // further down.
        StringUtils.invisible(tvCancelEnrollment);
        // Only an enrolled account whose email is non-null and non-empty prefills the edit field;
        // otherwise the field keeps what the layout holds.
        if (isEnrolled) {
            if ((enrollmentData != null ? enrollmentData.email : null) != null) {
                if (!((enrollmentData != null ? enrollmentData.email : null) == null || (enrollmentData != null ? enrollmentData.email : null).length() == 0)) {
                    if (editEmailForm != null) {
                        editEmailForm.setText((enrollmentData != null ? enrollmentData.email : null));
                    }
                }
            }
        }
        String paperlessBillingText = getLocalizedString(R.string.ml_agree_terms_paperless);
        AccountManager.AccountRepository accountRepository = AccountManager.repository;
        TextView tvEnrollPaperLessBilling = (TextView) findCachedView(R.id.tvEnrollPaperLessBilling);
        String string2 = getString(R.string.ML_Service_PaperlessBillingTerms);
        // Passes the agreement sentence and the terms phrase to linkText, with
        // PaperlessTermsCallback as the span click handler.
        AccountManager.AccountRepository.linkText(accountRepository, tvEnrollPaperLessBilling, paperlessBillingText, string2, new PaperlessTermsCallback(this), 0, false, 48);
        String sampleLink = getLocalizedString(R.string.ml_sample_email_paperless);
        SCMTextView tvSampleEmail = (SCMTextView) findCachedView(R.id.tvSampleEmail);
        // The whole sample text is passed as its own link with an empty span listener; taps on it
        // are handled by the view-level PaperlessClickListener set at the end.
        AccountManager.AccountRepository.linkText(accountRepository, tvSampleEmail, sampleLink, sampleLink, new SpanText.SpanClickListener() { }, 0, false, 48);
        ((SCMButton) findCachedView(R.id.btnPaperlessEnroll)).setOnClickListener(new ViewActionListener(this, 28));

        ((SCMButton) findCachedView(R.id.btnPaperlessEditEnroll)).setOnClickListener(new FragmentClickListener(this,0));
        // Fetched again from the cache; unlike the two buttons above, it is null-checked before it
        // is wired.
        SCMButton tvCancelEnrollment2 = (SCMButton) findCachedView(R.id.tvCancelEnrollment);
        if (tvCancelEnrollment2 != null) {
            tvCancelEnrollment2.setOnClickListener(new CancelClickListener(this, 10));
        }

        SCMTextView tvSampleEmailClick = (SCMTextView) findCachedView(R.id.tvSampleEmail);
        if (tvSampleEmailClick != null) {
            tvSampleEmailClick.setOnClickListener(new PaperlessClickListener(this, 1));
        }
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Same lookup as in the dialog: a cache hit is returned as is, a miss searches the root view,
     * and null results are not cached.
     */
    public View findCachedView(final int i) {
        Map<Integer, View> viewMap = viewCache;
        View view2 = viewMap.get(i);
        if (view2 == null) {
            View view = getView();
            if (view != null) {
                view2 = view.findViewById(i);
                if (view2 != null) {
                    viewMap.put(i, view2);
                }
            } else {
                view2 = null;
            }
        }
        return view2;
    }


}
