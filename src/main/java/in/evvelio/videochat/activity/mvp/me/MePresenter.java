/*
 * Presenter for the user's own profile screen, which sends each action to a repository and hands
 * the result to its own consumer and error callback. Each Rx subscription is passed to
 * addSubscription. The constructor registers with EventBus and hands itself to the view, so
 * onDestroy must run to unregister it. An ActionEvent schedules a profile refresh two seconds
 * later.
 */
package in.evvelio.videochat.activity.mvp.me;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.api.ChatApi;
import app.api.UserApi;
import app.api.SettingsApi;
import app.api.impl.UserRepository;
import app.api.impl.ChatApiImpl;
import app.api.impl.SettingsRepository;
import app.event.model.ActionEvent;
import app.util.RxTimer;
import app.module.core.ui.mvp.base.BasePresenter;
import app.me.click.BlockStatusConsumer;
import app.me.click.FollowStatusConsumer;
import app.me.click.MeView;
import app.me.click.PersonalInfoConsumer;
import app.me.click.FetchUserInfoConsumer;
import app.me.click.CustomIdConsumer;
import app.me.click.NoOpConsumer;
import app.me.click.IgnoreErrorCallback;
import app.me.click.HideLoadingErrorCallback;
import app.me.click.ErrorToastCallback;
import app.me.click.ErrorMessageCallback;
import app.me.click.MePresenterErrorCallback;
import app.me.click.MeView2;
import app.aop.SingleClick;

public class MePresenter extends BasePresenter<MeView> implements MeView2 {

    public final UserApi userModel;
    public ChatApi customIdModel;
    public SettingsApi talkModel;


    public MePresenter(@NonNull MeView view) {
        super(view);

        // EventBus keeps a strong reference to registered subscribers, so this registration must
        // be balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        userModel = new UserRepository();
        customIdModel = new ChatApiImpl();
        talkModel = new SettingsRepository();
        // The view receives the presenter only after all three repositories exist, so calls it
        // makes right away find them ready.
        getView().setPresenter(this);

    }


    @SingleClick
    @Override
    public void fetchUserInfo() {
        // The profile result goes to PersonalInfoConsumer and failures go to ErrorMessageCallback.
        addSubscription(userModel.fetchMyInfo()
                .subscribe(new PersonalInfoConsumer(this), new ErrorMessageCallback(this)));
    }


    @Override
    public void markUnreadRead() {

        addSubscription(userModel.deleteAccount()
                .subscribe(new NoOpConsumer(this), new IgnoreErrorCallback(this)));

    }

    @Subscribe
    public void onConnectImSuccess(ActionEvent event) {
        // Waits 2000 ms, then FetchUserInfoConsumer handles the refresh.
        addSubscription(RxTimer.millisTimer(2000L)
                .subscribe(new FetchUserInfoConsumer(this)));
    }


    @SingleClick
    @Override
    public void acceptVideoTalk(int i) {

        // The requested value i is passed to the success consumer as well, so it knows which value
        // was applied.
        addSubscription(talkModel.setMute(i).subscribe(new FollowStatusConsumer(this, i), new MePresenterErrorCallback(this)));
    }

    @SingleClick
    @Override
    public void acceptVoiceTalk(int i) {
        // Failures go to HideLoadingErrorCallback rather than a toast.
        addSubscription(talkModel.setPrivacy(i).subscribe(new BlockStatusConsumer(this, i)
                , new HideLoadingErrorCallback(this)));
    }


    @SingleClick
    @Override
    public void getCustomId() {
        addSubscription(customIdModel.getCustomId().subscribe(new CustomIdConsumer(this)
                , new ErrorToastCallback(this)));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered after the base teardown, so no further ActionEvent schedules a refresh.
        EventBus.getDefault().unregister(this);
    }
}
