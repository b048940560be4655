/*
 * Handles two kinds of click on the billing summary screen, chosen by the click type given at
 * construction. Type 0 packs the current paperless-billing state and the selected linked account
 * into a bundle and opens the billing screen for a result. Any other type fetches account info on
 * a worker thread, encrypts a query built from account number, user id and billing date, and opens
 * the full bill URL with that query attached. Every Throwable, checked ones included, is rethrown
 * unchecked through sneakyThrow.
 */
package app.billing4;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.utils.SecureConstant;
import com.pelnelio.scm.module.billing.view.BillingActivity;
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity;

import app.account.LinkedAccount;
import collections.CollectionUtils;
import app.util.Preconditions;
import io.paperdb.Paper;
import logging.ErrorLogger;
import billing.AccountInfo;
import app.account.UtilityAccount;
import paperless.PaperlessBill;
import account.AccountDetails;
import session.AppSession;
import tasks.CustomerInfoTask;
import utils.AccountManager;
import utils.DateFormatter;
import app.util.SessionManager;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class BillingSummaryClickListener implements View.OnClickListener {
    /**
     * 0 selects the paperless-billing launch; every other value selects the full-bill view.
     */
    public final int clickType;
    public final BillingSummaryActivity activity;

    public BillingSummaryClickListener(BillingSummaryActivity activity, int type) {
        this.clickType = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        try {
            switch (this.clickType) {
                case 0: {
                    BillingSummaryActivity receiver = this.activity;
                    int defaultValue = BillingSummaryActivity.DEFAULT_VALUE;
                    Preconditions.checkNotNullParameter(receiver, "this$0");
                    Bundle bundle = new Bundle();
                    PaperlessBill.Creator creator = PaperlessBill.CREATOR;
                    PaperlessBill bill = receiver.paperlessBill;
                    // Each paperless field falls back to an empty string or false when no
                    // paperless bill has been loaded, so toJson always receives non-null values.
                    String status = StringUtils.orEmpty(bill != null ? bill.status : null);
                    PaperlessBill bill2 = receiver.paperlessBill;
                    boolean enrolled = StringUtils.orFalse(bill2 != null ? Boolean.valueOf(bill2.enrolled) : null);
                    PaperlessBill bill3 = receiver.paperlessBill;
                    bundle.putString("com.pelnelio.scm.DATA", creator.toJson(status, enrolled, false, false,
                            StringUtils.orEmpty(bill3 != null ? bill3.email : null)).toString());
                    // A missing linkedAccounts entry in Paper storage becomes an empty list, so
                    // the loop and the fallback below need no null check.
                    ArrayList linkedAccounts = StringUtils.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
                    // Prefer the default linked account, then fall back to the first one.
                    if (AppSession.selectedAccount == null) {
                        Iterator iterator = linkedAccounts.iterator();
                        Object defaultAccount = null;
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            if (((LinkedAccount) next).isDefault) {
                                defaultAccount = next;
                                break;
                            }
                        }
                        // If no account is flagged default, defaultAccount stays null here and the
                        // first-account fallback below takes over.
                        AppSession.selectedAccount = (LinkedAccount) defaultAccount;
                    }
                    if (AppSession.selectedAccount == null) {
                        AppSession.selectedAccount = (LinkedAccount) CollectionUtils.firstOrNull(linkedAccounts);
                    }
                    // Whatever was chosen has been written back to AppSession, so later screens
                    // see the same account; if it is still null, ACCOUNT_NUMBER is sent as an
                    // empty string.
                    LinkedAccount selected = AppSession.selectedAccount;
                    bundle.putString("ACCOUNT_NUMBER", StringUtils.orEmpty(selected != null ? selected.customerAccountId : null));
                    Intent intent = new Intent(receiver, BillingActivity.class);
                    intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "PAPERLESS_BILLING");
                    intent.putExtras(bundle);
                    // Request code 11232 tags this launch so its result can be told apart when it
                    // comes back to the activity.
                    receiver.startActivityForResult(intent, 11232);
                    break;
                }
                default: {
                    BillingSummaryActivity receiver = this.activity;
                    int defaultValue = BillingSummaryActivity.DEFAULT_VALUE;
                    Preconditions.checkNotNullParameter(receiver, "this$0");
                    CustomerInfoTask task = new CustomerInfoTask(0);
                    // A single-thread executor runs the account-info task; calling shutdown right
                    // after submit does not cancel the task and lets the thread end once it
                    // finishes.
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    Object object;
                    try {
                        // get blocks the click handler until the task finishes; an interrupt or a
                        // task failure is logged and treated as no result, which leaves billUrl
                        // null and the opened URL starting with the text null.
                        object = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                        object = null;
                    } catch (ExecutionException e2) {
                        ErrorLogger.log(e2);
                        object = null;
                    }
                    AccountInfo accountInfo = (AccountInfo) object;
                    String billUrl = accountInfo != null ? accountInfo.getBillUrl() : null;
                    AccountDetails accountDetails = SessionManager.INSTANCE.getAccountDetails();
                    String accountNumber = accountDetails != null ? accountDetails.accountNumber : null;
                    AccountManager.AccountRepository account = AccountManager.Companion;
                    UtilityAccount utilityAccount = account.getUtilityAccount();
                    // A null account number or user id is concatenated as the text null; the
                    // billing date in requestArg is reformatted from the timestamp pattern to
                    // month/day/year before encryption.
                    String query = "AccountNo=" + accountNumber + "&ctype=inline&UserId="
                            + (utilityAccount != null ? utilityAccount.getUserId() : null) + "&BillingDate="
                            + DateFormatter.INSTANCE.convert(receiver.requestArg, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy");
                    String encryptPassword = null;
                    Application application = GlobalAccess.getInstance();
                    if (application != null) {
                        Context context = application.getApplicationContext();
                        if (context != null) {
                            Resources resource = context.getResources();
                            if (resource != null) {
                                // If the application, context or resources are unavailable,
                                // encryptPassword stays null and getBytes below throws a
                                // NullPointerException, which leaves onClick through sneakyThrow.
                                encryptPassword = resource.getString(R.string.encrypt_password);
                            }
                        }
                    }
                    SecureConstant secureConstant = SecureConstant.INSTANCE;
                    // Both the transformation and the key algorithm are read from SecureConstant;
                    // a transformation the provider lacks throws NoSuchAlgorithmException, which
                    // is rethrown unchecked.
                    Cipher cipher = Cipher.getInstance(secureConstant.getTransformation());
                    byte[] keyBytes = new byte[16];
                    byte[] passwordBytes = encryptPassword.getBytes("UTF-8");
                    int size = passwordBytes.length;
                    // The key is the password's UTF-8 bytes cut or padded to 16: a 10-byte
                    // password fills bytes 0 to 9 and leaves 10 to 15 zero, while a 20-byte one
                    // keeps only its first 16 bytes.
                    System.arraycopy(passwordBytes, 0, keyBytes, 0, size <= 16 ? size : 16);
                    // The zero-padded 16-byte key is also used as the IV.
                    cipher.init(1, new SecretKeySpec(keyBytes, secureConstant.getAlgorithm()), new IvParameterSpec(keyBytes));
                    // NO_WRAP keeps the Base64 ciphertext free of line breaks inside the URL;
                    // EncType and EncpdfType follow as fixed values after the encrypted query.
                    account.openUrl(receiver, billUrl + "?EncQuery=" + Base64.encodeToString(cipher.doFinal(query.getBytes("UTF-8")), Base64.NO_WRAP)
                            + "&EncType=A&EncpdfType=1", receiver.getLabel(R.string.ML_BILLING_Lbl_ViewFullBill));
                    break;
                }
            }
        } catch (Throwable throwable) {
            // The throw keyword only satisfies the compiler: sneakyThrow never returns, and it
            // rethrows the original Throwable unchanged rather than wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The cast to the type parameter is unchecked and erased at runtime, so checked exceptions
     * such as those from Cipher or getBytes escape without a throws clause on onClick.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
