/*
 * Holds a symmetric key as a copy of the bytes given.
 */
package params;

/**
 * A symmetric key.
 */
public class KeyParam {
    private final byte[] key;

    public KeyParam(byte[] key) {
        // A null key throws NullPointerException here.
        this.key = key.clone();
    }

    public byte[] getKey() {
        return key;
    }
}
