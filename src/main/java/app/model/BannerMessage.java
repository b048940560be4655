/*
 * Holds one banner's text, schedule, colours and display settings, with defaults set on the
 * fields, and parses an array of banners from JSON. parseBanners builds one BannerMessage per
 * array entry, and most fields keep their default when their key is absent.
 */
package app.model;

import androidx.activity.KotlinHelpers;

import json.JsonArray;
import json.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.util.StringUtils;

public final class BannerMessage {
    public String message = "";
    public String messageName = "";
    /**
     * These colours stay in place when the JSON lacks backGroundColorCode or colorCode.
     */
    public String backgroundColorCode = "#0077DA";
    public String textColorCode = "#FFFFFF";
    public String scheduleStartDateTime = "";
    public String scheduleEndDateTime = "";
    public int utilityId = 1;
    public int bannerType = 2;
    public String displayName = "Login";
    public boolean enabled;

    public BannerMessage() {
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
    }

    public static final BannerMessage[] parseBanners(JsonArray jsonObject) {
        int length = jsonObject.length();
        // The result has one slot per input entry, so its length always matches the array's.
        BannerMessage[] bannerMessageArr = new BannerMessage[length];
        for (int i = 0; i < length; i++) {
            // A non-object entry is replaced by an empty object, which yields a banner made of
            // defaults instead of a skipped or null slot.
            JsonObject jsonObject2 = jsonObject.opt(i) instanceof JsonObject ? jsonObject.optJSONObject(i) : new JsonObject();
            BannerMessage bannerMessage = new BannerMessage();
            bannerMessage.messageName = KotlinHelpers.m(jsonObject2, "messageName", "", "<set-?>");
            bannerMessage.message = KotlinHelpers.m(jsonObject2, "message", "", "<set-?>");
            bannerMessage.scheduleStartDateTime = KotlinHelpers.m(jsonObject2, "scheduleStartDateTime", "", "<set-?>");
            bannerMessage.scheduleEndDateTime = KotlinHelpers.m(jsonObject2, "scheduleEndDateTime", "", "<set-?>");
            // A missing utilityId reads as 0 here, not as the field's default of 1.
            bannerMessage.utilityId = StringUtils.toValidInt(jsonObject2.optInt("utilityId", 0));
            bannerMessage.bannerType = StringUtils.toValidInt(jsonObject2.optInt("bannerType", 2));
            bannerMessage.displayName = KotlinHelpers.m(jsonObject2, "displayName", bannerMessage.displayName, "<set-?>");
            // The JSON keys differ from the field names: backGroundColorCode feeds the background
            // colour and colorCode the text colour.
            bannerMessage.backgroundColorCode = jsonObject2.optString("backGroundColorCode", bannerMessage.backgroundColorCode);
            bannerMessage.textColorCode = jsonObject2.optString("colorCode", bannerMessage.textColorCode);
            bannerMessageArr[i] = bannerMessage;
        }
        return bannerMessageArr;
    }
}
