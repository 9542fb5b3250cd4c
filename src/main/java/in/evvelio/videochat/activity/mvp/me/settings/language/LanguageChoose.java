/*
 * Lets the user pick a language, either as a list sub-screen that returns the choice to its caller
 * or as a grid that saves the choice and opens Main. The "language_view_type" extra decides both
 * the layout and the behaviour. initData builds the adapter, lets the presenter attach itself
 * through setPresenter, and asks it to load. The list then arrives through showLanguageList, or on
 * failure it is built from local string arrays. Both paths mark the row whose code equals
 * currentLanguageCode as selected.
 */
package in.evvelio.videochat.activity.mvp.me.settings.language;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.evvelio.videochat.activity.mvp.main.Main;
import in.evvelio.videochat.model.LanguageListResponse;
import in.evvelio.videochat.widgets.adapter.impl.LanguageChooseListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.dialog.DialogHelper;
import app.util.ToastUtil;
import app.util.ViewUtils;
import app.user.UserManager;
import app.language.chooser.LanguageChooseClickListener;
import app.language.chooser.LanguageChoosePresenter;
import app.language.chooser.LanguageChoosePresenterImpl;
import app.language.chooser.LanguageChooseView;
import app.ui.base.ToolbarActivity;
import in.evvelio.videochat.R;

public class LanguageChoose extends ToolbarActivity implements LanguageChooseListAdapter.SelectionListener, LanguageChooseView {

    public LanguageChoosePresenter mPresenter;
    public LanguageChooseListAdapter languageAdapter;
    public String currentLanguageCode;
    public int mViewType;
    /**
     * -1 means no loaded item matched currentLanguageCode. Otherwise it holds the index of the
     * last matching item, set while the list is built or styled.
     */
    public int mCurrentPosition=-1;
    /**
     * The progress dialog is created on the first showLoading and reused after that.
     */
    public DialogFragment mDialog;

    @Override
    public void showLanguageList(List<LanguageListResponse.LanguageInfo> data) {
        ToastUtil.show("getLanguageListSuccess");
        ViewUtils.setVisibility(findViewById(R.id.language_choose_32d), View.GONE);
        // Styles are applied before addData so that items already carry their background and view
        // type when the adapter receives them.
        applyLanguageItemStyles(data);
        if (languageAdapter!=null) {
            languageAdapter.addData(data);

            if (mCurrentPosition!=-1) {
                languageAdapter.setSelectedPosition(mCurrentPosition);
            }
        }
    }

    @Override
    public void getLanguageListFail() {
        ToastUtil.show("getLanguageListFail");
        ViewUtils.setVisibility(findViewById(R.id.language_choose_32d), View.GONE);
        //fallback to the local language list
        loadLanguageList();
    }

    @Override
    public void hideLoading() {
        if (mDialog!=null){
            mDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        // The first call creates and shows the dialog through DialogHelper, then returns. Later
        // calls show the same fragment again, tagged with the activity's local class name.
        if (mDialog==null){
            mDialog= DialogHelper.showProgressMessage(this,getResources().getString(R.string.language_saving));
            return;
        }
        mDialog.show(getSupportFragmentManager(),getLocalClassName());
    }

    @Override
    public void onError(int errorCode, String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void setPresenter(LanguageChoosePresenter presenter) {
       this.mPresenter=presenter;
    }


    @Override
    public void showLanguageChanged() {
        // Only grid mode saves here. It stores the code and name from the last onLanguageSelected
        // call, and languageName is still null if the user never picked a different language.
        if (mViewType==1){
            UserManager.getManager().setLanguageCode(currentLanguageCode);
            UserManager.getManager().setLanguage(languageName);
            Intent intent = new Intent(this, Main.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        // mViewType is set here, and initData later branches on it. A missing extra gives 0 and
        // the list layout. Any other value gives the grid layout, but only 1 turns on grid
        // behaviour, so 2 shows a grid that still returns a result on selection.
        mViewType = getIntent().getIntExtra("language_view_type", 0);
        return  mViewType==0 ? R.layout.ekcactivity_language_choose : R.layout.eiactivity_language_choose_grid;
    }

    public String languageName;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The code is null when the extra is absent. In that case no row matches and
        // mCurrentPosition stays -1.
        currentLanguageCode = getIntent().getStringExtra("current_language_code");
        if (mViewType == 1) {
            setTitle(R.string.language_choose_title);
        } else {
            setTitle(R.string.language_title);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }

        RecyclerView languageList = findViewById(R.id.language_list);
        languageAdapter = new LanguageChooseListAdapter(new ArrayList<>(), this, this);
        languageList.setAdapter(languageAdapter);
        // the presenter binds itself to this view
        new LanguageChoosePresenterImpl(this);
        languageList.setLayoutManager(new LinearLayoutManager(this));
        // Loading runs only if the presenter constructor above called setPresenter. Otherwise
        // mPresenter stays null and no list is ever requested.
        if (mPresenter!=null)
        mPresenter.loadLanguageList();
        ViewUtils.setOnClickListener(findViewById(R.id.language_choose_118), new LanguageChooseClickListener(this));

    }


    @Override
    public void onLanguageSelected(String code, String name) {
        // Tapping the language that is already current does nothing. No result is set and the
        // screen stays open.
        if (TextUtils.equals(code,currentLanguageCode)){
            return;
        }
        currentLanguageCode = code;
        languageName = name;
        // In grid mode the choice is only remembered. It is committed when the presenter later
        // calls showLanguageChanged.
        if (mViewType == 1) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("language_code", code);
        data.putExtra("language_name",name);
        // The result code is 2000 rather than RESULT_OK, so the caller must check for 2000 to read
        // language_code and language_name.
        setResult(2000, data);
        finish();
    }

    /**
     * Updates the given items in place. Item i takes entry i of language_backgrounds, or the
     * fallback drawable when the array has no entry at that index. For example, with 6 items and 4
     * backgrounds, items 4 and 5 get the fallback.
     */
    public final void applyLanguageItemStyles(List<LanguageListResponse.LanguageInfo> languageInfos) {
        TypedArray backgrounds = getResources().obtainTypedArray(R.array.language_backgrounds);
        for (int i = 0; i < languageInfos.size(); i++) {
            LanguageListResponse.LanguageInfo item = languageInfos.get(i);
            item.background = backgrounds.getResourceId(i, R.drawable.language_choose_348);
            item.itemType = mViewType;
            if (TextUtils.equals(currentLanguageCode,item.languageCode)){
                mCurrentPosition=i;
            }
        }
        // The TypedArray is recycled once every index has been read.
        backgrounds.recycle();
    }

    /**
     * The local fallback pairs language_names[i] with language_codes[i]. The codes array must be
     * at least as long as the names array: with 5 names and 4 codes, index 4 throws.
     */
    public final void loadLanguageList() {
        String[] languageNames = getResources().getStringArray(R.array.language_names);
        String[] languageCodes = getResources().getStringArray(R.array.language_codes);
        TypedArray backgrounds = getResources().obtainTypedArray(R.array.language_backgrounds);
        final List<LanguageListResponse.LanguageInfo> languageList = new ArrayList<>();
        for (int i = 0; i < languageNames.length; i++) {
            LanguageListResponse
                    .LanguageInfo languageInfo = new LanguageListResponse.LanguageInfo();
            languageInfo.languageName = languageNames[i];
            languageInfo.languageCode = languageCodes[i];
            languageInfo.itemType = mViewType;
            languageInfo.background = backgrounds.getResourceId(i, R.drawable.language_choose_348);
            if (TextUtils.equals(languageInfo.languageCode,currentLanguageCode)){
                mCurrentPosition=i;
            }
            languageList.add(languageInfo);
        }
        backgrounds.recycle();
        if (languageAdapter != null) {
            languageAdapter.addData(languageList);
            if (mCurrentPosition!=-1) {
                languageAdapter.setSelectedPosition(mCurrentPosition);
            }
        }
    }

    /**
     * Starts the screen for a result so the caller can receive the 2000 result that list mode
     * sends.
     */
    public static void startLanguageChoose(Activity activity, int viewType, int requestCode, String currentLanguageCode) {
        Intent intent = new Intent(activity, LanguageChoose.class);
        intent.putExtra("language_view_type", viewType);
        intent.putExtra("current_language_code", currentLanguageCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Static accessors let outside classes read this activity's presenter and current code.
     */
    public static LanguageChoosePresenter getPresenter(LanguageChoose LanguageChoose) {
        return LanguageChoose.mPresenter;
    }

    public static String getCurrentLanguageCode(LanguageChoose LanguageChoose) {
        return LanguageChoose.currentLanguageCode;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after super.onDestroy, and only if it was ever set.
        if (mPresenter!=null){
            mPresenter.onDestroy();
        }
    }
}
