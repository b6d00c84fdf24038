/*
 * Client-side Binder proxy base. A caller takes a parcel from createRequestParcel, which already
 * holds the interface token, writes its arguments, and passes it to transactAndReadException. That
 * method sends the parcel and reads back any exception the remote side wrote.
 */
package sms.retriever;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class RemoteServiceProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected final Parcel createRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    /**
     * Flag 0 makes the call wait for the reply. Both parcels are recycled in finally, so the
     * caller must not touch its parcel afterwards. A RemoteException passes out undeclared.
     */
    protected final void transactAndReadException(int i, Parcel parcel) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.binder.transact(i, parcel, obtain, 0);
                obtain.readException();
            } finally {
                parcel.recycle();
                obtain.recycle();
            }
        } catch (Throwable undeclared) {
            throw RemoteServiceProxy.rethrow(undeclared);
        }
    }

    protected RemoteServiceProxy(IBinder iBinder,
                                 String str) {
        this.binder = iBinder;
        this.descriptor = "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService";
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable undeclaredThrowable) throws T {
        // The unchecked cast lets a checked exception leave without a throws clause; the return
        // type only lets callers write throw.
        throw (T) undeclaredThrowable;
    }
}
