package app.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import app.click.ClickRouter;

/**
 * The app's snackbars: a message at the bottom of a screen, with an optional action button (e.g.
 * "Retry", shown until tapped with duration -2). A tap on the action goes through ClickRouter
 * (action 3): the snackbar is dismissed, then the builder's action listener runs. Java callers use
 * the 10-argument forms (receiver, the 8 parameters, default mask).
 */
public final class AppSnackbar {

    /*
     * The shower under each name and type the callers use; it holds no state, the receiver
     * argument of the static forms is not read.
     */
    public static final Shower shower = new Shower();
    public static final AlertDialogShower INSTANCE = shower;
    public static final AlertDialogShower instance = shower;
    public static final Companion Companion = new Companion();
    public static final AlertShower alertShower = new AlertShower();
    public static final DialogBuilder builder = new DialogBuilder();

    /** The shown snackbar. */
    public Snackbar snackbar;

    /** What one snackbar shows and does. */
    public static final class SnackBarBuilder {
        public Object container;
        public String message;
        public int duration = Snackbar.LENGTH_LONG;
        public String actionText;
        public View.OnClickListener actionClickListener;
        public Snackbar.Callback callback;
        public View anchorView;
        public int maxLines;
    }

    public static class AlertDialogShower {

        /** Kotlin default-arguments bridge: bit i set means parameter i takes its default. */
        public static AppSnackbar show(Object receiver, Object container, String message, int duration, String actionText,
                                         View.OnClickListener actionClickListener, Snackbar.Callback callback,
                                         View anchorView, int maxLines, int mask) {
            SnackBarBuilder builder = new SnackBarBuilder();
            builder.container = container;
            builder.message = message;
            if ((mask & 4) == 0) builder.duration = duration;
            if ((mask & 8) == 0) builder.actionText = actionText;
            if ((mask & 16) == 0) builder.actionClickListener = actionClickListener;
            if ((mask & 32) == 0) builder.callback = callback;
            if ((mask & 64) == 0) builder.anchorView = anchorView;
            if ((mask & 128) == 0) builder.maxLines = maxLines;
            return AppSnackbar.show(builder);
        }

        public static AppSnackbar show$default(Object receiver, Object container, String message, int duration,
                                                 String actionText, View.OnClickListener actionClickListener,
                                                 Snackbar.Callback callback, View anchorView, int maxLines, int mask) {
            return show(receiver, container, message, duration, actionText, actionClickListener, callback, anchorView, maxLines, mask);
        }

        public static AppSnackbar showDialog$default(Object receiver, Object container, String message, int duration,
                                                       String actionText, View.OnClickListener actionClickListener,
                                                       Snackbar.Callback callback, View anchorView, int maxLines, int mask) {
            return show(receiver, container, message, duration, actionText, actionClickListener, callback, anchorView, maxLines, mask);
        }

        public static AppSnackbar showSnackbar(Object receiver, Object container, String message, int duration,
                                                 String actionText, View.OnClickListener actionClickListener,
                                                 Snackbar.Callback callback, View anchorView, int maxLines, int mask) {
            return show(receiver, container, message, duration, actionText, actionClickListener, callback, anchorView, maxLines, mask);
        }
    }

    /** The shower under its other names. */
    public static final class Companion extends AlertDialogShower {
    }

    public static final class Shower extends AlertDialogShower {
    }

    public static final class AlertShower extends AlertDialogShower {
    }

    public static final class DialogBuilder extends AlertDialogShower {
    }

    /** A plain message snackbar in the container (an activity or a view). */
    public static AppSnackbar show(Object container, String message) {
        SnackBarBuilder builder = new SnackBarBuilder();
        builder.container = container;
        builder.message = message;
        return show(builder);
    }

    /** A snackbar with an action button, e.g. an indefinite (-2) one with "Retry". */
    public static AppSnackbar show(Object container, String message, int duration, String actionText,
                                     View.OnClickListener actionClickListener) {
        SnackBarBuilder builder = new SnackBarBuilder();
        builder.container = container;
        builder.message = message;
        builder.duration = duration;
        builder.actionText = actionText;
        builder.actionClickListener = actionClickListener;
        return show(builder);
    }

    public static AppSnackbar showMessage(Object container, String message) {
        return show(container, message);
    }

    /** Shows the builder's snackbar; nothing when there is no view to show it in. */
    public static AppSnackbar show(SnackBarBuilder builder) {
        View view = builder.container instanceof Activity
                ? ((Activity) builder.container).findViewById(android.R.id.content)
                : (View) builder.container;
        AppSnackbar helper = new AppSnackbar();
        if (view == null) {
            return helper;
        }
        Snackbar snackbar = Snackbar.make(view, builder.message == null ? "" : builder.message, builder.duration);
        if (builder.actionText != null) {
            snackbar.setAction(builder.actionText, new ClickRouter(helper, builder, 3));
        }
        if (builder.callback != null) {
            snackbar.addCallback(builder.callback);
        }
        if (builder.anchorView != null) {
            snackbar.setAnchorView(builder.anchorView);
        }
        if (builder.maxLines > 0) {
            TextView text = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
            if (text != null) {
                text.setMaxLines(builder.maxLines);
            }
        }
        helper.snackbar = snackbar;
        snackbar.show();
        return helper;
    }
}
