package app.efficiency;

import com.google.android.material.tabs.TabLayout;

/** The survey and recommendation tabs of EfficiencyAboutFragment: a picked tab is shown. */
public final class AboutTabListener implements TabLayout.OnTabSelectedListener {
    private final EfficiencyAboutFragment fragment;

    public AboutTabListener(EfficiencyAboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Every tab carries its EfficiencyTab as tag.
        EfficiencyTab selected = (EfficiencyTab) tab.getTag();
        fragment.selectedTab = selected;
        fragment.showTab(selected);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
