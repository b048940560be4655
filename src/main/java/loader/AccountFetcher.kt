package loader

import io.paperdb.Paper
import language.LanguageCache
import java.util.concurrent.Callable

/**
 * Loads the stored service error texts (GET_API_ERROR_MESSAGES, kept under [ERROR_MESSAGES_KEY]
 * as "integrationCode-httpStatus-returnCode-errorCode" -> text) into LanguageCache.errorMessages.
 */
object AccountFetcher {

    const val ERROR_MESSAGES_KEY = "errorMessages"

    @JvmField val TASK: Callable<List<String>> = Callable {
        val stored = Paper.book().read<HashMap<String, String>>(ERROR_MESSAGES_KEY) ?: HashMap()
        synchronized(LanguageCache.errorMessages) { LanguageCache.errorMessages.putAll(stored) }
        ArrayList(stored.values)
    }
}
