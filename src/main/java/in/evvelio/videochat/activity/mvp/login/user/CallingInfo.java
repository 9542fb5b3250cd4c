/*
 * Plain holder of three public string fields, kept intact by @Keep.
 */
package in.evvelio.videochat.activity.mvp.login.user;

import androidx.annotation.Keep;

@Keep
public class CallingInfo {
    public String mCallUid;
    public String mAnswerUid;
    public String mCid;
}
