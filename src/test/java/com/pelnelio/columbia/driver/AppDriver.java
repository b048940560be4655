package com.pelnelio.columbia.driver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

/**
 * The run command's driver (not a test; run through scripts/run.sh): starts the replacement server,
 * points the app at it, launches the launcher intent (or a link, app.link=URI) under Robolectric and runs
 * a script of steps, printing each screen. Steps: show | tree | tap ID-or-text | type ID text |
 * choose ID index | back | link URI | open MODULE_ID | pick FILE | browse URL | wait [ms] | idle MINUTES | png FILE. Property app.noServer=true
 * starts the app with no server; app.firstPng=FILE saves the first screen before anything runs.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1000dp")
public class AppDriver {

    @Test
    public void run() throws Exception {
        String link = System.getProperty("app.link", "");
        App app = link.isEmpty() ? App.start(!Boolean.getBoolean("app.noServer")) : App.startLink(link);
        System.out.print(app.screen());
        String firstPng = System.getProperty("app.firstPng", "");
        if (!firstPng.isEmpty()) app.savePng(firstPng);
        app.idle(1500);
        System.out.print(app.screen());
        String scriptPath = System.getProperty("app.script", "");
        try (BufferedReader in = new BufferedReader(scriptPath.isEmpty() || scriptPath.equals("-")
                ? new InputStreamReader(System.in) : new FileReader(scriptPath))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                try {
                    step(app, line);
                } catch (Exception | Error e) {
                    System.out.println("(step failed: " + e + ")");
                    for (int i = 0; i < Math.min(6, e.getStackTrace().length); i++) System.out.println("\tat " + e.getStackTrace()[i]);
                }
                System.out.print(app.screen());
            }
        }
        app.stop();
    }

    static void step(App app, String line) throws Exception {
        String[] p = line.split("\\s+", 3);
        String rest = line.substring(p[0].length()).trim();
        switch (p[0]) {
            case "show":
                break;
            case "tree":
                app.tree();
                break;
            case "tap":
                app.tap(rest);
                break;
            case "type":
                // a label of several words is quoted: type "ZIP code" 43215
                if (rest.startsWith("\"") && rest.indexOf('"', 1) > 0) app.type(rest.substring(1, rest.indexOf('"', 1)), rest.substring(rest.indexOf('"', 1) + 1).trim());
                else app.type(p[1], p.length > 2 ? p[2] : "");
                break;
            case "enter":
                app.enter(rest);
                break;
            case "choose":
                app.choose(p[1], Integer.parseInt(p[2]));
                break;
            case "back":
                app.back();
                break;
            case "link":
                app.link(rest);
                break;
            case "open":
                app.open(rest);
                break;
            case "pick":
                // the system file picker the app started outside itself hands back this file
                app.pick(new java.io.File(rest));
                break;
            case "browse":
                // the phone's browser opens a page outside the app (a link the app started, a form sent by GET)
                System.out.println(app.browse(rest).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
                break;
            case "idle":
                // lets the given minutes pass on the app's clock (timers and delayed tasks run)
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(Long.parseLong(p[1])));
                app.idle(500);
                break;
            case "wait":
                app.idle(p.length > 1 ? Long.parseLong(p[1]) : 2000);
                break;
            case "png":
                app.savePng(p[1]);
                System.out.println("(saved " + p[1] + ")");
                break;
            default:
                System.out.println("(unknown step)");
        }
    }
}
