/*
 * Drives billing enrolment flows through the App driver, both signed in and signed out, and checks
 * each outcome twice: on screen, and in the account data held by the server's store. Each test
 * starts the app itself and keeps it in app so that stop can shut it down afterwards. The account
 * helper finds an account by id across all users, and autoPayEnrolled and paperless read fields
 * from it. The sent helper searches the server's request log. Flows reached by module id start
 * through open, which asks the navigator helper to open the module. Every step waits for its
 * screen or text before the next tap, because each view exists only once the screen before it has
 * loaded.
 */
package com.pelnelio.columbia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelio.columbia.driver.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AutoPay, paperless billing, the pre-login e-bill and Direct Debit sign-up and Text to Pay, each run
 * from the app's start against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1000dp")
public class AutoPayTest {
    /**
     * Null until a test assigns it, which each test does before any other use.
     */
    private App app;

    @After
    public void stop() {
        // The null check covers a test that failed inside App.start before app was assigned.
        if (app != null) app.stop();
    }

    /** The account the server now holds. */
    private JsonObject account(String id) {
        // Walks every user's accounts in turn and returns the first whose customerAccountId equals
        // id.
        for (JsonElement u : app.server.store.snapshot().getAsJsonArray("users")) {
            for (JsonElement a : u.getAsJsonObject().getAsJsonArray("accounts")) {
                if (a.getAsJsonObject().get("customerAccountId").getAsString().equals(id)) return a.getAsJsonObject();
            }
        }
        // Reached only when no user holds the id, so a wrong id fails the test with the id named
        // instead of a null pointer further on.
        throw new AssertionError("no account " + id);
    }

    private boolean autoPayEnrolled() {
        // Reads the enrolled flag from the server's copy of the test account, not from what the
        // screen shows.
        return account("110000000001").getAsJsonObject("autoPay").get("enrolled").getAsBoolean();
    }

    @Test
    public void enrolInAutoPayReadItBackThenCancel() throws Exception {
        app = App.start().signIn("jdoe", "Sunrise#2026");
        app.tap("AutoPay");
        // Both waits must hold: the fragment has loaded and it offers enrolment, which is the same
        // not-enrolled state checked again after unenrolling.
        assertTrue(app.screen(), app.waitForScreen("AutoPayFragment") && app.waitForText("Enroll Auto Pay"));
        app.tap("btnEnrollAutoPay");
        assertTrue(app.screen(), app.waitForText("Scioto Credit Union - Savings *4321"));
        app.tap("Scioto Credit Union - Savings *4321").tap("btnContinue");
        // The review step must show the amount due, the same amount BillsTest reads as the current
        // bill.
        assertTrue(app.screen(), app.waitForScreen("ReviewAutoPayDetailsFragment") && app.waitForText("$148.75"));
        app.tap("btnNext");
        assertTrue(app.screen(), app.waitForScreen("PaymentSuccessFragment"));
        // The success screen alone is not enough; the server must also hold the enrolment.
        assertTrue(autoPayEnrolled());
        // The stored key is the tail of the chosen row's label after the bank name, so the row
        // ending "Savings *4321" stores "Savings *4321".
        assertEquals("Savings *4321", account("110000000001").getAsJsonObject("autoPay").getAsJsonObject("bank").get("eftKey").getAsString());
        // the amount due was paid with the enrolment
        assertTrue(app.server.requests().stream().anyMatch(r -> r.contains("SetOneTimeDirectBankPayment -> 200")));
        app.tap("btnDone");
        // the AutoPay screen reads the enrolment back: the bank's last digits and cancel
        assertTrue(app.screen(), app.waitForText("4321") && app.find("tvCancelAutoPay") != null);
        // edit: another bank, confirmed once more, and the screen closes
        app.tap("btnEditAutoPayDetails");
        assertTrue(app.screen(), app.waitForText("Buckeye Savings - Checking *6789"));
        app.tap("Buckeye Savings - Checking *6789").tap("btnContinue");
        assertTrue(app.screen(), app.waitForScreen("ReviewAutoPayDetailsFragment"));
        app.tap("btnNext");
        // Changing an existing enrolment asks for confirmation in a dialog; the first enrolment
        // above went straight to the success screen.
        assertTrue(app.screen(), app.waitForScreen("EditAutoPayAlertDialogFragment"));
        app.tap("Confirm Change");
        assertTrue(app.screen(), app.waitForScreen("PaymentSuccessFragment"));
        // The held key now names the second bank, so the edit replaced the bank rather than adding
        // one.
        assertEquals("Checking *6789", account("110000000001").getAsJsonObject("autoPay").getAsJsonObject("bank").get("eftKey").getAsString());
        app.tap("btnDone");
        assertTrue(app.waitForScreen("DashboardActivity"));
        // Reopening AutoPay from the dashboard through the link builds the screen again, so the
        // digits it shows must be the edited bank's.
        app.link("https://portal.example/autopay");
        assertTrue(app.screen(), app.waitForText("6789"));
        app.tap("tvCancelAutoPay");
        assertTrue(app.screen(), app.waitForText("Unenroll"));
        app.tap("Unenroll");
        assertTrue(app.screen(), app.waitForText("You are no longer enrolled in AutoPay."));
        // The server's flag is cleared before the test checks what the screen shows.
        assertTrue(!autoPayEnrolled());
        app.tap("OK");
        // the screen reads the account again: the edit panel is gone, and so when AutoPay is opened again
        assertTrue(app.screen(), app.waitForText("Enroll Auto Pay") && app.find("tvCancelAutoPay") == null);
        app.link("https://portal.example/autopay");
        // The same check on a freshly opened AutoPay screen shows the unenrolment lasts beyond the
        // screen that made it.
        assertTrue(app.screen(), app.waitForText("Enroll Auto Pay") && app.find("tvCancelAutoPay") == null);
    }

    private JsonObject paperless() {
        // The paperless object of the same test account as the AutoPay checks.
        return account("110000000001").getAsJsonObject("paperless");
    }

    private boolean sent(String path) {
        // True if any logged request contains path anywhere in its text, whatever its status;
        // callers use it to prove a call was or was not made.
        return app.server.requests().stream().anyMatch(r -> r.contains(path));
    }

    @Test
    public void goPaperlessWithAnEmailThenChangeIt() throws Exception {
        app = App.start().signIn("jdoe", "Sunrise#2026");
        app.tap("Paperless Billing");
        assertTrue(app.screen(), app.waitForScreen("PaperlessEnrollFragment"));
        // Enrolment needs both an email and the ticked terms box before the enrol button is
        // pressed.
        app.type("tilAddPaperlessBillingEmail", "jane.doe@mail.example").tap("cbAgreePaperlessTermsAndConditions").tap("btnPaperlessEnroll");
        assertTrue(app.screen(), app.waitForScreen("AlertFactory"));
        // Both the enrolled flag and the email must be held on the server.
        assertTrue(paperless().get("enrolled").getAsBoolean());
        assertEquals("jane.doe@mail.example", paperless().get("email").getAsString());
        app.tap("btnDone");
        assertTrue(app.waitForScreen("DashboardActivity"));
        // the link opens the enrolment the server now holds; the email is edited there
        app.link("https://portal.example/ebill");
        assertTrue(app.screen(), app.waitForScreen("PaperlessEnrollFragment") && app.waitForText("jane.doe@mail.example"));
        // Finds the Edit control by the app's own string resource, read from the top activity.
        app.tap(app.top().getString(R.string.scm_edit));
        app.type("exEditPaperlessBillingEmail", "jd@home.example").tap("btnPaperlessEditEnroll");
        // waitFor keeps re-reading the held email, so the test does not depend on when the update
        // request completes.
        assertTrue(app.screen(), app.waitFor(() -> "jd@home.example".equals(paperless().get("email").getAsString())));
    }

    @Test
    public void anEmptyOrMalformedEmailShowsTheFieldsMessageAndSendsNothing() throws Exception {
        app = App.start().signIn("jdoe", "Sunrise#2026");
        app.tap("Paperless Billing");
        assertTrue(app.waitForScreen("PaperlessEnrollFragment"));
        // The terms box is ticked but the email is left empty, so the only error can come from the
        // email field.
        app.tap("cbAgreePaperlessTermsAndConditions").tap("btnPaperlessEnroll");
        // An empty email gives the valid-email message.
        assertTrue(app.screen(), app.waitForText(app.top().getString(R.string.ML_Regis_ValidEmail)));
        // "jane@" has an at sign but no domain, and it gets a different message from the empty
        // case.
        app.type("tilAddPaperlessBillingEmail", "jane@").tap("btnPaperlessEnroll");
        assertTrue(app.screen(), app.waitForText(app.top().getString(R.string.ML_Service_ValidEmailId)));
        // No enrolment request left the app and the held flag stayed false, so neither validation
        // failure reached the server.
        assertTrue(!sent("EbillEnrollment"));
        assertTrue(!paperless().get("enrolled").getAsBoolean());
    }

    /** Opens a module as the app's navigator opens it. */
    private void open(String moduleId) throws InterruptedException {
        // idle(800) runs after the module is requested and before the caller's waitForScreen.
        formatting.CurrencyFormatter.open(app.top(), moduleId, null);
        app.idle(800);
    }

    @Test
    public void directDebitThenEBillBeforeSignIn() throws Exception {
        // No signIn here: the Direct Debit and e-bill steps are tested from the login screen.
        app = App.start();
        assertTrue(app.waitForScreen("LoginActivity"));
        open("DIRECT_DEBIT_STEP_1");
        assertTrue(app.screen(), app.waitForScreen("DirectDebitStep1Fragment"));
        // Two account numbers and a date of birth that the server matches to the test customer;
        // the wrong-details test keeps the numbers and changes only the date.
        app.type("eltCustomerName", "000000000500100").type("eltPostCode", "000000000043215").type("eltDateOfBirth", "12/04/1985");
        app.tap("btnNext");
        // the server found the customer: step 2 (AutoPay, signed out) offers e-billing
        assertTrue(app.screen(), app.waitForScreen("AutoPayFragment") && app.waitForText("Register for e-billing"));
        app.tap("Register for e-billing");
        assertTrue(app.screen(), app.waitForScreen("AutoPayEBillingFragment") && app.waitForText("110000000001"));
        // By the time the account list shows, both the e-billing read and the direct-debit read
        // have been sent.
        assertTrue(sent("/Account/GetEBilling") && sent("/Account/GetDirectDebit"));
        // the account's bill delivery: e-bill to an email
        app.tap("110000000001");
        assertTrue(app.screen(), app.waitForScreen("EbillEditDialog"));
        // Picks e-billing delivery and enters the email, then saves from the dialog.
        app.tap("rb_EBilling").type("eltTextField", "jane.doe@mail.example").tap("btnDone");
        // The signed-out edit enrols the same held account that the signed-in paperless test uses.
        assertTrue(app.screen(), app.waitFor(() -> paperless().get("enrolled").getAsBoolean()));
        assertEquals("jane.doe@mail.example", paperless().get("email").getAsString());
        assertTrue(app.screen(), app.waitForText("EP"));
        // and back to Direct Debit's step 2 for the same customer
        app.tap("Set up Direct Debit");
        // The link leads back to step 2 for the same customer, which still offers e-billing.
        assertTrue(app.screen(), app.waitForScreen("PreLoginDirectDebitActivity") && app.waitForText("Register for e-billing"));
    }

    @Test
    public void wrongDetailsShowTheServersMessage() throws Exception {
        app = App.start();
        assertTrue(app.waitForScreen("LoginActivity"));
        open("E_BILL_STEP_1");
        assertTrue(app.waitForScreen("EBillingFragment"));
        // The numbers match the Direct Debit test, but the date of birth does not, so the server
        // finds no customer.
        app.type("eltCustomerName", "000000000500100").type("eltPostCode", "000000000043215").type("eltDateOfBirth", "01/01/1990");
        app.tap("btnNext");
        // The message shown is the server's own text.
        assertTrue(app.screen(), app.waitForText("The details you entered do not match our records. Please check them and try again."));
        // The e-billing list was never opened after the refused lookup.
        assertTrue(!app.fragments().contains("AutoPayEBillingFragment"));
        app.tap("OK");
        // AutoPay opened from a link before sign-in offers e-billing for a customer it does not know
        app.link("https://portal.example/autopay");
        assertTrue(app.screen(), app.waitForText("Register for e-billing"));
        app.tap("Register for e-billing");
        // Opened signed out with no customer found, the e-billing screen shows the same mismatch
        // message instead of an account list.
        assertTrue(app.screen(), app.waitForScreen("AutoPayEBillingFragment")
                && app.waitForText("The details you entered do not match our records. Please check them and try again."));
    }

    /** Text to Pay's payment method step lists the registered bank accounts with no loader left over them. */
    @Test
    public void textToPayPaymentMethodListsTheBankAccounts() throws Exception {
        app = App.start().signIn("jdoe", "Sunrise#2026");
        open("ENROLL_TEXT_TO_PAY");
        assertTrue(app.screen(), app.waitForScreen("PaymentDetailsFragment"));
        app.tap("clPaymentMethod");
        assertTrue(app.screen(), app.waitForScreen("ChoosePaymentMethodFragment") && app.waitForText("Scioto Credit Union - savings"));
        // No dialog is open once the accounts are listed, so no loading dialog is left over the
        // list.
        assertTrue(app.screen(), app.dialogs().isEmpty());
    }

    @Test
    public void textToPayEnrolmentStartsFromItsStatus() throws Exception {
        app = App.start().signIn("jdoe", "Sunrise#2026");
        open("BILLING_TEXT_TO_PAY");
        assertTrue(app.screen(), app.waitForScreen("TextToPayFragment") && app.waitForText(app.top().getString(R.string.ML_BILLING_TextToPay)));
        // Counts logged requests so far; none of the enrolment steps below may add one.
        int before = app.server.requests().size();
        app.tap("btnEnroll");
        assertTrue(app.screen(), app.waitForScreen("PaymentDetailsFragment") && app.waitForText("Mobile Phone Number"));
        // nothing filled in: the step names what is missing and stays
        app.tap("btnNext");
        // With nothing entered, Next stays on the step and names the missing field.
        assertTrue(app.screen(), app.waitForText("Please enter Mobile Phone Number"));
        // with the mobile, the payment method is asked for next (the AutoPay date list has no choices here)
        app.tap("clContactDetail").type("custom", "6145550142").tap("OK").tap("btnNext");
        assertTrue(app.screen(), app.waitForText("614-555-0142") && app.waitForText(app.top().getString(R.string.ML_AutoPay_SelectPaymentMode)));
        // The whole enrolment path, from the first tap to the payment method step, sent no
        // request.
        assertEquals(before, app.server.requests().size());
    }

    @Test
    public void paperlessFromTheEfficiencyHubReviewsTheContactDetailsAndConfirms() throws Exception {
        app = App.start().signIn("jdoe", "Sunrise#2026");
        open("BILLING_PAPERLESS");
        assertTrue(app.screen(), app.waitForScreen("PaperlessBillingFragment"));
        app.tap("btnEnroll");
        assertTrue(app.screen(), app.waitForScreen("ContactDetailsFragment"));
        // Counted only once the contact step is showing, so requests made while the hub loaded are
        // excluded.
        int before = app.server.requests().size();
        app.tap("btnNext");
        assertTrue(app.screen(), app.waitForText(app.top().getString(R.string.ML_EmailAddress)));
        // With no email entered, Next stays on the contact step and does not move on to review.
        assertTrue(app.fragments().contains("ContactDetailsFragment") && !app.fragments().contains("ReviewDetailsFragment"));
        // the email and mobile are entered in their dialogs, reviewed and confirmed
        app.tap("clEmailDetail").type("custom", "jane.doe@mail.example").tap("OK");
        app.tap("clMobileDetail").type("custom", "6145550142").tap("OK");
        app.tap("btnNext");
        assertTrue(app.screen(), app.waitForScreen("ReviewDetailsFragment") && app.waitForText("jane.doe@mail.example"));
        app.tap("btnNext");
        // The confirmation shows the mobile digits as typed, not grouped like the Text to Pay
        // step.
        assertTrue(app.screen(), app.waitForScreen("AlertFactory") && app.waitForText("You are enrolled in paperless billing.") && app.waitForText("6145550142"));
        app.tap("btnDone");
        // the hub's paperless screen shows its enrolled panel; this path's code sends no request
        assertTrue(app.screen(), app.waitForScreen("PaperlessBillingFragment") && app.find("btnEnroll") == null);
        assertEquals(before, app.server.requests().size());
    }
}
