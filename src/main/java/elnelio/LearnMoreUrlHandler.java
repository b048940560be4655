package elnelio;

import android.content.Context;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

// Opens a link tapped in the body text in the in-app browser.
public final class LearnMoreUrlHandler extends ul.f_2 implements tl.l_2 {
    public final ElneLioStep1Fragment fragment;

    public LearnMoreUrlHandler(ElneLioStep1Fragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    /**
     * Uses the tvBody context, so it needs the fragment's view to exist; the page title is always
     * "Learn More".
     */
    @Override
    public Object d(Object obj) {
        String url = (String) obj;
        w.d.v(url, "url");
        SCMBrowserActivity.Companion companion = SCMBrowserActivity.Companion;
        Context context = ((SCMTextView) fragment.getCachedView(R.id.tvBody)).getContext();
        w.d.u(context, "tvBody.context");
        companion.launchWithUrl(context, url, "Learn More", false);
        return jl.i_2.a;
    }
}
