package com.pelnelio.columbia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        app.open("EFFICIENCY");
        assertTrue(app.waitForScreen("EfficiencyFragment"));
    }

    @After
    public void stop() {
        app.stop();
    }

    private JsonObject account() {
        return app.server.store.snapshot().getAsJsonObject("efficiency").getAsJsonObject("accounts").getAsJsonObject("110000000001");
    }

    @Test
    public void hubListsTheJobsAndOpensThem() throws Exception {
        for (String tile : new String[]{"Ways To Save", "Annual Goal", "Demand Response", "Efficiency My Application", "My Home Report", "Efficiency Rank", "About My Home", "Footprint"}) {
            assertTrue(tile, app.find(tile) != null);
        }
        app.tap("Efficiency Rank");
        assertTrue(app.waitForScreen("EfficiencyRankFragment"));
        app.back();
        assertTrue(app.waitForText("Footprint"));
    }

    @Test
    public void savingTipAddedInOneVisitShowsInTheNext() throws Exception {
        app.tap("Ways To Save");
        app.tap("Programs Navigation Savings Tips");
        assertTrue(app.waitForText("Wash clothes in cold water"));
        app.tap("enrollButton");
        assertTrue(app.waitForText("ENERGY EFFICIENCY Alert Selected Saving Tips"));
        assertTrue(account().getAsJsonArray("goalTips").contains(new JsonPrimitive("101")));
        app.tap("OK");
        app.back();
        app.back();
        app.tap("Ways To Save");
        app.tap("Programs Navigation Savings Tips");
        app.tap("tvReadMore");
        assertTrue(app.waitForScreen("WaysToSaveDetailFragment"));
        assertTrue(app.waitForText("Heating water is most of the energy a washer uses. Cold water gets most loads just as clean."));
        assertTrue(app.waitForText("TIP ADDED"));
    }

    @Test
    public void tipTheServerAlreadyHoldsIsRefused() throws Exception {
        app.tap("Ways To Save");
        app.tap("Programs Navigation Savings Tips");
        app.tap("tvReadMore");
        assertTrue(app.waitForText("Svng Tips Button Add Tip"));
        // added meanwhile from another device
        app.server.store.efficiency().getAsJsonObject("accounts").getAsJsonObject("110000000001").getAsJsonArray("goalTips").add("101");
        app.tap("btnEnroll");
        assertTrue(app.waitForText("This tip is already in your goal."));
        assertEquals(2, account().getAsJsonArray("goalTips").size());
    }

    @Test
    public void annualGoalReadsBackTheTipsAdded() throws Exception {
        app.tap("Annual Goal");
        assertTrue(app.waitForText("Switch to LED bulbs"));
        assertTrue(app.find("240.00") != null);
        assertTrue(app.find("30.00") != null);
        app.tap("Monthly Goal");
        assertTrue(app.waitForText("20.00"));
    }

    @Test
    public void homeReportAndRankAreComputedFromHeldUsage() throws Exception {
        app.tap("Efficiency Rank");
        assertTrue(app.waitForText("4 / 6"));
        app.back();
        app.tap("My Home Report");
        assertTrue(app.waitForScreen("MyHomeReportFragment"));
        assertTrue(app.waitForText("Wash clothes in cold water"));
    }

    @Test
    public void applicationsListTheUsersAndOpenOne() throws Exception {
        app.tap("Efficiency My Application");
        assertTrue(app.waitForText("Heat pump water heater rebate"));
        assertTrue(app.find("Peak Time Savings") == null);
        app.tap("tvReadMore");
        assertTrue(app.waitForScreen("MyApplicationDetailFragment"));
        assertTrue(app.waitForText("Get $300 back on a qualifying heat pump water heater."));
    }

    @Test
    public void optingOutOfAnEventIsReadBack() throws Exception {
        app.tap("Demand Response");
        assertTrue(app.waitForText("Winter Peak Savings"));
        app.tap("Event Opt out");
        assertTrue(app.waitFor(() -> account().getAsJsonArray("drOptOut").contains(new JsonPrimitive("E-401"))));
        app.back();
        app.tap("Demand Response");
        assertTrue(app.waitForText("Winter Peak Savings"));
        assertTrue(app.waitFor(() -> "Event Opt in".equals(String.valueOf(((android.widget.TextView) app.find("btnEventOpt")).getText()))));
    }
}
