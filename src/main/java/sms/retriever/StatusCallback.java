/*
 * Binder-style interface with a single callback that receives a Status.
 */
package sms.retriever;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface StatusCallback extends IInterface {
    void onStatusResult(Status status);
}
