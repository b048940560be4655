package app.review;

import org.json.JSONObject;

import java.util.Objects;

import json.JsonObject;

/**
 * One row of a review or confirmation list: an icon-font glyph, a title and a value (its subtitle),
 * flags for payment rows and AutoPay rows, and where an info icon goes. Rows travel between
 * screens as JSON (toJson / the JSON constructors).
 */
public final class ReviewItem {

    public final String icon;
    public final String title;
    /** The title, as the result screens call it. */
    public final String label;
    /** The value shown under the title, under each name the lists read. */
    public final String subTitle;
    public final String subtitle;
    public final String value;
    public final boolean isPayment;
    /** The payment row, shown apart as the scheduled payment on a result screen. */
    public final boolean primary;
    public final boolean subPaymentPlan;
    public final boolean isSubPaymentPlan;
    /** 0 no info icon, else where in the row it goes. */
    public final int infoIconPosition;
    /** What a tap on the info icon does (a listener), if anything. */
    public final Object infoAction;
    /** Whether the row belongs to the AutoPay part of a confirmation. */
    public boolean autoPay;
    /** AutoPay rows are drawn as the header of their list. */
    public boolean showAsHeader;

    public ReviewItem(String icon, String title, String subTitle, boolean isPayment, boolean subPaymentPlan,
                      int infoIconPosition, Object infoAction) {
        this.icon = icon;
        this.title = title;
        this.label = title;
        this.subTitle = subTitle;
        this.subtitle = subTitle;
        this.value = subTitle;
        this.isPayment = isPayment;
        this.primary = isPayment;
        this.subPaymentPlan = subPaymentPlan;
        this.isSubPaymentPlan = subPaymentPlan;
        this.infoIconPosition = infoIconPosition;
        this.infoAction = infoAction;
    }

    public ReviewItem(String icon, String title, String subTitle) {
        this(icon, title, subTitle, false, false, 0, null);
    }

    /** Kotlin default-arguments constructor: bits 3 to 6 mark the defaulted flags and info icon. */
    public ReviewItem(String icon, String title, String subTitle, boolean isPayment, boolean subPaymentPlan,
                      int infoIconPosition, Object infoAction, int mask) {
        this(icon, title, subTitle, (mask & 8) == 0 && isPayment, (mask & 16) == 0 && subPaymentPlan,
                (mask & 32) != 0 ? 0 : infoIconPosition, (mask & 64) != 0 ? null : infoAction);
    }

    public ReviewItem(JsonObject json) {
        this(json.optString("icon", ""), json.optString("title", ""), json.optString("sub_title", ""),
                json.optBoolean("KEY_IS_PAYMENT", false), json.optBoolean("KEY_SUB_PAYMENT_PLAN", false),
                json.optInt("infoIconPosition", 0), null);
        this.autoPay = json.optBoolean("autoPay", false);
        this.showAsHeader = autoPay;
    }

    public ReviewItem(JSONObject json) {
        this(new JsonObject(json.toString()));
    }

    public ReviewItem(String json) {
        this(new JsonObject(json));
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.put("icon", icon);
        json.put("title", title);
        json.put("sub_title", subTitle);
        json.put("KEY_IS_PAYMENT", isPayment);
        json.put("KEY_SUB_PAYMENT_PLAN", subPaymentPlan);
        json.put("infoIconPosition", infoIconPosition);
        json.put("autoPay", autoPay);
        return json;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReviewItem)) {
            return false;
        }
        ReviewItem that = (ReviewItem) other;
        return Objects.equals(icon, that.icon) && Objects.equals(title, that.title)
                && Objects.equals(subTitle, that.subTitle) && isPayment == that.isPayment
                && subPaymentPlan == that.subPaymentPlan && infoIconPosition == that.infoIconPosition
                && autoPay == that.autoPay;
    }

    @Override
    public int hashCode() {
        return Objects.hash(icon, title, subTitle, isPayment, subPaymentPlan, infoIconPosition, autoPay);
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
