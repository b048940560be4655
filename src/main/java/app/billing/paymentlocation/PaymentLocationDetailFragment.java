/*
 * Shows the full details of one payment location that was handed over in the fragment arguments.
 * onViewCreated reads the location back under the key that createArguments writes, then fills the
 * vendor name, address, today's hours, weekly hours, contact, email and website rows. It then
 * attaches the click handlers for directions, phone and web. All view lookups go through
 * findCachedView, which memoises child views by id in viewCache. The cache is emptied when the
 * view is destroyed, so a later view hierarchy never receives views from the earlier one.
 */
package app.billing.paymentlocation;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import app.billing.review.PaymentClickListener;

import app.observer.ClickActionListener;

import app.billing2.PaymentLocation;

import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import utils.LinkUtils;
import utils.AccountManager;
import app.util.StringUtils;

import app.util.Preconditions;

public final class PaymentLocationDetailFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * The location being shown, read from the arguments on each onViewCreated; null when no
     * arguments or no parcelable were supplied.
     */
    public PaymentLocation location;

    /**
     * Maps view ids to views already found in the current view hierarchy; only non-null lookups
     * are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Builds the argument bundle this fragment expects; the key must match the one read in
     * onViewCreated, or the location arrives as null.
     */
    public static final Bundle createArguments(PaymentLocation paymentLocation) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_PAYMENT_LOCATION", paymentLocation);
        return bundle;
    }

    @Override
    public ToolbarConfig createToolbar() {
        // The toolbar title comes from the ML_Location_Det label; the remaining arguments are
        // passed through to BaseFragment.buildToolbar unchanged.
        return BaseFragment.buildToolbar(this, getLabel(R.string.ML_Location_Det), null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.payment_location_detail_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the hierarchy that is being destroyed, so they are dropped here
        // to keep findCachedView from returning stale views after the view is recreated.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle args = getArguments();
        if (args != null) {
            location = (PaymentLocation) args.getParcelable("EXTRA_PAYMENT_LOCATION");
        } else {
            location = null;
        }
        // The email row is hidden when the location's email is the empty string and is shown
        // otherwise.
        if (Preconditions.areEqual(location != null ? location.emailId : null, "")) {
            ConstraintLayout clEmail = (ConstraintLayout) this.findCachedView(R.id.clEmail);
            StringUtils.hide(clEmail);
        } else {
            ConstraintLayout clEmail2 = (ConstraintLayout) this.findCachedView(R.id.clEmail);
            StringUtils.show(clEmail2);
        }
        // Without a location nothing is filled in and the screen navigates back instead.
        if (location != null) {
            SCMTextView tvVendorDetail = (SCMTextView) this.findCachedView(R.id.tvVendorDetail);
            if (tvVendorDetail != null) {
                PaymentLocation loc = location;
                tvVendorDetail.setText(loc != null ? loc.locationName : null);
            }
            SCMTextView tvAddress = (SCMTextView) this.findCachedView(R.id.tvAddress);
            if (tvAddress != null) {
                // The address text is whatever PaymentLocation.toString returns; a null result
                // shows as an empty string.
                String addrS = location != null ? location.toString() : null;
                tvAddress.setText(addrS != null ? addrS : "");
            }
            SCMTextView tvTodayHours = (SCMTextView) this.findCachedView(R.id.tvTodayHours);
            if (tvTodayHours != null) {
                PaymentLocation loc = this.location;
                String startDay = loc != null ? loc.payFromDay : null;
                PaymentLocation loc2 = this.location;
                String endDay = loc2 != null ? loc2.payToday : null;
                AccountManager.Companion instance = AccountManager.Companion;
                PaymentLocation loc3 = this.location;
                String fromTime = loc3 != null ? loc3.payTimeFrom : null;
                // Both opening times are required: a missing one throws here, before any
                // formatting is attempted.
                Preconditions.checkNotNull(fromTime);

                String fromTimeAMorPM = instance.formatTime(fromTime);

                PaymentLocation loc4 = this.location;
                String toTime = loc4 != null ? loc4.payTimeTo : null;
                Preconditions.checkNotNull(toTime);

                String toTimeAMorPM = instance.formatTime(toTime);

                // Builds "startDay-endDay from-to". For example, days "Mon" and "Fri" with
                // formatted times F and T give "Mon-Fri F-T". A null day is appended by
                // StringBuilder as the text "null".
                StringBuilder todayStringBuilder = new StringBuilder().append(startDay).append("-").append(endDay).append(" ").append(fromTimeAMorPM);
                String todayString = todayStringBuilder.append("-").append(toTimeAMorPM).toString();
                tvTodayHours.setText(todayString);
            }
            // The seven pay windows are read in the order Sunday to Saturday (payWindow1 to
            // payWindow7), and each day is separated from the next by a blank line.
            SCMTextView tvOperatingHours = (SCMTextView) this.findCachedView(R.id.tvOperatingHours);
            PaymentLocation loc = this.location;
            String sunday = loc != null ? loc.payWindow1 : null;
            PaymentLocation loc2 = location;
            String monday = loc2 != null ? loc2.payWindow2 : null;
            PaymentLocation loc3 = location;
            String tuesday = loc3 != null ? loc3.payWindow3 : null;
            PaymentLocation loc4 = location;
            String wednesday = loc4 != null ? loc4.payWindow4 : null;
            PaymentLocation loc5 = location;
            String thursday = loc5 != null ? loc5.payWindow5 : null;
            PaymentLocation loc6 = location;
            String friday = loc6 != null ? loc6.payWindow6 : null;
            PaymentLocation loc7 = location;
            String saturday = loc7 != null ? loc7.payWindow7 : null;
            StringBuilder strBuilder = new StringBuilder().append("Sunday: ").append(sunday).append("\n\nMonday: ").append(monday).append("\n\nTuesday: ");
            String hours = strBuilder.append(tuesday).append("\n\nWednesday: ").append(wednesday).append("\n\nThursday: ").append(thursday).append("\n\nFriday: ").append(friday).append("\n\nSaturday: ").append(saturday).toString();
            if (tvOperatingHours != null) {
                tvOperatingHours.setText(hours);
            }
            PaymentLocation loc8 = location;
            // A contact number other than "NA" is shown as a link-styled, masked phone number; the
            // literal "NA" is shown as plain text.
            if (!Preconditions.areEqual(loc8 != null ? loc8.contactNumber : null, "NA")) {
                SCMTextView pl = (SCMTextView) this.findCachedView(R.id.tvContact);
                if (pl != null) {
                    String phone;
                    PaymentLocation loc9 = location;
                    if (loc9 != null) {
                        phone = loc9.contactNumber;
                    } else {
                        phone = null;
                    }
                    Preconditions.checkNotNull(phone);
                    // The raw number is laid out through the mask "###-###-####" before display.
                    String payPhone = LinkUtils.Companion.formatWithMask(phone, "###-###-####");
                    pl.setText(payPhone);
                }
                SCMTextView contact = (SCMTextView) this.findCachedView(R.id.tvContact);
                // The underline spans the whole text, from 0 to its length, and the text colour is
                // set to attachmentColor, so the number looks tappable.
                SpannableString spannableString = new SpannableString(contact.getText().toString());
                spannableString.setSpan(new UnderlineSpan(), 0, contact.getText().toString().length(), 0);
                contact.setText(spannableString);
                Context grabContext = GlobalAccess.getAppContext();
                int color = R.color.attachmentColor;
                int colorItem = androidx.core.content.ContextCompat.getColor(grabContext, color);
                contact.setTextColor(colorItem);
            } else {
                // The "NA" case sets the raw value with no underline or link colour.
                TextView contact = (TextView) this.findCachedView(R.id.tvContact);
                if (contact != null) {
                    PaymentLocation loc9 = location;
                    String phone;
                    if (loc9 != null) {
                        phone = loc9.contactNumber;
                    } else {
                        phone = null;
                    }
                    contact.setText(phone);
                }
            }
            TextView emailView = (TextView) this.findCachedView(R.id.tvEmail);
            if (emailView != null) {
                PaymentLocation loc10 = location;
                String email;
                if (loc10 != null) {
                    email = loc10.emailId;
                } else {
                    email = null;
                }
                emailView.setText(email);
            }
            PaymentLocation loc11 = location;
            String webAddress;
            if (loc11 != null) {
                webAddress = loc11.website;
            } else {
                webAddress = null;
            }
            // The website follows the same rule as the phone number: "NA" is plain text, and any
            // other value is underlined and coloured as a link, without masking.
            if (!Preconditions.areEqual(webAddress, "NA")) {
                TextView web = (TextView) this.findCachedView(R.id.tvWeb);
                if (web != null) {
                    PaymentLocation loc12 = location;
                    String website;
                    if (loc12 != null) {
                        website = loc12.website;
                    } else {
                        website = null;
                    }
                    web.setText(website);
                }
                TextView webLink = (TextView) this.findCachedView(R.id.tvWeb);
                SpannableString underlinedWeb = new SpannableString(webLink.getText().toString());
                underlinedWeb.setSpan(new UnderlineSpan(), 0, webLink.getText().toString().length(), 0);
                webLink.setText(underlinedWeb);
                int webColor = androidx.core.content.ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.attachmentColor);
                webLink.setTextColor(webColor);
            } else {
                TextView web = (TextView) this.findCachedView(R.id.tvWeb);
                if (web != null) {
                    PaymentLocation loc12 = location;
                    String website;
                    if (loc12 != null) {
                        website = loc12.website;
                    } else {
                        website = null;
                    }
                    web.setText(website);
                }
            }
        } else {
            goBack();
        }
        // The handlers are attached after the texts are filled; the contact and web rows get their
        // listeners even when they show "NA".
        SCMButton disButt = (SCMButton) this.findCachedView(R.id.btnDirections);
        disButt.setOnClickListener(new PaymentClickListener(this, 1));
        View contactView = this.findCachedView(R.id.tvContact);
        if (contactView != null) {
            contactView.setOnClickListener(new ClickActionListener(this, 24));
        }
        View webView = this.findCachedView(R.id.tvWeb);
        if (webView != null) {
            webView.setOnClickListener(new ClickDispatchListener(this, 0));
        }
    }

    /**
     * Lets BaseFragment empty the same cache that onDestroyView clears.
     */
    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void setupViews() {
    }

    /**
     * Returns a cached view or searches the fragment's root view for the id. The result is null
     * when the view is not created yet or the id is absent. Nulls are not cached, so a later call
     * searches again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View ntView = viewCache.get(id);
        if (ntView == null) {
            View fragmentView = this.getView();
            if (fragmentView != null) {
                ntView = fragmentView.findViewById(id);
                if (ntView != null) {
                    viewCache.put(id, ntView);
                } else {
                    ntView = null;
                }
            } else {
                ntView = null;
            }
        }
        return ntView;
    }

    @Override
    public void setupObservers() {
    }
}
