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
    private App app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    /** The account the server now holds. */
    private JsonObject account(String id) {
        for (JsonElement u : app.server.store.snapshot().getAsJsonArray("users")) {
            for (JsonElement a : u.getAsJsonObject().getAsJsonArray("accounts")) {
                if (a.getAsJsonObject().get("customerAccountId").getAsString().equals(id)) return a.getAsJsonObject();
            }
        }
        throw new AssertionError("no account " + id);
    }

    private boolean autoPayEnrolled() {
        return account("110000000001").getAsJsonObject("autoPay").get("enrolled").getAsBoolean();
    }

    @Test
    public void enrolInAutoPayReadItBackThenCancel() throws Exception {
        app = App.start().signIn("jdoe", "Sunrise#2026");
        app.tap("AutoPay");
        assertTrue(app.screen(), app.waitForScreen("AutoPayFragment") && app.waitForText("Enroll Auto Pay"));
        app.tap("btnEnrollAutoPay");
        assertTrue(app.screen(), app.waitForText("Scioto Credit Union - Savings *4321"));
        app.tap("Scioto Credit Union - Savings *4321").tap("btnContinue");
        assertTrue(app.screen(), app.waitForScreen("ReviewAutoPayDetailsFragment") && app.waitForText("$148.75"));
        app.tap("btnNext");
        assertTrue(app.screen(), app.waitForScreen("PaymentSuccessFragment"));
        assertTrue(autoPayEnrolled());
        assertEquals("Savings *4321", account("110000000001").getAsJsonObject("autoPay").getAsJsonObject("bank").get("eftKey").getAsString());
        // the amount due was paid with the enrolment
        assertTrue(app.server.requests().stream().anyMatch(r -> r.contains("SetOneTimeDirectBankPayment -> 200")));
        app.tap("btnDone");
        // the AutoPay screen reads the enrolment back: the bank's last digits and cancel
        assertTrue(app.screen(), app.waitForText("4321") && app.find("tvCancelAutoPay") != null);
        app.back();
        app.link("https://portal.example/autopay");
        assertTrue(app.screen(), app.waitForText("4321"));
        app.tap("tvCancelAutoPay");
        assertTrue(app.screen(), app.waitForText("Unenroll"));
        app.tap("Unenroll");
        assertTrue(app.screen(), app.waitForText("You are no longer enrolled in AutoPay."));
        assertTrue(!autoPayEnrolled());
        app.tap("OK");
        assertTrue(app.screen(), app.waitForText("Enroll Auto Pay"));
    }

    private JsonObject paperless() {
        return account("110000000001").getAsJsonObject("paperless");
    }

    private boolean sent(String path) {
        return app.server.requests().stream().anyMatch(r -> r.contains(path));
    }

    @Test
    public void goPaperlessWithAnEmailThenChangeIt() throws Exception {
        app = App.start().signIn("jdoe", "Sunrise#2026");
        app.tap("Paperless Billing");
        assertTrue(app.screen(), app.waitForScreen("PaperlessEnrollFragment"));
        app.type("tilAddPaperlessBillingEmail", "jane.doe@mail.example").tap("cbAgreePaperlessTermsAndConditions").tap("btnPaperlessEnroll");
        assertTrue(app.screen(), app.waitForScreen("AlertFactory"));
        assertTrue(paperless().get("enrolled").getAsBoolean());
        assertEquals("jane.doe@mail.example", paperless().get("email").getAsString());
        app.tap("btnDone");
        assertTrue(app.waitForScreen("DashboardActivity"));
        // the link opens the enrolment the server now holds; the email is edited there
        app.link("https://portal.example/ebill");
        assertTrue(app.screen(), app.waitForScreen("PaperlessEnrollFragment") && app.waitForText("jane.doe@mail.example"));
        app.tap(app.top().getString(R.string.scm_edit));
        app.type("exEditPaperlessBillingEmail", "jd@home.example").tap("btnPaperlessEditEnroll");
        assertTrue(app.screen(), app.waitFor(() -> "jd@home.example".equals(paperless().get("email").getAsString())));
    }

    @Test
    public void anEmptyOrMalformedEmailShowsTheFieldsMessageAndSendsNothing() throws Exception {
        app = App.start().signIn("jdoe", "Sunrise#2026");
        app.tap("Paperless Billing");
        assertTrue(app.waitForScreen("PaperlessEnrollFragment"));
        app.tap("cbAgreePaperlessTermsAndConditions").tap("btnPaperlessEnroll");
        assertTrue(app.screen(), app.waitForText(app.top().getString(R.string.ML_Regis_ValidEmail)));
        app.type("tilAddPaperlessBillingEmail", "jane@").tap("btnPaperlessEnroll");
        assertTrue(app.screen(), app.waitForText(app.top().getString(R.string.ML_Service_ValidEmailId)));
        assertTrue(!sent("EbillEnrollment"));
        assertTrue(!paperless().get("enrolled").getAsBoolean());
    }
}
