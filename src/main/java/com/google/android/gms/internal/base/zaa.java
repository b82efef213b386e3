/*
 * Wraps a remote IBinder and its descriptor; U0 sends a caller-filled parcel under a transaction
 * code and surfaces any remote exception.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zaa implements IInterface {
    public final IBinder a;
    public final String b;

    public zaa(IBinder iBinder, String str) {
        this.a = iBinder;
        this.b = str;
    }

    public final IBinder asBinder() {
        return this.a;
    }

    public final void U0(Parcel parcel, int i) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.a.transact(i, parcel, obtain, 0);
            obtain.readException();
        } finally {
            // The caller's parcel is recycled here, so it must not be reused after U0 returns or
            // throws.
            parcel.recycle();
            obtain.recycle();
        }
    }
}
