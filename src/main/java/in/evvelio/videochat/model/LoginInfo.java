/*
 * Serializable holder with public fields that make up the login request body.
 */
package in.evvelio.videochat.model;

import java.io.Serializable;

/**
 * Body of POST /user/login, filled by a login handler (type 1 Google, 2 Facebook, 3 phone) and
 * completed by LoginPresenter (name cut to 15 chars, birthday, channel).
 */
public class LoginInfo implements Serializable {
    public int type;
    public String token;
    public String name;
    public String head;
    public String birthday;
    public String phoneNumber;
    public String channel;

    /**
     * Writes the same public field that callers can also set directly.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }
}
