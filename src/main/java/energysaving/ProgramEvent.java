/*
 * One program event as parsed from the savings payload. Its string fields default to "", and
 * eventSaving starts as a RatingSettings built with 1. Events sort by program name only.
 */
package energysaving;

import app.rating.RatingSettings;

import app.util.Preconditions;

public final class ProgramEvent implements Comparable<ProgramEvent> {
    public String programName = "";
    public String campaignUserEventId = "";
    public String eventDate = "";
    public String countDown = "";
    public String optStatus = "";
    public String duration = "";
    public String endDate = "";
    public String curtailment = "";
    public RatingSettings eventSaving = new RatingSettings(1);

    @Override
    public final int compareTo(ProgramEvent programEvent) {
        Preconditions.checkNotNullParameter(programEvent, "other");
        return this.programName.compareTo(programEvent.programName);
    }

    public final void setOptStatus(String optStatus) {
        this.optStatus = optStatus;
    }
}
