/* Stand-in for material-dialogs 0.9 (afollestad; its 0.9 artifacts need the old support libraries, so it is not used here):
 * a message dialog with positive and negative buttons, built on the platform AlertDialog. The
 * builder's setters keep the names the app calls them by. */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Builds a platform AlertDialog with a message and up to two buttons, each added only for a
 * nonzero text resource; there is no neutral button and no setter for the negative callback, so a
 * negative press only dismisses.
 */
public class MaterialDialog {
    private final AlertDialog dialog;

    private MaterialDialog(Builder builder) {
        AlertDialog.Builder b = new AlertDialog.Builder(builder.context).setMessage(builder.message);
        if (builder.positiveText != 0) b.setPositiveButton(builder.positiveText, (d, w) -> click(builder.positiveCallback, DialogAction.POSITIVE));
        if (builder.negativeText != 0) b.setNegativeButton(builder.negativeText, (d, w) -> click(builder.negativeCallback, DialogAction.NEGATIVE));
        dialog = b.create();
    }

    private void click(SingleButtonCallback callback, DialogAction action) {
        if (callback != null) callback.onClick(this, action);
    }

    public void show() {
        dialog.show();
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder {
        final Context context;
        CharSequence message;
        int positiveText;
        int negativeText;
        SingleButtonCallback positiveCallback;
        SingleButtonCallback negativeCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int textRes) {
            positiveText = textRes;
            return this;
        }

        public Builder setNegativeButton(int textRes) {
            negativeText = textRes;
            return this;
        }

        public Builder setPositiveListener(SingleButtonCallback callback) {
            positiveCallback = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog d = build();
            d.show();
            return d;
        }
    }
}
