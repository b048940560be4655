/*
 * Opens the message center from the signed-in menu before each test, then checks reads, sends and
 * listings against the test server's stored data. held() reads the user's messages from the
 * server's store, and sends() counts the recorded reply requests. Together they let a test check
 * what the server received and not only what the screen shows. The last test backs out to the menu
 * and opens the account info screen instead.
 */
package com.pelnelio.columbia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnelio.columbia.driver.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message center: Menu → Inbox lists the user's messages; reading one lowers the unread count; a new message is listed. Also the account-info list (job 49, begun). */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1000dp")
public class InboxTest {
    private App app;

    /**
     * Each test starts on NotificationFragment with the first message listed. The menu's "2 new
     * messages" here is the baseline that the read test expects to drop to 1.
     */
    @Before
    public void openInbox() throws Exception {
        app = App.start();
        app.signIn("jdoe", "Sunrise#2026").tap("Menu");
        assertTrue(app.waitForText("2 new messages"));
        app.tap("Inbox");
        assertTrue(app.waitForScreen("NotificationFragment"));
        assertTrue(app.waitForText("Your November bill is ready"));
    }

    @After
    public void stop() {
        app.stop();
    }

    private JsonArray held() {
        // The user's messages array in the server's store; the read test expects index 0 to be the
        // message it opens, and the send tests expect new messages at the end.
        return app.server.store.user("jdoe").getAsJsonArray("messages");
    }

    private long sends() {
        // Counts recorded request strings that contain the reply path; each send is expected to
        // add exactly one.
        return app.server.requests().stream().filter(r -> r.contains("/PostMessageReply")).count();
    }

    @Test
    public void readingAMessageLowersTheMenusUnreadCount() throws Exception {
        app.tap("Your November bill is ready");
        assertTrue(app.waitForText("Your bill of $148.75 is due on 12/21/2026."));
        // Polled, because the message is marked as read on the server after the screen opens.
        assertTrue(app.waitFor(() -> held().get(0).getAsJsonObject().get("IsRead").getAsBoolean()));
        app.back();
        assertTrue(app.waitForText("1 new messages"));
    }

    @Test
    public void newMessageIsSentAndListed_emptyOneSendsNothing() throws Exception {
        app.tap("btnNewMessage");
        assertTrue(app.waitForScreen("ComposeMessageFragment"));
        app.type("etMessageSubject", "Question about my bill").tap("btnSendMessage");
        app.idle(1000);
        // String.valueOf turns a missing error into the text "null", so the assertion fails with a
        // plain mismatch instead of a NullPointerException.
        assertEquals("Please enter a message.", String.valueOf(((EditText) app.find("etMessageBody")).getError()));
        // No request yet shows that the empty-body check stops the send before anything reaches
        // the server.
        assertEquals(0, sends());
        app.type("etMessageBody", "Why is my November bill higher?").tap("btnSendMessage");
        assertTrue(app.waitForScreen("NotificationFragment"));
        assertTrue(app.waitForText("Question about my bill"));
        // The newly sent message is expected to be appended as the last entry.
        JsonObject sent = held().get(held().size() - 1).getAsJsonObject();
        assertEquals("Why is my November bill higher?", sent.get("MessageBody").getAsString());
        assertEquals(1, sends());
    }

    @Test
    public void newMessageIsSentWithItsTopic() throws Exception {
        app.tap("btnNewMessage");
        assertTrue(app.waitForScreen("ComposeMessageFragment"));
        app.type("etMessageTopic", "Billing").type("etMessageBody", "Please call me about my bill.").tap("btnSendMessage");
        assertTrue(app.waitForScreen("NotificationFragment"));
        assertEquals("Billing", held().get(held().size() - 1).getAsJsonObject().get("Topic").getAsString());
    }

    @Test
    public void billingQuestionAskedIsListed() throws Exception {
        JsonObject query = new JsonObject();
        // Copies the user's id from the store, so the added query belongs to this user.
        query.add("UserID", app.server.store.user("jdoe").get("userId"));
        query.addProperty("QueryId", "Q-1");
        query.addProperty("Subject", "Estimated reading");
        query.addProperty("Comments", "Was my meter read?");
        query.addProperty("CreatedDate", "2026-12-01");
        app.server.store.add("billingQueries", query);
        // Leaving and reopening Inbox makes the list load again, now including the query added to
        // the store.
        app.back().tap("Inbox");
        assertTrue(app.waitForText("Estimated reading"));
    }

    @Test
    public void accountInfoListsTheLinkedAccountsWithTheirBillDelivery() throws Exception {
        app.back().open("ACCOUNT_INFO");
        assertTrue(app.waitForScreen("ServiceAccountFragment"));
        // Each account row's text is the address, the account number and the bill delivery kind,
        // joined by newlines.
        assertTrue(app.waitForText("120 Maple Street, Columbus, OH 43215\n110000000001\nPaper"));
        assertTrue(app.waitForText("8 Shore Road, Sandusky, OH 44870\n110000000002\neBilling"));
    }
}
