// Stand-in for AndroidX AppCompat (not served here): an Activity whose fragments are the framework's.
package androidx.appcompat.app

import android.app.Activity
import android.app.FragmentManager

open class AppCompatActivity : Activity() {
    /**
     * Here this is the framework FragmentManager, not AndroidX's.
     */
    val supportFragmentManager: FragmentManager get() = fragmentManager
}
