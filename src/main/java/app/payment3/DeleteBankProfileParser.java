/*
 * Produces the user-facing confirmation text after a bank profile is deleted. The body is parsed
 * only to confirm it is JSON. The message itself comes from an Android string resource and is
 * replaced by its LanguageCache translation when a non-empty one exists. If no translations are
 * cached yet, a language load task runs on a single-thread executor for the stored language code,
 * and this thread waits for it.
 */
package app.payment3;

import config.AppConfig;

import result.ApiResult;

import json.JsonObject;

import com.pelnelio.scm.application.GlobalAccess;

import tasks.LanguageLoadTask;

import language.LanguageCache;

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

public final class DeleteBankProfileParser extends FunctionReferenceImpl implements Function1 {
    public DeleteBankProfileParser(Object obj) {
        super(1, obj, PaymentApiResponseParser.class, "parseDeleteBankProfileResponse", "parseDeleteBankProfileResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        ApiResult invoke;
        Preconditions.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((PaymentApiResponseParser) this.receiver);
        try {
            // The parsed object is not kept. Parsing only sends a malformed body to the catch
            // below.
            new JsonObject(p0);
            String message = GlobalAccess.getGlobalAppContext().getString(com.pelnelio.columbia.R.string.ML_PaymentMethodRemoved);
            Preconditions.checkNotNullExpressionValue(message, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
            // The stored language code falls back to "EN" when no preference is set. It is the
            // language the load task is built for.
            String str = (String) AppConfig.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            LanguageCache languageCache = LanguageCache.INSTANCE;
            // Load the language table once if no translations are cached yet.
            if (LanguageCache.translations.isEmpty()) {
                LanguageLoadTask languageLoadTask = new LanguageLoadTask(str, 3);
                Object loadedTables = new ArrayList<>(1);
                ExecutorService executorService = Executors.newSingleThreadExecutor();
                Future submit = executorService.submit(languageLoadTask);
                // Shutting down right after submit lets the queued task still run while the
                // executor takes no further work.
                executorService.shutdown();
                try {
                    // get blocks until the load finishes. Interruption or a failure inside the
                    // task is logged, and execution continues with whatever translations are
                    // cached.
                    loadedTables = submit.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logError(e);
                } catch (ExecutionException e2) {
                    ErrorLogger.logError(e2);
                }
                List list = (List) loadedTables;
            }
            LanguageCache languageCache2 = LanguageCache.INSTANCE;
            // The lookup is keyed by the resource text itself. When no entry exists, or the entry
            // is empty, the untranslated resource text is returned.
            String translated = LanguageCache.translations.get(message);
            if (!StringUtils.isNullOrEmpty(translated)) {
                Preconditions.checkNotNull(translated);
                message = translated;
            }
            invoke = new ApiResult.Success(message);
        } catch (Exception unused) {
            // Any exception here, including a body that is not JSON, gives the fixed
            // service-unavailable failure.
            invoke = new ApiResult.Failure("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return invoke;
    }
}
