/*
 * Forwards each page selection in the outage detail pager to updatePageControls, so the counter,
 * the buttons and the map marker follow the shown entry. Scroll events are ignored.
 */
package outage;

import androidx.viewpager.widget.ViewPager;

public final class OutagePageChangeListener implements ViewPager.OnPageChangeListener {
    public final OutageDetailFragment fragment;

    public OutagePageChangeListener(OutageDetailFragment outageDetail) {
        this.fragment = outageDetail;
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        OutageDetailFragment outageDetail = this.fragment;
        int indexUnset = OutageDetailFragment.INDEX_UNSET;
        outageDetail.updatePageControls();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
