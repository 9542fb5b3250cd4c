/*
 * Shared stateless click listener that ignores the clicked view and passes the fixed tag btn to
 * ToastUtil.logClick.
 */
package app.ui;

import android.view.View;

import app.util.ToastUtil;

public final class BtnClickLogger implements View.OnClickListener {

    public static final BtnClickLogger INSTANCE = new BtnClickLogger();

    @Override
    public final void onClick(View it) {
        ToastUtil.logClick("btn");
    }
}
