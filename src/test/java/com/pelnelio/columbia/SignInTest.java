/*
 * Runs the launcher chain by hand. It starts a ReplacementServer, points the app at it through the
 * scm.baseUrl property, builds the launcher activity, then builds the activity that one starts,
 * which is the login screen. Tests fill login fields directly, click views found by resource name
 * or visible text, and use StartUpTest's waitFor and settle to run the main looper while the
 * server answers. openDashboard repeats the same hand-off from login to the activity it starts.
 * Robolectric queues started intents without launching them, so each next activity is read from a
 * shadow and built explicitly.
 */
package com.pelnelio.columbia;

import static com.pelnelio.columbia.StartUpTest.findText;
import static com.pelnelio.columbia.StartUpTest.settle;
import static com.pelnelio.columbia.StartUpTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;

import stubserver.ReplacementServer;

/**
 * Sign-in from the login screen the start-up chain opens, against the replacement server's users; the
 * dashboard shell, sign-out, the session timeout and the language sheet.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1000dp")
public class SignInTest {
    private ReplacementServer server;
    /**
     * Kept next to login so the language test can read the activity through the controller after
     * labels reload.
     */
    private org.robolectric.android.controller.ActivityController<? extends Activity> loginController;
    private Activity login;

    @Before
    public void openLogin() throws Exception {
        // Port 0 is passed, and baseUrl reports the address the started server actually has.
        server = new ReplacementServer(0, Paths.get("stubs/server/data.json")).start();
        // Set before the launcher is built, so the app's requests go to this server.
        System.setProperty("scm.baseUrl", server.baseUrl());
        Context context = ApplicationProvider.getApplicationContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher intent's component names the splash class. setup() takes the activity
        // through create, start and resume.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        // getNextStartedActivity removes the intent from the queue, unlike
        // peekNextStartedActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        loginController = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        login = loginController.get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void signIn(String username, String password) throws Exception {
        // The named view may wrap its input, so field() takes the first EditText inside it.
        field("eltUsername").setText(username);
        field("eltPassword").setText(password);
        login.findViewById(id("btnLogin")).performClick();
    }

    private EditText field(String name) {
        // Gives null when the named view holds no EditText.
        return firstEditText(login.findViewById(id(name)));
    }

    /**
     * Searches depth first in child order and returns the first EditText found.
     */
    private static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private int id(String name) {
        // getIdentifier returns 0 for an unknown name, so a misspelled name leads to views that
        // are not found.
        return login.getResources().getIdentifier(name, "id", login.getPackageName());
    }

    /** Signs the held user in and opens the dashboard the login starts. */
    private androidx.fragment.app.FragmentActivity openDashboard() throws Exception {
        signIn("jdoe", "Sunrise#2026");
        // The failure message carries the full request log, to show how far sign-in got.
        assertTrue("dashboard never opened: " + server.requests(), waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals("com.pelnelio.scm.module.dashboard.view.DashboardActivity", next.getComponent().getClassName());
        return (androidx.fragment.app.FragmentActivity) Robolectric
                .buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    private static void tap(View root, String text) {
        View v = findText(root, text);
        assertTrue("no " + text, v != null);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    private static String startedActivity() {
        Intent next = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        // Reads the application-wide queue and removes the intent it returns. It gives null when
        // nothing was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void heldUserSignsInToTheDashboard() throws Exception {
        androidx.fragment.app.FragmentActivity dashboard = openDashboard();
        String log = String.join("\n", server.requests());
        // Sign-in must have called login, the linked-account summary and the user's accounts.
        assertTrue(log, log.contains("/cisapi/api/v1/login") && log.contains("linkedaccountsummary") && log.contains("GetUserAccounts"));
        // HOME shows the starred account's snapshot that the server holds (amount due $148.75)
        assertTrue("no snapshot: " + server.requests(), waitFor(() -> findText(dashboard.getWindow().getDecorView(), "$148.75") != null));
        // The snapshot must come from the summary of account 110000000001.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("GetAccountSummary?CustomerAccountId=110000000001")));
    }

    @Test
    public void dashboardTabsOpenTheirScreens() throws Exception {
        androidx.fragment.app.FragmentActivity dashboard = openDashboard();
        assertTrue(waitFor(() -> dashboard.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getClass().getSimpleName().equals("DashboardFragment"))));
        String[][] tabs = {{"Billing", "BillingFragment"}, {"Usage", "UsageFragment"}, {"Services", "ServiceRequestFragment"}, {"Menu", "MenuFragment"}};
        for (String[] tab : tabs) {
            View v = findText(dashboard.getWindow().getDecorView(), tab[0]);
            while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
            // The tab label is the failure message, naming which tab did not open its fragment.
            assertTrue(tab[0], waitFor(() -> dashboard.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f.getClass().getSimpleName().equals(tab[1]))));
        }
    }

    @Test
    public void backOnTheMenuTabReturnsToHome() throws Exception {
        androidx.fragment.app.FragmentActivity dashboard = openDashboard();
        // settle lets Home's requests finish before Menu is tapped.
        settle();
        tap(dashboard.getWindow().getDecorView(), "Menu");
        assertTrue(waitFor(() -> dashboard.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getClass().getSimpleName().equals("MenuFragment"))));
        dashboard.onBackPressed();
        assertTrue(waitFor(() -> dashboard.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getClass().getSimpleName().equals("DashboardFragment"))));
    }

    @Test
    public void signOutFromTheMenuReturnsToLogin() throws Exception {
        androidx.fragment.app.FragmentActivity dashboard = openDashboard();
        settle();
        tap(dashboard.getWindow().getDecorView(), "Menu");
        assertTrue("menu rows", waitFor(() -> findText(dashboard.getWindow().getDecorView(), "Sign Out") != null));
        // Drains any intent already queued, so the read after Sign Out sees only what Sign Out
        // started.
        startedActivity();
        // The search starts from the root of the view holding the label, which need not be the
        // dashboard's decor view.
        tap(findText(dashboard.getWindow().getDecorView(), "Sign Out").getRootView(), "Sign Out");
        settle();
        assertEquals("com.pelnelio.scm.module.login.view.LoginActivity", startedActivity());
        assertTrue(dashboard.isFinishing());
        // Signing out must also clear the logged-in flag of the session.
        assertTrue(!app.util.SessionManager.INSTANCE.isLoggedIn());
    }

    @Test
    public void tenIdleMinutesTimeTheSessionOut() throws Exception {
        openDashboard();
        settle();
        // After 9 idle minutes no dialog may show. Two more minutes (11 in all) pass the
        // ten-minute limit, and the dialog must be showing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(9));
        assertTrue("timed out early", ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2));
        Dialog timeout = ShadowDialog.getLatestDialog();
        assertTrue("no timeout dialog", timeout != null && timeout.isShowing());
        // Clears older intents before the dialog's button is pressed.
        startedActivity();
        ((android.app.AlertDialog) timeout).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("com.pelnelio.scm.module.login.view.LoginActivity", startedActivity());
    }

    @Test
    public void languageSheetShowsTheLabelsOfTheChosenLanguage() throws Exception {
        tap(login.getWindow().getDecorView(), "English");
        settle();
        // The language sheet is taken as the latest dialog, so it must be the last one shown.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(sheet, "Français");
        tap(sheet, "Done");
        // The French legal label must appear on the activity the controller holds.
        assertTrue("labels not reloaded", waitFor(() -> findText(loginController.get().getWindow().getDecorView(), "Mentions légales") != null));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageThenTheRightOneOpensHome() throws Exception {
        signIn("jdoe", "wrong");
        String expected = "The username or password you entered is incorrect.";
        // The refusal may appear in a dialog or inline on the login screen; either one passes.
        assertTrue("no error shown", waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return (d != null && d.isShowing() && findText(d.getWindow().getDecorView(), expected) != null)
                    || findText(login.getWindow().getDecorView(), expected) != null;
        }));
        // No activity may start after a refused sign-in.
        assertEquals(null, shadowOf(login).peekNextStartedActivity());
        // a refused sign-in is no lapsed session: OK, then the right password opens Home with no alert
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        openDashboard();
        settle();
        assertTrue("alert on Home", ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyFieldsSendNothing() throws Exception {
        // Counts earlier requests, so only those sent after this point are checked for /login.
        int before = server.requests().size();
        signIn("", "");
        settle();
        assertTrue(server.requests().stream().skip(before).noneMatch(r -> r.contains("/login")));
        assertEquals(null, shadowOf(login).peekNextStartedActivity());
    }
}
