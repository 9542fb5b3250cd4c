/* Stand-in for the ChatKeyboard fork (cn.hadcn.keyboard; JitPack only and the fork is unpublished):
 * keeps a panel (the auto view) under the input bar as tall as the soft keyboard, and tracks which of
 * the two is showing. Member names are the ones the app's keyboard.layout runnables call: 㳕 (panel
 * height), ࡃ(layout, h) (set the panel height) and 㛏(h) (panel height changed). */
package cn.hadcn.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import keyboard.layout.ApplyHeightRunnable;
import keyboard.layout.RefreshHandleRunnable;
import keyboard.layout.ResetHeightRunnable;

public class SoftHandleLayout extends SoftListenLayout {
    public static final int KEYBOARD_STATE_NONE = 100;
    public static final int KEYBOARD_STATE_FUNC = 101;
    public static final int KEYBOARD_STATE_BOTH = 102;

    public int 㳕;
    protected int mKeyboardState = KEYBOARD_STATE_NONE;
    protected View mAutoView;

    public SoftHandleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        㳕 = (int) (250 * context.getResources().getDisplayMetrics().density);
    }

    public int getKeyboardState() {
        return mKeyboardState;
    }

    public static void ࡃ(SoftHandleLayout layout, int height) {
        if (layout.mAutoView != null) {
            ViewGroup.LayoutParams lp = layout.mAutoView.getLayoutParams();
            if (lp != null && lp.height != height) {
                lp.height = height;
                layout.mAutoView.setLayoutParams(lp);
            }
        }
        layout.post(new ApplyHeightRunnable(layout, height));
    }

    /** Hook: the panel height changed. */
    public void 㛏(int height) {
    }

    @Override
    public void Ⅹ(int height) {
        if (height > 0) 㳕 = height;
        mKeyboardState = KEYBOARD_STATE_BOTH;
        post(new RefreshHandleRunnable(this));
    }

    @Override
    public void 㨓() {
        if (mKeyboardState == KEYBOARD_STATE_BOTH) {
            mKeyboardState = KEYBOARD_STATE_NONE;
            post(new ResetHeightRunnable(this));
        }
    }
}
