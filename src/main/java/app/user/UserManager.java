/*
 * Holds the signed-in user's profile and call bookkeeping in one process-wide instance. getManager
 * creates that instance on first use from an encrypted JSON copy kept in preferences. Most
 * accessors read or write fields of the PersonalInfoResponse in userInfo. Some setters also call
 * save, which re-encrypts the whole profile and writes it back; the rest change only memory until
 * a later save. Fields outside userInfo, such as callState, userStatus, loginTime and serverIps,
 * are never saved. logout wipes the stored copy and drops the instance, so the next getManager
 * starts from an empty profile.
 */
package app.user;

import android.text.TextUtils;

import com.stringcare.library.SC;

import in.evvelio.videochat.activity.mvp.login.user.CallingInfo;
import in.evvelio.videochat.core.App;
import in.evvelio.videochat.model.PersonalInfoResponse;

import java.util.HashSet;
import java.util.Set;

import app.image.AppConstants;
import app.network.JsonUtils;
import app.util.DesUtil;
import app.util.PreferenceUtils;
import common.util.log.Logger;
import chat.connection.ChatManager;
import in.evvelio.videochat.R;

public class UserManager {
    /**
     * Preference key for the hex-encoded encrypted profile JSON; save writes it, the constructor
     * reads it and logout blanks it.
     */
    private static final String SP_KEY_USER = "user_info";
    /**
     * getAvatarResId indexes this with idx % 2, so it must keep at least two entries.
     */
    public static int[] headers = {R.drawable.user_manager_129, R.drawable.user_manager_129};

    /**
     * Shared instance built lazily by getManager; logout sets it back to null.
     */
    public static UserManager sInstance;
    public PersonalInfoResponse userInfo;
    public CallingInfo callingInfo;
    public boolean isUploadLog;

    /**
     * Stays -1 until setCallState is called; this class only stores and returns it.
     */
    public int callState = -1;
    public long loginTime;

    public static UserManager getManager() {
        // Double-checked creation: the outer check skips locking once the instance exists, and the
        // inner one stops two threads that both saw null from each building a manager.
        if (null == sInstance) {
            synchronized (UserManager.class) {
                if (null == sInstance) {
                    sInstance = new UserManager();
                }
            }
        }
        return sInstance;
    }

    // Gender 2 picks a default avatar from the id's third character, gender 1 and others get fixed ones
    public static int getAvatarResId(String aid, int gender) {
        if (gender == 2) {
            try {
                // charAt returns a char, which widens to its character code rather than its digit
                // value: for an aid whose third character is '7' the code is 55, and 55 % 2 picks
                // headers[1]. A null id or one shorter than three characters throws and falls to
                // the catch.
                int idx = Integer.valueOf(aid.charAt(2));
                return headers[idx % 2];
            } catch (Exception e) {
                return R.drawable.user_manager_129;
            }
        } else if (gender == 1) {
            return R.drawable.user_manager_35d;
        }
        return R.drawable.user_manager_35c;
    }

    public void destroy() {
        if (null == userInfo) {
        }
    }

    public String getCid() {
        // callingInfo is created in the constructor, so this returns null after clearCallingInfo
        // rather than throwing.
        return callingInfo.mCid;
    }

    public String getLanguage() {
        return userInfo.languageName;
    }

    public String getSession() {
        return userInfo.session;
    }

    public String getUserId() {
        return userInfo.aid;
    }

    public String getUserName() {
        return userInfo.name;
    }

    public void logout() {
        // Blanks the stored profile and resets the chat, sign, gold and birthday preference
        // entries before the in-memory state is dropped.
        PreferenceUtils.saveString(SP_KEY_USER, "");
        PreferenceUtils.saveString("is_show_sign", null);
        PreferenceUtils.saveString("is_show_record", null);
        PreferenceUtils.saveInt("is_show_bind_dialog", 0);
        PreferenceUtils.saveInt("golds", 0);
        PreferenceUtils.saveString("current_chat_aid", null);
        PreferenceUtils.saveString("curerent_chat_head", null);
        PreferenceUtils.saveString("current_chat_name", null);
        PreferenceUtils.saveString("birthday", null);
        PreferenceUtils.saveString("session", null);
        // After this the old instance's getters throw on the null userInfo, so callers must fetch
        // a new one through getManager, whose constructor then finds the empty preference and
        // starts from a blank profile.
        userInfo = null;
        sInstance = null;
    }

    public UserManager() {
        String json = PreferenceUtils.getString(SP_KEY_USER, "");
        // An empty string, as left by logout, means there is no saved profile.
        if (TextUtils.isEmpty(json)) {
            userInfo = new PersonalInfoResponse();
        } else {
            // The stored text is decrypted with the key from SC.ⲱ once for logging and again for
            // parsing; save must use the same key for the value to round-trip.
            Logger.logJson(DesUtil.decryptHex(json, SC.ⲱ(2131755845)));
            userInfo = JsonUtils.fromJson(DesUtil.decryptHex(json, SC.ⲱ(2131755845)), PersonalInfoResponse.class);
        }
        // CallingInfo always starts empty; it is never read from or written to preferences.
        callingInfo = new CallingInfo();
    }

    public void save() {
        // Serialises the whole profile, so any field changed earlier by a setter that does not
        // call save is written here too.
        PreferenceUtils.saveString(SP_KEY_USER, DesUtil.encryptHex(JsonUtils.toJson(userInfo), SC.ⲱ(2131755845)));
    }


    public void setLanguage(String language) {
        userInfo.languageName = language;
    }

    public void setSession(String session) {
        userInfo.session = session;
        // Status 0 is not one that setUserStatus applies, so this call logs the request and leaves
        // userStatus as it was.
        if (TextUtils.isEmpty(session)) {
            setUserStatus(0);
        }
        save();
    }


    public void setUserName(String userName) {
        userInfo.name = userName;
    }

    public final boolean isAcceptVoice() {
        return userInfo.accept_voice > 0;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setPushToken(String pushToken) {
        userInfo.pushToken = pushToken;
        save();
    }

    public boolean isFirstRecharge() {
        return userInfo.isFirstRecharge;
    }

    public void setServerIps(Set<String> serverIps) {
        this.serverIps = serverIps;
        // A null or empty set is stored but triggers no reconnect; getServerIps later replaces it
        // with the built-in address.
        if (serverIps != null && !serverIps.isEmpty()) {
            // The built-in address is picked by AppConstants.DEBUG; if the server's list lacks it,
            // the chat client is logged out and re-initialised with the app instance.
            if (!serverIps.contains(SC.ⲱ(AppConstants.DEBUG ? 2131755766 : 2131755765))) {
                //如果当前ip不在服务器指定的IP内 需要重连
                Logger.i("IM", "下发的IP和当前ip不一致，重连");
                ChatManager.getInstance().logout();
                ChatManager.getInstance().init(App.getInstance());
            }
        }
    }

    public Set<String> serverIps;
    public boolean isAvailable() {
        // True only when accept_talk and accept_voice are both zero or below.
        return !isAcceptTalk() && !isAcceptVoice();
    }


    public void setAcceptTalk(int acceptTalk) {
        userInfo.accept_talk = acceptTalk;
        save();
    }

    public Set<String> getServerIps() {
        // Fills a null or empty set lazily: the system property im.server wins if it is set,
        // otherwise the same built-in address that setServerIps compares against.
        if (serverIps == null || serverIps.size() == 0) {
            serverIps = new HashSet<>();
            serverIps.add(System.getProperty("im.server", SC.ⲱ(AppConstants.DEBUG ? 2131755766 : 2131755765)));
        }
        return serverIps;
    }

    public void setHead(String head) {
        userInfo.head = head;
    }

    public void setOver24(boolean over24) {
        userInfo.isOver24 = over24;
        save();
    }

    public boolean isFilterHost() {
        return userInfo.isFilterHost;
    }

    public void setGclid(boolean isGclid) {
        userInfo.isGclid = isGclid;
    }

    public int getVipLevel() {
        return userInfo.vipLevel;
    }

    public void setPayUser(int isPayUser) {
        userInfo.isPayUser = isPayUser;

    }


    public void setCallState(int callState) {
        this.callState = callState;
    }

    public boolean isSpecialLevel() {
        // Only vipLevel -1 or -2 counts; zero and positive levels return false.
        return getVipLevel() == -1 || getVipLevel() == -2;
    }

    public int getGender() {
        return userInfo.gender;
    }

    public void setLanguageCode(String languageCode) {
        userInfo.languageCode = languageCode;
    }

    public void setAcceptVoice(int acceptVoice) {
        userInfo.accept_voice = acceptVoice;
        save();
    }


    public void clearCallingInfo() {
        // The object itself is kept, so getCid afterwards returns null rather than throwing.
        if (null != callingInfo) {
            callingInfo.mCallUid = null;
            callingInfo.mAnswerUid = null;
            callingInfo.mCid = null;
        }
    }

    public void setTodayCharge(int charge) {
        userInfo.todayCharge = charge;
    }

    public void setRid(int id) {
        userInfo.rid = id;
    }


    public String getBindPhone() {
        return userInfo.bindPhone;
    }

    public boolean isVip() {
        return userInfo.isVip;
    }

    public boolean isFemale() {
        return userInfo.gender == 2;
    }

    public int getPayUser() {
        return userInfo.isPayUser;
    }

    public void setGold(int gold) {
        userInfo.gold = gold;
    }

    public boolean isAcceptTalk() {
        return userInfo.accept_talk > 0;
    }

    public void setVipLevel(int level) {
        userInfo.vipLevel = level;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public boolean isLogUploadEnabled() {
        return isUploadLog;
    }

    /** Wallet shows the gift backpack instead of the plain balance page (off unless set). */
    public boolean giftPackMode;

    public boolean isGiftPackMode() {
        return giftPackMode;
    }

    public void setRechargedTotal(int total) {
        userInfo.rechargedTotal = total;
    }

    public String getPushToken() {
        return userInfo.pushToken;
    }

    public boolean isPremium() {
        return userInfo.isPremium;
    }

    public boolean isOver24() {
        return userInfo.isOver24;
    }

    public void setPremium(boolean premium) {
        userInfo.isPremium = premium;
    }

    public int getGold() {
        return userInfo.gold;
    }

    public void setGender(int gender) {
        userInfo.gender = gender;
        save();
    }

    public int getRid() {
        return userInfo.rid;
    }

    public int getUserStatus() {
        return userStatus;
    }
    public int userStatus = 1;

    public int getRechargedTotal() {
        return userInfo.rechargedTotal;
    }

    public int getCallState() {
        return callState;
    }

    public void setCid(String cid) {
        callingInfo.mCid = cid;
    }

    public void setUserId(String uid) {
        userInfo.aid = uid;
        save();
    }

    public int getTodayCharge() {
        return userInfo.todayCharge;
    }

    public void setFilterHost(boolean isFilter) {
        userInfo.isFilterHost = isFilter;
        save();
    }

    public String getHead() {
        return userInfo.head;
    }

    public void setUploadLog(boolean uploadLog) {
        isUploadLog = uploadLog;
    }

    public String getLanguageCode() {
        return userInfo.languageCode;
    }

    // Status 3 and 4 are always taken; 1 only when coming from 3 or 4
    public void setUserStatus(int newStatus) {
        // before is kept so the 3→1 and 4→1 transitions can be recognised; any other request, such
        // as 2, or 1 while already at 1, only logs and leaves userStatus unchanged.
        int before = userStatus;
        Logger.i("VideoChat", "setUserStatus " + before + "--->" + newStatus);
        if(newStatus == 3){
            userStatus = newStatus;
            // Each accepted change, to 3, to 4 or back to 1, calls suspendClient on the chat
            // manager.
            ChatManager.getInstance().suspendClient();
        }else if(newStatus == 4){
            userStatus = newStatus;
            ChatManager.getInstance().suspendClient();
        }else if(before == 4 && newStatus == 1){
            userStatus = newStatus;
            ChatManager.getInstance().suspendClient();
        }else if(before == 3 && newStatus == 1){
            userStatus = newStatus;
            ChatManager.getInstance().suspendClient();
        }

    }

    public boolean isGclid()
    {
        return userInfo.isGclid;
    }

    public boolean isRegularUser() {
        return !isPremium() && !isVip();
    }

    public void setVip(boolean isVip) {
        userInfo.isVip = isVip;
    }

    public void setBindPhone(String phone) {
        userInfo.bindPhone = phone;
    }

    public boolean isLoggedIn() {
        // Logged in means only a non-empty session string, so setSession with an empty value makes
        // this false.
        return !TextUtils.isEmpty(userInfo.session);
    }

    public void setRandomCall(int randomCall) {
        userInfo.random_call = randomCall;
    }

    public void setFirstRecharge(boolean isFirstRecharge) {
        userInfo.isFirstRecharge = isFirstRecharge;
        save();
    }
}
