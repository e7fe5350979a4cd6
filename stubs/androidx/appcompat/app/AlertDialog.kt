// Stand-in for AndroidX AppCompat's AlertDialog (not served here): the framework's AlertDialog inside.
package androidx.appcompat.app

import android.content.Context
import android.content.DialogInterface

/**
 * Unlike AppCompat's AlertDialog, which is a Dialog with getButton and dismiss, this class offers
 * only show().
 */
class AlertDialog private constructor(private val dialog: android.app.AlertDialog) {
    fun show() = dialog.show()

    class Builder(context: Context) {
        private val builder = android.app.AlertDialog.Builder(context)

        fun setTitle(title: CharSequence) = apply { builder.setTitle(title) }

        fun setMessage(message: CharSequence) = apply { builder.setMessage(message) }

        fun setPositiveButton(text: CharSequence, listener: DialogInterface.OnClickListener) =
            apply { builder.setPositiveButton(text, listener) }

        fun setNegativeButton(text: CharSequence, listener: DialogInterface.OnClickListener) =
            apply { builder.setNegativeButton(text, listener) }

        fun setNeutralButton(text: CharSequence, listener: DialogInterface.OnClickListener) =
            apply { builder.setNeutralButton(text, listener) }

        fun create() = AlertDialog(builder.create())
    }
}
