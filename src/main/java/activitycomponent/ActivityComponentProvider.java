package activitycomponent;

/** An activity that holds its activity component (Hilt's activity component manager holder). */
public interface ActivityComponentProvider {
}
