/*
 * Drives the login screen's help paths through the App driver and checks two things: what the
 * screens show, and what the server recorded in its outbox, its request log and its stored users.
 * Each test gets a new App from start(), which must reach LoginActivity before the test body runs,
 * and stop() shuts it down afterwards. The forgotUsername and register helpers hold the shared
 * form steps. The mailTo and sent helpers read the server's state, so a test can assert on side
 * effects and not only on visible text. Expected values such as jdoe and $86.10 are tied to the
 * server's data set.
 */
package com.pelnelio.columbia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelio.columbia.driver.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sign-in help from the login screen against the replacement server: forgot username, registration of
 * a new user who then signs in, forgot password, and the guest entry.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1000dp")
public class SignInHelpTest {
    /**
     * Replaced in each start, so every test works on the App created for it.
     */
    private App app;

    @Before
    public void start() throws Exception {
        app = App.start();
        // Every test below assumes it begins on the login screen; a failed wait stops the test
        // before its body.
        assertTrue(app.waitForScreen("LoginActivity"));
    }

    @After
    public void stop() {
        app.stop();
    }

    /** The mails the server sent to the address. */
    private JsonArray mailTo(String to) {
        // An empty array, never null, comes back when nothing matches, so callers can assert a
        // size of 0.
        JsonArray mails = new JsonArray();
        JsonObject data = app.server.store.snapshot();
        // Without this guard, a snapshot with no outbox key would make getAsJsonArray give null
        // and the loop would fail.
        if (!data.has("outbox")) return mails;
        // The match on the to field is exact, case included. An outbox entry without a to string
        // would throw here.
        for (JsonElement m : data.getAsJsonArray("outbox")) if (m.getAsJsonObject().get("to").getAsString().equals(to)) mails.add(m);
        return mails;
    }

    private boolean sent(String path) {
        // This is a case-insensitive substring match over every logged request line. So
        // "forgotusername" also matches a path spelled ForgotUsername, or the text anywhere in a
        // query.
        return app.server.requests().stream().anyMatch(r -> r.toLowerCase().contains(path.toLowerCase()));
    }

    /**
     * Opens the forgot-username form from login and submits the address; callers assert the
     * outcome.
     */
    private void forgotUsername(String email) throws Exception {
        app.tap("tvForgotUsername");
        assertTrue(app.waitForScreen("ForgotUsernameFragment"));
        app.type("eltFUEmailAddress", email);
        app.tap("btnNext");
    }

    @Test
    public void forgotUsernameMailsTheUsernameOfTheEmail() throws Exception {
        forgotUsername("jane.doe@mail.example");
        // app.screen() is only the failure message, describing the current screen if the wait runs
        // out.
        assertTrue(app.screen(), app.waitForText("Return Home"));
        // the confirmation shows its message and the address
        assertTrue(app.screen(), app.waitForText(app.top().getString(R.string.ML_ForgotUsername_Success) + " jane.doe@mail.example"));
        JsonArray mails = mailTo("jane.doe@mail.example");
        // Exactly one mail must have been sent, and its body must carry the username held for that
        // address.
        assertEquals(1, mails.size());
        assertTrue(mails.get(0).getAsJsonObject().get("body").getAsString().contains("jdoe"));
        app.tap("Return Home");
        assertTrue(app.waitForScreen("LoginActivity"));
    }

    @Test
    public void forgotUsernameOfAnUnknownEmailSendsNoMailAndSaysNoMore() throws Exception {
        forgotUsername("nobody@mail.example");
        // the screen has no failure branch: it shows the same confirmation whether or not the e-mail is held
        assertTrue(app.screen(), app.waitForText("Return Home"));
        // The log line carries the response status: the lookup did reach the server and got a 404,
        // yet the screen above still confirmed.
        assertTrue(app.server.requests().stream().anyMatch(r -> r.contains("forgotusername -> 404")));
        assertEquals(0, mailTo("nobody@mail.example").size());
    }

    @Test
    public void forgotUsernameWithAnEmptyFieldShowsTheFieldsMessageAndSendsNothing() throws Exception {
        forgotUsername("");
        // The empty field gets the validation message, and the log must hold no forgotusername
        // request, so the check happens before any call.
        assertTrue(app.waitForText(app.top().getString(R.string.ML_Connectme_ErrMsg_ValidEmailID)));
        assertTrue(!sent("forgotusername"));
    }

    /**
     * Fills both registration steps. If step two never opens, for example because the account
     * number is refused, the method returns early and the caller asserts the error on step one.
     */
    private void register(String account, String email) throws Exception {
        app.tap("tvRegisterNow");
        assertTrue(app.waitForScreen("NiSourceRegistrationStepOneFragment"));
        app.type("eltNiAccountNumber", account);
        app.tap("btnNiContinue");
        if (!app.waitForScreen("RegistrationDetailFragment")) return;
        app.type("eltNiReFirstName", "Sam");
        app.type("eltNiReLastName", "Lee");
        app.type("eltNiEmailOrUserName", email);
        // Each value is typed twice, identically, into its field and its confirm field.
        app.type("eltNiConfirmEmailOrUserName", email);
        app.type("eltNiRePassword", "Harbor#2027");
        app.type("eltNiReConfirmPassword", "Harbor#2027");
        app.tap("btnNiSignUp");
    }

    @Test
    public void registeredUserSignsInAndSeesTheAccount() throws Exception {
        register("300000000000101", "sam.lee@mail.example");
        assertTrue(app.screen(), app.waitForText("Your registration is complete. You can now sign in as sam.lee@mail.example."));
        app.tap("btnDone");
        assertTrue(app.waitForScreen("LoginActivity"));
        // Signing in with the new credentials must show $86.10 and request that account's summary,
        // which ties the new user to account 300000000000101.
        app.signIn("sam.lee@mail.example", "Harbor#2027");
        assertTrue(app.screen(), app.waitForText("$86.10"));
        assertTrue(sent("GetAccountSummary?CustomerAccountId=300000000000101"));
    }

    @Test
    public void registeringByPhoneNumberGivesTheUserEveryAccountOfIt() throws Exception {
        app.tap("tvRegisterNow");
        // The radio choice moves step one from account number to phone number.
        app.tap("rbPrimaryPhoneNumber");
        app.type("eltNiPrimaryPhoneNumber", "6145550177");
        app.tap("btnNiContinue");
        assertTrue(app.screen(), app.waitForScreen("RegistrationDetailFragment"));
        app.type("eltNiReFirstName", "Ana");
        app.type("eltNiReLastName", "Ruiz");
        app.type("eltNiEmailOrUserName", "ana.ruiz@mail.example");
        app.type("eltNiConfirmEmailOrUserName", "ana.ruiz@mail.example");
        app.type("eltNiRePassword", "Meadow#2027");
        app.type("eltNiReConfirmPassword", "Meadow#2027");
        app.tap("btnNiSignUp");
        assertTrue(app.screen(), app.waitForText("btnDone"));
        // The test expects two accounts on the new user and an empty registrationAccounts list
        // afterwards, so every account of that phone is handed over.
        assertEquals(2, app.server.store.user("ana.ruiz@mail.example").getAsJsonArray("accounts").size());
        assertEquals(0, app.server.store.snapshot().getAsJsonArray("registrationAccounts").size());
    }

    @Test
    public void takenUsernameShowsTheServersMessage() throws Exception {
        register("300000000000101", "jane.doe@mail.example");
        assertTrue(app.screen(), app.waitForText("The username jane.doe@mail.example is already taken. Please choose another."));
        // Still one stored user: the refused registration added none.
        assertEquals(1, app.server.store.users().size());
    }

    @Test
    public void unknownAccountShowsTheServersMessage() throws Exception {
        register("300000000000999", "sam.lee@mail.example");
        assertTrue(app.screen(), app.waitForText("We could not find an account with that number."));
        // The step-one fragment is still present, so the flow stayed on the account form.
        assertTrue(app.fragments().contains("NiSourceRegistrationStepOneFragment"));
    }

    @Test
    public void stepOneConfirmedAgainAfterBackOpensTheDetailsAgain() throws Exception {
        app.tap("tvRegisterNow");
        app.type("eltNiAccountNumber", "300000000000101");
        app.tap("btnNiContinue");
        assertTrue(app.screen(), app.waitForScreen("RegistrationDetailFragment"));
        // Back leaves the details for step one, where the same number is entered again. The second
        // continue must open the details again.
        app.back();
        app.type("eltNiAccountNumber", "300000000000101");
        app.tap("btnNiContinue");
        assertTrue(app.screen(), app.waitForScreen("RegistrationDetailFragment"));
    }
    @Test
    public void resetPasswordSignsInWithTheMailedPasswordOnly() throws Exception {
        app.tap("tvPassword");
        assertTrue(app.waitForScreen("NiSourceForgotPasswordFragment"));
        app.type("eltFUEmailAddress", "jane.doe@mail.example");
        app.tap("btnNext");
        assertTrue(app.screen(), app.waitForText("jane.doe@mail.example") && app.waitForText("Return Home"));
        String body = mailTo("jane.doe@mail.example").get(0).getAsJsonObject().get("body").getAsString();
        // Takes the text after the last space and drops the final character. For example, a body
        // ending "is Abc#123." gives Abc#123, so the body must end with the password plus one
        // trailing character.
        String password = body.substring(body.lastIndexOf(' ') + 1, body.length() - 1);
        app.tap("Return Home");
        // The old password must now be refused with the server's message.
        app.signIn("jdoe", "Sunrise#2026");
        assertTrue(app.waitForText("The username or password you entered is incorrect."));
        // Back leaves the error before the second attempt.
        app.back();
        app.signIn("jdoe", password);
        assertTrue(app.screen(), app.waitForScreen("DashboardActivity"));
    }

    @Test
    public void resetPasswordOfAnUnknownEmailShowsTheServersMessage() throws Exception {
        app.tap("tvPassword");
        app.type("eltFUEmailAddress", "nobody@mail.example");
        app.tap("btnNext");
        assertTrue(app.screen(), app.waitForText("We could not find a user with that email address."));
        // The stored password is unchanged after the unknown address.
        assertEquals("Sunrise#2026", app.server.store.user("jdoe").get("password").getAsString());
    }
    @Test
    public void guestEntriesOpenTheirScreens() throws Exception {
        app.tap("tvContinueAsGuest");
        assertTrue(app.screen(), app.waitForScreen("ContinueAsGuestFragment"));
        app.tap("Pay Bill");
        assertTrue(app.screen(), app.waitForScreen("ContactFragment"));
        // Each back returns to the guest screen, so the next label is found there.
        app.back();
        app.tap("Register an Account");
        assertTrue(app.screen(), app.waitForScreen("NiSourceRegistrationStepOneFragment"));
        app.back();
        app.tap("Stop Service");
        assertTrue(app.screen(), app.waitForScreen("ServiceActivity"));
    }
    @Test
    public void problemSigningInSendsTheMessageToTheUtility() throws Exception {
        // "Problem signing in? Contact Us": the link is a span of the text
        android.widget.TextView link = (android.widget.TextView) app.find("tvContactUs");
        // The contact link is a ClickableSpan inside the text, not a clickable view, so the first
        // span's onClick is called directly. Indexing throws if the text has no span.
        android.text.Spanned text = (android.text.Spanned) link.getText();
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(link);
        assertTrue(app.screen(), app.waitForScreen("LoginHelpFragment"));
        app.type("eltServiceAccountNumber", "110000000001");
        app.type("eltEmail", "jane.doe@mail.example");
        app.type("eltComments", "I cannot sign in.");
        app.tap("btnSubmit");
        assertTrue(app.screen(), app.waitForText(app.top().getString(R.string.ML_LOGIN_HELPER_SUCCESS)));
        // The server stores the note under signInProblems; the first entry must carry the typed
        // comment as MessageBody.
        JsonObject note = app.server.store.snapshot().getAsJsonArray("signInProblems").get(0).getAsJsonObject();
        assertEquals("I cannot sign in.", note.get("MessageBody").getAsString());
    }
}
