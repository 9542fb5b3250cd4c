/*
 * Shared stateless click listener that ignores the clicked view and passes the fixed tag btn2 to
 * ToastUtil.logClick.
 */
package app.ui;

import android.view.View;

import app.util.ToastUtil;

public final class Btn2ClickLogger implements View.OnClickListener {

    public static final Btn2ClickLogger INSTANCE = new Btn2ClickLogger();

    @Override
    public final void onClick(View it) {
        ToastUtil.logClick("btn2");
    }
}
