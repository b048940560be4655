/*
 * Returns the raw body unchanged inside ApiResult.Success for ResponseParser's
 * SERVICE_TRACKING_DETAILS_TAG tag, which reaches it through parseWithDefaults. No JSON is parsed,
 * so the body's format does not change the outcome.
 */
package app.response.parser;

import androidx.activity.AppHelpers;
import app.util.Preconditions;
import kotlin.jvm.functions.Function1;
import result.ApiResult;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class TrackingDetailDataParser extends FunctionReferenceImpl implements Function1 {
    public TrackingDetailDataParser(Object obj) {
        super(1, obj, ResponseParser.class, "parseTrackingDetailData", "parseTrackingDetailData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        String p02 = (String) p0;
        Preconditions.checkNotNullParameter(p02, "p0");
        // The receiver cast runs before the try, so a receiver of another type throws to the
        // caller.
        ResponseParser responseParser = (ResponseParser) this.receiver;
        responseParser.getClass();
        try {
            return new ApiResult.Success(p02);
        } catch (Exception e) {
            return AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
