package encoder;

/**
 * The state of encoding one message into a 2D symbol: the message, the position reached, the
 * codewords written so far and the mode the next characters switch to (-1: stay).
 */
public class EncoderContext {
    public final String message;
    public final StringBuilder codewords;
    public int position;
    public int newEncoding = -1;

    public EncoderContext(String message) {
        this.message = message;
        this.codewords = new StringBuilder(message.length());
    }

    public char currentChar() {
        return message.charAt(position);
    }
}
