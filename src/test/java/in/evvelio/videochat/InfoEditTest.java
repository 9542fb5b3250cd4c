/*
 * Exercises the profile editor reached from the Me tab after a phone sign-in. A test changes text
 * fields, picks a gallery photo and a country or language through their own activities, and
 * submits; the saved profile is then read back from the server through the app's own API.
 * Robolectric only records activities started for a result, so each chooser screen is built from
 * the recorded intent, and its result code and intent are handed back with receiveResult. The
 * click throttle is reset to 0 before taps so that none is dropped.
 */
package in.evvelio.videochat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

import app.aop.SingleClickAspect;
import app.network.ApiClient;
import app.user.UserManager;
import backend.Backend;
import in.evvelio.videochat.activity.ChooseCountry;
import in.evvelio.videochat.activity.mvp.me.info.InfoEdit;
import in.evvelio.videochat.activity.mvp.me.settings.language.LanguageChoose;
import in.evvelio.videochat.model.PersonalInfoResponse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The own profile is edited from the Me tab: fields, a photo from the gallery (uploaded to S3), the country; saved through /user/update. */
@RunWith(RobolectricTestRunner.class)
public class InfoEditTest {

    /**
     * Created per test in setUp and stopped in tearDown.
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
        backend.stop();
        UserManager.getManager().logout(); // the signed-in user is app-wide state; the next test starts signed out
    }

    private static PersonalInfoResponse me() {
        // Blocks on the first emission of getMyInfo for the current session, so it returns the
        // profile as the server holds it at that moment.
        return ApiClient.getApiService().getMyInfo().blockingFirst().getData();
    }

    /** Opens InfoEdit from the Me tab's edit row. */
    private static InfoEdit openInfoEdit(String account) {
        return openInfoEdit(StartFlow.loginByPhone(account));
    }

    private static InfoEdit openInfoEdit(Activity main) {
        // Resets the throttle, taps the Me tab's edit row and takes the started InfoEdit; the 500
        // ms idle lets it fill its fields from the profile before the tests read them.
        SingleClickAspect.setLastClickTime(0);
        MeTest.openMe(main).getView().findViewById(R.id.info_edit).performClick();
        InfoEdit edit = (InfoEdit) StartFlow.awaitNext(main);
        StartFlow.idle(500);
        return edit;
    }

    private static void layout(View list) {
        // A 5000 px tall layout makes a long list create view holders for rows far below the first
        // screen, such as a language deep in the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
    }

    /** Taps option i of the options dialog that shows last. */
    private static void chooseOption(int i) {
        SingleClickAspect.setLastClickTime(0); // the user's pause before the tap: the app drops one within 1 s of the last
        // Two parents up from the menu_item view is the container that holds one child per option,
        // so i counts options in display order.
        ViewGroup options = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.menu_item).getParent().getParent();
        options.getChildAt(i).findViewById(R.id.button_bg).performClick();
    }

    @Test
    public void editAndSaveProfile() throws Exception {
        InfoEdit edit = openInfoEdit("acc-edit");
        // The name field starts out with the server's name, which shows InfoEdit was filled from
        // the profile.
        assertEquals(me().name, edit.nameEdit.getText().toString());

        edit.nameEdit.setText("Arjun");
        edit.cityEdit.setText("Pune");
        edit.contentEdit.setText("Hello there");

        // A photo from the gallery, through the camera button's source dialog.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0x00, 0x01, 0x02, 0x03};
        Uri picked = Uri.parse("content://media/external/images/1");
        // The shadow content resolver serves these bytes for the picked URI; later they are
        // compared byte for byte with what the saved head URL returns.
        shadowOf(edit.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg));
        // The buttons are reached by position: within the content frame's nested first children,
        // the group's child 0 is the camera button and child 1 is submit.
        ViewGroup content = (ViewGroup) ((ViewGroup) ((ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        StartFlow.idle(100);
        // Option 1 of the source dialog leads to the gallery; the permission it requests is
        // granted, after which the chooser is started for a result.
        chooseOption(1);
        StartFlow.grantRequested(edit);
        ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        // Returning the picked URI makes the head adapter put the photo first, flagged as the
        // head.
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(edit.headAdapter.getItem(0).isHead);

        // The country from ChooseCountry.
        edit.fieldViews[6].performClick();
        ShadowActivity.IntentForResult country = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(ChooseCountry.class.getName(), country.intent.getComponent().getClassName());
        ChooseCountry chooser = Robolectric.buildActivity(ChooseCountry.class, country.intent).setup().get();
        StartFlow.idle(300);
        // Rows are tried from the top until one sets a result, so the loop stops at the first row
        // that answers.
        for (int i = 0; i < chooser.recycler.getChildCount() && shadowOf(chooser).getResultIntent() == null; i++) {
            chooser.recycler.getChildAt(i).performClick(); // the first country row (section titles answer nothing)
        }
        shadowOf(edit).receiveResult(country.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        // Submit: the photo goes to S3, then the profile to /user/update.
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        // Polls up to 100 times with 100 ms of idling, about 10 s, for the editor to finish after
        // uploading the photo and saving.
        for (int i = 0; i < 100 && !edit.isFinishing(); i++) StartFlow.idle(100);

        assertTrue(edit.isFinishing());
        PersonalInfoResponse saved = me();
        assertEquals("Arjun", saved.name);
        assertEquals("Pune", saved.city);
        assertEquals("Hello there", saved.desc);
        assertEquals(1, saved.gender);
        // The country is stored as a prefix, an underscore and a name; only the part after the
        // first underscore is compared with the row's text, e.g. a stored "X_Name" compares
        // "Name".
        assertEquals(edit.fieldViews[6].getText().toString(), saved.country.substring(saved.country.indexOf('_') + 1));
        // The one uploaded banner is also the head, and fetching that URL returns exactly the
        // gallery bytes.
        assertEquals(1, saved.banner.length);
        assertEquals(saved.banner[0], saved.head);
        try (InputStream in = new URL(saved.head).openStream()) {
            assertArrayEquals(jpeg, in.readAllBytes());
        }
    }

    @Test
    public void languagePickedIsSaved() {
        Activity main = StartFlow.loginByPhone("acc-lang");
        InfoEdit edit = openInfoEdit(main);
        // English is shown before any choice is made.
        assertEquals("English", edit.fieldViews[5].getText().toString());
        SingleClickAspect.setLastClickTime(0);
        edit.fieldViews[5].performClick();
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        LanguageChoose choose = Robolectric.buildActivity(LanguageChoose.class, request.intent).setup().get();
        StartFlow.idle(500);
        // Tamil, from the server's language list.
        int row = 0;
        while (!"Tamil".equals(choose.languageAdapter.getData().get(row).languageName)) row++;
        RecyclerView list = choose.findViewById(2131297106);
        layout(list);
        // The click is on the row's view holder at that adapter position, which exists only after
        // the layout above.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        layout(list); // the list draws the picked row, which hands the language back
        // The result the language screen set is handed back to InfoEdit as if it had finished.
        shadowOf(edit).receiveResult(request.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

        ViewGroup content = (ViewGroup) ((ViewGroup) ((ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick(); // submit
        for (int i = 0; i < 100 && !edit.isFinishing(); i++) StartFlow.idle(100);
        // Opened again, InfoEdit shows the saved language.
        InfoEdit again = openInfoEdit(main);
        assertEquals("Tamil", again.fieldViews[5].getText().toString());
    }
}
