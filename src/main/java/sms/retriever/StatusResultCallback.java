/*
 * The callback handed to startRetriever; it forwards each Status it receives, together with the
 * stored task source, to r_2.a.
 */
package sms.retriever;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.r_2;

final class StatusResultCallback extends StatusCallbackStub {
    final c5.j_2 taskSource;

    @Override
    public final void onStatusResult(Status status) {
        r_2.a(status, this.taskSource);
    }

    StatusResultCallback(SmsRetrieverClient smsRetrieverClient, c5.j_2 source) {
        super();
        this.taskSource = source;
    }
}
