/*
 * Shows an image from a uri in an ImageView. Uris that are not http or https are decoded at once
 * on the calling thread; web addresses are downloaded on a two-thread pool, and the result is
 * posted back to the main thread. Both paths end the same way: the bitmap, else the error drawable
 * when one is given, then onLoaded with whether a bitmap was decoded.
 */
package imageloader

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import config.ServerConfig
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import logging.ErrorLogger

/**
 * Loads an image into a view: a local (content/file) uri read through the content resolver, a web address off the main
 * thread (through the app's host setting). [placeholder] shows while loading, [error] if it fails.
 */
object ImageLoader {

    /**
     * Lets Java callers reach the object as ImageLoader.instance.
     */
    @JvmField
    val instance: ImageLoader = this

    /**
     * At most two downloads run at once; further loads wait in the pool's queue.
     */
    private val executor = Executors.newFixedThreadPool(2)
    private val mainHandler = Handler(Looper.getMainLooper())
    private val hosts = ServerConfig("portal.example", emptyList())

    /** Scale types by number: 1 crop to fill, 2 fit inside. */
    private fun scale(view: ImageView, scaleType: Int) {
        // Any other number, such as the default 0, leaves the view's current scale type.
        when (scaleType) {
            1 -> view.scaleType = ImageView.ScaleType.CENTER_CROP
            2 -> view.scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }

    @JvmStatic
    @JvmOverloads
    fun load(
        uri: Uri,
        view: ImageView,
        placeholder: Int = 0,
        error: Int = 0,
        headers: Map<String, String>? = null,
        onLoaded: ((Boolean) -> Unit)? = null,
        scaleType: Int = 0
    ) {
        scale(view, scaleType)
        val scheme = uri.scheme
        // A uri with no scheme also takes this branch, so bare paths go to the content resolver.
        if (scheme != "http" && scheme != "https") {
            val bitmap = try {
                // Runs on the caller's thread; a missing stream gives null, as does data
                // BitmapFactory cannot decode.
                view.context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                ErrorLogger.log(e)
                null
            }
            if (bitmap != null) {
                view.setImageBitmap(bitmap)
            } else if (error != 0) {
                view.setImageResource(error)
            }
            onLoaded?.invoke(bitmap != null)
            return
        }
        // The placeholder is shown only for downloads; local images are set before the method
        // returns.
        if (placeholder != 0) view.setImageResource(placeholder)
        executor.execute {
            val bitmap = try {
                // hosts.resolve turns the uri text into the address that is fetched; a malformed
                // result throws and is logged like any other failure.
                val connection = URL(hosts.resolve(uri.toString())).openConnection() as HttpURLConnection
                try {
                    headers?.forEach { (key, value) -> connection.setRequestProperty(key, value) }
                    // HttpURLConnection throws here for error statuses such as 404, so those end
                    // as a null bitmap.
                    connection.inputStream.use { BitmapFactory.decodeStream(it) }
                } finally {
                    // Runs after success and failure alike, releasing the error stream and the
                    // connection.
                    connection.errorStream?.close()
                    connection.disconnect()
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
                null
            }
            // The view is touched only on the main thread, and onLoaded is called there too.
            mainHandler.post {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap)
                } else if (error != 0) {
                    view.setImageResource(error)
                }
                onLoaded?.invoke(bitmap != null)
            }
        }
    }
}
