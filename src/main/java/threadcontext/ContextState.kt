package threadcontext

import kotlin.coroutines.CoroutineContext
import threading.ContextElement

/** The states saved from several context elements, in the order they were updated. */
internal class ContextState(@JvmField val context: CoroutineContext, n: Int) {
    @JvmField val values = arrayOfNulls<Any>(n)
    @JvmField val elements = arrayOfNulls<ContextElement<Any?>>(n)
    @JvmField var index = 0
}
