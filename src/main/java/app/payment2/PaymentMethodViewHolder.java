/*
 * Binds one payment method to a RecyclerView row, choosing what the icon, title, subtitle and
 * expiry line show by method type. Cards show the card number, the customer name, an expiry line
 * with a translated label and a brand icon. Bank accounts show a bank icon, the account, and the
 * bank name with its type. Any other type maps its key to an icon and shows the profile display
 * name. After that branch, bind wires the three-dot and row click listeners and shows the
 * three-dot view only on unselected rows.
 */
package app.payment2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import resources.ResourceStrings;
import app.ratedialog.DispatchClickListener;
import prefs.AppPreferences;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import tasks.LanguageLoadTask;
import language.LanguageCache;
import kotlin.Lazy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.util.StringUtils;
import paymentmethods.PaymentMethodActions;
import profiles.BankAccount;
import app.util.Preconditions;
import session.AppSession;
import logging.ErrorLogger;

public final class PaymentMethodViewHolder extends RecyclerView.ViewHolder {

    public static final int viewType = 0;
    /**
     * Row background created on first access by ItemBackgroundProvider from this holder's view.
     * The same drawable is reused when the recycled holder is bound again.
     */
    public final Lazy backgroundDrawable;

    public PaymentMethodViewHolder(View view, Context context) {
        super(view);
        this.backgroundDrawable = AppSession.lazy(new ItemBackgroundProvider(view));
    }

    /**
     * Every view lookup is null-checked, so a layout without one of these views just skips that
     * step. listener may be null because the click classes check it before use.
     */
    public final void bind(AllPaymentMethodData paymentMethod, PaymentMethodActions.PaymentMethodActionListener listener, boolean is_selected) {

        Preconditions.checkNotNullParameter(paymentMethod, "paymentMethod");

        // The expiry warning is hidden on every bind, whatever the method type.
        TextView ivexpire = itemView.findViewById(R.id.ivExpiryWarning);
        if (ivexpire != null) StringUtils.hide(ivexpire);

        // Fetched before the type branch because its listener and visibility are set after it, for
        // every type.
        TextView threeDot = itemView.findViewById(R.id.iv_threedot);

        itemView.setBackground((Drawable) this.backgroundDrawable.getValue());

        String payByAlt;
        AppCompatImageView iv;
        TextView bankName;

        // Method types are compared exactly: CARD first, then BANK, and anything else, including
        // null, falls to the last branch.
        if (Preconditions.areEqual(paymentMethod.getPayyMethod(), "CARD")) {

            TextView tvExpDate = itemView.findViewById(R.id.tvexpiry_date);
            if (tvExpDate != null) StringUtils.show(tvExpDate);

            // For cards the tvbankname slot shows the card account number rather than a bank name.
            TextView tvBankName = itemView.findViewById(R.id.tvbankname);
            if (tvBankName != null) {
                tvBankName.setText(paymentMethod.getCcAccountNumber());
            }

            TextView title = itemView.findViewById(R.id.tvTitle);
            if (title != null) title.setText(paymentMethod.getCustomerName());

            tvExpDate = itemView.findViewById(R.id.tvexpiry_date);
            if (tvExpDate != null) {
                // The label starts as the expiry-date resource string and doubles as the key into
                // LanguageCache.labels. The saved language code defaults to EN.
                String label = ResourceStrings.getString(R.string.ml_expirydate, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) AppPreferences.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
                // With an empty cache, a LanguageLoadTask runs on a worker thread while this
                // thread blocks on get until it ends. Errors are only logged, and the lookup below
                // reads LanguageCache.labels, not the task's result.
                if (LanguageCache.labels.isEmpty()) {
                    // Load the translated labels synchronously on a worker thread
                    LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                    Object loaded = new ArrayList<>(1);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future future = executor.submit(loadTask);
                    executor.shutdown();
                    try {
                        loaded = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    List loadedLabels = (List) loaded;
                }
                String translated = LanguageCache.labels.get(label);
                // A missing or empty translation keeps the resource label.
                if (!StringUtils.isNullOrEmpty(translated)) {
                    label = translated;
                }
                // The line joins label and expiry with a colon and space, e.g. label Expiry and
                // expiry 08/27 give Expiry: 08/27.
                StringBuilder sb = new StringBuilder();
                sb.append(label);
                sb.append(": ");
                sb.append(paymentMethod.getFormattedExpiry());
                tvExpDate.setText(sb.toString());
            }

            iv = itemView.findViewById(R.id.ivIcon);
            if (iv != null) {
                String cardType = paymentMethod.getCardTypeName();
                // Brand names must match exactly, with spaces and capitals; any other name gets
                // the default icon.
                switch (cardType) {
                    case "VISA":
                        iv.setImageResource(R.drawable.visa_dark_new);
                        break;
                    case "MASTERCARD":
                        iv.setImageResource(R.drawable.mastercard_light_new);
                        break;
                    case "AMERICAN EXPRESS":
                        iv.setImageResource(R.drawable.american_express_dark_new);
                        break;
                    case "DISCOVER":
                        iv.setImageResource(R.drawable.discover_dark_new);
                        break;
                    default:
                        iv.setImageResource(R.drawable.mastercard_dark_new);
                        break;
                }
            }


            int expity_year = (Calendar.getInstance().get(1) % 100);
            int expity_month = Calendar.getInstance().get(2);


        } else if (Preconditions.areEqual(paymentMethod.getPayyMethod(), "BANK")) {
            // Bank rows hide the expiry line. Their title joins bank name and account type with a
            // dash, e.g. First and Checking give First - Checking.
            iv = itemView.findViewById(R.id.ivIcon);
            if (iv != null) {
                iv.setImageResource(R.drawable.bank_acc_icon);
            }

            TextView tvExpDate = itemView.findViewById(R.id.tvexpiry_date);
            if (tvExpDate != null) StringUtils.hide(tvExpDate);

            bankName = itemView.findViewById(R.id.tvbankname);
            if (bankName != null) {
                bankName.setText(paymentMethod.getBankAccount());
            }

            TextView title = itemView.findViewById(R.id.tvTitle);
            if (title != null) title.setText(paymentMethod.getBankName() + " - " + paymentMethod.getAchTypeDesc());

        } else {

            // Other methods pick their icon from the type key itself, with a generic card icon for
            // unknown keys.
            iv = itemView.findViewById(R.id.ivIcon);
            if (iv != null) {
                payByAlt = paymentMethod.getPayyMethod();
                switch (payByAlt) {
                    case "PAYPAL":
                        iv.setImageResource(R.drawable.ic_paypal);
                        break;
                    case "PAYPAL_CREDIT":
                        iv.setImageResource(R.drawable.ic_paypal_credit);
                        break;
                    case "VENMO":
                        iv.setImageResource(R.drawable.ic_venmo);
                        break;
                    case "AMAZON_PAY":
                        iv.setImageResource(R.drawable.ic_amazon_pay);
                        break;
                    default:
                        iv.setImageResource(R.drawable.ic_action_credit_card);
                        break;
                }
            }

            TextView tvExpDate = itemView.findViewById(R.id.tvexpiry_date);
            if (tvExpDate != null) StringUtils.hide(tvExpDate);

            bankName = itemView.findViewById(R.id.tvbankname);
            if (bankName != null) {
                // orEmpty keeps a missing customer name from showing as text.
                bankName.setText(StringUtils.orEmpty(paymentMethod.getCustomerName()));
            }

            TextView title = itemView.findViewById(R.id.tvTitle);
            if (title != null) {
                BankAccount profile = paymentMethod.getPaymentProfileData();
                // A missing payment profile is treated like a missing display name.
                title.setText(StringUtils.orEmpty(profile != null ? profile.getDisplayName() : null));
            }
        }

        Preconditions.areEqual(paymentMethod.getPayyMethod(), "BANK");

        // The listener is set on every bind, so a recycled row never keeps a previous item's
        // payment method.
        if (threeDot != null) {
            threeDot.setOnClickListener(new DispatchClickListener(paymentMethod, listener, 19));
        }

        // Selected rows hide the three-dot view and handle row clicks through
        // PaymentCardClickListener. Unselected rows show it, and their row clicks do nothing.
        if (is_selected){
            if (threeDot != null) StringUtils.hide(threeDot);
        }else {
            if (threeDot != null) StringUtils.show(threeDot);
        }

        // A new listener per bind captures this bind's selection state and method, so stale values
        // from an earlier item are not reused.
        itemView.setOnClickListener(new PaymentCardClickListener(is_selected, listener, paymentMethod));

    }



}
