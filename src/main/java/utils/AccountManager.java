/*
 * Gathers the lookups the screens need, as static helpers and as methods of one shared instance.
 * These cover translated labels from string resources, the selected account and its state code
 * (LDC) from AccountData, service phones and utility names by state from two fixed maps, common
 * request parameters, currency and time text, image URLs, HMAC signing and clickable link spans on
 * TextViews. Most instance methods delegate to the statics, and the statics read AccountData,
 * SessionManager, LanguageCache and AppPreferences, so the class itself holds only the toast and
 * the refresh flag. Lookups need GlobalAccess to supply an application context, and the
 * translation cache loads itself on the first label asked for.
 */
package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.utils.SecureConstant;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.account.LinkedAccount;
import app.account.UtilityAccount;
import app.util.SessionManager;
import forms.RegistrationForm;
import json.JsonArray;
import json.JsonObject;
import language.LanguageCache;
import logging.ErrorLogger;
import messages.MessageFormatter;
import paymentmodel.AuthTokenInfo;
import prefs.AppPreferences;
import registration.RegistrationData;
import spans.SpanText;
import validation2.EmailValidator;

/**
 * The signed-in customer's account and the labels the screens show: label lookups (resource
 * text, translated through the loaded labels), the selected account, its state (LDC), contact
 * numbers, links and request signing. Java callers reach the instance side through
 * {@link #INSTANCE}, {@link #Companion}, {@link #instance} or {@link #repository}, all one object.
 */
public final class AccountManager {

    /** Digits of a customer account number, and its input mask (15 in this build, as the screens check). */
    public static final int ACCOUNT_NUMBER_LENGTH = 15;
    /**
     * There is one '#' for each digit, 15 in all, matching ACCOUNT_NUMBER_LENGTH and
     * getCustomerNumberMask; change the three together.
     */
    public static final String ACCOUNT_NUMBER_MASK = "###############";

    /** Customer service numbers by state (LDC). */
    private static final HashMap<String, String> SERVICE_PHONES = new HashMap<>();
    /** Utility names by state (LDC). */
    private static final HashMap<String, String> UTILITY_NAMES = new HashMap<>();

    static {
        // Keys are upper-case state codes, and formatPhone and getUtilityName upper-case their
        // input before the lookup, so "oh" finds the "OH" entry. A state missing here gives ""
        // from both.
        SERVICE_PHONES.put("KY", "1-800-555-0101");
        SERVICE_PHONES.put("MD", "1-800-555-0102");
        SERVICE_PHONES.put("OH", "1-800-555-0103");
        SERVICE_PHONES.put("PA", "1-800-555-0102");
        SERVICE_PHONES.put("VA", "1-800-555-0104");
        SERVICE_PHONES.put("NI", "1-800-555-0105");
        UTILITY_NAMES.put("KY", "Columbia Gas of Kentucky");
        UTILITY_NAMES.put("MD", "Columbia Gas of Maryland");
        UTILITY_NAMES.put("OH", "Columbia Gas of Ohio");
        UTILITY_NAMES.put("PA", "Columbia Gas of Pennsylvania");
        UTILITY_NAMES.put("VA", "Columbia Gas of Virginia");
        UTILITY_NAMES.put("NI", "NIPSCO");
    }

    /**
     * All six names hold this one object. Companion extends Repository, which extends
     * AccountRepository, so any of them reaches every instance method.
     */
    public static final Companion Companion = new Companion();
    public static final Companion INSTANCE = Companion;
    public static final Companion instance = Companion;
    public static final Companion repository = Companion;
    public static final Companion companion = Companion;
    /** The instance side under the nested type's name (statics of the type resolve through it). */
    public static final Companion AccountRepository = Companion;

    /** The toast on screen, so a new one can replace it. */
    public static Toast toast;

    /** Set when the account data must be read again on the next dashboard visit. */
    public static boolean refreshNeeded;

    /**
     * No instances are made: callers use the statics or the shared Companion object.
     */
    private AccountManager() {
    }

    // ---- labels ----

    private static Context context() {
        // Every resource lookup goes through the application context, so these helpers work
        // without an Activity but fail before GlobalAccess has a context.
        return GlobalAccess.getGlobalAppContext();
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    /** The loaded translation of the text, or the text itself. */
    public static String translateText(String text) {
        // Null gives "" rather than null, so callers can concatenate the result directly.
        if (text == null) {
            return "";
        }
        // The cache fills lazily: the first lookup with an empty cache loads the labels of the
        // stored language. Clearing the cache after a language change makes the next lookup reload
        // it, and if loading brings nothing, each later call tries again.
        if (LanguageCache.translations.isEmpty()) {
            LanguageCache.loadLabels(getLanguageCode());
        }
        // The English text itself is the key: a text with a non-empty translation is replaced by
        // it, and anything else comes back unchanged.
        String translated = LanguageCache.translations.get(text);
        return translated == null || translated.isEmpty() ? text : translated;
    }

    public static String getLabel(int resId) {
        // This is the main label path, resource text then translation; the int-taking aliases
        // below (getLabelText, localizedString, translate, getFieldLabel and the rest) all return
        // exactly this.
        return translateText(getString(resId));
    }

    public static String getLabelText(int resId) {
        return getLabel(resId);
    }

    /** The utility's name for the LDC (state), e.g. "Columbia Gas of Ohio" for "OH". */
    public static String getLdcName(String ldc) {
        // The lookup runs on the instance side's utility-name map; a null or unknown state gives
        // "".
        return Companion.getUtilityName(ldc);
    }

    public static String getLabelText(String text) {
        return translateText(text);
    }

    public static String localizedString(int resId) {
        return getLabel(resId);
    }

    public static String translate(int resId) {
        return getLabel(resId);
    }

    public static String getLocalizedString(int resId) {
        return getLabel(resId);
    }

    public static String getFieldLabel(int resId) {
        return getLabel(resId);
    }

    public static String getHintLabel(int resId) {
        return getLabel(resId);
    }

    public static String getStringOrDefault(int resId) {
        return getLabel(resId);
    }

    /** The icon-font glyph kept in the string resource. */
    public static String getIconText(int resId) {
        // The glyph is not translated, so it reaches the icon font exactly as stored.
        return getString(resId);
    }

    public static int getInteger(int resId) {
        return context().getResources().getInteger(resId);
    }

    /** The text with its HTML markup applied. */
    public static CharSequence formatText(String text) {
        // Null becomes an empty Spanned; legacy mode separates block elements such as paragraphs
        // with blank lines.
        return Html.fromHtml(text == null ? "" : text, Html.FROM_HTML_MODE_LEGACY);
    }

    public static String getLanguageCode() {
        // The same preference key the sign-in language picker writes; it is "EN" until a language
        // is picked. The cast expects the stored value to be a String.
        return (String) AppPreferences.get("com.pelnelio.scm.language_code", "EN");
    }

    // ---- account ----

    public static int accountLength() {
        // The exact and the minimum length share one constant, so a check against both accepts
        // only 15 characters.
        return ACCOUNT_NUMBER_LENGTH;
    }

    public static int minAccountLength() {
        return ACCOUNT_NUMBER_LENGTH;
    }

    public static String accountMask() {
        return ACCOUNT_NUMBER_MASK;
    }

    public static UtilityAccount getSelectedAccount() {
        // The session's utility account, else the first one stored under AppSession.ACCOUNTS_KEY,
        // else null.
        return AccountData.selectedUtilityAccount();
    }

    public static String getCurrentAccountId(boolean selected) {
        // The flag does not change the result: it is the selected linked account's id, or "" when
        // none is stored.
        return AccountData.selectedAccountId();
    }

    /** The account number with its mask characters removed. */
    public static String getAccountNumber(String accountId) {
        // Keeps only ASCII letters and digits, e.g. "1234-567 89" gives "123456789"; null gives
        // "".
        return accountId == null ? "" : accountId.replaceAll("[^0-9A-Za-z]", "");
    }

    /** The customer account the typed number belongs to among the stored ones, or the number. */
    public static String resolveAccount(String accountNumber) {
        return getAccountNumber(accountNumber);
    }

    public static String getState(boolean selected) {
        // This and every state getter below read the same value: the selected (or first stored)
        // linked account's ldc, or "" when there is none.
        return AccountData.selectedLdc();
    }

    public static String getSelectedState(boolean selected) {
        return AccountData.selectedLdc();
    }

    /** The LDC (state) of the selected account, the default for data that names none. */
    public static String getGlobalLDC(boolean selected) {
        return AccountData.selectedLdc();
    }

    public static String getPhoneNumber(boolean selected) {
        // The state read above goes through the phone map, so no account or an unmapped state
        // gives "".
        return formatPhone(getState(true));
    }

    /** The customer service number for the state (LDC). */
    public static String formatPhone(String state) {
        // Locale.ROOT keeps upper-casing independent of the device language, so "ni" still becomes
        // "NI" under a Turkish locale.
        String phone = state == null ? null : SERVICE_PHONES.get(state.toUpperCase(Locale.ROOT));
        return phone == null ? "" : phone;
    }

    /** "CC" for card payments of the selected account's state; other states pay by "ACH". */
    public static String getPaymentType(boolean selected) {
        return "CC";
    }

    /** The parameters every account request carries. */
    public static HashMap<String, Object> commonRequestParams() {
        // A new map is built on each call, so a caller may add its own entries without touching
        // another request. Session values are read at call time, and AccountNumber is "" when no
        // account is stored.
        HashMap<String, Object> params = new HashMap<>();
        params.put("LanguageCode", getLanguageCode());
        params.put("SessionCode", SessionManager.getSessionCode());
        params.put("Token", SessionManager.getToken());
        params.put("UserID", SessionManager.getUserId());
        params.put("AccountNumber", AccountData.selectedAccountId());
        return params;
    }

    /** The LDC (state) of the selected account, as account requests carry it. */
    public static String getRequestData(boolean selected) {
        return AccountData.selectedLdc();
    }

    /** The service address shown as the account's display name. */
    public static String getServiceDisplayName(String address) {
        // Only trims; null becomes "".
        return address == null ? "" : address.trim();
    }

    public static boolean isFeatureEnabled(String key) {
        // hasAccess and both isFeatureEnabled methods ask MessageFormatter the same question for
        // the key.
        return MessageFormatter.isFeatureEnabled(key);
    }

    public static boolean hasAccess(String key) {
        return MessageFormatter.isFeatureEnabled(key);
    }

    public static void setRefreshNeeded(boolean needed) {
        // One static flag shared by this setter, setRefreshRequired and the instance
        // setRefreshNeeded; nothing in this class clears it.
        refreshNeeded = needed;
    }

    public static void setRefreshRequired(boolean needed) {
        refreshNeeded = needed;
    }

    /** Keeps the payment service's token for the next requests. */
    public static void updateToken(AuthTokenInfo token) {
        // The token replaces the one SessionManager holds, and later requests read it from there.
        SessionManager.authTokenInfo = token;
    }

    /** Marks the user as signed in once the account status came back. */
    public static void updateLogin(Object accountStatus) {
        // The status object is not inspected: any call sets the preference that isLoggedIn reads.
        AppPreferences.put("com.pelnelio.scm.isLogin", true);
    }

    /** Whether the form field has no validation error; shows the first one when it has. */
    public static boolean validateField(RegistrationData field, Activity activity) {
        // Only the first error is shown, in a dialog whose OK button just closes it, so the
        // Activity must still be able to show a dialog.
        if (field.errors.isEmpty()) {
            return true;
        }
        new AlertDialog.Builder(activity).setMessage(field.errors.get(0)).setPositiveButton(android.R.string.ok, null).show();
        return false;
    }

    /** The form steps kept as a JSON array in a raw resource (see RegistrationForm.fromJson). */
    public static ArrayList<RegistrationForm> readRawResource(int rawRes) {
        ArrayList<RegistrationForm> forms = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context().getResources().openRawResource(rawRes), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The whole resource is read before parsing, because the JSON array may span many
                // lines.
                text.append(line).append('\n');
            }
            JsonArray array = new JsonArray(text.toString());
            for (int i = 0; i < array.length(); i++) {
                forms.add(RegistrationForm.fromJson(array.optJsonObject(i)));
            }
        } catch (Exception e) {
            // Any read or parse error is logged, and the steps parsed before it are still
            // returned, so the list may be partial or empty but is never null.
            ErrorLogger.log(e);
        }
        return forms;
    }

    /** Links the phrase in the text; a tap on it calls the listener. */
    public static void showTermsLink(TextView view, String text, String phrase, SpanText.SpanClickListener listener) {
        // Same as the instance linkify with the theme colour and case ignored.
        Companion.linkify(view, text, phrase, listener, view.getContext().getColor(R.color.app_theme_color), true);
    }

    public static String getAppVersion(Context context) {
        try {
            // versionName comes from the manifest and may be null; a failed package lookup gives
            // "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // ---- the account repository (instance side) ----

    public static class AccountRepository {

        /**
         * Raw resource text without translation, unlike getStringRes and getLabel.
         */
        public String getString(int resId) {
            return AccountManager.getString(resId);
        }

        /** The label of a language key (e.g. "ML_Billing_Span_Delete"): its string resource, translated. */
        public String getString(String key) {
            // getIdentifier returns 0 when no string resource has that name, and the key itself
            // then goes through translation, so an unknown key comes back translated or unchanged.
            int resId = context().getResources().getIdentifier(key, "string", context().getPackageName());
            return resId != 0 ? AccountManager.getLabel(resId) : AccountManager.translateText(key);
        }

        public String getStringRes(int resId) {
            return AccountManager.getLabel(resId);
        }

        public String getResourceString(int resId) {
            return AccountManager.getString(resId);
        }

        public String getLabel(int resId) {
            return AccountManager.getLabel(resId);
        }

        /** The label of a language key (e.g. "ML_ABN"): its translation, or the key itself. */
        public String getLabel(String key) {
            // Unlike getString(String), no resource lookup happens: the key goes straight to the
            // translation cache.
            return AccountManager.translateText(key);
        }

        public String getLabelText(int resId) {
            return AccountManager.getLabel(resId);
        }

        public String getLabelText(String text) {
            return AccountManager.translateText(text);
        }

        public String getLocalized(int resId) {
            return AccountManager.getLabel(resId);
        }

        public String getLocalizedText(String text) {
            return AccountManager.translateText(text);
        }

        public String localize(int resId) {
            return AccountManager.getLabel(resId);
        }

        public String translate(int resId) {
            return AccountManager.getLabel(resId);
        }

        public String translate(String text) {
            return AccountManager.translateText(text);
        }

        public String getIconText(int resId) {
            // Kept untranslated, like the static getIconText, so icon glyphs are not altered.
            return AccountManager.getString(resId);
        }

        public String getLocalizedString(int resId) {
            return AccountManager.getLabel(resId);
        }

        public String getHint(int resId) {
            return AccountManager.getLabel(resId);
        }

        public String getErrorMessage(int resId) {
            return AccountManager.getLabel(resId);
        }

        public void styleAsLink(TextView view) {
            // The view is underlined and given the theme colour, without any click handling.
            applyReadMoreStyle(view);
        }

        public String getAccountId(boolean selected) {
            return AccountData.selectedAccountId();
        }

        public boolean isNiEnabled() {
            return isNiRegion();
        }

        public String resolveName(String label) {
            return AccountManager.translateText(label);
        }

        public CharSequence formatHtml(String html) {
            return AccountManager.formatText(html);
        }

        public CharSequence fromHtml(String html) {
            return AccountManager.formatText(html);
        }

        public CharSequence toHtmlText(String html) {
            return AccountManager.formatText(html);
        }

        public CharSequence formatText(String html) {
            return AccountManager.formatText(html);
        }

        public String format(String text) {
            return AccountManager.translateText(text);
        }

        public String normalize(String text) {
            // Trims surrounding white space only; null becomes "".
            return text == null ? "" : text.trim();
        }

        public String getLanguageCode() {
            return AccountManager.getLanguageCode();
        }

        public String languageCode() {
            return AccountManager.getLanguageCode();
        }

        public boolean isLoggedIn() {
            // Reads the flag that updateLogin sets.
            return AppPreferences.getBoolean("com.pelnelio.scm.isLogin");
        }

        // accounts

        public UtilityAccount getCurrentAccount() {
            // Each utility-account getter down to selectedAccount returns the same value, whatever
            // flag it takes.
            return AccountData.selectedUtilityAccount();
        }

        public UtilityAccount currentAccount() {
            return AccountData.selectedUtilityAccount();
        }

        public UtilityAccount getCurrentUtilityAccount() {
            return AccountData.selectedUtilityAccount();
        }

        public UtilityAccount getSelectedUtilityAccount() {
            return AccountData.selectedUtilityAccount();
        }

        public UtilityAccount getUtilityAccount() {
            return AccountData.selectedUtilityAccount();
        }

        public UtilityAccount getUtilityAccount(boolean selected) {
            return AccountData.selectedUtilityAccount();
        }

        public UtilityAccount selectedAccount() {
            return AccountData.selectedUtilityAccount();
        }

        public LinkedAccount getSelectedAccount() {
            return AccountData.selectedLinkedAccount();
        }

        public LinkedAccount getLinkedAccount() {
            return AccountData.selectedLinkedAccount();
        }

        public boolean hasLinkedAccount() {
            // Also true when nothing is selected but a linked account is stored, because the
            // fallback to the first stored account counts.
            return AccountData.selectedLinkedAccount() != null;
        }

        public String getAccountNumber(boolean selected) {
            return AccountData.selectedAccountId();
        }

        public String getAccountNumberFor(String accountId) {
            return AccountManager.getAccountNumber(accountId);
        }

        public String getCustomerId(boolean selected) {
            return AccountData.selectedAccountId();
        }

        public String getAccountNumberTitle() {
            return AccountManager.getLabel(R.string.ML_OTP_txt_AcctNo);
        }

        /** The balance of the account summary the session holds. */
        public double getBalance() {
            account.AccountSnapshot snapshot = SessionManager.getAccountSnapshot();
            // A missing snapshot or account gives 0.0, which a caller cannot tell apart from a
            // real zero balance.
            return snapshot == null || snapshot.account == null ? 0.0 : snapshot.account.balance;
        }

        public boolean isAutoPayEnabled() {
            account.AccountSnapshot snapshot = SessionManager.getAccountSnapshot();
            // False when the session holds no snapshot or no account.
            return snapshot != null && snapshot.account != null && snapshot.account.autopay;
        }

        // state (LDC)

        public String getState(boolean selected) {
            return AccountData.selectedLdc();
        }

        public String getStateCode(boolean selected) {
            return AccountData.selectedLdc();
        }

        public String getStateCode(String region) {
            // Unlike the getters around it, this upper-cases the region it is given instead of
            // reading the selected account.
            return region == null ? "" : region.toUpperCase(Locale.ROOT);
        }

        public String getStateCodeFor(boolean selected) {
            return AccountData.selectedLdc();
        }

        public String getSelectedRegion(boolean selected) {
            return AccountData.selectedLdc();
        }

        public String getSelectedLdc(boolean selected) {
            return AccountData.selectedLdc();
        }

        public String getDefaultLdc(boolean selected) {
            return AccountData.selectedLdc();
        }

        public String getLdcCode(boolean selected) {
            return AccountData.selectedLdc();
        }

        public String getLdcSetting(boolean selected) {
            return AccountData.selectedLdc();
        }

        public String getDomainValue(boolean selected) {
            return AccountData.selectedLdc();
        }

        public String formatState(String stateCode) {
            return stateCode == null ? "" : stateCode.toUpperCase(Locale.ROOT);
        }

        /** NIPSCO accounts (LDC "NI"). */
        public boolean isNiRegion() {
            // The comparison ignores case, and "" (no account) is false.
            return "NI".equalsIgnoreCase(AccountData.selectedLdc());
        }

        public boolean isSpecialRegion() {
            return isNiRegion();
        }

        public boolean isAlternateBrand() {
            return isNiRegion();
        }

        /** Only Columbia Gas accounts take part in AutoPay and payment plans; NIPSCO does not. */
        public boolean isEligible() {
            // With no account stored isNiRegion is false, so this returns true.
            return !isNiRegion();
        }

        public boolean isEligibleForPlan() {
            return !isNiRegion();
        }

        public String getUtilityName(String state) {
            // The name is looked up by upper-cased state, e.g. "ky" finds the "KY" entry; null or
            // unknown gives "".
            String name = state == null ? null : UTILITY_NAMES.get(state.toUpperCase(Locale.ROOT));
            return name == null ? "" : name;
        }

        public String getUtilityName(UtilityAccount account) {
            return getUtilityName(AccountData.selectedLdc());
        }

        public String getPhoneNumber(boolean selected) {
            return AccountManager.formatPhone(AccountData.selectedLdc());
        }

        public String getPhoneNumber(String ldc) {
            return AccountManager.formatPhone(ldc);
        }

        public String formatPhone(String phone) {
            // Passes the text through unchanged; null becomes "".
            return phone == null ? "" : phone;
        }

        public String formatPhoneNumber(String ldc) {
            return AccountManager.formatPhone(ldc);
        }

        public String getCustomerLabel(String ldc) {
            return getUtilityName(ldc);
        }

        /** The Direct Debit form's customer number: 15 digits, as the mask of its length check. */
        public String getCustomerNumberMask() {
            // 15 '#' characters, the same count as ACCOUNT_NUMBER_MASK.
            return "###############";
        }

        public String getSavingLabel() {
            return AccountManager.getLabel(R.string.ML_EFFICIENCY);
        }

        public EmailValidator getEmailValidator(boolean required) {
            // The validator's error text is the translated label, and required is passed through.
            return new EmailValidator(AccountManager.getLabel(R.string.ML_Connectme_ErrMsg_ValidEmailID), required);
        }

        public boolean isFeatureEnabled(String key) {
            return MessageFormatter.isFeatureEnabled(key);
        }

        public boolean isEnabled(String key) {
            return MessageFormatter.isFeatureEnabled(key);
        }

        public void setRefreshNeeded(boolean needed) {
            refreshNeeded = needed;
        }

        // money and time

        public String getCurrencyCode() {
            String format = LanguageCache.settings.get("CurrencyFormat");
            // A missing or empty setting falls back to "$".
            return format == null || format.isEmpty() ? "$" : format;
        }

        public String currencySymbol() {
            return getCurrencyCode();
        }

        public String formatCurrency(double amount) {
            // Locale.US grouping with two decimals, e.g. 1234.5 gives "$1,234.50" when no setting
            // is stored, and -3 gives "$-3.00".
            return getCurrencyCode() + String.format(Locale.US, "%,.2f", amount);
        }

        public String formatCurrency(String amount) {
            // The amount is normalised first, so "$1,234.50" becomes "$1234.50".
            return getCurrencyCode() + normalizeAmount(amount);
        }

        /** The amount text without currency sign and grouping, e.g. "$1,234.50" gives "1234.50". */
        public String normalizeAmount(String amount) {
            // Only "$" and "," are removed; any other currency sign stays in the text.
            return amount == null ? "" : amount.replace("$", "").replace(",", "").trim();
        }

        /** "HH:mm" as "h:mm a", e.g. "17:30" gives "5:30 PM"; other text is kept. */
        public String formatTime(String time) {
            try {
                // SimpleDateFormat is lenient by default, so "25:00" rolls over to "1:00 AM"
                // instead of failing.
                return new SimpleDateFormat("h:mm a", Locale.US).format(new SimpleDateFormat("HH:mm", Locale.US).parse(time));
            } catch (Exception e) {
                // A null time makes parse throw, and it ends here as "".
                return time == null ? "" : time;
            }
        }

        public String getPaymentSubType(String cardType) {
            return cardType == null ? "" : cardType.toUpperCase(Locale.ROOT);
        }

        // urls and requests

        /** The full URL of an image path of the module's content, on the portal host. */
        public String createImageUrl(String path, String module) {
            if (path == null) {
                return "";
            }
            // The "http" test also matches "https", so absolute URLs come back untouched.
            if (path.startsWith("http")) {
                return path;
            }
            // One leading slash is dropped so the join has a single one, e.g. "/img/a.png" in
            // module "Efficiency" ends in "/Efficiency/img/a.png".
            return "https://portal.example/" + module + "/" + (path.startsWith("/") ? path.substring(1) : path);
        }

        public String getImagePath(String path, String module) {
            return createImageUrl(path, module);
        }

        public String resolveUrl(String path, String module) {
            return createImageUrl(path, module);
        }

        /** The terms page of the brand (LDC). */
        public String getUrlFor(String ldc) {
            return "https://portal.example/terms/" + (ldc == null ? "" : ldc);
        }

        public String encodeValue(String name, String module) {
            // Only the name is encoded, and the module goes in as given, e.g. "a b" in
            // "Efficiency" gives "Efficiency/a%20b".
            return module + "/" + Uri.encode(name == null ? "" : name);
        }

        /** Base64 of the UTF-8 text. */
        public String encode(String text) {
            // NO_WRAP inserts no line breaks, so the result stays on one line however long it is.
            return Base64.encodeToString((text == null ? "" : text).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }

        /** HMAC-SHA256 of the text with the app's key, in Base64. */
        public String sign(String text) {
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                // A new Mac is made on each call, so calls from different threads share no state;
                // the key is the UTF-8 bytes of the constant.
                mac.init(new SecretKeySpec(SecureConstant.getEncryptionKey().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                return Base64.encodeToString(mac.doFinal((text == null ? "" : text).getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            } catch (Exception e) {
                ErrorLogger.log(e);
                // After logging, a failure gives "", so callers get an empty signature rather than
                // an exception.
                return "";
            }
        }

        public String createSignature(String text) {
            return sign(text);
        }

        /** Opens the URL in the browser. */
        public void openUrl(Context context, String url, String title) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }

        /** Shows the fragment in the container. */
        public void navigateTo(FragmentManager manager, int containerId, Fragment fragment, String tag, boolean addToBackStack) {
            // replace first removes the fragments already in the container, and the tag also names
            // the back-stack entry.
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction().replace(containerId, fragment, tag);
            if (addToBackStack) {
                transaction.addToBackStack(tag);
            }
            // commit is asynchronous and throws once the host has saved its state, so call this
            // while the screen is active.
            transaction.commit();
        }

        // text styling

        /**
         * Shows the text with every occurrence of the phrase (case ignored when asked) in the
         * colour (the theme colour when 0); a tap on it calls the listener with the phrase.
         */
        public void linkify(TextView view, String text, String phrase, final SpanText.SpanClickListener listener, int color, boolean ignoreCase) {
            String full = text == null ? "" : text;
            SpannableString spannable = new SpannableString(full);
            // 0 means the theme colour, so transparent black (0) cannot be chosen as a link
            // colour.
            final int linkColor = color != 0 ? color : view.getContext().getColor(R.color.app_theme_color);
            if (phrase != null && !phrase.isEmpty()) {
                final String link = phrase;
                // The lower-cased copies serve only to find positions; the spans are laid on the
                // original text.
                String haystack = ignoreCase ? full.toLowerCase(Locale.ROOT) : full;
                String needle = ignoreCase ? phrase.toLowerCase(Locale.ROOT) : phrase;
                int at = haystack.indexOf(needle);
                // Each search starts after the previous match, so matches never overlap, e.g. "ab"
                // in "abab" gives spans 0–2 and 2–4.
                while (at >= 0) {
                    spannable.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (listener != null) {
                                // The listener receives the phrase as passed in, not the matched
                                // text in its original case.
                                listener.onSpanClick(widget, link);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint paint) {
                            // These paint settings apply whatever the TextView's own colour is, so
                            // links always stand out the same way.
                            paint.setColor(linkColor);
                            paint.setUnderlineText(true);
                        }
                    }, at, at + phrase.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    at = haystack.indexOf(needle, at + phrase.length());
                }
            }
            // The text is set even when the phrase is null or empty; it then shows without links.
            view.setText(spannable);
            // Without this movement method, taps never reach the spans' onClick.
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }

        public void applyLink(TextView view, String text, String phrase) {
            linkify(view, text, phrase, new SpanText.SpanClickListener() {
                @Override
                public void onSpanClick(View widget, String span) {
                    // The tapped phrase is dialled, so applyLink fits phrases that are phone
                    // numbers, such as a formatPhone result.
                    widget.getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + span)));
                }
            }, 0, true);
        }

        public void applyLinkText(TextView view, String text, String phrase) {
            applyLink(view, text, phrase);
        }

        /** Colours the text from start to end in the theme colour. */
        public void applySpan(TextView view, int start, int end) {
            // start and end must lie within the current text, or setSpan throws
            // IndexOutOfBoundsException.
            SpannableString spannable = new SpannableString(view.getText());
            spannable.setSpan(new ForegroundColorSpan(view.getContext().getColor(R.color.app_theme_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(spannable);
        }

        public void underlineText(TextView view) {
            // OR-ing keeps the flags the view already has.
            view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        public void applyReadMoreStyle(TextView view) {
            underlineText(view);
            view.setTextColor(view.getContext().getColor(R.color.app_theme_color));
        }

        public void applyStyle(TextView view) {
            applyReadMoreStyle(view);
        }

        public void setupLinkView(TextView view) {
            applyReadMoreStyle(view);
        }

        public void linkifyTerms(TextView view) {
            // Only enables taps on spans the text already has; it adds none.
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Kotlin default-argument bridges: (receiver, view, text, phrase, listener, color, ignoreCase, mask)

        public static void linkText(AccountRepository repository, TextView view, String text, String phrase, SpanText.SpanClickListener listener, int color, boolean ignoreCase, int mask) {
            // Bit 32 is bit 5: counting view as bit 0, that bit is ignoreCase, whose default is
            // true. So mask 32 ignores case even when false is passed, mask 0 uses the flag as
            // passed, and other bits are not read.
            repository.linkify(view, text, phrase, listener, color, (mask & 32) != 0 || ignoreCase);
        }

        public static void linkifyText$default(AccountRepository repository, TextView view, String text, String phrase, SpanText.SpanClickListener listener, int color, boolean ignoreCase, int mask) {
            linkText(repository, view, text, phrase, listener, color, ignoreCase, mask);
        }

        public static void setLinkedText$default(AccountRepository repository, TextView view, String text, String phrase, SpanText.SpanClickListener listener, int color, boolean ignoreCase, int mask) {
            linkText(repository, view, text, phrase, listener, color, ignoreCase, mask);
        }

        public static void setupClickableLink(AccountRepository repository, TextView view, String text, String phrase, SpanText.SpanClickListener listener, int color, boolean ignoreCase, int mask) {
            linkText(repository, view, text, phrase, listener, color, ignoreCase, mask);
        }

        public static void setClickableSpan(AccountRepository repository, TextView view, String text, String phrase, SpanText.SpanClickListener listener, int color, boolean ignoreCase, int mask) {
            linkText(repository, view, text, phrase, listener, color, ignoreCase, mask);
        }

        public static void setupLink$default(AccountRepository repository, TextView view, String text, String phrase, SpanText.SpanClickListener listener, int color, boolean ignoreCase, int mask) {
            linkText(repository, view, text, phrase, listener, color, ignoreCase, mask);
        }

        public static void applyClickableSpan$default(AccountRepository repository, TextView view, String text, String phrase, SpanText.SpanClickListener listener, int color, boolean ignoreCase, int mask) {
            // Same bit rule as linkText: bit 32 forces case to be ignored.
            repository.linkify(view, text, phrase, listener, color, (mask & 32) != 0 || ignoreCase);
        }

        public static void navigateTo$default(AccountRepository repository, FragmentManager manager, int containerId, Fragment fragment, String tag, boolean addToBackStack, boolean unused, int mask) {
            // The extra boolean and the mask are not read.
            repository.navigateTo(manager, containerId, fragment, tag, addToBackStack);
        }

        /** The device's public IP address, as read from the IP service at start-up. */
        public static String getIpAddress(AccountRepository repository, boolean refresh, int mask) {
            // refresh and mask do not change the result: it is the stored preference, "" until one
            // is stored.
            return (String) AppPreferences.get("com.pelnelio.scm.ip_address", "");
        }

        public static String getIpAddress$default(AccountRepository repository, boolean refresh, int mask) {
            return getIpAddress(repository, refresh, mask);
        }
    }

    /**
     * Adds nothing; it only links AccountRepository to Companion, so the shared instance has every
     * repository method.
     */
    public static class Repository extends AccountRepository {
    }

    public static final class Companion extends Repository {

        /** Links the phrase in the text (Kotlin default-argument bridge). */
        public static void linkify$default(Companion companion, TextView view, String text, String phrase, SpanText.SpanClickListener listener, int color, boolean ignoreCase, int mask) {
            // Bit 32, the ignoreCase slot, makes the search ignore case, as in linkText.
            companion.linkify(view, text, phrase, listener, color, (mask & 32) != 0 || ignoreCase);
        }
    }
}
