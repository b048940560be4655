// Stand-in for Firebase Dynamic Links (FirebaseDynamicLinks of com.google.firebase:firebase-dynamic-links,
// which the code reaches under the name links.DynamicLinks), because that service is shut down and
// can't be had: a link resolves to itself, the Uri the intent carries.
package links;

import android.content.Intent;
import android.net.Uri;

/** The dynamic-links service: resolves the link an intent carries. */
public class DynamicLinks {

    public interface SuccessListener {
        void onSuccess(Uri link);
    }

    public interface FailureListener {
        void onFailure(Exception error);
    }

    /** The outcome of resolving a link; listeners added after it is known run at once. */
    public static final class LinkResult {
        public final Uri link;
        public final Exception error;

        public LinkResult(Uri link, Exception error) {
            this.link = link;
            this.error = error;
        }

        public LinkResult onSuccess(SuccessListener listener) {
            if (error == null) {
                listener.onSuccess(link);
            }
            return this;
        }

        public LinkResult onFailure(FailureListener listener) {
            if (error != null) {
                listener.onFailure(error);
            }
            return this;
        }
    }

    public LinkResult resolveLink(Intent intent) {
        Uri data = intent != null ? intent.getData() : null;
        if (data == null) {
            return new LinkResult(null, new IllegalArgumentException("No link in the intent"));
        }
        return new LinkResult(data, null);
    }
}
