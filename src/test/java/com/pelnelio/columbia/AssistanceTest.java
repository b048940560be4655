/*
 * Robolectric end-to-end tests that start the app and sign in before each test, then stop it
 * afterwards. They drive the energy assistance, electric vehicle and smart thermostat screens by
 * tapping and typing into views named by id or label. Each test checks both what the screens show
 * and what the test server stored. Helpers build the shared paths: the eligibility answers, the
 * first application form and the thermostat linking steps.
 */
package com.pelnelio.columbia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.pelnelio.columbia.driver.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Energy assistance, electric vehicles and charging stations, smart thermostat (jobs 44-46), each
 * from the app's start: signed in, then the module opened as the navigator opens it (no first-commit
 * screen lists these ids), against the replacement server's data.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1000dp")
public class AssistanceTest {
    /**
     * Created in signIn before every test and stopped in stop after it.
     */
    private App app;

    @Before
    public void signIn() throws Exception {
        // The app has to be started before signIn can use it.
        app = App.start();
        app.signIn("jdoe", "Sunrise#2026");
    }

    @After
    public void stop() {
        app.stop();
    }

    /** From the efficiency hub's Energy Assistance row: the three answers, Next, then the sheet's bill-assistance row by its label. */
    private void checkEligibility(String size, String income) throws Exception {
        app.open("EFFICIENCY");
        app.tap("Energy Assistance");
        assertTrue(app.waitForScreen("EnergyAssistanceFragment"));
        // Each answer opens its picker by view id, picks the option by its text and confirms with
        // Done. The monthly bill stays the same while household size and income vary per test.
        for (String[] choice : new String[][]{{"tvAverageMonthlyBill", "$100 - $200"}, {"tvHouseHoldSize", size}, {"tvAnnualHouseHoldIncome", income}}) {
            app.tap(choice[0]);
            app.tap(choice[1]);
            app.tap("Done");
        }
        app.tap("btnNext");
        app.tap("Apply for bill assistance");
    }

    @Test
    public void eligibleHouseholdOpensTheApplicationForm() throws Exception {
        checkEligibility("4 or more", "$25,000 - $45,000");
        assertTrue(app.waitForScreen("EnergyAssistanceFormOneFragment"));
        // Read once the form screen has appeared, so a single stored application is expected, with
        // the chosen size and the signed-in account's number.
        JsonArray applications = app.server.store.snapshot().getAsJsonArray("assistanceApplications");
        assertEquals(1, applications.size());
        assertEquals("4 or more", applications.get(0).getAsJsonObject().get("HouseholdSize").getAsString());
        assertEquals("110000000001", applications.get(0).getAsJsonObject().get("AccountNumber").getAsString());
    }

    /** FORM_ONE: the member (date of birth from its calendar first) and the service address. */
    private void fillFormOne() throws Exception {
        checkEligibility("4 or more", "$25,000 - $45,000");
        assertTrue(app.waitForScreen("EnergyAssistanceFormOneFragment"));
        // Tapping the field opens its calendar, and OK accepts the date it shows.
        app.tap("edtDateOfBirth");
        app.tap("OK");
        for (String[] field : new String[][]{{"edtFirstName", "Jane"}, {"edtLastName", "Doe"}, {"edtRelationship", "Self"},
                {"edtSocialSecurity", "123456789"}, {"edtAddressLineOne", "120 Maple Street"}}) {
            app.type(field[0], field[1]);
        }
        app.tap("btnNext");
        assertTrue(app.waitForScreen("EnergyAssistanceFormTwoFragment"));
    }

    @Test
    public void applicationGoesThroughItsThreeSteps() throws Exception {
        fillFormOne();
        app.type("edtAccountHolder", "Jane Doe");
        app.type("edtMonthlyRent", "850");
        app.tap("btnNext");
        assertTrue(app.waitForScreen("EnergyAssistanceThreeFragment"));
        // Going back to step two must show the holder name typed earlier.
        app.tap("btnPrevious");
        assertTrue(app.waitForText("Jane Doe"));
    }

    @Test
    public void emptyAccountHolderKeepsTheSecondStep() throws Exception {
        fillFormOne();
        // The account holder is left empty here, so Next must show the message and stay on step
        // two.
        app.type("edtMonthlyRent", "850");
        app.tap("btnNext");
        assertTrue(app.waitForText("Please Enter Account Holder"));
        assertTrue(app.waitForScreen("EnergyAssistanceFormTwoFragment"));
    }

    @Test
    public void incomeAboveTheLimitIsNotEligible() throws Exception {
        // A household of 1 in this income range is expected to be refused.
        checkEligibility("1", "$25,000 - $45,000");
        // Waits until at least one dialog is open.
        assertTrue(app.waitFor(() -> !app.dialogs().isEmpty()));
        assertTrue(app.waitForScreen("EnergyAssistanceFragment"));
        // The refusal stores no application.
        assertEquals(0, app.server.store.snapshot().getAsJsonArray("assistanceApplications").size());
    }

    @Test
    public void vehiclesAndNearbyStationsComeFromTheServer() throws Exception {
        app.open("ELECTRIC_VEHICLE");
        assertTrue(app.waitForText("Spark Crossover"));
        assertTrue(app.waitForText("35%"));
        app.tap("Volt Hatchback");
        assertTrue(app.waitForScreen("ElectricVehicleDetailFragment"));
        assertTrue(app.waitForText("208 mi"));
        app.back();
        app.tap("btnAddEV");
        // Nearby stations are listed after the add button is tapped.
        assertTrue(app.waitForText("Easton Park and Charge"));
        // Dayton is beyond the 50 miles the screen asks for
        assertNull(app.find("Dayton Transit Center"));
        app.tap("Riverside Garage");
        assertTrue(app.waitForScreen("ChargingStationDetailFragment"));
        assertTrue(app.waitForText("15 River Road"));
    }

    /** Smart home: the Honeywell maker chosen, Next, its linking steps. */
    private void openHoneywellSteps() throws Exception {
        app.open("SMART_HOME");
        app.tap("Honeywell Home");
        app.tap("btnThermostatNext");
        assertTrue(app.waitForScreen("SelectThermostatFragment"));
    }

    /** "click here" opens Honeywell's sign-in in the phone's browser; its code typed in links the thermostat. */
    @Test
    public void honeywellCodeLinksTheThermostatListedOnTheNextVisit() throws Exception {
        openHoneywellSteps();
        app.tap("txt_instruction_one");
        // The last intent sent outside the app is the browser one opened by the instruction link.
        Intent browser = app.outside.get(app.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.honeywellhome.example/signin", browser.getDataString());
        // The maker's sign-in page must hold a form that posts to the authorize path.
        assertTrue(app.browse(browser.getDataString()).contains("action=\"/signin/authorize\""));
        String page = app.browse("https://www.honeywellhome.example/signin/authorize?username=jdoe@home.example&password=Warm-Home-26");
        // The regex keeps only the digits of the element with id code, and (?s) lets .* span
        // lines. If nothing matches, the whole page is typed unchanged.
        app.type("authorizationPin", page.replaceAll("(?s).*<b id=\"code\">(\\d+)</b>.*", "$1"));
        app.tap("btnAddThermostat");
        assertTrue(app.waitForScreen("AddThermostatFragment"));
        assertTrue(app.waitForText("Living Room"));
        // The server has to have stored the thermostat that the code linked.
        JsonArray links = app.server.store.snapshot().getAsJsonArray("linkedThermostats");
        assertEquals("Living Room T6 Pro", links.get(0).getAsJsonObject().get("DeviceName").getAsString());
        // Going back lands on the thermostat screen, whose list now shows the linked device.
        app.back();
        assertTrue(app.waitForScreen("ThermostatFragment"));
        assertTrue(app.waitForText("Living Room T6 Pro"));
    }

    @Test
    public void wrongMakerPasswordGivesNoCodeAndAMadeUpCodeIsRefused() throws Exception {
        openHoneywellSteps();
        // A wrong password gives a page saying incorrect instead of a code, so a made-up code is
        // typed.
        assertTrue(app.browse("https://www.honeywellhome.example/signin/authorize?username=jdoe@home.example&password=wrong").contains("incorrect"));
        app.type("authorizationPin", "123456");
        app.tap("btnAddThermostat");
        assertTrue(app.waitForText("The authorisation code is not valid. Please sign in again."));
        // After a refused code, no thermostat is stored.
        assertEquals(0, app.server.store.snapshot().getAsJsonArray("linkedThermostats").size());
    }
}
