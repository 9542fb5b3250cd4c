/* Part of the stand-in for the app's permission library: asks the Activity for permissions or an
 * activity result and hands the answer back. A ComponentActivity delivers the answer through its
 * ActivityResultRegistry; any other Activity is asked through ActivityCompat and the outcome is
 * read back by the caller's own re-check (no answer can reach it). */
package lib.permission.core.request;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import java.util.concurrent.atomic.AtomicInteger;

final class PermissionBridge {

    private static final AtomicInteger NEXT = new AtomicInteger();

    private PermissionBridge() {
    }

    /** Requests the permissions; done runs once the user has answered. */
    static void requestPermissions(Activity activity, String[] permissions, int requestCode, Runnable done) {
        if (activity instanceof ComponentActivity) {
            launch((ComponentActivity) activity, new ActivityResultContracts.RequestMultiplePermissions(),
                    permissions, done);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
            done.run();
        }
    }

    /** Starts the intent for a result; done runs once it has come back. */
    static void startForResult(Activity activity, Intent intent, int requestCode, Runnable done) {
        if (activity instanceof ComponentActivity) {
            launch((ComponentActivity) activity, new ActivityResultContracts.StartActivityForResult(),
                    intent, done);
        } else {
            activity.startActivityForResult(intent, requestCode);
            done.run();
        }
    }

    private static <I, O> void launch(ComponentActivity activity, ActivityResultContract<I, O> contract,
                                      I input, Runnable done) {
        String key = "lib.permission#" + NEXT.incrementAndGet();
        @SuppressWarnings("unchecked")
        final ActivityResultLauncher<I>[] holder = new ActivityResultLauncher[1];
        holder[0] = activity.getActivityResultRegistry().register(key, contract, result -> {
            holder[0].unregister();
            done.run();
        });
        holder[0].launch(input);
    }
}
