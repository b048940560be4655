package app.thermostat;

import android.content.Intent;
import android.view.View;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import spans.SpanText;

/**
 * The "click here" link of the Honeywell instructions: opens Honeywell's sign-in page in the app's
 * browser; the page's redirect brings back the code that is exchanged for the token.
 */
public final class HoneywellLinkListener implements SpanText.SpanClickListener {
    public static final int SIGN_IN = 4101;
    public final SelectThermostatFragment fragment;

    public HoneywellLinkListener(SelectThermostatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpanClick(View view, String span) {
        String url = fragment.honeywellUrl;
        if (url != null && !url.isEmpty()) {
            Intent intent = new Intent(view.getContext(), SCMBrowserActivity.class);
            intent.putExtra("com.pelnelio.scm.KEY_LAUNCH_URL", url);
            intent.putExtra("com.pelnelio.scm.KEY_TITLE", span);
            intent.putExtra("com.pelnelio.scm.KEY_ADD_LANGUAGE_PARAMS", false);
            fragment.startActivityForResult(intent, SIGN_IN);
        }
    }
}
