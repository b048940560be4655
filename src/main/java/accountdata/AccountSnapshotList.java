package accountdata;

import java.util.ArrayList;

import account.AccountSnapshot;

/**
 * The service accounts of the signed-in customer, one snapshot each.
 */
public final class AccountSnapshotList {
    public ArrayList<AccountSnapshot> accounts = new ArrayList<>();
}
