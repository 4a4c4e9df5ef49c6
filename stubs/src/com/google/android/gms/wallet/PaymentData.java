// Stand-in for Google Pay com.google.android.gms.wallet.PaymentData (billing; the library is not served).
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
    /** The result-intent extra a payment sheet would put its answer under. */
    static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    /** Null when the intent holds no payment data, which is always so here: nothing gets paid. */
    public static PaymentData getFromIntent(Intent data) {
        String json = data == null ? null : data.getStringExtra(EXTRA_PAYMENT_DATA);
        return json == null ? null : new PaymentData(json);
    }

    public String toJson() {
        return json;
    }
}
