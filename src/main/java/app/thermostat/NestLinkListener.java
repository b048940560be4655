package app.thermostat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import spans.SpanText;

/**
 * The "click here" link of the Nest instructions: opens the Nest page in the browser.
 */
public final class NestLinkListener implements SpanText.SpanClickListener {
    public final SelectThermostatFragment fragment;

    public NestLinkListener(SelectThermostatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpanClick(View view, String span) {
        String url = fragment.nestUrl;
        if (url != null && !url.isEmpty()) {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
