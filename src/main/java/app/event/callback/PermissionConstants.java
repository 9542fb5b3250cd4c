/*
 * Named arrays of Android runtime permission strings, grouped by feature so callers can request a
 * whole set at once.
 */
package app.event.callback;

import android.Manifest;

/**
 * Runtime permission groups passed to PermissionUtils.requestPermissions.
 */
public class PermissionConstants {
    public static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /** Video / voice call: camera and microphone. */
    public static final String[] CALL = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /**
     * CALL_PERMISSIONS is the same array object as CALL, so a change to an element of one shows in
     * the other.
     */
    public static final String[] CALL_PERMISSIONS = CALL;
    /** Video recording: camera, microphone and storage. */
    public static final String[][] PERMISSIONS = {CALL, STORAGE};
    /** Asked by Splash; a denial of this set still lets startup continue (SplashPermissionCallback). */
    public static final String[] STARTUP_PERMISSIONS = PHONE;
}
