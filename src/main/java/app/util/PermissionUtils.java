/*
 * Wraps runtime permission requests, overlay permission checks and requests, permission settings
 * dialogs and the conversion of files to Uris. Permission results reach a ListCallback through the
 * callback classes in this package: grants go to onRemoved and denials to onAdded. Each of those
 * callbacks drops its result once the activity is destroyed. The dialog methods return builders
 * that have not been shown yet, so callers can add to them first.
 */
package app.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.core.App;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.event.callback.ListCallback;
import common.util.log.Logger;
import lib.permission.core.PermissionManager;
import lib.permission.core.request.SimpleRequest;

public class PermissionUtils {

    public static void requestPermissions(Activity context,
                                          ListCallback listener,
                                          String[]... permissions) {
        // Both callbacks are registered before start runs the request, and the same listener
        // receives grants through onRemoved and denials through onAdded.
        PermissionManager.with(context)
                .runtime()
                .permission(permissions)
                .setStrictMode(false)
                .onGranted(new GrantedPermissionsCallback(context, listener))
                .onDenied(new DeniedPermissionsCallback(context, listener))
                .start();
    }

    public static AlertDialog.Builder createRetryDialog(Activity context, int mode) {
        // The dialog cannot be cancelled, so the user must pick a button. The positive button
        // opens the permission settings through PositiveClickListener with mode, and the negative
        // button only dismisses.
        return new AlertDialog.Builder(context, R.style.AppAlertDialogDark)
                .setCancelable(false)
                .setTitle(SC.ⲱ(R.string.ask))
                .setMessage(SC.ⲱ(R.string.permission_dialog_message))
                .setPositiveButton(SC.ⲱ(R.string.go), new PositiveClickListener(context, mode))
                .setNegativeButton(SC.ⲱ(R.string.cancel), new DialogDismissListener());
    }

    public static Uri getUriFromPath(String path) {
        // Goes through getUriForFile, so the same API-level split and FileProvider rules apply to
        // plain paths.
        return getUriForFile(new File(path));
    }


    public static boolean canDrawOverlays(final Context context) {

        // Before API 23 the check works by reflection on Context.APP_OPS_SERVICE and
        // AppOpsManager.checkOp. Any failure along the way, such as a missing field or method,
        // counts as not allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                Field field = clazz.getDeclaredField("APP_OPS_SERVICE");
                field.setAccessible(true);

                // The field is static, so the object passed to get is ignored; a value that is not
                // a String ends the check with false.
                Object object = field.get(clazz);
                if (!(object instanceof String)) {
                    return false;
                }

                String serviceName = (String) object;
                Method method = clazz.getMethod("getSystemService", String.class);
                Object appOpsService = method.invoke(context, serviceName);

                Class<?> appOpsServiceClass = Class.forName("android.app.AppOpsManager");
                Field modeAllowedField = appOpsServiceClass.getDeclaredField("MODE_ALLOWED");
                modeAllowedField.setAccessible(true);

                Method checkOpMethod = appOpsServiceClass.getMethod("checkOp", int.class, int.class, String.class);
                int op = 24;
                // Outside a binder call, Binder.getCallingUid returns this process's own uid, so
                // the check then concerns the app itself.
                Integer result = (Integer) checkOpMethod.invoke(appOpsService, op, Binder.getCallingUid(), context.getPackageName());

                // The boxed result is compared with the MODE_ALLOWED constant, which is also read
                // by reflection.
                return result == modeAllowedField.getInt(appOpsServiceClass);
            } catch (Exception e) {
                return false;
            }

        } else if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 the app-op for drawing over other apps is read directly; checkOpNoThrow
            // returns a mode instead of throwing.
            AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsMgr == null) {
                return false;
            }

            int mode = appOpsMgr.checkOpNoThrow("android:system_alert_window", android.os.Process.myUid(), context.getPackageName());

            return mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_IGNORED;

        } else {
            // API 23 to 25 use the public Settings check.
            return Settings.canDrawOverlays(context);
        }
    }

    public static Uri getUriForFile(File file) {
        Uri fileUri;
        // Above API 19 the Uri comes from FileProvider under the authority package name plus
        // ".FileProvider", which must match a provider declared in the manifest. FileProvider
        // throws IllegalArgumentException for files outside its configured paths. Older devices
        // get a plain file Uri.
        if (Build.VERSION.SDK_INT > 19) {
            fileUri = FileProvider.getUriForFile(
                    App.getInstance(),
                    App.getInstance().getPackageName() + ".FileProvider",
                    file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        Logger.debug("getImageUri ==>" + fileUri);

        return fileUri;
    }

    /**
     * The same dialog as createRetryDialog, but it takes any Context. ContextPositiveClickListener
     * handles the positive button and DialogCancelListener the negative one.
     */
    public static AlertDialog.Builder createCancelDialog(Context context) {
        return new AlertDialog.Builder(context, R.style.AppAlertDialogDark)
                .setCancelable(false)
                .setTitle(SC.ⲱ(R.string.ask))
                .setMessage(SC.ⲱ(R.string.permission_dialog_message))
                .setPositiveButton(SC.ⲱ(R.string.go), new ContextPositiveClickListener(context))
                .setNegativeButton(SC.ⲱ(R.string.cancel), new DialogCancelListener());
    }

    /**
     * Asks for the draw-over-other-apps permission. If it is already allowed, the listener hears
     * onRemoved (granted) at once; otherwise the system settings page opens with request code
     * 1234, and the activity checks canDrawOverlays again in onActivityResult. If no settings page
     * can be opened, the listener hears onAdded (denied).
     */
    public static void requestOverlayPermission(Activity context, @NonNull ListCallback listener) {
        if (canDrawOverlays(context)) {
            listener.onRemoved(null);
            return;
        }
        try {
            context.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName())), 1234);
        } catch (ActivityNotFoundException e) {
            listener.onAdded(null);
        }
    }

    public static void requestStoragePermission(Activity context, @NonNull ListCallback listener) {
        // Grants go to RequestResultCallback and denials to DestroyCheckCallback, both given the
        // activity and the listener; start is called only after both are set.
        SimpleRequest builder = PermissionManager.with(context).request();
        builder.onGranted(new RequestResultCallback(context, listener));
        builder.onDenied(new DestroyCheckCallback(context, listener));
        builder.start();
    }
}
