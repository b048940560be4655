/*
 * Shows the contact and support screen. It inflates a fixed layout and takes the toolbar title
 * from the fragment arguments. It shows one pair of card views and hides the other, then fills a
 * chain of contact text views and a link text. Views are looked up through findCachedView, which
 * keeps each found view in viewCache until the view hierarchy is destroyed. The title read in
 * onViewCreated is later handed to the toolbar config by buildToolbarConfig.
 */
package app.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.AppHelpers;
import androidx.cardview.widget.CardView;

import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;

import app.util.Preconditions;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resources.ResourceStrings;

import app.util.StringUtils;

public final class ContactSupportFragment extends BaseFragment {
    /**
     * Set in onViewCreated from the "com.pelnelio.scm.TITLE" argument. It stays empty when the argument
     * is absent.
     */
    public String title = "";

    /**
     * Maps a view id to the view found for it under the fragment's root view. findCachedView fills
     * it lazily, and onDestroyView and clearViewCache empty it, so no view from a destroyed
     * hierarchy is handed out.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false, so the container only supplies layout parameters and the fragment
        // machinery adds the view itself.
        return inflater.inflate(R.layout.nisource_contact_and_support_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed makes the next findCachedView search the new
        // hierarchy instead of returning views from the old one.
        viewCache.clear();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // getArguments is null when the fragment was created without a bundle, and the fallback
        // below then gives an empty title. When a bundle lacks the key, getString returns its
        // empty default.
        Bundle arguments = getArguments();
        String fallback = "";
        String it;
        if (arguments != null) {
            it = arguments.getString("com.pelnelio.scm.TITLE", "");
        } else {
            it = null;
        }
        this.title = it != null ? it : fallback;
        // Both sides are fixed literals, so this comparison gives the same result on every call
        // and the same branch is always taken. Each branch shows one pair of cards and hides the
        // other pair, which leaves two of the four cards visible.
        if (Preconditions.areEqual("utilityalpha", "utilitybeta")) {
            CardView cvColumbia1 = (CardView) findCachedView(R.id.cvColumbia1);
            Preconditions.checkNotNullExpressionValue(cvColumbia1, "cvUtilityAlpha1");
            StringUtils.hide(cvColumbia1);
            CardView cvColumbia2 = (CardView) findCachedView(R.id.cvColumbia2);
            Preconditions.checkNotNullExpressionValue(cvColumbia2, "cvUtilityAlpha2");
            StringUtils.hide(cvColumbia2);
            CardView cvNipsco1 = (CardView) findCachedView(R.id.cvNipsco1);
            Preconditions.checkNotNullExpressionValue(cvNipsco1, "cvUtilityBeta1");
            StringUtils.show(cvNipsco1);
            CardView cvNipsco2 = (CardView) findCachedView(R.id.cvNipsco2);
            Preconditions.checkNotNullExpressionValue(cvNipsco2, "cvUtilityBeta2");
            StringUtils.show(cvNipsco2);
        } else {
            CardView cvColumbia1 = (CardView) findCachedView(R.id.cvColumbia1);
            Preconditions.checkNotNullExpressionValue(cvColumbia1, "cvUtilityAlpha1");
            StringUtils.show(cvColumbia1);
            CardView cvColumbia2 = (CardView) findCachedView(R.id.cvColumbia2);
            Preconditions.checkNotNullExpressionValue(cvColumbia2, "cvUtilityAlpha2");
            StringUtils.show(cvColumbia2);
            CardView cvNipsco1 = (CardView) findCachedView(R.id.cvNipsco1);
            Preconditions.checkNotNullExpressionValue(cvNipsco1, "cvUtilityBeta1");
            StringUtils.hide(cvNipsco1);
            CardView cvNipsco2 = (CardView) findCachedView(R.id.cvNipsco2);
            Preconditions.checkNotNullExpressionValue(cvNipsco2, "cvUtilityBeta2");
            StringUtils.hide(cvNipsco2);
        }
        // Each statement below nests AppHelpers.h calls that take the fragment, a string resource,
        // a view and a view id. The view a statement returns is passed into the next statement
        // through ResourceStrings.checkAndFindView, together with the next phone-number view id.
        // The statements must keep this order, because each one after the first starts from the
        // view produced just above it.
        SCMTextView tvKyContactUs = (SCMTextView) AppHelpers.h(this, R.string.cgkText,
                (SCMTextView) findCachedView(R.id.tvKyContactUs), R.id.tvKyContactUs);
        SCMTextView tvMdContactUs = (SCMTextView) AppHelpers.h(this, R.string.CgmText,
                (SCMTextView) AppHelpers.h(this, R.string.cgkPhone,
                (SCMTextView) ResourceStrings.checkAndFindView(tvKyContactUs, "tvKyContactUs", tvKyContactUs, this,
                R.id.tvKyContactUsPhoneNumber), R.id.tvMdContactUs),
                R.id.tvMdContactUs);
        SCMTextView tvOhioContactUs = (SCMTextView) AppHelpers.h(this, R.string.CgOhioText,
                (SCMTextView) AppHelpers.h(this, R.string.CgmPhone,
                (SCMTextView) ResourceStrings.checkAndFindView(tvMdContactUs, "tvMdContactUs", tvMdContactUs, this,
                R.id.tvMdContactUsPhoneNumber), R.id.tvOhioContactUs),
                R.id.tvOhioContactUs);
        SCMTextView tvPaContactUs = (SCMTextView) AppHelpers.h(this, R.string.cgPaText,
                (SCMTextView) AppHelpers.h(this, R.string.cgOhioPhone,
                (SCMTextView) ResourceStrings.checkAndFindView(tvOhioContactUs, "tvOhioContactUs", tvOhioContactUs, this,
                R.id.tvOhioContactUsPhoneNumber), R.id.tvPaContactUs),
                R.id.tvPaContactUs);
        SCMTextView tvVaContactUs = (SCMTextView) AppHelpers.h(this, R.string.CgVaText,
                (SCMTextView) AppHelpers.h(this, R.string.cgPaPhone,
                (SCMTextView) ResourceStrings.checkAndFindView(tvPaContactUs, "tvPaContactUs", tvPaContactUs, this,
                R.id.tvPaContactUsPhoneNumber), R.id.tvVaContactUs),
                R.id.tvVaContactUs);
        // The same text resources as in the first run are reused here for the views whose ids end
        // in Normal. The phone resources switch to the ones whose names contain N.
        SCMTextView tvKyContactUsNormal = (SCMTextView) AppHelpers.h(this, R.string.cgkText,
                (SCMTextView) AppHelpers.h(this, R.string.cgVaPhone,
                (SCMTextView) ResourceStrings.checkAndFindView(tvVaContactUs, "tvVaContactUs", tvVaContactUs, this,
                R.id.tvVaContactUsPhoneNumber), R.id.tvKyContactUsNormal),
                R.id.tvKyContactUsNormal);
        SCMTextView tvMdContactUsNormal = (SCMTextView) AppHelpers.h(this, R.string.CgmText,
                (SCMTextView) AppHelpers.h(this, R.string.cgkNPhone,
                (SCMTextView) ResourceStrings.checkAndFindView(tvKyContactUsNormal, "tvKyContactUsNormal", tvKyContactUsNormal, this,
                R.id.tvKyContactUsPhoneNumberNormal), R.id.tvMdContactUsNormal),
                R.id.tvMdContactUsNormal);
        SCMTextView tvOhioContactUsNormal = (SCMTextView) AppHelpers.h(this, R.string.CgOhioText,
                (SCMTextView) AppHelpers.h(this, R.string.cgmNPhone,
                (SCMTextView) ResourceStrings.checkAndFindView(tvMdContactUsNormal, "tvMdContactUsNormal", tvMdContactUsNormal, this,
                R.id.tvMdContactUsPhoneNumberNormal), R.id.tvOhioContactUsNormal),
                R.id.tvOhioContactUsNormal);
        SCMTextView tvPaContactUsNormal = (SCMTextView) AppHelpers.h(this, R.string.cgPaText,
                (SCMTextView) AppHelpers.h(this, R.string.cgOhioNPhone,
                (SCMTextView) ResourceStrings.checkAndFindView(tvOhioContactUsNormal, "tvOhioContactUsNormal", tvOhioContactUsNormal, this,
                R.id.tvOhioContactUsPhoneNumberNormal), R.id.tvPaContactUsNormal),
                R.id.tvPaContactUsNormal);
        SCMTextView tvVaContactUsNormal = (SCMTextView) AppHelpers.h(this, R.string.CgVaText,
                (SCMTextView) AppHelpers.h(this, R.string.cgPaNPhone,
                (SCMTextView) ResourceStrings.checkAndFindView(tvPaContactUsNormal, "tvPaContactUsNormal", tvPaContactUsNormal, this,
                R.id.tvPaContactUsPhoneNumberNormal), R.id.tvVaContactUsNormal),
                R.id.tvVaContactUsNormal);
        // The chain ends by taking the last phone-number view and returning the view with id
        // tvDeleteProfileLink.
        TextView tvDeleteProfileLink = (SCMTextView) AppHelpers.h(this, R.string.cgVaNPhone,
                (SCMTextView) ResourceStrings.checkAndFindView(tvVaContactUsNormal, "tvVaContactUsNormal", tvVaContactUsNormal, this,
                R.id.tvVaContactUsPhoneNumberNormal), R.id.tvDeleteProfileLink);
        // The null check keeps a layout without this view from failing. The text is one of two
        // fixed addresses, chosen by the same constant comparison used for the cards.
        if (tvDeleteProfileLink != null) {
            tvDeleteProfileLink.setText(Preconditions.areEqual("utilityalpha", "utilitybeta")
                    ? "https://www.utilitybeta.example/app-help/deactivate-your-account-login/"
                    : "https://www.utilityalpha.example/apphelp/contact-us-form/");
        }
    }

    /**
     * No view model is kept, so there is nothing to create here or to observe below.
     */
    @Override
    public void initViewModel() {
    }

    @Override
    public void observeViewModel() {
    }

    @NotNull
    @Override
    public ToolbarConfig buildToolbarConfig() {
        // Uses the title stored by onViewCreated. If this runs before that, the field still holds
        // its initial empty string.
        return BaseFragment.createToolbarConfig$default(this, this.title, null, null,
                false, 14, null);
    }


    /**
     * Returns the cached view for id, or looks it up under getView() on a miss. Only non-null
     * results are stored. An id that is not found, or a lookup made while the fragment has no
     * view, returns null and is searched again on the next call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
            } else {
                view = null;
            }
            if (view != null) {
                map.put(id, view);
                return view;
            }
        }
        return view;
    }
}
