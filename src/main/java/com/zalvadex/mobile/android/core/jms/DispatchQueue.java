package com.zalvadex.mobile.android.core.jms;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A named background thread with a looper; work is posted to it through handler, which the owner
 * creates on getLooper() once the thread is started.
 */
public class DispatchQueue extends HandlerThread {

    public Handler handler;

    public DispatchQueue(String name) {
        super(name);
    }
}
