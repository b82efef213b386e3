/*
 * Lets a caller cancel a task by disposing a handle: dispose passes the stored Runnable to
 * removeCallbacks on the context's c.
 */
package app.async.handler;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

public final class HandlerCallbackDisposable implements DisposableHandle {
    public final HandlerContext handlerContext;
    public final Runnable task;

    public HandlerCallbackDisposable(HandlerContext handlerContext, Runnable task) {
        this.handlerContext = handlerContext;
        this.task = task;
    }

    @Override
    public final void dispose() {
        this.handlerContext.c.removeCallbacks(this.task);
    }
}
