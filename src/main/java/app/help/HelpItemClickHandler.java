package app.help;

import android.content.Intent;
import android.net.Uri;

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

/**
 * Handles the two help rows. Id 5 opens the help URL from the account info, id 6 dials the account
 * phone number, and other ids do nothing.
 */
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
        if (id != 5) {
            if (id == 6) {
                Fragment helpFragment = this.fragment;
                int index = HelpSupportFragment.DEFAULT_INDEX;
                Objects.requireNonNull(helpFragment);
                // Loads the account info on a worker thread and waits for the result.
                CustomerInfoTask task = new CustomerInfoTask(0);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                // shutdown only refuses new tasks. get() still blocks the caller until the account
                // info has loaded.
                service.shutdown();
                Object info;
                try {
                    info = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                    info = null;
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                    info = null;
                }
                AccountInfo accountInfo = (AccountInfo) info;
                if (accountInfo != null) {
                    phoneNumber = accountInfo.getPhoneNumber();
                    result = phoneNumber;
                }
                String uri = androidx.activity.j_2.p("tel:", phoneNumber);
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse(uri));
                helpFragment.startActivity(intent);
            }
        } else {
            // Same blocking load as above. A failed load or a missing help URL gives an empty URL,
            // which is still opened with the row's text as the title.
            CustomerInfoTask task = new CustomerInfoTask(0);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            AccountInfo accountInfo = (AccountInfo) result;
            String url;
            if (accountInfo == null || (url = accountInfo.getHelpUrl()) == null) {
                url = "";
            }
            SCMBrowserActivity.Companion companion = SCMBrowserActivity.Companion;
            FragmentActivity activity = this.fragment.getActivity();
            // Throws if the fragment is detached, rather than passing a null activity to the
            // browser launcher.
            Objects.requireNonNull(activity);
            companion.launchWithUrl(activity, url, simpleListItem.text, true);
        }
    }
}
