/*
 * s() builds a call around SmsRetrieverCall, tagged with the RETRIEVER feature and 1567, and
 * returns the task from the inherited g.
 */
package sms.retriever;

import android.content.Context;

import com.google.android.gms.common.api.internal.q_2;

public final class SmsRetrieverClient extends r3.b_2 {
    public SmsRetrieverClient(Context context) {
        super(context);
    }

    @Override
    public final c5.i_2<Void> s() {
        return g(q_2.a()
                .b(new SmsRetrieverCall(this))
                .d(SmsRetrieverFeatures.RETRIEVER)
                .e(1567)
                .a());
    }
}
