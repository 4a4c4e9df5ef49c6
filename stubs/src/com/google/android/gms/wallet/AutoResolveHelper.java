// Stand-in for Google Pay com.google.android.gms.wallet.AutoResolveHelper (billing; the library is not served).
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import java.lang.reflect.Method;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;
    private static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";
    private static final String TAG = "AutoResolveHelper";

    private AutoResolveHelper() {
    }

    /**
     * When the task ends, the activity's onActivityResult gets RESULT_ERROR under requestCode with
     * the failure's status: the stand-in's payments client never pays.
     */
    public static <T> void resolveTask(Task<T> task, final Activity activity, final int requestCode) {
        task.addOnCompleteListener(activity, completed -> {
            Intent data = new Intent();
            Exception e = completed.getException();
            Status status = e instanceof ApiException ? ((ApiException) e).getStatus()
                    : new Status(CommonStatusCodes.INTERNAL_ERROR, String.valueOf(e));
            data.putExtra(EXTRA_STATUS, status);
            deliverResult(activity, requestCode, RESULT_ERROR, data);
        });
    }

    /**
     * Hands the result to the activity the way the framework does when a pending activity result
     * is sent (Activity.dispatchActivityResult, which calls onActivityResult); the host has no
     * activity manager to send one through.
     */
    private static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method dispatch = Activity.class.getDeclaredMethod("dispatchActivityResult",
                    String.class, int.class, int.class, Intent.class, String.class);
            dispatch.setAccessible(true);
            dispatch.invoke(activity, null, requestCode, resultCode, data, TAG);
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "result for request " + requestCode + " not delivered", e);
        }
    }

    public static Status getStatusFromIntent(Intent data) {
        return data == null ? null : (Status) data.getParcelableExtra(EXTRA_STATUS);
    }
}
