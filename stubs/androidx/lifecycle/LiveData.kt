// Stand-in for AndroidX Lifecycle (not served here): a LiveData that runs its source when observed.
package androidx.lifecycle

interface LifecycleOwner

fun interface Observer<T> {
    fun onChanged(value: T)
}

open class LiveData<T>(private val source: () -> T) {
    /**
     * Calls the observer once, right away. AndroidX's waits for an active owner and delivers later
     * changes.
     */
    fun observe(owner: LifecycleOwner, observer: Observer<in T>) = observer.onChanged(source())
}
