/*
 * Client for the SMS retriever service, built on a Play services base client. It supplies the
 * interface name, an action string, the feature list, and a converter from the returned IBinder to
 * a SmsRetrieverServiceProxy.
 */
package sms.retriever;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

public final class SmsRetrieverApiClient extends com.google.android.gms.common.internal.e_2 {
    @Override
    protected final IInterface t(IBinder iBinder) {
        IInterface iInterface = null;
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
        if (queryLocalInterface instanceof SmsRetrieverServiceProxy) {
            iInterface = (SmsRetrieverServiceProxy) queryLocalInterface;
        } else {
            iInterface = new SmsRetrieverServiceProxy(iBinder);
        }
        return iInterface;
    }

    @Override
    public final Feature[] w() {
        return SmsRetrieverFeatures.ALL;
    }

    @Override
    protected final String F() {
        return "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService";
    }

    @Override
    protected final String G() {
        return "com.google.android.gms.auth.api.phone.service.SmsRetrieverApiService.START";
    }

    public SmsRetrieverApiClient(Context context, Looper looper, a4.b_2 settings,
            com.google.android.gms.common.api.internal.e_2 connectionCallbacks,
            com.google.android.gms.common.api.internal.k_2 connectionFailedListener) {
        super(context, looper, 126, settings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public final boolean T() {
        return true;
    }

    @Override
    public final int l() {
        return 12451000;
    }
}
