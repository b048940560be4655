package threading

import kotlin.coroutines.CoroutineContext

/**
 * A coroutine context element that sets thread state while its coroutine runs: [update] installs
 * it and returns the previous state, [restore] puts that state back.
 */
interface ContextElement<S> : CoroutineContext.Element {
    fun update(context: CoroutineContext): S

    fun restore(context: CoroutineContext, oldState: S)
}
