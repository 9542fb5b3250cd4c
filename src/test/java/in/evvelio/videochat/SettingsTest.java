/*
 * Covers the settings screens against the local backend. Each test signs an account in, reaches
 * its screen through the app's own navigation (Me to Settings, Settings to About, Google sign-in
 * to LanguageChoose, a Web link to Feedback), acts on views, then checks the server through me()
 * and local state through preferences. Because the click throttle, the fake Google account and the
 * signed-in user are all app-wide, setUp resets the last click time and tearDown clears the
 * account and logs out.
 */
package in.evvelio.videochat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.stringcare.library.SC;

import java.util.ArrayList;
import java.util.List;

import app.aop.SingleClickAspect;
import app.image.AppConstants;
import app.network.ApiClient;
import app.user.UserManager;
import app.util.PreferenceUtils;
import backend.Backend;
import in.evvelio.videochat.activity.Feedback;
import in.evvelio.videochat.activity.Web;
import in.evvelio.videochat.activity.mvp.main.Main;
import in.evvelio.videochat.activity.mvp.me.block.BlockRecord;
import in.evvelio.videochat.activity.mvp.me.settings.Settings;
import in.evvelio.videochat.activity.mvp.me.settings.about.About;
import in.evvelio.videochat.activity.mvp.me.settings.language.LanguageChoose;
import in.evvelio.videochat.model.PersonalInfoResponse;
import vn.luongvo.widget.iosswitchview.SwitchView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (language, accepting host calls, block list, about), the language asked after login, About's pages in Web, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Created per test in setUp and stopped in tearDown; its feedback list records what the app
     * sent.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = StartFlow.backend();
        // Clicks within a second of the last one (of any earlier test too) are dropped by the app's throttle.
        SingleClickAspect.setLastClickTime(0);
    }

    @After
    public void tearDown() {
        // Clears the fake Google account set in languageChosenAfterLogin so it does not reach
        // other tests.
        SignInHubActivity.setDeviceAccount(null, null, null, null, null);
        backend.stop();
        UserManager.getManager().logout(); // the signed-in user is app-wide state; the next test starts signed out
    }

    private static PersonalInfoResponse me() {
        // blockingFirst waits for the API call, so callers see the server's state at that moment.
        return ApiClient.getApiService().getMyInfo().blockingFirst().getData();
    }

    private static Settings openSettings(String account) {
        Activity main = StartFlow.loginByPhone(account);
        // Logging in may have clicked within the last second, so the throttle is reset before the
        // Me tab is opened.
        SingleClickAspect.setLastClickTime(0);
        MeTest.openMe(main).getView().findViewById(R.id.settings).performClick();
        // awaitNext waits for and returns the activity started from main.
        return (Settings) StartFlow.awaitNext(main);
    }

    /** The row of the Settings list with the given title. */
    private static View row(Settings settings, String title) {
        // Only attached children are searched, so a row scrolled off screen is not found.
        RecyclerView list = settings.recyclerView.getRecyclerView();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without an R.id.text view are skipped.
            TextView text = list.getChildAt(i).findViewById(R.id.text);
            if (text != null && title.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void settingsRows() {
        Settings settings = openSettings("acc-settings");
        List<String> titles = new ArrayList<>();
        // Titles are read from the adapter data, so every row counts, on screen or not.
        for (int i = 0; i < settings.mAdapter.getData().size(); i++) titles.add(settings.mAdapter.getData().get(i).title);
        assertEquals(List.of(SC.ⲱ(R.string.str_setting_language), SC.ⲱ(R.string.str_setting_accept_book),
                SC.ⲱ(R.string.str_setting_block_list), SC.ⲱ(R.string.str_setting_about)), titles);

        // Accepting host calls: off goes to /setting/random/call and is kept.
        ((SwitchView) row(settings, SC.ⲱ(R.string.str_setting_accept_book)).findViewById(R.id.sv)).performClick();
        // Waits for the switch's request to reach the server.
        StartFlow.idle(500);
        // random_call 0 on the server means host calls are off.
        assertEquals(0, me().random_call);
        // Stored as false; the default of true comes back only when nothing was saved.
        assertFalse(PreferenceUtils.getBoolean("is_accept_host_call", true));

        row(settings, SC.ⲱ(R.string.str_setting_block_list)).performClick();
        assertEquals(BlockRecord.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // The app language: Arabic picked from the dialog, the list shows it.
        row(settings, SC.ⲱ(R.string.str_setting_language)).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the item at position 1, which the test expects to store the code ar.
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(1), 1, 1);
        assertEquals("ar", PreferenceUtils.getString("setting_language_code", "en"));
        // A freshly built Settings shows the stored language in the first row's subtitle, so the
        // choice outlives the open screen.
        Settings again = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals(SC.ⲱ(R.string.str_ar), again.mAdapter.getData().get(0).subTitle);
    }

    /** About opens each of its pages in Web. */
    @Test
    public void aboutOpensPages() {
        Settings settings = openSettings("acc-about");
        row(settings, SC.ⲱ(R.string.str_setting_about)).performClick();
        About about = (About) StartFlow.awaitNext(settings);
        assertTrue(((TextView) about.versionText).getText().toString().endsWith("V1.0.2"));

        String[] pages = {"policy", "agreement", "community"};
        // Raw view ids of the three links, paired by index with the page names.
        int[] ids = {2131297113, 2131297111, 2131297112};
        for (int i = 0; i < ids.length; i++) {
            // The taps follow each other within a second, so the throttle is reset before each
            // one.
            SingleClickAspect.setLastClickTime(0);
            about.findViewById(ids[i]).performClick();
            Intent web = shadowOf(about).getNextStartedActivity();
            assertEquals(Web.class.getName(), web.getComponent().getClassName());
            // Each link's url is built from its page name.
            assertEquals("https://app-docs.example/" + pages[i] + ".html", web.getStringExtra("url"));
        }
        Web web = Robolectric.buildActivity(Web.class, new Intent(about, Web.class).putExtra("url", "https://app-docs.example/policy.html")).setup().get();
        // Web loads its url extra into webView.
        assertEquals("https://app-docs.example/policy.html", shadowOf(web.webView).getLastLoadedUrl());
    }

    /** After a new account signs in, the language it picks is sent to the server before Main opens. */
    @Test
    public void languageChosenAfterLogin() {
        // Supplies the Google account the sign-in hub returns.
        SignInHubActivity.setDeviceAccount("g-lang", "google-token-lang", "l@example.com", "Lang User", null);
        Activity login = StartFlow.start();
        login.findViewById(R.id.button_google).performClick();
        // Login starts the sign-in hub for a result; the plain started activity is taken off the
        // queue so it does not confuse later lookups.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).getNextStartedActivity();
        // The hub is run by hand and its result fed back to Login, as the framework would on
        // return.
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, request.intent).setup().get();
        shadowOf(login).receiveResult(request.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        LanguageChoose language = (LanguageChoose) StartFlow.awaitNext(login);
        StartFlow.idle(500);

        // Raw view id of the language list.
        RecyclerView list = language.findViewById(2131297106);
        // Picks the second entry, which the test expects to be the code hi-in.
        list.getChildAt(1).performClick();
        StartFlow.idle(200);
        SingleClickAspect.setLastClickTime(0);
        // Confirms the choice; this tap must get past the throttle reset just before it.
        language.findViewById(R.id.language_choose_118).performClick();
        Activity main = StartFlow.awaitNext(language);

        assertEquals(Main.class, main.getClass());
        // The code reached the server and the local user alike.
        assertEquals("hi-in", me().languageCode);
        assertEquals("hi-in", UserManager.getManager().getLanguageCode());
    }

    /** Feedback (an in-app link) sends its text to /user/feedback and closes; an empty text sends nothing. */
    @Test
    public void feedbackIsSent() {
        Activity main = StartFlow.loginByPhone("acc-feedback");
        // Any page serves; the WebViewClient is what routes in-app links.
        Web web = Robolectric.buildActivity(Web.class, new Intent(main, Web.class).putExtra("url", "http://127.0.0.1/help.html")).setup().get();
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        // A URL under BASE_URL ending in /Feedback is handled in-app and opens Feedback.
        client.shouldOverrideUrlLoading(web.webView, AppConstants.BASE_URL + "/Feedback");
        Feedback feedback = (Feedback) StartFlow.follow(web);

        // Submitting with empty fields sends nothing and keeps the screen open.
        feedback.submit();
        StartFlow.idle(300);
        assertTrue(backend.feedback.isEmpty());
        assertFalse(feedback.isFinishing());

        feedback.contentView.setText("The call dropped twice");
        feedback.contactView.setText("me@example.com");
        feedback.submit();
        StartFlow.idle(800);
        assertEquals(1, backend.feedback.size());
        // The stored request contains the typed content.
        assertTrue(backend.feedback.get(0).toString().contains("The call dropped twice"));
        assertTrue(feedback.isFinishing());
    }
}
