/*
 * Shared stateless click listener whose INSTANCE only records a click tagged bottomView through
 * ToastUtil.logClick.
 */
package app.ui;

import android.view.View;

import app.util.ToastUtil;

public final class BottomViewClickListener implements View.OnClickListener {
    public static final BottomViewClickListener INSTANCE = new BottomViewClickListener();
    @Override
    public final void onClick(View it) {
        ToastUtil.logClick("bottomView");
    }
}
