package helpers;

import java.util.Locale;

/** Tells an attachment's kind from the file extension of its URL or path. */
public final class FileTypeChecker {

    public static final FileTypeChecker instance = new FileTypeChecker();

    private static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"};
    private static final String[] VIDEO_EXTENSIONS = {"mp4", "3gp", "mkv", "webm", "mov", "avi", "m4v"};

    private FileTypeChecker() {
    }

    public boolean isImageFile(String url) {
        return hasExtension(url, IMAGE_EXTENSIONS);
    }

    public boolean isVideoFile(String url) {
        return hasExtension(url, VIDEO_EXTENSIONS);
    }

    private static boolean hasExtension(String url, String[] extensions) {
        if (url == null) {
            return false;
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return false;
        }
        String extension = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String candidate : extensions) {
            if (candidate.equals(extension)) {
                return true;
            }
        }
        return false;
    }
}
