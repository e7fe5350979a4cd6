// Stand-in for the Play Services ads SDK (not served here): no ad service, so a banner shows nothing.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun loadAd(request: AdRequest) {}
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
