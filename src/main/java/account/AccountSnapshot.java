/*
 * Turns an account JSON payload into an AccountSnapshot holding an account summary, a customer
 * note, the pending payments and an optional payment plan, then computes an eligibility flag from
 * those values. fromJson is the only entry point shown: it walks the "account", "customer",
 * "transaction", "pendingPayments" and "budgetEnrollment" sections in that order. Missing objects
 * and arrays are replaced with empty ones, so absent keys yield defaults rather than exceptions.
 * The final eligibility step reads only fields already copied into the snapshot, so it must run
 * after every section has been parsed.
 */
package account;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import json.JsonArray;
import json.JsonObject;
import collections.CollectionUtils;
import q5.ContactAddress;
import formatting.CurrencyFormatter;
import utils.DateFormatter;
import app.util.StringUtils;
import app.billing2.PaymentPlanStatus;
import app.util.Preconditions;

/**
 * Parses the account JSON payload into an in-memory snapshot of account,
 * customer and payment data.
 */
public final class AccountSnapshot {

    /**
     * The root object passed to fromJson, kept as given so the raw payload stays reachable from
     * the snapshot.
     */
    public JsonObject json;
    public AccountSummary account;
    public ReservationNote customer;
    /**
     * Starts as an empty list; fromJson replaces it with the parsed "pendingPayments" entries in
     * payload order.
     */
    public ArrayList<PaymentRecord> pendingPayments = new ArrayList<>(0);
    /**
     * Stays null unless the payload's "budgetEnrollment" value is a JSON object, so readers must
     * null-check it.
     */
    public PaymentPlan elneLio;
    public boolean enabled;
    /**
     * Result of the eligibility expression at the end of fromJson; false on a freshly constructed
     * snapshot.
     */
    public boolean eligible;
    public PaymentPlanStatus customerNotes;

    public AccountSnapshot() {
        new ArrayList<>(0);
    }

    /**
     * Returns true only when the code obtained from the first character of account.name lies
     * between 101 and 122 inclusive; account.name is filled from "sewDashboardMessageCode". With
     * no account, null is passed to the helper and the result depends on what it returns for null.
     */
    public final boolean hasStatusAlert() {
        String accountName = account != null ? account.name : null;
        switch (StringUtils.firstCharCode(accountName, 0, 1)) {
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
            case 112:
            case 113:
            case 114:
            case 115:
            case 116:
            case 117:
            case 118:
            case 119:
            case 120:
            case 121:
            case 122:
                return true;
            default:
                return false;
        }
    }

    /**
     * The root must be non-null because it is dereferenced right away; every nested object or
     * array that is absent is swapped for an empty one, so each later opt read falls back to its
     * default ("" for strings, false for booleans, 0 for ints, NaN for doubles).
     */
    public static final AccountSnapshot fromJson(JsonObject root) {
        AccountSnapshot snap = new AccountSnapshot();
        snap.json = root;
        root.optString("linkedAccountNickname", "");

        JsonObject acctObj = root.getJsonObject("account");
        if (acctObj == null) {
            acctObj = new JsonObject();
        }

        AccountSummary summary = new AccountSummary();
        summary.number = acctObj.optString("customerAccountId", "");
        summary.name = acctObj.optString("sewDashboardMessageCode", "");
        acctObj.optString("accountClosedDate", "");
        acctObj.optString("accountName", "");
        summary.statusCode = acctObj.optString("accountType", "");
        acctObj.optString("billGroup", "");
        acctObj.optString("customerAgreements", "");
        // The balance block feeds summary.schedule; its doubles default to NaN, so a missing
        // "pastDueAmount" leaves schedule.balance as NaN rather than 0.
        JsonObject balObj = acctObj.getJsonObject("customerAccountBalance");
        if (balObj == null) balObj = new JsonObject();

        ScheduleEntry entry = new ScheduleEntry();
        entry.amount = balObj.optDouble("balanceAmount", Double.NaN);
        balObj.optString("balanceType", "");
        entry.timestamp = balObj.optString("dueDate", "");
        entry.balance = balObj.optDouble("pastDueAmount", Double.NaN);
        // schedule.label holds "avoidShutoffAmount" as text; fromJson later parses it as the
        // amount that drives the first eligibility clause.
        entry.label = balObj.optString("avoidShutoffAmount", "");

        String promoAmt = StringUtils.orEmpty(balObj.optString("onBillPromoAmount", ""));
        StringUtils.toDouble(promoAmt, 0.0, 1);

        entry.limit = balObj.optDouble("currentAmountDue", Double.NaN);
        balObj.optString("budgetArrears", "");
        balObj.optDouble("maxPaymentAmount", Double.NaN);
        balObj.optDouble("calculatedMaxPaymentAmount", Double.NaN);
        summary.schedule = entry;

        acctObj.optBoolean("bigTAlert", false);
        summary.balance = acctObj.optDouble("lastPaymentAmount", Double.NaN);
        summary.type = acctObj.optString("lastPaymentDate", "");
        summary.active = acctObj.optBoolean("ebillEnrollment", false);
        summary.holder = acctObj.optString("ebillEnrollmentType", "");
        summary.hasAlerts = acctObj.optBoolean("autoPayEnrollment", false);
        summary.autopay = acctObj.optBoolean("budgetEnrollment", false);
        summary.status = acctObj.optString("accountStatus", "");
        summary.label = acctObj.optString("cashOnlyFlag", "");
        summary.enrolled = acctObj.optBoolean("terminationNotice", false);
        summary.nickname = acctObj.optString("shutOffDueDate", "");
        acctObj.optBoolean("shutOffNonPayment", false);

        StringUtils.orEmpty(acctObj.optString("disconnectedDate", ""));
        String ebillAddr = StringUtils.orEmpty(acctObj.optString("ebillEmailAddress", ""));
        summary.owner = ebillAddr;

        summary.product = acctObj.optString("ldc", "");
        summary.category = acctObj.optString("primaryEmailAddress", "");
        summary.region = acctObj.optString("firstName", "");
        summary.region = acctObj.optString("firstName", "");
        summary.institution = acctObj.optString("businessName", "");
        acctObj.optBoolean("disconnected", false);
        StringUtils.orEmpty(acctObj.optString("incomeLevelCode", ""));
        summary.enrolled = acctObj.optBoolean("terminationNotice", false);
        summary.reason = acctObj.optString("arrangementType", "");
        summary.promisePending = acctObj.optBoolean("arrangementTypeIsValidPlan", false);
        acctObj.optBoolean("paymentPlanInitialEligibility", false);
        acctObj.optBoolean("brilaNixInitialEligibility", false);
        acctObj.optBoolean("reportPaymentInitialEligibility", false);
        acctObj.optString("autopayEligible", "");
        acctObj.optBoolean("sonpOrderCancelIndicator", false);
        acctObj.optInt("failedCreditAgreementCount", 0);
        acctObj.optBoolean("landlord", false);

        // When "businessName" is blank and "commonName" is not, institution takes the common name;
        // for example, businessName "" with commonName "North Depot" leaves institution as "North
        // Depot", while a non-blank businessName is kept unchanged.
        String commonName = acctObj.optString("commonName", "");
        summary.code = commonName;
        if (commonName.length() > 0 && StringUtils.isBlank(summary.institution)) {
            summary.institution = commonName;
        }
        acctObj.optBoolean("propertyOwnerLandlordAgreementFlagSet", false);

        JsonObject autopayObj = acctObj.getJsonObject("autopayEligibility");
        if (autopayObj == null) autopayObj = new JsonObject();
        // Read from the nested "autopayEligibility" object, which is replaced by an empty one when
        // absent, so paperless defaults to false.
        summary.paperless = autopayObj.optBoolean("eligible", false);

        summary.budgetEnrolled = acctObj.optBoolean("showPaymentPlan", false);
        // locked starts from the "onBillPromo" string, with false as the fallback; the shut-off
        // date check below can only clear it, never set it.
        summary.locked = StringUtils.toBoolean(acctObj.optString("onBillPromo", ""), false, 1);

        String minAmt = StringUtils.orEmpty(acctObj.optString("onBillPromoMinAmount", ""));
        summary.limit = StringUtils.toDouble(minAmt, 0.0, 1);

        summary.memo = acctObj.optString("onBillNumOfMonths", "");

        // The promo flag is cleared depending on the shut-off due date
        String nick = summary.nickname;
        if (StringUtils.isNotEmpty(nick)) {
            // If the helper reports a match for the pattern, locked is cleared outright. Otherwise
            // the text is parsed, and locked is cleared only when the parsed instant falls on the
            // current day. A parse failure leaves d null, so isToday receives 0L, the epoch, which
            // is not today, and locked keeps its value.
            if (!DateFormatter.DateFormatterHelper.matches(nick, "yyyy-MM-dd'T'HH:mm:ss")) {
                boolean isToday = false;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                    Date d = null;
                    try {
                        d = sdf.parse(nick);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Long ms = d != null ? d.getTime() : null;
                    isToday = DateUtils.isToday(ms != null ? ms : 0L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isToday) {
                    summary.locked = false;
                }
            } else {
                summary.locked = false;
            }
        }

        snap.account = summary;

        JsonObject customerObj = root.getJsonObject("customer");
        if (customerObj == null) customerObj = new JsonObject();
        ReservationNote customer = new ReservationNote();
        customerObj.optBoolean("budgetIndicator", false);
        customerObj.optString("customerNumber", "");
        customerObj.optString("customerStatus", "");
        customer.note = customerObj.optString("customerType", "");
        customerObj.optBoolean("electronicBillIndicator", false);
        customerObj.optString("marketSegment", "");

        JsonArray contacts = customerObj.getJsonArray("contactPoint");
        if (contacts == null) contacts = new JsonArray();

        ArrayList<ContactAddress> addresses = new ArrayList<>(contacts.length());
        int count = contacts.length();
        // Null array elements are skipped, so the list can end up shorter than the array length.
        for (int i = 0; i < count; i++) {
            JsonObject o = contacts.getJsonObject(i);
            if (o == null) continue;
            ContactAddress addressEntry = new ContactAddress();
            o.optString("city", "");
            o.optString("state", "");
            o.optString("zip", "");
            o.optString("addressType", "");
            o.optString("streetNumber", "");
            o.optString("streetPrefix", "");
            o.optString("streetName", "");
            o.optString("streetSuffix", "");
            o.optString("streetDirectionalSuffix", "");
            o.optString("apartment", "");
            o.optString("buildingNumber", "");
            o.optString("suite", "");
            o.optString("poBoxNumber", "");
            o.optString("ruralRoute", "");
            o.optString("ruralBox", "");
            o.optString("additionalText", "");
            o.optString("zipPlusFour", "");
            o.optString("id", "");
            o.optString("addressLine1", "");
            o.optString("addressLine2", "");
            o.optBoolean("overridden", false);
            o.optString("lot", "");
            o.optString("address1", "");
            o.optString("address2", "");
            o.optBoolean("empty", false);
            addresses.add(addressEntry);
        }

        customerObj.optBoolean("autopayIndicator", false);
        // The customer's "paymentPlanEnrollment" flag is written into the account summary, not the
        // customer note.
        summary.isPaymentPlanEnrolled = customerObj.optBoolean("paymentPlanEnrollment", false);
        customerObj.optBoolean("brilaNixEnrollment", false);
        customerObj.optString("mailingAddress", "");

        JsonArray phones = customerObj.getJsonArray("phoneNumbers");
        if (phones == null) phones = new JsonArray();
        ArrayList<Preconditions> phoneList = new ArrayList<>(phones.length());
        int pcount = phones.length();
        for (int i = 0; i < pcount; i++) {
            JsonObject o = phones.getJsonObject(i);
            if (o == null) continue;
            Preconditions phoneEntry = new Preconditions();
            o.optString("type", "");
            o.optString("number", "");
            phoneList.add(phoneEntry);
        }
        snap.customer = customer;

        // Each transaction's "customerPaymentData" goes through PaymentRecord.fromJson; a missing
        // one is replaced by an empty object, so that call always receives a non-null argument.
        JsonArray txArr = root.getJsonArray("transaction");
        if (txArr == null) txArr = new JsonArray();
        ArrayList<CurrencyFormatter> txList = new ArrayList<>(txArr.length());
        int txCount = txArr.length();
        for (int i = 0; i < txCount; i++) {
            JsonObject o = txArr.getJsonObject(i);
            if (o == null) continue;
            CurrencyFormatter tx = new CurrencyFormatter();
            JsonObject payment = o.getJsonObject("customerPaymentData");
            if (payment == null) payment = new JsonObject();
            PaymentRecord.fromJson(payment);
            o.optString("debitCreditIndicator", "");
            o.optString("transactionStatus", "");
            o.optString("accountingPeriod", "");
            o.optString("transactionAmount", "");
            o.optString("transactionType", "");
            o.optString("transactionDateTime", "");
            o.optString("diverseReference", "");
            o.optString("receiverReference", "");
            o.optString("reverseId", "");
            txList.add(tx);
        }

        JsonArray pendingArr = root.getJsonArray("pendingPayments");
        if (pendingArr == null) pendingArr = new JsonArray();
        ArrayList<PaymentRecord> pending = new ArrayList<>(pendingArr.length());
        int pcount2 = pendingArr.length();
        // Null entries are skipped and payload order is kept; the first surviving entry supplies
        // the amount compared against the past-due balance below.
        for (int i = 0; i < pcount2; i++) {
            JsonObject o = pendingArr.getJsonObject(i);
            if (o == null) continue;
            pending.add(PaymentRecord.fromJson(o));
        }
        snap.pendingPayments = pending;

        // The plan is built only when "budgetEnrollment" is present and is an object. Otherwise
        // elneLio stays null, so callers must check it. Both amounts are read as strings and
        // become 0.0 when missing or unreadable.
        if (root.values.containsKey("budgetEnrollment") && root.get("budgetEnrollment") instanceof JsonObject) {
            JsonObject budgetObj = root.getJsonObject("budgetEnrollment");
            PaymentPlan planDetail = new PaymentPlan();
            budgetObj.optString("paymentPlanId", "");
            budgetObj.optString("description", "");
            planDetail.paymentAmount = StringUtils.toDouble(budgetObj.optString("paymentPlanAmount", ""), 0.0, 1);
            planDetail.settleUpAmount = StringUtils.toDouble(budgetObj.optString("settleUpAmount", ""), 0.0, 1);

            // The account id is read only when it is itself an object; a string or other type
            // under that key is ignored without error.
            if (budgetObj.values.containsKey("customerAccountId") && budgetObj.get("customerAccountId") instanceof JsonObject) {
                JsonObject idObj = budgetObj.getJsonObject("customerAccountId");
                StringUtils.orEmpty(idObj.optString("identifier", ""));
                StringUtils.orEmpty(idObj.optString("checkDigit", ""));
                idObj.optString("suffix", "");
                idObj.optString("idType", "");
            }
            snap.elneLio = planDetail;
        }

        // These locals gather the eligibility inputs: currentBalance comes from "pastDueAmount",
        // lastPaymentVal from "avoidShutoffAmount", and the three flags from
        // "arrangementTypeIsValidPlan", "budgetEnrollment" and "autoPayEnrollment". Each input is
        // null-guarded, so a missing account or schedule reaches the helpers as null.
        double currentBalance = StringUtils.toDoubleOrZero(
                snap.account != null && snap.account.schedule != null ? snap.account.schedule.balance : null);
        String amountDueStr = snap.account != null && snap.account.schedule != null ? snap.account.schedule.label : null;
        double lastPaymentVal = StringUtils.toDouble(amountDueStr, 0.0, 1);
        boolean isPromiseValid = StringUtils.isTrue(snap.account != null ? snap.account.promisePending : null);
        boolean isAutopay = StringUtils.isTrue(snap.account != null ? snap.account.autopay : null);
        boolean isPaperless = StringUtils.isTrue(snap.account != null ? snap.account.hasAlerts : null);
        // With no pending payments this yields null, and the helper then receives null for the
        // pending amount.
        PaymentRecord firstPending = CollectionUtils.getFirstOrNull(snap.pendingPayments);
        double balanceAfterPending = StringUtils.toDoubleOrZero(
                firstPending != null ? firstPending.amount : null);
        boolean hasValidSchedule = StringUtils.isTrue(
                snap.account != null && snap.account.schedule != null ? snap.account.schedule.hasValidTimestamp() : null);

        // Eligibility from the amounts due, the first pending payment and the enrollment flags
        boolean eligible = (lastPaymentVal > 0.0 && !isPromiseValid && !isAutopay)
                || (!isPaperless && !isPromiseValid && !isAutopay && currentBalance > 0.0
                        && balanceAfterPending < currentBalance)
                || (((currentBalance > 0.0 && hasValidSchedule) || lastPaymentVal > 0.0)
                        && balanceAfterPending < currentBalance && !isPromiseValid && !isAutopay && !isPaperless);
        // Worked example with all three flags false: avoidShutoff 0, past due 50 and first pending
        // amount 20 make the second clause true (50 > 0 and 20 < 50), so the snapshot is eligible.
        // Change the pending amount to 60 and clauses two and three both fail their
        // pending-below-balance test, while clause one needs a positive avoid-shutoff amount, so
        // the result is false. Setting any of the three flags to true fails all three clauses.
        snap.eligible = eligible;
        return snap;
    }

    /**
     * Holds the two budget amounts parsed in fromJson; each is 0.0 when its string is missing or
     * cannot be parsed.
     */
    public static final class PaymentPlan {
        public double settleUpAmount;
        public double paymentAmount;
    }
}
