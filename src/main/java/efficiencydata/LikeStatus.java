package efficiencydata;

/**
 * The like state of a goal item after a like or unlike: its like count and whether the customer
 * likes it.
 */
public interface LikeStatus {
    String getLikeCount();

    boolean isLiked();
}
