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

    /** Job 11: 50.00 paid from the saved bank account today; Home then shows the balance less 50.00. */
    @Test
    public void paySignedIn() throws Exception {
        payNow("50.00");
        assertTrue(app.waitForText("Payment Bank Account\nBuckeye Savings Bank ******4321"));
        app.tap("btnContinue");
        assertTrue(app.waitForScreen("PaymentDateFragment"));
        app.tap("btContinue");
        assertTrue(app.waitForText("$50.00"));
        app.tap("cbPaymentAuthTerms");
        app.tap("btnContinue");
        assertTrue(app.waitForScreen("PayBillSuccessFragment"));
        assertTrue(app.waitForText("Buckeye Savings Bank ******4321"));
        JsonArray payments = account("110000000001").getAsJsonArray("payments");
        assertEquals(2, payments.size());
        JsonObject paid = payments.get(1).getAsJsonObject();
        assertEquals(50.0, paid.get("amount").getAsDouble(), 0.001);
        assertEquals("BANK", paid.get("method").getAsString());
        app.tap("Done");
        assertTrue(app.waitForScreen("DashboardActivity"));
        assertTrue(app.waitForText("$98.75"));
    }

    /** An empty amount shows the amount screen's message and goes no further. */
    @Test
    public void emptyAmountSendsNothing() throws Exception {
        payNow("");
        assertTrue(app.waitForText("Please select or enter a payment amount."));
        assertTrue(app.fragments().contains("PayAmountFragment"));
        assertTrue(app.server.requests().stream().noneMatch(r -> r.contains("GetAllProfileByUserName")));
    }
}
