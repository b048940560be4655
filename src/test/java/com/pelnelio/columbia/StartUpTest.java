/*
 * Boots the app from its launcher intent under Robolectric and checks what the splash screen
 * requests and where it goes next. Each test runs either against a ReplacementServer or against an
 * address where no server is started. After building the splash activity, a test polls with
 * waitFor, which runs the main looper between short sleeps so replies arriving on other threads
 * get delivered. The static waitFor, settle and findText helpers are shared with SignInTest.
 */
package com.pelnelio.columbia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ReplacementServer;

/** The app's start: the launcher intent, the splash chain against the replacement server, Login. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    /**
     * Stays null in a test that never starts a server, which is why stopServer checks it.
     */
    private ReplacementServer server;

    /**
     * When withServer is false, the app is pointed at an address with no replacement server, so
     * its requests fail.
     */
    private Activity launch(boolean withServer) throws Exception {
        if (withServer) {
            server = new ReplacementServer(0, Paths.get("stubs/server/data.json")).start();
            System.setProperty("scm.baseUrl", server.baseUrl());
        } else {
            System.setProperty("scm.baseUrl", "http://127.0.0.1:9");
        }
        Context context = ApplicationProvider.getApplicationContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity", launch);
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** Runs the main looper until the condition holds (at most about ten seconds). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds of 25 ms sleep give about ten seconds. The condition is checked after each
        // idle, and the method returns true as soon as it holds.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(25);
        }
        return false;
    }

    /** Runs the main looper for a second, letting requests in flight finish. */
    public static void settle() throws InterruptedException {
        // Always runs the full 40 rounds of 25 ms, about a second, with no condition to stop
        // early.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void launcherShowsSplashThenChainOpensLogin() throws Exception {
        Activity splash = launch(true);
        assertEquals("SplashActivity", splash.getClass().getSimpleName());
        TextView version = splash.findViewById(splash.getResources().getIdentifier("tvSplashVersion", "id", splash.getPackageName()));
        assertTrue(String.valueOf(version.getText()).startsWith("Version"));

        // peek leaves the intent queued for the next line.
        assertTrue("Login never opened", waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        Intent next = shadowOf(splash).peekNextStartedActivity();
        assertEquals("com.pelnelio.scm.module.login.view.LoginActivity", next == null ? "" : next.getComponent().getClassName());
        List<String> requests = server.requests();
        // The steps must appear in this order, though other requests may come between them.
        String[] chain = {"GetServiceErrorMessage", "GetAllUrlInfo", "GetMaintenanceStatus", "GetOutageDetail", "GetSetValidationMob", "LoadApplicationLabels"};
        int at = -1;
        for (String step : chain) {
            int found = -1;
            // The search for each step starts after the previous match. For example, a match at
            // index 3 makes the next search begin at 4.
            for (int i = at + 1; i < requests.size(); i++) if (requests.get(i).contains(step)) { found = i; break; }
            // found is -1 when the step is missing, and -1 is never greater than at, so a missing
            // step fails.
            assertTrue(step + " not requested in order: " + requests, found > at);
            at = found;
        }
    }

    @Test
    public void hideShowConflictShowsBannersFirst() throws Exception {
        server = new ReplacementServer(0, Paths.get("stubs/server/data.json"));
        // The status is set before start, so the very first hideShow answer is 409.
        server.store.config().getAsJsonObject("hideShow").addProperty("status", 409);
        server.start();
        System.setProperty("scm.baseUrl", server.baseUrl());
        Context context = ApplicationProvider.getApplicationContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        String log = String.join("\n", server.requests());
        // The banners request must come after the outage detail in the log.
        assertTrue(log, log.indexOf("GetBannerMessages") > log.indexOf("GetOutageDetail"));
    }

    @Test
    public void noServerShowsRetryAndRetryResends() throws Exception {
        Activity splash = launch(false);
        assertTrue("no Retry shown", waitFor(() -> findText(splash.getWindow().getDecorView(), "Retry") != null));
        server = new ReplacementServer(0, Paths.get("stubs/server/data.json")).start();
        // The property is updated before Retry is clicked, so the resent chain reaches the new
        // server.
        System.setProperty("scm.baseUrl", server.baseUrl());
        findText(splash.getWindow().getDecorView(), "Retry").performClick();
        assertTrue(waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("GetServiceErrorMessage"))));
    }

    @Test
    public void serverErrorShowsItsMessageAndStops() throws Exception {
        server = new ReplacementServer(0, Paths.get("stubs/server/data.json"));
        // Set before start, so the URL-info step of the chain gets a 500.
        server.failPath("/UserLogin/GetAllUrlInfo", 500);
        server.start();
        System.setProperty("scm.baseUrl", server.baseUrl());
        Context context = ApplicationProvider.getApplicationContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        String expected = "The service is currently unavailable.";
        assertTrue("no error shown", waitFor(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && findText(d.getWindow().getDecorView(), expected) != null;
        }));
        // The chain stops on the error: the splash started no activity.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
    }

    public static TextView findText(android.view.View v, String text) {
        // Matches the whole trimmed text, ignoring case, and returns the first match found depth
        // first.
        if (v instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) v).getText()).trim())) return (TextView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
