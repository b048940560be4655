/*
 * Robolectric tests of the My Profile edits and the linked-account screens, run through the App
 * driver. Before each test a new App signs in and must be showing My Profile, so tests that need
 * another screen call back first. Checks combine what the screen shows, the server's stored user
 * and accounts, and a count of edit-profile requests. That count shows whether a form the phone
 * refused sent anything at all.
 */
package com.pelnelio.columbia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.columbia.driver.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.paperdb.Paper;
import session.AppSession;

/** The profile: name, e-mail and password changes from the menu's My Profile; the linked accounts (switch, bill delivery, Add Account). */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1000dp")
public class ProfileTest {
    private App app;

    @Before
    public void openProfile() throws Exception {
        app = App.start();
        app.signIn("jdoe", "Sunrise#2026").tap("Menu").tap("My Profile");
        assertTrue(app.waitForScreen("MyProfileFragment"));
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Reads one string field of the stored user; a missing key makes get return null and this
     * throw.
     */
    private String held(String key) {
        return app.server.store.user("jdoe").get(key).getAsString();
    }

    /**
     * Counts every recorded request whose text contains "/editprofile" over the whole test, so 0
     * means no form was sent and 1 means exactly one.
     */
    private long editRequests() {
        return app.server.requests().stream().filter(r -> r.contains("/editprofile")).count();
    }

    @Test
    public void changedNameShowsOnHome() throws Exception {
        // Only the first name is typed; the expected full name keeps the last name the stored user
        // already had.
        app.tap("Change Name").type("eltFirstName", "Janet").tap("btnNext");
        assertTrue(app.waitForText("Full Name: Janet Doe"));
        assertEquals("Janet", held("firstName"));
        app.back().tap("Home");
        assertTrue(app.waitFor(() -> app.screen().contains("Janet Doe")));
    }

    @Test
    public void emptiedFirstNameIsRefusedOnTheField() throws Exception {
        app.tap("Change Name").type("eltFirstName", "").tap("btnNext");
        assertTrue(app.waitForText("CONNECTME Empty FName"));
        // Zero edit requests shows the empty name was stopped on the phone, and the next line
        // shows the stored name is unchanged.
        assertEquals(0, editRequests());
        assertEquals("Jane", held("firstName"));
    }

    @Test
    public void emailThatTheFieldRefusesSendsNothing() throws Exception {
        // The address has no @, so the field refuses it and nothing is sent; the form stays open
        // and the next line retypes into the same fields.
        app.tap("Change Email Address").type("eltNewEmail", "jane.mail.example").type("eltConfirmEmail", "jane.mail.example").tap("btnNext");
        assertEquals(0, editRequests());
        app.type("eltNewEmail", "janet@mail.example").type("eltConfirmEmail", "janet@mail.example").tap("btnNext");
        assertTrue(app.waitForText("Email Address: janet@mail.example"));
        assertEquals("janet@mail.example", held("email"));
    }

    /**
     * Fills the current password, then the new one into both the new and confirm fields, and
     * presses Next; it returns the driver for chaining.
     */
    private App changePassword(String current, String next) throws InterruptedException {
        return app.tap("CHANGEPASSWORD Header Change Password").type("eltCurrentPassword", current).type("eltNewPassword", next).type("eltConfirmPassword", next).tap("btnNext");
    }

    @Test
    public void changedPasswordIsTheOnlyOneThatSignsIn() throws Exception {
        changePassword("Sunrise#2026", "Moonrise#2027");
        // The stored password changes only after the request completes, so the test waits on the
        // store instead of on the screen.
        assertTrue(app.waitFor(() -> "Moonrise#2027".equals(held("password"))));
        assertEquals(1, editRequests());
        app.back().tap("Menu").tap("Sign Out");
        app.waitForScreen("LoginActivity");
        // The old password is typed directly rather than through signIn, so the refusal message
        // can be checked on the login screen.
        app.type("eltUsername", "jdoe").type("eltPassword", "Sunrise#2026").tap("btnLogin");
        assertTrue(app.waitForText("The username or password you entered is incorrect."));
        // Goes back from the failed attempt, then signs in with the new password, which must reach
        // the dashboard.
        app.back().signIn("jdoe", "Moonrise#2027");
        assertTrue(app.waitForScreen("DashboardFragment"));
    }

    @Test
    public void wrongCurrentPasswordShowsTheServersMessage() throws Exception {
        changePassword("Sunset#2026", "Moonrise#2027");
        assertTrue(app.waitForText("The current password you entered is incorrect."));
        // The stored password is unchanged, so the server refused the wrong current password.
        assertEquals("Sunrise#2026", held("password"));
    }

    @Test
    public void accountMadeDefaultIsTheOneHomeShowsAtTheNextSignIn() throws Exception {
        // back leaves My Profile, where setup left the app, before the account list is opened by
        // its key.
        app.back().open("ACCOUNT_INFO");
        assertTrue(app.waitForText("8 Shore Road, Sandusky, OH 44870\n110000000002\neBilling"));
        // Index 1 is the second row, the account ending 0002 whose text was waited on above; its
        // child 3 is that row's Switch control.
        ViewGroup lakeCabin = (ViewGroup) ((RecyclerView) app.find("rcvServiceAccountList")).getChildAt(1);
        lakeCabin.getChildAt(3).performClick(); // its "Switch"
        // Switching stars the chosen account in the store and unstars the one that was starred
        // before, so afterwards only one of the two is starred.
        assertTrue(app.waitFor(() -> app.server.store.accountOf(app.server.store.user("jdoe"), "110000000002").get("starred").getAsBoolean()));
        assertFalse(app.server.store.accountOf(app.server.store.user("jdoe"), "110000000001").get("starred").getAsBoolean());
        app.idle(2000); // the list is read again
        app.back().tap("Menu").tap("Sign Out");
        app.signIn("jdoe", "Sunrise#2026");
        // The amount is checked after a fresh sign-in, tying what home shows to the starred flag
        // set above.
        assertTrue(app.waitForText("$61.10"));
    }

    /** Account Info with no account stored on the phone: its progress closes. */
    @Test
    public void accountInfoWithNoStoredAccountHidesItsProgress() throws Exception {
        // Deletes the accounts kept in the Paper book and clears the session's static account, so
        // Account Info opens with no account to show.
        Paper.book().delete(AppSession.ACCOUNTS_KEY);
        AppSession.utilityAccount = null;
        app.back().open("ACCOUNT_INFO");
        assertTrue(app.waitForScreen("ServiceAccountFragment"));
        // Passes only when no dialog is left open, i.e. the progress dialog closes even though
        // there is nothing to load.
        assertTrue(app.waitFor(() -> app.dialogs().isEmpty()));
    }

    @Test
    public void accountAddedByItsNumberIsLinkedAndListed() throws Exception {
        // Registers an account by number; pressing Done on the item-selection screen then links it
        // to the user.
        app.back().open("NI_SOURCE_REGISTRATION").type("eltNiAccountNumber", "300000000000101").tap("btnNiContinue");
        assertTrue(app.waitForScreen("NiItemSelectionFragment"));
        app.tap("btnDone");
        // accountOf returns null until the account is linked in the store, so the wait ends once
        // it is non-null.
        assertTrue(app.waitFor(() -> app.server.store.accountOf(app.server.store.user("jdoe"), "300000000000101") != null));
        app.open("ACCOUNT_INFO");
        // A list row's text is address, account number and delivery type, joined by newlines.
        assertTrue(app.waitForText("45 Main Street, Dublin, OH 43017\n300000000000101\nPaper"));
    }

    @Test
    public void billDeliveryChosenInAccountInfoIsHeld() throws Exception {
        app.back().open("ACCOUNT_INFO");
        assertTrue(app.waitForText("120 Maple Street, Columbus, OH 43215\n110000000001\nPaper"));
        // Choosing eBilling and pressing Done changes the row's delivery text from Paper to
        // eBilling.
        app.tap("Bill Delivery").tap("rb_EBilling").tap("btnDone");
        assertTrue(app.waitForText("120 Maple Street, Columbus, OH 43215\n110000000001\neBilling"));
        // The stored paperless block carries the user's own e-mail address.
        assertEquals("jane.doe@mail.example", app.server.store.accountOf(app.server.store.user("jdoe"), "110000000001").getAsJsonObject("paperless").get("email").getAsString());
    }
}
