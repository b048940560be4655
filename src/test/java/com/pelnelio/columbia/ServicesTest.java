/*
 * Robolectric tests of service requests (start, stop and move service, saved drafts and the
 * request tracker), run through the App driver after a sign-in in setup. Private helpers walk a
 * form up to a fixed step, so one test can follow the success path and another a refusal from the
 * same point. Successes are checked on screen, in the server's snapshot (premises,
 * serviceRequests, savedForms) and in the tracker. Several of them read the new request at index 1
 * of serviceRequests and expect number 1002. Refusals are checked by the message shown and by the
 * absence of the matching request name from the server's request log.
 */
package com.pelnelio.columbia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelio.columbia.driver.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Service requests from the Services tab and the service tabs: start, stop and move service, and the tracked requests. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1000dp")
public class ServicesTest {
    /**
     * Driver for the app under test, started and signed in anew before each test.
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

    /** Stop service up to the review, with the forwarding address given. */
    private void stopServiceTo(String address, String city, String zip) throws Exception {
        app.tap("Services").tap("Stop Service");
        assertTrue(app.waitForScreen("StopServiceFragment"));
        app.tap("chkLabelTitle").tap("Next");
        assertTrue(app.waitForText("Stop date"));
        app.tap("Next");
        // Fields are found by their visible labels, not by view ids; state, country and e-mail are
        // the same for every caller.
        app.type("Address line 1", address).type("City", city).type("State", "OH").type("ZIP code", zip)
                .type("Country", "US").type("Email address", "jane.doe@example.com");
        app.tap("Next");
    }

    /**
     * Walks the snapshot to users[0].accounts[0].premises[0].data[0], the first service entry at
     * the first premise; the stop and move tests check its stopDate.
     */
    private JsonObject electricAtMaple() {
        JsonObject premise = app.server.store.snapshot().getAsJsonArray("users").get(0).getAsJsonObject()
                .getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("premises").get(0).getAsJsonObject();
        return premise.getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    public void stopServiceMarksThePremiseAndIsTracked() throws Exception {
        stopServiceTo("45 Oak Avenue", "Columbus", "43215");
        // A held address is shown in capitals on the review before Submit.
        assertTrue(app.waitForText("45 OAK AVENUE, COLUMBUS, OH 43215"));
        app.tap("Submit");
        assertTrue(app.waitForText("SR-1002"));
        assertTrue(app.waitForText("SUCCESS!"));
        // The server marks the stop by adding stopDate to that service entry.
        assertTrue(electricAtMaple().has("stopDate"));
        // the request is listed in the tracker: Menu, the home's accounts, Add New Address (Connect Me), Track
        app.tap("btnDone").tap("Menu").tap("llMyHome").tap("btnAddNewAddress").tap("Track Service Request");
        assertTrue(app.waitForText("Stop Service"));
        assertTrue(app.waitForText("1002"));
    }

    @Test
    public void anAddressTheServerDoesNotHoldStopsNothing() throws Exception {
        stopServiceTo("1 Nowhere Lane", "Columbus", "43215");
        // The refusal comes before any submit: the later check finds no StopService in the request
        // log and no stopDate on the premise.
        assertTrue(app.waitForText("We are unable to complete this request online for Columbia Gas of Ohio."));
        assertFalse(electricAtMaple().has("stopDate"));
        assertFalse(app.server.requests().toString().contains("StopService"));
    }

    @Test
    public void aTrackedRequestOpensItsDetail() throws Exception {
        // The tracker lists a request already held in the store before this test submits anything.
        app.tap("Menu").tap("llMyHome").tap("btnAddNewAddress").tap("Track Service Request");
        assertTrue(app.waitForText("Billing question"));
        // Opens the listed request's detail; the answer text is waited for because it can appear
        // after the detail screen shows.
        app.tap("btnViewStatus");
        assertTrue(app.waitForScreen("TrackDetailFragment"));
        assertTrue(app.waitFor(() -> app.screen().contains("Your question about the October bill was answered by e-mail.")));
    }

    @Test
    public void moveServiceStopsTheOldPremiseAndAddsTheNewOne() throws Exception {
        app.tap("Services").tap("Transfer Service");
        // The transfer form opens with the current premise as its origin, so only the destination
        // is typed.
        assertTrue(app.waitForText("Moving from 120 Maple Street Columbus OH 43215"));
        app.type("Address line 1", "45 Oak Avenue").type("City", "Columbus").type("ZIP code", "43215").tap("Submit");
        assertTrue(app.waitForText("SR-1002"));
        JsonObject account = app.server.store.snapshot().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("accounts").get(0).getAsJsonObject();
        // After the move, the first account has a second premise at index 1 with the new premise
        // ID, and the old premise's service entry carries stopDate.
        assertEquals("P-9200", account.getAsJsonArray("premises").get(1).getAsJsonObject().get("premiseId").getAsString());
        assertTrue(electricAtMaple().has("stopDate"));
        app.tap("btnDone");
        assertTrue(app.waitForScreen("DashboardActivity"));
        // After Done the dashboard still offers Transfer Service.
        assertTrue(app.find("Transfer Service") != null);
    }

    @Test
    public void aMoveToAnAddressTheServerDoesNotHoldShowsItsMessage() throws Exception {
        app.tap("Services").tap("Transfer Service");
        assertTrue(app.waitForText("Moving from 120 Maple Street Columbus OH 43215"));
        app.type("Address line 1", "1 Nowhere Lane").type("City", "Columbus").type("ZIP code", "43215").tap("Submit");
        assertTrue(app.waitForText("We could not find 1 Nowhere Lane, Columbus 43215 among our service addresses."));
        assertFalse(app.server.requests().toString().contains("MoveService"));
    }

    /** The saved Connect-Me draft's form, opened as its row's Edit opens it. */
    private void openDraft() throws Exception {
        // Opens the saved-requests list and checks that the draft's title is shown; the draft's
        // form is then opened directly.
        app.tap("Menu").tap("llMyHome").tap("btnAddNewAddress").tap("Saved Service Request");
        assertTrue(app.waitForText("Meter access"));
        // Builds the bundle that the row's Edit would pass, through the companion's createBundle
        // with the draft and item IDs and the title.
        android.os.Bundle draft = com.pelnelio.scm.module.smart_form.view.GarvaVioActivity.Companion.createBundle(
                com.pelnelio.scm.module.smart_form.view.GarvaVioActivity.Companion, "D-501", "T-501", false, "Meter access", 0, null, 0, null, 244);
        // Navigates from the driver's top activity to the Connect-Me form by its screen key, with
        // the bundle built above.
        formatting.CurrencyFormatter.navigate(app.top(), "DYNAMIC_FORM_CONNECT_ME", draft);
        assertTrue(app.waitForScreen("ServiceRequestFragment"));
        assertTrue(app.waitForText("Meter access"));
    }

    @Test
    public void aSavedDraftIsSubmittedAndTracked() throws Exception {
        openDraft();
        // "Message *" is the required field; filling it is what lets Submit send the draft here.
        app.type("Message *", "Please call before the meter visit.").tap("Submit");
        assertTrue(app.waitFor(() -> app.screen().contains("Your request SR-1002 was submitted.")));
        JsonObject data = app.server.store.snapshot();
        // Submitting removes the draft from savedForms and adds it to serviceRequests at index 1.
        assertEquals(0, data.getAsJsonArray("savedForms").size());
        JsonObject request = data.getAsJsonArray("serviceRequests").get(1).getAsJsonObject();
        // CallFor is compared as a string, and the message body must contain the typed text.
        assertEquals("2", request.get("CallFor").getAsString());
        assertTrue(request.get("MessageBody").getAsString().contains("Please call before the meter visit."));
    }

    @Test
    public void aRequiredFieldLeftEmptySendsNothing() throws Exception {
        openDraft();
        app.tap("Submit");
        // An empty required field gives a dialog, and no SubmitForm request is recorded.
        assertFalse(app.dialogs().isEmpty());
        assertFalse(app.server.requests().toString().contains("SubmitForm"));
    }

    /** Start service at the address: its first step, up to the address check. */
    private void startServiceAt(String address) throws Exception {
        // Fills the address and picks electric service before Next, leaving the app on the address
        // check's result.
        app.tap("Services").tap("Start Service");
        assertTrue(app.waitForScreen("StartServiceFragment"));
        app.type("Address line 1", address).type("City", "Columbus").type("ZIP code", "43215").tap("Start electric service").tap("Next");
    }

    @Test
    public void startServiceTakesTheDepositAndIsTracked() throws Exception {
        startServiceAt("45 Oak Avenue");
        assertTrue(app.waitForText("About you"));
        // The date of birth is typed as spelled-out text and the SSN as nine digits.
        app.type("Date of birth", "March 5, 1990").type("SSN", "123456789").tap("Next");
        assertTrue(app.waitForText("Deposit Total"));
        assertTrue(app.waitForText("$150.00"));
        // back leaves the shown deposit total before the terms box is ticked and Next is pressed.
        app.back().tap("I agree to the deposit payment terms").tap("Next");
        assertTrue(app.waitForText("Energy choice"));
        app.tap("Next");
        assertTrue(app.waitForText("Supplier offers: Buckeye Energy Choice, Great Lakes Gas Supply"));
        app.tap("Next");
        // Waits until the confirmation shows both the request number and the deposit.
        assertTrue(app.waitFor(() -> app.screen().contains("SR-1002") && app.screen().contains("deposit $150.00")));
        JsonObject request = app.server.store.snapshot().getAsJsonArray("serviceRequests").get(1).getAsJsonObject();
        assertEquals("Start Service", request.get("RequestType").getAsString());
        // The deposit is compared as a double within 0.001, and its account number shares the
        // request's number 1002.
        assertEquals(150.0, request.get("deposit").getAsDouble(), 0.001);
        assertEquals("DA-1002", request.get("depositAccountNumber").getAsString());
        app.tap("btnDone").tap("Menu").tap("llMyHome").tap("btnAddNewAddress").tap("Track Service Request");
        assertTrue(app.waitForText("Start Service"));
    }

    @Test
    public void aStartAtAnAddressTheServerDoesNotHoldShowsItsMessage() throws Exception {
        startServiceAt("1 Nowhere Lane");
        assertTrue(app.waitForText("We could not find 1 Nowhere Lane, Columbus 43215 among our service addresses."));
        assertFalse(app.server.requests().toString().contains("StartService"));
    }

    @Test
    public void aGuestStartsServiceAsANewCustomer() throws Exception {
        // Signs out so the start can be made as a guest from the login screen.
        app.tap("Menu").tap("Sign Out");
        assertTrue(app.waitForScreen("LoginActivity"));
        app.tap("tvContinueAsGuest").tap("Start Service");
        app.type("Address line 1", "310 Birch Road").type("City", "Dublin").type("ZIP code", "43017").tap("Start gas service").tap("Next");
        assertTrue(app.waitForText("About you"));
        app.type("First name", "Ada").type("Last name", "Byron").type("Date of birth", "March 5, 1990").type("SSN", "987654321")
                .type("Email address", "ada@example.com").type("Phone number", "6145550199").tap("Next");
        // Without the credit-check box, Next shows this message and no CustomerLookupStart request
        // is sent, so the lookup waits on the consent.
        assertTrue(app.waitForText("Please acknowledge the credit check."));
        assertFalse(app.server.requests().toString().contains("CustomerLookupStart"));
        app.back().tap("I authorize a credit check").tap("Next");
        assertTrue(app.waitForText("$100.00"));
        // This guest's deposit is $100.00, against $150.00 in the signed-in test; the two Next
        // taps pass the steps between the deposit and the review.
        app.back().tap("I agree to the deposit payment terms").tap("Next").tap("Next");
        assertTrue(app.waitForText("Review"));
        app.tap("Next");
        assertTrue(app.waitFor(() -> app.screen().contains("Start gas service at 310 Birch Road, Dublin")));
        JsonObject request = app.server.store.snapshot().getAsJsonArray("serviceRequests").get(1).getAsJsonObject();
        // The guest's stored request carries a new customer number and the $100 deposit.
        assertEquals("600002", request.get("customerNumber").getAsString());
        assertEquals(100.0, request.get("deposit").getAsDouble(), 0.001);
    }
}
