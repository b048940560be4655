package billing;

public final class AccountInfo {
    public String accountNumber;
    public String customerNumber;
    public String ldc;
    public String premiseId;
    public String[] premiseIds;

    public AccountInfo() {
        String str = "";
        this.accountNumber = str;
        this.customerNumber = str;
        this.ldc = str;
        this.premiseId = str;
        // A zero-length array lets callers read premiseIds.length without a null check.
        this.premiseIds = new String[0];
    }
}
