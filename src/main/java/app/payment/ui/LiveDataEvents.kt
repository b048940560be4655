package app.payment.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** One value a LiveData delivered, as the payment screens read it. */
class LiveEvent<T>(val data: T?)

/** Observes the LiveData, handing each value on wrapped as a LiveEvent. */
fun <T> LiveData<T>.observeEvent(owner: LifecycleOwner, block: (LiveEvent<T>?) -> Unit) {
    observe(owner) { value -> block(LiveEvent(value)) }
}
