/*
 * Turns each start-up reply into an ApiResult and, as a side effect of parsing, stores what it
 * carries for later readers. parseResponse picks a private parser by request tag and hands it to
 * parseBody together with the raw body, status and tag. Each parser builds its value, writes it to
 * LanguageCache or to the Paper store, and returns it as a Success. Because the writes happen
 * inside the parsers, a second reply with the same tag overwrites or merges into what the first
 * one stored.
 */
package api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.maintenance.MaintenanceResponse;
import billing.AccountInfo;
import app.model.BannerMessage;
import io.paperdb.Paper;
import json.JsonArray;
import json.JsonObject;
import language.LanguageCache;
import loader.LanguageLoader;
import loaders.LocationLoader;
import parser.ApiResponseParser;
import prefs.AppPreferences;
import records.LocationRecord;
import result.ApiResult;
import t9.LastUpdateDateTask;
import tasks.CustomerInfoTask;

/**
 * Reads the start-up replies and keeps what they bring where the screens read it: error texts in
 * LanguageCache, the maintenance status, hide/show records and banners in Paper (read back by
 * LocationLoader and LanguageLoader), validation settings and labels in Paper for
 * LanguageCache.loadLabels.
 */
public final class SplashResponseParser extends ApiResponseParser {

    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
        // A switch on a null String throws NullPointerException, so a missing tag has to be
        // handled before the switch.
        if (requestTag == null) {
            return parseUnknown(statusCode, apiResponse, null);
        }
        switch (requestTag) {
            case "GET_API_ERROR_MESSAGES":
                return parseBody(apiResponse, statusCode, body -> parseErrorMessages((String) body), requestTag);
            case "GET_ALL_URL_TAG":
                return parseBody(apiResponse, statusCode, body -> parseUrlInfo((String) body), requestTag);
            case "GET_MAINTENANCE_TAG":
                return parseBody(apiResponse, statusCode, body -> parseMaintenance((String) body), requestTag);
            case "GET_HIDE_SHOW_TAG":
                return parseBody(apiResponse, statusCode, body -> parseHideShow((String) body), requestTag);
            case "GET_BANNER_MESSAGE":
                return parseBody(apiResponse, statusCode, body -> parseBanners((String) body), requestTag);
            case "MOBILE_VALIDATION_TAG":
                return parseBody(apiResponse, statusCode, body -> parseValidationSettings((String) body), requestTag);
            case "GET_MULTILINGUAL_TAG":
                return parseBody(apiResponse, statusCode, body -> parseLabels((String) body), requestTag);
            // A tag this parser doesn't know is passed on to parseUnknown together with the tag.
            default:
                return parseUnknown(statusCode, apiResponse, requestTag);
        }
    }

    /**
     * [{integrationCode, httpStatus, returnCode, errorCode, message}]: each text is kept under
     * "integrationCode-httpStatus-returnCode-errorCode".
     */
    private static ApiResult<Object> parseErrorMessages(String body) {
        JsonArray items = new JsonArray(body);
        HashMap<String, String> messages = new HashMap<>();
        for (int i = 0; i < items.length(); i++) {
            // Entries that are not objects are skipped rather than failing the whole list.
            JsonObject item = items.optJsonObject(i);
            if (item == null) {
                continue;
            }
            // For example {integrationCode "IL", httpStatus "400", returnCode "1", errorCode "E2"}
            // gives "IL-400-1-E2". Missing fields become empty parts, as in "IL-400--". Two items
            // with the same key keep the later message.
            String key = item.optString("integrationCode", "") + "-" + item.optString("httpStatus", "") + "-"
                    + item.optString("returnCode", "") + "-" + item.optString("errorCode", "");
            messages.put(key, item.optString("message", ""));
        }
        // The batch is merged under the map's own lock, so code that locks the same map never sees
        // it half merged. Keys already stored that are not in this reply stay.
        synchronized (LanguageCache.errorMessages) {
            LanguageCache.errorMessages.putAll(messages);
        }
        return new ApiResult.Success<>(messages);
    }

    /**
     * {url, billUrl, helpUrl, termsUrl, phoneNumber, timeZone, timeOffset}: the web pages and the service's
     * time zone, kept for CustomerInfoTask.
     */
    private static ApiResult<Object> parseUrlInfo(String body) {
        JsonObject json = new JsonObject(body);
        AccountInfo info = new AccountInfo();
        info.url = json.optString("url", "");
        info.billUrl = json.optString("billUrl", "");
        info.helpUrl = json.optString("helpUrl", "");
        info.termsUrl = json.optString("termsUrl", "");
        info.phoneNumber = json.optString("phoneNumber", "");
        // An absent timeZone is stored as null, which keeps it apart from one sent as an empty
        // string. The other fields become "" when missing.
        info.timeZone = json.has("timeZone") ? json.optString("timeZone", "") : null;
        info.timeOffset = json.optString("timeOffset", "");
        Paper.book().write(CustomerInfoTask.KEY, info);
        return new ApiResult.Success<>(info);
    }

    /** {underMaintenance, message}, kept for the sign-in screen. */
    private static ApiResult<Object> parseMaintenance(String body) {
        MaintenanceResponse response = MaintenanceResponse.fromJson(new JsonObject(body));
        // The parsed status replaces any status stored before.
        Paper.book().write(LocationLoader.MAINTENANCE_KEY, response);
        return new ApiResult.Success<>(response);
    }

    /** [{name, enabled}]: the modules to show or hide. */
    private static ApiResult<Object> parseHideShow(String body) {
        JsonArray items = new JsonArray(body);
        ArrayList<LocationRecord> records = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JsonObject item = items.optJsonObject(i);
            if (item != null) {
                // A record with no enabled field is stored as false. Items that are not objects
                // are left out.
                records.add(new LocationRecord(item.optString("name", ""), item.optBoolean("enabled", false)));
            }
        }
        // The whole list replaces the stored records, so a module missing from this reply has no
        // record afterwards.
        Paper.book().write(LocationLoader.RECORDS_KEY, records);
        return new ApiResult.Success<>(records);
    }

    private static ApiResult<Object> parseBanners(String body) {
        BannerMessage[] banners = BannerMessage.parseBanners(new JsonArray(body));
        // The banners replace any stored ones.
        Paper.book().write(LanguageLoader.BANNERS_KEY, banners);
        return new ApiResult.Success<>(banners);
    }

    /**
     * {lastUpdatedDate, settings: {DateFormat: ..., CurrencyFormat: ...}}: the settings join the
     * stored ones; the date is sent back with the next request.
     */
    private static ApiResult<Object> parseValidationSettings(String body) {
        JsonObject json = new JsonObject(body);
        // The stored settings are read first, or an empty map when none are stored, so received
        // keys overwrite stored ones and the rest survive. For example, stored {DateFormat
        // "dd/MM"} plus received {CurrencyFormat "$"} keeps both.
        HashMap<String, String> settings = Paper.book().read(LanguageCache.SETTINGS_KEY, new HashMap<String, String>());
        JsonObject received = json.optJsonObject("settings");
        if (received != null) {
            Iterator<String> keys = received.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                settings.put(key, received.optString(key, ""));
            }
        }
        Paper.book().write(LanguageCache.SETTINGS_KEY, settings);
        // A missing date is stored as "".
        AppPreferences.put(LastUpdateDateTask.key("6"), json.optString("lastUpdatedDate", ""));
        return new ApiResult.Success<>(settings);
    }

    /**
     * {labels: {"FR": {"English text": "translation", ...}, ...}}: each language's labels are
     * kept under "labels_" + code, and the selected language's are loaded into LanguageCache.
     */
    private static ApiResult<Object> parseLabels(String body) {
        JsonObject languages = new JsonObject(body).optJsonObject("labels");
        ArrayList<String> codes = new ArrayList<>();
        if (languages != null) {
            Iterator<String> codeIterator = languages.keys();
            while (codeIterator.hasNext()) {
                String code = codeIterator.next();
                JsonObject labels = languages.optJsonObject(code);
                // A language whose value is not an object is skipped and left out of the returned
                // codes.
                if (labels == null) {
                    continue;
                }
                HashMap<String, String> map = new HashMap<>();
                Iterator<String> keys = labels.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, labels.optString(key, ""));
                }
                // Each language is written under its own key, so languages absent from this reply
                // keep the labels stored before.
                Paper.book().write("labels_" + code, map);
                codes.add(code);
            }
        }
        // This runs after every write, and even when the reply has no labels object. It loads the
        // stored language code, or "EN" when none is stored.
        LanguageCache.loadLabels((String) AppPreferences.get("com.pelnelio.scm.language_code", "EN"));
        return new ApiResult.Success<>(codes);
    }
}
