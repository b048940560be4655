package app.util;

import java.util.Locale;

/** Tells images and videos from other files by the file's extension. */
public final class FileTypeChecker {
    public static final FileTypeChecker INSTANCE = new FileTypeChecker();

    private FileTypeChecker() {
    }

    private static String extension(String path) {
        if (path == null) {
            return "";
        }
        String clean = path.split("[?#]")[0];
        int dot = clean.lastIndexOf('.');
        return dot < 0 ? "" : clean.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public boolean isImage(String path) {
        switch (extension(path)) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return true;
            default:
                return false;
        }
    }

    public boolean isVideo(String path) {
        switch (extension(path)) {
            case "mp4":
            case "3gp":
            case "mkv":
            case "mov":
            case "webm":
                return true;
            default:
                return false;
        }
    }

    /** The name with the extension, e.g. ("bill", "pdf") → "bill.pdf". */
    public String buildFileName(String name, String extension) {
        String base = name == null ? "" : name;
        return base.toLowerCase(Locale.ROOT).endsWith("." + extension) ? base : base + "." + extension;
    }
}
