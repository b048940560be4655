package energysaving;

/** A saving or education tip as the tip screens show it and pass it on. */
public class EfficiencyTip {
    public String tipId = "";
    public String title = "";
    public String description = "";
    public double maxSaving;
    public long usersEnrolled;
    /** The tip kind, as ResourceStrings.typeName / typeFromName number it. */
    public int tipType;

    /** The tip kind under the name the chart screens read it. */
    public int getChartType() {
        return tipType;
    }
    public int type;
    public boolean addedToGoal;
    public boolean liked;
    public long likeCount;
    public long viewCount;
    public String thumbImageUrl = "";
    public String tipImageUrl = "";
}
