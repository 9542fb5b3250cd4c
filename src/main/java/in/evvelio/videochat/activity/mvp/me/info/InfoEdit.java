/*
 * Builds the profile edit screen in code and keeps two parallel stores. The first is the photo
 * grid's adapter, which holds the photos, one head flag and an optional trailing "add" entry. The
 * second is values, the 7 field values to be sent, with fieldViews alongside it. Pickers started
 * through onActivityResult and the presenter's showPersonalInfo fill values. The typed fields are
 * read only when collectValues runs. Submitting passes every photo to the presenter through
 * processHeaders; once none is left to upload it calls onNoPhotosLeft, which sends the collected
 * fields. Several listener classes get this activity and use its public static accessors to read
 * and change its state.
 */
package in.evvelio.videochat.activity.mvp.me.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.stringcare.library.SC;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.ChooseCountry;
import in.evvelio.videochat.activity.mvp.me.settings.language.LanguageChoose;
import in.evvelio.videochat.model.InfoEditHeaderBean;
import in.evvelio.videochat.model.InfoEditListBean;
import in.evvelio.videochat.model.PersonalInfoResponse;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.dialog.DialogHelper;
import app.infoedit.presenter.BirthdayPickerListener;
import app.infoedit.presenter.CameraClickListener;
import app.infoedit.presenter.CountTextWatcher;
import app.infoedit.presenter.InfoEditActions;
import app.infoedit.presenter.InfoEditAvatarClickListener;
import app.infoedit.presenter.InfoEditPresenter;
import app.infoedit.presenter.InfoEditView;
import app.infoedit.presenter.IntroTextWatcher;
import app.infoedit.presenter.NoScrollLayoutManager;
import app.infoedit.presenter.PhotoSourceDialogListener;
import app.infoedit.presenter.SubmitClickListener;
import app.ui.adapter.InfoEditAdapter;
import app.ui.base.BaseActivity;
import app.util.FileUtils2;
import app.util.PermissionUtils;
import app.util.PreferenceUtils;
import app.util.ToastUtil;

/**
 * Edits the own profile: up to 8 photos (one marked as head) and the fields name, gender,
 * birthday, city, intro, language and country, in the fixed order InfoEditPresenter.saveInfo
 * reads them. Submitting uploads the new local photos, then posts the profile. No layout is named
 * for this screen, so its views are built here.
 */
public class InfoEdit extends BaseActivity implements InfoEditView {

    /**
     * The request codes differ from one another, so onActivityResult can tell which picker
     * returned.
     */
    public static final int REQUEST_CAMERA = 103;
    /** Must match the code ImagePickPermissionCallback starts the picker with. */
    public static final int REQUEST_GALLERY = 104;
    public static final int REQUEST_LANGUAGE = 105;
    public static final int REQUEST_COUNTRY = 106;
    /**
     * The "add" entry is shown only while the grid has fewer photos than this, so the grid never
     * holds more than 8 pictures.
     */
    public static final int MAX_PHOTOS = 8;

    /**
     * Assigned only through setPresenter; onCreate relies on the constructed InfoEditPresenter
     * having already called it before getUserData runs.
     */
    public InfoEditActions presenter;
    public int editType;
    /** Set by edits of the photos and by a changed birthday. */
    public boolean headChanged;
    /** The next picked picture becomes the head photo. */
    public boolean headFlag;
    /** Lets the next intro change pass without the length-limit toast (set while filling it). */
    public boolean flagEnabled;
    public InfoEditAdapter headAdapter;
    public EditText nameEdit;
    public EditText cityEdit;
    public EditText contentEdit;
    public TextView countView;
    public TextView introCountView;
    public TextView birthdayView;
    /** Views of the 7 fields; values holds what is sent (language code, "code_name" country). */
    public TextView[] fieldViews = new TextView[7];
    public String[] values = new String[7];
    public String head;
    public File photoFile;
    public DialogFragment loading;

    /**
     * A context that is not an Activity can only start an activity in a new task, so the flag is
     * added in that case. editType is read back in onCreate, defaulting to 0.
     */
    public static void start(Context context, int editType) {
        Intent intent = new Intent(context, InfoEdit.class);
        intent.putExtra("edit_type", editType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static int getEditType(InfoEdit edit) {
        return edit.editType;
    }

    public static InfoEditAdapter getHeadAdapter(InfoEdit edit) {
        return edit.headAdapter;
    }

    public static boolean isHeadChanged(InfoEdit edit) {
        return edit.headChanged;
    }

    public static void setHeadChanged(InfoEdit edit, boolean changed) {
        edit.headChanged = changed;
    }

    public static void setHeadFlag(InfoEdit edit, boolean flag) {
        edit.headFlag = flag;
    }

    public static boolean isFlagEnabled(InfoEdit edit) {
        return edit.flagEnabled;
    }

    public static void setFlagEnabled(InfoEdit edit, boolean enabled) {
        edit.flagEnabled = enabled;
    }

    public static TextView getBirthdayView(InfoEdit edit) {
        return edit.birthdayView;
    }

    /** Counter of the name field. */
    public static TextView getLanguageView(InfoEdit edit) {
        return edit.countView;
    }

    /** "n/100" counter of the intro field. */
    public static TextView getNameView(InfoEdit edit) {
        return edit.introCountView;
    }

    public static EditText getContentEdit(InfoEdit edit) {
        return edit.contentEdit;
    }

    /**
     * Sets the sent value and the shown text together, so they stay in step. The index must be 0
     * to 6.
     */
    public static void fillField(InfoEdit edit, int index, String value) {
        edit.values[index] = value;
        edit.fieldViews[index].setText(value);
    }

    /** Marks only the photo at position as head. */
    public static void selectHeadAt(InfoEdit edit, int position) {
        // Any position outside the list, such as -1, leaves no photo marked as head.
        for (int i = 0; i < edit.headAdapter.getCount(); i++) {
            edit.headAdapter.getItem(i).isHead = i == position;
        }
        edit.headAdapter.notifyDataSetChanged();
    }

    public static void chooseAvatarFrom(InfoEdit edit) {
        DialogHelper.showOptionsDialog(edit, edit.getResources().getStringArray(R.array.photo_source_options), new PhotoSourceDialogListener(edit));
    }

    public static void takePictureFrom(InfoEdit edit) {
        // The target file is stored before the camera starts, so onActivityResult can check that a
        // picture was actually written to it.
        edit.photoFile = edit.newPhotoFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, PermissionUtils.getUriForFile(edit.photoFile));
        // Lets the camera app write to the file's URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        edit.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void triggerSubmit(InfoEdit edit) {
        // Only starts the photo uploads; the fields are collected later, in onNoPhotosLeft.
        edit.presenter.processHeaders(edit.headAdapter.getAllData());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16dp is converted to pixels and rounded; at density 2.0, 16 × 2 + 0.5 = 32.5, which
        // truncates to 32.
        editType = getIntent().getIntExtra("edit_type", 0);
        int pad = (int) (16 * getResources().getDisplayMetrics().density + 0.5f);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);

        LinearLayout top = new LinearLayout(this);
        ImageView camera = new ImageView(this);
        camera.setImageResource(android.R.drawable.ic_menu_camera);
        camera.setOnClickListener(new CameraClickListener(this));
        top.addView(camera, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView submit = new TextView(this);
        submit.setText(android.R.string.ok);
        submit.setPadding(pad, pad / 2, 0, pad / 2);
        submit.setOnClickListener(new SubmitClickListener(this));
        top.addView(submit);
        content.addView(top);

        RecyclerView photos = new RecyclerView(this);
        // 4 columns; nested scrolling is off, so the outer ScrollView handles all scrolling.
        photos.setLayoutManager(new NoScrollLayoutManager(this, 4, StaggeredGridLayoutManager.VERTICAL));
        photos.setNestedScrollingEnabled(false);
        headAdapter = new InfoEditAdapter(this);
        headAdapter.setListener(new InfoEditAvatarClickListener(this));
        photos.setAdapter(headAdapter);
        content.addView(photos);

        nameEdit = field(content, new EditText(this), 0);
        nameEdit.setSingleLine();
        // Counters are added with index -1, so they take no place in fieldViews or values.
        countView = field(content, new TextView(this), -1);
        nameEdit.addTextChangedListener(new CountTextWatcher(this));
        field(content, new TextView(this), 1);
        birthdayView = field(content, new TextView(this), 2);
        birthdayView.setOnClickListener(v -> showBirthdayPicker());
        cityEdit = field(content, new EditText(this), 3);
        cityEdit.setSingleLine();
        contentEdit = field(content, new EditText(this), 4);
        // The 100-character limit matches the intro's "n/100" counter.
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        introCountView = field(content, new TextView(this), -1);
        contentEdit.addTextChangedListener(new IntroTextWatcher(this));
        // The current language code is passed on, so the language picker can start at it.
        field(content, new TextView(this), 5).setOnClickListener(v -> LanguageChoose.startLanguageChoose(this, 0, REQUEST_LANGUAGE, values[5]));
        field(content, new TextView(this), 6).setOnClickListener(v -> startActivityForResult(new Intent(this, ChooseCountry.class), REQUEST_COUNTRY));

        ScrollView root = new ScrollView(this);
        root.addView(content);
        setContentView(root);

        // The result is not kept here; presenter is only set through setPresenter.
        new InfoEditPresenter(this);
        presenter.getUserData();
    }

    public final <V extends TextView> V field(LinearLayout parent, V view, int index) {
        // 8dp is converted and rounded the same way as in onCreate; at density 1.5, 12.5 truncates
        // to 12.
        int pad = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
        view.setPadding(0, pad, 0, pad);
        parent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        if (index >= 0) fieldViews[index] = view;
        return view;
    }

    /** Reads the typed fields into values and returns all 7 as the list saveInfo expects. */
    public final List<InfoEditListBean> collectValues() {
        // Only name, city and intro are read from the edit boxes; the other values come from the
        // pickers or from showPersonalInfo. The intro is kept without trimming.
        values[0] = nameEdit.getText().toString().trim();
        values[3] = cityEdit.getText().toString().trim();
        values[4] = contentEdit.getText().toString();
        List<InfoEditListBean> list = new ArrayList<>();
        for (String value : values) {
            InfoEditListBean bean = new InfoEditListBean();
            // A value that was never set is sent as an empty string, so the list always holds 7
            // entries in index order.
            bean.value = value == null ? "" : value;
            list.add(bean);
        }
        return list;
    }

    public final void showBirthdayPicker() {
        // Without a shown date, the stored "birthday" preference is used, or 2000-01-01 if none is
        // stored. Months count from 0 here, as the date picker expects.
        int[] date = PreferenceUtils.getIntArray("birthday", "-", new int[]{2000, 0, 1});
        String[] shown = TextUtils.isEmpty(values[2]) ? new String[0] : values[2].split("-");
        // Only a "year-month-day" made of digits is used. For example, "1995-07-20" becomes {1995,
        // 6, 20}. Any other text keeps the default.
        if (shown.length == 3 && TextUtils.isDigitsOnly(shown[0] + shown[1] + shown[2])) {
            date = new int[]{Integer.parseInt(shown[0]), Integer.parseInt(shown[1]) - 1, Integer.parseInt(shown[2])};
        }
        DatePickerDialog.newInstance(new BirthdayPickerListener(this), date[0], date[1], date[2]).show(getSupportFragmentManager(), "birthday");
    }

    public final File newPhotoFile() {
        File dir = new File(getCacheDir(), "infoedit");
        // The result of mkdirs is ignored, because the folder may already exist; file names are
        // based on the current time in milliseconds.
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    /**
     * Adds a local photo before the add entry (replacing the head, or the first photo, when all 8
     * places are taken); with the head flag set it becomes the head.
     */
    public final void addPicture(String path) {
        InfoEditHeaderBean bean = new InfoEditHeaderBean();
        bean.headPath = path;
        // The "add" entry is taken off first, so the loop and the count below see only real
        // photos.
        int last = headAdapter.getCount() - 1;
        if (last >= 0 && headAdapter.getItem(last).isAdd) {
            headAdapter.remove(last);
        }
        int replace = -1;
        for (int i = 0; i < headAdapter.getCount(); i++) {
            if (headAdapter.getItem(i).isHead) replace = i;
            if (headFlag) headAdapter.getItem(i).isHead = false;
        }
        // When all 8 places are taken, the new photo replaces the head photo and becomes the head
        // itself. It replaces the first photo when none is the head. For example, with 8 photos
        // and the head at index 2, that photo is removed, the new one is appended as head, and the
        // count stays at 8.
        if (headAdapter.getCount() >= MAX_PHOTOS) {
            bean.isHead = replace >= 0;
            headAdapter.remove(Math.max(replace, 0));
        }
        // Below the limit, the new photo becomes the head when the head flag is set or when it is
        // the only photo. For example, 3 photos plus "add" give 4 photos plus "add".
        bean.isHead |= headFlag || headAdapter.getCount() == 0;
        headAdapter.add(bean);
        if (headAdapter.getCount() < MAX_PHOTOS) {
            InfoEditHeaderBean add = new InfoEditHeaderBean();
            add.isAdd = true;
            headAdapter.add(add);
        }
        headAdapter.notifyDataSetChanged();
        headFlag = false;
        // The head flag covers only this one pick.
        headChanged = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A zero-length file means the camera wrote nothing, so no photo is added.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && photoFile != null && photoFile.length() > 0) {
            addPicture(photoFile.getPath());
        } else if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The picked content is copied into the cache folder, so that a local file path can be
            // uploaded. If the copy fails, a toast is shown and an empty file is not added.
            File file = newPhotoFile();
            try {
                InputStream is = getContentResolver().openInputStream(data.getData());
                if (is != null) {
                    FileUtils2.copyStreamToFile(is, file);
                }
            } catch (Exception e) {
                ToastUtil.showToast(e.getMessage());
            }
            if (file.length() > 0) addPicture(file.getPath());
        } else if (requestCode == REQUEST_LANGUAGE && resultCode == 2000 && data != null) {
            values[5] = data.getStringExtra("language_code");
            fieldViews[5].setText(data.getStringExtra("language_name"));
        } else if (requestCode == REQUEST_COUNTRY && resultCode == 10000 && data != null) {
            // The country is sent as "code_name", but only the name is shown.
            values[6] = data.getStringExtra("country_code") + "_" + data.getStringExtra("country_name");
            fieldViews[6].setText(data.getStringExtra("country_name"));
        }
    }

    @Override
    public void showPersonalInfo(PersonalInfoResponse data) {
        head = data.head;
        // Gender is not edited here; saveInfo sends 1 for the male text and 2 for anything else.
        values = new String[]{data.name, data.gender == 1 ? SC.ⲱ(R.string.info_edit_presenter_22b) : "",
                data.birthday, data.city, data.desc, data.languageCode, data.country};
        nameEdit.setText(data.name);
        fieldViews[1].setText(values[1]);
        birthdayView.setText(data.birthday);
        cityEdit.setText(data.city);
        // Set before the intro is filled, so the text that gets loaded passes the intro watcher
        // without the length-limit toast.
        flagEnabled = true;
        contentEdit.setText(data.desc);
        fieldViews[5].setText(data.languageName);
        String country = data.country == null ? "" : data.country;
        // Only the part after the first '_' is shown. For example, "IN_India" shows "India", and a
        // value without '_' shows unchanged.
        fieldViews[6].setText(country.contains("_") ? country.substring(country.indexOf('_') + 1) : country);
        presenter.savePersonalInfo(data);
    }

    @Override
    public void showHeaders(List<InfoEditHeaderBean> list) {
        // Replaces the whole grid with the presenter's list, which includes the "add" entry when
        // the presenter supplies one.
        headAdapter.clear();
        headAdapter.addAll(list);
    }

    @Override
    public void onNoPhotosLeft() {
        // All photos are sent together with head, the head value from the last loaded profile.
        presenter.saveInfo(collectValues(), headAdapter.getAllData(), head);
    }

    @Override
    public void onSaveSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setPresenter(InfoEditActions presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String message) {
        ToastUtil.showToast(message);
    }

    /** The presenter calls this when a request ends, so it closes the progress dialog. */
    @Override
    public void hideLoading() {
        // Clearing the field lets the next showLoading open a new dialog.
        if (loading != null) {
            loading.dismissAllowingStateLoss();
            loading = null;
        }
    }

    /** The presenter calls this when a request starts, so it opens the progress dialog. */
    @Override
    public void showLoading() {
        // A dialog that is already open is reused, so two requests that overlap still show only
        // one.
        if (loading == null) {
            loading = DialogHelper.showProgressMessage(this, null);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the activity is torn down; the null check covers a
        // destroy that comes before a presenter was set.
        if (presenter != null) presenter.onDestroy();
        super.onDestroy();
    }
}
