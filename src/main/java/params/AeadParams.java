package params;

/**
 * The parameters of an authenticated cipher mode: key, tag size in bits, nonce and optional
 * associated data.
 */
public class AeadParams {
    private final KeyParam key;
    private final int macSize;
    private final byte[] nonce;
    private final byte[] associatedText;

    public AeadParams(KeyParam key, int macSize, byte[] nonce, byte[] associatedText) {
        this.key = key;
        this.macSize = macSize;
        this.nonce = nonce;
        this.associatedText = associatedText;
    }

    public KeyParam getKey() {
        return key;
    }

    public int getMacSize() {
        return macSize;
    }

    public byte[] getNonce() {
        return nonce;
    }

    public byte[] getAssociatedText() {
        return associatedText;
    }
}
