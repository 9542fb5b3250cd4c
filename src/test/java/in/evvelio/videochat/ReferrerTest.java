/*
 * Checks that install-referrer data, whether it comes from the INSTALL_REFERRER broadcast or from
 * the Play Store referrer service that App binds, is saved to preferences: the raw referrer is
 * stored encrypted with DesUtil, alongside parsed keys for media source, campaign, utm source and
 * organic status. It also checks that screen and payment events reach the Firebase, Facebook and
 * Branch loggers. Each test gets a fresh backend from StartFlow in setUp, and tearDown stops it
 * and logs the user out. The event logs are read as counts before an action, so only events added
 * afterwards are compared.
 */
package in.evvelio.videochat;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.android.installreferrer.api.InstallReferrerClient;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.stringcare.library.SC;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsManager;
import app.user.UserManager;
import app.util.DesUtil;
import app.util.PreferenceUtils;
import backend.Backend;
import in.evvelio.videochat.core.App;
import io.branch.referral.Branch;
import io.branch.referral.util.BranchEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Play Store's INSTALL_REFERRER broadcast and its Install Referrer service hand the app
 * where it was installed from; the app's events go out to its three analytics trackers.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferrerTest {

    private Backend backend;
    private Application application;

    @Before
    public void setUp() {
        // Each test gets its own backend; tearDown stops it, so one test's server state never
        // reaches the next.
        backend = StartFlow.backend();
        application = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
        // Logging out keeps a user signed in by StartFlow from carrying over into the next test.
        UserManager.getManager().logout();
    }

    @Test
    public void installReferrerBroadcastStoresReferrer() {
        // Going by the assertions below, pid becomes media_source_key, c becomes campaign_key and
        // utm_source becomes utm_source_key.
        String referrer = "pid=fb_ads&c=spring&utm_source=google";
        // setPackage makes the broadcast explicit, so it goes only to this app's own receiver.
        application.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(application.getPackageName()).putExtra("referrer", referrer));
        // The receiver runs on the main looper, so the broadcast is only delivered once the looper
        // is idled, before the assertions read preferences.
        ShadowLooper.idleMainLooper();

        // The referrer is stored encrypted, so it is decrypted with the app's key resource before
        // being compared with the raw string.
        assertEquals(referrer, DesUtil.decrypt(PreferenceUtils.getString("referrer", ""), SC.ⲱ(R.string.um6), false));
        assertEquals("fb_ads", PreferenceUtils.getString("media_source_key", ""));
        assertEquals("spring", PreferenceUtils.getString("campaign_key", ""));
        assertEquals("google", PreferenceUtils.getString("utm_source_key", ""));
        // A referrer that carries a pid is recorded as Non-organic.
        assertEquals("Non-organic", PreferenceUtils.getString("af_status_key", ""));
    }

    /** An agency install (af_prt) keeps no media source; a broadcast marked shouldMonitor is not read. */
    @Test
    public void referrerBroadcastRules() {
        application.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(application.getPackageName())
                .putExtra("referrer", "pid=x").putExtra("shouldMonitor", "1"));
        ShadowLooper.idleMainLooper();
        // With shouldMonitor set, the receiver saves nothing, so the default empty string comes
        // back.
        assertEquals("", PreferenceUtils.getString("referrer", ""));

        application.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(application.getPackageName())
                .putExtra("referrer", "pid=net1&af_prt=agency7&c=autumn"));
        ShadowLooper.idleMainLooper();
        // Because af_prt is present, no media source is kept even though pid=net1 is given, while
        // the campaign from c is still saved.
        assertEquals("", PreferenceUtils.getString("media_source_key", ""));
        assertEquals("autumn", PreferenceUtils.getString("campaign_key", ""));
    }

    /** The Play Store's referrer service, bound by App's referrer client, gives the referrer App stores. */
    @Test
    public void referrerClientStoresReferrerFromPlayStore() {
        // This component is registered with the shadow package manager below, so the referrer
        // client can resolve and bind it as if the store app were installed.
        ComponentName store = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo vending = new PackageInfo();
        vending.packageName = "com.android.vending";
        vending.versionCode = 80837300;
        // The client looks for the store package first, so it has to be installed in the shadow
        // package manager.
        shadowOf(application.getPackageManager()).installPackage(vending);
        ServiceInfo service = new ServiceInfo();
        service.packageName = store.getPackageName();
        service.name = store.getClassName();
        shadowOf(application.getPackageManager()).addOrUpdateService(service);
        // The service is only found through an intent with this bind action, so the filter has to
        // match it.
        shadowOf(application.getPackageManager()).addIntentFilterForService(store,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        List<String> asked = new ArrayList<>();
        // Robolectric hands this stub back as the binder whenever that component is bound, so each
        // call to a is handled in-process.
        shadowOf(application).setComponentNameAndServiceForBindService(store, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle a(Bundle request) {
                // Records which package asked, so the test can check both the caller and the
                // number of calls.
                asked.add(request.getString("package_name"));
                Bundle details = new Bundle();
                details.putString("install_referrer", "utm_source=play&utm_medium=organic");
                return details;
            }
        });

        ((App) application).getReferrer();
        ShadowLooper.idleMainLooper();

        // Exactly one request was made, and it named this app's own package.
        assertEquals(List.of(application.getPackageName()), asked);
        assertEquals("utm_source=play&utm_medium=organic",
                DesUtil.decrypt(PreferenceUtils.getString("referrer", ""), SC.ⲱ(R.string.des_crypt_key), false));

        // With a referrer stored, the next start does not ask the service again.
        ((App) application).getReferrer();
        ShadowLooper.idleMainLooper();
        // Still one call: the stored referrer makes the second getReferrer skip binding.
        assertEquals(1, asked.size());
    }

    @Test
    public void screenEventsReachAllThreeTrackers() {
        // The loggers keep events across the run, so counts taken here let only the events from
        // StartFlow.start be checked.
        int firebase = FirebaseAnalytics.getInstance(application).getLoggedEvents().size();
        int facebook = AppEventsLogger.getLoggedEvents().size();
        int branch = Branch.getInstance(application).getLoggedEvents().size();

        StartFlow.start();

        // Screen events are named after the screen plus onResume; start reaches the login screen.
        assertTrue(names(FirebaseAnalytics.getInstance(application).getLoggedEvents()).subList(firebase, FirebaseAnalytics.getInstance(application).getLoggedEvents().size()).contains("LoginonResume"));
        List<String> fb = new ArrayList<>();
        for (AppEventsLogger.Event e : AppEventsLogger.getLoggedEvents().subList(facebook, AppEventsLogger.getLoggedEvents().size())) fb.add(e.name);
        assertTrue(fb.contains("SplashonResume") && fb.contains("LoginonResume"));
        List<String> br = new ArrayList<>();
        // Branch events carry their name in searchQuery.
        for (BranchEvent e : Branch.getInstance(application).getLoggedEvents().subList(branch, Branch.getInstance(application).getLoggedEvents().size())) br.add(e.searchQuery);
        assertTrue(br.contains("LoginonResume"));
    }

    private static List<String> names(List<FirebaseAnalytics.Event> events) {
        List<String> out = new ArrayList<>();
        for (FirebaseAnalytics.Event e : events) out.add(e.name);
        return out;
    }

    /** A payment over 5000 gold also logs big_pay; Branch drops a payment whose currency it does not know; each payment is one all_pay. */
    @Test
    public void paymentEventRules() {
        // 6000 gold is over the 5000 threshold, so big_pay is logged as well as all_pay.
        PreferenceUtils.saveInt("pay_gold", 6000);
        int branch = Branch.getInstance(application).getLoggedEvents().size();
        AnalyticsManager.logAllPay(application, false, "USD", "4.99");
        List<String> fb = new ArrayList<>();
        for (AppEventsLogger.Event e : AppEventsLogger.getLoggedEvents()) fb.add(e.name);
        assertTrue(fb.contains("all_pay") && fb.contains("big_pay"));
        // Two new Branch events: all_pay and big_pay, both in USD.
        assertEquals(branch + 2, Branch.getInstance(application).getLoggedEvents().size());

        // 5000 is not over the threshold, so no big_pay; with an unknown currency Branch adds
        // nothing at all, so its count stays at branch + 2.
        PreferenceUtils.saveInt("pay_gold", 5000);
        AnalyticsManager.logAllPay(application, false, "not-a-currency", "4.99");
        assertEquals(branch + 2, Branch.getInstance(application).getLoggedEvents().size());

        // A PayPal and a Google Play payment: one all_pay each, in Firebase and in Facebook.
        int firebaseAllPay = java.util.Collections.frequency(names(FirebaseAnalytics.getInstance(application).getLoggedEvents()), "all_pay");
        // Baseline all_pay counts, so that each of the next two payments can be seen adding
        // exactly one.
        int facebookAllPay = (int) AppEventsLogger.getLoggedEvents().stream().filter(e -> e.name.equals("all_pay")).count();
        AnalyticsManager.logPaypalPaySuccess(application, false, "USD", "4.99");
        AnalyticsManager.logGooglePay(application, false, "USD", "4.99");
        assertEquals(firebaseAllPay + 2, java.util.Collections.frequency(names(FirebaseAnalytics.getInstance(application).getLoggedEvents()), "all_pay"));
        assertEquals(facebookAllPay + 2, AppEventsLogger.getLoggedEvents().stream().filter(e -> e.name.equals("all_pay")).count());
    }
}
