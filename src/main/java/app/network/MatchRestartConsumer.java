/*
 * Copies a PersonalInfoResponse into the UserManager singleton. It saves the matching host-call
 * preference, posts EventBus events for a gold change and for one flag combination, and finally
 * persists UserManager.
 */
package app.network;

import android.text.TextUtils;

import in.evvelio.videochat.model.PersonalInfoResponse;

import org.greenrobot.eventbus.EventBus;

import app.event.model.RefreshEvent;
import app.event.model.SignalEvent;
import app.user.UserManager;
import app.util.PreferenceUtils;

import io.reactivex.functions.Consumer;

public class MatchRestartConsumer implements Consumer<PersonalInfoResponse> {

    @Override
    public void accept(PersonalInfoResponse response) {
        // A null response changes nothing and skips the save.
        if (response == null)
            return;
        UserManager.getManager().setUserName(response.name);
        UserManager.getManager().setUserId(response.aid);
        UserManager.getManager().setGender(response.gender);
        UserManager.getManager().setAcceptTalk(response.accept_talk);
        UserManager.getManager().setAcceptVoice(response.accept_voice);
        // RefreshEvent is posted only when the balance differs from the stored one, so an
        // unchanged balance triggers no refresh.
        if (response.gold != UserManager.getManager().getGold()) {
            UserManager.getManager().setGold(response.gold);
            EventBus.getDefault().post(new RefreshEvent());
        }
        UserManager.getManager().setHead(response.head);
        UserManager.getManager().setRid(response.rid);
        UserManager.getManager().setVipLevel(response.vipLevel);
        UserManager.getManager().setVip(response.isVip);
        UserManager.getManager().setPremium(response.isPremium);
        UserManager.getManager().setRandomCall(response.random_call);

        // Only random_call equal to 1 stores true, and every other value stores false.
        PreferenceUtils.saveBoolean("is_accept_host_call", response.random_call == 1);

        UserManager.getManager().setOver24(response.isOver24);
        UserManager.getManager().setGclid(response.isGclid);
        UserManager.getManager().setRechargedTotal(response.rechargedTotal);
        UserManager.getManager().setBindPhone(response.bindPhone);
        UserManager.getManager().setPayUser(response.isPayUser);
        UserManager.getManager().setTodayCharge(response.todayCharge);

        // A null or empty language name or code keeps the previously stored value instead of
        // clearing it.
        if (!TextUtils.isEmpty(response.languageName)) {
            UserManager.getManager().setLanguage(response.languageName);
        }

        if (!TextUtils.isEmpty(response.languageCode)) {
            UserManager.getManager().setLanguageCode(response.languageCode);
        }

        // This runs after setGclid and setOver24, so it reads the flags already updated from this
        // response. A SignalEvent follows when gclid is set and over24 is not.
        if (UserManager.getManager().isGclid() && !UserManager.getManager().isOver24()) {
            EventBus.getDefault().post(new SignalEvent());
        }

        // Saving last persists every field set above in one step.
        UserManager.getManager().save();
    }

}
