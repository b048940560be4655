package com.pelnelio.scm.application.utils;

/**
 * The ciphers and the key the app encrypts values it sends with.
 */
public final class SecureConstant {
    public static final SecureConstant INSTANCE = new SecureConstant();

    /** A 128-bit AES key, as hex. */
    private static final String ENCRYPTION_KEY = "5c3f1a9e7b2d4c6f8a0e1d3b5f7a9c2e";

    public static String getEncryptionKey() {
        return ENCRYPTION_KEY;
    }

    public String getAlgorithm() {
        return "AES";
    }

    public String getTransformation() {
        return "AES/CBC/PKCS5Padding";
    }
}
