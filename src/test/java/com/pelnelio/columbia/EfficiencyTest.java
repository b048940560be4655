/*
 * Exercises the energy efficiency screens; openHub signs in and opens the hub before every test,
 * so each test starts there with app set. Outcomes are checked on screen and in the store's
 * efficiency record for the test account, read through account(). Several tests change the store
 * directly through section(...) before a tap, so the server's next check meets data the open
 * screen never loaded. Many tests leave a screen and open it again, which shows that a change
 * survives a fresh load.
 */
package com.pelnelio.columbia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.pelnelio.columbia.driver.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Energy efficiency (jobs 36-43), each from the app's start: signed in, the hub opened as the
 * navigator opens EFFICIENCY (no first-commit screen lists it), then the job's screens against the
 * replacement server's efficiency data.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1000dp")
public class EfficiencyTest {
    private App app;

    @Before
    public void openHub() throws Exception {
        app = App.start();
        app.signIn("jdoe", "Sunrise#2026");
        // The hub is opened by module id, the same way the tests below open other modules.
        app.open("EFFICIENCY");
        assertTrue(app.waitForScreen("EfficiencyFragment"));
    }

    @After
    public void stop() {
        app.stop();
    }

    private JsonObject account() {
        // The test account's efficiency record, keyed by its account number inside the efficiency
        // section.
        return app.server.store.snapshot().getAsJsonObject("efficiency").getAsJsonObject("accounts").getAsJsonObject("110000000001");
    }

    @Test
    public void hubListsTheJobsAndOpensThem() throws Exception {
        // Each of the eight hub tiles must be present before any is tapped.
        for (String tile : new String[]{"Ways To Save", "Annual Goal", "Demand Response", "Efficiency My Application", "My Home Report", "Efficiency Rank", "About My Home", "Footprint"}) {
            assertTrue(tile, app.find(tile) != null);
        }
        app.tap("Efficiency Rank");
        assertTrue(app.waitForScreen("EfficiencyRankFragment"));
        app.back();
        // Back from the rank screen, the hub shows its tiles again.
        assertTrue(app.waitForText("Footprint"));
    }

    @Test
    public void savingTipAddedInOneVisitShowsInTheNext() throws Exception {
        app.tap("Ways To Save");
        app.tap("Programs Navigation Savings Tips");
        assertTrue(app.waitForText("Wash clothes in cold water"));
        // Adds the first listed tip, whose id the server then holds in goalTips as "101".
        app.tap("enrollButton");
        assertTrue(app.waitForText("ENERGY EFFICIENCY Alert Selected Saving Tips"));
        assertTrue(account().getAsJsonArray("goalTips").contains(new JsonPrimitive("101")));
        app.tap("OK");
        app.back();
        // Two backs return to the hub, so the next visit loads the tips list again.
        app.back();
        app.tap("Ways To Save");
        app.tap("Programs Navigation Savings Tips");
        app.tap("tvReadMore");
        assertTrue(app.waitForScreen("WaysToSaveDetailFragment"));
        assertTrue(app.waitForText("Heating water is most of the energy a washer uses. Cold water gets most loads just as clean."));
        // The reopened detail marks the tip as already added.
        assertTrue(app.waitForText("TIP ADDED"));
    }

    @Test
    public void waysToSaveBackFromATipShowsNoAlertAgain() throws Exception {
        app.tap("Ways To Save").tap("Programs Navigation Savings Tips");
        assertTrue(app.waitForText("Wash clothes in cold water"));
        app.tap("enrollButton");
        assertTrue(app.waitForText("ENERGY EFFICIENCY Alert Selected Saving Tips"));
        // OK closes the alert, and back leaves its list for the tip list before the detail opens.
        app.tap("OK").back().tap("tvReadMore");
        assertTrue(app.waitForScreen("WaysToSaveDetailFragment"));
        app.back();
        assertTrue(app.waitForText("Set the thermostat back at night"));
        // After coming back from the detail, no dialog is open, so the add alert is not shown a
        // second time.
        assertTrue(app.dialogs().isEmpty());
        // One tip held from the start plus the one just added makes two.
        assertEquals(2, account().getAsJsonArray("goalTips").size());
    }

    @Test
    public void tipTheServerAlreadyHoldsIsRefused() throws Exception {
        app.tap("Ways To Save");
        app.tap("Programs Navigation Savings Tips");
        app.tap("tvReadMore");
        assertTrue(app.waitForText("Svng Tips Button Add Tip"));
        // added meanwhile from another device
        app.server.store.section("efficiency").getAsJsonObject("accounts").getAsJsonObject("110000000001").getAsJsonArray("goalTips").add("101");
        app.tap("btnEnroll");
        assertTrue(app.waitForText("This tip is already in your goal."));
        // The tip held from the start plus the one written here make two; the refused add changes
        // nothing.
        assertEquals(2, account().getAsJsonArray("goalTips").size());
    }

    @Test
    public void annualGoalReadsBackTheTipsAdded() throws Exception {
        app.tap("Annual Goal");
        assertTrue(app.waitForText("Switch to LED bulbs"));
        assertTrue(app.find("240.00") != null);
        assertTrue(app.find("30.00") != null);
        app.tap("Monthly Goal");
        // The monthly figure, 20.00, is the annual 240.00 spread over 12 months.
        assertTrue(app.waitForText("20.00"));
        app.tap("Switch to LED bulbs");
        assertTrue(app.waitForScreen("EfficiencyDetailFragment"));
        assertTrue(app.waitForText("LED bulbs use at least 75% less energy and last 25 times longer than incandescent lighting."));
        app.tap("btnLike");
        // A like is stored by the tip's id in the account's likes array.
        assertTrue(app.waitFor(() -> account().getAsJsonArray("likes").contains(new JsonPrimitive("103"))));
    }

    @Test
    public void homeReportAndRankAreComputedFromHeldUsage() throws Exception {
        app.tap("Efficiency Rank");
        // Rank and report figures come from the usage data held on the server.
        assertTrue(app.waitForText("4 / 6"));
        app.back();
        app.tap("My Home Report");
        assertTrue(app.waitForScreen("MyHomeReportFragment"));
        assertTrue(app.waitForText("You: 9230 kWh"));
        assertTrue(app.find("All neighbours: 8568 kWh") != null);
        assertTrue(app.find("Efficient neighbours: 6150 kWh") != null);
        assertTrue(app.find("Wash clothes in cold water") != null);
    }

    @Test
    public void applicationsListTheUsersAndOpenOne() throws Exception {
        app.tap("Efficiency My Application");
        assertTrue(app.waitForText("Heat pump water heater rebate"));
        assertTrue(app.find("Peak Time Savings") != null);
        // Only this user's applications are listed, and the audit is not among them.
        assertTrue(app.find("Home Energy Audit") == null);
        app.tap("tvReadMore");
        assertTrue(app.waitForScreen("MyApplicationDetailFragment"));
        assertTrue(app.waitForText("Get $300 back on a qualifying heat pump water heater."));
    }

    @Test
    public void optingOutOfAnEventIsReadBack() throws Exception {
        app.tap("Demand Response");
        assertTrue(app.waitForText("Winter Peak Savings"));
        app.tap("Event Opt out");
        // The opt-out is held as the event's id before the screen is left.
        assertTrue(app.waitFor(() -> account().getAsJsonArray("drOptOut").contains(new JsonPrimitive("E-401"))));
        app.back();
        app.tap("Demand Response");
        assertTrue(app.waitForText("Winter Peak Savings"));
        // Reopened, the event's button offers opting back in, read from the held opt-out.
        assertTrue(app.waitFor(() -> "Event Opt in".equals(String.valueOf(((android.widget.TextView) app.find("btnEventOpt")).getText()))));
    }

    @Test
    public void surveyAnswersAreSavedReadBackAndLeadToRecommendations() throws Exception {
        app.tap("About My Home");
        assertTrue(app.waitForText("How is your home heated?"));
        app.tap("Electric baseboard");
        app.tap("Built before 1980");
        app.tap("btnSubmit");
        assertTrue(app.waitForText("Your answers were saved."));
        // Two questions answered make two stored answers.
        assertEquals(2, account().getAsJsonArray("survey").size());
        app.tap("OK");
        app.tap("Aboutmyhome Survey Recommendation");
        assertTrue(app.waitForText("120 Maple Street, Columbus, OH 43215"));
        // The recommendation screen shows the home's address with its saving.
        assertTrue(app.find("16%") != null);
        app.back();
        app.tap("About My Home");
        assertTrue(app.waitForText("How is your home heated?"));
        // Reopened, the survey checks the saved answer again.
        assertTrue(app.waitFor(() -> ((android.widget.RadioButton) app.find("Electric baseboard")).isChecked()));
    }

    @Test
    public void emptySurveyAnswerIsNotSent() throws Exception {
        app.tap("About My Home");
        assertTrue(app.waitForText("How is your home heated?"));
        app.tap("btnSubmit");
        // Submitting with no answer shows the validation message and stores nothing.
        assertTrue(app.waitForText("Survey validation"));
        assertEquals(0, account().getAsJsonArray("survey").size());
        // only the saved answers were read
        assertEquals(1, app.server.requests().stream().filter(r -> r.contains("ManageAccountOption")).count());
    }

    @Test
    public void pastEventDetailAndPreLoginDemandResponse() throws Exception {
        app.tap("Demand Response");
        app.tap("Past Events");
        assertTrue(app.waitForText("07/21/2026 02:00 PM"));
        app.tap("Peak Time Savings");
        assertTrue(app.waitForScreen("DrEventDetailFragment"));
        assertTrue(app.waitForText("July 21, 2026"));
        // The pre-login module can still be opened by id after signing in.
        app.open("DEMAND_RESPONSE_PRELOGIN");
        assertTrue(app.waitForScreen("DemandResponseFragment"));
        app.tap("tvReadMore");
        assertTrue(app.waitForScreen("DemandResponseDetailsFragment"));
        app.back();
        assertTrue(app.waitForText("DR Ecobee"));
    }

    @Test
    public void footprintListsTheHeldPlaces() throws Exception {
        app.tap("Footprint");
        assertTrue(app.waitForScreen("FootPrintMapFragment"));
        app.tap("iconViewType");
        assertTrue(app.waitForText("Riverside Garage"));
        assertTrue(app.find("Elm Court Community Solar") != null);
        app.tap("Riverside Garage");
        assertTrue(app.waitForScreen("FootPrintDetailFragment"));
        assertTrue(app.waitForText("6145550111"));
    }

    @Test
    public void tipsOpenTheirDetail() throws Exception {
        app.open("SAVING_TIPS");
        assertTrue(app.waitForScreen("EfficiencyTipsFragment"));
        app.open("EDUCATION_TIPS");
        assertTrue(app.waitForScreen("EducationTipsFragment"));
        app.choose("rcvEfficiencyTips", 0);
        assertTrue(app.waitForScreen("TipDetailFragment"));
        assertTrue(app.waitForText("Add To Goal"));
    }

    /** An account with no usage history: its recommendation still opens, with its scores and graph. */
    @Test
    public void recommendationOfAnAccountWithoutUsageHistory() throws Exception {
        JsonArray homes = app.server.store.section("efficiency").getAsJsonArray("homes");
        // Walks the live homes list from the end, so removing an entry never shifts an index still
        // to be visited; every entry for the test account is removed.
        for (int i = homes.size() - 1; i >= 0; i--) {
            if (homes.get(i).getAsJsonObject().get("accountNumber").getAsString().equals("110000000001")) homes.remove(i);
        }
        app.tap("About My Home");
        assertTrue(app.waitForText("How is your home heated?"));
        app.tap("Aboutmyhome Survey Recommendation");
        assertTrue(app.waitForScreen("RecommendationGraphFragment"));
        // With no usage entry left, the graph still opens and shows a zero score.
        assertTrue(app.find("0%") != null);
    }

    @Test
    public void leavingAProgrammeShowsInTheNextVisit() throws Exception {
        app.tap("Ways To Save");
        app.tap("Programs Navigation Programs");
        assertTrue(app.waitForText("Peak Time Savings"));
        app.tap("tvReadMore");
        assertTrue(app.waitForText("Msg Un Enroll"));
        app.tap("btnEnroll");
        assertTrue(app.waitForText("Enroll"));
        // Leaving the programme sets the second held application's status to Withdrawn instead of
        // removing it.
        assertEquals("Withdrawn", account().getAsJsonArray("applications").get(1).getAsJsonObject().get("Status").getAsString());
        app.back();
        app.back();
        app.tap("Efficiency My Application");
        assertTrue(app.waitForText("Heat pump water heater rebate"));
        // A withdrawn application is no longer listed, while the rebate application still is.
        assertTrue(app.find("Peak Time Savings") == null);
    }

    @Test
    public void sortSheetOrdersTheRebatesByName() throws Exception {
        app.tap("Ways To Save");
        app.tap("Programs Navigation Rebates");
        assertTrue(app.waitForText("Smart thermostat rebate"));
        app.tap("Scm filter icon");
        app.tap("Name (A to Z)");
        app.tap("Apply");
        // After the A-to-Z sort, the first title found is the heat pump rebate, because H sorts
        // before S.
        assertEquals("Heat pump water heater rebate", String.valueOf(((android.widget.TextView) app.find("lblTitle")).getText()));
    }

    @Test
    public void aboutMyHomeFormSavesTheSurveyAnswers() throws Exception {
        app.open("ABOUT_MY_HOME"); // the menu's dynamic form, as the navigator opens it (no menu row lists it)
        assertTrue(app.waitForScreen("ServiceRequestFragment"));
        assertTrue(app.waitForText("How is your home heated?"));
        app.tap("Electric baseboard");
        app.tap("btnSubmitForm");
        assertTrue(app.waitForText("Your answers were saved."));
        // The form's answer is stored as the first survey entry.
        assertEquals(new JsonPrimitive("12"), account().getAsJsonArray("survey").get(0));
    }

    private void openRebateForm() throws Exception {
        app.tap("Ways To Save");
        app.tap("Programs Navigation Rebates");
        assertTrue(app.waitForText("Smart thermostat rebate"));
        app.tap("tvReadMore");
        app.tap("btnEnroll");
        assertTrue(app.waitForScreen("ServiceRequestFragment"));
        assertTrue(app.waitForText("Purchase date *"));
        // The fields are found by their labels, required marker included.
        app.type("Purchase date *", "11/02/2026").type("Model number *", "T-100");
    }

    @Test
    public void enrolmentThroughTheFormIsListedInMyApplications() throws Exception {
        openRebateForm();
        app.tap("btnSubmitForm");
        // The alert's title and message are matched as one text joined by a newline.
        assertTrue(app.waitForText("Smart thermostat rebate\nYour application for Smart thermostat rebate was received."));
        // The two applications held before make the new one the third, at index 2.
        JsonObject application = account().getAsJsonArray("applications").get(2).getAsJsonObject();
        assertEquals("301", application.get("PromotionId").getAsString());
        // The model typed into the form is stored under Values.model.
        assertEquals("T-100", application.getAsJsonObject("Values").get("model").getAsString());
        app.tap("OK");
        app.back();
        app.back();
        app.tap("Efficiency My Application");
        assertTrue(app.waitForText("Smart thermostat rebate"));
    }

    @Test
    public void enrolmentTheServerRefusesShowsItsMessage() throws Exception {
        openRebateForm();
        // applied meanwhile from another device
        JsonObject other = new JsonObject();
        other.addProperty("PromotionId", "301");
        other.addProperty("Status", "Pending");
        other.addProperty("Date", "2026-12-01");
        // Adds a pending application for the same promotion through the live section, so the
        // server finds it when the form is sent.
        app.server.store.section("efficiency").getAsJsonObject("accounts").getAsJsonObject("110000000001").getAsJsonArray("applications").add(other);
        app.tap("btnSubmitForm");
        assertTrue(app.waitForText("You have already applied for this offer."));
        // The two applications held from the start plus the one added here make three; the refused
        // submission adds none.
        assertEquals(3, account().getAsJsonArray("applications").size());
    }
}
