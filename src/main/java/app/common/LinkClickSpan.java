package app.common;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Stands in for a URLSpan so a tap hands the link's URL to the app instead of an outside browser.
 */
public final class LinkClickSpan extends ClickableSpan {
    public final Function1<String, ?> onLinkClick;
    public final URLSpan span;

    public LinkClickSpan(Function1 onLinkClick, URLSpan span) {
        this.onLinkClick = onLinkClick;
        this.span = span;
    }

    @Override
    public void onClick(View widget) {
        onLinkClick.invoke(span.getURL());
    }
}
