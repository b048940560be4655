/*
 * The fragment's body text calls invoke with the tapped URL, and the URL opens in
 * SCMBrowserActivity under the title "Learn More". The browser is launched from the body view's
 * context, and the call returns Unit.
 */
package elnelio;

import android.content.Context;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import app.util.Preconditions;

// Opens a link tapped in the body text in the in-app browser.
public final class LearnMoreUrlHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ElneLioStep1Fragment fragment;

    public LearnMoreUrlHandler(ElneLioStep1Fragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        String url = (String) obj;
        Preconditions.checkNotNullParameter(url, "url");
        SCMBrowserActivity.Companion companion = SCMBrowserActivity.Companion;
        // Needs the fragment's body view to be present; a null lookup result would fail here.
        Context context = ((SCMTextView) fragment.getCachedView(R.id.tvBody)).getContext();
        Preconditions.checkNotNullExpressionValue(context, "tvBody.context");
        companion.launchWithUrl(context, url, "Learn More", false);
        return kotlin.Unit.INSTANCE;
    }
}
