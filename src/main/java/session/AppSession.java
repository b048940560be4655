package session;


import app.account.LinkedAccount;
import app.account.UtilityAccount;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.paperdb.Paper;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;

/**
 * What the app keeps for the session: the linked account the screens work on and the user's
 * utility account, plus the small shared helpers (lazy holders, date text, comparisons) the
 * screens use. The utility-account list itself is kept in the store under {@link #ACCOUNTS_KEY}.
 */
public final class AppSession {

    /** Store key of the user's utility accounts (see AccountFetcher). */
    public static final String ACCOUNTS_KEY = "utilityAccounts";

    /** The linked account the screens work on. */
    public static LinkedAccount selectedAccount;

    /** The user's utility account the screens work on. */
    public static UtilityAccount utilityAccount;

    private AppSession() {
    }

    /** Forgets the session's accounts (sign-out). */
    public static void clear() {
        selectedAccount = null;
        utilityAccount = null;
    }

    // ---- the stored utility accounts

    public static void saveAccounts(List<UtilityAccount> accounts) {
        Paper.book().write(ACCOUNTS_KEY, new ArrayList<>(accounts));
    }

    public static void clearAccounts() {
        Paper.book().delete(ACCOUNTS_KEY);
    }

    public static void saveServiceAddresses(List<UtilityAccount> accounts) {
        saveAccounts(accounts);
    }

    public static void clearServiceAddresses() {
        clearAccounts();
    }

    // ---- lazy holders

    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    public static <T> Lazy<T> createLazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    public static <T> Lazy<T> lazyOf(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    // ---- comparisons (nulls first)

    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }

    public static int compare(String a, String b) {
        return ComparisonsKt.compareValues(a, b);
    }

    /** Compares names ignoring case, e.g. "apple" before "Banana". */
    public static int compareNames(String a, String b) {
        if (a == null || b == null) {
            return ComparisonsKt.compareValues(a, b);
        }
        return a.compareToIgnoreCase(b);
    }

    // ---- dates

    /** Today in the given pattern, e.g. "06-30-2024" for "MM-dd-yyyy". */
    public static String currentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    public static String getCurrentDate(String pattern) {
        return currentDate(pattern);
    }

    public static String getDateFormat(String pattern) {
        return currentDate(pattern);
    }

    /** Whole days from {@code from} to {@code to}, both in {@code pattern}; 0 when either is unreadable. */
    public static long daysBetween(String from, String to, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        try {
            Date start = format.parse(from);
            Date end = format.parse(to);
            if (start == null || end == null) {
                return 0;
            }
            return TimeUnit.MILLISECONDS.toDays(end.getTime() - start.getTime());
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    // ---- maps

    public static BitmapDescriptor getMarkerIcon(int drawableRes) {
        return BitmapDescriptorFactory.fromResource(drawableRes);
    }

    public static CameraUpdate zoomTo(LatLng latLng, float zoom) {
        return CameraUpdateFactory.newLatLngZoom(latLng, zoom);
    }
}
