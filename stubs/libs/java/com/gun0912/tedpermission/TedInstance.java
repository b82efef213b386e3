// Stand-in for TedPermission 2.x (not served): checks permissions b, asks the activity f for the missing ones and tells listener a; a refusal shows message c.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Map;

public class TedInstance {
    public PermissionListener a;
    public String[] b;
    public CharSequence c;
    public final Context f;
    private ActivityResultLauncher<String[]> launcher;

    public TedInstance(Context context) {
        this.f = context;
    }

    void check() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : b) {
            if (ContextCompat.checkSelfPermission(f, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            a.onPermissionGranted();
            return;
        }
        // This needs f to be a ComponentActivity, unlike TedPermission, which starts its own
        // permission activity from any Context.
        launcher = ((ComponentActivity) f).getActivityResultRegistry().register("TedPermission" + hashCode(),
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
        launcher.launch(missing.toArray(new String[0]));
    }

    private void onResult(Map<String, Boolean> result) {
        launcher.unregister();
        ArrayList<String> denied = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
            if (!entry.getValue()) {
                denied.add(entry.getKey());
            }
        }
        if (denied.isEmpty()) {
            a.onPermissionGranted();
            return;
        }
        if (c != null) {
            // A refusal shows c as a long Toast, where TedPermission shows it in a dialog.
            Toast.makeText(f, c, Toast.LENGTH_LONG).show();
        }
        a.onPermissionDenied(denied);
    }
}
