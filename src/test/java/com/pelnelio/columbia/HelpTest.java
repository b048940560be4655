/*
 * Drives the started app through its help screens under Robolectric and checks what each screen
 * shows and what leaves the app. That includes pages read back from the test server over their own
 * URL, dial and store intents recorded in app.outside, and values written to the app's
 * preferences. Every test starts its own App, and stop() shuts it down after the test. The page
 * and request helpers let a test read what a web view loaded and replay a link tap through the
 * view's client without a real browser.
 */
package com.pelnelio.columbia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.pelnelio.columbia.driver.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Settings, contact and chat, the emergency and safety sheet, legal terms and the app's links. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1000dp")
public class HelpTest {
    /**
     * Assigned by App.start() at the top of each test; stop() dereferences it with no null check.
     */
    private App app;

    @After
    public void stop() {
        app.stop();
        // the labels of a language chosen in one test stay in the app's static cache otherwise
        language.LanguageCache.translations.clear();
    }

    /** The page the top screen's web view loaded, fetched from where it points. */
    private String page(String id) throws Exception {
        // The shadow returns the URL most recently given to the web view. The assertion ties it to
        // the test server, so the fetch below reads a page the app was served, and the URL is
        // printed on failure.
        String url = shadowOf((WebView) app.find(id)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(app.server.baseUrl() + "/"));
        // Reads the whole response body as UTF-8 from a plain stream, and try-with-resources
        // closes the stream even if the read fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A page's link as the web view hands it to its page client when tapped. */
    private static android.webkit.WebResourceRequest request(String url) {
        // Builds a main-frame GET with a user gesture, no redirect and no headers, so the page
        // client judges it as a tap on a top-level link.
        return new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    @Test
    public void legalTermsOpenTheServedPage() throws Exception {
        app = App.start();
        app.waitForScreen("LoginActivity");
        // Each tap returns the App, so the three taps run in order from the login screen down to
        // the state's terms entry.
        app.tap("Legal").tap("Terms of Use").tap("Ohio Terms of Use");
        assertTrue(app.waitForScreen("SCMBrowserActivity"));
        assertTrue(page("webView").contains("<h1>Terms of Use</h1>"));
        // Two backs are expected to land on the terms picker: one leaves the browser, and the
        // picker must then be on top.
        app.back().back();
        assertTrue(app.waitForScreen("TermsOfUseAndPrivacyPickerFragment"));
    }

    @Test
    public void emergencySheetOpensTheSafetyPage() throws Exception {
        app = App.start();
        app.signIn("jdoe", "Sunrise#2026").tap("Menu").tap("Emergency Contact");
        assertTrue(app.waitForScreen("GasElectricSafetySheet"));
        app.tap("tvColumbiaGasOhio");
        assertTrue(app.waitForScreen("SCMBrowserActivity"));
        String page = page("webView");
        assertTrue(page, page.contains("Natural Gas Safety"));
        // the page's number tapped: the browser's page client hands its tel: link to the dialer
        java.util.regex.Matcher tel = java.util.regex.Pattern.compile("href=\"(tel:[^\"]+)\"").matcher(page);
        assertTrue(page, tel.find());
        WebView web = (WebView) app.find("webView");
        // A true result means the client handled the link itself instead of loading it in the web
        // view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(tel.group(1))));
        // Lets the intent the client started be recorded before app.outside is read.
        app.idle(300);
        // ACTION_DIAL only opens the dialer with the number filled in and places no call; index 0
        // is the first intent that left the app in this test.
        assertEquals(android.content.Intent.ACTION_DIAL, app.outside.get(0).getAction());
        assertEquals("tel:18005550199", app.outside.get(0).getDataString());
        app.back();
        assertTrue(app.waitFor(() -> app.find("tvColumbiaGasOhio") != null));
    }

    @Test
    public void chatBotsPayRequestOpensPayBill() throws Exception {
        app = App.start();
        app.signIn("jdoe", "Sunrise#2026").tap("Menu").tap("Ni Source Contact Us And Faqs").tap("Common Chat With Us");
        assertTrue(app.waitForScreen("ChatActivity"));
        assertTrue(page("wvChat").contains("How can we help you today?"));
        // the bot's page calls the app's bridge as its script does
        Object bridge = shadowOf((WebView) app.find("wvChat")).getJavascriptInterface("NiSChatBot");
        // Reflection is used because the bridge's class belongs to the app. The JSON's module
        // value Pay_Bill is expected to route to the pay bill screen.
        bridge.getClass().getMethod("onRedirectRequestReceived", String.class).invoke(bridge, "{\"workflow\":\"chat\",\"module\":\"Pay_Bill\"}");
        assertTrue(app.waitForScreen("PayBillFragment"));
    }

    @Test
    public void languageChangeFromAppSettingRestartsInThatLanguage() throws Exception {
        app = App.start();
        app.signIn("jdoe", "Sunrise#2026").tap("Menu").tap("App Setting").tap("Français");
        // Waits for both the dashboard activity and its fragment, so the check passes only once
        // the app has come back up after the language change.
        assertTrue(app.waitFor(() -> app.top().getClass().getSimpleName().equals("DashboardActivity") && app.fragments().contains("DashboardFragment")));
        // Reads the stored language code and falls back to EN when none is stored.
        assertEquals("FR", prefs.AppPreferences.get("com.pelnelio.scm.language_code", "EN"));
        app.tap("Menu").tap("Sign Out");
        // Finding the login screen's French text after sign-out shows that the chosen language
        // outlasts the session.
        assertTrue(app.waitForText("Mot de passe oublié ?"));
    }

    @Test
    public void eachLinkOpensItsScreen() throws Exception {
        app = App.start();
        app.signIn("jdoe", "Sunrise#2026");
        // Pairs each link path with the screen it must open; several paths share a screen, such as
        // the three outage paths that all expect OutageMapFragment.
        String[][] routes = {{"budget", "ElneLioUnenrollFragment"}, {"paynow", "PayBillFragment"}, {"payment", "PayBillFragment"},
                {"autopay", "AutoPayFragment"}, {"terms-of-use", "TermsOfUseFragment"}, {"privacy-statement", "TermsOfUseFragment"},
                {"profile", "MyProfileFragment"}, {"report-a-power-outage", "ReportOutageNiSourceFragment"}, {"bills", "BillingHistoryFragment"},
                {"ebill", "PaperlessEnrollFragment"}, {"usage", "UsageFragment"}, {"gas-outages", "OutageMapFragment"},
                {"payment-plans", "NeedHelpPayingFragment"}, {"alert-center", "OutageMapFragment"}, {"reportpayment", "ReportPaymentLandingFragment"},
                {"power-outages", "OutageMapFragment"}, {"service", "ServiceRequestFragment"}};
        for (String[] route : routes) {
            app.link("https://portal.example/app/" + route[0]);
            assertTrue(route[0] + "\n" + app.screen(), app.waitForScreen(route[1]));
            // Backs out at most four times, stopping as soon as the dashboard is on top, so each
            // route starts from the dashboard.
            for (int i = 0; i < 4 && !app.top().getClass().getSimpleName().equals("DashboardActivity"); i++) app.back();
        }
        // a link the app doesn't know opens nothing: the screen below stays
        String before = app.top().getClass().getSimpleName() + app.fragments();
        app.link("https://portal.example/app/nothing-known");
        assertEquals(before, app.top().getClass().getSimpleName() + app.fragments());
    }

    /**
     * Formats the date the given number of days before today as MM-dd-yyyy; for example day(0) is
     * today and day(1) is yesterday.
     */
    private static String day(int daysAgo) {
        return java.time.LocalDate.now().minusDays(daysAgo).format(java.time.format.DateTimeFormatter.ofPattern("MM-dd-yyyy"));
    }

    @Test
    public void theRatePromptOpensTheStoreOrAsksAgainADayLater() throws Exception {
        app = App.start();
        // the prompt is due from the third day after the app first considered it
        prefs.AppPreferences.put("", day(3));
        app.signIn("jdoe", "Sunrise#2026");
        // a payment screen closing tells Home (event 6), as PayBillStepOneFragment does after the hosted card form
        events.AnalyticsTracker.trackEvent(6);
        // The rating prompt's title must appear after the event.
        assertTrue(app.screen(), app.waitForText("Like Riverton Energy ?"));
        app.tap("Remind me later");
        // Remind me later stores today's date under NOT_NOW_DATE in the same MM-dd-yyyy form that
        // day() builds, which is why day(0) matches it.
        assertEquals(day(0), prefs.AppPreferences.get("NOT_NOW_DATE", ""));
        events.AnalyticsTracker.trackEvent(6);
        app.idle(500);
        // A second event on the same day as Remind me later shows no dialog.
        assertTrue(app.screen(), app.dialogs().isEmpty());
        // a day later it asks again; "Rate this app" opens the app's store page
        prefs.AppPreferences.put("NOT_NOW_DATE", day(1));
        events.AnalyticsTracker.trackEvent(6);
        assertTrue(app.screen(), app.waitForText("Rate this app"));
        app.tap("Rate this app");
        assertEquals("market://details?id=com.pelnelio.columbia", app.outside.get(0).getDataString());
        // The count defaults to 0 when unset, and 2 matches the two times the prompt was shown in
        // this test.
        assertEquals(2, prefs.AppPreferences.get("DISPLAY_COUNT", 0));
        assertTrue(app.screen(), app.dialogs().isEmpty());
    }

    @Test
    public void aBillingQuestionsPictureOpensInTheAttachmentViewer() throws Exception {
        app = App.start();
        app.signIn("jdoe", "Sunrise#2026");
        // Opens the billing questions module straight through the navigator from the top activity,
        // with no extra argument.
        formatting.CurrencyFormatter.openModule(app.top(), "BILLING_QUERIES", null);
        assertTrue(app.screen(), app.waitForScreen("BillingQueriesFragment"));
        app.tap("Add Attachment");
        assertTrue(app.screen(), app.waitForScreen("MediaPickerActivity"));
        java.io.File meter = java.io.File.createTempFile("meter-photo", ".png");
        // Writes a real 4x4 RGB PNG, so the picker and the viewer receive an image that can be
        // decoded.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", meter);
        app.pick(meter).tap("Done");
        // The attachment is listed under the temp file's name, which createTempFile makes unique
        // on each run.
        assertTrue(app.screen(), app.waitForText(meter.getName()));
        app.tap(meter.getName());
        assertTrue(app.screen(), app.waitForScreen("AttachmentViewerActivity"));
        System.out.println(app.screen());
        assertTrue(app.find("ivAttachment").isShown());
        assertTrue(((android.widget.ImageView) app.find("ivAttachment")).getDrawable() != null);
        // For an image only the image view shows, and the video player and web view stay GONE.
        assertEquals(android.view.View.GONE, app.top().findViewById(com.pelnelio.columbia.R.id.videoPlayer).getVisibility());
        assertEquals(android.view.View.GONE, app.top().findViewById(com.pelnelio.columbia.R.id.webView).getVisibility());
        app.tap("icClose");
        assertTrue(app.screen(), app.waitForScreen("BillingQueriesFragment"));
    }
}
