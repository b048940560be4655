/*
 * Handles taps on the help list. Id 5 opens the account's help URL in the in-app browser, id 6
 * opens the dialer with the account's phone number, and any other id does nothing. Both paths load
 * account info with CustomerInfoTask on a single-thread executor. They then queue a second task on
 * the same executor that waits for the load, and that task posts the UI step to the main thread
 * through a Handler. The tapping thread returns without waiting for the load.
 */
package app.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import logging.ErrorLogger;
import app.model.SimpleListItem;
import billing.AccountInfo;
import app.review.SimpleListAdapter;
import tasks.CustomerInfoTask;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class HelpItemClickHandler implements SimpleListAdapter.ItemClickListener {
    public final HelpSupportFragment fragment;

    public HelpItemClickHandler(HelpSupportFragment helpSupportFragment) {
        this.fragment = helpSupportFragment;
    }

    @Override
    public void onItemClick(SimpleListItem simpleListItem) {
        int id = simpleListItem.id;
        String phoneNumber = null;
        Object result = null;
        // Id 5 goes to the else branch below; only 6 is handled here, so any other id falls
        // through with no action.
        if (id != 5) {
            if (id == 6) {
                Fragment helpFragment = this.fragment;
                int index = HelpSupportFragment.DEFAULT_INDEX;
                // requireNonNull throws NullPointerException when the handler holds no fragment.
                Objects.requireNonNull(helpFragment);
                // Loads the account info on a worker thread and dials on the main thread once it
                // has loaded.
                CustomerInfoTask task = new CustomerInfoTask(0);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                // The single worker runs this after the load, so get() does not block the caller.
                service.execute(() -> {
                    Object info;
                    try {
                        info = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                        Thread.currentThread().interrupt();
                        info = null;
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                        info = null;
                    }
                    // A failed load leaves info null, which gives a null number.
                    AccountInfo accountInfo = (AccountInfo) info;
                    String number = accountInfo != null ? accountInfo.getPhoneNumber() : null;
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // The post can run after the user has left the screen; a fragment that is
                        // no longer added is skipped, so startActivity is not called on it.
                        if (!helpFragment.isAdded()) {
                            return;
                        }
                        // Builds "tel:" followed by the number, e.g. "tel:5551234". A null number
                        // gives just "tel:", so the dialer opens with no number.
                        String uri = androidx.activity.KotlinHelpers.p("tel:", number != null ? number : "");
                        Intent intent = new Intent("android.intent.action.DIAL");
                        intent.setData(Uri.parse(uri));
                        helpFragment.startActivity(intent);
                    });
                });
                // shutdown only refuses new tasks; the queued work still runs.
                service.shutdown();
            }
        } else {
            // Same load as above. A failed load or a missing help URL gives an empty URL,
            // which is still opened with the row's text as the title.
            CustomerInfoTask task = new CustomerInfoTask(0);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            SCMBrowserActivity.Companion companion = SCMBrowserActivity.Companion;
            // The activity is captured now, on the tapping thread, and requireNonNull throws if
            // the fragment is detached at tap time. The posted launch later uses this captured
            // activity.
            FragmentActivity activity = this.fragment.getActivity();
            Objects.requireNonNull(activity);
            service.execute(() -> {
                Object info = null;
                try {
                    info = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                    Thread.currentThread().interrupt();
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                AccountInfo accountInfo = (AccountInfo) info;
                String url;
                if (accountInfo == null || (url = accountInfo.getHelpUrl()) == null) {
                    url = "";
                }
                String launchUrl = url;
                // The row's own text is passed as the browser title.
                new Handler(Looper.getMainLooper()).post(
                        () -> companion.launchWithUrl(activity, launchUrl, simpleListItem.text, true));
            });
            // The load and the launch task are already queued, so both still run after this call.
            service.shutdown();
        }
    }
}
