package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class InAppReviewServiceProxy implements ReviewService, IInterface {
    public final IBinder binder;

    public InAppReviewServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override
    public final void launchReviewFlow(String packageName, Bundle bundle, ReviewCallbackStub callback) throws RemoteException {
        String descriptor = "com.google.android.play.core.inappreview.protocol.IInAppReviewService";
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        parcel.writeString(packageName);
        // reads a static field of the parcel helper; the value is not used
        int marker = ParcelCodec.marker;
        // The 1 marks a non-null Bundle ahead of its contents; bundle must not be null here.
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        parcel.writeStrongBinder(callback);
        try {
            // Code 2 as a one-way call: no reply parcel, and it returns without waiting for the
            // service.
            this.binder.transact(2, parcel, null, IBinder.FLAG_ONEWAY);
            return;
        } finally {
            parcel.recycle();
        }
    }
}
