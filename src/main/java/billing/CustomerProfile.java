/*
 * Builds a customer profile from a JSON object: first the personal fields, then one AccountInfo
 * per entry of the accounts array, each with its premiseIds. After the accounts are built, the
 * profile's customerNumber is copied into each of them. The has* methods answer simple questions
 * on the filled object, such as whether any account carries premise ids.
 */
package billing;

import json.JsonArray;
import json.JsonObject;
import app.util.StringUtils;

public final class CustomerProfile {
    /**
     * Never null after the constructor or fromJson, where it starts as an empty array; setAccounts
     * can replace it with any array.
     */
    public AccountInfo[] accounts;
    public String businessName;
    public String customerNumber;
    public String dateOfBirth;
    public String emailAddress;
    public String firstName;
    public String lastName;
    public String phoneNumber;

    public CustomerProfile() {
        String str = "";
        this.businessName = str;
        this.customerNumber = str;
        this.dateOfBirth = str;
        this.emailAddress = str;
        this.firstName = str;
        this.lastName = str;
        this.phoneNumber = str;
        this.accounts = new AccountInfo[0];
    }

    public static final CustomerProfile fromJson(JsonObject jsonobject) {
        CustomerProfile customerprofile = new CustomerProfile();
        String value = StringUtils.orEmpty(jsonobject.optString("businessName", ""));
        customerprofile.setBusinessName(value);
        // customerNumber has to be read before the accounts loop further down, which copies it
        // into every account.
        customerprofile.customerNumber = StringUtils.orEmpty(jsonobject.optString("customerNumber", ""));
        customerprofile.dateOfBirth = androidx.activity.KotlinHelpers.m(jsonobject, "dateOfBirth", "", "<set-?>");
        value = StringUtils.orEmpty(jsonobject.optString("emailAddress", ""));
        customerprofile.setEmailAddress(value);
        value = StringUtils.orEmpty(jsonobject.optString("firstName", ""));
        customerprofile.setFirstName(value);
        value = StringUtils.orEmpty(jsonobject.optString("lastName", ""));
        customerprofile.setLastName(value);
        customerprofile.phoneNumber = androidx.activity.KotlinHelpers.m(jsonobject, "phoneNumber", "", "<set-?>");
        // A missing accounts array gives an empty accounts array, not null.
        JsonArray jsonarray = jsonobject.optJsonArray("accounts");
        if (jsonarray == null) {
            jsonarray = new JsonArray();
        }
        int accountTotal = jsonarray.length();
        AccountInfo[] accountinfoArr = new AccountInfo[accountTotal];
        for (int index = 0; index < accountTotal; index++) {
            JsonObject jsonobject2 = jsonarray.optJsonObject(index);
            AccountInfo accountinfo = new AccountInfo();
            accountinfo.accountNumber = androidx.activity.KotlinHelpers.m(jsonobject2, "accountNumber", "", "<set-?>");
            accountinfo.ldc = androidx.activity.KotlinHelpers.m(jsonobject2, "ldc", "", "<set-?>");
            accountinfo.premiseId = androidx.activity.KotlinHelpers.m(jsonobject2, "premiseId", "", "<set-?>");
            // A missing premiseIds array leaves the account with an empty array, which
            // hasPremiseIds counts as 0.
            JsonArray jsonarray2 = jsonobject2.optJsonArray("premiseIds");
            if (jsonarray2 == null) {
                jsonarray2 = new JsonArray();
            }
            int premiseTotal = jsonarray2.length();
            String[] strArr = new String[premiseTotal];
            for (int premiseIndex = 0; premiseIndex < premiseTotal; premiseIndex++) {
                strArr[premiseIndex] = StringUtils.orEmpty(jsonarray2.optString(premiseIndex));
            }
            accountinfo.premiseIds = strArr;
            accountinfoArr[index] = accountinfo;
        }
        customerprofile.accounts = accountinfoArr;
        // Overwrites each account's customerNumber with the profile's, replacing the empty default
        // from AccountInfo's constructor, so all accounts share one value.
        for (AccountInfo accountinfo2 : accountinfoArr) {
            String s = customerprofile.customerNumber;
            accountinfo2.customerNumber = s;
        }
        return customerprofile;
    }

    public final boolean hasCustomerAccount() {
        // True when customerNumber has a value and accounts is non-empty; the XOR with 1 flips the
        // empty test. Example: a number and 2 accounts give true, while a number and 0 accounts
        // give false.
        return StringUtils.hasValue(this.customerNumber) && ((this.accounts.length == 0 ? 1 : 0) ^ 1) != 0;
    }

    public final boolean hasFirstName() {
        return StringUtils.hasValue(this.firstName);
    }

    /**
     * Sums the premiseIds lengths over all accounts and tests the sum against 0. Example: accounts
     * with 0 and 2 ids give 2, so true; no accounts give false.
     */
    public final boolean hasPremiseIds() {
        AccountInfo[] accountinfoArr = this.accounts;
        int total = 0;
        for (AccountInfo accountinfo : accountinfoArr) {
            total += accountinfo.premiseIds.length;
        }
        return total > 0;
    }

    public final void setAccounts(AccountInfo[] accountinfoArr) {
        this.accounts = accountinfoArr;
    }

    public final void setBusinessName(String s) {
        this.businessName = s;
    }

    public final void setEmailAddress(String s) {
        this.emailAddress = s;
    }

    public final void setFirstName(String s) {
        this.firstName = s;
    }

    public final void setLastName(String s) {
        this.lastName = s;
    }
}
