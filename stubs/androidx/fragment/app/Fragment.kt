// Stand-in for AndroidX's Fragment (not served here): the framework's android.app.Fragment.
package androidx.fragment.app

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner

open class Fragment : android.app.Fragment(), LifecycleOwner {
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    fun requireContext(): Context = context ?: throw IllegalStateException("Fragment $this is not attached")
}
