/*
 * Receives a result Bundle along with the key of its request.
 */
package app.callbacks;

import android.os.Bundle;

/** @noinspection ALL*/
public interface BundleCallback {
    void onResult(String requestKey, Bundle result);
}
