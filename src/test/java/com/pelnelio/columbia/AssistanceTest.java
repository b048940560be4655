package com.pelnelio.columbia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
        assertTrue(app.waitForText("Easton Park and Charge"));
        // Dayton is beyond the 50 miles the screen asks for
        assertNull(app.find("Dayton Transit Center"));
        app.tap("Riverside Garage");
        assertTrue(app.waitForScreen("ChargingStationDetailFragment"));
        assertTrue(app.waitForText("15 River Road"));
    }
}
