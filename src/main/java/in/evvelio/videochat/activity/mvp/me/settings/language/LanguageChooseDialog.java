/*
 * Centered popup version of the language picker, built on the same presenter and adapter as the
 * screen version. Every row is forced to itemType 2. A tap only records the code and name in
 * fields, which the static accessors expose alongside the presenter. onCreate wires the list and
 * submit control, creates the presenter, which attaches through setPresenter, and loads. A failed
 * load falls back to the local string arrays.
 */
package in.evvelio.videochat.activity.mvp.me.settings.language;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.CenterPopupView;

import in.evvelio.videochat.model.LanguageListResponse;
import in.evvelio.videochat.widgets.adapter.impl.LanguageChooseListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.ToastUtil;
import app.util.ViewUtils;
import app.language.chooser.LanguageChooseDialogSubmitListener;
import app.language.chooser.LanguageChoosePresenter;
import app.language.chooser.LanguageChoosePresenterImpl;
import app.language.chooser.LanguageChooseView;
import in.evvelio.videochat.R;

public class LanguageChooseDialog extends CenterPopupView implements LanguageChooseView, LanguageChooseListAdapter.SelectionListener {

    public LanguageChoosePresenter mPresenter;
    public LanguageChooseListAdapter languageAdapter;
    public String selectedLanguageCode;
    public String selectedLanguageName;
    public View mProgressBar;

    @Override
    public void showLanguageList(List<LanguageListResponse.LanguageInfo> data) {
        // The progress bar is hidden before data is added, and showLoading and hideLoading leave
        // it alone.
        ViewUtils.setVisibility(mProgressBar, GONE);
        for (LanguageListResponse.LanguageInfo languageInfo : data) {
            // Server items are overwritten to type 2, the same value the local fallback uses, so
            // both sources reach the adapter with one item type.
            languageInfo.itemType = 2;
        }
        if (languageAdapter != null) {
            languageAdapter.addData(data);
        }
    }

    @Override
    public void getLanguageListFail() {
        ViewUtils.setVisibility(mProgressBar, GONE);
        //fallback to the local language list
        loadLanguageList();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(int errorCode, String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void setPresenter(LanguageChoosePresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showLanguageChanged() {
        // A completed change is answered by releasing the presenter through onDestroy.
        onDestroy();
    }

    public LanguageChooseDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.epialog_choose_language;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mProgressBar = findViewById(R.id.language_choose_32d);
        RecyclerView languageList = findViewById(R.id.language_list);
        languageList.setLayoutManager(new LinearLayoutManager(getContext()));
        languageAdapter = new LanguageChooseListAdapter(new ArrayList<>(), getContext(), this);
        languageList.setAdapter(languageAdapter);
        // The first row is marked selected before any data arrives. selectedLanguageCode and
        // selectedLanguageName stay null until the user actually taps a row.
        languageAdapter.setSelectedPosition(0);
        ViewUtils.setOnClickListener(findViewById(R.id.language_choose_dialog_429), new LanguageChooseDialogSubmitListener(this));
        // the presenter binds itself to this view
        new LanguageChoosePresenterImpl(this);
        if (mPresenter != null)
            mPresenter.loadLanguageList();
    }

    /**
     * Called from showLanguageChanged, and does nothing when no presenter was set.
     */
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }


    @Override
    public void onLanguageSelected(String code, String name) {
        // Each tap overwrites both fields, including a tap on the same language. Unlike the
        // activity, there is no check against the current code.
        selectedLanguageCode = code;
        selectedLanguageName = name;
    }


    /**
     * Same pairing as the activity's fallback but without backgrounds. language_codes must have at
     * least as many entries as language_names, or the loop throws at the first missing index.
     */
    public final void loadLanguageList() {
        String[] languageNames = getResources().getStringArray(R.array.language_names);
        String[] languageCodes = getResources().getStringArray(R.array.language_codes);
        final List<LanguageListResponse.LanguageInfo> languageList = new ArrayList<>();
        for (int i = 0; i < languageNames.length; i++) {
            LanguageListResponse
                    .LanguageInfo languageInfo = new LanguageListResponse.LanguageInfo();
            languageInfo.languageName = languageNames[i];
            languageInfo.languageCode = languageCodes[i];
            languageInfo.itemType = 2;
            languageList.add(languageInfo);
        }
        LanguageListResponse response = new LanguageListResponse();
        response.list = languageList;
        if (languageAdapter != null) {
            languageAdapter.addData(languageList);
        }
    }

    /**
     * Static accessors expose the popup's presenter and its last selected code and name.
     */
    public static LanguageChoosePresenter getPresenter(LanguageChooseDialog languageChooseDialog) {
        return languageChooseDialog.mPresenter;
    }

    public static String getSelectedLanguageCode(LanguageChooseDialog languageChooseDialog) {
        return languageChooseDialog.selectedLanguageCode;
    }

    public static String getSelectedLanguageName(LanguageChooseDialog languageChooseDialog) {
        return languageChooseDialog.selectedLanguageName;
    }
}
