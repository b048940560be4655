/*
 * Zero-argument factory whose shared INSTANCE returns a new NotificationResponseHandler on each
 * invoke. The uploader feeds it to AppSession.lazy.
 */
package app.notifications;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResponseHandlerFactory extends Lambda implements Function0 {
    public static final ResponseHandlerFactory INSTANCE = new ResponseHandlerFactory();

    public ResponseHandlerFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new NotificationResponseHandler();
    }
}
