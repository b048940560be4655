package garvavio;

/**
 * The outcome of a submitted dynamic form: the kind of request (for example Rebates or Programs),
 * the title and the message to show.
 */
public final class SubmitResult {
    public String type = "";
    public String title = "";
    public String message = "";
}
