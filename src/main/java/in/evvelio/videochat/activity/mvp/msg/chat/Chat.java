/*
 * Runs a one-to-one chat screen with the peer whose id arrives in the "aid" extra: it pages
 * history in through a ChatView presenter, appends local and pushed messages to the list shared
 * with ChatListAdapter, and sends and shows gifts through a GiftActions presenter. Both presenters
 * register themselves through setPresenter and setPresenter2 while initData runs, and initData
 * relies on views that initViews has already bound. Outgoing photos, videos, voice clips and texts
 * first appear as local entries keyed by their millisecond timestamp, and upload listeners and
 * send callbacks later find those entries by that same timestamp to set the status, mid or
 * uploaded URL. A received or sent gift plays a layered banner animation with a digit badge, and
 * full-screen gift animations wait in a queue. Static and instance accessors at the end expose
 * state to the listener classes in app.chat.callbacks.
 */
package in.evvelio.videochat.activity.mvp.msg.chat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.hadcn.keyboard.ChatKeyboardLayout;
import cn.hadcn.keyboard.RecordingLayout;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import in.evvelio.videochat.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.stringcare.library.SC;

import in.evvelio.videochat.activity.Photo;
import in.evvelio.videochat.activity.mvp.login.LoginManager;
import in.evvelio.videochat.activity.mvp.me.premium.PremiumMember;
import in.evvelio.videochat.model.ChatHistoryResponse;
import in.evvelio.videochat.model.ChatHistoryResponse.HistoryList;
import in.evvelio.videochat.model.GiftSystemBean;
import in.evvelio.videochat.model.GiftSystemResponse;
import in.evvelio.videochat.model.ReceiveGiftPushModel;
import in.evvelio.videochat.model.SendTextBean;
import in.evvelio.videochat.model.TranslateAudioBean;
import in.evvelio.videochat.model.TranslateTextBean;
import in.evvelio.videochat.model.TranslateTextResponse;
import in.evvelio.videochat.model.UserInfoResponse;
import in.evvelio.videochat.model.VoiceMsgInfo;
import in.evvelio.videochat.widgets.AnimatedImageView;
import in.evvelio.videochat.widgets.EasyRecyclerView;
import in.evvelio.videochat.widgets.GridViewPager;
import in.evvelio.videochat.widgets.PageIndicator;
import in.evvelio.videochat.widgets.PageIndicator.MarkerIcons;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.model.UnreadEvent;
import app.event.model.PingEvent;
import app.event.model.MessageEvent;
import app.event.model.GiftPushEvent;
import app.aop.LoginCheck;
import app.notification.NotificationHelper;
import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;
import app.event.callback.PermissionConstants;
import app.util.AnimatorUtils;
import app.util.AppInfo;
import app.util.CountryCodeUtils;
import app.util.DensityUtils;
import app.util.EmojiFilter;
import app.util.FileUtils;
import app.util.FileUtils2;
import app.lib.core.util.MatchHostPresenter;
import app.util.Md5Utils;
import app.util.PermissionUtils;
import app.util.PreferenceUtils;
import app.util.S3Uploader;
import app.util.ToastUtil;
import app.util.ViewUtils;
import app.analytics.AnalyticsManager;
import app.ui.base.ToolbarActivity;
import app.chat.callbacks.ChatDeniedPermissionCallback;
import app.chat.callbacks.CallInitiator;
import app.chat.callbacks.ChatItemLongClickListener;
import app.chat.callbacks.ChatTouchListener;
import app.chat.callbacks.VideoPickPermissionCallback;
import app.chat.callbacks.ChatScrollListener;
import app.base.core.ui.module.chat.callbacks.ChatMsgView;
import app.chat.callbacks.ChatKeyboardListener;
import app.chat.callbacks.GiftPanel;
import app.chat.callbacks.ChatView;
import app.chat.callbacks.VoiceUploadListener;
import app.chat.callbacks.GiftAnimationListener;
import app.chat.callbacks.ChatItemClickAspect;
import app.chat.callbacks.BitmapImageTarget;
import app.chat.callbacks.ImageUploadListener;
import app.lib.core.ui.module.chat.callback.ChatPageChangeListener;
import app.lib.core.ui.module.chat.callback.GiftAnimatorListener;
import app.chat.callbacks.DropDownAdapter;
import app.chat.callbacks.AlertDialogCallback;
import app.chat.callbacks.GiftAnimationListener2;
import app.chat.callbacks.AnimationFinishListener;
import app.chat.callbacks.GiftSendTask;
import app.chat.callbacks.ChatImageTarget;
import app.chat.callbacks.ImagePickPermissionCallback;
import app.gift.send.GiftView;
import app.gift.send.GiftActions;
import app.gift.send.GiftFileUtils;
import app.gift.send.GiftPresenter;
import app.user.UserManager;
import app.network.JsonUtils;
import app.dialog.DialogHelper;
import im.net.msg.MsgType;
import im.net.msg.MsgType.MsgContentType;
import app.net.msg.RecvSingleChatMessage;
import app.api.impl.GiftApiImpl;

import common.util.log.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class Chat extends ToolbarActivity implements ChatMsgView, GiftView, View.OnClickListener, ChatListAdapter.TranslateListener {
	public final String TAG = Chat.class.getName();
	/**
	 * Backs GiftPanel and is indexed by selectedGiftIndex and giftPosition; showGiftList clears
	 * and refills this same list instead of replacing it, so the panel built in initGridPager
	 * keeps seeing current data.
	 */
	public List<GiftSystemBean> giftList = new ArrayList<>();
	public GridViewPager mRecyclerView;
	public EasyRecyclerView chatRecyclerView;
	public LinearLayout giftLayout;
	public RelativeLayout giftPanelLayout, giftBannerLayout, statusLayout;
	/**
	 * uid is the signed-in user and aid is the peer; voicePath is set through setVoicePath before
	 * sendVoiceMessage reads it.
	 */
	public String uid, aid, peerName, peerHead, voicePath;
	public UserInfoResponse userInfo;
	/**
	 * One-based history page; loadChatHistory(true) and a first load reset it to 1, and
	 * nextPageIndex advances it.
	 */
	public int pageIndex = 1;
	public GiftActions giftPresenter;
	/**
	 * Handed to ChatListAdapter in initData; addChatMessage and appendGiftMessage read its size
	 * right after adding through the adapter to find the new last row.
	 */
	public List<ChatHistoryResponse.HistoryList> mData = new ArrayList<>();

	public ChatListAdapter adapter;
	public ChatView mPresenter;
	public AudioManager audioManager;
	/**
	 * Taken from the last history response; it gates both the pull-to-refresh callback and whether
	 * swipe-to-refresh stays enabled.
	 */
	public boolean hasNextPage = true;
	public ImageView tensView, hundredsView, onesView;
	public ImageView headView, senderHeadView;
	public ImageView giftIconView, iconView;
	public TextView idText, giftMessageText,nameText;
	public Spinner spinner;
	public Button actionButton;
	public AnimatedImageView giftAnimationView;
	public PageIndicator pageIndicator;
	public FrameLayout panelLayout;
	public ChatKeyboardLayout keyboardLayout;
	/**
	 * True while toggleKeyboardPanel has slid panelLayout up and hidden the keyboard; back and
	 * list clicks close the panel first.
	 */
	public boolean panelVisible;
	public PopupWindow popupWindow;
	public LinearLayout noticeLayout, popupLayout;
	public TextView goldText;
	public Menu menu;
	public BottomSheetDialog callTypeDialog;
	public int i = 0;
	/**
	 * Window position of panelLayout, computed once on the first isTouchBelowPanel call and reused
	 * after that.
	 */
	public int[] locations;
	public int mCallType = -1;
	/**
	 * -1 means no gift is selected; sendGift refuses to send in that state.
	 */
	public int selectedGiftIndex = -1;
	public File photoFile;
	public int giftQuantity, giftPosition = -1;
	/**
	 * lastMessageTime is in seconds and persisted per peer for time separators; lastGiftTimestamp
	 * is the millisecond time of the last pushed gift shown, used to drop repeats.
	 */
	public long lastMessageTime, lastGiftTimestamp;
	/**
	 * Gift animation files waiting to play; queueGiftAnimation always adds here, but starts
	 * playback only when no animation is visible.
	 */
	public List<File> pendingFiles = new ArrayList<>();
	public RecordingLayout recordingLayout;
	public RelativeLayout spinnerLayout;
	public TextView storeText;
	/**
	 * Set by appendGiftMessage to the last row index; addChatMessage uses a local variable of the
	 * same name instead.
	 */
	public int lastItemIndex;
	/**
	 * Set when the store is opened from the gift panel.
	 */
	public boolean loginRequested;

	@Override
	public void initImmersionBar() {
		// keyboardEnable lets the layout react to the soft keyboard so the input bar is not
		// covered.
		ImmersionBar.with(this)
				.fitsSystemWindows(true)
				.keyboardEnable(true)
				.statusBarDarkFont(true)
				.init();
	}

	@Override
	public int getLayoutId() {
		return R.layout.ecctivity_chat;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		uid = UserManager.getManager().getUserId();
		aid = getIntent().getStringExtra("aid");
		peerName = getIntent().getStringExtra("name");
		peerHead = getIntent().getStringExtra("head");
		// The key is spelled "curerent_chat_head" and showUserInfo reads the same spelling, so
		// both places must change together.
		PreferenceUtils.saveString("curerent_chat_head", getIntent().getStringExtra("head"));
		PreferenceUtils.saveString("current_chat_name", peerName);

		// Per-peer separator clock in seconds; addChatMessage compares against it and writes it
		// back under the same key.
		lastMessageTime = PreferenceUtils.getLong(Chat.this, "lastMsgTime" + aid, 0L);
		toolbar.inflateMenu(R.menu.emchat_menu);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Without a peer id nothing can be loaded, so the screen shows a toast and closes, and the
		// return skips adapter and presenter setup.
		if (TextUtils.isEmpty(aid)) {
			ToastUtil.showToast(SC.ⲱ(2131755603));
			finish();
			return;
		}

		adapter = new ChatListAdapter(mData);
		chatRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		chatRecyclerView.setAdapter(adapter);
		adapter.setTranslateListener(this);
		adapter.setOnItemChildClickListener(new ChatItemClickAspect(this));
		adapter.setOnItemChildLongClickListener(new ChatItemLongClickListener(this));

		setupKeyboard();
		// The refresh spinner stays on until onHistoryLoaded or onError turns it off.
		chatRecyclerView.setRefreshing(true);

		// The presenters register themselves through setPresenter and setPresenter2. They must
		// be created before reloadChat, because reloadChat uses mPresenter.
		new ChatPresenter(this);
		new GiftPresenter(this, new GiftApiImpl());
		reloadChat();

		// A gift push can open this screen with its JSON payload in the "Data" extra; it only
		// plays the banner as a received gift and adds no list entry.
		if (null != getIntent()) {
			String str = getIntent().getStringExtra("Data");
			if (!TextUtils.isEmpty(str)) {
				ReceiveGiftPushModel model = JsonUtils.fromJson(str, ReceiveGiftPushModel.class);
				if (model != null) {
					showGiftMessage(false, model);
				}
			}
		}
	}

	@Override
	public void initViews() {
		findViewById(R.id.top).setVisibility(View.VISIBLE);
		idText = (TextView) findViewById(R.id.id_text);
		headView = (ImageView) findViewById(R.id.head_view);
		findViewById(R.id.chat_35a).setOnClickListener(v -> {
			openUserProfile(aid);
			AnalyticsManager.getInstance().onEvent("evvelio_text_chat_bar_head_click");
		});
		keyboardLayout = (ChatKeyboardLayout) findViewById(R.id.keyboard_layout);
		recordingLayout = (RecordingLayout) findViewById(R.id.recording_layout);
		chatRecyclerView = (EasyRecyclerView) findViewById(R.id.chat_recycler_view);
		// Pulling down fetches with clearData false, which keeps pageIndex as is; the page number
		// itself moves forward only through nextPageIndex.
		chatRecyclerView.setRefreshListener(() -> {
			if (hasNextPage) {
				loadChatHistory(false);
			}
		});
		chatRecyclerView.addOnScrollListener(new ChatScrollListener(this));
		bindViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Marks this peer as the open chat while the screen is in the foreground; onPause clears
		// it again.
		PreferenceUtils.saveString("current_chat_aid", aid);
		// Clears this peer's pending notifications as soon as the chat is visible.
		NotificationHelper.cancelAll(aid, new int[]{1002, 1001, 3});
		NotificationHelper.markDismissed(aid);
		// Shows the current balance again on return, since it may have changed while the screen
		// was away, for example in the store.
		if (goldText != null) {
			goldText.setText(String.valueOf(UserManager.getManager().getGold()));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		PreferenceUtils.saveString("current_chat_aid", null);
		NotificationHelper.unmarkDismissed(aid);
	}

	/**
	 * Loads page 1 with clearing and fetches the peer profile, which later arrives in
	 * showUserInfo.
	 */
	public final void reloadChat() {
		loadChatHistory(true);
		mPresenter.fetchUserInfo(aid);
	}

	@Override
	public void onMessageSendFailed(long id) {
		ToastUtil.showToast(SC.ⲱ(2131755536));
		// Finds the entry by its send timestamp, clears its mid and sets status 1, the same value
		// the upload failure paths use.
		updateMessageStatus(id, "", 1);
	}

	@LoginCheck(userDefine = 1)
	private void showChooseCallTypeDialog() {
		AnalyticsManager.getInstance().onEvent("evvelio_call_type_dialog_show");
		// Reads userInfo without a null check; onOptionsItemSelected only reaches this after
		// returning early when userInfo is null.
		callTypeDialog = DialogHelper.showCallTypeDialog(this, userInfo.accept_talk == 1, userInfo.accept_voice == 1, new CallInitiator(this), "chat");
	}

	public final void uploadPhoto() {
		// A missing, empty or directory photoFile adds nothing, so no row is shown for a capture
		// or copy that produced no data.
		if (photoFile != null && photoFile.exists() && photoFile.length() > 0 && !photoFile.isDirectory()) {
			long time = System.currentTimeMillis();
			// The row and ImageUploadListener share the same millisecond time, which is how the
			// listener finds this row when the upload ends.
			addChatMessageShort(photoFile.getAbsolutePath(), uid, MsgContentType.IMAGE.getContentType(), time, "");
			TransferObserver mObserver = S3Uploader.uploadChatPic(photoFile);
			mObserver.setTransferListener(new ImageUploadListener(this, mObserver, time));
		}
	}

	@Override
	public void onEmpty() {

	}

	public final void openUserProfile(String aid) {
		LoginManager.getInstance().toHomePageWithAid(this, aid);
	}

	public final void setupSpinner() {
		// Fills the spinner from the chat_gift_counts array, with this activity passed to
		// DropDownAdapter twice.
		DropDownAdapter adapter = new DropDownAdapter(this, this, R.layout.eogift_spinner, getResources().getStringArray(R.array.chat_gift_counts));
		spinner.setAdapter(adapter);
	}

	public final void sendGift() {
		if (selectedGiftIndex == -1){
			ToastUtil.showToastRes(R.string.chat_try_again);
			return;
		}
		// The quantity is reset to 1 on every send, whatever the spinner shows.
		giftQuantity = 1;
		GiftSystemBean bean = getGiftBean(selectedGiftIndex);
		// Female users confirm first and GiftSendTask receives the bean; everyone else sends
		// straight away with quantity 1 and a final argument of 0.
		if (UserManager.getManager().isFemale()) {
			DialogHelper.showGiftConfirmDialog(this, bean.giftShowName, new GiftSendTask(this, bean));
		} else {
			giftPresenter.sendGift(bean, giftQuantity, aid, 0);
		}
	}

	public final void queueGiftAnimation(File file) {
		pendingFiles.add(file);
		// Visibility of giftAnimationView serves as the busy flag: a file added while an animation
		// is showing just waits in pendingFiles.
		if (giftAnimationView.getVisibility() != View.VISIBLE) {
			playGiftAnimation(file);
		}
	}

	/**
	 * Fills the banner's avatar, gift icon and digit badge, then runs one AnimatorSet that slides
	 * the banner in, pulses the gift, and slides and fades it out.
	 */
	public void showReceivedGift(boolean selfGift, ReceiveGiftPushModel model) {
		if (null == model) {
			return;
		}
		// When every frame for this gift exists locally, the badge digits use those frames;
		// otherwise generic number images are loaded.
		boolean allEffectsPicExist = GiftFileUtils.hasAllFrames(model.giftid);
		ImageRequest.Builder b = new ImageRequest.Builder();
		b.setCenterCrop();
		String avatarUid;
		int avatarGender;
		// Own gifts show the user's own avatar; otherwise the peer's, with gender 0 as the
		// placeholder choice until userInfo has loaded.
		if (selfGift) {
			avatarUid = UserManager.getManager().getUserId();
			avatarGender = UserManager.getManager().getGender();
		} else {
			avatarUid = aid;
			avatarGender = userInfo == null ? 0 : userInfo.gender;
		}
		b.setPlaceholder(UserManager.getAvatarResId(avatarUid, avatarGender));
		b.setImageView(senderHeadView);
		b.setUrl(selfGift ? UserManager.getManager().getHead() : model.head);
		ImageLoaderProxy.getInstance().load(this, b.build());

		b = new ImageRequest.Builder();
		b.setCenterCrop();
		b.setPlaceholder(R.drawable.chat_23b);
		b.setImageView(giftIconView);
		b.setUrl(model.gicon);
		b.setSkipMemoryCache(true);
		b.setDiskCacheStrategy(1);
		ImageLoaderProxy.getInstance().load(this, b.build());

		b = new ImageRequest.Builder();
		// Local frame images skip the memory cache and use disk strategy 1, while generic number
		// assets use strategy 3; setBadgeDigit repeats the same split.
		String badgePicPath = allEffectsPicExist ? GiftFileUtils.getFramePath(model.giftid, 10) : GiftFileUtils.getNumAssetUrl(10);
		b.setUrl(badgePicPath);
		b.setAsBitmap();
		b.setSkipMemoryCache(allEffectsPicExist);
		b.setDiskCacheStrategy(allEffectsPicExist ? 1 : 3);
		b.setTarget(new BitmapImageTarget(this));
		ImageLoaderProxy.getInstance().load(this, b.build());

		updateBadge(model.number, model.giftid, allEffectsPicExist);

		// The label and name depend on who sent: if this user sent, the receiver's name is shown,
		// otherwise the sender's.
		giftMessageText.setText(
				SC.ⲱ(TextUtils.equals(model.sendId, UserManager.getManager().getUserId()) ?
						R.string.chat_1ea :
						R.string.chat_11a));
		nameText.setText(TextUtils.equals(model.sendId, UserManager.getManager().getUserId()) ?
				model.receiveName :
				model.sendName);

		AnimatorSet animatorSet = new AnimatorSet();
		// The fourth argument comes from the gift count: a count of 1 passes 0 and a count of 5
		// passes 4, so larger counts keep the 150 ms scale step going longer.
		Animator scaleXAnimator = AnimatorUtils.animateProperty(
				giftLayout,
				"scaleX",
				150,
				model.number == 1 ? 0 : model.number - 1, new float[]{1, 1.8f});

		scaleXAnimator.addListener(new GiftAnimationListener2(this, model, allEffectsPicExist));

		Animator scaleYAnimator = AnimatorUtils.animateProperty(
				giftLayout,
				"scaleY",
				150,
				model.number == 1 ? 0 : model.number - 1, new float[]{1, 1.8f});

		scaleYAnimator.addListener(new GiftAnimatorListener(this));

		// The banner enters from off-screen on the leading side, starting at plus its width in
		// right-to-left layouts and minus its width otherwise, over 1000 ms.
		Animator translateXA = AnimatorUtils.animateTranslationX(giftBannerLayout, 1000, new float[]{AppInfo.isRtl() ? giftBannerLayout.getMeasuredWidth() : -giftBannerLayout.getMeasuredWidth(), 0});
		animatorSet.addListener(new GiftAnimationListener(this, model));
		// The slide-in plays first, then the X and Y scale together, and after the scale the
		// slide-out, fade and avatar shift start, each with its own delay.
		animatorSet.play(scaleXAnimator).with(scaleYAnimator).after(translateXA).
				before(AnimatorUtils.animateTranslationXDelayed(giftBannerLayout, 300, 1200, 0, AppInfo.isRtl() ? -DensityUtils.getScreenWidth() : DensityUtils.getScreenWidth())).
				before(AnimatorUtils.fadeAlpha(giftBannerLayout, 300, 1200, new float[]{1, 0})).
				before(AnimatorUtils.animateTranslationXDelayed(giftBannerLayout, 200, 1000, 0, AppInfo.isRtl() ? senderHeadView.getMeasuredWidth() : -senderHeadView.getMeasuredWidth()));
		animatorSet.start();
	}

	@Override
	public void refreshGiftPush() {
		giftPanelLayout.setVisibility(View.GONE);
		statusLayout.setVisibility(View.GONE);
		hidePopupLayout();
		noticeLayout.setVisibility(View.GONE);
	}

	public final void playGiftAnimation(File file) {
		// Animation callbacks can arrive after the activity is gone, so nothing is touched once it
		// is destroyed.
		if (isDestroyed()) {
			return;
		}
		if (file == null || !file.exists()) {
			return;
		}
		// Only one animation plays at a time; a call while one is visible does nothing.
		if (giftAnimationView.getVisibility() == View.VISIBLE) {
			return;
		}
		// Clearing the old drawable before loading the new file stops the last frame of the
		// previous gift from showing; a loop count of 1 plays the file once.
		giftAnimationView.setImageResource(0);
		giftAnimationView.setLoopCount(1);
		giftAnimationView.setImageURI(Uri.fromFile(file));
		giftAnimationView.setOnFinishedListener(new AnimationFinishListener(this));
		giftAnimationView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showError(String msg) {
		// Gift list states: an error shows the notice, loading shows the panel, and hideLoading2
		// hides both.
		noticeLayout.setVisibility(View.VISIBLE);
		giftPanelLayout.setVisibility(View.GONE);
	}

	@Override
	public void showLoading() {
		noticeLayout.setVisibility(View.GONE);
		giftPanelLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading2() {
		noticeLayout.setVisibility(View.GONE);
		giftPanelLayout.setVisibility(View.GONE);
	}

	public final void initGridPager() {
		// Gift pages are built over giftList, and the page listener keeps track of page changes.
		mRecyclerView.setGridViewPagerDataAdapter(new GiftPanel(this, giftList, 2, 4));
		mRecyclerView.addOnPageChangeListener(new ChatPageChangeListener(this));
	}

	public void bindViews() {
		giftBannerLayout = (RelativeLayout) findViewById(R.id.gift_banner_layout);
		giftLayout = (LinearLayout) findViewById(R.id.chat_271);
		nameText = (TextView) findViewById(R.id.chat_491);
		senderHeadView = (ImageView) findViewById(R.id.sender_head_view);
		hundredsView = (ImageView) findViewById(R.id.hundreds_view);
		tensView = (ImageView) findViewById(R.id.tens_view);
		onesView = (ImageView) findViewById(R.id.ones_view);
		giftIconView = (ImageView) findViewById(R.id.gift_icon_view);
		iconView = (ImageView) findViewById(R.id.icon_view);
		giftMessageText = (TextView) findViewById(R.id.gift_message_text);
		giftAnimationView = (AnimatedImageView) findViewById(R.id.chat_4d7);
		panelLayout = (FrameLayout) findViewById(R.id.panel_layout);
		spinner = (Spinner) findViewById(R.id.spinner);
		mRecyclerView = (GridViewPager) findViewById(R.id.m_recycler_view);
		actionButton = (Button) findViewById(R.id.action_button);
		spinnerLayout = (RelativeLayout) findViewById(R.id.spinner_layout);
		pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
		goldText = (TextView) findViewById(R.id.gold_text);
		// The balance is shown from UserManager as soon as the views are bound; onResume and gift
		// events update it later.
		goldText.setText(String.valueOf(UserManager.getManager().getGold()));
		statusLayout = (RelativeLayout) findViewById(R.id.status_layout);
		giftPanelLayout = (RelativeLayout) findViewById(R.id.gift_panel_layout);
		noticeLayout = (LinearLayout) findViewById(R.id.notice_layout);
		popupLayout = (LinearLayout) findViewById(R.id.popup_layout);
		hidePopupLayout();
		storeText = (TextView) findViewById(R.id.store_text);

		// The spinner and the gift pager are set up only after their views are bound above.
		setupSpinner();
		initGridPager();

		storeText.setOnClickListener(this);
		findViewById(R.id.chat_0a0).setOnClickListener(this);
		actionButton.setOnClickListener(this);
		spinnerLayout.setOnClickListener(this);
		chatRecyclerView.setOnTouchListener(new ChatTouchListener(this));
	}

	public void updateGiftList(List<GiftSystemBean> gifts, int golds) {
		// The pager already holds giftList, filled by showGiftList, so a notify is enough; the
		// indicator is then rebuilt for the new page count and the balance is saved.
		mRecyclerView.notifyDataSetChanged();
		setupPageIndicator(mRecyclerView.getPageCount());
		PreferenceUtils.saveInt("golds", golds);
	}

	public final void setupKeyboard() {
		String[] array = getResources().getStringArray(R.array.chat_smileys);
		List<String> smileys = new ArrayList<>();
		// Each chat_smileys entry goes through SC.ᮏ before the keyboard receives the list.
		for (String str : array) {
			smileys.add(SC.ᮏ(str));
		}
		keyboardLayout.ࡃ(smileys, SC.ⲱ(2131755634));
		keyboardLayout.setKeyboardStyle(3);
		// The extra icon on the right of the input bar appears only for female users.
		keyboardLayout.setShowRightMoreIcon(UserManager.getManager().isFemale());
		keyboardLayout.setGiftVisibilty(true);
		keyboardLayout.ᘣ(true, false);
		keyboardLayout.setOnChatKeyBoardListener(new ChatKeyboardListener(this));
		// Typed messages are cut off at 800 characters.
		keyboardLayout.setEtFilters(new InputFilter[]{new InputFilter.LengthFilter(800)});
		keyboardLayout.setEtHint(R.string.chat_input_hint);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				// Volume keys always change the music stream and are consumed here; any other key
				// goes to the default handling.
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
				return true;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
				return true;
			default:
				break;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	public void slideViewIn(View view, int startPos, int endPos) {
		// Both slides animate translationY; sliding in takes 300 ms and sliding out 500 ms.
		ObjectAnimator.ofFloat(view, "translationY", new float[]{startPos, endPos}).setDuration(300).start();
	}

	public void slideViewOut(View view, int startPos, int endPos) {
		ObjectAnimator.ofFloat(view, "translationY", new float[]{startPos, endPos}).setDuration(500).start();
	}

	public final void requestStoragePermission() {
		PermissionUtils.requestPermissions(Chat.this, new VideoPickPermissionCallback(this), new String[][]{PermissionConstants.STORAGE});
	}

	public final void createPhotoFile() {
		// The name is the MD5 of the current millisecond time, so each call points at a new file;
		// takePicture and the gallery copy both write to photoFile.
		photoFile = new File(Environment.getExternalStorageDirectory(), "/JasminChatPro/" + Md5Utils.md5String("" + System.currentTimeMillis()) + ".jpg");
		// The parent folder is created when it does not exist yet, before the camera or the copy
		// writes into it.
		if (!photoFile.getParentFile().exists()) {
			photoFile.getParentFile().mkdirs();
		}
	}

	public final void showPhotoSourceDialog() {
		DialogHelper.showOptionsDialog(Chat.this, getResources().getStringArray(R.array.photo_source_options), index -> {
			// Choice 0 asks for camera permission; any other choice asks for storage permission
			// through ImagePickPermissionCallback.
			if (index == 0) {
				PermissionUtils.requestPermissions(Chat.this, new ChatDeniedPermissionCallback(this), new String[][]{PermissionConstants.CAMERA});
			} else {
				PermissionUtils.requestPermissions(Chat.this, new ImagePickPermissionCallback(this), new String[][]{PermissionConstants.STORAGE});
			}
		});
	}

	public final void requestPermission() {
		PermissionUtils.requestPermissions(Chat.this, new AlertDialogCallback(this), new String[][]{PermissionConstants.CALL});
	}

	public final void takePicture() {
		Uri uri;
		// photoFile must already be set by createPhotoFile; it is turned into a Uri for the camera
		// to write into.
		uri = PermissionUtils.getUriForFile(photoFile);
		Logger.log("takePicture ==>" + uri);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// Request code 1 leads to uploadPhoto in onActivityResult.
		startActivityForResult(intent, 1);
	}

	@Override
	@SuppressLint("CheckResult")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled: 1 is the camera capture into photoFile, 2 carries a
		// picked image Uri and 3 a picked video Uri.
		if (RESULT_OK == resultCode) {
			if (1 == requestCode) {
				uploadPhoto();
			} else if (2 == requestCode) {
				try {
					// The picked image is copied into photoFile on an io thread, and uploadPhoto
					// runs on the main thread because it changes the adapter.
					Observable.create((ObservableOnSubscribe<File>) subscriber -> {
						InputStream is = getContentResolver().openInputStream(data.getData());
						// If the resolver gives no stream, nothing is emitted and no upload
						// starts.
						if (is != null) {
							FileOutputStream fos = new FileOutputStream(photoFile);
							FileUtils2.copyStream(is, fos);
							fos.close();
							is.close();
							subscriber.onNext(photoFile);
						}

					}).subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(file -> {
								uploadPhoto();
							}, Throwable::printStackTrace);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			} else if (3 == requestCode) {
				String originPath = FileUtils.getPathFromUri(this, data.getData());
				handleVideoFile(originPath);
			}
		}
	}

	public final void handleVideoFile(String filePath) {
		Logger.log("video origin path=" + filePath);
		// The extension is compared lowercased and with its leading dot, so ".MP4" passes and
		// ".mov" is rejected with a toast.
		String extension = FileUtils2.getExtension(filePath).toLowerCase();
		if (!TextUtils.equals(extension, ".mp4")) {
			ToastUtil.showToast(SC.ⲱ(2131755278));
			return;
		}
		long realFileSize = FileUtils2.getFileLength(filePath);
		// The limit is 20 × 1024 × 1024 = 20,971,520 bytes; a file of exactly that size is still
		// allowed.
		if (realFileSize > (20 * 1024 * 1024)) {//20M
			ToastUtil.showToast(getString(R.string.chat_done));
			return;
		}
		// The video is copied into the app's own external "video" folder, and that copy is what
		// gets shown and uploaded.
		File parentDir = getExternalFilesDir("video");
		if (parentDir == null || !parentDir.exists()) {
			ToastUtil.showToast(SC.ⲱ(2131755587));
			return;
		}
		//copy this mp4 file
		String localPath = parentDir.getAbsolutePath() + File.separatorChar + FileUtils2.buildVideoName(filePath);
		FileUtils2.copyFile(filePath, localPath);
		File localFile = new File(localPath);
		// The copy is checked afterwards; a missing result shows the same toast as a missing
		// folder.
		if (localFile.isDirectory() || !localFile.exists()) {
			ToastUtil.showToast(SC.ⲱ(2131755587));
			return;
		}
		long time = System.currentTimeMillis();
		addChatMessageShort(localFile.getAbsolutePath(), uid, MsgContentType.VIDEO.getContentType(), time, "");
		// The row and the upload share the same time, so sendVideoMessage and the upload callbacks
		// can find this row later.
		mPresenter.showUploadResult(localPath, time);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// An open call-type dialog is closed so it does not outlive the activity window.
		if (null != callTypeDialog && callTypeDialog.isShowing()) {
			callTypeDialog.dismiss();
		}
		if (mPresenter != null) {
			mPresenter.onDestroy();
		}
		// Releases the shared MatchHostPresenter instance when this screen is destroyed.
		MatchHostPresenter.getInstance().release();
	}

	@Override
	public void onBackPressed() {
		// Back closes the open panel first and leaves the screen only on the next press.
		if (panelVisible) {
			toggleKeyboardPanel(!panelVisible);
		} else {
			super.onBackPressed();
		}
	}

	public final void toggleKeyboardPanel(boolean show) {
		// Asking for the state it is already in does nothing, so the slide animation never runs
		// twice.
		if (show == panelVisible) {
			return;
		}
		// The keyboard and the panel are never shown together: showing the panel hides the
		// keyboard and hiding it brings the keyboard back.
		keyboardLayout.getKeyBoard().setVisibility(show ? View.GONE : View.VISIBLE);

		if (show) {
			panelVisible = true;
			slideViewOut(panelLayout, 0, -panelLayout.getHeight());
		} else {
			panelVisible = false;
			slideViewIn(panelLayout, -panelLayout.getHeight(), 0);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.emchat_menu, menu);
		this.menu = menu;
		return true;
	}

	public final void updateMenuIcon(int status, int virtualOnline) {
		// Before onCreateOptionsMenu stores the menu, status updates are simply dropped.
		if (menu == null) {
			return;
		}

		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			// Only the first menu item's icon follows the status; statuses other than 0 to 2 leave
			// res at 0, which clears the icon.
			if (i == 0) {
				int res = 0;
				switch (status) {
					case 0:
						res = R.drawable.chat_33a;
						break;
					case 1:
						res = R.drawable.chat_112;
						break;
					case 2:
						res = R.drawable.chat_321;
						break;
					default:
						break;
				}
				// Status 0 together with virtual_online 1 shows the same icon as status 1.
				if (status == 0 && virtualOnline == 1) {
					res = R.drawable.chat_112;
				}
				item.setIcon(res);
			}
		}
	}

	public final void setupPageIndicator(int pageCount) {
		pageIndicator.removeAllMarkers(true);
		ArrayList<MarkerIcons> markerList = new ArrayList<>();
		for (int i = 0; i < pageCount; i++) {
			MarkerIcons marker = new MarkerIcons();
			markerList.add(marker);
		}
		pageIndicator.addMarkers(markerList, true, true);
		pageIndicator.setActiveMarker(0);
		// A single page hides the indicator; zero pages leave it visible with no markers.
		pageIndicator.setVisibility(pageCount == 1 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.chat_4bf:
				toggleKeyboardPanel(!panelVisible);
				break;
			case R.id.chat_recycler_view:
				if (panelVisible) {
					toggleKeyboardPanel(false);
				}
				break;
			case R.id.spinner_layout:
				spinner.performClick();
				break;
			case R.id.chat_0a0:
				// Reloads the gift list, going back through showLoading, showError or
				// showGiftList.
				giftPresenter.loadGiftList();
				break;
			case R.id.action_button:
				sendGift();
				break;
			case R.id.store_text:
				// The flag is set before the store opens, which is why onResume refreshes the
				// balance on return.
				loginRequested = true;
				LoginManager.getInstance().toStore(this);
				break;
			default:
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveRefreshMessage(PingEvent pingEvent) {
		// Events can arrive after the screen is destroyed; otherwise the whole chat, the profile
		// and the gift list are reloaded.
		if (isDestroyed()) {
			return;
		}
		reloadChat();
		giftPresenter.loadGiftList();
	}

	public final void hidePopupLayout() {
		popupLayout.setVisibility(View.GONE);
	}

	public final void sendVoiceMessage(String time) {
		long timeMillis = System.currentTimeMillis();
		// fileSize is read but not used in what follows; the duration string travels with both the
		// row and the upload.
		long fileSize = FileUtils2.getFileLength(voicePath);
		addChatMessage(voicePath, uid, MsgContentType.VOICE.getContentType(), timeMillis, time, "");
		// The upload receives the same timestamp as the row, so VoiceUploadListener can update
		// that row.
		uploadVoiceFile(voicePath, timeMillis, time);
		AnalyticsManager.getInstance().onEvent("evvelio_chat_voice_send_click");
	}

	public final void uploadVoiceFile(String localPath, long time, String duration) {
		File voiceFile = new File(localPath);
		// Voice files go under the user's prefix followed by "/talk", keeping the local file name.
		String folder = S3Uploader.getUserPhotoPrefix() + "/talk";
		TransferObserver observer = S3Uploader.upload(folder, voiceFile.getName(), voiceFile);
		// If no upload could start, the row is set to status 1 right away.
		if (observer == null) {
			updateMessageStatus(time, "", 1);
		} else {
			observer.setTransferListener(new VoiceUploadListener(this, observer, localPath, time, duration));
		}
	}

	@Override
	public void showSending() {
		statusLayout.setVisibility(View.VISIBLE);
		// INVISIBLE hides the popup but keeps its space in the layout while the status layout is
		// showing.
		popupLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Until the profile has loaded, the call menu item does nothing here.
		if (null == userInfo) {
			return super.onOptionsItemSelected(item);
		}
		if (item.getItemId() == R.id.chat_03e) {
			// Status -1 does nothing; 0 opens the dialog only when virtual_online is 1; 1 opens it
			// unless the user is female; 2 shows a toast. The analytics event is logged in every
			// case.
			switch (userInfo.status) {
				case -1:
					break;
				case 0:
					if (userInfo.virtual_online == 1) {
						showChooseCallTypeDialog();
					} else {
						ToastUtil.showToast(SC.ⲱ(2131755217));
					}
					break;
				case 1:
					if (UserManager.getManager().isFemale()) {
						ToastUtil.showToast(SC.ⲱ(2131755324));
						break;
					}
					showChooseCallTypeDialog();
					break;
				case 2:
					ToastUtil.showToast(SC.ⲱ(2131755645));
					break;
				default:
					break;

			}
			AnalyticsManager.getInstance().onEvent("evvelio_text_chat_bar_video_chat_click");
		}
		return super.onOptionsItemSelected(item);
	}

	public final void deleteMessage(ChatHistoryResponse.HistoryList data, View view) {
		switch (view.getId()) {
			case R.id.tv_history_receive_msg:
			case R.id.chat_46e:
				// Text messages get their own option list, where option 0 copies the text and
				// option 1 deletes; other types use the shared list, where 0 and 1 both delete.
				String[] arrays = getResources().getStringArray(R.array.chat_msg_options);
				if (data.msgType == MsgContentType.TEXT.getContentType()) {
					arrays = getResources().getStringArray(R.array.chat_text_msg_options);
				}
				// The popup is kept in popupWindow so loadChatHistory can close it before the list
				// changes.
				popupWindow = DialogHelper.showOptionsPopup(view, arrays, which -> {
					switch (which) {
						case 0:
							if (data.msgType == MsgType.MsgContentType.TEXT.getContentType()) {
								ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
								cmb.setText(data.msg);
							} else {
								deleteMessage(data);
							}
							break;
						case 1:
							deleteMessage(data);
							break;
						default:
							break;
					}
				});
				break;
			case R.id.iv_pic:
				// Images offer only delete, at option 0.
				popupWindow = DialogHelper.showOptionsPopup(view, getResources().getStringArray(R.array.chat_msg_options), which -> {
					if (which == 0) {
						deleteMessage(data);
					}
				});
				break;
			default:
				break;
		}
	}

	public final void deleteMessage(ChatHistoryResponse.HistoryList data) {
		// Passes the mid to mPresenter.showUploadedFile, then removes the row locally and redraws
		// the whole list.
		mPresenter.showUploadedFile(data.mid);
		adapter.getData().remove(data);
		adapter.notifyDataSetChanged();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveGiftMessage(GiftPushEvent data) {
		// Only gifts sent by the current peer are shown; gifts meant for other chats are ignored.
		if (!TextUtils.equals(aid, data.model.sendId)) {
			return;
		}
		// Status 0 pushes are added with fromUser false, so appendGiftMessage drops any that are
		// not newer than the last one shown.
		if (data.status == 0) {
			appendGiftMessage(false, data.model);
			if (null != goldText) {
				goldText.setText(String.valueOf(UserManager.getManager().getGold()));
			}
		}
	}

	@Override
	public void onSendResult(SendTextBean textBean) {
		// Finds the local row by its send timestamp and stores the mid with status 0.
		updateMessageStatus(textBean.timestamp, textBean.mid, 0);
	}

	@Override
	public void setPresenter(ChatView presenter) {
		mPresenter = presenter;
	}

	@Override
	public void setPresenter2(GiftActions presenter) {
		giftPresenter = presenter;
		// Runs during GiftPresenter's construction in initData, so the gift list request starts
		// before reloadChat.
		giftPresenter.loadGiftList();
	}

	@Override
	public void showUserInfo(UserInfoResponse response) {
		// The head and name are saved only when the intent gave no head, so values from the intent
		// win.
		if (TextUtils.isEmpty(PreferenceUtils.getString("curerent_chat_head", null))) {
			PreferenceUtils.saveString("curerent_chat_head", response.head);
			PreferenceUtils.saveString("current_chat_name", response.name);
		}
		adapter.setUserInfo(response);
		peerName = response.name;
		peerHead = response.head;
		userInfo = response;
		idText.setText("ID:" + response.rid);
		// Newlines in the name become tabs so the title stays on one line; an empty or null name
		// is passed through unchanged.
		setTitle(TextUtils.isEmpty(response.name) ? response.name : response.name.replace("\n", "\t"));
		ImageRequest.Builder b = new ImageRequest.Builder();
		b.setUrl(response.head);
		b.setCenterCrop();
		b.setPlaceholder(UserManager.getAvatarResId(aid, userInfo == null ? 0 : userInfo.gender));
		b.setImageView(headView);
		ImageLoaderProxy.getInstance().load(this, b.build());
		updateMenuIcon(response.status, response.virtual_online);
		if (UserManager.getManager().isFemale()) {
			// chat_1f0 is shown only when the user is female and the peer's propertyType is 1; the
			// return keeps it visible, and every other case hides it.
			if (userInfo != null && userInfo.propertyType == 1) {
				ViewUtils.setVisibility(findViewById(R.id.chat_1f0), View.VISIBLE);
				return;
			}
		}
		ViewUtils.setVisibility(findViewById(R.id.chat_1f0), View.GONE);
	}

	public final void updateBadge(int giftNumber, int giftId, boolean existFrames) {
		if (giftNumber <= 0) {
			return;
		}
		// Splits the count into digits, for example 105 gives ones 5, tens 0 and hundreds 1;
		// counts of 1000 or more show only their last three digits.
		int mod = giftNumber % 10;
		int tens = (giftNumber / 10) % 10;
		int hundreds = (giftNumber / 100) % 10;
		// 105 makes both the hundreds and tens views visible, 20 only the tens view and 7 neither;
		// the ones view's visibility is never changed here.
		hundredsView.setVisibility(giftNumber > 99 ? View.VISIBLE : View.GONE);
		tensView.setVisibility(giftNumber > 9 ? View.VISIBLE : View.GONE);
		if (hundreds != 0) {
			setBadgeDigit(existFrames, giftId, hundreds, hundredsView);
		}
		// A zero tens digit is still drawn when there is a hundreds digit, so 105 shows "0" in the
		// middle instead of an old image.
		if (tens != 0 || (hundreds != 0 && tens == 0)) {
			setBadgeDigit(existFrames, giftId, tens, tensView);
		}
		// A zero ones digit is drawn only when the tens digit is not zero, so 20 shows "0"; for
		// 100 tens and ones both stay 0 and only 1 and 0 are drawn.
		if (mod != 0 || (tens != 0 && mod == 0)) {
			setBadgeDigit(existFrames, giftId, mod, onesView);
		}
	}

	/**
	 * The parameters named hundreds and hundredsView take whatever digit and view updateBadge
	 * passes, including tens and ones.
	 */
	public final void setBadgeDigit(boolean existFrames, int giftId, int hundreds, ImageView hundredsView) {
		// Image loads are skipped once the activity is destroyed.
		if (isDestroyed()) {
			return;
		}
		ImageRequest.Builder b = new ImageRequest.Builder();
		b.setUrl(existFrames ? GiftFileUtils.getFramePath(giftId, hundreds) : GiftFileUtils.getNumAssetUrl(hundreds));
		b.setAsBitmap();
		b.setSkipMemoryCache(existFrames);
		b.setDiskCacheStrategy(existFrames ? 1 : 3);
		b.setTarget(new ChatImageTarget(this, hundredsView));
		ImageLoaderProxy.getInstance().load(this, b.build());
	}

	@Override
	public void updateGiftStatus(boolean successful, int number, int giftPosition) {
		refreshGiftPush();
		// A position past the end of giftList is ignored after the overlay reset.
		if (giftPosition > giftList.size() - 1) {
			return;
		}
		GiftSystemBean bean = giftList.get(giftPosition);
		if (bean == null) {
			return;
		}
		// Status 2 follows success and status 1 failure; the pager then jumps to page 0 for
		// positions 0–7 and page 1 for 8–15, and stays put for anything beyond.
		if (successful) {
			bean.status = 2;
		} else {
			bean.status = 1;
			refreshGiftPush();
		}
		if (giftPosition < 8) {
			mRecyclerView.setCurrentPage(0);
		} else if (giftPosition < 16) {
			mRecyclerView.setCurrentPage(1);
		}
	}

	public GiftSystemBean getGiftBean(int position) {
		// Returns null when the list is null or the position is past its end, which is the case
		// whenever nothing has been loaded yet.
		if (giftList != null && position < giftList.size()) {
			return giftList.get(position);
		}
		return null;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MessageEvent event) {
		RecvSingleChatMessage message = event.message;
		// Messages of type 1 are not shown in this chat.
		if (message.type == 1) {
			return;
		}
		// Only messages from the current peer are added; each one also posts an UnreadEvent with
		// unread set to 1.
		if (aid.equals(message.aid)) {
			addChatMessage(message.msg, message.aid, message.msgContentType, message.timestamp, message.duration, message.mid);
			UnreadEvent unreadEvent = new UnreadEvent();
			unreadEvent.unread = 1;
			EventBus.getDefault().post(unreadEvent);
		}
	}

	/**
	 * Drops pushed gifts whose timestamp is not newer than the last push shown; both are in
	 * milliseconds, as GiftPushHandler sets them. The user's own gifts are not checked.
	 */
	public void appendGiftMessage(boolean fromUser, ReceiveGiftPushModel model) {
		// For example, after a push at 5000 ms is shown, another push at 5000 ms or earlier is
		// dropped.
		if (!fromUser && model.timestamp <= lastGiftTimestamp) {
			return;
		}
		HistoryList historyList = new ChatHistoryResponse.HistoryList();
		historyList.fromHead = model.head;
		historyList.msgType = MsgType.MsgContentType.GIFT.getContentType();
		// Gift rows keep the timestamp string in a VoiceMsgInfo, together with the sender,
		// receiver and gift fields below.
		historyList.info = new VoiceMsgInfo(model.timestamp + "");
		historyList.info.fromUid = model.sendId;
		historyList.fromHead = model.head;
		historyList.fromUid = model.sendId;
		historyList.fromName = model.sendName;
		historyList.info.toUid = model.receiveId;
		historyList.info.gicon = model.gicon;
		// The display name is preferred, and gname is used when giftShowName is empty.
		historyList.info.gname = TextUtils.isEmpty(model.giftShowName) ? model.gname : model.giftShowName;
		historyList.info.gid = model.giftid;
		historyList.fromName = model.sendName;
		historyList.timestamp = model.timestamp;
		adapter.addData(historyList);
		chatRecyclerView.scrollToPosition(mData.size() - 1);
		lastItemIndex = mData.size() - 1;
		// Only pushes move lastGiftTimestamp forward, so the user's own gifts never cause later
		// pushes to be dropped.
		if (!fromUser) {
			lastGiftTimestamp = model.timestamp;
		}
		showGiftMessage(fromUser, model);
	}

	public void showGiftMessage(boolean selfGift, ReceiveGiftPushModel model) {
		showReceivedGift(selfGift, model);
	}

	@Override
	public void showGiftError(String message) {
		if (TextUtils.isEmpty(message)) {
			// An empty server message falls back to a default toast; either way the popup and
			// sending status are hidden.
			ToastUtil.showToast(SC.ⲱ(2131755221));
		} else {
			ToastUtil.showToast(message);
		}
		hidePopupLayout();
		statusLayout.setVisibility(View.GONE);
	}

	public final void loadChatHistory(boolean clearData) {
		// Any open long-press popup is closed, since the list it points into is about to change.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		// Clearing restarts from page 1; otherwise the current pageIndex is requested.
		if (clearData) {
			pageIndex = 1;
		}
		mPresenter.getChatHistoryList(pageIndex, aid, clearData);
	}

	@Override
	public void onError(int errorCode, String str) {
		chatRecyclerView.setRefreshing(false);
		// Error code 10 opens a membership dialog, the VIP status dialog when isSpecialLevel is
		// true and the not-premium dialog otherwise; any other code shows the server text.
		if (errorCode == 10) {
			if (UserManager.getManager().isSpecialLevel()) {
				DialogHelper.showVipStatusDialog(this);
			} else {
				DialogHelper.showNotPremiumDialog(this, R.drawable.chat_2ad, R.string.chat_196, R.string.chat_175);
			}
		} else {
			ToastUtil.showToast(str);
		}
	}

	@Override
	public void onTextSendStarted(SendTextBean textBean) {
		// The row stays found by its timestamp, and its mid is empty until onSendResult supplies
		// one.
		updateMessageStatus(textBean.timestamp, "", 1);
	}

	@Override
	public void applyTranslateText(String translateResponse) {
		if (adapter != null) {
			// The raw response goes in as the first field and the other two are empty, with true
			// as the first argument.
			adapter.applyTranslation(true, new TranslateTextResponse(translateResponse, "", ""));
		}
	}

	@Override
	public void onTranslate(ChatHistoryResponse.HistoryList msg) {
		if (null == mPresenter) {
			return;
		}
		// The user's language code becomes a country code; when that is empty, the device language
		// is used, and "zh" becomes "zh-" plus the device country, such as "zh-TW".
		String countryCode = CountryCodeUtils.getCountryCode(UserManager.getManager().getLanguageCode());
		String lang = Locale.getDefault().getLanguage();
		String counTry = Locale.getDefault().getCountry();
		String sourceLanguage = TextUtils.isEmpty(countryCode) ? lang : countryCode;
		if (TextUtils.equals("zh", sourceLanguage)) {
			sourceLanguage = "zh-" + counTry;
		}
		// The target comes from the peer's language code and falls back to "en" when the profile
		// is missing or gives nothing.
		String targetLanguage = userInfo == null ? "" : CountryCodeUtils.getCountryCode(userInfo.languageCode);
		targetLanguage = TextUtils.isEmpty(targetLanguage) ? "en" : targetLanguage;
		// Text that is empty once emoji are removed comes back unchanged through onTranslated
		// without a request.
		if (TextUtils.isEmpty(EmojiFilter.removeEmoji(msg.msg))) {
			onTranslated(new TranslateTextResponse(msg.mid, msg.msg, ""));
			return;
		}
		// Voice messages need the peer profile and pass the target language before the source;
		// text requests send only the source language.
		if (msg.msgType == MsgType.MsgContentType.VOICE.getContentType() && userInfo != null) {
			ToastUtil.showDebugToast("sourceLanguage = " + targetLanguage + " , targetLanguage = " + sourceLanguage);
			mPresenter.showTranslateAudio(new TranslateAudioBean(msg.mid + "", msg.fromUid, targetLanguage, sourceLanguage, ""));
		} else if (msg.msgType == MsgType.MsgContentType.TEXT.getContentType()) {
			mPresenter.showTranslateText(new TranslateTextBean(msg.mid + "", msg.fromUid, sourceLanguage, ""));
		}
	}

	@Override
	public void onTranslated(TranslateTextResponse message) {
		if (null != adapter) {
			// Translation results are applied only once the adapter exists.
			adapter.applyTranslation(false, message);
		}
	}

	/**
	 * Sends an uploaded video's url, tagged with the VIDEO content type.
	 */
	@Override
	public void sendVideoMessage(String url, long timeMillis) {
		SendTextBean textBean = new SendTextBean();
		textBean.msgBody = url;
		textBean.msgType = MsgContentType.VIDEO.getContentType();
		textBean.aid = aid;
		textBean.timestamp = timeMillis;
		mPresenter.sendText(textBean);
	}

	public void onItemChildClick(ChatHistoryResponse.HistoryList msg, View v) {
		switch (v.getId()) {
			case R.id.chat_1af:
				// The dialog opens only for the peer's messages; taps on the user's own rows do
				// nothing.
				if (!TextUtils.equals(UserManager.getManager().getUserId(), msg.fromUid)) {
					DialogHelper.showChatHeadDialog(this, msg, userInfo);
					AnalyticsManager.getInstance().onEvent("evvelio_chat_item_gift_click");
				}
				break;
			case R.id.chat_1b0:
				// The row goes back to status 2 before any resend, so the list shows it as pending
				// again.
				msg.msgstatus = 2;
				adapter.notifyDataSetChanged();

				if (msg.msgType == MsgContentType.TEXT.getContentType()) {
					SendTextBean textBean = new SendTextBean();
					textBean.aid = aid;
					textBean.msgBody = msg.msg;
					textBean.msgType = MsgContentType.TEXT.getContentType();
					// The original timestamp is reused so the send callbacks update this same row
					// instead of adding a new one.
					textBean.timestamp = msg.timestamp;
					mPresenter.sendText(textBean);
				} else if (msg.msgType == MsgContentType.VOICE.getContentType()) {
					// tempMsg holds the URL from an earlier upload; when it is present only the
					// message is sent again, and otherwise the local file in msg.msg is uploaded
					// again.
					if (!TextUtils.isEmpty(msg.tempMsg)) {
						SendTextBean textBean = new SendTextBean();
						textBean.aid = aid;
						textBean.timestamp = msg.timestamp;
						textBean.msgBody = msg.tempMsg;
						textBean.msgType = MsgContentType.VOICE.getContentType();
						textBean.msgInfo = new VoiceMsgInfo(msg.info.time);
						mPresenter.sendText(textBean);
					} else {
						Logger.e(TAG, "pushVoice.");
						uploadVoiceFile(msg.msg, msg.timestamp, msg.info.time);
					}
				} else if (msg.msgType == MsgType.MsgContentType.VIDEO.getContentType()) {
					// Videos always go through the upload again, using the stored local path.
					mPresenter.showUploadResult(msg.msg, msg.timestamp);
				}
				break;
			case R.id.chat_1fe:
				openUserProfile(msg.fromUid);
				AnalyticsManager.getInstance().onEvent("evvelio_chat_item_head_click");
				break;
			case R.id.iv_pic:
				Intent intent = new Intent(Chat.this, Photo.class);
				intent.putExtra("URL", msg.msg);
				// The photo viewer opens with a scale-up animation that starts from the center of
				// the tapped view.
				startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0).toBundle());
				break;
			case R.id.chat_470:
				PremiumMember.startActivity(this, "textchat");
				break;
			default:
				break;
		}
	}

	@Override
	public void onHistoryLoaded(boolean isFirstLoad, ChatHistoryResponse data) {
		chatRecyclerView.setRefreshing(false);
		// Swipe-to-refresh stays enabled only while the server reports another page.
		hasNextPage = data.nextPage;
		chatRecyclerView.getSwipeToRefresh().setEnabled(hasNextPage);
		// Collections.reverse throws on a null list, so it runs only when a list is present.
		if (null != data.list) {
			// The page's order is reversed before it is inserted.
			Collections.reverse(data.list);
		}
		if (isFirstLoad) {
			// A first load empties the list, resets pageIndex, and adds an entry with itemType 4
			// after this page's messages.
			adapter.getData().clear();
			pageIndex = 1;
			if (null != data.list) {
				HistoryList list = new ChatHistoryResponse.HistoryList();
				list.itemType = 4;
				data.list.add(list);
			}
		}
		if (null != data.list) {
			// Each page is inserted at index 0, so older pages go above the rows already shown.
			adapter.addData(0, data.list);
		}
		if (isFirstLoad) {
			// Only the first load jumps to the bottom; loading older pages keeps the current
			// scroll position.
			if (adapter.getData().size() != 0) {
				chatRecyclerView.scrollToPosition(adapter.getData().size() - 1);
			}
		}
		updateMenuIcon(data.status, data.virtual_online);
	}

	@Override
	public void showGiftList(GiftSystemResponse data) {
		if (giftList.size() > 0) {
			giftList.clear();
		}
		giftList.addAll(data.list);
		updateGiftList(giftList, data.gold);
	}

	@Override
	public void showGiftPush(ReceiveGiftPushModel data) {
		Logger.d("Gift", "send gift success");
		// The sender and receiver fields are overwritten with this user and the peer, so the
		// banner and the row show this user as the sender.
		data.head = UserManager.getManager().getHead();
		data.sendName = UserManager.getManager().getUserName();
		data.receiveName = peerName;
		data.receiveId = aid;
		data.sendId = UserManager.getManager().getUserId();
		GiftSystemBean selectedGift = getGiftBean(selectedGiftIndex);
		// When the user owns copies of the selected gift, one is used up; otherwise beans from the
		// response are added to the gold balance, which is shown straight away.
		if (selectedGift.number > 0) {
			selectedGift.number--;
			mRecyclerView.setCurrentPage(giftPosition);
		} else {
			int gold = UserManager.getManager().getGold() + data.beans;
			UserManager.getManager().setGold(gold);
			goldText.setText(String.valueOf(gold));
		}
		// fromUser true skips the timestamp check, so the user's own gifts are always added.
		appendGiftMessage(true, data);
	}

	public final void addChatMessageShort(String path, String friendUid, int type, long timestamp, String mid) {
		addChatMessage(path, friendUid, type, timestamp, "", mid);
	}

	public final void addChatMessage(String path, String friendUid, int type, long timestamp, String duration, String mid) {
		// skip a message already shown with the same timestamp
		if (mData.size() > 1) {
			// Only the entry at size minus 2 is compared against the new timestamp.
			HistoryList data = mData.get(mData.size() - 2);
			if (data.timestamp == timestamp) {
				return;
			}
		}
		final ChatHistoryResponse.HistoryList list = new ChatHistoryResponse.HistoryList();
		list.msgType = type;
		list.msg = path;
		long currentTime = System.currentTimeMillis() / 1000;
		// A time separator is added once 180 seconds have passed since the last one: with the last
		// at 1000 s, a message at 1179 s gets none and one at 1180 s gets 1180 and saves it.
		if ((currentTime - lastMessageTime) >= 180) {
			list.stime = currentTime;
			lastMessageTime = currentTime;
			PreferenceUtils.saveLong(this, "lastMsgTime" + aid, lastMessageTime);
		}
		list.fromUid = friendUid;
		list.msgstatus = 2;
		list.mid = mid;
		list.timestamp = timestamp;
		if (type == MsgContentType.VOICE.getContentType()) {
			// Only voice rows carry a VoiceMsgInfo, which holds the duration string.
			list.info = new VoiceMsgInfo(duration);
		}
		adapter.addData(list);
		int lastItemIndex = chatRecyclerView.getAdapter().getItemCount() - 1;
		chatRecyclerView.scrollToPosition(lastItemIndex);
		// The previous row is redrawn as well, since adding a new row after it can change how it
		// looks.
		if ((lastItemIndex - 1) >= 0) {
			adapter.notifyItemChanged(lastItemIndex - 1);
		}
	}

	public final void updateMessageStatus(long timestamp, String mid, int status) {
		final List<ChatHistoryResponse.HistoryList> mData = adapter.getData();
		for (ChatHistoryResponse.HistoryList item : mData) {
			// Only the first row with a matching timestamp is changed, and the whole list is
			// redrawn.
			if (item.timestamp == timestamp) {
				item.msgstatus = status;
				item.mid = mid;
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	public final void setTempMessage(long timestamp, String tempMsg) {
		final List<ChatHistoryResponse.HistoryList> mData = adapter.getData();
		for (ChatHistoryResponse.HistoryList item : mData) {
			// Stores the uploaded URL on the first row with a matching timestamp; no redraw is
			// asked for.
			if (item.timestamp == timestamp) {
				item.tempMsg = tempMsg;
				break;
			}
		}
	}

	public final boolean isTouchBelowPanel(MotionEvent event) {
		if (locations == null) {
			locations = new int[2];
			panelLayout.getLocationInWindow(locations);
		}
		// Compares the touch's raw Y with the panel's cached top edge, and returns true for
		// touches below it.
		return event.getRawY() > locations[1];
	}

	/*
	 * Accessors used by the listener classes in app.chat.callbacks.
	 */
	public static boolean isHasNextPage(Chat chat) { return chat.hasNextPage; }
	/**
	 * Only increments the page number; a following loadChatHistory(false) then asks for that page.
	 */
	public static void nextPageIndex(Chat chat) { chat.pageIndex++; }
	public static void invokeLoadChatHistory(Chat chat, boolean clearData) { chat.loadChatHistory(clearData); }
	public static EasyRecyclerView getChatRecyclerView(Chat chat) { return chat.chatRecyclerView; }
	public EasyRecyclerView getChatRecyclerView() { return chatRecyclerView; }
	public static ChatKeyboardLayout getKeyboardLayout(Chat chat) { return chat.keyboardLayout; }
	public ChatKeyboardLayout getKeyboardLayout() { return keyboardLayout; }
	public RecordingLayout getRecordingLayout() { return recordingLayout; }
	public static boolean isPanelVisible(Chat chat) { return chat.panelVisible; }
	public boolean isPanelVisible() { return panelVisible; }
	public static void invokeToggleKeyboardPanel(Chat chat, boolean show) { chat.toggleKeyboardPanel(show); }
	public void invokeToggleKeyboardPanel(boolean show) { toggleKeyboardPanel(show); }
	public static boolean invokeIsTouchBelowPanel(Chat chat, MotionEvent event) { return chat.isTouchBelowPanel(event); }
	public static List<ChatHistoryResponse.HistoryList> getHistoryList(Chat chat) { return chat.mData; }
	public List<ChatHistoryResponse.HistoryList> getHistoryList() { return mData; }
	public static void invokeItemChildClick(Chat chat, ChatHistoryResponse.HistoryList msg, View v) { chat.onItemChildClick(msg, v); }
	public static String getAid(Chat chat) { return chat.aid; }
	public String getAid() { return aid; }
	public String getUid() { return uid; }
	public static String getPeerName(Chat chat) { return chat.peerName; }
	public static UserInfoResponse getUserInfo(Chat chat) { return chat.userInfo; }
	public static int getCallType(Chat chat) { return chat.mCallType; }
	public static void setCallType(Chat chat, int callType) { chat.mCallType = callType; }
	public static int getGiftQuantity(Chat chat) { return chat.giftQuantity; }
	public int getGiftPosition() { return giftPosition; }
	public void setGiftPosition(int position) { giftPosition = position; }
	public int getSelectedGiftIndex() { return selectedGiftIndex; }
	public void setSelectedGiftIndex(int index) { selectedGiftIndex = index; }
	public GridViewPager getGridViewPager() { return mRecyclerView; }
	public ChatListAdapter getAdapter() { return adapter; }
	public ChatView getPresenter() { return mPresenter; }
	public String getVoicePath() { return voicePath; }
	public void setVoicePath(String path) { voicePath = path; }
	public File getPhotoFile() { return photoFile; }
	public String getLogTag() { return TAG; }
	public static List<File> getPendingFiles(Chat chat) { return chat.pendingFiles; }
	public static void invokePlayGiftAnimation(Chat chat, File file) { chat.playGiftAnimation(file); }
	public void invokeQueueGift(File file) { queueGiftAnimation(file); }
	public static void updateBadgeFor(Chat chat, int giftNumber, int giftId, boolean existFrames) { chat.updateBadge(giftNumber, giftId, existFrames); }
	public void invokeSendGift() { sendGift(); }
	public static void invokeCreatePhotoFile(Chat chat) { chat.createPhotoFile(); }
	public static void invokeTakePicture(Chat chat) { chat.takePicture(); }
	public void invokePhotoSourceDialog() { showPhotoSourceDialog(); }
	public void invokeRequestStorage() { requestStoragePermission(); }
	public void invokeRequestPermission() { requestPermission(); }
	public void invokeSendVoice(String time) { sendVoiceMessage(time); }
	public void invokeAddChatMessage(String path, String friendUid, int type, long timestamp, String mid) { addChatMessageShort(path, friendUid, type, timestamp, mid); }
	/** The uploaded file's URL is put on the local message with this timestamp. */
	public void invokeUpdateMessageStatus(long timestamp, String url) { setTempMessage(timestamp, url); }
	/** Marks the local message with this timestamp with the given mid and status. */
	public void invokeSetTempMessage(long timestamp, String mid, int status) { updateMessageStatus(timestamp, mid, status); }
}
