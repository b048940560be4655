/*
 * Gives Java callers static forms of ImageLoader.load that take the loader, uri, view,
 * placeholder, error, headers, callback, scaleType, mask and marker. load and load$default go
 * through loadImage, and each path ends in one static ImageLoader.load call.
 */
package imageloading;

import android.net.Uri;
import android.widget.ImageView;

import imageloader.ImageLoader;

/**
 * Java forms of {@link ImageLoader#load} with its default-argument mask: (loader, uri, view,
 * placeholder, error, headers, callback, scaleType, mask, marker).
 */
public final class ImageLoaderExtensions {

    private ImageLoaderExtensions() {
    }

    public static final class ImageLoaderDefaults {
        public static void loadImage(ImageLoader loader, Uri uri, ImageView view, int placeholder, int error,
                Object headers, Object callback, int scaleType, int mask, Object marker) {
            // Only uri, view, placeholder, error and scaleType reach the loader; headers and
            // onLoaded are passed as null.
            ImageLoader.load(uri, view, placeholder, error, null, null, scaleType);
        }

        public static void load(ImageLoader loader, Uri uri, ImageView view, int placeholder, int error,
                Object headers, Object callback, int scaleType, int mask, Object marker) {
            loadImage(loader, uri, view, placeholder, error, headers, callback, scaleType, mask, marker);
        }

        public static void load$default(ImageLoader loader, Uri uri, ImageView view, int placeholder, int error,
                Object headers, Object callback, int scaleType, int mask, Object marker) {
            loadImage(loader, uri, view, placeholder, error, headers, callback, scaleType, mask, marker);
        }
    }

    public static final class Defaults {
        public static void load(ImageLoader loader, Uri uri, ImageView view, int placeholder, int error,
                Object headers, Object callback, int scaleType, int mask, Object marker) {
            // Calls the same static load directly, with the same arguments loadImage passes.
            ImageLoader.load(uri, view, placeholder, error, null, null, scaleType);
        }
    }
}
