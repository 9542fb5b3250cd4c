/* Part of the stand-in for the app's AndPermission-like permission library (not a published
 * artifact): the callback of a runtime-permission request, given the permissions concerned. */
package lib.permission.core;

public interface TaskCallback<T> {
    void onPermissionsResult(T data);
}
