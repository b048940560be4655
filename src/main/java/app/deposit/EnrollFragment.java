package app.deposit;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import spans.SpanText;

/** A tap on the website link of the deposit overview: opens the utility's site in the browser. */
public final class EnrollFragment implements SpanText.SpanClickListener {
    public final String url;

    public EnrollFragment(String url) {
        this.url = url;
    }

    @Override
    public void onSpanClick(View view, String span) {
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
