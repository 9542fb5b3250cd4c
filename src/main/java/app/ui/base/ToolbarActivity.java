/*
 * Sets up the status bar through ImmersionBar during BaseActivity's initStatusBar step.
 */
package app.ui.base;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Screen with a toolbar layout (see BaseActivity). Its status bar is set up by initImmersionBar(),
 * which a screen overrides for its own look.
 */
public class ToolbarActivity extends BaseActivity {

    @Override
    public void initStatusBar() {
        initImmersionBar();
    }

    public void initImmersionBar() {
        // toolbar is already set at this point, because BaseActivity finds it before calling
        // initStatusBar.
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true).init();
    }
}
