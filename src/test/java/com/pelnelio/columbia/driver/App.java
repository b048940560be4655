package com.pelnelio.columbia.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ReplacementServer;

/**
 * The app as a user runs it, for the run command and the tests: the replacement server, and the screens
 * the app started kept as a stack as Android keeps them. A screen that finishes (back, up, its own
 * finish()) is destroyed and the one below resumes, with the result it set when it was started for one;
 * intents with CLEAR_TASK or CLEAR_TOP drop the screens they clear. Showing dialogs sit on top: they are
 * printed, tapped and dismissed by back before the activity.
 */
public final class App {
    public static final String LINK_EXTRA = "com.pelnelio.scm.DYNAMIC_LINK";

    public final ReplacementServer server;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** What the screens started outside the app (a dialer, a store page), in order. */
    public final List<Intent> outside = new ArrayList<>();
    private final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();
    private String lastToast;

    private App(ReplacementServer server) {
        this.server = server;
        System.setProperty("scm.baseUrl", server == null ? "http://127.0.0.1:9" : server.baseUrl());
        // the event bus is static: listeners of screens an earlier test left alive would answer this test's events
        try {
            java.lang.reflect.Field listeners = events.AnalyticsTracker.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            ((java.util.Map<?, ?>) listeners.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the server (none when withServer is false) and the launcher intent, and lets the start-up run. */
    public static App start(boolean withServer) throws Exception {
        App app = new App(withServer ? new ReplacementServer(0, Paths.get("stubs/server/data.json")).start() : null);
        Context context = ApplicationProvider.getApplicationContext();
        app.push(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        return app;
    }

    public static App start() throws Exception {
        return start(true);
    }

    /** Starts the server and the app from a link, as the link service hands it to DeeplinkActivity. */
    public static App startLink(String uri) throws Exception {
        App app = new App(new ReplacementServer(0, Paths.get("stubs/server/data.json")).start());
        app.push(linkIntent(uri));
        app.idle(500);
        return app;
    }

    /** Opens a link in the running app (DeeplinkActivity on top of the current screen). */
    public App link(String uri) throws InterruptedException {
        push(linkIntent(uri));
        idle(800);
        return this;
    }

    /** Opens a module id from the top screen as the app's navigator does (for ids no screen lists). */
    public App open(String moduleId) throws InterruptedException {
        formatting.CurrencyFormatter.openModule(top(), moduleId, null);
        idle(800);
        return this;
    }

    private static Intent linkIntent(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setClassName(ApplicationProvider.getApplicationContext(), "com.pelnelio.scm.module.deeplink.DeeplinkActivity");
        intent.putExtra(LINK_EXTRA, uri);
        return intent;
    }

    public void stop() {
        if (server != null) server.stop();
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    // --- the stack ---------------------------------------------------------------------------------

    private void push(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // started for a result: the new screen knows its caller (getCallingActivity), as on a device
            org.robolectric.shadows.ShadowActivity.IntentForResult forResult = null;
            while (!stack.isEmpty() && (forResult = shadowOf(top()).peekNextStartedActivityForResult()) != null) {
                shadowOf(top()).getNextStartedActivityForResult();
                if (forResult.intent.filterEquals(intent)) break;
                forResult = null;
            }
            ComponentName caller = forResult == null ? null : top().getComponentName();
            // as on a device: the screen below (finishing or not) pauses, the new one resumes, then the one below stops
            ActivityController<? extends Activity> below = stack.isEmpty() || !stopped.add(stack.get(stack.size() - 1)) ? null : stack.get(stack.size() - 1);
            if (below != null) below.pause();
            ActivityController<? extends Activity> started = Robolectric.buildActivity(type, intent);
            if (caller != null) shadowOf(started.get()).setCallingActivity(caller);
            stack.add(started.setup());
            if (below != null) below.stop();
        } catch (ClassNotFoundException e) {
            System.out.println("(cannot start " + intent.getComponent().getClassName() + ")");
        }
    }

    /** Starts what the screens started and drops the screens that finished. */
    private void follow() {
        for (boolean changed = true; changed; ) {
            changed = false;
            Intent next;
            while ((next = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) {
                    outside.add(next);
                    System.out.println("(started outside the app: " + next.getAction() + " " + next.getDataString() + ")");
                    continue;
                }
                if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    for (ActivityController<? extends Activity> c : stack) c.get().finish();
                } else if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                    for (int i = stack.size() - 1; i >= 0; i--) {
                        Activity a = stack.get(i).get();
                        a.finish();
                        if (a.getClass().getName().equals(next.getComponent().getClassName())) break;
                    }
                }
                push(next);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (!c.get().isFinishing() && !c.get().isDestroyed()) continue;
                stack.remove(i);
                Activity done = c.get();
                if (!done.isDestroyed()) (stopped.remove(c) ? c : c.pause().stop()).destroy();
                if (i > 0 && i == stack.size()) {
                    ActivityController<? extends Activity> below = stack.get(i - 1);
                    try {
                        shadowOf(below.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started without a request code
                    }
                    if (!below.get().isFinishing() && stopped.remove(below)) below.start().resume();
                }
                changed = true;
            }
        }
    }

    /** Runs the app's main looper for the given time, letting requests finish. */
    public void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            Thread.sleep(25);
        } while (System.currentTimeMillis() < end && !stack.isEmpty());
    }

    /** Runs until the condition holds, at most about ten seconds. */
    public boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            idle(0);
            if (condition.getAsBoolean()) return true;
            Thread.sleep(25);
        }
        return false;
    }

    public boolean waitForText(String text) throws InterruptedException {
        return waitFor(() -> find(text) != null);
    }

    /** Waits for an activity or fragment of the given simple name to be on top. */
    public boolean waitForScreen(String name) throws InterruptedException {
        return waitFor(() -> !stack.isEmpty() && (top().getClass().getSimpleName().equals(name) || fragments().contains(name)));
    }

    /** Signs in from the login screen and waits for the dashboard. */
    public App signIn(String username, String password) throws InterruptedException {
        waitForScreen("LoginActivity");
        type("eltUsername", username);
        type("eltPassword", password);
        tap("btnLogin");
        waitForScreen("DashboardActivity");
        return this;
    }

    // --- what a user does -------------------------------------------------------------------------

    public App tap(String idOrText) throws InterruptedException {
        View v = find(idOrText);
        // a link inside a text (a clickable span) taps the link; a check box's tap checks it
        if (v instanceof TextView && v.isEnabled() && !(v instanceof android.widget.CompoundButton) && !v.hasOnClickListeners() && ((TextView) v).getText() instanceof android.text.Spanned) {
            android.text.Spanned text = (android.text.Spanned) ((TextView) v).getText();
            android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
            if (links.length > 0) {
                links[0].onClick(v);
                idle(800);
                return this;
            }
        }
        // a text inside a clickable row or tab taps the row; a row of a list (a popup menu's entry) is chosen
        while (v != null && !v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                idle(800);
                return this;
            }
            v = (View) v.getParent();
        }
        // as on a device, a disabled view takes no tap (a hidden one is not found)
        if (v == null) System.out.println("(nothing shown to tap: " + idOrText + ")");
        else if (!v.isEnabled()) System.out.println("(not tapped, disabled: " + idOrText + ")");
        else v.performClick();
        idle(800);
        return this;
    }

    public App type(String id, String text) throws InterruptedException {
        View field = find(id);
        // a field found by its hint (built in code, no id) is typed key by key, as its formatting expects
        if (field instanceof EditText && field.getId() == View.NO_ID) {
            ((EditText) field).setText("");
            for (char c : text.toCharArray()) ((EditText) field).getText().append(c);
            idle(200);
            return this;
        }
        // a field's label types into the field beside it
        if (field instanceof TextView && !(field instanceof EditText) && field.getParent() instanceof ViewGroup) field = (View) field.getParent();
        if (field instanceof ViewGroup) {
            List<View> inside = new ArrayList<>();
            collect(field, inside);
            for (View child : inside) if (child instanceof EditText) { field = child; break; }
        }
        if (field instanceof TextView) ((TextView) field).setText(text);
        else System.out.println("(no field " + id + ")");
        idle(200);
        return this;
    }

    /** Presses the keyboard's action key (Search, Done...) on a field, as its input options name it. */
    public App enter(String id) throws InterruptedException {
        TextView field = (TextView) find(id);
        int action = field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
        field.onEditorAction(action == 0 ? android.view.inputmethod.EditorInfo.IME_ACTION_DONE : action);
        idle(500);
        return this;
    }

    /** Chooses the item at the index of a list (an AdapterView, or a RecyclerView's row). */
    public App choose(String id, int index) throws InterruptedException {
        View list = find(id);
        if (list instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) list;
            if (a instanceof android.widget.Spinner) a.setSelection(index);
            else a.performItemClick(a.getAdapter().getView(index, null, a), index, a.getAdapter().getItemId(index));
        } else if (list instanceof ViewGroup && ((ViewGroup) list).getChildCount() > index) {
            ((ViewGroup) list).getChildAt(index).performClick();
        } else {
            System.out.println("(no list " + id + ")");
        }
        idle(800);
        return this;
    }

    /** Back: dismisses the top dialog, else presses back on the top screen (its fragments' stack first). */
    public App back() throws InterruptedException {
        List<Dialog> dialogs = stack.isEmpty() ? new ArrayList<>() : dialogs();
        if (!dialogs.isEmpty()) dialogs.get(0).onBackPressed();
        else if (!stack.isEmpty()) top().onBackPressed();
        idle(800);
        return this;
    }

    /** Turns the phone: the top screen is destroyed and built again from its saved state, as on a device. */
    public App rotate() throws InterruptedException {
        stack.get(stack.size() - 1).recreate();
        idle(800);
        return this;
    }

    /** Answers the picker the app last started outside itself for a result (the system file picker) with the file. */
    public App pick(java.io.File file) throws InterruptedException {
        shadowOf(top()).receiveResult(outside.get(outside.size() - 1), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file.getAbsoluteFile())));
        idle(800);
        return this;
    }

    /** The phone's browser, outside the app: the page at the URL (its host answers through scm.baseUrl). */
    public String browse(String url) throws IOException {
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(new config.ServerConfig("", null).resolve(url)).openConnection();
        int status = page.getResponseCode();
        try (java.io.InputStream in = status < 400 ? page.getInputStream() : page.getErrorStream()) {
            String text = in == null ? "" : new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            return status < 400 ? text : "HTTP " + status + " " + text;
        }
    }

    // --- what the screen shows --------------------------------------------------------------------

    /** The top screen's showing dialogs, the latest first (a screen's dialogs hide with it). */
    public List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            android.content.Context c = d.getContext();
            while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
            if (d.isShowing() && (c == top() || !(c instanceof Activity))) shown.add(0, d);
        }
        return shown;
    }

    /** The windows on screen, the top one first: showing dialogs, a showing popup, then the activity. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (stack.isEmpty()) return roots;
        roots.addAll(popups());
        for (Dialog d : dialogs()) roots.add(d.getWindow().getDecorView());
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    /** The showing popup windows (a row's popup menu), from the window manager's views. */
    static List<View> popups() {
        List<View> popups = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (Object v : new ArrayList<>((List<?>) views.get(global.getMethod("getInstance").invoke(null)))) {
                if (v.getClass().getName().startsWith("android.widget.PopupWindow") && ((View) v).isShown()) popups.add(0, (View) v);
            }
        } catch (ReflectiveOperationException e) {
            // no popups to show
        }
        return popups;
    }

    /** A shown view by its id name, else by its text (case ignored), top window first; "NAME #N" is the Nth of equal ones. */
    public View find(String idOrText) {
        if (stack.isEmpty()) return null;
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+) #([1-9][0-9]*)").matcher(idOrText);
        int n = nth.matches() ? Integer.parseInt(nth.group(2)) - 1 : 0;
        if (nth.matches()) idOrText = nth.group(1);
        int id = top().getResources().getIdentifier(idOrText, "id", top().getPackageName());
        // or a platform id, e.g. a dialog's button1 (positive) and button2 (negative)
        int platformId = idOrText.matches("[A-Za-z_][A-Za-z0-9_]*") ? top().getResources().getIdentifier(idOrText, "id", "android") : 0;
        List<View> all = new ArrayList<>(), byId = new ArrayList<>(), tappable = new ArrayList<>(), texts = new ArrayList<>(), hints = new ArrayList<>();
        for (View root : roots()) {
            List<View> here = new ArrayList<>();
            collect(root, here);
            for (View v : here) if (id != 0 && v.getId() == id && v.isShown()) byId.add(v);
            for (View v : here) if (platformId != 0 && v.getId() == platformId && v.isShown()) byId.add(v);
            all.addAll(here);
        }
        // the texts that can be tapped (themselves or their row), else any text
        for (View v : all) {
            if (!(v instanceof TextView) || !v.isShown() || !idOrText.equalsIgnoreCase(String.valueOf(((TextView) v).getText()).trim())) continue;
            for (View up = v; up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
                if (up.isClickable()) {
                    tappable.add(v);
                    break;
                }
            }
            texts.add(v);
        }
        // else a field by its hint (a field built in code without an id)
        for (View v : all) if (v instanceof EditText && v.isShown() && idOrText.equalsIgnoreCase(String.valueOf(((EditText) v).getHint()))) hints.add(v);
        for (List<View> found : List.of(byId, tappable, texts, hints)) if (!found.isEmpty()) return found.size() > n ? found.get(n) : null;
        return null;
    }

    /** The simple names of the top screen's added fragments, children included. */
    public List<String> fragments() {
        List<String> names = new ArrayList<>();
        if (!stack.isEmpty() && top() instanceof FragmentActivity) addFragments(((FragmentActivity) top()).getSupportFragmentManager().getFragments(), names);
        return names;
    }

    private static void addFragments(List<Fragment> fragments, List<String> names) {
        for (Fragment f : fragments) {
            if (!f.isAdded()) continue;
            names.add(f.getClass().getSimpleName());
            addFragments(f.getChildFragmentManager().getFragments(), names);
        }
    }

    /** The screen as text: the activity and its fragments, the dialogs' and the screen's shown texts with their ids. */
    public String screen() {
        if (stack.isEmpty()) return "== (the app has closed)\n";
        StringBuilder sb = new StringBuilder("== ").append(top().getClass().getSimpleName());
        for (String f : fragments()) sb.append(" [").append(f).append(']');
        for (Dialog d : dialogs()) sb.append(" {").append(d.getClass().getSimpleName()).append('}');
        sb.append('\n');
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) sb.append("  toast: ").append(toast).append('\n');
        lastToast = toast;
        for (View root : roots()) {
            List<View> all = new ArrayList<>();
            collect(root, all);
            for (View v : all) {
                if (v instanceof android.webkit.WebView && v.isShown()) {
                    org.robolectric.shadows.ShadowWebView web = shadowOf((android.webkit.WebView) v);
                    sb.append("  ").append(name(v)).append(web.getLastLoadedUrl() == null && web.getLastLoadDataWithBaseURL() != null
                            ? ": web text " + web.getLastLoadDataWithBaseURL().data : ": web page " + web.getLastLoadedUrl()).append('\n');
                }
                if (!(v instanceof TextView) || !v.isShown()) continue;
                CharSequence text = ((TextView) v).getText();
                String hint = v instanceof EditText && ((EditText) v).getHint() != null ? " hint=" + ((EditText) v).getHint() : "";
                // a check box's, radio's or switch's state; a field's error (setError)
                if (v instanceof android.widget.CompoundButton) hint += ((android.widget.CompoundButton) v).isChecked() ? " [checked]" : " [not checked]";
                if (((TextView) v).getError() != null) hint += " error=" + ((TextView) v).getError();
                if ((text == null || text.length() == 0) && hint.isEmpty()) continue;
                String name = name(v);
                sb.append("  ").append(name).append(": ").append(text).append(hint).append('\n');
            }
        }
        return sb.toString();
    }

    /** Prints the view tree with each view's class, id, bounds and visibility. */
    public void tree() {
        for (View root : roots()) tree(root, "");
    }

    private void tree(View v, String indent) {
        String name = name(v);
        System.out.println(indent + v.getClass().getSimpleName() + " " + name + " " + v.getWidth() + "x" + v.getHeight()
                + (v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " gone" : " invisible"));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tree(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    /**
     * Writes a picture of the screen: each shown view's bounds, filled for buttons and inputs, with its
     * text. (Robolectric's native graphics can't load the system fonts here, so the picture is drawn
     * from the laid-out views with the JDK's imaging.)
     */
    public void savePng(String file) throws IOException {
        View decor = top().getWindow().getDecorView();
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

    /** A view's id name ("-" for none or a generated one). */
    private String name(View v) {
        return v.getId() > 0xffffff ? top().getResources().getResourceEntryName(v.getId()) : "-";
    }

    static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // steps added on top of each other in a fragment container (the pay-bill steps): the last
            // one that fills the container covers the ones below, which a user can't see or tap
            int first = 0;
            for (int i = g.getChildCount() - 1; i > 0 && g.getId() == com.pelnelio.columbia.R.id.fragmentContainer; i--) {
                View c = g.getChildAt(i);
                if (c.getVisibility() == View.VISIBLE && c.getWidth() == g.getWidth() && c.getHeight() == g.getHeight()) {
                    first = i;
                    break;
                }
            }
            for (int i = first; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
