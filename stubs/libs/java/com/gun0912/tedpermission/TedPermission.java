// Stand-in for TedPermission 2.x (not served): holds the current request (a) and runs it (a()).
package com.gun0912.tedpermission;

import android.content.Context;

public class TedPermission {
    public static TedInstance a;

    public TedPermission(Context context) {
        a = new TedInstance(context);
    }

    public static void a() {
        a.check();
    }
}
