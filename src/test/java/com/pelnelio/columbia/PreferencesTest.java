/*
 * Robolectric UI tests that drive the app through the App driver and then check both the screen
 * and the data held by the driver's server. A fresh App is started and signed in before each test
 * and stopped after it, so each test gets its own driver instance. The tests cover the email
 * switch on an alert's detail screen, the quiet-hours screen, and the guest-user list with invite
 * and revoke.
 */
package com.pelnelio.columbia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.pelnelio.columbia.driver.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Notification preferences and guest (shared-access) users. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1000dp")
public class PreferencesTest {
    /**
     * Driver for the app under test, created anew in signIn; its server.store is read to check
     * what each screen saved.
     */
    private App app;

    @Before
    public void signIn() throws Exception {
        app = App.start();
        app.signIn("jdoe", "Sunrise#2026");
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Serializes the store's "guestUsers" entry to a string so the tests can look for an address
     * by substring; if that key were missing, get would return null and toString would throw.
     */
    private String guests() {
        return app.server.store.snapshot().get("guestUsers").toString();
    }

    @Test
    public void alertContactSavedIsReadBack() throws Exception {
        // open navigates by a screen key and returns the driver, so the chained tap lands on the
        // opened list.
        app.open("NOTIFICATION_PREFF").tap("Power Outage Alerts");
        assertTrue(app.waitForScreen("PreferenceDetailFragment"));
        // The switch has to start off, so the tap below turns email alerts on rather than off.
        assertFalse(((CompoundButton) app.find("switchEmailNotification")).isChecked());
        app.tap("switchEmailNotification");
        ((CompoundButton) app.find("cbTnC")).setChecked(true); // the driver's tap on the box's text opens the terms link
        app.tap("btnNext");
        assertTrue(app.waitForText("Preference Update Success"));
        // The saved choice is checked as a raw substring of the stored user's compact JSON: an
        // Email entry must come first in the Power list of alertSubscriptions.
        assertTrue(app.server.store.user("jdoe").toString().contains("\"alertSubscriptions\":{\"Power\":[{\"type\":\"Email\""));
        app.tap("OK");
        assertTrue(app.waitForScreen("NotificationPreferenceFragment"));
        app.tap("Power Outage Alerts");
        // Reopening the same row shows that the screen reads the saved choice back; waitFor is
        // used because the switch may not be set at the moment the screen opens.
        assertTrue(app.waitFor(() -> ((CompoundButton) app.find("switchEmailNotification")).isChecked()));
    }

    /** A failed alert update (the account gone from the server) shows the screen's own message. */
    @Test
    public void failedAlertContactUpdateSaysItWasNotUpdated() throws Exception {
        app.open("NOTIFICATION_PREFF").tap("Power Outage Alerts");
        assertTrue(app.waitForScreen("PreferenceDetailFragment"));
        app.tap("switchEmailNotification");
        ((CompoundButton) app.find("cbTnC")).setChecked(true);
        // Replacing the stored user's accounts with an empty array, after the form is filled and
        // just before Next, makes the server's update fail, as the test's description says.
        app.server.store.user("jdoe").add("accounts", new com.google.gson.JsonArray());
        app.tap("btnNext");
        assertTrue(app.waitForText("Your notification preferences have not been updated. Please try again."));
    }

    @Test
    public void quietHoursAreKept() throws Exception {
        app.open("NOTIFICATION_PREFF").tap("Quiet Hours");
        assertTrue(app.waitForScreen("QuietHoursFragment"));
        // Only the enable switch is touched, so the saved time is the screen's starting value,
        // which the next check expects to include 10:00 PM.
        app.tap("swEnableQuietHour").tap("btnNext");
        assertTrue(app.waitForText("Notif Preference Success"));
        String held = app.server.store.user("jdoe").toString();
        assertTrue(held, held.contains("\"Isquiethour\":true") && held.contains("10:00 PM"));
        // The timezone sent must be the JVM default zone's ID, so this check follows whatever zone
        // the test machine runs in.
        assertTrue(held, held.contains("\"timezone\":\"" + java.util.TimeZone.getDefault().getID() + "\""));
    }

    @Test
    public void invitedGuestIsListedAndRevokedOneGone() throws Exception {
        // The guest list opens with one guest already active in the server's seed data.
        app.open("GUEST_USER");
        assertTrue(app.waitForText("Sam Doe (sam.doe@mail.example) View Only Active"));
        app.type("eltGuestName", "Ann Lee").type("eltGuestEmail", "ann.lee@mail.example").tap("btnInviteGuest");
        assertTrue(app.waitForText("Ann Lee (ann.lee@mail.example) View Only Invited"));
        assertTrue(guests().contains("ann.lee@mail.example"));
        // With two rows listed, this taps the first "Revoke" the driver finds; the checks below
        // show that it removes the active guest and keeps the invited one.
        app.tap("Revoke");
        // Waits until the revoked guest's name leaves the screen before the store is checked.
        assertTrue(app.waitFor(() -> !app.screen().contains("Sam Doe")));
        assertFalse(guests().contains("sam.doe@mail.example"));
        assertTrue(app.screen().contains("Ann Lee"));
    }
}
