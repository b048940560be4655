package com.pelnelio.columbia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.DataSet;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.pelnelio.columbia.driver.App;

/**
 * Usage and outages: the usage snapshot and compare of a meter, another meter with an empty period,
 * the outage map's list and detail, and reporting an outage (with and without an address).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1000dp")
public class UsageOutagesTest {
    private App app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    private String text(String id) {
        return String.valueOf(((TextView) app.find(id)).getText());
    }

    private DataSet<?> series(int index) {
        return (DataSet<?>) ((CombinedChart) app.find("usageChart")).getData().getDataSetByIndex(index);
    }

    /** Signs in and opens the Usage tab, which shows the first meter's period. */
    private void openUsage() throws Exception {
        app = App.start();
        app.signIn("jdoe", "Sunrise#2026").tap("Usage");
        assertTrue(app.waitForText("630.83 kWh"));
    }

    /** Signs in, opens the report link, confirms the hazard step and goes on by the given button to the address form. */
    private void openReportForm(String button) throws Exception {
        app = App.start();
        app.signIn("jdoe", "Sunrise#2026").link("https://portal.example/report-a-power-outage");
        assertTrue(app.waitForScreen("ReportOutageHazardousConditionsFragment"));
        app.tap("cbBrilaNix").tap(button);
        assertTrue(app.waitForScreen("ReportOutageServiceAddressFragment"));
    }

    /** Job 28: the Usage tab shows the meter's last twelve months from the held readings; Compare pairs 2026 with 2025. */
    @Test
    public void usageShowsTheMetersPeriodAndComparesItWithTheYearBefore() throws Exception {
        openUsage();
        assertEquals("December 2025 to November 2026", text("tvUsagePeriod"));
        assertEquals("903.00 kWh", text("tvHighestThisYear"));
        assertEquals(12, ((CombinedChart) app.find("usageChart")).getData().getEntryCount());
        app.tap("Dollars");
        assertEquals(126.42f, ((CombinedChart) app.find("usageChart")).getData().getYMax(), 0.01);
        app.tap("Units");
        app.tap("DASHBOARD Lbl Compare Spending");
        assertTrue(app.waitFor(() -> ((CombinedChart) app.find("usageChart")).getData().getDataSetCount() == 2));
        assertEquals(612f, series(0).getEntryForIndex(0).getY(), 0.01);
        assertEquals(640f, series(1).getEntryForIndex(0).getY(), 0.01);
        assertEquals(11, series(1).getEntryCount());
    }

    /** An empty usage period: the other meter is read again and has no readings in the account's twelve months. */
    @Test
    public void anotherMeterWithNoReadingsInThePeriodShowsNoUsage() throws Exception {
        openUsage();
        app.tap("txtSelectedMeter").tap("Gas meter G-2001");
        assertTrue(app.waitForText("No usage was recorded for this meter in this period."));
        assertEquals(2, app.server.requests().stream().filter(r -> r.startsWith("POST /cisapi/api/v1/GetUsage ")).count());
        assertTrue(app.find("tvMonthlyAvg") == null);
    }

    /** Job 29: the outage link opens the map (counts, legend); its list groups the server's outages by city and opens their detail. */
    @Test
    public void outageListShowsTheServersOutagesAndTheirDetail() throws Exception {
        app = App.startLink("https://portal.example/power-outages");
        assertTrue(app.waitForScreen("OutageMapFragment"));
        assertTrue(app.waitForText("657"));
        app.tap("Legend");
        assertTrue(app.waitForScreen("OutageMapLegendActivity"));
        app.back().tap("Scm icon bullet list");
        assertTrue(app.waitForText("Columbus"));
        app.tap("tvEye");
        assertTrue(app.waitForScreen("OutageDetailFragment"));
        assertTrue(app.waitForText("Equipment failure"));
        assertTrue(app.waitForText("On December 16, 2026 6:00 AM Central"));
    }

    /** Turning the phone on the outage detail rebuilds its pages from saved state: they still show their outage. */
    @Test
    public void outageDetailStillShowsItsOutageWhenThePhoneTurns() throws Exception {
        app = App.startLink("https://portal.example/power-outages");
        assertTrue(app.waitForScreen("OutageMapFragment"));
        app.tap("Scm icon bullet list");
        assertTrue(app.waitForText("Columbus"));
        app.tap("tvEye");
        assertTrue(app.waitForText("Equipment failure"));
        app.rotate();
        assertTrue(app.waitForScreen("OutageDetailPageFragment"));
        assertTrue(app.waitForText("Equipment failure"));
    }

    /** Job 30: a report at the customer's address is stored, its result's button leaves it for Home, and the next visit to the map's list shows it. */
    @Test
    public void reportedOutageIsStoredAndListedOnTheNextVisit() throws Exception {
        openReportForm("btnReportOutageMyAddress");
        app.tap("tvAffectedServiceArea").tap("120 Maple Street, Columbus, OH 43215").tap("Done");
        app.tap("tvMyLights").tap("Off").tap("Done");
        app.tap("tvHowSevereOutage").tap("Only my home").tap("Done");
        app.tap("btnReportOutage");
        assertTrue(app.waitForScreen("PayBillSuccessFragment"));
        JsonObject report = app.server.store.snapshot().getAsJsonArray("outageReports").get(0).getAsJsonObject();
        assertEquals("P-9001", report.get("address").getAsString());
        app.tap("btnDone");
        assertTrue(app.waitForScreen("DashboardFragment"));
        app.link("https://portal.example/power-outages");
        assertTrue(app.waitForText("658"));
        app.tap("Scm icon bullet list");
        assertTrue(app.waitForText("650"));
    }

    /** No address chosen: the form says so and nothing is sent. */
    @Test
    public void reportWithoutAnAddressSendsNothing() throws Exception {
        openReportForm("btnContinue");
        app.tap("btnReportOutage");
        assertTrue(app.waitForText("Please select Affected Service Area"));
        assertFalse(app.server.requests().stream().anyMatch(r -> r.contains("SetOutageReport")));
        assertEquals(0, app.server.store.snapshot().getAsJsonArray("outageReports").size());
    }
}
