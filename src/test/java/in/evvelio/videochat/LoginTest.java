package in.evvelio.videochat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.stringcare.library.SC;

import app.network.ApiClient;
import app.user.UserManager;
import app.util.PreferenceUtils;
import backend.Backend;
import app.image.AppConstants;
import in.evvelio.videochat.activity.Feedback;
import in.evvelio.videochat.activity.Web;
import in.evvelio.videochat.activity.mvp.me.settings.Settings;
import in.evvelio.videochat.activity.mvp.login.Login;
import in.evvelio.videochat.activity.mvp.main.Main;
import in.evvelio.videochat.activity.mvp.me.settings.language.LanguageChoose;
import in.evvelio.videochat.model.PersonalInfoResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new user signs in from Login with each sign-in service (their stand-ins hand over the
 * device's account), the app posts it to /user/login, asks for the language and opens Main.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = StartFlow.backend();
        // Clicks within a second of the last one (of any earlier test too) are dropped by the app's throttle.
        app.aop.SingleClickAspect.setLastClickTime(0);
    }

    @After
    public void tearDown() {
        SignInHubActivity.setDeviceAccount(null, null, null, null, null);
        com.facebook.login.LoginManager.getInstance().setDeviceAccount(null, null, null, null, null);
        backend.stop();
        UserManager.getManager().logout(); // the signed-in user is app-wide state; the next test starts signed out
    }

    /** The profile the backend holds for the signed-in session, read through the app's own API. */
    private static PersonalInfoResponse me() {
        return ApiClient.getApiService().getMyInfo().blockingFirst().getData();
    }

    /** Clicks a sign-in button whose service answers through an activity, and hands its result back. */
    private static void signInThrough(Activity login, int button, Class<? extends Activity> service) {
        login.findViewById(button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).getNextStartedActivity();
        assertEquals(service.getName(), request.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(service, request.intent).setup().get();
        shadowOf(login).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The next screen the activity started, past the permission requests it made. */
    private static Intent nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** LanguageChoose (asked of a new account) is confirmed and Main opens. */
    private static Activity confirmLanguage(Activity login) {
        Activity language = StartFlow.awaitNext(login);
        assertEquals(LanguageChoose.class, language.getClass());
        language.findViewById(R.id.language_choose_118).performClick();
        Activity main = StartFlow.awaitNext(language);
        assertEquals(Main.class, main.getClass());
        return main;
    }

    @Test
    public void googleSignIn() {
        SignInHubActivity.setDeviceAccount("g-1001", "google-id-token-1001", "asha@example.com", "Asha Google", "http://127.0.0.1/a.png");
        Activity login = StartFlow.start();

        signInThrough(login, R.id.button_google, SignInHubActivity.class);
        confirmLanguage(login);

        assertFalse(UserManager.getManager().getSession().isEmpty());
        assertEquals("Asha Google", me().name);
        assertEquals("http://127.0.0.1/a.png", me().head);
    }

    @Test
    public void facebookSignIn() {
        com.facebook.login.LoginManager.getInstance().setDeviceAccount("fb-2002", "Ravi Kumar Facebook User", "ravi@example.com",
                "fb-token-2002", "http://127.0.0.1/r.png");
        Activity login = StartFlow.start();

        login.findViewById(R.id.button_facebook).performClick();
        confirmLanguage(login);

        // Names are cut to 15 characters before they are posted.
        assertEquals("Ravi Kumar Face", me().name);
        assertEquals("http://127.0.0.1/r.png", me().head);
        // The Facebook session ends once the token is handed over.
        assertNull(com.facebook.AccessToken.getCurrentAccessToken());
    }

    @Test
    public void phoneSignIn() {
        Activity main = StartFlow.loginByPhone("acc-login");

        assertEquals(Main.class, main.getClass());
        assertEquals(PreferenceUtils.getString("session", ""), UserManager.getManager().getSession());
        assertTrue(me().bindPhone.startsWith("+91"));
    }

    /** Leaving a service's sign-in, or a phone account that cannot be read, keeps the user on Login with its message; the buttons work again. */
    @Test
    public void cancelledSignInStaysOnLogin() {
        Activity login = StartFlow.start();

        signInThrough(login, R.id.button_google, SignInHubActivity.class);
        StartFlow.idle(1000); // past the app's 1 s click throttle
        assertEquals(SC.ⲱ(0x7f10023d), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(((Login) login).busy);

        login.findViewById(R.id.button_facebook).performClick();
        StartFlow.idle(1000); // past the app's 1 s click throttle
        assertEquals(SC.ⲱ(0x7f10023d), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        com.facebook.accountkit.AccountKit.setDeviceAccount(null, null, null);
        signInThrough(login, R.id.button_mobile, com.facebook.accountkit.ui.AccountKitActivity.class);
        StartFlow.idle(1000); // past the app's 1 s click throttle
        assertEquals(SC.ⲱ(0x7f10023d), ShadowToast.getTextOfLatestToast());
        assertNull(UserManager.getManager().getSession());

        // Signed in, but the account cannot be read afterwards: the error message, not a hang.
        com.facebook.accountkit.AccountKit.setDeviceAccount("acc-gone", new com.facebook.accountkit.PhoneNumber("91", "9800000001"), "token-acc-gone");
        login.findViewById(R.id.button_mobile).performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        Activity accountKit = Robolectric.buildActivity(com.facebook.accountkit.ui.AccountKitActivity.class, request.intent).setup().get();
        com.facebook.accountkit.AccountKit.logOut();
        shadowOf(login).receiveResult(request.intent, shadowOf(accountKit).getResultCode(), shadowOf(accountKit).getResultIntent());
        StartFlow.idle(1000);
        assertEquals(SC.ⲱ(0x7f10014c), ShadowToast.getTextOfLatestToast());
        assertFalse(((Login) login).busy);
    }

    /** Settings' log out ends the session at the server, clears it here and shows Login. */
    @Test
    public void logoutFromSettings() {
        Activity main = StartFlow.loginByPhone("acc-logout");
        String session = UserManager.getManager().getSession();
        MeTest.openMe(main).getView().findViewById(R.id.settings).performClick();
        Settings settings = (Settings) StartFlow.awaitNext(main);

        settings.logoutView.performClick();
        Activity login = StartFlow.awaitNext(settings);

        assertEquals(Login.class, login.getClass());
        assertTrue(settings.isFinishing());
        assertNull(backend.uidOf(session));
        assertFalse(UserManager.getManager().isLoggedIn());
        assertNull(PreferenceUtils.getString("session", null));
        assertTrue(login.findViewById(R.id.btn_skip).isShown());
    }

    /** A session the server no longer knows (code 103) signs the user out and shows Login; a signed-out 103 changes nothing. */
    @Test
    public void sessionErrorReturnsToLogin() {
        Activity main = StartFlow.loginByPhone("acc-expired");
        UserManager.getManager().setSession("expired-session");

        ((Main) main).presenter.fetchMyInfo();
        StartFlow.idle(500);

        assertFalse(UserManager.getManager().isLoggedIn());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());

        // Signed out now, a further 103 changes nothing.
        ((Main) main).presenter.fetchMyInfo();
        StartFlow.idle(500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The same user signs in on another device: the IM server kicks this login, and the app signs out to Login. */
    @Test
    public void loginElsewhereKicksOutToLogin() {
        StartFlow.loginByPhone("acc-kick");
        String me = UserManager.getManager().getUserId();
        assertTrue(ChatTest.await(() -> StartFlow.im.isOnline(me), 30000));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Peer elsewhere = new Peer(backend, "token-acc-kick", "Me"); // the same phone account (type 3, its Account Kit token)
        assertEquals(me, elsewhere.uid);
        app.im.model.ImClient client = chat.connection.ImSocketTest.connect(me, elsewhere.session, new java.util.ArrayList<>());
        assertTrue(ChatTest.await(() -> !UserManager.getManager().isLoggedIn(), 10000));
        client.close();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
    }

    /** An in-app link that needs login, opened by a guest, asks to log in through App's dialog, whose button opens Login. */
    @Test
    public void loginGatedLinkAsksToLogIn() {
        Activity login = StartFlow.start();
        login.findViewById(R.id.btn_skip).performClick();
        Activity main = StartFlow.follow(login);
        Web web = Robolectric.buildActivity(Web.class, new Intent(main, Web.class).putExtra("url", "http://127.0.0.1/page.html")).setup().get();
        WebViewClient client = shadowOf(web.webView).getWebViewClient();

        client.shouldOverrideUrlLoading(web.webView, AppConstants.BASE_URL + "/Wallet?checkLogin=true");
        StartFlow.idle(100);

        assertNull(nextScreen(web));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // the first button given is the login one
        StartFlow.idle(100);
        assertEquals(Login.class.getName(), nextScreen(web).getComponent().getClassName());

        // Without the login flag the link opens its screen.
        client.shouldOverrideUrlLoading(web.webView, AppConstants.BASE_URL + "/Feedback");
        assertEquals(Feedback.class.getName(), nextScreen(web).getComponent().getClassName());
    }
}
