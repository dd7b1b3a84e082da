/*
 * Binder interface wrapper. asInterface returns null for a null binder, the local object when the
 * binder's local interface implements ObjectWrapper, and otherwise a new proxy. The stub and the
 * proxy use the same descriptor string.
 */
package app.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import app.ipc.BaseStub;

public interface ObjectWrapper extends IInterface {
    public static abstract class ObjectWrapperStub extends BaseStub implements ObjectWrapper {
        public static ObjectWrapper asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            final IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof ObjectWrapper) {
                return (ObjectWrapper) queryLocalInterface;
            }
            return new ObjectWrapperProxy(iBinder);
        }

        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }
    }
}
