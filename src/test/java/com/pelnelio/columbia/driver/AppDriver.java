package com.pelnelio.columbia.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stubserver.ReplacementServer;

/**
 * The run command's driver (not a test; run through scripts/run.sh): starts the replacement server,
 * points the app at it, launches the launcher intent under Robolectric and runs a script of steps,
 * printing each screen. Steps: show | tree | tap ID-or-text | type ID text | choose ID index-or-text | back |
 * wait [ms] | idle MINUTES | png FILE. Property app.noServer=true starts the app with no server; app.firstPng=FILE
 * saves the launcher's screen before anything runs.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1000dp")
public class AppDriver {

    @Test
    public void run() throws Exception {
        ReplacementServer server = null;
        if (!Boolean.getBoolean("app.noServer")) {
            server = new ReplacementServer(0, Paths.get("stubs/server/data.json")).start();
            System.setProperty("scm.baseUrl", server.baseUrl());
        } else {
            System.setProperty("scm.baseUrl", "http://127.0.0.1:9");
        }
        Context context = ApplicationProvider.getApplicationContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<?> controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        Screen screen = new Screen(controller);
        screen.print();
        String firstPng = System.getProperty("app.firstPng", "");
        if (!firstPng.isEmpty()) screen.savePng(firstPng);
        screen.idle(1500);
        screen.print();
        String scriptPath = System.getProperty("app.script", "");
        try (BufferedReader in = new BufferedReader(scriptPath.isEmpty() || scriptPath.equals("-")
                ? new InputStreamReader(System.in) : new FileReader(scriptPath))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                screen.step(line);
                screen.print();
            }
        }
        if (server != null) server.stop();
    }

    /** The foreground activity and what it shows. */
    static final class Screen {
        ActivityController<?> controller;
        Activity activity;

        Screen(ActivityController<?> controller) {
            this.controller = controller;
            this.activity = controller.get();
        }

        void idle(long millis) throws InterruptedException {
            long end = System.currentTimeMillis() + millis;
            do {
                shadowOf(Looper.getMainLooper()).idle();
                follow();
                Thread.sleep(50);
            } while (System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            follow();
        }

        /** Moves to the activity the current one started, if any, or to its new instance after a recreate. */
        void follow() {
            if (activity.isDestroyed() && controller.get() != activity && !controller.get().isDestroyed()) activity = controller.get();
            Intent next = shadowOf(activity).getNextStartedActivity();
            while (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    controller = Robolectric.buildActivity(type, next).setup();
                    activity = controller.get();
                } catch (ClassNotFoundException e) {
                    System.out.println("(cannot start " + next.getComponent().getClassName() + ")");
                    return;
                }
                next = shadowOf(activity).getNextStartedActivity();
            }
        }

        void step(String line) throws Exception {
            String[] p = line.split("\\s+", 3);
            switch (p[0]) {
                case "show":
                    break;
                case "tree":
                    tree(activity.getWindow().getDecorView(), "");
                    break;
                case "tap":
                    View v = find(line.substring(4).trim());
                    // a text inside a clickable row or tab taps the row
                    while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                    if (v == null) System.out.println("(nothing to tap: " + line.substring(4).trim() + ")");
                    else v.performClick();
                    idle(800);
                    break;
                case "type":
                    View field = find(p[1]);
                    if (field instanceof ViewGroup) {
                        List<View> inside = new ArrayList<>();
                        collect(field, inside);
                        for (View child : inside) if (child instanceof EditText) { field = child; break; }
                    }
                    if (field instanceof TextView) ((TextView) field).setText(p.length > 2 ? p[2] : "");
                    else System.out.println("(no field " + p[1] + ")");
                    idle(200);
                    break;
                case "choose":
                    View list = find(p[1]);
                    if (list instanceof AdapterView) {
                        AdapterView<?> a = (AdapterView<?>) list;
                        int index = Integer.parseInt(p[2]);
                        a.performItemClick(a.getAdapter().getView(index, null, a), index, a.getAdapter().getItemId(index));
                    }
                    idle(800);
                    break;
                case "back":
                    activity.onBackPressed();
                    idle(800);
                    break;
                case "idle":
                    // lets the given minutes pass on the app's clock (timers and delayed tasks run)
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(Long.parseLong(p[1])));
                    idle(500);
                    break;
                case "wait":
                    idle(p.length > 1 ? Long.parseLong(p[1]) : 2000);
                    break;
                case "png":
                    savePng(p[1]);
                    System.out.println("(saved " + p[1] + ")");
                    break;
                default:
                    System.out.println("(unknown step)");
            }
        }

        /**
         * Writes a picture of the screen: each shown view's bounds, filled for buttons and inputs,
         * with its text. (Robolectric's native graphics can't load the system fonts here, so the
         * picture is drawn from the laid-out views with the JDK's imaging.)
         */
        void savePng(String file) throws java.io.IOException {
            View decor = activity.getWindow().getDecorView();
            int w = Math.max(1, decor.getWidth()), h = Math.max(1, decor.getHeight());
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, w, h);
            List<View> all = new ArrayList<>();
            List<View> roots = roots();
            for (int i = roots.size() - 1; i >= 0; i--) collect(roots.get(i), all);
            int[] at = new int[2];
            for (View v : all) {
                if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) continue;
                v.getLocationOnScreen(at);
                if (v instanceof android.widget.Button || v instanceof EditText) {
                    g.setColor(v instanceof EditText ? new java.awt.Color(0xEEEEEE) : new java.awt.Color(0x00529B));
                    g.fillRect(at[0], at[1], v.getWidth(), v.getHeight());
                }
                g.setColor(new java.awt.Color(0xBDBDBD));
                g.drawRect(at[0], at[1], v.getWidth() - 1, v.getHeight() - 1);
                if (v instanceof TextView) {
                    TextView t = (TextView) v;
                    String text = t.getText() != null && t.getText().length() > 0 ? t.getText().toString()
                            : t.getHint() != null ? t.getHint().toString() : "";
                    g.setColor(v instanceof android.widget.Button ? java.awt.Color.WHITE : new java.awt.Color(0x212121));
                    g.drawString(text, at[0] + 4, at[1] + Math.min(v.getHeight() - 4, 16));
                }
            }
            g.dispose();
            javax.imageio.ImageIO.write(image, "png", new java.io.File(file));
        }

        /** The windows on screen, the top one first: a showing dialog, then the activity. */
        List<View> roots() {
            List<View> roots = new ArrayList<>();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
            roots.add(activity.getWindow().getDecorView());
            return roots;
        }

        View find(String idOrText) {
            int id = activity.getResources().getIdentifier(idOrText, "id", activity.getPackageName());
            List<View> all = new ArrayList<>();
            for (View root : roots()) {
                View v = id != 0 ? root.findViewById(id) : null;
                if (v != null && v.isShown()) return v;
                collect(root, all);
            }
            for (View v : all) {
                if (v instanceof TextView && v.isShown() && idOrText.equalsIgnoreCase(String.valueOf(((TextView) v).getText()).trim())) return v;
            }
            return null;
        }

        void print() {
            StringBuilder sb = new StringBuilder("== ").append(activity.getClass().getSimpleName());
            if (activity instanceof FragmentActivity) {
                for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    sb.append(" [").append(f.getClass().getSimpleName()).append(']');
                }
            }
            System.out.println(sb);
            List<View> all = new ArrayList<>();
            for (View root : roots()) collect(root, all);
            for (View v : all) {
                if (!(v instanceof TextView) || !v.isShown()) continue;
                CharSequence text = ((TextView) v).getText();
                String hint = v instanceof EditText && ((EditText) v).getHint() != null ? " hint=" + ((EditText) v).getHint() : "";
                if ((text == null || text.length() == 0) && hint.isEmpty()) continue;
                String name = v.getId() > 0 ? activity.getResources().getResourceEntryName(v.getId()) : "-";
                System.out.println("  " + name + ": " + text + hint);
            }
        }

        /** Prints the view tree with each view's class, id, bounds and visibility. */
        void tree(View v, String indent) {
            String name = v.getId() > 0 ? activity.getResources().getResourceEntryName(v.getId()) : "-";
            System.out.println(indent + v.getClass().getSimpleName() + " " + name + " " + v.getWidth() + "x" + v.getHeight()
                    + (v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " gone" : " invisible"));
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tree(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }

        static void collect(View v, List<View> out) {
            out.add(v);
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
