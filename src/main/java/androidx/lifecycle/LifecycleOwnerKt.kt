/*
 * Lazily creates one coroutine scope per lifecycle and stores it in the lifecycle's atomic
 * reference. The scope uses a supervisor job on the main immediate dispatcher.
 */
@file:JvmName("LifecycleOwnerKt")

package androidx.lifecycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@get:JvmName(name = "getLifecycleScope")
public val LifecycleOwner.lifecycleScope: LifecycleCoroutineScope
  get() {
    while (true) {
      val existing: LifecycleCoroutineScopeImpl? = lifecycle.mInternalScopeRef.get()
          as LifecycleCoroutineScopeImpl?
      if (existing != null) {
        return existing
      }
      val newScope = LifecycleCoroutineScopeImpl(
        lifecycle,
        SupervisorJob() + Dispatchers.Main.immediate
      )
      // Only the thread whose compare-and-set wins registers its scope; a losing thread loops and
      // returns the winner's scope.
      if (lifecycle.mInternalScopeRef.compareAndSet(null, newScope)) {
        newScope.register()
        return newScope
      }
    }
  }
