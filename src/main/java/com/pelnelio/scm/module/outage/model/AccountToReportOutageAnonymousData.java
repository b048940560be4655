/*
 * Holds a two-level list, service accounts each with service addresses, and can travel in a
 * Parcel. hasActiveAddress scans every address of every account for the status ON, ignoring case.
 * writeToParcel flattens the lists into counts followed by the id, name and status strings of each
 * address, and CREATOR's createFromParcel reads them back in the same order, so the two must
 * change together.
 */
package com.pelnelio.scm.module.outage.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The service accounts found for a customer who is not signed in, with their addresses at which
 * an outage can be reported.
 */
public final class AccountToReportOutageAnonymousData implements Parcelable {
    public ArrayList<ServiceAccount> serviceAccounts = new ArrayList<>();

    public static final class ServiceAccount {
        public ArrayList<ServiceAddresses> serviceAddresses = new ArrayList<>();
    }

    /** One service address; status "ON" means the service there is active. */
    public static final class ServiceAddresses {
        /**
         * Each ServiceAddresses owns a fresh Address, so the parcel reader can assign its id and
         * name directly.
         */
        public AccountToReportOutageData.Address address = new AccountToReportOutageData.Address();
        public String status = "";
    }

    public AccountToReportOutageAnonymousData() {
    }

    /** Whether any service account has an address with an active service. */
    public boolean hasActiveAddress() {
        for (ServiceAccount account : serviceAccounts) {
            for (ServiceAddresses serviceAddress : account.serviceAddresses) {
                // Case is ignored, so "on" or "On" count too; the search stops at the first match
                // and gives false when there are no accounts or no addresses.
                if ("ON".equalsIgnoreCase(serviceAddress.status)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        // The value 0 says nothing in this object carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The layout is the account count, then for each account its address count and three
        // strings per address. Two accounts with 1 and 2 addresses give int 2, int 1, three
        // strings, int 2, six strings.
        parcel.writeInt(serviceAccounts.size());
        for (ServiceAccount account : serviceAccounts) {
            parcel.writeInt(account.serviceAddresses.size());
            for (ServiceAddresses serviceAddress : account.serviceAddresses) {
                parcel.writeString(serviceAddress.address.id);
                parcel.writeString(serviceAddress.address.name);
                parcel.writeString(serviceAddress.status);
            }
        }
    }

    public static final Creator<AccountToReportOutageAnonymousData> CREATOR = new Creator<AccountToReportOutageAnonymousData>() {
        @Override
        public AccountToReportOutageAnonymousData createFromParcel(Parcel parcel) {
            AccountToReportOutageAnonymousData data = new AccountToReportOutageAnonymousData();
            // This reads exactly the sequence writeToParcel wrote; reading in another order or
            // skipping a count would shift every later value.
            int accounts = parcel.readInt();
            for (int i = 0; i < accounts; i++) {
                ServiceAccount account = new ServiceAccount();
                int addresses = parcel.readInt();
                for (int j = 0; j < addresses; j++) {
                    ServiceAddresses serviceAddress = new ServiceAddresses();
                    // The strings come back in the order they were written: id, name, status.
                    serviceAddress.address.id = parcel.readString();
                    serviceAddress.address.name = parcel.readString();
                    serviceAddress.status = parcel.readString();
                    account.serviceAddresses.add(serviceAddress);
                }
                data.serviceAccounts.add(account);
            }
            return data;
        }

        @Override
        public AccountToReportOutageAnonymousData[] newArray(int size) {
            return new AccountToReportOutageAnonymousData[size];
        }
    };
}
