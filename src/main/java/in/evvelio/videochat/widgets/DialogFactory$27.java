package in.evvelio.videochat.widgets;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.aop.LoginCheck;

/**
 * Dialog button listener that dismisses and, when finishOnClick is set, also finishes the
 * activity.
 */
public final class DialogFactory$27 implements DialogInterface.OnClickListener {

    public FragmentActivity context;
    public boolean finishOnClick;

    @Override
    @LoginCheck
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Finish runs after dismiss; context must be non-null whenever finishOnClick is true.
        if (finishOnClick) context.finish();
    }

}
