/*
 * Runnable that CheckServerURLTask.onPostExecute posts to the main looper. $kind 0 calls the
 * task's error listener and any other value calls its success listener, going through the task's
 * static forwarders because its notify methods are private.
 */
package com.zalvadex.mobile.android.driver.fragment;

public final class CheckServerUrlResultRunnable
implements Runnable {
    public final int $kind;
    public final SettingsPageFragment.CheckServerURLTask task;


    public CheckServerUrlResultRunnable(SettingsPageFragment.CheckServerURLTask task, int kind) {
        this.$kind = kind;
        this.task = task;
    }


    @Override
    public final void run() {
        switch ($kind) {
            case 0:
                SettingsPageFragment.CheckServerURLTask.forwardOnError(task);
                return;
            default:
                SettingsPageFragment.CheckServerURLTask.forwardOnSuccess(task);
                return;
        }
    }
}
