/*
 * Builds the RESEND_INVITATION result from the ML_LINK_INSTRUCTION string resource. The response
 * body is only checked for null. The resource text is returned in ApiResult.Success, translated
 * when possible. To translate, it looks up that text as a key in LanguageCache.labels. If the
 * cache is empty, a LanguageLoadTask for the stored language code (default EN) first runs on a
 * single-thread executor, and invoke waits for it. Any exception becomes the service-unavailable
 * result from AppHelpers.i.
 */
package app.guestuser;

import result.ApiResult;

import prefs.AppPreferences;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;

import tasks.LanguageLoadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import language.LanguageCache;

import app.util.StringUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

import logging.ErrorLogger;

public final class ResendActivationParseFunction extends FunctionReferenceImpl implements Function1 {
    public ResendActivationParseFunction(Object obj) {
        super(1, obj, GuestUserResponseParser.class, "parseResendActivationLinkResponseData", "parseResendActivationLinkResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        Preconditions.checkNotNullParameter((String) o, "p0");
        ApiResult result;
        try {
            String message = GlobalAccess.getGlobalAppContext().getString(R.string.ML_LINK_INSTRUCTION);
            Preconditions.checkNotNullExpressionValue(message, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            // Load the labels for the current language when none are cached yet.
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                Object loaded = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                service.shutdown();
                try {
                    // Blocks until loading finishes. A failure is only logged, and the lookup
                    // below then uses whatever the cache holds.
                    loaded = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List list = (List) loaded;
            }
            String translated = LanguageCache.labels.get(message);
            // A missing or empty label keeps the untranslated resource text, so a cache miss still
            // yields a usable message.
            if (!StringUtils.isNullOrEmpty(translated)) {
                Preconditions.checkNotNull(translated);
                message = translated;
            }
            result = new ApiResult.Success<>(message);
        } catch (Exception e) {
            result = androidx.activity.AppHelpers.i(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
