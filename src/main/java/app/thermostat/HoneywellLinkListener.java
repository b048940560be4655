package app.thermostat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import spans.SpanText;

/**
 * The "click here" link of the Honeywell instructions: opens the Honeywell page in the browser.
 */
public final class HoneywellLinkListener implements SpanText.SpanClickListener {
    public final SelectThermostatFragment fragment;

    public HoneywellLinkListener(SelectThermostatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpanClick(View view, String span) {
        String url = fragment.honeywellUrl;
        if (url != null && !url.isEmpty()) {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
