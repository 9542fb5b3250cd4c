/* Part of the stand-in for the app's AndPermission-like permission library (lib.permission.*,
 * not a published artifact): the callback of a special-permission request, told of the outcome. */
package common.task.callback;

public interface TaskCallback<T> {
    void onSuccess(T value);
}
