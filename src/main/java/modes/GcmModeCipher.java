/*
 * Maps a block-cipher-style interface onto the platform's javax.crypto GCM cipher. init stores the
 * direction and parameters and empties the buffer. processBytes only buffers input. doFinal
 * encrypts or decrypts the whole buffer in one call, using the engine's algorithm name, the key,
 * nonce, tag size and optional associated data.
 */
package modes;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import engines.AesBlockEngine;
import params.AeadParams;

/**
 * Galois/Counter mode over a block engine. Input given to processBytes is held until doFinal,
 * which writes the whole output (with the tag when encrypting, checked against it when
 * decrypting).
 */
public class GcmModeCipher {
    private final AesBlockEngine engine;
    private final ByteArrayOutputStream input = new ByteArrayOutputStream();
    private boolean forEncryption;
    private AeadParams params;

    public GcmModeCipher(AesBlockEngine engine) {
        this.engine = engine;
    }

    public void init(boolean forEncryption, AeadParams params) {
        this.forEncryption = forEncryption;
        this.params = params;
        input.reset();
    }

    public int getOutputSize(int length) {
        int total = input.size() + length;
        // The mac size is in bits: encrypting 20 buffered bytes plus 12 more with a 128-bit tag
        // gives 48. Decrypting 48 bytes gives 32, and fewer bytes than the tag give 0.
        int tagLength = params.getMacSize() / 8;
        return forEncryption ? total + tagLength : Math.max(total - tagLength, 0);
    }

    public int processBytes(byte[] in, int inOff, int length, byte[] out, int outOff) {
        input.write(in, inOff, length);
        // Nothing is output before doFinal, so no bytes are reported as written.
        return 0;
    }

    public int doFinal(byte[] out, int outOff) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(engine.getAlgorithmName() + "/GCM/NoPadding");
        cipher.init(forEncryption ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                new SecretKeySpec(params.getKey().getKey(), engine.getAlgorithmName()),
                new GCMParameterSpec(params.getMacSize(), params.getNonce()));
        if (params.getAssociatedText() != null) {
            cipher.updateAAD(params.getAssociatedText());
        }
        byte[] result = cipher.doFinal(input.toByteArray());
        // Empties the buffer so the next message starts fresh; if the tag check throws, this line
        // is skipped and the input stays buffered until init.
        input.reset();
        System.arraycopy(result, 0, out, outOff, result.length);
        return result.length;
    }
}
