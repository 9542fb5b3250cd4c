/* Stand-in for the ChatKeyboard fork (cn.hadcn.keyboard; JitPack only and the fork is unpublished):
 * the overlay shown while a voice message is recorded: state 1 = recording, 0 = release to cancel,
 * with a 0..n voice level. */
package cn.hadcn.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class RecordingLayout extends FrameLayout {
    private final TextView label;
    private int state = -1;
    private int voiceLevel;

    public RecordingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void show(int state) {
        this.state = state;
        label.setText(state == 0 ? "Release to cancel" : "Slide up to cancel");
        setVisibility(VISIBLE);
    }

    public void hide() {
        state = -1;
        voiceLevel = 0;
        setVisibility(GONE);
    }

    public void setVoiceLevel(int level) {
        voiceLevel = level;
        label.setAlpha(Math.min(1f, 0.4f + level * 0.1f));
    }

}
