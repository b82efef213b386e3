package com.zalvadex.mobile.android.driver.activity;

/** Observer that passes changed values to a member page handler chosen by route index. */
public final class MemberObserverRouter
        implements androidx.lifecycle.Observer {

    /** Selects the handler this instance forwards to. */
    public final int routeIndex;
    public final kotlin.jvm.functions.Function1 function;

    /**
     * Holds a function rather than an activity. Route 0 and every other index pass the changed
     * value to it through different member page helpers.
     */
    public MemberObserverRouter(final kotlin.jvm.functions.Function1 function, final int routeIndex) {
        this.routeIndex = routeIndex;
        this.function = function;
    }

    @Override
    public final void onChanged(final java.lang.Object obj) {
        switch (this.routeIndex) {
            case 0: {
                this.function.invoke(obj);
                return;
            }
            default: {
                this.function.invoke(obj);
                return;
            }
        }
    }
}
