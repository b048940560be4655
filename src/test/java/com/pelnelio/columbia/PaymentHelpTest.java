/*
 * Runs the payment help flows from sign-in against the test server and checks each screen, then
 * what the server's store holds for the user's first account. home() reads that account, and
 * addPayment seeds a payment into it before a flow runs. open() reaches screens through the app's
 * navigator, and nextVisit() returns to the dashboard so the next tap shows the plan as the server
 * now holds it. check, tapIn and collect work on view trees where a plain tap by text or id would
 * hit the wrong view or none.
 */
package com.pelnelio.columbia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.pelnelio.columbia.driver.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import formatting.CurrencyFormatter;

/**
 * Payment help from the app's start against the replacement server: payment plan, promise to pay, budget plan,
 * level pay, budget my bill, need help paying, report an outside payment and payment locations.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1000dp")
public class PaymentHelpTest {
    private App app;

    @After
    public void stop() {
        // Guarded, because app is only set once a test calls App.start().
        if (app != null) app.stop();
    }

    private App signedIn() throws Exception {
        app = App.start();
        // signIn returns the App, so callers chain their first tap onto this call.
        return app.signIn("jdoe", "Sunrise#2026");
    }

    private JsonObject home() {
        // The user's first account in the store; tests expect its payments array to hold one
        // seeded payment at index 0.
        return app.server.store.user("jdoe").getAsJsonArray("accounts").get(0).getAsJsonObject();
    }

    private void addPayment(double amount, String status) {
        JsonObject p = new JsonObject();
        // Dated 20 days ago in ISO form (yyyy-MM-dd); the refused-promise test rebuilds the same
        // date for its expected message.
        p.addProperty("paymentDate", java.time.LocalDate.now().minusDays(20).toString());
        p.addProperty("amount", amount);
        p.addProperty("method", "BANK");
        p.addProperty("status", status);
        home().getAsJsonArray("payments").add(p);
    }

    /** The job's screen opened as the app opens it: through the navigator, from the signed-in dashboard. */
    private void open(String moduleId) throws InterruptedException {
        CurrencyFormatter.openModule(app.top(), moduleId, null);
        // Gives the navigator's screen change 1.5 seconds to finish before the caller asserts.
        app.idle(1500);
    }

    private static void check(View row) {
        // Clicks every direct CheckBox child of the row. Deeper checkboxes are not reached, and
        // since performClick toggles, a second call would clear the box.
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            if (((ViewGroup) row).getChildAt(i) instanceof CheckBox) ((ViewGroup) row).getChildAt(i).performClick();
        }
    }

    private void assertShows(String text) throws InterruptedException {
        // Dumps the current screen as the failure message when the text never appears.
        assertTrue(app.screen(), app.waitForText(text));
    }

    /** The result's Done goes back to Home, which reads the account again: its tiles open the plan as held. */
    private void nextVisit() throws InterruptedException {
        app.tap("btnDone");
        assertTrue(app.screen(), app.waitForScreen("DashboardActivity"));
        // Gives Home 1.5 seconds to read the account again, so its tiles reflect the held plan.
        app.idle(1500);
    }

    /** Taps a text inside a container (a list row rather than a tab of the same name). */
    private void tapIn(String container, String text) throws InterruptedException {
        java.util.List<View> views = new java.util.ArrayList<>();
        // Flattens the container's whole subtree, the container included, into one list.
        collect(app.find(container), views);
        for (View v : views) {
            // contentEquals compares against the CharSequence text as it is, with or without
            // styling.
            if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
                app.idle(800);
                return;
            }
        }
        // No TextView in the container has that text, so the failure names both and dumps the
        // screen.
        throw new AssertionError(text + " not in " + container + "\n" + app.screen());
    }

    private static void collect(View v, java.util.List<View> out) {
        // Pre-order: each view is listed before its children, so the first match in tapIn is the
        // outermost one.
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void paymentPlanEnrolsAndShowsOnTheNextVisit() throws Exception {
        signedIn().tap("Payment Plan");
        assertTrue(app.screen(), app.waitForScreen("PaymentPlanStepOneFragment"));
        assertShows("Six Month Payment Plan");
        app.tap("tvPaymentViewPlan");
        assertTrue(app.screen(), app.waitForScreen("PaymentPlanStepTwoFragment"));
        app.tap("btnContinuePaymentPlan");
        assertTrue(app.screen(), app.waitForScreen("ReviewPaymentPlanDetailsFragment"));
        // The review shows the plan's monthly part added to the current bill.
        assertShows("$18.60 + current bill amount");
        app.tap("cbAgreeTermsAndConditions").tap("Payment Plan Continue");
        assertTrue(app.screen(), app.waitFor(() -> home().has("paymentPlan")));
        // The server stores the down payment as a string, which is why it is read with
        // getAsString.
        assertEquals("37.19", home().getAsJsonObject("paymentPlan").get("initialPaymentAmount").getAsString());
        System.out.println(app.screen());
        nextVisit();
        app.tap("Payment Plan");
        assertTrue(app.screen(), app.waitForScreen("PaymentPlanFragment"));
        assertShows("$37.19");
        assertShows("Make Down Payment");
        // Make Down Payment: Pay Bill offers the plan's down payment and pays it
        app.tap("Make Down Payment");
        assertTrue(app.screen(), app.waitForScreen("PayAmountFragment"));
        assertShows("$37.19");
        app.tap("btnContinue");
        assertTrue(app.screen(), app.waitForScreen("PaymentMethodFragment"));
        app.tap("btnContinue");
        assertTrue(app.screen(), app.waitForScreen("PaymentDateFragment"));
        app.tap("btContinue");
        app.tap("cbPaymentAuthTerms");
        app.tap("btnContinue");
        assertTrue(app.screen(), app.waitFor(() -> home().getAsJsonObject("paymentPlan").get("initialPaymentComplete").getAsBoolean()));
        // Index 1 is the down payment appended after the seeded payment at index 0.
        assertEquals(37.19, home().getAsJsonArray("payments").get(1).getAsJsonObject().get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void aBalanceBelowThePlansMinimumIsNotOfferedAPlan() throws Exception {
        app = App.start();
        // A posted payment of 100 added before sign-in lowers the balance, so the plan's
        // eligibility check fails.
        addPayment(100, "POSTED");
        app.signIn("jdoe", "Sunrise#2026").tap("Payment Plan");
        assertShows("This account is not eligible for a payment plan: a plan needs a balance above the plan minimum and no plan already in place. Please contact us to talk about other help.");
        assertFalse(home().has("paymentPlan"));
    }

    private void promiseToReview() throws Exception {
        app.tap("Promise to Pay");
        assertTrue(app.screen(), app.waitForScreen("BrilaNixStep1Fragment"));
        assertShows("2026-12-21");
        // Both the avoid-shut-off and the terms rows must be checked before Continue is tapped.
        check(app.find("clAvoidShutOff"));
        check(app.find("clTermsAndConditions"));
        app.tap("btnContinue");
        assertTrue(app.screen(), app.waitForScreen("ReviewDetailsFragment"));
        System.out.println(app.screen());
        app.tap("btnNext");
    }

    @Test
    public void promiseToPayIsKeptAndShowsEnrolledOnTheNextVisit() throws Exception {
        signedIn();
        promiseToReview();
        // Polled, because the promise is stored only after the review's request completes.
        assertTrue(app.screen(), app.waitFor(() -> home().has("promise")));
        assertEquals("2026-12-21", home().getAsJsonObject("promise").get("promiseDate").getAsString());
        System.out.println(app.screen());
        nextVisit();
        app.tap("Promise to Pay");
        assertTrue(app.screen(), app.waitForScreen("PromiseToPayEnrolledFragment"));
        assertShows("#110000000001");
        assertShows("Promise To Pay Date");
        // The enrolled screen shows the promise date in MM/dd/yyyy form, while the store holds it
        // in ISO form.
        assertShows("12/21/2026");
    }

    @Test
    public void aRefusedPromiseShowsTheServersMessage() throws Exception {
        signedIn();
        // A returned payment 20 days old sits inside the 12-month window, so the server refuses
        // the promise.
        addPayment(20, "RETURNED");
        promiseToReview();
        // The expected message is rebuilt with the same ISO date that addPayment wrote.
        assertShows("A promise to pay can't be made for 12 months after a returned payment (" + java.time.LocalDate.now().minusDays(20) + ").");
        assertFalse(home().has("promise"));
    }

    @Test
    public void budgetPlanEnrolsAtTheAverageOfThePastBills() throws Exception {
        signedIn().tap("Budget Plan");
        assertTrue(app.screen(), app.waitForScreen("ElneLioStep1Fragment"));
        app.tap("btnContinue");
        assertTrue(app.screen(), app.waitForScreen("ReviewDetailsFragment"));
        System.out.println(app.screen());
        // The review's monthly amount is the average of the past bills, and the store must hold
        // the same 140.58 afterwards.
        assertShows("$140.58");
        app.tap("btnNext");
        assertTrue(app.screen(), app.waitFor(() -> home().get("budgetEnrollment").getAsBoolean()));
        assertEquals(140.58, home().get("budgetPlanAmount").getAsDouble(), 0.001);
        nextVisit();
        app.tap("Budget Plan");
        assertTrue(app.screen(), app.waitForScreen("ElneLioUnenrollFragment"));
        assertShows("Monthly budget amount   [#]");
        assertShows("$140.58");
    }

    @Test
    public void budgetPlanShowsEachPlanOnOffer() throws Exception {
        signedIn();
        JsonObject levelPay = new JsonObject();
        levelPay.addProperty("paymentPlanId", "LP");
        levelPay.addProperty("paymentPlanName", "Level Pay");
        // Appends a second plan to the server's offer list before the screen opens, so its first
        // step lists both plans.
        app.server.store.section("paymentHelp").getAsJsonArray("budgetPlans").add(levelPay);
        app.tap("Budget Plan");
        assertTrue(app.screen(), app.waitForScreen("ElneLioStep1Fragment"));
        assertShows("Budget Billing");
        assertShows("Level Pay");
    }

    @Test
    public void theBudgetPlanTabCancelsAHeldPlan() throws Exception {
        app = App.start();
        // Set before sign-in, so the dashboard's first read of the account already sees the
        // enrolled plan.
        home().addProperty("budgetEnrollment", true);
        home().addProperty("budgetPlanAmount", 140.58);
        app.signIn("jdoe", "Sunrise#2026").tap("Billing");
        app.tap("Budget Plan");
        assertTrue(app.screen(), app.waitForScreen("ElneLioUnenrollFragment"));
        app.tap("tvCancelElneLio");
        app.tap("btConfirm");
        assertTrue(app.screen(), app.waitFor(() -> !home().get("budgetEnrollment").getAsBoolean()));
        // Cancelling clears the flag and also removes the stored amount.
        assertFalse(home().has("budgetPlanAmount"));
        assertTrue(app.screen(), app.waitFor(() -> app.dialogs().isEmpty()));
    }

    @Test
    public void needHelpPayingOpensTheBudgetPlan() throws Exception {
        signedIn().tap("Billing");
        app.tap("Need Help Paying");
        assertTrue(app.screen(), app.waitForScreen("NeedHelpPayingFragment"));
        // tapIn is used because "Budget Plan" also labels a tab; searching only inside the list
        // taps the row.
        tapIn("rvNeedHelpPaying", "Budget Plan");
        assertTrue(app.screen(), app.waitForScreen("ElneLioStep1Fragment"));
    }

    @Test
    public void levelPayEnrolsAndLeavesAtTheAverageBill() throws Exception {
        signedIn();
        open("LEVEL_PAY");
        assertTrue(app.screen(), app.waitForScreen("LevelPayFragment"));
        assertShows("$140.58");
        app.tap("btnEnroll");
        assertTrue(app.screen(), app.waitFor(() -> home().has("levelPay") && home().get("levelPay").getAsBoolean()));
        assertShows("You are now on level pay.");
        // button1 is the dialog's positive button.
        app.tap("button1");
        app.tap("btnEnroll");
        // Enrolling again while enrolled is refused, and the stored flag stays true.
        assertShows("This account is already on level pay.");
        assertTrue(home().get("levelPay").getAsBoolean());
        app.tap("btnDone");
        app.tap("btnUnEnroll");
        assertTrue(app.screen(), app.waitFor(() -> !home().get("levelPay").getAsBoolean()));
        assertShows("You have left level pay.");
    }

    @Test
    public void budgetMyBillTargetIsReadBack() throws Exception {
        signedIn();
        open("BILLING_BUDGET_MY_BILL");
        assertTrue(app.screen(), app.waitForScreen("BudgetMyBillFragment"));
        assertShows("No monthly budget target is set.");
        java.util.List<View> views = new java.util.ArrayList<>();
        collect(app.find("btnSubmit").getRootView(), views);
        // Sets every EditText under the screen's root to 120, so the target field gets the value
        // without naming its id.
        for (View v : views) if (v instanceof android.widget.EditText) ((android.widget.EditText) v).setText("120");
        app.tap("btnSubmit");
        assertTrue(app.screen(), app.waitFor(() -> home().has("budgetMyBill")));
        assertEquals(120, home().getAsJsonObject("budgetMyBill").get("monthlyBudget").getAsDouble(), 0.001);
        assertTrue(app.screen(), app.waitFor(() -> app.screen().contains("Monthly budget target: $120")));
    }

    @Test
    public void aReportedPaymentIsHeldAndAnEmptyAmountSendsNothing() throws Exception {
        signedIn().tap("Billing");
        app.tap("Report Payment Landing");
        app.tap("btnReportPayment");
        assertTrue(app.screen(), app.waitForScreen("ReportAPaymentFragment"));
        app.tap("btnSubmit");
        app.idle(1000);
        // Searches all recorded requests as one string; an empty amount must send no report.
        assertFalse(app.server.requests().toString().contains("v1/ReportPayment "));
        app.type("edReportPaymentAmount", "50.00");
        app.tap("tvReportPaymentType");
        app.tap("Check");
        app.tap("Done");
        app.tap("tvReportPaymentMethod");
        app.tap("Pay Station");
        app.tap("Done");
        app.type("edReportPaymentReceipt", "R-2026-77");
        app.tap("btnSubmit");
        // Two payments means the seeded one plus the reported one appended after it.
        assertTrue(app.screen(), app.waitFor(() -> home().getAsJsonArray("payments").size() == 2));
        JsonObject reported = home().getAsJsonArray("payments").get(1).getAsJsonObject();
        assertEquals(50.0, reported.get("amount").getAsDouble(), 0.001);
        assertEquals("REPORTED", reported.get("status").getAsString());
        // A reported payment is dated today in ISO form.
        assertEquals(java.time.LocalDate.now().toString(), reported.get("paymentDate").getAsString());
        assertShows("You're all set");
    }

    @Test
    public void paymentLocationsListAndMapShowOneAtATime() throws Exception {
        signedIn();
        open("BILLING_PAYMENT_LOCATION");
        assertTrue(app.screen(), app.waitForScreen("PaymentLocationMapFragment"));
        // Keeps this one view so that the same object can be checked after each toggle.
        View map = app.top().findViewById(com.pelnelio.columbia.R.id.paymentLocationListIcon);
        assertTrue(map.isShown());
        app.tap("Scm icon bullet list");
        assertTrue(app.screen(), app.waitForScreen("PaymentLocationListFragment"));
        // the map's view is hidden under the list, not shown with it
        assertFalse(map.isShown());
        app.tap("Scm map type");
        // The method reference is polled until the map's view shows again.
        assertTrue(app.waitFor(map::isShown));
        assertFalse(app.top().findViewById(com.pelnelio.columbia.R.id.rcvLocationList).isShown());
    }

    @Test
    public void paymentLocationsAZipSearchListsOnlyItsLocationsAndOneOpens() throws Exception {
        signedIn();
        open("BILLING_PAYMENT_LOCATION");
        assertTrue(app.screen(), app.waitForScreen("PaymentLocationMapFragment"));
        assertTrue(app.screen(), app.dialogs().isEmpty());
        // the toolbar's list toggle shows the list section, its search icon the search field
        app.tap("Scm icon bullet list");
        assertTrue(app.screen(), app.waitForScreen("PaymentLocationListFragment"));
        assertShows("High Street Pharmacy");
        app.tap("Scm search icon");
        // A ZIP that matches no location is expected to bring up the city or ZIP error dialog,
        // which OK then closes.
        app.type("txtAutoComplete", "99999").enter("txtAutoComplete");
        assertShows("Outages Err Msg Enter City Zip");
        app.tap("OK");
        // A matching ZIP must open no dialog and list only that area's locations, so the location
        // listed earlier disappears.
        app.type("txtAutoComplete", "44870").enter("txtAutoComplete");
        assertTrue(app.screen(), app.dialogs().isEmpty());
        assertShows("Sandusky Grocery Mart");
        assertFalse(app.screen(), app.screen().contains("High Street Pharmacy"));
        app.tap("Sandusky Grocery Mart");
        assertTrue(app.screen(), app.waitForScreen("PaymentLocationDetailFragment"));
        assertShows("Monday-Saturday 8:00 AM-8:00 PM");
    }
}
