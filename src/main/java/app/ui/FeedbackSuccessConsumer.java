/*
 * RxJava consumer that, for each ApiResult it receives, shows the feedback success toast, finishes
 * the Feedback activity and then dismisses the given dialog fragment.
 */
package app.ui;

import androidx.fragment.app.DialogFragment;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.Feedback;

import app.util.ToastUtil;
import app.http.model.ApiResult;

import io.reactivex.functions.Consumer;

public class FeedbackSuccessConsumer implements Consumer<ApiResult> {

    public final Feedback feedback;
    public final DialogFragment dialog;

    public FeedbackSuccessConsumer(Feedback feedback, DialogFragment dialog) {
        this.feedback = feedback;
        this.dialog = dialog;
    }

    @Override
    public void accept(ApiResult apiResult) {
        // The result's content is never inspected, so any delivered ApiResult takes this path.
        ToastUtil.showToast(R.string.feedback_success);
        feedback.finish();
        dialog.dismiss();
    }
}
