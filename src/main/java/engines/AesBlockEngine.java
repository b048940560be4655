package engines;

/**
 * The AES block cipher, as the engine a cipher mode runs on.
 */
public class AesBlockEngine {

    public String getAlgorithmName() {
        return "AES";
    }

    public int getBlockSize() {
        return 16;
    }
}
