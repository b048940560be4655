/*
 * Handles the click that opens the web payment page for the amount entered on a pay-bill step-one
 * fragment. An amount of zero or less shows the fragment's zero-payment error. An amount above
 * maxAmount shows a dialog with a translated message followed by the limit. Otherwise an account
 * query string is built, encrypted, Base64-encoded and URL-encoded, and an in-app browser activity
 * is started for a result with request code 1999. Every exception, checked or not, leaves onClick
 * through rethrow unchanged.
 */
package app.billing4;

import android.content.Intent;
import android.util.Base64;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.utils.SecureConstant;
import com.pelnelio.scm.module.browser.view.SCMIFrameBrowserActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.util.Preconditions;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.AppPreferences;
import tasks.LanguageLoadTask;
import app.account.UtilityAccount;
import utils.AccountManager;
import app.util.DialogHelper;
import app.util.StringUtils;

public final class ChangeMethodClickListener implements View.OnClickListener {
    public final PayBillStepOneFragment owner;

    /**
     * The mode argument is accepted but not stored, so every instance behaves the same.
     */
    public ChangeMethodClickListener(PayBillStepOneFragment owner, int mode) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        try {
            String str;
            PayBillStepOneFragment payBillStepOneFragment = this.owner;
            int i = PayBillStepOneFragment.DEFAULT_STATE;
            Preconditions.checkNotNullParameter(payBillStepOneFragment, "this$0");
            double d = payBillStepOneFragment.paymentAmount;
            // A NaN amount also fails this test and reaches the zero-payment error below.
            if (d > 0.0 )  {
                // Only a strictly greater amount is rejected: with maxAmount 500.0, an amount of
                // 500.0 continues to the payment page and 500.01 shows the dialog.
                if (d > payBillStepOneFragment.maxAmount)  {
                    DialogHelper.DialogBuilder dialogBuilder = DialogHelper.INSTANCE;
                    String string = GlobalAccess.getGlobalAppContext().getString(R.string.Billing_MaxPayAmount);
                    Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    // Load the translations on first use, then translate the message.
                    String languageCode = (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    // With an empty cache, the click thread blocks on future.get() until a
                    // LanguageLoadTask finishes on a new single-thread executor. Interruption or
                    // task failure is only logged. The lookup below reads
                    // LanguageCache.translations directly, and a missing or empty entry keeps the
                    // resource string.
                    if (LanguageCache.translations.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        Object result = new ArrayList<>(1);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(languageLoadTask);
                        // Calling shutdown right after submit still lets the queued task run, and
                        // the executor's thread ends once that task is done.
                        service.shutdown();
                        try {
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        List list = (List) result;
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String translation = LanguageCache.translations.get(string);
                    if (!StringUtils.isNullOrEmpty(translation)) {
                        Preconditions.checkNotNull(translation);
                        string = translation;
                    }
                    // The limit is appended with Java's default double formatting, so a maxAmount
                    // of 500 shows as 500.0.
                    String str2 = string + " " + payBillStepOneFragment.maxAmount;
                    FragmentActivity activity = payBillStepOneFragment.requireActivity();
                    Preconditions.checkNotNullExpressionValue(activity, "requireActivity()");
                    DialogHelper.DialogBuilder.show(dialogBuilder, str2, activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
                    return;
                }
                AccountManager.AccountRepository accountRepository = AccountManager.INSTANCE;
                UtilityAccount utilityAccount = accountRepository.getUtilityAccount();
                // With no utility account, the click returns without a dialog or navigation.
                if (utilityAccount != null)  {
                    // Values are appended without per-field escaping; escaping happens only later,
                    // on the Base64 ciphertext of the whole string.
                    StringBuilder sb = new StringBuilder();
                    sb.append("AccountNumber=");
                    sb.append(utilityAccount.getAccountNumber());
                    sb.append("&UserID=");
                    sb.append(utilityAccount.getUserId());
                    sb.append("&UtilityAccountNumber=");
                    sb.append(utilityAccount.getUtilityAccountNumber());
                    sb.append("&CustNumber=");
                    sb.append(utilityAccount.getCustomerNumber());
                    sb.append("&LanguageCode=");
                    sb.append(accountRepository.getLanguageCode());
                    sb.append("&ctype=inline");
                    sb.append("&amount=");
                    sb.append(payBillStepOneFragment.paymentAmount);
                    String sb2 = sb.toString();
                    // The query is encrypted with a 16-byte key that also serves as the IV.
                    SecureConstant secureConstant = SecureConstant.INSTANCE;
                    // The transformation and algorithm names come from SecureConstant; this code
                    // needs a transformation that accepts an IvParameterSpec.
                    Cipher instance = Cipher.getInstance(secureConstant.getTransformation());
                    byte[] bytes = "YOUR_16_BYTE_KEY".getBytes("UTF-8");
                    // The key bytes go into a zero-filled 16-byte array: longer input is cut to
                    // its first 16 bytes, and shorter input leaves the remaining bytes zero.
                    byte[] bArr2 = new byte[16];
                    System.arraycopy(bytes, 0, bArr2, 0, bytes.length <= 16 ? bytes.length : 16);
                    SecretKeySpec secretKeySpec = new SecretKeySpec(bArr2, secureConstant.getAlgorithm());
                    IvParameterSpec ivParameterSpec = new IvParameterSpec(bArr2);
                    // Mode 1 is Cipher.ENCRYPT_MODE.
                    instance.init(1, secretKeySpec, ivParameterSpec);
                    // NO_WRAP keeps the Base64 text on one line; URLEncoder then escapes its '+',
                    // '/' and '=' characters so the value survives as a query parameter.
                    str = Base64.encodeToString(instance.doFinal(sb2.getBytes("UTF-8")), Base64.NO_WRAP);
                    String encoded = URLEncoder.encode(str);
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("MobileBillPay.aspx?EncQuery=");
                    sb3.append((Object) encoded);
                    sb3.append("&EncType=A");
                    // The result is a relative page path with the encrypted query, not an absolute
                    // URL.
                    str = sb3.toString();
                    FragmentActivity requireActivity = payBillStepOneFragment.requireActivity();
                    Preconditions.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    String string2 = payBillStepOneFragment.getLocalizedString(R.string.ML_Use_different_card);
                    Preconditions.checkNotNullParameter(str, "webUrl");
                    Intent intent = new Intent(requireActivity, SCMIFrameBrowserActivity.class);
                    intent.putExtra("com.pelnelio.scm.KEY_LAUNCH_URL", str);
                    intent.putExtra("com.pelnelio.scm.KEY_TITLE", string2);
                    // The fragment receives the browser's result tagged with request code 1999.
                    payBillStepOneFragment.startActivityForResult(intent, 1999);
                    return;
                }
                return;
            }
            payBillStepOneFragment.showZeroPaymentError();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception object is thrown; the
        // RuntimeException return type only lets callers write throw rethrow(...), because the
        // method never returns normally.
        throw (T) thrown;
    }
}
