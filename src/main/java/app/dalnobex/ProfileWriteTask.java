/*
 * Carries a result code and payload to one of two callback targets, chosen by kind, so that report
 * can be passed around and run as a Runnable. The payload must be Serializable when built but is
 * stored as a plain Object.
 */
package app.dalnobex;

import androidx.profileinstaller.DeviceProfileWriter;
import androidx.profileinstaller.ProfileInstaller;

import java.io.Serializable;

public final class ProfileWriteTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int code;
    public final Object payload;

    /**
     * Argument order differs from field order: code comes first, then kind, target and payload.
     */
    public ProfileWriteTask(int code, int kind, Object target, Serializable payload) {
        this.kind = kind;
        this.target = target;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // kind 0 reports through the writer's callback, any other kind through the callback itself
        switch (kind) {
            case 0: {
                // The cast throws ClassCastException if target does not match the kind: kind 0
                // needs a DeviceProfileWriter, other kinds a DiagnosticsCallback.
                DeviceProfileWriter writer = (DeviceProfileWriter) this.target;
                int code = this.code;
                Object data = this.payload;
                writer.b.a(code, data);
                return;
            }
            default: {
                ProfileInstaller.DiagnosticsCallback callback = (ProfileInstaller.DiagnosticsCallback) this.target;
                int code = this.code;
                Object data = this.payload;
                callback.a(code, data);
            }
        }
    }
}
