/*
 * Account-selection callback that turns the chosen linked account's JSON into a string and stores
 * it under linkedAccountData. It hands that bundle to the host's bundle callback as
 * SERVICE_ACCOUNT_DETAIL; when the host has no callback, the selection is dropped.
 */
package app.account.ui;

import android.os.Bundle;

import app.callbacks.BundleCallback;

import accounts.ServiceAccountCallback;

import app.account.LinkedAccount;

public final class ServiceAccountListener implements ServiceAccountCallback {
    public final PaperlessStatusFragment host;

    public ServiceAccountListener(final PaperlessStatusFragment host) {
        this.host = host;
    }

    @Override
    public void onSelected(final LinkedAccount accountItem) {
        final Bundle data = new Bundle();
        String jsonStr = String.valueOf(accountItem.json);
        data.putString("linkedAccountData", jsonStr);

        final BundleCallback callback = this.host.getBundleCallback();
        if (callback != null) {
            callback.onResult("SERVICE_ACCOUNT_DETAIL", data);
        }
    }
}
