/*
 * Saves and restores per-thread state for the ContextElement entries of a coroutine context.
 * updateState runs each element's update and returns what must be undone: the NO_THREAD_ELEMENTS
 * marker for none, the bare value for one, or a ContextState holding every element with its value.
 * updateThreadContext takes that returned state and restores it, so the two are called in pairs
 * with the same context, updateState first.
 */
package threadcontext

import kotlin.coroutines.CoroutineContext as Context
import symbol.Symbol
import threading.ContextElement

/**
 * Compared by identity, so no value returned by an element's update can be mistaken for it.
 */
@JvmField
internal val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS", 14)

/**
 * The marker means nothing was saved; otherwise the state's shape, ContextState or a bare value,
 * tells whether several elements or exactly one were updated.
 */
@Suppress("UNCHECKED_CAST")
internal fun updateThreadContext(context: Context, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ContextState) {
        // elements are restored in reverse order
        for (i in oldState.elements.size - 1 downTo 0) {
            oldState.elements[i]!!.restore(context, oldState.values[i])
        }
    } else {
        // For the single-element case the element is found again as the first ContextElement in
        // the context, and oldState is the value its update returned.
        val element = context.fold<ContextElement<*>?>(null) { acc, element ->
            acc ?: element as? ContextElement<*>
        }
        (element as ContextElement<Any?>).restore(context, oldState)
    }
}

/**
 * A non-null state is taken as a precomputed count or element; otherwise the fold yields it. For
 * elements A and B the fold goes 0, then A, then 2, so a ContextState of size 2 stores A's value
 * at index 0 and B's at index 1.
 */
@Suppress("UNCHECKED_CAST")
internal fun updateState(context: Context, state: Any?): Any? = (state ?: context.fold<Any?>(0) { acc, element ->
    // a single element is kept itself, several are counted
    if (element is ContextElement<*>) (acc as? Int ?: 1).let { c -> if (c == 0) element else c + 1 } else acc
}!!).let { c ->
    when {
        c === 0 -> NO_THREAD_ELEMENTS // no elements to save
        c is Int -> context.fold(ContextState(context, c)) { contextState, element ->
            if (element is ContextElement<*>) {
                val index = contextState.index
                contextState.values[index] = element.update(contextState.context)
                contextState.index = index + 1
                contextState.elements[index] = element as ContextElement<Any?>
            }
            contextState
        }
        else -> (c as ContextElement<*>).update(context)
    }
}
