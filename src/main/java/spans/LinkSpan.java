package spans;

/**
 * Link spans of the terms texts.
 */
public final class LinkSpan {

    /** Told which linked phrase was tapped; the same listener SpanText takes. */
    public interface SpanClickListener extends SpanText.SpanClickListener {
    }
}
