package runnables;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.material.appbar.AppBarLayout;

import app.observers2.ToolbarConfig;
import formatting.CurrencyFormatter;
import redirect.ChatRedirectRequest;

/**
 * Work posted to the main thread; kind picks it:
 * 7 applies the toolbar configuration's elevation to the app bar once it is laid out;
 * 8 opens the screen the chat bot asked for (ChatActivity, ChatRedirectRequest).
 */
public final class ChatRedirectRunnable implements Runnable {
    public final Object target;
    public final Object arg;
    public final int kind;

    public ChatRedirectRunnable(Object target, Object arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 7) {
            ((AppBarLayout) target).setElevation(((ToolbarConfig) arg).elevation);
            return;
        }
        Activity activity = (Activity) target;
        ChatRedirectRequest request = (ChatRedirectRequest) arg;
        Bundle bundle = new Bundle();
        bundle.putString("workflow", request.workflow);
        CurrencyFormatter.openModule(activity, request.module, bundle);
    }
}
