/*
 * Decides from the extension at the end of a URL or path whether it names an image or a video,
 * ignoring any query or fragment. It also appends an extension to a bare name. Image and video
 * tests share one lookup over fixed lower-case lists.
 */
package app.util;

import java.util.Locale;

/** Tells images and videos (an attachment's kind) from other files by the extension of their URL or path. */
public final class FileTypeChecker {
    public static final FileTypeChecker INSTANCE = new FileTypeChecker();
    public static final FileTypeChecker instance = INSTANCE;

    private static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"};
    private static final String[] VIDEO_EXTENSIONS = {"mp4", "3gp", "mkv", "webm", "mov", "avi", "m4v"};

    private FileTypeChecker() {
    }

    /**
     * isImage and isImageFile run the same check, as do isVideo and isVideoFile.
     */
    public boolean isImage(String path) {
        return hasExtension(path, IMAGE_EXTENSIONS);
    }

    public boolean isImageFile(String url) {
        return hasExtension(url, IMAGE_EXTENSIONS);
    }

    public boolean isVideo(String path) {
        return hasExtension(path, VIDEO_EXTENSIONS);
    }

    public boolean isVideoFile(String url) {
        return hasExtension(url, VIDEO_EXTENSIONS);
    }

    private static boolean hasExtension(String url, String[] extensions) {
        if (url == null) {
            return false;
        }
        String path = url.split("[?#]")[0];
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a folder, so "a.b/c" has no extension.
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return false;
        }
        // The extension is lower-cased first, so "x/photo.PNG?w=1" becomes "png" and matches.
        // "photo." yields "" and matches nothing.
        String extension = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String candidate : extensions) {
            if (candidate.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    /** The name with the extension, e.g. ("bill", "pdf") → "bill.pdf". */
    public String buildFileName(String name, String extension) {
        String base = name == null ? "" : name;
        // Only the name is lower-cased, so ("Bill.PDF", "pdf") keeps "Bill.PDF", while a null name
        // gives ".pdf".
        return base.toLowerCase(Locale.ROOT).endsWith("." + extension) ? base : base + "." + extension;
    }
}
