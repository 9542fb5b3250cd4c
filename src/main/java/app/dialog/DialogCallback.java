/*
 * Single-method listener interface with one callback that takes no arguments.
 */
package app.dialog;

/**
 * Told when a dialog shown through DialogHelper is dismissed.
 */
public interface DialogCallback {
    void onDismiss();
}
