// Stand-in for SCMImageView of the company's image loading library (com.pelnelio.scmimageloadinglib),
// because that library can't be had. It shows drawables and local images (file, content and
// android.resource uris); a remote URL shows the placeholder, since nothing here fetches images
// from the network.
package com.pelnelio.scmimageloadinglib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStream;

public class SCMImageView extends AppCompatImageView {

    public SCMImageView(Context context) {
        super(context);
    }

    public SCMImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SCMImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the image at uri. The placeholder shows while nothing else can be shown (and for remote
     * URLs); errorRes shows when a local image can't be read. progressView, if given, is hidden
     * once loading ends, and onLoaded runs after an image was set.
     */
    public void loadImage(Uri uri, int placeholderRes, int errorRes, Runnable onLoaded, View progressView) {
        if (placeholderRes != 0) {
            setImageResource(placeholderRes);
        }
        String scheme = uri == null ? null : uri.getScheme();
        boolean remote = scheme != null && (scheme.equals("http") || scheme.equals("https"));
        if (uri != null && !remote) {
            Bitmap bitmap = null;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                bitmap = null;
            }
            if (bitmap != null) {
                setImageBitmap(bitmap);
                if (onLoaded != null) {
                    onLoaded.run();
                }
            } else if (errorRes != 0) {
                setImageResource(errorRes);
            }
        }
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows drawable, or the placeholder when it is null.
     */
    public void setImage(Drawable drawable, int placeholderRes, int errorRes, Runnable onLoaded, View progressView) {
        if (drawable != null) {
            setImageDrawable(drawable);
            if (onLoaded != null) {
                onLoaded.run();
            }
        } else if (placeholderRes != 0) {
            setImageResource(placeholderRes);
        }
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    // Calls with default arguments: bit n of mask set means the n-th argument after view takes its
    // default (0 or null).

    public static void loadImage(SCMImageView view, Uri uri, int placeholderRes, int errorRes, Runnable onLoaded, View progressView, int mask, Object unused) {
        view.loadImage(uri, (mask & 2) != 0 ? 0 : placeholderRes, (mask & 4) != 0 ? 0 : errorRes,
                (mask & 8) != 0 ? null : onLoaded, (mask & 16) != 0 ? null : progressView);
    }

    public static void loadImage(SCMImageView view, Drawable drawable, int placeholderRes, int errorRes, Runnable onLoaded, View progressView, int mask, Object unused) {
        setImage$default(view, drawable, placeholderRes, errorRes, onLoaded, progressView, mask, unused);
    }

    public static void setImage$default(SCMImageView view, Drawable drawable, int placeholderRes, int errorRes, Runnable onLoaded, View progressView, int mask, Object unused) {
        view.setImage(drawable, (mask & 2) != 0 ? 0 : placeholderRes, (mask & 4) != 0 ? 0 : errorRes,
                (mask & 8) != 0 ? null : onLoaded, (mask & 16) != 0 ? null : progressView);
    }
}
