// Stand-in for Google Pay com.google.android.gms.wallet.AutoResolveHelper (billing; the library is not served).
package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;
    private static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";
    private static final String TAG = "AutoResolveHelper";

    private AutoResolveHelper() {
    }

    /**
     * When the task ends, its answer reaches the activity's onActivityResult under requestCode:
     * RESULT_OK with the payment data, or RESULT_ERROR with the failure's status.
     */
    public static <T> void resolveTask(Task<T> task, final Activity activity, final int requestCode) {
        task.addOnCompleteListener(activity, completed -> {
            Intent data = new Intent();
            int resultCode;
            if (completed.isSuccessful()) {
                resultCode = Activity.RESULT_OK;
                if (completed.getResult() instanceof PaymentData) {
                    data.putExtra(PaymentData.EXTRA_PAYMENT_DATA, ((PaymentData) completed.getResult()).toJson());
                }
            } else {
                resultCode = RESULT_ERROR;
                Exception e = completed.getException();
                Status status = e instanceof ApiException ? ((ApiException) e).getStatus()
                        : new Status(CommonStatusCodes.INTERNAL_ERROR, String.valueOf(e));
                data.putExtra(EXTRA_STATUS, status);
            }
            PendingIntent result = activity.createPendingResult(requestCode, data, PendingIntent.FLAG_ONE_SHOT);
            if (result == null) {
                Log.w(TAG, "no pending result for request " + requestCode);
                return;
            }
            try {
                result.send(resultCode);
            } catch (PendingIntent.CanceledException e) {
                Log.w(TAG, "result for request " + requestCode + " not delivered", e);
            }
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        return data == null ? null : (Status) data.getParcelableExtra(EXTRA_STATUS);
    }
}
