package coroutines

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers

/**
 * Suspends the calling coroutine and resumes it with [exception] from a task on
 * [Dispatchers.Default], so the exception is thrown only after a real suspension.
 */
suspend fun suspendAndThrow(exception: Exception) {
    // The block returns COROUTINE_SUSPENDED, so the caller always suspends first and the exception
    // surfaces only when the dispatched task resumes it.
    suspendCoroutineUninterceptedOrReturn<Unit> { cont ->
        Dispatchers.Default.dispatch(cont.context, Runnable {
            // The continuation is intercepted so it resumes on its own dispatcher rather than on
            // the Default worker thread.
            cont.intercepted().resumeWithException(exception)
        })
        COROUTINE_SUSPENDED
    }
}
