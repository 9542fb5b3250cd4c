/*
 * Before laying out its children, this LinearLayout re-measures two optional descendants so that
 * each takes exactly its own measured width. The frameAnimView view is capped at the container's
 * measured height. The sendGiftGroup view is capped at its own previous measured height. If either
 * view is absent, it is skipped.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import in.evvelio.videochat.R;

public class TranslateGroup extends LinearLayout {
    public TranslateGroup(Context context) {
        super(context);
    }

    public TranslateGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TranslateGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 布局前按本容器宽度重新测量动画层和礼物层
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        View animLayout = findViewById(R.id.frameAnimView);
        if (animLayout != null) {
            animLayout.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
        }

        View sendGiftLayout = findViewById(R.id.sendGiftGroup);
        if (sendGiftLayout != null) {
            // The AT_MOST bound is this view's last measured height, so this pass can keep it the
            // same or shrink it but cannot grow it.
            sendGiftLayout.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(sendGiftLayout.getMeasuredHeight(), MeasureSpec.AT_MOST));
        }

        // Re-measuring happens before super.onLayout, so the parent positions children using the
        // new measured sizes.
        super.onLayout(changed, l, t, r, b);
    }
}
