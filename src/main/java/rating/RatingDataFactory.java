/*
 * Builds the app-rating data from the JSON string held under the APP_RATING_DATA configuration
 * key. RatingFragment wraps the shared INSTANCE in a lazy value and calls it on first use.
 */
package rating;

import config.AppConfig;

import cg.AppRatingData;

import app.util.StringUtils;

import json.JsonObject;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class RatingDataFactory extends Lambda<AppRatingData> implements Function0<AppRatingData> {
    public static final RatingDataFactory INSTANCE = new RatingDataFactory();

    public RatingDataFactory() {
        super(0);
    }

    @Override // tl.Function0
    public final AppRatingData invoke() {
        String string = AppConfig.getString("com.pelnelio.scm_mobile.APP_RATING_DATA");
        // A blank setting skips parsing and yields data built from an empty JSON object instead.
        if (!StringUtils.isBlank(string)) {
            return new AppRatingData(new JsonObject(string));
        }
        return new AppRatingData(new JsonObject());
    }
}
