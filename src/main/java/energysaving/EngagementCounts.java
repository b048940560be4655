package energysaving;

/**
 * The view and like counts of a programme, rebate or tip.
 */
public interface EngagementCounts {
    String getLikeCount();

    String getViewCount();
}
