/*
 * Parses a DR data response. It returns Success wrapping SavingsReport.fromJson(Data) when Data
 * holds a non-empty r1 array, and a Failure otherwise. The failure text is the server's Message
 * when present. Otherwise it is a no-event resource string, translated through LanguageCache after
 * making sure translations are loaded. That loading blocks the calling thread on a single-use
 * executor until the task ends.
 */
package app.efficiency2;

import android.text.TextUtils;

import prefs.AppPreferences;

import json.JsonObject;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;

import tasks.LanguageLoadTask;

import energysaving.SavingsReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.util.StringUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

import logging.ErrorLogger;

import language.LanguageCache;

import result.ApiResult;

public final class ParseDRDataFunction extends FunctionReferenceImpl implements Function1 {
    public ParseDRDataFunction(Object obj) {
        super(1, obj, EfficiencyResponseParser.class, "parseDRData", "parseDRData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String response = (String) o;
        ApiResult failure;
        Preconditions.checkNotNullParameter(response, "p0");
        Object obj = this.receiver;
        Objects.requireNonNull((EfficiencyResponseParser) obj);
        try {
            JsonObject jsonObject = new JsonObject(response);
            JsonObject data = jsonObject.getJsonObject("Data");
            String empty = "";
            // Both tests matter: containsKey guards the getJsonArray call, and the length test
            // sends an empty r1 such as "r1": [] to the failure branches instead of returning an
            // empty report.
            if (data.map.containsKey("r1") && data.getJsonArray("r1").length() > 0) {
                return new ApiResult.Success(SavingsReport.fromJson(data));
            }
            // A missing or empty Message, or the literal text "null", counts as no message and is
            // replaced by the app's no-event string.
            if (TextUtils.isEmpty(jsonObject.optString("Message", empty)) || Preconditions.areEqual(jsonObject.optString("Message", ""), "null")) {
                String string = GlobalAccess.getGlobalAppContext().getString(R.string.ML_No_Event_On_DR);
                Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                // The language code is read from preferences under the language_code key, falling
                // back to EN, and is handed to the load task.
                String languageCode = (String) AppPreferences.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
                LanguageCache cache = LanguageCache.instance;
                // Load the translations synchronously when the cache is still empty
                if (LanguageCache.translations.isEmpty()) {
                    LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                    Object loaded = new ArrayList<>(1);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    // Calling shutdown right after submit still lets the queued task run, and
                    // leaves no idle executor thread behind once it finishes.
                    Future future = executor.submit(languageLoadTask);
                    executor.shutdown();
                    try {
                        // get blocks until the task completes. If the wait is interrupted or the
                        // task throws, the error is only logged and execution continues to the
                        // cache lookup below.
                        loaded = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    List list = (List) loaded;
                }
                LanguageCache cache2 = LanguageCache.instance;
                // The untranslated resource text is the lookup key. A null or empty translation
                // leaves that untranslated text as the failure message.
                String translated = LanguageCache.translations.get(string);
                if (!StringUtils.isNullOrEmpty(translated)) {
                    Preconditions.checkNotNull(translated);
                    string = translated;
                }
                failure = new ApiResult.Failure(string, empty);
            } else {
                String optString = jsonObject.optString("Message", empty);
                Preconditions.checkNotNullExpressionValue(optString, "jsonObject1.optString(\"Message\")");
                failure = new ApiResult.Failure(optString, empty);
            }
        } catch (Exception e) {
            // Any exception from parsing or from SavingsReport.fromJson ends here with the generic
            // unavailable text.
            failure = androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return failure;
    }
}
