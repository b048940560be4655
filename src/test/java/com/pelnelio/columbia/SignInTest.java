package com.pelnelio.columbia;

import static com.pelnelio.columbia.StartUpTest.findText;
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

/** Sign-in from the login screen the start-up chain opens, against the replacement server's users. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private ReplacementServer server;
    private Activity login;

    @Before
    public void openLogin() throws Exception {
        server = new ReplacementServer(0, Paths.get("stubs/server/data.json")).start();
        System.setProperty("scm.baseUrl", server.baseUrl());
        Context context = ApplicationProvider.getApplicationContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        Intent next = shadowOf(splash).getNextStartedActivity();
        login = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void signIn(String username, String password) throws Exception {
        field("eltUsername").setText(username);
        field("eltPassword").setText(password);
        login.findViewById(id("btnLogin")).performClick();
    }

    private EditText field(String name) {
        return firstEditText(login.findViewById(id(name)));
    }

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
        return login.getResources().getIdentifier(name, "id", login.getPackageName());
    }

    @Test
    public void heldUserSignsInToTheDashboard() throws Exception {
        signIn("jdoe", "Sunrise#2026");
        assertTrue("dashboard never opened: " + server.requests(), waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        assertEquals("com.pelnelio.scm.module.dashboard.view.DashboardActivity", shadowOf(login).peekNextStartedActivity().getComponent().getClassName());
        String log = String.join("\n", server.requests());
        assertTrue(log, log.contains("/cisapi/api/v1/login") && log.contains("linkedaccountsummary") && log.contains("GetUserAccounts"));
    }

    @Test
    public void dashboardTabsOpenTheirScreens() throws Exception {
        signIn("jdoe", "Sunrise#2026");
        assertTrue(waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        Intent next = shadowOf(login).getNextStartedActivity();
        androidx.fragment.app.FragmentActivity dashboard = (androidx.fragment.app.FragmentActivity) Robolectric
                .buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        assertTrue(waitFor(() -> dashboard.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getClass().getSimpleName().equals("DashboardFragment"))));
        String[][] tabs = {{"Billing", "BillingFragment"}, {"Usage", "UsageFragment"}, {"Services", "ServiceRequestFragment"}, {"Menu", "MenuFragment"}};
        for (String[] tab : tabs) {
            View v = findText(dashboard.getWindow().getDecorView(), tab[0]);
            while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
            assertTrue(tab[0], waitFor(() -> dashboard.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f.getClass().getSimpleName().equals(tab[1]))));
        }
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        signIn("jdoe", "wrong");
        String expected = "The username or password you entered is incorrect.";
        assertTrue("no error shown", waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return (d != null && d.isShowing() && findText(d.getWindow().getDecorView(), expected) != null)
                    || findText(login.getWindow().getDecorView(), expected) != null;
        }));
        assertEquals(null, shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void emptyFieldsSendNothing() throws Exception {
        int before = server.requests().size();
        signIn("", "");
        waitFor(() -> false);
        assertTrue(server.requests().stream().skip(before).noneMatch(r -> r.contains("/login")));
        assertEquals(null, shadowOf(login).peekNextStartedActivity());
    }
}
