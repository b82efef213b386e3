/*
 * Base view model with empty lifecycle hooks that BindingActivity calls as its activity moves
 * through its lifecycle, so subclasses override only what they need; the event streams the
 * activity observes come from AbstractVM.
 */
package com.zalvadex.mobile.android.driver.mvvm.base.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.zalvadex.mobile.android.driver.mvvm.base.AbstractVM

abstract class ActivityVM(): AbstractVM() {

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    open fun onCreate(savedInstanceState: Bundle?, intent: Intent?) {}

    open fun onDestroy() {}

    open fun onBackPressed() {}

    fun onStart() {}

    open fun onStop() {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onSaveInstanceState(outState: Bundle) {}

    open fun onOptionsItemSelected(itemId: Int) {}

    fun onViewAttached() {}

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}
