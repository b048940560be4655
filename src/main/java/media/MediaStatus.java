package media;

/**
 * Where loading the device's media stands: Loading while the files are read, Loaded once they are.
 */
public abstract class MediaStatus {

    private MediaStatus() {
    }

    public static final class Loading extends MediaStatus {
    }

    public static final class Loaded extends MediaStatus {
    }
}
