package energysaving;

/**
 * The like state of a programme, rebate or tip after a like or unlike.
 */
public interface LikeInfo {
    String getCount();

    boolean getIsLiked();
}
