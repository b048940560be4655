package billing;

import account.Balance;

/**
 * The saved account information (CustomerInfoTask reads it from the store): the account, the web
 * URLs the portal supplies (GET_ALL_URL_TAG), the support phone number and the time zone.
 */
public final class AccountInfo {
    public String accountNumber;
    public String customerNumber;
    public String ldc;
    public String premiseId;
    public String[] premiseIds;
    public Balance balance;
    public String url;
    public String billUrl;
    public String helpUrl;
    /** The terms and conditions page (e.g. of Text to Pay). */
    public String termsUrl;
    public String phoneNumber;
    public String timeZone;
    public String timeOffset;

    public AccountInfo() {
        String str = "";
        this.accountNumber = str;
        this.customerNumber = str;
        this.ldc = str;
        this.premiseId = str;
        // A zero-length array lets callers read premiseIds.length without a null check.
        this.premiseIds = new String[0];
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    /** The paperless-billing page. */
    public String getUrl() {
        return url;
    }

    /** The bill page, opened with an EncQuery of the bill to show. */
    public String getBillUrl() {
        return billUrl;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** The time-zone offset in minutes sent with GET_MAINTENANCE_TAG, or null when unknown. */
    public String getTimeZone() {
        return timeZone;
    }

    public String getTimeOffset() {
        return timeOffset;
    }
}
