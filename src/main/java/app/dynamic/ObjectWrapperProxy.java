/*
 * Remote-side proxy for ObjectWrapper, bound to the same descriptor string that the stub
 * registers.
 */
package app.dynamic;

import android.os.IBinder;

import app.ipc.BaseProxy;

public final class ObjectWrapperProxy extends BaseProxy implements ObjectWrapper {
    public ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
