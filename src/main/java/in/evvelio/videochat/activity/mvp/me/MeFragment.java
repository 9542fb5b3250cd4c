/*
 * Shows the current user's profile screen: name, id, follower counts, call status, call and voice
 * switches, VIP marks, avatar and a four-column menu, and routes taps to listener classes and
 * other screens. initViews first fills every view from UserManager's cached values. lazyLoad only
 * constructs a MePresenter with this view; mPresenter is set only when setPresenter runs, which
 * then asks for user info and the custom id, whose results arrive through showPersonalInfo and
 * showCustomId. The static helpers give listener classes access to the shared fields isPremium,
 * bindPhonePending and mPresenter.
 */
package in.evvelio.videochat.activity.mvp.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.login.LoginManager;
import in.evvelio.videochat.activity.mvp.me.bind.BindPhone;
import in.evvelio.videochat.activity.mvp.me.premium.PremiumMember;
import in.evvelio.videochat.activity.mvp.signin.SignIn;
import in.evvelio.videochat.core.App;
import in.evvelio.videochat.model.CustomIdResponse;
import in.evvelio.videochat.model.PersonalInfoResponse;
import in.evvelio.videochat.model.UserConfigResponse;
import in.evvelio.videochat.widgets.adapter.impl.MeHeadAdapter;

import java.util.ArrayList;

import q.rorbin.badgeview.QBadgeView;

import chat.connection.ChatManager;
import app.aop.LoginCheck;
import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;
import app.event.callback.PermissionConstants;
import app.ui.base.LazyFragment;
import app.user.UserManager;
import app.me.click.AttentionClickListener;
import app.me.click.AutoReplyClickListener;
import app.me.click.BlockRecordsClickListener;
import app.me.click.CallSwitchListener;
import app.sdk.core.ui.main.me.CreditsRecordClickListener;
import app.me.click.FindClickListener;
import app.me.click.FollowersClickListener;
import app.me.click.FollowingClickListener;
import app.me.click.HomePageClickListener;
import app.me.click.HostFilterSwitchListener;
import app.me.click.MeView2;
import app.me.click.InfoEditClickListener;
import app.me.click.MeItemClickListener;
import app.me.click.MeView;
import app.me.click.PermissionRequestClickListener;
import app.me.click.PremiumServiceClickListener;
import app.me.click.ProfileClickListener;
import app.me.click.SettingsClickListener;
import app.me.click.VideoRecordPermissionCallback;
import app.me.click.VoiceSwitchListener;
import app.util.BadgeViewFactory;
import app.util.DensityUtils;
import app.util.PermissionUtils;
import app.util.SceneTracker;
import app.util.ToastUtil;
import app.util.ViewUtils;
import app.analytics.AnalyticsManager;
import common.util.log.Logger;

import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * The fragment which display my info
 */
public class MeFragment extends LazyFragment implements MeView {

	/**
	 * These view fields are assigned in initViews, and showPersonalInfo, showCustomId and the
	 * switch methods use them without null checks, so those calls must come after initViews.
	 */
	public TextView hintText;
	public TextView nameText;
	public TextView ridText;
	public TextView statusText;
	public TextView followerText;
	public TextView followedText;
	public ImageView avatarView;
	public ImageView statusIcon;
	public ImageView vipIcon;
	public View customIdLayout;
	public TextView customIdText;
	public SwitchView notifySwitch;
	public SwitchView talkSwitch;
	public SwitchView voiceSwitch;
	public MeHeadAdapter headAdapter;
	public View bindPhoneView;
	public View badgeAnchor;
	public QBadgeView badgeView;
	/**
	 * Set only in showPersonalInfo, from the server flag or the cached VIP state, and read through
	 * the static isPremium helper.
	 */
	public boolean isPremium;
	/**
	 * Written and read only through the static setBindPhonePending and isBindPhonePending helpers;
	 * nothing in this class branches on it.
	 */
	public boolean bindPhonePending;

	/**
	 * Null until setPresenter runs; onDestroy and onInvisible check for null before using it.
	 */
	public MeView2 mPresenter;

	/**
	 * Attaches an empty Bundle so that getArguments() on the new fragment returns a non-null
	 * value.
	 */
	public static MeFragment newInstance() {
		Bundle bundle = new Bundle();
		MeFragment fragment = new MeFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.me_fragment;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null context means the fragment is detached, so nothing is requested.
		if(getContext() == null) {
			return;
		}

		// Only request code 2001 is handled; whatever the resultCode, storage permission is then
		// requested and VideoRecordPermissionCallback gets the outcome.
		if(requestCode == 2001) {
			PermissionUtils.requestPermissions(getActivity(), new VideoRecordPermissionCallback(this), PermissionConstants.STORAGE);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mPresenter != null) {
			mPresenter.onDestroy();
		}
	}

	@Override
	public void onError(String errorString) {
		// Null or empty messages are dropped; any other message is both logged and shown as a
		// toast.
		if(TextUtils.isEmpty(errorString)) {
			return;
		}
		Logger.e(errorString);
		ToastUtil.show(errorString);
	}

	@Override
	public void onInvisible() {
		super.onInvisible();
		if(mPresenter != null) {
			mPresenter.onDestroy();
		}
	}

	@Override
	public void showPersonalInfo(PersonalInfoResponse response) {
		// A null name keeps what initViews set, the cached name or the default; newlines become
		// tabs so the name has no line breaks.
		if(response.name != null) {
			nameText.setText(response.name.replace("\n", "\t"));
		}
		ridText.setText(SC.ᘣ(R.string.me_rid_format, String.valueOf(response.rid)));

		followerText.setText(String.valueOf(response.follower));
		followedText.setText(String.valueOf(response.followed));

		// Only the value 1 counts as accepted, and each switch is set only when it disagrees; for
		// example, a checked switch with accept_talk 0 is unchecked, and an unchecked one with 1
		// is checked.
		if(talkSwitch.isChecked()) {
			if(response.accept_talk != 1) {
				talkSwitch.setChecked(false);
			}
		} else {
			if(response.accept_talk == 1) {
				talkSwitch.setChecked(true);
			}
		}

		if(voiceSwitch.isChecked()) {
			if(response.accept_voice != 1) {
				voiceSwitch.setChecked(false);
			}
		} else {
			if(response.accept_voice == 1) {
				voiceSwitch.setChecked(true);
			}
		}

		// Both status views start GONE in initViews and are shown only once server data arrives
		// here.
		ViewUtils.setVisibility(statusIcon, View.VISIBLE);
		ViewUtils.setVisibility(statusText, View.VISIBLE);


		// Status 0, 1 and 2 choose the available, busy and offline icon and text; any other value
		// leaves both as they were.
		switch (response.status) {
			case 0:
				statusIcon.setImageResource(R.drawable.icons_me_call_available);
				// With status 0 and both accept_voice and accept_talk at 0, the user is shown as
				// not accepting and no chat connection starts; if either is non-zero, for example
				// voice 1 and talk 0, the text is online and loginIm runs.
				if(response.accept_voice == 0 && response.accept_talk == 0){
					statusText.setText(SC.ⲱ(R.string.me_status_not_accepting));
				}else {
					statusText.setText(SC.ⲱ(R.string.me_status_online));
					loginIm();
				}
				break;
			case 1:
				statusIcon.setImageResource(R.drawable.icons_me_call_busy);
				statusText.setText(SC.ⲱ(R.string.me_status_busy));
				break;
			case 2:
				statusIcon.setImageResource(R.drawable.icons_me_call_offine);
				statusText.setText(SC.ⲱ(R.string.me_status_offline));
				break;
		}

		// Uses the cached gender before the response gender is stored below, so a gender change
		// affects this row only on the next call.
		if(UserManager.getManager().isLoggedIn() && UserManager.getManager().getGender() == 1) {
			customIdLayout.setVisibility(View.VISIBLE);
		} else {
			customIdLayout.setVisibility(View.GONE);
		}

		if(UserManager.getManager().getGender() != response.gender) {
			UserManager.getManager().setGender(response.gender);
		}

		// True if either the server or the cached VIP state says so; INVISIBLE rather than GONE
		// keeps the icon's layout space.
		isPremium = response.isPremium || UserManager.getManager().isVip();
		vipIcon.setVisibility(isPremium ? View.VISIBLE : View.INVISIBLE);
		// Cached VIP level 1 or 2 wins over the server premium flag; a cached VIP at another level
		// with response.isPremium false is made visible but keeps whatever image the view already
		// had.
		if(UserManager.getManager().isVip() && UserManager.getManager().getVipLevel() == 1){
			ViewUtils.setImageResource(vipIcon, R.drawable.img_vip);
		}else if(UserManager.getManager().isVip() && UserManager.getManager().getVipLevel() == 2) {
			ViewUtils.setImageResource(vipIcon, R.drawable.img_call_ultra_vip_small);
		}else if(response.isPremium) {
			ViewUtils.setImageResource(vipIcon, R.drawable.img_svip);
		}

		// Reloads the avatar from the server's head URL; the placeholder now uses the gender
		// stored just above.
		ImageLoaderProxy imageLoader = ImageLoaderProxy.getInstance();
		Context context = getContext();
		ImageRequest.Builder builder = new ImageRequest.Builder();
		builder.setImageView(avatarView);
		builder.setUrl(response.head);
		builder.setCenterCrop();
		builder.setPlaceholder(UserManager.getAvatarResId(UserManager.getManager().getUserId(), UserManager.getManager().getGender()));
		builder.setDiskCacheStrategy(3);
		imageLoader.load(context, builder.build());

		// Both rows follow the response gender: hidden for the value 1, shown for any other value.
		findViewById(R.id.calls_layout).setVisibility(response.gender != 1 ? View.VISIBLE : View.GONE);
		findViewById(R.id.credits_layout).setVisibility(response.gender == 1 ? View.GONE : View.VISIBLE);
		// Depends on whether a bound phone number is cached in UserManager, not on the response.
		hintText.setText(SC.ⲱ(!TextUtils.isEmpty(UserManager.getManager().getBindPhone()) ? R.string.me_phone_bound : R.string.me_phone_unbound));
	}

	@Override
	public void initViews() {
		// Fills every view from UserManager's cached state, so the screen shows something before
		// the presenter's data reaches showPersonalInfo, and attaches all click and switch
		// listeners.
		DensityUtils.adjust(this, findViewById(R.id.profile_layout));

		avatarView = (ImageView) findViewById(R.id.avatar_edit);
		avatarView.setImageResource(UserManager.getAvatarResId(UserManager.getManager().getUserId(), UserManager.getManager().getGender()));
		avatarView.setOnClickListener(new HomePageClickListener(this));

		vipIcon = (ImageView) findViewById(R.id.vip_icon);

		hintText = (TextView) findViewById(R.id.call_rate_hint);
		hintText.setText(SC.ⲱ(!TextUtils.isEmpty(UserManager.getManager().getBindPhone()) ? R.string.me_phone_bound : R.string.me_phone_unbound));

		// 初始化我的名字 / Init my name
		nameText = (TextView) findViewById(R.id.name);
		// 初始化我的ID ／Init my ID
		ridText = (TextView) findViewById(R.id.rid);
		// 初始化粉丝 ／init the fans
		followerText = (TextView) findViewById(R.id.followers);
		// 初始化关注 ／init the followed
		followedText = (TextView) findViewById(R.id.following);

		customIdLayout = findViewById(R.id.custom_id_layout);

		// When logged in with cached gender 1, the custom id row shows and the call times row
		// hides; in every other case the reverse.
		if(UserManager.getManager().isLoggedIn() && UserManager.getManager().getGender() == 1) {
			customIdLayout.setVisibility(View.VISIBLE);
			ViewUtils.setVisibility(findViewById(R.id.call_times_layout), View.GONE);
		} else {
			customIdLayout.setVisibility(View.GONE);
			ViewUtils.setVisibility(findViewById(R.id.call_times_layout), View.VISIBLE);
		}

		customIdText = (TextView) findViewById(R.id.custom_id);

		talkSwitch = (SwitchView) findViewById(R.id.video_switch);
		voiceSwitch = (SwitchView) findViewById(R.id.voice_switch);

		//bind phone layout
		bindPhoneView = findViewById(R.id.phone_bind_layout);
		bindPhoneView.setOnClickListener(new FollowersClickListener(this));
		badgeAnchor = findViewById(R.id.bind_phone_text);
		// The badge is anchored to the bind-phone text inside that row.
		badgeView = BadgeViewFactory.create(getContext(), badgeAnchor, null);

		voiceSwitch.setOnCheckedChangeListener(new VoiceSwitchListener(this));

		// Initial visibility from the cached gender; showPersonalInfo later reapplies it from the
		// response gender.
		findViewById(R.id.calls_layout).setVisibility(UserManager.getManager().getGender() == 1 ? View.GONE : View.VISIBLE);
		findViewById(R.id.credits_layout).setVisibility(UserManager.getManager().getGender() == 1 ? View.GONE : View.VISIBLE);
		talkSwitch.setOnCheckedChangeListener(new CallSwitchListener(this));
		// The bind-phone row and the voice switch row show only when isFemale() is true.
		if(UserManager.getManager().isFemale()) {
			bindPhoneView.setVisibility(View.VISIBLE);
			findViewById(R.id.voice_switch_layout).setVisibility(View.VISIBLE);
		} else {
			bindPhoneView.setVisibility(View.GONE);
			findViewById(R.id.voice_switch_layout).setVisibility(View.GONE);
		}

		notifySwitch = (SwitchView) findViewById(R.id.notification_receive);
		// The value is set before HostFilterSwitchListener is attached, so that listener is not
		// yet present for this initial state.
		notifySwitch.setChecked(UserManager.getManager().isFilterHost());
		notifySwitch.setOnCheckedChangeListener(new HostFilterSwitchListener(this));
		findViewById(R.id.privacy_permission_layout).setOnClickListener(new PermissionRequestClickListener(this, 1500L));
		findViewById(R.id.following_layout).setOnClickListener(new FollowingClickListener(this));
		// 进入编辑信息的界面 ｜ The personal info edit entrance
		findViewById(R.id.info_edit).setOnClickListener(new InfoEditClickListener(this));
		findViewById(R.id.settings).setOnClickListener(new SettingsClickListener(this));
		findViewById(R.id.block_record).setOnClickListener(new BlockRecordsClickListener(this));


		ridText.setText(SC.ᘣ(R.string.me_rid_format, String.valueOf(UserManager.getManager().getRid())));
		String name = UserManager.getManager().getUserName();
		if(TextUtils.isEmpty(name)) {
			nameText.setText(R.string.me_default_name);
		} else {
			nameText.setText(name);
		}

		// Counts read 0 until showPersonalInfo supplies the real numbers.
		followedText.setText(String.valueOf(0));
		followerText.setText(String.valueOf(0));
		// XOR is true only when the cached accept-talk state and the switch disagree, so
		// setChecked runs only on a mismatch; CallSwitchListener is already attached at this
		// point.
		if(UserManager.getManager().isAcceptTalk() ^ talkSwitch.isChecked()) {
			talkSwitch.setChecked(UserManager.getManager().isAcceptTalk());
		}

		statusText = (TextView) findViewById(R.id.call_status);
		statusIcon = (ImageView) findViewById(R.id.call_status_icon);

		// Hidden until showPersonalInfo knows the call status.
		statusText.setVisibility(View.GONE);
		statusIcon.setVisibility(View.GONE);

		ImageLoaderProxy imageLoader = ImageLoaderProxy.getInstance();
		Context context = getContext();
		ImageRequest.Builder builder = new ImageRequest.Builder();
		builder.setImageView(avatarView);
		builder.setUrl(UserManager.getManager().getHead());
		builder.setCenterCrop();
		builder.setPlaceholder(UserManager.getAvatarResId(UserManager.getManager().getUserId(), UserManager.getManager().getGender()));
		builder.setDiskCacheStrategy(3);
		imageLoader.load(context, builder.build());
		View premiumLayout = findViewById(R.id.premium_layout);
		premiumLayout.setVisibility(UserManager.getManager().isFemale() ? View.GONE : View.VISIBLE);

		// This local shadows the vipIcon field and refers to a different view; onVisibleLoad
		// repeats the same login-based logic.
		ImageView vipIcon = (ImageView) findViewById(R.id.vip_status_icon);
		// When logged out, both the VIP status icon and the premium row are hidden, overriding the
		// visibility set just above.
		if(UserManager.getManager().isLoggedIn()) {
			ViewUtils.setVisibility(vipIcon, View.VISIBLE);
			vipIcon.setImageResource(UserManager.getManager().isVip() ? R.drawable.img_call_vip_diamond : R.drawable.img_go_vip_icon);
		} else {
			ViewUtils.setVisibility(vipIcon, View.GONE);
			ViewUtils.setVisibility(premiumLayout, View.GONE);
		}
		premiumLayout.setOnClickListener(new View.OnClickListener() {
			@LoginCheck(userDefine = 1)
			@Override
			public void onClick(View v) {
				AnalyticsManager.getInstance().onEvent("evvelio_enter_sign");
				startActivity(new Intent(getActivity(), SignIn.class));
			}
		});

		// The credits record row is only made visible and clickable here when isFemale();
		// otherwise it keeps its layout default.
		if(UserManager.getManager().isFemale()) {
			View creditsLayout = findViewById(R.id.credits_record_layout);
			creditsLayout.setVisibility(View.VISIBLE);
			creditsLayout.setOnClickListener(new CreditsRecordClickListener(this, 1500L));
		}
		// 进入钱包 ｜ The entry of wallet
		findViewById(R.id.account_balance_layout).setOnClickListener(new ProfileClickListener(this));

		// The auto-reply row is shown only when isFemale(), but its click listener is attached
		// either way.
		if(UserManager.getManager().isFemale()) {
			ViewUtils.setVisibility(findViewById(R.id.auto_reply_layout), View.VISIBLE);
		} else {
			ViewUtils.setVisibility(findViewById(R.id.auto_reply_layout), View.GONE);
		}

		// 自动回复 ｜ The entry of auto-reply
		ViewUtils.setOnClickListener(findViewById(R.id.auto_reply_layout), new AutoReplyClickListener(this));


		ViewUtils.setOnClickListener(findViewById(R.id.mine_user_activity), new FindClickListener(this));
		// 活动 ｜ Activity
		ViewUtils.setOnClickListener(findViewById(R.id.mine_find_activity), new AttentionClickListener(this));

		// init the menu
		RecyclerView menuRecyclerView = (RecyclerView) findViewById(R.id.me_menu);
		// The menu items from buildUserConfig are laid out four to a row.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
		menuRecyclerView.setLayoutManager(gridLayoutManager);

		headAdapter = new MeHeadAdapter();
		menuRecyclerView.setAdapter(headAdapter);
		headAdapter.setOnItemClickListener(new MeItemClickListener(this));
		// set the data.
		if(getContext() != null) {
			headAdapter.setNewData(buildUserConfig(getContext()).mUserConfigList);
		}

	}

	/**
	 * Types 1 to 4 open the wallet, store, premium page and call records; any other type does
	 * nothing. Only types 3 and 4 check for a null context or activity first.
	 */
	public final void onNavItemClick(int type) {
		switch (type) {
			case 1:
				AnalyticsManager.getInstance().onEvent("evvelio_nav_wallet_click");
				LoginManager.getInstance().goWalletWithoutFinish(getActivity());
				break;
			case 2:
				LoginManager.getInstance().toStore(getActivity(), false);
				break;
			case 3:
				if(getContext() != null) {
					PremiumMember.startActivity(getContext(), "nav_click");
				}
				break;
			case 4:
				if(getActivity() != null) {
					AnalyticsManager.getInstance().onEvent("evvelio_me_call_records");
					LoginManager.getInstance().goCallsRecord(getActivity());
				}
				break;
		}
	}

	@Override
	public void showLoading() {
		voiceSwitch.㴒(!voiceSwitch.isChecked());
	}

	@Override
	public void hideLoading() {
		talkSwitch.㴒(!talkSwitch.isChecked());
	}

	@Override
	public void setBlockStatus(int blockVoice) {
		// Writes the given value straight into UserManager's accept-voice setting.
		UserManager.getManager().setAcceptVoice(blockVoice);
	}

	/**
	 * Pairs the two resource arrays by index; for example, names {a, b} with types {1, 2} give two
	 * entries, a/1 and b/2. The type array must be at least as long as the name array or the loop
	 * throws ArrayIndexOutOfBoundsException; extra types are ignored.
	 */
	public final UserConfigResponse buildUserConfig(Context context) {
		UserConfigResponse userConfigResponse = new UserConfigResponse();
		userConfigResponse.mUserConfigList = new ArrayList<>();
		String[] configList = context.getResources().getStringArray(R.array.me_config_list);
		int[] configTypeList = context.getResources().getIntArray(R.array.me_type_list);
		for(int i = 0; i < configList.length; i++) {
			UserConfigResponse.UserConfig userConfig = new UserConfigResponse.UserConfig();
			userConfig.name = configList[i];
			userConfig.type = configTypeList[i];
			userConfigResponse.mUserConfigList.add(userConfig);
		}
		return userConfigResponse;
	}

	@Override
	public void setFollowStatus(int acceptTalk) {
		// The event name ends in 1 when video calls are accepted and 2 for any other value. For
		// example, 0 gives "evvelio_accept_video_2".
		AnalyticsManager.getInstance().onEvent(new StringBuilder().append("evvelio_accept_video_").append(acceptTalk == 1 ? 1 : 2).toString());
		UserManager.getManager().setAcceptTalk(acceptTalk);
	}

	@Override
	public void onVisibleLoad() {
		// Re-evaluates the VIP status icon and the premium row when LazyFragment calls this, so
		// later login or VIP changes show without rebuilding the views; unlike initViews, the
		// logged-in branch also hides the premium row when isFemale().
		super.onVisibleLoad();
		ImageView vipIcon = (ImageView) findViewById(R.id.vip_status_icon);
		View premiumLayout = findViewById(R.id.premium_layout);
		if(UserManager.getManager().isLoggedIn()) {
			ViewUtils.setVisibility(vipIcon, View.VISIBLE);
			vipIcon.setImageResource(UserManager.getManager().isVip() ? R.drawable.img_call_vip_diamond : R.drawable.img_go_vip_icon);
			ViewUtils.setVisibility(premiumLayout, UserManager.getManager().isFemale() ? View.GONE : View.VISIBLE);
		} else {
			ViewUtils.setVisibility(vipIcon, View.GONE);
			ViewUtils.setVisibility(premiumLayout, View.GONE);
		}
	}

	@Override
	public void lazyLoad() {
		// Reports scene 0, then constructs a presenter with this view; the instance is not kept
		// here, and mPresenter is set only through setPresenter.
		SceneTracker.onSceneChanged(0);
		new MePresenter(this);
	}

	/**
	 * Get the presenter of the me view.
	 * @param fragment The me fragment.
	 */
	public static MeView2 getPresenter(MeFragment fragment) {
		// Returns null until setPresenter has run.
		return fragment.mPresenter;
	}

	/**
	 * Lets outside callers reach the private oncClickToBindPhone.
	 */
	public static void callBindPhone(MeFragment fragment) {
		fragment.oncClickToBindPhone();
	}


	/**
	 * This function can set the flag of the bind phone is pending or not.
	 * @param fragment The me fragment.
	 * @param pending Is pending or not.
	 * @return Return the pending.
	 */
	public static boolean setBindPhonePending(MeFragment fragment, boolean pending) {
		fragment.bindPhonePending = pending;
		return pending;
	}

	/**
	 * Get the flag of bind phone is pending or not.
	 * @param fragment The me fragment.
	 * @return Return the pending state.
	 */
	public static boolean isBindPhonePending(MeFragment fragment) {
		return fragment.bindPhonePending;
	}


	/**
	 * whether the user is the premium user or not.
	 * @param fragment The me fragment.
	 * @return Return true if it is a premium user, otherwise return false.
	 */
	public static boolean isPremium(MeFragment fragment) {
		return fragment.isPremium;
	}

	/**
	 * This function can perform to the link that is come from the nav item view.
	 * @param fragment The me fragment.
	 * @param index The item index.
	 */
	public static void navigateNav(MeFragment fragment, int index) {
		fragment.onNavItemClick(index);
	}

	@Override
	public void showCustomId(final CustomIdResponse response) {
		// Shows the response name in the custom id format and makes the whole row clickable with
		// this response; the row's visibility is decided elsewhere, by login and gender.
		customIdText.setText(getString(R.string.me_custom_id_format, response.name));
		customIdLayout.setOnClickListener(new PremiumServiceClickListener(this, response));
	}

	@LoginCheck(userDefine = 1)
	private void oncClickToBindPhone() {
		// Opens the bind-phone screen with false as its flag, then logs the analytics event.
		BindPhone.start(getActivity(), false);
		AnalyticsManager.getInstance().onEvent("evvelio_me_go_to_bind_phone");
	}

	@LoginCheck
	private void loginIm() {
		// Initialises the chat connection with the application instance; showPersonalInfo calls
		// this whenever status 0 accepts voice or video, so it can run on every info refresh.
		ChatManager.getInstance().init(App.getInstance());
	}

	@Override
	public void setPresenter(MeView2 presenter) {
		// The presenter is stored before any request, since its replies come back through
		// showPersonalInfo and showCustomId, which need the views from initViews.
		this.mPresenter = presenter;
		presenter.fetchUserInfo();
		presenter.getCustomId();
	}
}
