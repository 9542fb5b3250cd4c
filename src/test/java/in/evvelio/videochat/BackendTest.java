/*
 * Calls the API repositories over HTTP against the Backend from StartFlow and checks both
 * successful replies and error replies. RxJava's main-thread scheduler is replaced so that
 * blocking calls finish on the test thread. FailReasonEvent posts on the default EventBus are
 * collected by the subscriber method. The session lives in the UserManager singleton, so each test
 * sets it before making calls and tearDown clears it.
 */
package in.evvelio.videochat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.api.impl.LoginRepository;
import app.api.impl.UserRepository;
import app.event.model.FailReasonEvent;
import app.http.rx.SchedulerProvider2;
import app.network.ApiClient;
import app.network.ResponseErrorConsumer;
import app.user.UserManager;
import backend.Backend;
import in.evvelio.videochat.http.exception.ApiException;
import in.evvelio.videochat.http.exception.ResponseThrowable;
import in.evvelio.videochat.model.LoginInfo;
import in.evvelio.videochat.model.LoginResponse;
import in.evvelio.videochat.model.PersonalInfoResponse;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The repositories against the backend stand-in (stubs/backend): a login round trip and the error path. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    private Backend backend;
    /**
     * Holds the reasons from FailReasonEvent posts in the order they arrive;
     * errorCodesReachTheConsumer reads the first one.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Anything scheduled onto Android's main thread runs at once on the calling thread.
        // Without this, blockingFirst and blockingSubscribe below would wait on a looper that the
        // test never advances.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        backend = StartFlow.backend();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        backend.stop();
        RxAndroidPlugins.reset();
        // The session is process-wide, so clearing it stops one test's login from reaching the
        // next test.
        UserManager.getManager().setSession(null);
    }

    @Subscribe
    public void onFailReason(FailReasonEvent event) {
        // @Subscribe uses EventBus's default posting mode, so this runs on the posting thread and
        // the reason is recorded before the post returns.
        events.add(event.reason);
    }

    @Test
    public void loginThenMyInfo() {
        LoginInfo info = new LoginInfo();
        info.type = 1;
        info.token = "google-token-1";
        info.name = "Ravi";
        info.birthday = "1995-03-07";
        LoginResponse login = new LoginRepository().login(info).blockingFirst();
        assertNotNull(login.session);
        assertEquals(1, login.needInfo);
        // Later repository calls send this session; without it, fetchMyInfo would fail the way the
        // error test shows.
        UserManager.getManager().setSession(login.session);

        PersonalInfoResponse me = new UserRepository().fetchMyInfo().blockingFirst();
        assertEquals(login.uid, me.aid);
        assertEquals("Ravi", me.name);
        assertEquals(0, me.gold);
        // A second login with the same info gives back the same uid, so the existing account is
        // found rather than a new one created.
        assertEquals(login.uid, new LoginRepository().login(info).blockingFirst().uid);
    }

    @Test
    public void errorCodesReachTheConsumer() {
        // With an unknown session, the backend's failure arrives as a ResponseThrowable with code
        // 103 that wraps an ApiException.
        UserManager.getManager().setSession("no-such-session");
        List<Throwable> errors = new ArrayList<>();
        new UserRepository().fetchMyInfo().blockingSubscribe(info -> fail(), errors::add);
        ResponseThrowable error = (ResponseThrowable) errors.get(0);
        assertEquals(103, error.code);
        assertTrue(error.getCause() instanceof ApiException);

        int[] seen = new int[1];
        // onError receives the bare code taken from the ResponseThrowable. The SESSION_ERROR
        // reason reaches events through the EventBus subscriber while the test waits.
        new ResponseErrorConsumer() {
            @Override
            public void onError(int code, String msg) {
                seen[0] = code;
            }
        }.accept(error);
        assertEquals(103, seen[0]);
        assertEquals("SESSION_ERROR", events.get(0));

        LoginInfo info = new LoginInfo();
        info.type = 3;
        info.token = "phone-token";
        // A phone login (type 3) gives a valid session, so the next failure, code 82, comes from
        // the premium purchase and not from the session.
        UserManager.getManager().setSession(new LoginRepository().login(info).blockingFirst().session);
        errors.clear();
        ApiClient.getApiService().buyPremiumUser("premium_7").compose(SchedulerProvider2.transformer())
                .blockingSubscribe(result -> fail(), errors::add);
        assertEquals(82, ((ResponseThrowable) errors.get(0)).code);
    }
}
