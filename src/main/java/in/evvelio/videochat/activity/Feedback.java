package in.evvelio.videochat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.dialog.DialogHelper;
import app.http.rx.SchedulerProvider;
import app.http.rx.SchedulerProvider2;
import app.network.ApiClient;
import app.ui.FeedbackErrorListener;
import app.ui.FeedbackSuccessConsumer;
import app.ui.base.ToolbarActivity;
import in.evvelio.videochat.model.FeedbackInfo;

/**
 * Feedback screen: a message and an optional contact are sent to /user/feedback. While the request
 * runs a progress dialog shows; on success FeedbackSuccessConsumer toasts and closes the screen, on
 * error FeedbackErrorListener only closes the dialog. The views are built in code (no layout).
 */
public class Feedback extends ToolbarActivity {

    public EditText contentView;
    public EditText contactView;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, Feedback.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        contentView = new EditText(this);
        contentView.setMinLines(5);
        contactView = new EditText(this);
        Button submit = new Button(this);
        submit.setText(android.R.string.ok);
        submit.setOnClickListener(v -> submit());
        root.addView(contentView);
        root.addView(contactView);
        root.addView(submit);
        setContentView(root);
    }

    public void submit() {
        String content = contentView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        DialogFragment dialog = DialogHelper.showProgressMessage(this, null);
        ApiClient.getApiService().submitFeedback(new FeedbackInfo(content, contactView.getText().toString().trim()))
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread())
                .subscribe(new FeedbackSuccessConsumer(this, dialog), new FeedbackErrorListener(this, dialog));
    }
}
