package myhome;

import com.google.android.material.tabs.TabLayout;

/**
 * The report tabs of MyHomeReportFragment: picking a tab selects its ReportType, rebuilds the
 * modules for it and requests its report.
 */
public final class DeliveryMethodDialog implements TabLayout.OnTabSelectedListener {
    private final MyHomeReportFragment fragment;

    public DeliveryMethodDialog(MyHomeReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Every tab carries its ReportType as tag.
        fragment.selectedType = (ReportType) tab.getTag();
        fragment.setupAdapter();
        fragment.loadEfficiencyReport();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
