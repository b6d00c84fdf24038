/*
 * Service-side Binder base that routes incoming transactions to dispatchTransaction. Codes above
 * IBinder.LAST_CALL_TRANSACTION (16777215) are first offered to Binder's default handling. Lower
 * codes must begin with this interface's token, or enforceInterface throws.
 */
package sms.retriever;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteServiceStub extends Binder implements IInterface {
    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i > 16777215) {
            if (super.onTransact(i, parcel, parcel2, i2)) {
                return true;
            }
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(i, parcel, parcel2, i2);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    protected RemoteServiceStub(String str) {
        // Registers this object so that queryLocalInterface with the same descriptor returns it
        // directly within one process.
        attachInterface(this, str);
    }

    protected boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        throw null;
    }
}
