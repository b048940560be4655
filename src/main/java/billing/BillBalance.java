package billing;

/** The convenience fee quoted for a payment amount (GET_CONVENIENCE_FEE content). */
public final class BillBalance {
    public int status;
    public String message = "";
    public double convenienceFee;
    /** The balance the payment is made against. */
    public double balance;

    /** Whether the service answered with a status (1: the quote; 401: the gateway token was refused). */
    public boolean isSuccess() {
        return status != 0;
    }

    /** The quote for the review screen (convenienceFee, balance, message), or null when status is not 1. */
    public android.os.Bundle getData() {
        if (status != 1) {
            return null;
        }
        android.os.Bundle data = new android.os.Bundle();
        data.putDouble("convenienceFee", convenienceFee);
        data.putDouble("balance", balance);
        data.putString("message", message);
        return data;
    }

    /** The fee for processing the payment: the convenience fee. */
    public double getProcessingFee() {
        return convenienceFee;
    }
}
