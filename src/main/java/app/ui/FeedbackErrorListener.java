/*
 * Handles a failed feedback request by dismissing the dialog given at construction; the error code
 * and message are neither shown nor logged.
 */
package app.ui;

import androidx.fragment.app.DialogFragment;

import in.evvelio.videochat.activity.Feedback;

import app.network.ResponseErrorConsumer;

public class FeedbackErrorListener extends ResponseErrorConsumer {
    public final Feedback feedback;
    public final DialogFragment dialog;

    public FeedbackErrorListener(Feedback feedback, DialogFragment dialog) {
        this.feedback = feedback;
        this.dialog = dialog;
    }

    @Override
    public void onError(int i, String s) {
        dialog.dismiss();
    }
}
