/*
 * Gson model of a login reply with the user's identity, session and account settings.
 */
package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginResponse implements Serializable {
    public String uid;
    public String name;
    public String head;
    public String session;
    public int free;
    public int gold;
    public int gender;
    public int needPhone;
    public int accept_talk;
    public int accept_voice;

    @SerializedName("need_info")
    public int needInfo = 0;

    @Override
    public String toString() {
        // Leaves out session, gold, accept_voice and needInfo.
        return "Login{" +
                "uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", head='" + head + '\'' +
                ", free=" + free +
                ", needPhone=" + needPhone +
                ", gender=" + gender +
                ", accept_talk=" + accept_talk +
                '}';
    }
}
