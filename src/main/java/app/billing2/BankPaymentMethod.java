/*
 * Holds one bank account used for payments: it is parsed from JSON by fromJson, then turned by
 * toPaymentMethodData into the AllPaymentMethodData form of a "BANK" method. displayName is the
 * value that links the two steps, since it comes from the EFT key, or from type and number when
 * that key is blank, and it then serves as the account id, customer reference and EFT key.
 */
package app.billing2;

import androidx.activity.KotlinHelpers;
import json.JsonObject;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;
import app.util.StringUtils;
import app.util.Preconditions;

public final class BankPaymentMethod {
    public String accountNumber = "";
    public String accountType = "";
    public String displayName = "";
    public String institutionName = "";
    public String routingNumber = "";

    /** The id the method is offered under: its display name. */
    public String getAccountId() {
        return displayName;
    }

    public static final BankPaymentMethod fromJson(JsonObject json) {
        BankPaymentMethod method = new BankPaymentMethod();
        // Each field is read by key through KotlinHelpers.m with an empty-string default argument.
        method.routingNumber = KotlinHelpers.m(json, "routingNumber", "", "<set-?>");
        method.institutionName = KotlinHelpers.m(json, "institutionName", "", "<set-?>");
        method.accountNumber = KotlinHelpers.m(json, "accountNumber", "", "<set-?>");
        method.accountType = KotlinHelpers.m(json, "accountType", "", "<set-?>");
        // eftKey is kept only as displayName, so when a fallback name is built below, the key
        // itself is not stored anywhere.
        String eftKey = KotlinHelpers.m(json, "eftKey", "", "<set-?>");
        String displayName = eftKey;
        method.displayName = eftKey;

        // Without an EFT key the account type and number are shown instead.
        if (StringUtils.isBlank(displayName) && !Preconditions.areEqual("clientone", "clienttwo")) {
            String type2 = method.accountType;
            String acctNum = method.accountNumber;
            // For accountType "Checking" and accountNumber "1234", the shown name becomes
            // "Checking 1234".
            acctNum = type2 + ' ' + acctNum;
            method.displayName = acctNum;
        }
        return method;
    }

    /**
     * Every identifier slot of the result (customer reference, EFT key and bank account id) takes
     * displayName, so a fallback name such as "Checking 1234" is what they carry when eftKey was
     * blank.
     */
    public final AllPaymentMethodData toPaymentMethodData() {
        AllPaymentMethodData payData = new AllPaymentMethodData();
        payData.setPayyMethod("BANK");
        payData.setCustomerRefNum(this.displayName);
        String acctType = this.accountType;
        // accountType must be non-null here, or toLowerCase throws.
        String lowerType = acctType.toLowerCase();
        if (!Preconditions.areEqual(lowerType, "checking")) {
            Preconditions.areEqual(lowerType, "savings");
        }
        payData.setAchType("0");
        String achTypeDesc = this.accountType;
        String desc = achTypeDesc;
        payData.setAchTypeDesc(desc);
        payData.setBankName(this.institutionName);
        payData.setBankAccount(this.accountNumber);
        payData.setBankRoutingNumber(this.routingNumber);
        payData.setEftKey(this.displayName);
        // Setting the default (UPDATE_DEFAULT_CARD_TAG) names a bank account by its id.
        payData.setBankAccountId(this.displayName);
        return payData;
    }
}
