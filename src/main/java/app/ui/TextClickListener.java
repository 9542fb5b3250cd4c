/*
 * Click listener, used through its INSTANCE field, that toasts the fixed text "text" on any click.
 */
package app.ui;

import android.view.View;

import app.util.ToastUtil;

public final class TextClickListener implements View.OnClickListener{
    public static final TextClickListener INSTANCE = new TextClickListener();

    @Override
    public final void onClick(View view) {

        ToastUtil.show("text");
    }
}
