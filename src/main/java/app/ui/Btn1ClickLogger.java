/*
 * Shared stateless click listener that ignores the clicked view and passes the fixed tag btn1 to
 * ToastUtil.logClick.
 */
package app.ui;

import android.view.View;

import app.util.ToastUtil;

public final class Btn1ClickLogger implements View.OnClickListener {

    public static final Btn1ClickLogger INSTANCE = new Btn1ClickLogger();

    @Override
    public final void onClick(View it) {
        ToastUtil.logClick("btn1");
    }
}
