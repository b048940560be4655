/*
 * Holds one utility account read from the portal's JSON, with getters for the screens and a few
 * setters for values the JSON does not give. fromJson fills the fields from portal keys, falling
 * back to other keys or to fields already read. defaultServiceAddress and selected are set only
 * through their setters. Several getters return the same field under different names.
 */
package app.account;

import json.JsonObject;

/**
 * One of the signed-in user's utility accounts as the portal lists them (GET_ACCOUNT_ADDRESS_TAG),
 * kept in the store by AppSession.saveAccounts and read back by AccountFetcher.
 */
public class UtilityAccount {

    /**
     * Every string field starts as "", so an account built with the no-argument constructor
     * returns "" from each string getter.
     */
    private String userId = "";
    private String accountNumber = "";
    private String utilityAccountNumber = "";
    private String customerNumber = "";
    private String serviceAccountNumber = "";
    private String premiseNumber = "";
    private String premiseId = "";
    private String zipCode = "";
    private String address = "";
    private String serviceAddress = "";
    private String defaultServiceAddress = "";
    private String billingType = "";
    private String displayName = "";
    /**
     * A single flag backs isDefaultAccount, isActive and isDefault, and setDefault changes all
     * three.
     */
    private boolean defaultAccount;
    /**
     * Not read from JSON; it stays false until setSelected is called.
     */
    private boolean selected;
    /** The account status code as the portal sends it (Status). */
    private String status = "";

    public UtilityAccount() {
    }

    /** Reads one entry of the portal's account list (keys as the portal names them). */
    public static UtilityAccount fromJson(JsonObject json) {
        UtilityAccount account = new UtilityAccount();
        // UserID is tried first and UserId only when it is absent. CustomerNo and CustomerNumber
        // work the same way below.
        account.userId = json.optString("UserID", json.optString("UserId", ""));
        account.accountNumber = json.optString("AccountNumber", "");
        account.utilityAccountNumber = json.optString("UtilityAccountNumber", "");
        account.customerNumber = json.optString("CustomerNo", json.optString("CustomerNumber", ""));
        account.serviceAccountNumber = json.optString("ServiceAccountNumber", "");
        account.premiseNumber = json.optString("PremiseNumber", "");
        // This relies on premiseNumber being read on the line above. For example
        // {"PremiseNumber":"P7"} with no PremiseId gives premiseId "P7".
        account.premiseId = json.optString("PremiseId", account.premiseNumber);
        account.zipCode = json.optString("ZipCode", "");
        account.address = json.optString("Address", "");
        // The fallback is the Address already read, so an entry with only Address fills both
        // fields.
        account.serviceAddress = json.optString("ServiceAddress", account.address);
        account.billingType = json.optString("BillingType", "");
        // An entry without DisplayName shows its account number.
        account.displayName = json.optString("DisplayName", account.accountNumber);
        account.defaultAccount = json.optBoolean("IsDefaultAccount", false);
        account.status = json.optString("Status", "");
        return account;
    }

    public String getUserId() {
        return userId;
    }

    public String userId() {
        return userId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String accountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getUtilityAccountNumber() {
        return utilityAccountNumber;
    }

    public String utilityAccountNumber() {
        return utilityAccountNumber;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public String getCustomerNo() {
        return customerNumber;
    }

    public String getServiceAccountNumber() {
        return serviceAccountNumber;
    }

    public String getPremiseNumber() {
        return premiseNumber;
    }

    public String getPremiseId() {
        return premiseId;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getAddress() {
        return address;
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public String getDefaultServiceAddress() {
        return defaultServiceAddress;
    }

    public void setDefaultServiceAddress(String defaultServiceAddress) {
        this.defaultServiceAddress = defaultServiceAddress;
    }

    public String getBillingType() {
        return billingType;
    }

    public boolean isDefaultAccount() {
        return defaultAccount;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The user's default (active) account among their accounts. */
    public boolean isActive() {
        return defaultAccount;
    }

    public boolean isDefault() {
        return defaultAccount;
    }

    public void setDefault(boolean isDefault) {
        this.defaultAccount = isDefault;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getStatus() {
        return status;
    }
}
