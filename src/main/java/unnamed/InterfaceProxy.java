/*
 * Base for Binder client proxies. createRequestParcel starts a request with the interface token,
 * and the caller writes its arguments into it. transactAndRead then sends the request and returns
 * the reply, rethrowing any exception the service wrote.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public InterfaceProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final Parcel createRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    /**
     * The request parcel is recycled on every exit. The reply is recycled only when a
     * RuntimeException escapes; otherwise the caller owns it and must recycle it.
     */
    public final Parcel transactAndRead(Parcel parcel, int methodId) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(methodId, parcel, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException re) {
            reply.recycle();
            throw re;
        } finally {
            parcel.recycle();
        }
    }
}
