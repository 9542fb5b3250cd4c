/*
 * Opens the phone-verification flow on a click, and routes the login outcome to a
 * BindPhoneLoginCallback that reaches the screen through this listener.
 */
package app.mvp.bindphone;

import android.view.View;

import app.user.login.PhoneLoginHandler;

import in.evvelio.videochat.activity.mvp.me.bind.BindPhone;

public class BindPhoneClickListener implements View.OnClickListener {

    public final BindPhone bindPhone;

    public BindPhoneClickListener(BindPhone bindPhone){
        this.bindPhone = bindPhone;
    }

    @Override
    public void onClick(View v) {
        openBindPhoneFlow(v);
    }

    private void openBindPhoneFlow(View view){
        // A new handler replaces any earlier one on every click, before login is started on it.
        BindPhone.setResultHandler(bindPhone, new PhoneLoginHandler(bindPhone));
        BindPhone.getResultHandler(bindPhone).login(new BindPhoneLoginCallback(this));
    }
}
