/*
 * Drives a refreshable settings list whose rows come from SettingsRepository. Taps are routed by
 * comparing a row's title with resource strings, and changes to the switch row arrive through
 * SettingsAdapter's listener. Language choice and the accept-call switch are written to
 * PreferenceUtils before anything else happens. Every request goes through the shared
 * CompositeDisposable, which is cleared in onDestroy.
 */
package in.evvelio.videochat.activity.mvp.me.settings;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.core.App;
import in.evvelio.videochat.activity.mvp.me.block.BlockRecord;
import in.evvelio.videochat.activity.mvp.me.settings.about.About;
import in.evvelio.videochat.model.SettingsListBean;
import in.evvelio.videochat.widgets.adapter.impl.SettingsAdapter;

import io.reactivex.disposables.CompositeDisposable;

import app.api.SettingsApi;
import app.api.impl.SettingsRepository;
import app.network.ResponseErrorConsumer;
import app.ui.BaseListActivity;
import app.util.PreferenceUtils;
import app.util.ToastUtil;

/**
 * Settings list (R.array.settings_list through SettingsRepository): app language, accepting host
 * calls (switch), block list and about; log out below the list.
 */
public class Settings extends BaseListActivity implements BaseQuickAdapter.OnItemClickListener,
        SettingsAdapter.OnSwitchCheckedListener {

    /**
     * Index i here matches index i of the names array in chooseLanguage, so the two must keep the
     * same order.
     */
    public static final String[] LANGUAGE_CODES = {"en", "ar", "tr"};

    public final SettingsApi mApi = new SettingsRepository();
    /**
     * Holds every live request; clearing it in onDestroy drops callbacks that would otherwise
     * reach a finished activity.
     */
    public final CompositeDisposable subscriptions = new CompositeDisposable();
    public SettingsAdapter mAdapter;
    public TextView logoutView;

    @Override
    public void initViews() {
        super.initViews();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity is its own refresh listener, so pulling down calls onRefresh and reloads
        // the list.
        recyclerView.setRefreshListener(this);
    }

    @Override
    public void setupViews() {
        mAdapter = new SettingsAdapter();
        mAdapter.setListener(this);
        mAdapter.setOnItemClickListener(this);
        // Log out (SettingsRepository.logout): a row below the list.
        logoutView = new TextView(this);
        logoutView.setText(R.string.settings_logout);
        logoutView.setGravity(Gravity.CENTER);
        // The 48 is raw pixels, not dp, so the row height changes with screen density.
        logoutView.setPadding(0, 48, 0, 48);
        logoutView.setOnClickListener(v -> logout());
        mAdapter.addFooterView(logoutView);
        recyclerView.setAdapter(mAdapter);
    }

    /** /user/logout, then the app signs out here too (App.signOut). */
    public final void logout() {
        // On success the session is signed out and the screen closes. On error the server's
        // message is shown and the user stays on this screen.
        subscriptions.add(mApi.logout().subscribe(result -> {
            App.getInstance().signOut();
            finish();
        }, new ResponseErrorConsumer() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.show(msg);
            }
        }));
    }

    @Override
    public void loadData() {
        // Both paths stop the refresh spinner; on error the list keeps whatever it showed before.
        subscriptions.add(mApi.getSettingsList().subscribe(list -> {
            recyclerView.setRefreshing(false);
            mAdapter.setNewData(list);
        }, e -> recyclerView.setRefreshing(false)));
    }

    @Override
    public void reload() {
        loadData();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item, for example a footer position, is ignored.
        SettingsListBean item = mAdapter.getItem(position);
        if (item == null) {
            return;
        }
        // Rows are told apart by their exact title text, so a row whose title matches none of
        // these strings, such as the switch row, does nothing when tapped.
        if (TextUtils.equals(item.title, SC.ⲱ(R.string.str_setting_language))) {
            chooseLanguage();
        } else if (TextUtils.equals(item.title, SC.ⲱ(R.string.str_setting_block_list))) {
            BlockRecord.startActivity(this);
        } else if (TextUtils.equals(item.title, SC.ⲱ(R.string.str_setting_about))) {
            startActivity(new Intent(this, About.class));
        }
    }

    /** The accept-host-call switch: stored locally and sent to the server (1 on, 0 off). */
    @Override
    public void onCheckedChanged(boolean isChecked, SettingsListBean item) {
        // The bean is changed in place so a later rebind shows the new state. The preference is
        // saved before the request, and a failed request only shows a toast, leaving the local
        // value as it is.
        item.isCheck = isChecked;
        PreferenceUtils.saveBoolean("is_accept_host_call", isChecked);
        subscriptions.add(mApi.updateSetting(isChecked ? 1 : 0).subscribe(result -> { },
                new ResponseErrorConsumer() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(msg);
                    }
                }));
    }

    /** App language (en / ar / tr), read back by LaunchHelper and SettingsRepository. */
    public final void chooseLanguage() {
        String[] names = {SC.ⲱ(R.string.str_en), SC.ⲱ(R.string.str_ar), SC.ⲱ(R.string.str_tr)};
        // The older "is_ar" flag wins over the stored code. If it is false and no code is stored,
        // the current language is "en".
        String current = PreferenceUtils.getBoolean(this, "is_ar", false)
                ? "ar" : PreferenceUtils.getString(this, "setting_language_code", "en");
        // A code not in LANGUAGE_CODES leaves index 0 checked. A stored "tr" gives index 2.
        int checked = 0;
        for (int i = 0; i < LANGUAGE_CODES.length; i++) {
            if (LANGUAGE_CODES[i].equals(current)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    dialog.dismiss();
                    // Clears "is_ar" so the newly stored code is what later reads find.
                    PreferenceUtils.saveBoolean(this, "is_ar", false);
                    PreferenceUtils.saveString(this, "setting_language_code", LANGUAGE_CODES[which]);
                    // Recreates the activity so the new language applies to its views.
                    recreate();
                })
                .show();
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
        super.onDestroy();
    }
}
