/*
 * Shared stateless click listener that ignores the clicked view and passes the fixed tag mIv to
 * ToastUtil.logClick.
 */
package app.ui;

import android.view.View;

import app.util.ToastUtil;

public final class IvClickLogger implements View.OnClickListener {

    public static final IvClickLogger INSTANCE = new IvClickLogger();

    @Override
    public final void onClick(View it) {
        ToastUtil.logClick("mIv");
    }
}
