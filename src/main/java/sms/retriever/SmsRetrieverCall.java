/*
 * Casts its two untyped arguments to the API client and a task source. It then calls
 * startRetriever on the client's proxy, passing a callback that reports into that source.
 */
package sms.retriever;

import com.google.android.gms.common.api.internal.m_2;

public final class SmsRetrieverCall implements m_2 {
    public final SmsRetrieverClient client;

    @Override
    public final void a(Object obj, Object obj2) {
        SmsRetrieverClient smsRetrieverClient = this.client;
        // Arguments of other types throw ClassCastException at these casts.
        com.google.android.gms.common.internal.c_2 apiClient = (SmsRetrieverApiClient) obj;
        c5.j_2 taskSource = (c5.j_2) obj2;
        ((SmsRetrieverServiceProxy) apiClient.o()).startRetriever(new StatusResultCallback(smsRetrieverClient, taskSource));
    }

    public SmsRetrieverCall(SmsRetrieverClient smsRetrieverClient) {
        this.client = smsRetrieverClient;
    }
}
