package app.paybill;

import java.util.ArrayList;
import java.util.Date;

import account.AccountSnapshot;
import app.account.Premise;
import billing.BillBalance;

/** One account's part of a payment, as the pay-bill review shows it. */
public class PayBillData {
    public String accountNumber = "";
    public String displayName = "";
    public Double amount;
    /** Whether the amount chosen is the account's full scheduled amount. */
    public Boolean isSelected;
    public Date paymentDate = new Date();
    /** 1 today, 2 the due date, 3 a chosen date. */
    public int paymentDateType;
    public ArrayList<Premise> premises = new ArrayList<>();
    public BillBalance billBalance;
    public AccountSnapshot accountSnapshot;
}
