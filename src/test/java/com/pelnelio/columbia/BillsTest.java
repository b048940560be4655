/*
 * Checks the Billing tab and its screens against the bills and payments held by the server's
 * store, through the App driver. Each test first signs in through billingTab or
 * questionWithAttachment, which leave app on a known screen, and then taps and waits in screen
 * order. Results are read back from the screen and from the store's snapshot, where account(index)
 * picks the first user's accounts by position. The PDF checks read the file held by the viewer
 * activity. The history test changes accounts by setting the session's selected account directly,
 * and the error test makes one server path fail before the screen asks for it.
 */
package com.pelnelio.columbia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.pelnelio.columbia.driver.App;
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import formatting.CurrencyFormatter;

import app.account.LinkedAccount;
import io.paperdb.Paper;
import session.AppSession;

/**
 * The Billing tab and its child tabs, the current bill and its PDF, the bill and payment history with
 * cancelling a pending payment, against the replacement server's bills and payments.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1000dp")
public class BillsTest {
    private App app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    /**
     * Starts, signs in and opens Billing, returning only once the current bill screen has loaded.
     */
    private App billingTab() throws Exception {
        app = App.start();
        app.signIn("jdoe", "Sunrise#2026");
        app.tap("Billing");
        assertTrue(app.screen(), app.waitForScreen("CurrentBillFragment"));
        return app;
    }

    /**
     * Picks accounts by position under the first user only; index 0 holds the pending payment that
     * the cancel test removes.
     */
    private JsonObject account(int index) {
        return app.server.store.snapshot().getAsJsonArray("users").get(0).getAsJsonObject()
                .getAsJsonArray("accounts").get(index).getAsJsonObject();
    }

    @Test
    public void billingTabsOpenTheirScreens() throws Exception {
        billingTab();
        // Pairs each tab label with the fragment it must open; the last pair returns to the
        // current bill, so switching back is checked as well.
        String[][] tabs = {{"Billing History", "BillingHistoryFragment"}, {"Billing Auto Pay", "AutoPayFragment"},
                {"Budget Plan", "ElneLioUnenrollFragment"}, {"Need Help Paying", "NeedHelpPayingFragment"},
                {"Report Payment Landing", "ReportPaymentLandingFragment"}, {"Billing Utility Bill", "CurrentBillFragment"}};
        for (String[] tab : tabs) {
            app.tap(tab[0]);
            assertTrue(tab[0] + "\n" + app.screen(), app.waitForScreen(tab[1]));
        }
    }

    @Test
    public void currentBillAndItsPdf() throws Exception {
        billingTab();
        // the current bill: the held bills less payments of the starred account, and its due date
        assertTrue(app.screen(), app.waitForText("$148.75"));
        // Needs a GetReportPaymentEligibility entry that ends in 200; the failure message prints
        // the whole request log.
        assertTrue(app.server.requests().toString(), app.server.requests().stream().anyMatch(r -> r.contains("GetReportPaymentEligibility") && r.endsWith("200")));
        // Home's "View Bill" fetches the latest bill's PDF and shows it
        app.tap("Home");
        app.tap("View Bill");
        assertTrue(app.screen(), app.waitForScreen("PDFViewerActivity"));
        // The viewer's document is polled until it is set, since the next line reads the file.
        assertTrue(app.waitFor(() -> ((PDFViewerActivity) app.top()).getDocument() != null));
        String pdf = new String(Files.readAllBytes(((PDFViewerActivity) app.top()).getDocument().toPath()));
        // Read as text, the file must begin with the PDF header and hold the bill id, a line item
        // and the same total shown on the tab.
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("B-110000000001-202611") && pdf.contains("Gas delivery  $33.40") && pdf.contains("Total amount due  $148.75"));
    }

    @Test
    public void historyListsEachAccountsBillsAndABillOpensItsPdf() throws Exception {
        billingTab();
        app.tap("Billing History");
        assertTrue(app.screen(), app.waitForText("$132.40"));
        // The newer bill's date appears before the older one's on screen, so the list runs newest
        // first.
        assertTrue(app.screen().indexOf("11/28/2026") < app.screen().indexOf("10/28/2026"));
        // Row 0 is therefore the newest bill, whose summary shows the current amount.
        app.choose("rcvBillingHistory", 0);
        assertTrue(app.waitForScreen("BillingSummaryActivity"));
        assertTrue(app.screen(), app.find("12/21/2026") != null && app.find("$148.75") != null);
        app.tap("View Bill");
        assertTrue(app.server.requests().toString(), app.waitForScreen("PDFViewerActivity"));
        assertTrue(app.waitFor(() -> ((PDFViewerActivity) app.top()).getDocument() != null));
        app.back();
        // Two backs leave the viewer and then the bill summary.
        app.back();
        // the second account, chosen as the account switch chooses it, shows its own bill
        ArrayList<LinkedAccount> linked = Paper.book().read("linkedAccounts");
        // Sets the session's selected account to the second linked account stored in Paper, as the
        // account switch does; leaving the history tab and coming back shows it for that account.
        AppSession.selectedAccount = linked.get(1);
        app.tap("Budget Plan");
        app.tap("Billing History");
        assertTrue(app.screen(), app.waitForText("$61.10"));
        // The first account's bill must not appear for the second account.
        assertTrue(app.screen(), app.find("$132.40") == null);
    }

    @Test
    public void pendingPaymentIsCancelledAndGoneOnTheNextRead() throws Exception {
        billingTab();
        app.tap("Billing History");
        // Waits, without asserting, for the bills list to load before switching to the Payments
        // list.
        app.waitForText("$148.75");
        app.tap("Payments");
        assertTrue(app.screen(), app.waitForText("$50.00"));
        app.choose("rcvBillingHistory", 0);
        assertTrue(app.waitForScreen("PaymentHistoryActivity"));
        assertTrue(app.screen(), app.find("Will be processed on 12/18/2026") != null);
        app.tap("btnCancelPayment");
        // The second tap confirms the cancellation asked for by the first.
        app.tap("Payment Cancel Payment");
        assertTrue(app.screen(), app.waitForScreen("BillingHistoryFragment"));
        // Account 0 holds no pending payments any more, so the cancellation reached the server
        // before the history screen returned.
        assertEquals(0, account(0).getAsJsonArray("pendingPayments").size());
        // The open list drops the payment as well, without being reloaded.
        assertTrue(app.screen(), app.waitFor(() -> app.find("$50.00") == null));
        // the next read of the history no longer lists it
        app.tap("Budget Plan");
        app.tap("Billing History");
        app.waitForText("$148.75");
        app.tap("Payments");
        assertTrue(app.screen(), app.waitForText("$132.40"));
        assertTrue(app.screen(), app.find("$50.00") == null);
    }

    @Test
    public void historyShowsTheServersErrorMessage() throws Exception {
        billingTab();
        // Set before the tap, because the history request is sent when its tab opens.
        app.server.failPath("/cisapi/api/v1/GetBillsAndPayments", 500);
        app.tap("Billing History");
        assertTrue(app.screen(), app.waitForText("The service is currently unavailable."));
        // No bill from the stored data is shown next to the error.
        assertFalse(app.screen().contains("$132.40"));
    }

    /** The billing question screen, opened as the app opens BILLING_QUERIES, with a file chosen in the media picker. */
    private void questionWithAttachment() throws Exception {
        app = App.start();
        app.signIn("jdoe", "Sunrise#2026");
        CurrencyFormatter.openModule(app.top(), "BILLING_QUERIES", null);
        assertTrue(app.screen(), app.waitForScreen("BillingQueriesFragment"));
        app.tap("Add Attachment");
        assertTrue(app.screen(), app.waitForScreen("MediaPickerActivity"));
        // the system picker hands back the file the user chose
        File meter = File.createTempFile("meter-photo", ".jpg");
        Files.write(meter.toPath(), new byte[]{1, 2, 3});
        app.pick(meter).tap("Done");
        assertTrue(app.screen(), app.waitForScreen("BillingQueriesFragment"));
        // Back on the question screen, the button reads as an edit and the chosen file's name is
        // shown.
        assertTrue(app.screen(), app.waitForText("Edit attachment") && app.screen().contains(meter.getName()));
    }

    @Test
    public void billingQuestionIsSentWithItsAttachment() throws Exception {
        questionWithAttachment();
        app.type("eltBillingSubject", "November bill");
        app.type("eltBillingComments", "Why is the gas delivery higher than in October?");
        app.tap("btnNext");
        // Waits until the store holds exactly one attachment, meaning the file upload has been
        // handled.
        assertTrue(app.server.requests().toString(), app.waitFor(() -> app.server.store.snapshot().getAsJsonArray("attachments").size() == 1));
        JsonObject query = app.server.store.snapshot().getAsJsonArray("billingQueries").get(0).getAsJsonObject();
        assertEquals("November bill", query.get("Subject").getAsString());
        // Compared by prefix only, because the temp file's full name carries generated characters
        // after it.
        assertTrue(query.toString(), query.get("AttachmentName").getAsString().startsWith("meter-photo"));
        assertTrue(app.screen(), app.waitForText("Success"));
        // The Inbox lists the question under its subject.
        app.tap("Done").tap("Menu").tap("Inbox");
        assertTrue(app.screen(), app.waitForText("November bill"));
    }

    @Test
    public void emptyQuestionSendsNothing() throws Exception {
        questionWithAttachment();
        app.tap("btnNext");
        // With an attachment but no subject, the form shows its own message.
        assertTrue(app.screen(), app.waitForText("PLEASE ENTER SUBJECT"));
        assertFalse(app.server.requests().toString(), app.server.requests().stream().anyMatch(r -> r.contains("SetBillingQuery")));
        // No query request was logged and none was stored, so the validation stopped the send
        // inside the app.
        assertEquals(0, app.server.store.snapshot().getAsJsonArray("billingQueries").size());
    }
}
