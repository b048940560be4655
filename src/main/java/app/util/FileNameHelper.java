package app.util;

/** The file name at the end of a file URL, e.g. ".../files/bill.pdf?x=1" → "bill.pdf". */
public final class FileNameHelper {
    public static final FileNameHelper INSTANCE = new FileNameHelper();

    private FileNameHelper() {
    }

    /** The name, or the folder name given when the URL ends without one. */
    public String getFileName(String url, String folder) {
        if (url == null) {
            return null;
        }
        String path = url.split("[?#]")[0];
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? folder : name;
    }
}
