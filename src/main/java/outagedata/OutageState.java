package outagedata;

import outage.OutageType;

/** The tab the outage map shows, current or planned outages. */
public final class OutageState {
    public OutageType selectedTab = OutageType.CURRENT;
}
