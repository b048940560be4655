/*
 * Holds one bill's summary as display-ready strings and moves it between a JSON response and an
 * Android Parcel. BillSummaryCreator.fromJson fills every string field from a JsonObject, turning
 * absent keys into empty strings and formatting the five money amounts to two decimals, and keeps
 * the source object in json. writeToParcel writes the string fields and then the JSON text, and
 * createFromParcel reads them back in that exact order, turning any null string into an empty one.
 * Both sequences are positional, so adding, removing or reordering a field must be done the same
 * way in both methods.
 */
package app.billing2;

import android.os.Parcel;
import android.os.Parcelable;

import json.JsonObject;

import markers.ConstructorMarker;

import app.util.StringUtils;

import app.util.Preconditions;

public final class BillSummary implements Parcelable {
    /**
     * Source object the fields were read from. fromJson stores the reference it was given, or a
     * fresh empty object for null input, and writeToParcel sends its text as the last parcel
     * entry.
     */
    public JsonObject json;
    /**
     * String fields start empty, so a summary built with the no-argument constructor holds no null
     * in them. fromJson and createFromParcel keep that rule by putting empty strings in place of
     * missing values.
     */
    public String totalAmountDue = "";
    public String dueDate = "";
    public String thisPeriodOverdue = "";
    public String overDueAmount = "";
    public String amountOverdue = "";
    public String totalBillThisPeriod = "";
    public String usageThisPeriod = "";
    public String billingPeriod = "";
    public String dueAmount = "";
    public String discountsAndConcessions = "";
    public String supplyServiceCharge = "";
    public String energyCharge = "";
    public String usageType = "";
    public String paymentType = "";
    public String referenceNumber = "";
    public String customerNumber = "";
    public String emailId = "";
    public String customerName = "";
    public String invoiceUrl = "";
    public String invoiceId = "";
    public String hansenBillDetail = "";

    /**
     * Android finds a Parcelable's factory through a public static field named CREATOR, so the
     * name must stay. The creator's constructor ignores its marker argument, and null is passed
     * here.
     */
    public static final BillSummaryCreator CREATOR = new BillSummaryCreator(null);

    public static final class BillSummaryCreator implements Parcelable.Creator {
        public BillSummaryCreator(ConstructorMarker marker) {
        }

        /**
         * Each field is read with optString and an empty-string default, then passed through
         * orEmpty; amount fields also go through formatDecimals with two places. Null input
         * behaves like an empty object, so every text field of the result is empty, and each
         * amount field holds whatever formatDecimals returns for an empty string.
         */
        public final BillSummary fromJson(JsonObject json) {
            if (json == null) {
                json = new JsonObject();
            }
            BillSummary summary = new BillSummary();
            summary.json = json;
            String usageType = StringUtils.orEmpty(json.optString("UsageType", ""));
            Preconditions.checkNotNullParameter(usageType, "<set-?>");
            summary.usageType = usageType;
            String usageThisPeriod = StringUtils.orEmpty(json.optString("UsageThisPeriod", ""));
            Preconditions.checkNotNullParameter(usageThisPeriod, "<set-?>");
            summary.usageThisPeriod = usageThisPeriod;
            String energyCharge = StringUtils.orEmpty(json.optString("EnergyCharge", ""));
            Preconditions.checkNotNullParameter(energyCharge, "<set-?>");
            summary.energyCharge = energyCharge;
            String supplyServiceCharge = StringUtils.orEmpty(json.optString("SupplyServiceCharge", ""));
            Preconditions.checkNotNullParameter(supplyServiceCharge, "<set-?>");
            summary.supplyServiceCharge = supplyServiceCharge;
            // The key is matched exactly as spelled here, so changing its letters changes which
            // response value lands in discountsAndConcessions.
            String discountsAndConcessions = StringUtils.orEmpty(json.optString("DiscountsNConcessios", ""));
            Preconditions.checkNotNullParameter(discountsAndConcessions, "<set-?>");
            summary.discountsAndConcessions = discountsAndConcessions;
            String billingPeriod = StringUtils.orEmpty(json.optString("BillingPeriod", ""));
            Preconditions.checkNotNullParameter(billingPeriod, "<set-?>");
            summary.billingPeriod = billingPeriod;
            // Only five values get two-decimal formatting: totalBillThisPeriod, amountOverdue,
            // totalAmountDue, overDueAmount and dueAmount. All others, including energyCharge,
            // supplyServiceCharge and thisPeriodOverdue, keep the text exactly as received.
            String totalBillThisPeriod = StringUtils.formatDecimals(StringUtils.orEmpty(json.optString("TotalBillThisPeriod", "")), 2);
            Preconditions.checkNotNullParameter(totalBillThisPeriod, "<set-?>");
            summary.totalBillThisPeriod = totalBillThisPeriod;
            String amountOverdue = StringUtils.formatDecimals(StringUtils.orEmpty(json.optString("AmountOverdue", "")), 2);
            Preconditions.checkNotNullParameter(amountOverdue, "<set-?>");
            summary.amountOverdue = amountOverdue;
            String totalAmountDue = StringUtils.formatDecimals(StringUtils.orEmpty(json.optString("TotalAmountDue", "")), 2);
            Preconditions.checkNotNullParameter(totalAmountDue, "<set-?>");
            summary.totalAmountDue = totalAmountDue;
            String dueDate = StringUtils.orEmpty(json.optString("DueDate", ""));
            Preconditions.checkNotNullParameter(dueDate, "<set-?>");
            summary.dueDate = dueDate;
            String paymentType = StringUtils.orEmpty(json.optString("PaymentType", ""));
            Preconditions.checkNotNullParameter(paymentType, "<set-?>");
            summary.paymentType = paymentType;
            String invoiceId = StringUtils.orEmpty(json.optString("InvoiceId", ""));
            Preconditions.checkNotNullParameter(invoiceId, "<set-?>");
            summary.invoiceId = invoiceId;
            String invoiceUrl = StringUtils.orEmpty(json.optString("InvoiceUrl", ""));
            Preconditions.checkNotNullParameter(invoiceUrl, "<set-?>");
            summary.invoiceUrl = invoiceUrl;
            String overDueAmount = StringUtils.formatDecimals(StringUtils.orEmpty(json.optString("OverDueAmount", "")), 2);
            Preconditions.checkNotNullParameter(overDueAmount, "<set-?>");
            summary.overDueAmount = overDueAmount;
            String hansenBillDetail = StringUtils.orEmpty(json.optString("objHansenBillDetail", ""));
            Preconditions.checkNotNullParameter(hansenBillDetail, "<set-?>");
            summary.hansenBillDetail = hansenBillDetail;
            String dueAmount = StringUtils.formatDecimals(StringUtils.orEmpty(json.optString("DueAmount", "")), 2);
            Preconditions.checkNotNullParameter(dueAmount, "<set-?>");
            summary.dueAmount = dueAmount;
            String referenceNumber = StringUtils.orEmpty(json.optString("ReferenceNumber", ""));
            Preconditions.checkNotNullParameter(referenceNumber, "<set-?>");
            summary.referenceNumber = referenceNumber;
            String customerNumber = StringUtils.orEmpty(json.optString("CustomerNumber", ""));
            Preconditions.checkNotNullParameter(customerNumber, "<set-?>");
            summary.customerNumber = customerNumber;
            String customerName = StringUtils.orEmpty(json.optString("CustomerName", ""));
            Preconditions.checkNotNullParameter(customerName, "<set-?>");
            summary.customerName = customerName;
            String emailId = StringUtils.orEmpty(json.optString("EmailId", ""));
            Preconditions.checkNotNullParameter(emailId, "<set-?>");
            summary.emailId = emailId;
            String thisPeriodOverdue = StringUtils.orEmpty(json.optString("ThisPeriodOverdue", ""));
            Preconditions.checkNotNullParameter(thisPeriodOverdue, "<set-?>");
            summary.thisPeriodOverdue = thisPeriodOverdue;
            return summary;
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            Preconditions.checkNotNullParameter(parcel, "parcel");
            BillSummary summary = new BillSummary();
            String usageType = parcel.readString();
            String empty = "";
            summary.usageType = usageType != null ? usageType : empty;
            String usageThisPeriod = parcel.readString();
            summary.usageThisPeriod = usageThisPeriod != null ? usageThisPeriod : empty;
            String energyCharge = parcel.readString();
            summary.energyCharge = energyCharge != null ? energyCharge : empty;
            String supplyServiceCharge = parcel.readString();
            summary.supplyServiceCharge = supplyServiceCharge != null ? supplyServiceCharge : empty;
            String discountsAndConcessions = parcel.readString();
            summary.discountsAndConcessions = discountsAndConcessions != null ? discountsAndConcessions : empty;
            String billingPeriod = parcel.readString();
            summary.billingPeriod = billingPeriod != null ? billingPeriod : empty;
            String totalBillThisPeriod = parcel.readString();
            summary.totalBillThisPeriod = totalBillThisPeriod != null ? totalBillThisPeriod : empty;
            String amountOverdue = parcel.readString();
            summary.amountOverdue = amountOverdue != null ? amountOverdue : empty;
            String totalAmountDue = parcel.readString();
            summary.totalAmountDue = totalAmountDue != null ? totalAmountDue : empty;
            String dueDate = parcel.readString();
            summary.dueDate = dueDate != null ? dueDate : empty;
            String paymentType = parcel.readString();
            summary.paymentType = paymentType != null ? paymentType : empty;
            String invoiceId = parcel.readString();
            summary.invoiceId = invoiceId != null ? invoiceId : empty;
            String invoiceUrl = parcel.readString();
            summary.invoiceUrl = invoiceUrl != null ? invoiceUrl : empty;
            String overDueAmount = parcel.readString();
            summary.overDueAmount = overDueAmount != null ? overDueAmount : empty;
            String hansenBillDetail = parcel.readString();
            summary.hansenBillDetail = hansenBillDetail != null ? hansenBillDetail : empty;
            String dueAmount = parcel.readString();
            summary.dueAmount = dueAmount != null ? dueAmount : empty;
            String referenceNumber = parcel.readString();
            summary.referenceNumber = referenceNumber != null ? referenceNumber : empty;
            String customerNumber = parcel.readString();
            summary.customerNumber = customerNumber != null ? customerNumber : empty;
            String customerName = parcel.readString();
            summary.customerName = customerName != null ? customerName : empty;
            String emailId = parcel.readString();
            summary.emailId = emailId != null ? emailId : empty;
            String thisPeriodOverdue = parcel.readString();
            summary.thisPeriodOverdue = thisPeriodOverdue != null ? thisPeriodOverdue : empty;
            // The JSON text was written last, so it must be read last. A new JsonObject is built
            // from that text; it is not the instance the writer held.
            String json = parcel.readString();
            summary.json = new JsonObject(json != null ? json : "()");
            return summary;
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int count) {
            return new BillSummary[count];
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Preconditions.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.usageType);
        parcel.writeString(this.usageThisPeriod);
        parcel.writeString(this.energyCharge);
        parcel.writeString(this.supplyServiceCharge);
        parcel.writeString(this.discountsAndConcessions);
        parcel.writeString(this.billingPeriod);
        parcel.writeString(this.totalBillThisPeriod);
        parcel.writeString(this.amountOverdue);
        parcel.writeString(this.totalAmountDue);
        parcel.writeString(this.dueDate);
        parcel.writeString(this.paymentType);
        parcel.writeString(this.invoiceId);
        parcel.writeString(this.invoiceUrl);
        parcel.writeString(this.overDueAmount);
        parcel.writeString(this.hansenBillDetail);
        parcel.writeString(this.dueAmount);
        parcel.writeString(this.referenceNumber);
        parcel.writeString(this.customerNumber);
        parcel.writeString(this.customerName);
        parcel.writeString(this.emailId);
        parcel.writeString(this.thisPeriodOverdue);
        JsonObject jsonObject = this.json;
        String jsonString;
        // A null json object, or a null toString result, is written as empty JSON object text, so
        // the reader finds a non-null final string.
        if (jsonObject == null || (jsonString = jsonObject.toString()) == null) {
            jsonString = "{}";
        }
        parcel.writeString(jsonString);
    }
}
