// Stand-in for the device ending the app's process (the host): when the app ends its process (Runtime.exit, System.exit)
// on its main thread, a device lets it go and starts it anew for the activity it asked for. Under Robolectric the app
// shares the test's JVM, so the exit is stopped by throwing on that thread, and the Host then closes the app's
// activities and starts what the app asked to start. The Application object stays (one JVM cannot start a second
// process): what the app keeps in its preferences and files is what its new start reads. No app logic.
package stubs.host;

import java.security.Permission;

final class ProcessExit {

    private static final String ENDED = "the app ended its process";

    private ProcessExit() {
    }

    /** From now on an exit on this thread (the app's main thread) ends the app, not the JVM. */
    static void install() {
        final Thread appThread = Thread.currentThread();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                if (Thread.currentThread() == appThread) {
                    throw new SecurityException(ENDED);
                }
            }
        });
    }

    /** Whether the app's code failed because it ended its process. */
    static boolean ended(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof SecurityException && ENDED.equals(t.getMessage())) {
                return true;
            }
        }
        return false;
    }
}
