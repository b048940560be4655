package app.common;

import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Locale;

import app.model.TrackRequestData;
import app.model.TrackRequestResponse;
import app.service.TrackServiceRequestFragment;
import com.pelnelio.scm.module.chat.view.ChatActivity;

/**
 * A task run later. Kind 4: the given click listener runs with the view (after an animation).
 * Kind 5: the chat's popup window is taken off its container and destroyed. Kind 7: the tracked
 * requests are filtered by the search text, on the main thread.
 */
public final class CloseWindowTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public CloseWindowTask(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ((View.OnClickListener) first).onClick((View) second);
                return;
            case 5: {
                ChatActivity.ChatWebChromeClient client = (ChatActivity.ChatWebChromeClient) first;
                WebView window = (WebView) second;
                if (client.container != null) {
                    client.container.removeView(window);
                }
                window.destroy();
                return;
            }
            default: {
                String text = String.valueOf(first).trim().toLowerCase(Locale.US);
                TrackServiceRequestFragment fragment = (TrackServiceRequestFragment) second;
                if (fragment.getActivity() == null || fragment.trackRequests == null) {
                    return;
                }
                fragment.getActivity().runOnUiThread(() -> fragment.showRequests(filter(fragment.trackRequests, text)));
            }
        }
    }

    /** The requests whose id, type or status contains the text. */
    private static TrackRequestResponse filter(TrackRequestResponse all, String text) {
        TrackRequestResponse found = new TrackRequestResponse();
        ArrayList<TrackRequestData> matches = new ArrayList<>();
        for (TrackRequestData request : all.getRequests()) {
            if (text.isEmpty() || contains(request.getRequestId(), text) || contains(request.getRequestType(), text)
                    || contains(request.getStatus(), text)) {
                matches.add(request);
            }
        }
        found.getRequests().addAll(matches);
        return found;
    }

    private static boolean contains(String value, String text) {
        return value != null && value.toLowerCase(Locale.US).contains(text);
    }
}
