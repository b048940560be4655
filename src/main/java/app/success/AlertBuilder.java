/*
 * Collects the texts, colour, icon and review items of a result dialog and packs them into a
 * Bundle that AlertFactory reads back in onViewCreated. Callers chain setters, many of them other
 * names that forward to a few core setters, or they set the public alias fields directly. build()
 * first copies any non-null alias into its core field and then writes every core value under a
 * fixed key. applyMessage and its forwarders append to a message already set, while withMessage
 * and setDescription replace it. The constructor may block while it loads the language labels.
 */
package app.success;

import android.os.Bundle;

import com.pelnelio.columbia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.util.StringUtils;

import json.JsonArray;
import json.JsonObject;

import language.LanguageCache;

import logging.ErrorLogger;

import prefs.AppPreferences;

import resources.ResourceStrings;

import app.review.ReviewItem;

import loader.LanguageLoader;

import app.util.Preconditions;

public final class AlertBuilder {
    /**
     * Set only by setStatusColor; when false, build() omits the colour key and the dialog keeps
     * its own default colour resource.
     */
    public boolean hasStatusColor;
    /**
     * Written as a boolean; the dialog shows its auto-pay link only when this is true.
     */
    public boolean enrollAutoPay;
    public String source;
    /**
     * Each item becomes one JSON object in the ITEMS string; build() checks that the list is
     * non-null.
     */
    public ArrayList<ReviewItem> items;
    public int statusColor = -16711936;
    public String transactionStatusLabel = "";
    public String transactionId = "";
    public String transactionMessage = "";
    /**
     * The dialog reads this as 0 start, 2 end and any other value centred; 1 is the default.
     */
    public int transactionMessageAlignment = 1;
    public String bodyTitle = "";
    public int bodyAlignment = 1;
    public String body = "";
    /**
     * The dialog shows its note view only when this is non-empty.
     */
    public String note = "";
    /**
     * Starts as the translated Done label unless a setter or an alias replaces it.
     */
    public String actionLabel;
    public String statusIconCode;

    public AlertBuilder() {
        // The untranslated resource text serves as the lookup key into the language labels.
        String actionLabel = ResourceStrings.getString(R.string.ML_Common_Done, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // The language code comes from preferences, with "EN" passed as the default; it is used
        // only when the labels must be loaded.
        String languageCode = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
        LanguageCache languageCache = LanguageCache.INSTANCE;
        // Load the language labels synchronously when the cache is still empty
        if (LanguageCache.labels.isEmpty()) {
            // The loader runs on its own single thread while this thread waits on the future, so
            // construction can stall on the load; shutdown right after submit lets that one task
            // finish and then releases the thread.
            LanguageLoader languageLoader = new LanguageLoader(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
            Future future = newSingleThreadExecutor.submit(languageLoader);
            newSingleThreadExecutor.shutdown();
            try {
                // An interrupt or a loader failure is logged and construction goes on; the lookup
                // below then finds whatever the cache holds and may keep the resource text.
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
        // Only a non-empty translation replaces the default; a missing key keeps the resource
        // text.
        if (!StringUtils.isEmpty(translation)) {
            Preconditions.requireNotNull(translation);
            actionLabel = translation;
        }
        this.actionLabel = actionLabel;
        // The default icon is the check glyph from resources, replaced by setStatusIconCode or by
        // any icon alias.
        this.statusIconCode = ResourceStrings.getString(R.string.scm_check, "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
        this.source = "";
        this.items = new ArrayList<>();
    }

    /**
     * Bit 4 of the mask resets the alignment to 1. With mask 6, a call passing title "X" and
     * alignment 0 ends with title "" and alignment 1, while the body is stored as passed.
     */
    public static AlertBuilder setBody$default(AlertBuilder confirmationAlertBuilder, String body, String title, int alignment, int mask) {
        // Mask bit 2 replaces the passed title with the default title ""
        if ((mask & 2) != 0) {
            title = "";
        }
        if ((mask & 4) != 0) {
            alignment = 1;
        }
        Preconditions.checkParameterNotNull(title, "title");
        confirmationAlertBuilder.body = body;
        confirmationAlertBuilder.bodyTitle = title;
        confirmationAlertBuilder.bodyAlignment = alignment;
        return confirmationAlertBuilder;
    }

    /** The text after the message (Forgot Username's addresses), with its alignment. */
    public static AlertBuilder setBody$default(AlertBuilder builder, String body, int alignment, int mask) {
        return applyMessage(builder, body, alignment, mask);
    }

    /**
     * Bit 2 of the mask resets the alignment to 1, so mask 2 with alignment 0 stores 1. The
     * message replaces whatever was set; any appending has already happened in applyMessage.
     */
    public static AlertBuilder setTransactionMessage$default(AlertBuilder confirmationAlertBuilder, String transactionMessage, int alignment, int mask) {
        if ((mask & 2) != 0) {
            alignment = 1;
        }
        Preconditions.checkParameterNotNull(transactionMessage, "transactionMessage");
        confirmationAlertBuilder.transactionMessage = transactionMessage;
        confirmationAlertBuilder.transactionMessageAlignment = alignment;
        return confirmationAlertBuilder;
    }

    public final AlertBuilder setActionLabel(String label) {
        this.actionLabel = label;
        return this;
    }

    /**
     * The alias copy runs first so that directly set alias fields win over the core setters;
     * because it overwrites the core fields in place, calling build() again without changes gives
     * the same bundle.
     */
    public final Bundle build() {
        applyAliases();
        Bundle bundle = new Bundle();
        // Colour is the only optional key; the dialog checks for it and otherwise keeps its
        // default.
        if (this.hasStatusColor) {
            bundle.putInt("com.pelnelio.scm_STATUS_COLOR", this.statusColor);
        }
        bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", this.statusIconCode);
        bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", this.transactionStatusLabel);
        bundle.putString("com.pelnelio.scm_TRANSACTION_ID", this.transactionId);
        bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", this.transactionMessage);
        bundle.putString("com.pelnelio.scm_TRANSACTION_BODY_TITLE", this.bodyTitle);
        bundle.putString("com.pelnelio.scm_TRANSACTION_BODY", this.body);
        bundle.putInt("com.pelnelio.scm_TRANSACTION_BODY_ALIGNMENT", this.bodyAlignment);
        bundle.putInt("com.pelnelio.scm_TRANSACTION_MESSAGE_ALIGNMENT", this.transactionMessageAlignment);
        bundle.putString("com.pelnelio.scm_ACTION_LABEL", this.actionLabel);
        bundle.putString("com.pelnelio.scm_KEY_NOTE", this.note);
        bundle.putString("com.pelnelio.scm.KEY_SOURCE", this.source);
        bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", this.enrollAutoPay);
        ArrayList<ReviewItem> arrayList = this.items;
        Preconditions.checkParameterNotNull(arrayList, "items");
        JsonArray jsonArray = new JsonArray();
        for (ReviewItem reviewItem : arrayList) {
            // A null element ends the build with a NullPointerException.
            Objects.requireNonNull(reviewItem);
            JsonObject jsonObject = new JsonObject();
            jsonObject.put("icon", reviewItem.icon);
            jsonObject.put("title", reviewItem.title);
            jsonObject.put("sub_title", reviewItem.subTitle);
            jsonObject.put("KEY_SUB_PAYMENT_PLAN", Boolean.valueOf(reviewItem.subPaymentPlan));
            jsonObject.put("KEY_IS_PAYMENT", Boolean.valueOf(reviewItem.isPayment));
            // Added to the array's backing list in list order, so the dialog rebuilds the items in
            // the same order.
            jsonArray.values.add(jsonObject);
        }
        String jsonArray2 = jsonArray.toString();
        Preconditions.checkNotNullMessage(jsonArray2, "jsonArray.toString()");
        bundle.putString("com.pelnelio.scm_ITEMS", jsonArray2);
        return bundle;
    }

    public final AlertBuilder setItems(ArrayList<ReviewItem> arrayList) {
        this.items = arrayList;
        return this;
    }

    public final AlertBuilder setSource(String source) {
        this.source = source;
        return this;
    }

    public final AlertBuilder setStatusColor(int color) {
        this.statusColor = color;
        // Every colour setter passes through here, which is what makes build() include the colour.
        this.hasStatusColor = true;
        return this;
    }

    public final AlertBuilder setStatusIconCode(String glyph) {
        this.statusIconCode = glyph;
        return this;
    }

    public final AlertBuilder setTransactionId(String transactionId) {
        Preconditions.checkParameterNotNull(transactionId, "transactionID");
        this.transactionId = transactionId;
        return this;
    }

    public final AlertBuilder setTransactionStatusLabel(String transactionStatusLabel) {
        Preconditions.checkParameterNotNull(transactionStatusLabel, "transactionStatusLabel");
        this.transactionStatusLabel = transactionStatusLabel;
        return this;
    }

    // ---- The same values under the names the screens set them by ----------------------------

    /** The status icon glyph (e.g. scm_failure), under the names the screens set it by. */
    public String title;
    public String iconText;
    public String icon;
    public String subtitle;
    public String message;
    /** The status label under the names the screens set it by. */
    public String header;
    public String headerText;
    /** The action button label under the names the screens set it by. */
    public String buttonText;
    public String returnLabel;

    /** Moves the values set under the other names into the ones build() writes. */
    private void applyAliases() {
        // Checked in this order with the last non-null value winning, so message beats subtitle,
        // icon, iconText and title; all of them go to the icon glyph.
        for (String glyph : new String[]{title, iconText, icon, subtitle, message}) {
            if (glyph != null) {
                this.statusIconCode = glyph;
            }
        }
        if (header != null) {
            this.transactionStatusLabel = header;
        }
        // headerText is applied after header, so it wins when both are set; returnLabel likewise
        // beats buttonText below.
        if (headerText != null) {
            this.transactionStatusLabel = headerText;
        }
        if (buttonText != null) {
            this.actionLabel = buttonText;
        }
        if (returnLabel != null) {
            this.actionLabel = returnLabel;
        }
    }

    public final AlertBuilder setTitle(String label) {
        // Null becomes "" here, whereas setTransactionStatusLabel itself requires non-null;
        // setHeader and setButtonText share this path.
        return setTransactionStatusLabel(label != null ? label : "");
    }

    public final AlertBuilder setHeader(String label) {
        return setTitle(label);
    }

    /**
     * Its one caller (DispatchObserver.java's failure alerts) passes the status label, which the other
     * failure alerts set with setTitle.
     */
    public final AlertBuilder setButtonText(String label) {
        return setTitle(label);
    }

    public final AlertBuilder setColor(int color) {
        return setStatusColor(color);
    }

    public final AlertBuilder setIconColor(int color) {
        return setStatusColor(color);
    }

    public final AlertBuilder setTitleColor(int color) {
        return setStatusColor(color);
    }

    public final AlertBuilder setIcon(String glyph) {
        return setStatusIconCode(glyph);
    }

    /** The line under the label, e.g. "Confirmation#: ...". */
    public final AlertBuilder setSubtitle(String text) {
        // Stores into the transaction ID line, with null mapped to ""; setSubTitle forwards here.
        return setTransactionId(text != null ? text : "");
    }

    public final AlertBuilder setSubTitle(String text) {
        return setSubtitle(text);
    }

    /** The message of the dialog. */
    public final AlertBuilder setMessage(String text) {
        // Appends to any existing message; mask 2 resets the alignment to 1, which is also the
        // value passed.
        return applyMessage(this, text, 1, 2);
    }

    public final AlertBuilder withMessage(String text) {
        // Replaces the message rather than appending to it, with null becoming ""; setDescription
        // uses the same path.
        return setTransactionMessage$default(this, text != null ? text : "", 1, 2);
    }

    public final AlertBuilder setDescription(String text) {
        return withMessage(text);
    }

    public final AlertBuilder addButton(String label) {
        return setActionLabel(label);
    }

    public final AlertBuilder setButton(String label) {
        return setActionLabel(label);
    }

    public final AlertBuilder setReviewItems(ArrayList<ReviewItem> items) {
        return setItems(items);
    }

    /**
     * The transaction message with its alignment (Kotlin default-arguments forms). A text set after a
     * message (e.g. "A confirmation has been sent to: ...") follows it on a new line.
     */
    public static AlertBuilder applyMessage(AlertBuilder builder, String text, int alignment, int mask) {
        String message = text != null ? text : "";
        // An existing message "Paid" with text "Sent to: a" gives "Paid\nSent to: a"; an empty
        // text keeps "Paid"; with no existing message the text is stored as it is.
        if (!builder.transactionMessage.isEmpty()) {
            message = message.isEmpty() ? builder.transactionMessage : builder.transactionMessage + "\n" + message;
        }
        // Alignment and mask pass through unchanged, so mask bit 2 still resets the alignment to
        // 1.
        return setTransactionMessage$default(builder, message, alignment, mask);
    }

    /**
     * This and the following static forwarders through withMessage all append exactly as
     * applyMessage does; only their names differ.
     */
    public static AlertBuilder addMessage$default(AlertBuilder builder, String text, int alignment, int mask) {
        return applyMessage(builder, text, alignment, mask);
    }

    public static AlertBuilder addMessage(AlertBuilder builder, String text, int alignment, int mask) {
        return applyMessage(builder, text, alignment, mask);
    }

    public static AlertBuilder setContent(AlertBuilder builder, String text, int alignment, int mask) {
        return applyMessage(builder, text, alignment, mask);
    }

    public static AlertBuilder formatMessage(AlertBuilder builder, String text, int alignment, int mask) {
        return applyMessage(builder, text, alignment, mask);
    }

    public static AlertBuilder setMessage$default(AlertBuilder builder, String text, int alignment, int mask) {
        return applyMessage(builder, text, alignment, mask);
    }

    public static AlertBuilder setMessage(AlertBuilder builder, String text, int alignment, int mask) {
        return applyMessage(builder, text, alignment, mask);
    }

    public static AlertBuilder withMessage(AlertBuilder builder, String text, int alignment, int mask) {
        return applyMessage(builder, text, alignment, mask);
    }

    /** The text after the message (the login help's address), with its alignment. */
    public static AlertBuilder setImageUrl$default(AlertBuilder builder, String url, int alignment, int mask) {
        // The URL is treated as message text and appended like any other.
        return applyMessage(builder, url, alignment, mask);
    }
}
