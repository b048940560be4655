package com.pelnelio.columbia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelnelio.columbia.driver.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile: name and e-mail changes, from the menu's My Profile. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1000dp")
public class ProfileTest {
    private App app;

    @Before
    public void openProfile() throws Exception {
        app = App.start();
        app.signIn("jdoe", "Sunrise#2026").tap("Menu").tap("My Profile");
        assertTrue(app.waitForScreen("MyProfileFragment"));
    }

    @After
    public void stop() {
        app.stop();
    }

    private String held(String key) {
        return app.server.store.user("jdoe").get(key).getAsString();
    }

    private long editRequests() {
        return app.server.requests().stream().filter(r -> r.contains("/editprofile")).count();
    }

    @Test
    public void changedNameShowsOnHome() throws Exception {
        app.tap("Change Name").type("eltFirstName", "Janet").tap("btnNext");
        assertTrue(app.waitForText("Full Name: Janet Doe"));
        assertEquals("Janet", held("firstName"));
        app.back().tap("Home");
        assertTrue(app.waitFor(() -> app.screen().contains("Janet Doe")));
    }

    @Test
    public void emailThatTheFieldRefusesSendsNothing() throws Exception {
        app.tap("Change Email Address").type("eltNewEmail", "jane.mail.example").type("eltConfirmEmail", "jane.mail.example").tap("btnNext");
        assertEquals(0, editRequests());
        app.type("eltNewEmail", "janet@mail.example").type("eltConfirmEmail", "janet@mail.example").tap("btnNext");
        assertTrue(app.waitForText("Email Address: janet@mail.example"));
        assertEquals("janet@mail.example", held("email"));
    }
}
