/* Stand-in for the ChatKeyboard fork (cn.hadcn.keyboard; JitPack only and the fork is unpublished):
 * a vertical layout that watches the window for the soft keyboard through the app's
 * keyboard.layout.KeyboardLayoutListener. Member names are the ones that listener calls: ఛ (keyboard
 * shown), ࡃ(layout) / ࡃ(layout, h) (remembered keyboard height), ᘣ(layout) (status bar height),
 * ᶔ(layout) (navigation bar height), Ⅹ(h) (keyboard popped) and 㨓() (keyboard closed). */
package cn.hadcn.keyboard.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import keyboard.layout.KeyboardLayoutListener;

/**
 * Vertical LinearLayout that reads the status and navigation bar heights from the android dimen
 * resources (0 when absent) and hooks a KeyboardLayoutListener only inside an Activity; Ⅹ and 㨓 do
 * nothing here.
 */
public class SoftListenLayout extends LinearLayout {
    public boolean ఛ;
    private int keyboardHeight;
    private final int statusBarHeight;
    private final int navigationBarHeight;

    public SoftListenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        statusBarHeight = dimen(context, "status_bar_height");
        navigationBarHeight = dimen(context, "navigation_bar_height");
        if (context instanceof Activity) {
            getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        }
    }

    private static int dimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int ࡃ(SoftListenLayout layout) {
        return layout.keyboardHeight;
    }

    public static void ࡃ(SoftListenLayout layout, int height) {
        layout.keyboardHeight = height;
    }

    public static int ᘣ(SoftListenLayout layout) {
        return layout.statusBarHeight;
    }

    public static int ᶔ(SoftListenLayout layout) {
        return layout.navigationBarHeight;
    }

    /** The soft keyboard opened with the given height. */
    public void Ⅹ(int height) {
    }

    /** The soft keyboard closed. */
    public void 㨓() {
    }
}
