package app.thermostat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import spans.SpanText;

/**
 * The "click here" link of the Ecobee instructions: opens the Ecobee page in the browser.
 */
public final class EcobeeLinkListener implements SpanText.SpanClickListener {
    public final SelectThermostatFragment fragment;

    public EcobeeLinkListener(SelectThermostatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpanClick(View view, String span) {
        String url = fragment.ecobeeUrl;
        if (url != null && !url.isEmpty()) {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
