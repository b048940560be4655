/*
 * Maps taps on the five state rows built in TermsOfUseFragment.onViewCreated, ids 1 to 5, to fixed
 * web pages opened through TermsOfUseFragment.openUrl. The fragment's isTermsOfUse flag chooses
 * between each site's terms-of-use page and its privacy-statement page.
 */
package app.help;

import app.review.SimpleListAdapter;
import app.model.SimpleListItem;

public final class StateLegalLinkHandler implements SimpleListAdapter.OnItemClickListener {
    public final TermsOfUseFragment fragment;

    public StateLegalLinkHandler(TermsOfUseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(SimpleListItem item) {
        // These ids must match the SimpleListItem ids in TermsOfUseFragment: 1 Ohio, 2 Maryland, 3
        // Pennsylvania, 4 Kentucky, 5 Virginia. Changing either side changes which page a row
        // opens.
        switch (item.id) {
            case 1:
                // isTermsOfUse is read at tap time, after onViewCreated has set it from the
                // arguments.
                if (fragment.isTermsOfUse) {
                    TermsOfUseFragment.openUrl(fragment, "https://www.utilityco-one.example/our-site/terms-of-use");
                } else {
                    TermsOfUseFragment.openUrl(fragment, "https://www.utilityco-one.example/our-site/privacy-statement");
                }
                break;
            case 2:
                if (fragment.isTermsOfUse) {
                    TermsOfUseFragment.openUrl(fragment, "https://www.utilityco-two.example/our-site/terms-of-use");
                } else {
                    TermsOfUseFragment.openUrl(fragment, "https://www.utilityco-two.example/our-site/privacy-statement");
                }
                break;
            case 3:
                if (fragment.isTermsOfUse) {
                    TermsOfUseFragment.openUrl(fragment, "https://www.utilityco-three.example/our-site/terms-of-use");
                } else {
                    TermsOfUseFragment.openUrl(fragment, "https://www.utilityco-three.example/our-site/privacy-statement");
                }
                break;
            case 4:
                if (fragment.isTermsOfUse) {
                    TermsOfUseFragment.openUrl(fragment, "https://www.utilityco-four.example/our-site/terms-of-use");
                } else {
                    TermsOfUseFragment.openUrl(fragment, "https://www.utilityco-four.example/our-site/privacy-statement");
                }
                break;
            case 5:
                if (fragment.isTermsOfUse) {
                    TermsOfUseFragment.openUrl(fragment, "https://www.utilityco-five.example/our-site/terms-of-use");
                } else {
                    TermsOfUseFragment.openUrl(fragment, "https://www.utilityco-five.example/our-site/privacy-statement");
                }
                break;
            // Any other id opens the fifth site's terms page whatever isTermsOfUse holds, so an
            // unknown id on the privacy list still shows a terms page.
            default:
                TermsOfUseFragment.openUrl(fragment, "https://www.utilityco-five.example/our-site/terms-of-use");
                break;
        }
    }
}
