/*
 * Shared stateless click listener whose INSTANCE only records a click tagged btn3 through
 * ToastUtil.logClick.
 */
package app.ui;

import android.view.View;

import app.util.ToastUtil;

public final class Btn3ClickListener implements View.OnClickListener {
    public static final Btn3ClickListener INSTANCE = new Btn3ClickListener();
    @Override
    public final void onClick(View it) {
        ToastUtil.logClick("btn3");
    }
}
