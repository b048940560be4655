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


    /** An empty amount shows the amount screen's message and goes no further. */
    @Test
    public void emptyAmountSendsNothing() throws Exception {
        payNow("");
        assertTrue(app.waitForText("Please select or enter a payment amount."));
        assertTrue(app.fragments().contains("PayAmountFragment"));
        assertTrue(app.server.requests().stream().noneMatch(r -> r.contains("GetAllProfileByUserName")));
    }

    /** The menu of the saved-method row showing the text. */
    private JsonObject profile(String ref) {
        for (com.google.gson.JsonElement p : app.server.store.snapshot().getAsJsonArray("paymentProfiles")) {
            if (p.getAsJsonObject().get("customerRefNum").getAsString().equals(ref)) return p.getAsJsonObject();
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

    /** A phone that is not the account's shows the server's message and the guest stays on the check. */
    @Test
    public void guestWrongPhoneShowsServerMessage() throws Exception {
        guestVerify("6145550199");
        assertTrue(app.waitForText("The phone number does not match the account."));
        assertTrue(app.fragments().contains("PreLoginPaymentFragment"));
    }

    /** Types key by key into the card form's field at the index (its fields are built in code, without ids). */
    private void typeInto(int index, String text) throws Exception {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) app.top()).getSupportFragmentManager().getFragments()) {
            if (!(f instanceof app.payment.ui.ConfirmFragment)) continue;
            android.widget.EditText field = ((com.google.android.material.textfield.TextInputLayout) ((android.view.ViewGroup) f.getView().findViewById(R.id.container)).getChildAt(index)).getEditText();
            for (char c : text.toCharArray()) field.getText().append(c);
        }
        app.idle(100);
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
        typeInto(0, "4012888888881881");
        typeInto(1, "Jane Doe");
        typeInto(2, "122029");
        typeInto(3, "123");
        typeInto(4, "43215");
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
        typeInto(0, "4012888888881882");
        typeInto(1, "Jane Doe");
        typeInto(2, "122029");
        typeInto(3, "123");
        typeInto(4, "43215");
        app.tap("btnNext");
        assertTrue(app.waitForText("The card number is not valid."));
        assertEquals(null, profile("CR-7004"));
    }
}
