package cg;

/**
 * The reply to a sent app rating: resultCode 2 means the rating was taken, after which a good
 * rating sends the user to the store page.
 */
public class ActivityResult {
    public int resultCode;
}
