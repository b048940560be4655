package encoder;

/**
 * Encodes the characters at the context's position into codewords in one encodation mode.
 */
public interface SymbolEncoder {

    void encode(EncoderContext context);
}
