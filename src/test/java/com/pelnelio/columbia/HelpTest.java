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
    private App app;

    @After
    public void stop() {
        app.stop();
        // the labels of a language chosen in one test stay in the app's static cache otherwise
        language.LanguageCache.translations.clear();
    }

    /** The page the top screen's web view loaded, fetched from where it points. */
    private String page(String id) throws Exception {
        String url = shadowOf((WebView) app.find(id)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(app.server.baseUrl() + "/"));
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void legalTermsOpenTheServedPage() throws Exception {
        app = App.start();
        app.waitForScreen("LoginActivity");
        app.tap("Legal").tap("Terms of Use").tap("Ohio Terms of Use");
        assertTrue(app.waitForScreen("SCMBrowserActivity"));
        assertTrue(page("webView").contains("<h1>Terms of Use</h1>"));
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
        assertTrue(page("webView").contains("Natural Gas Safety"));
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
        bridge.getClass().getMethod("onRedirectRequestReceived", String.class).invoke(bridge, "{\"workflow\":\"chat\",\"module\":\"Pay_Bill\"}");
        assertTrue(app.waitForScreen("PayBillFragment"));
    }

    @Test
    public void languageChangeFromAppSettingRestartsInThatLanguage() throws Exception {
        app = App.start();
        app.signIn("jdoe", "Sunrise#2026").tap("Menu").tap("App Setting").tap("Français");
        assertTrue(app.waitFor(() -> app.top().getClass().getSimpleName().equals("DashboardActivity") && app.fragments().contains("DashboardFragment")));
        assertEquals("FR", prefs.AppPreferences.get("com.pelnelio.scm.language_code", "EN"));
        app.tap("Menu").tap("Sign Out");
        assertTrue(app.waitForText("Mot de passe oublié ?"));
    }

    @Test
    public void eachLinkOpensItsScreen() throws Exception {
        app = App.start();
        app.signIn("jdoe", "Sunrise#2026");
        String[][] routes = {{"budget", "ElneLioUnenrollFragment"}, {"paynow", "PayBillFragment"}, {"payment", "PayBillFragment"},
                {"autopay", "AutoPayFragment"}, {"terms-of-use", "TermsOfUseFragment"}, {"privacy-statement", "TermsOfUseFragment"},
                {"profile", "MyProfileFragment"}, {"report-a-power-outage", "ReportOutageNiSourceFragment"}, {"bills", "BillingHistoryFragment"},
                {"ebill", "PaperlessEnrollFragment"}, {"usage", "UsageFragment"}, {"gas-outages", "OutageMapFragment"},
                {"payment-plans", "NeedHelpPayingFragment"}, {"alert-center", "OutageMapFragment"}, {"reportpayment", "ReportPaymentLandingFragment"},
                {"power-outages", "OutageMapFragment"}, {"service", "ServiceRequestFragment"}};
        for (String[] route : routes) {
            app.link("https://portal.example/app/" + route[0]);
            assertTrue(route[0] + "\n" + app.screen(), app.waitForScreen(route[1]));
            for (int i = 0; i < 4 && !app.top().getClass().getSimpleName().equals("DashboardActivity"); i++) app.back();
        }
        // a link the app doesn't know opens nothing: the screen below stays
        String before = app.top().getClass().getSimpleName() + app.fragments();
        app.link("https://portal.example/app/nothing-known");
        assertEquals(before, app.top().getClass().getSimpleName() + app.fragments());
    }
}
