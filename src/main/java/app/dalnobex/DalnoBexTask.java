/*
 * Runs one of two profile-installer steps chosen by kind: kind 0 hands a kind 1 copy of this task
 * to a new executor, and that copy writes the profile for the stored context.
 */
package app.dalnobex;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DalnoBexTask implements Runnable {
    public final int kind;
    public final Context context;

    public DalnoBexTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        // kind 0 moves the work onto a single background thread, any other kind writes the profile
        switch (kind) {
            case 0: {
                // The executor keeps no core threads and at most one worker, so its thread can end
                // after the write; every kind 0 run builds a new executor.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new DalnoBexTask(context, 1));
                return;
            }
            default: {
                ProfileInstaller.writeProfile(context);
            }
        }
    }
}
