package app.logging

import logging.ErrorLogger

/** Records caught errors (see [ErrorLogger]). */
object Logger {
    @JvmStatic
    fun logError(error: Throwable) = ErrorLogger.logError(error)
}
