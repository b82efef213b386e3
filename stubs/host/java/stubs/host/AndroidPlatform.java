// Stand-in for what Retrofit sees on an Android device (the host): there it hands each call's answer to the main
// thread, as its Android platform does; under Robolectric the JVM is not recognised as Android. No app logic.
package stubs.host;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class AndroidPlatform {

    @Implementation
    protected Executor defaultCallbackExecutor() {
        return new Handler(Looper.getMainLooper())::post;
    }
}
