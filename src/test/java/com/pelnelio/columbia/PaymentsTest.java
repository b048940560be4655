package com.pelnelio.columbia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.pelnelio.columbia.driver.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Paying the bill signed in and as a guest, and the payment methods, from the app's start against the
 * replacement server: what the screens show and what the server then holds.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1000dp")
public class PaymentsTest {
    private App app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    private JsonObject account(String id) {
        for (com.google.gson.JsonElement a : app.server.store.snapshot().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("accounts")) {
            if (a.getAsJsonObject().get("customerAccountId").getAsString().equals(id)) return a.getAsJsonObject();
        }
        return null;
    }

    /** Signs in and goes from Home's "Pay Now" to the amount step with the amount typed. */
    private void payNow(String amount) throws Exception {
        app = App.start();
        app.signIn("jdoe", "Sunrise#2026");
        assertTrue(app.waitForText("$148.75"));
        app.tap("Pay Now");
        assertTrue(app.waitForText("Other Amount"));
        app.tap("Other Amount");
        app.type("clOtherAmount", amount);
        app.tap("btnContinue");
    }

    /** From the method step: today, the review showing the text, the terms accepted, then the payment's result. */
    private void payToday(String review) throws Exception {
        app.tap("btnContinue");
        assertTrue(app.waitForScreen("PaymentDateFragment"));
        app.tap("btContinue");
        assertTrue(app.waitForText(review));
        app.tap("cbPaymentAuthTerms");
        app.tap("btnContinue");
        assertTrue(app.waitForScreen("AlertFactory"));
    }

    /** Job 11: 50.00 paid from the saved bank account today; Home then shows the balance less 50.00. */
    @Test
    public void paySignedIn() throws Exception {
        payNow("50.00");
        assertTrue(app.waitForText("Payment Bank Account\nBuckeye Savings Bank ******4321"));
        payToday("$50.00");
        assertTrue(app.waitForText("Buckeye Savings Bank ******4321"));
        JsonArray payments = account("110000000001").getAsJsonArray("payments");
        assertEquals(2, payments.size());
        JsonObject paid = payments.get(1).getAsJsonObject();
        assertEquals(50.0, paid.get("amount").getAsDouble(), 0.001);
        assertEquals("BANK", paid.get("method").getAsString());
        app.tap("Done");
        assertTrue(app.waitForScreen("DashboardActivity"));
        assertTrue(app.waitForText("$98.75"));
        // the history lists the payment
        app.tap("Billing");
        app.tap("Billing History");
        app.tap("Payments");
        assertTrue(app.waitForText(new java.text.SimpleDateFormat("MMMM d, yyyy", java.util.Locale.US).format(new java.util.Date())));
    }

    /**
     * Jobs 13 and 52: paid with a saved card, named on the review by its number; the result offers AutoPay to an
     * account not on it, whose link opens AutoPay, and back on Home the rating prompt is due.
     */
    @Test
    public void payWithSavedCardThenAutoPay() throws Exception {
        payNow("50.00");
        prefs.AppPreferences.put("", java.time.LocalDate.now().minusDays(3).format(java.time.format.DateTimeFormatter.ofPattern("MM-dd-yyyy")));
        // the three bank accounts, then the card ending 1111
        assertTrue(app.waitFor(() -> ((android.view.ViewGroup) app.find("rcvPaymentMethods")).getChildCount() > 3));
        app.choose("rcvPaymentMethods", 3);
        payToday("Payment Credit Card ************1111");
        assertEquals("CARD", account("110000000001").getAsJsonArray("payments").get(1).getAsJsonObject().get("method").getAsString());
        app.tap("tvAutoPay");
        assertTrue(app.waitForScreen("AutoPayFragment"));
        app.back();
        app.tap("btnDone");
        assertTrue(app.waitForScreen("DashboardActivity"));
        assertTrue(app.screen(), app.waitForText("Like Riverton Energy ?"));
    }

    /** An empty amount shows the amount screen's message and goes no further. */
    @Test
    public void emptyAmountSendsNothing() throws Exception {
        payNow("");
        assertTrue(app.waitForText("Please select or enter a payment amount."));
        assertTrue(app.fragments().contains("PayAmountFragment"));
        assertTrue(app.server.requests().stream().noneMatch(r -> r.contains("GetAllProfileByUserName")));
    }

    /** The menu of the saved-method row showing the text. */
    private void rowMenu(String text) throws Exception {
        android.view.View row = app.find(text);
        while (row.findViewById(R.id.iv_threedot) == null) row = (android.view.View) row.getParent();
        row.findViewById(R.id.iv_threedot).performClick();
        app.idle(500);
    }

    private JsonObject profile(String ref) {
        for (com.google.gson.JsonElement p : app.server.store.snapshot().getAsJsonArray("paymentProfiles")) {
            if (p.getAsJsonObject().get("customerRefNum").getAsString().equals(ref)) return p.getAsJsonObject();
        }
        return null;
    }

    /** Job 14: Menu "Payment Methods" lists the saved methods; a card is made the default and another removed, then a bank account is made the default and removed, and the list read again. */
    @Test
    public void managePaymentMethods() throws Exception {
        app = App.start();
        app.signIn("jdoe", "Sunrise#2026");
        app.tap("Menu");
        app.tap("Payment Methods");
        assertTrue(app.waitForScreen("ManagePaymentMethodFragment"));
        assertTrue(app.waitForText("Buckeye Savings Bank - checking"));
        assertTrue(app.waitForText("************1111"));
        rowMenu("************4444");
        app.tap("Set as Default");
        assertTrue(app.waitForText("Make MASTERCARD ************4444 your default payment method?"));
        app.tap("button1");
        assertTrue(app.waitFor(() -> profile("CR-7003").get("isDefault").getAsBoolean()));
        assertTrue(!profile("CR-7001").get("isDefault").getAsBoolean());
        rowMenu("************1111");
        app.tap("Remove");
        assertTrue(app.waitForText("Are you sure you want to remove this payment method?"));
        app.tap("button1");
        assertTrue(app.waitForText("The payment method was removed."));
        app.tap("button1");
        assertTrue(app.waitFor(() -> app.find("************1111") == null));
        assertTrue(profile("CR-7001").get("isDeleted").getAsBoolean());
        assertTrue(app.find("************4444") != null);
        // a bank row the same way: the default (no card is any more), then removed
        rowMenu("Scioto Credit Union - savings");
        app.tap("Set as Default");
        app.tap("button1");
        assertTrue(app.waitFor(() -> bank("Savings *4321").has("isDefault") && bank("Savings *4321").get("isDefault").getAsBoolean()));
        assertTrue(!profile("CR-7003").get("isDefault").getAsBoolean());
        app.tap("button1");
        rowMenu("Scioto Credit Union - savings");
        app.tap("Remove");
        app.tap("button1");
        assertTrue(app.waitForText("The payment method was removed."));
        app.tap("button1");
        assertTrue(app.waitFor(() -> app.find("Scioto Credit Union - savings") == null));
        assertEquals(null, bank("Savings *4321"));
    }

    private JsonObject bank(String eftKey) {
        for (com.google.gson.JsonElement b : account("110000000001").getAsJsonArray("registeredBankAccounts")) {
            if (b.getAsJsonObject().get("eftKey").getAsString().equals(eftKey)) return b.getAsJsonObject();
        }
        return null;
    }

    /** Job 12, its first step: Login, continue as a guest, pay; the account number and phone are checked by the server. */
    private void guestVerify(String phone) throws Exception {
        app = App.start();
        assertTrue(app.waitForScreen("LoginActivity"));
        app.tap("tvContinueAsGuest");
        app.tap("Pay Bill");
        app.type("icvAccountNumberPreLogin", "110000000001");
        app.tap("Continue");
        assertTrue(app.waitForScreen("PreLoginPaymentFragment"));
        app.type("icvAccountNumberPreLogin", "110000000001");
        app.type("icvPhoneNumberPreLogin", phone);
        app.tap("btnNext");
    }

    @Test
    public void guestAccountVerified() throws Exception {
        guestVerify("6145550142");
        assertTrue(app.waitForScreen("PaymentFragment"));
        assertTrue(app.waitForText("btnChooseNewPaymentMethod"));
    }

    /** Job 12: the guest pays 50.00 with a card typed into the card form; the payment reaches its result and is recorded. */
    @Test
    public void guestPays() throws Exception {
        guestVerify("6145550142");
        assertTrue(app.waitForScreen("PaymentFragment"));
        app.type("edNormalEditText", "50.00");
        app.tap("btnChooseNewPaymentMethod");
        app.tap("Payment Credit Card");
        app.tap("btnNext");
        assertTrue(app.waitForScreen("CardDetailFragment"));
        typeCard("4012888888881881");
        app.tap("btnNext");
        assertTrue(app.waitForText("Credit/Debit Card - VISA\n**** **** **** 1881"));
        app.tap("btnNext");
        assertTrue(app.waitForScreen("ReviewPayBillFragment"));
        app.tap("btnNext");
        assertTrue(app.waitForScreen("PaymentSuccessFragment"));
        assertTrue(app.screen().contains("Thank you! Your payment of $50.00 was received."));
        JsonObject paid = account("110000000001").getAsJsonArray("payments").get(1).getAsJsonObject();
        assertEquals(50.0, paid.get("amount").getAsDouble(), 0.001);
        assertEquals("CARD", paid.get("method").getAsString());
    }

    /** A phone that is not the account's shows the server's message and the guest stays on the check. */
    @Test
    public void guestWrongPhoneShowsServerMessage() throws Exception {
        guestVerify("6145550199");
        assertTrue(app.waitForText("The phone number does not match the account."));
        assertTrue(app.fragments().contains("PreLoginPaymentFragment"));
    }

    /** The card form filled in by its fields' hints: the number, then Jane Doe's name, expiry, CVV and ZIP. */
    private void typeCard(String number) throws Exception {
        app.type("Card number", number);
        app.type("Billing lbl Name On Card", "Jane Doe");
        app.type("Expiry (MMYYYY)", "122029");
        app.type("CVV", "123");
        app.type("Srvc Rqust P Zip Code", "43215");
    }

    /** Job 13: a card added from the manage screen is held by the server and listed on the next read. */
    @Test
    public void addCard() throws Exception {
        app = App.start();
        app.signIn("jdoe", "Sunrise#2026");
        app.tap("Menu");
        app.tap("Payment Methods");
        assertTrue(app.waitForText("+ Add Payment Method"));
        app.tap("+ Add Payment Method");
        app.tap("Payment Credit Card");
        app.tap("btnNext");
        assertTrue(app.waitForScreen("CardDetailFragment"));
        typeCard("4012888888881881");
        app.tap("btnNext");
        assertTrue(app.waitForText("Payment Method Added"));
        app.tap("button1");
        assertTrue(app.waitForScreen("ManagePaymentMethodFragment"));
        JsonObject added = profile("CR-7004");
        assertEquals("202912", added.get("ccExp").getAsString());
        assertEquals("4", added.get("paymentMethodSubType").getAsString());
        // listed the next time the methods are read
        app.back();
        app.tap("Payment Methods");
        assertTrue(app.waitForText("************1881"));
    }

    /** A card number whose check digit is wrong is refused with the server's message and not held. */
    @Test
    public void addCardRefused() throws Exception {
        app = App.start();
        app.signIn("jdoe", "Sunrise#2026");
        app.tap("Menu");
        app.tap("Payment Methods");
        app.tap("+ Add Payment Method");
        app.tap("Payment Credit Card");
        app.tap("btnNext");
        typeCard("4012888888881882");
        app.tap("btnNext");
        assertTrue(app.waitForText("The card number is not valid."));
        assertEquals(null, profile("CR-7004"));
    }
}
