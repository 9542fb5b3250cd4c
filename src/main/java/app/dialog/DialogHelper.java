/*
 * Builds and shows the app's dialogs, bottom sheets and popups through static methods, most of
 * which inflate a layout, fill its views from caller arguments, UserManager state and stored
 * preferences, and attach small listener objects. Windows are either shown directly or passed
 * through showFragmentWithCallback to DialogTagManager, which returns a DialogFragment under a
 * tag. The showFragment and showFragmentWithTag overloads both funnel into that one call, with the
 * tag defaulting to the activity's local class name. Several builders log an AnalyticsManager
 * event before inflating. showMatchDialog and createLoadingDialog only build their window, so the
 * caller must show it.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.stringcare.library.SC;

import app.dialog.decoration.GridSpacingDecoration;
import app.aop.LoginCheck;
import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;
import app.user.UserManager;
import app.util.DensityUtils;
import app.util.PreferenceUtils;
import app.util.ViewUtils;
import app.analytics.AnalyticsManager;
import in.evvelio.videochat.activity.RechargeGclidDialog;
import in.evvelio.videochat.activity.mvp.login.LoginManager;
import in.evvelio.videochat.model.ChatHistoryResponse;
import in.evvelio.videochat.model.GiftSystemBean;
import in.evvelio.videochat.model.MatchHostResponse;
import in.evvelio.videochat.model.PrizeWheelResponse;
import in.evvelio.videochat.model.UserInfoResponse;
import in.evvelio.videochat.widgets.CircleImageView;
import in.evvelio.videochat.widgets.GridViewPager;
import in.evvelio.videochat.widgets.PageIndicator;
import in.evvelio.videochat.widgets.TableLayout;
import in.evvelio.videochat.widgets.WaveView;
import in.evvelio.videochat.widgets.adapter.impl.SignDialogAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import in.evvelio.videochat.R;

public class DialogHelper {

	/**
	 * Uses the activity's local class name as the tag, so every dialog shown this way from the
	 * same activity carries the same tag.
	 */
	public static DialogFragment showFragment(FragmentActivity activity, Dialog dialog, boolean canCancel) {
		String tag = activity.getLocalClassName();
		return showFragmentWithTag(activity, dialog, canCancel, tag);
	}

	/**
	 * Passes a null callback, so a caller that needs to hear about the dialog's lifecycle must use
	 * showFragmentWithCallback instead.
	 */
	public static DialogFragment showFragmentWithTag(FragmentActivity activity, Dialog dialog, boolean canCancel, String tag) {
		return showFragmentWithCallback(activity, dialog, canCancel, tag, null);
	}

	/**
	 * All the fragment-based show methods in this class end here, so any change to how tagged
	 * dialogs are shown only needs to happen in this one place.
	 */
	public static DialogFragment showFragmentWithCallback(FragmentActivity activity, Dialog dialog, boolean canCancel, String tag, DialogCallback callback) {
		DialogFragment fragment = DialogTagManager.getInstance().showDialog(activity, callback, dialog, canCancel, tag);
		return fragment;
	}

	/**
	 * Tags the alert with the activity's local class name, the same default tag that showFragment
	 * uses.
	 */
	public static DialogFragment showAlertDialog(FragmentActivity activity, DialogInterface.OnClickListener[] listeners, String[] buttonText, String title, String msg, boolean canCancel) {
		String tag = activity.getLocalClassName();
		return buildAlertDialog(activity, listeners, buttonText, title, msg, canCancel, tag);
	}

	/**
	 * Always builds a non-cancelable alert, so the user can only close it with one of the supplied
	 * buttons.
	 */
	public static DialogFragment showSimpleAlertDialog(FragmentActivity activity, DialogInterface.OnClickListener[] listeners, String[] buttonText, String title, String msg) {
		return showAlertDialog(activity, listeners, buttonText, title, msg, false);
	}

	/**
	 * Adds buttons only when the listener and text arrays have the same length of one or two. One
	 * pair gives a single positive button. Two pairs put index 0 on the negative button and index
	 * 1 on the positive one. Any other combination, such as one listener with two texts, or either
	 * array being null, gives an alert with no buttons at all.
	 */
	public static DialogFragment buildAlertDialog(FragmentActivity activity, DialogInterface.OnClickListener[] listeners, String[] buttonText, String title, String msg, boolean canCancel, String tag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Cancelability is set on the builder and also passed on to DialogTagManager, so the two
		// settings stay the same.
		builder.setCancelable(canCancel);

		// A null or empty title or message is skipped rather than set, so the alert has no empty
		// title bar.
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		if (!TextUtils.isEmpty(msg)) {
			builder.setMessage(msg);
		}

		if (listeners != null && buttonText != null) {
			int countListener = listeners.length;
			int countText = buttonText.length;
			if (countListener == 1 && countText == 1) {
				builder.setPositiveButton(buttonText[0], listeners[0]);
			}
			else if (countListener == 2 && countText == 2) {
				// In the two-button case the first entry of each array becomes the negative button
				// and the second becomes the positive one.
				builder.setNegativeButton(buttonText[0], listeners[0]);
				builder.setPositiveButton(buttonText[1], listeners[1]);
			}
		}

		AlertDialog dialog = builder.create();

		return DialogTagManager.getInstance().showDialog(activity, dialog, canCancel, tag);
	}


	/**
	 * A VIP level of -1 or -2 gets the activated title and expiry text for that tier. Every other
	 * level, including positive ones, falls through to the generic expired and renew texts. The
	 * chosen strings are then shown through showConfirmDialog.
	 */
	public static void showVipStatusDialog(FragmentActivity activity) {
		String tag;
		String content;
		if (UserManager.getManager().getVipLevel() == -1) {
			//VIP1
			tag = SC.ᘣ(R.string.vip_is_activated, SC.ⲱ(R.string.vip1_title));
			content = SC.ᘣ(R.string.account_vip_expire, SC.ⲱ(R.string.vip1_title));
		}
		else if (UserManager.getManager().getVipLevel() == -2) {
			//VIP2
			tag = SC.ᘣ(R.string.vip_is_activated, SC.ⲱ(R.string.vip2_title));
			content = SC.ᘣ(R.string.account_vip_expire, SC.ⲱ(R.string.vip2_title));
		}
		else {
			tag = SC.ⲱ(R.string.vip_period_expired);
			content = SC.ⲱ(R.string.renew_vip_message);
		}
		// PremiumClickListener is the action behind the confirm button of the shared premium
		// layout.
		showConfirmDialog(activity, tag, content, new PremiumClickListener(activity));

	}

	/**
	 * Builds its dialog from the premium layout: title and body text, a negative button that only
	 * dismisses, and a confirm button wrapped so that it dismisses and then reaches the caller's
	 * listener. It is shown cancelable under the fixed tag "premium", so it does not use the
	 * activity-name tag.
	 */
	public static DialogFragment showConfirmDialog(FragmentActivity activity, String title, String content, @NonNull final View.OnClickListener listener) {
		View v = LayoutInflater.from(activity).inflate(R.layout.dialog_premium, null);
		TextView textTitle = v.findViewById(R.id.title);
		// The body text view is looked up with the Material library's content id, so the layout
		// must use that id for this view.
		TextView textSubtitle = v.findViewById(com.google.android.material.R.id.content);
		TextView textNo = v.findViewById(R.id.button_negative);
		TextView textYes = v.findViewById(R.id.button_confirm);

		textTitle.setText(title);
		textSubtitle.setText(content);

		// Users at the special level get a different label on the confirm button; everyone else
		// keeps the label from the layout.
		if (UserManager.getManager().isSpecialLevel()) {
			ViewUtils.setText(textYes, SC.ⲱ(R.string.vip__modify));
		}

		final AlertDialog dialog = new AlertDialog.Builder(activity).setView(v).create();
		textNo.setOnClickListener(new DismissClickListener(dialog));

		textYes.setOnClickListener(new DismissAndForwardCancelClickListener(dialog, listener));
		return DialogHelper.showFragmentWithTag(activity, dialog, true, "premium");
	}

	/**
	 * Shown directly and not cancelable, so it can only be left through the confirm button, which
	 * takes the callback, or through the close image.
	 */
	public static void showBindPhoneDialog(Context context, ConfirmCallback confirmCallback) {
		AnalyticsManager.getInstance().onEvent("evvelio_show_vip_bind_phone_dialog");
		View confirmView = LayoutInflater.from(context).inflate(R.layout.dialog_bind_phone, null);
		AlertDialog alertDialog = new AlertDialog.Builder(context).setView(confirmView).setCancelable(false).create();
		// The transparent window background lets the layout's own shape show, instead of the
		// default dialog frame.
		if (alertDialog.getWindow() != null) {
			alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}
		confirmView.findViewById(R.id.confirm).setOnClickListener(new BindPhoneClickListener(confirmCallback, alertDialog));
		confirmView.findViewById(R.id.button_image_close).setOnClickListener(new DialogDismissListener(alertDialog));

		// Stays "VIP" unless the user's level is -1 or -2, in which case it becomes the tier name
		// for that level.
		String vipLevel = "VIP";
		if (UserManager.getManager().getVipLevel() == -1) {
			vipLevel = SC.ⲱ(R.string.vip1);
		}
		else if (UserManager.getManager().getVipLevel() == -2) {
			vipLevel = SC.ⲱ(R.string.vip2);
		}

		String content = SC.ᘣ(R.string.vip__bind_notice, vipLevel);
		SpannableStringBuilder span = new SpannableStringBuilder(content);
		// The gold colour span covers the first place where the tier name appears in the formatted
		// notice. The notice must contain that name: if it does not, indexOf returns -1 and
		// setSpan gets an invalid range.
		int startIndex = content.indexOf(vipLevel);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.vip_gold));
		span.setSpan(colorSpan, startIndex, startIndex + vipLevel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		ViewUtils.setText((TextView) confirmView.findViewById(com.google.android.material.R.id.content), span);

		alertDialog.show();

	}

	/**
	 * title and content are string resource ids, and titleIcon is a drawable id. The dialog is not
	 * cancelable, so it closes through the confirm button or the close image, each handled by its
	 * own listener.
	 */
	public static void showNotPremiumDialog(Context context, int titleIcon, int title, int content) {
		AnalyticsManager.getInstance().onEvent("evvelio_show_not_premium_dialog");
		View confirmView = LayoutInflater.from(context).inflate(R.layout.dialog_not_premium, null);
		AlertDialog alertDialog = new AlertDialog.Builder(context).setView(confirmView).setCancelable(false).create();
		if (alertDialog.getWindow() != null) {
			alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}
		confirmView.findViewById(R.id.confirm).setOnClickListener(new PremiumMemberClickListener(context, alertDialog));
		confirmView.findViewById(R.id.button_image_close).setOnClickListener(new PremiumCancelClickListener(alertDialog));

		ViewUtils.setText((TextView) confirmView.findViewById(R.id.title), SC.ⲱ(title));
		// The content is parsed as HTML with CSS colours allowed, so colour styles in the resource
		// text are kept.
		ViewUtils.setText((TextView) confirmView.findViewById(R.id.text_subtitle), HtmlCompat.fromHtml(SC.ⲱ(content), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS));
		ViewUtils.setImageResource((ImageView) confirmView.findViewById(R.id.image), titleIcon);

		List<Integer> iconList = new ArrayList<>();
		iconList.add(R.drawable.premium_label_kiss);
		iconList.add(R.drawable.premium_label_day);
		iconList.add(R.drawable.premium_label_wheel);
		iconList.add(R.drawable.premium_label_message);
		iconList.add(R.drawable.premium_label_view);

		List<String> titleList = new ArrayList<>();
		titleList.add(SC.ⲱ(R.string.premium_title_label_kiss));
		titleList.add(SC.ⲱ(R.string.premium_title_label_day));
		titleList.add(SC.ⲱ(R.string.premium_title_label_wheel));
		titleList.add(SC.ⲱ(R.string.premium_title_label_message));
		titleList.add(SC.ⲱ(R.string.premium_title_label_view));

		alertDialog.show();

	}

	/**
	 * A positive vipLevel is treated as a first activation and a negative one as a renewal. Levels
	 * 1 or -1 select the first tier and 2 or -2 the second. Any other value, zero included, keeps
	 * the layout's default tier text and image while still naming the first tier in the message.
	 */
	public static void showVipDialog(Context context, int vipLevel) {
		AnalyticsManager.getInstance().onEvent("evvelio_show_vip_dialog");
		// For example, vipLevel 2 gives isFirst true and the activate label, while -2 gives
		// isFirst false and the renew label.
		boolean isFirst = vipLevel > 0;
		View confirmView = LayoutInflater.from(context).inflate(R.layout.dialog_vip, null);
		AlertDialog alertDialog = new AlertDialog.Builder(context).setView(confirmView).setCancelable(true).create();
		if (alertDialog.getWindow() != null) {
			alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}

		// The first tier's name is the default; only the second-tier branch below replaces it.
		String vipName = SC.ⲱ(R.string.vip1);

		if (vipLevel == 1 || vipLevel == -1) {
			ViewUtils.setText((TextView) confirmView.findViewById(R.id.text_vip), SC.ⲱ(R.string.vip1_title));
			ViewUtils.setImageResource((ImageView) confirmView.findViewById(R.id.image_circle), R.drawable.vip_10);
		}
		else if (vipLevel == 2 || vipLevel == -2) {
			vipName = SC.ⲱ(R.string.vip2);
			ViewUtils.setText((TextView) confirmView.findViewById(R.id.text_vip), SC.ⲱ(R.string.vip2_title));
			ViewUtils.setImageResource((ImageView) confirmView.findViewById(R.id.image_circle), R.drawable.vip_40);
		}

		ViewUtils.setText((TextView) confirmView.findViewById(R.id.text_name), UserManager.getManager().getUserName());

		String activeTitle;

		if (isFirst) {

			activeTitle = SC.ᘣ(R.string.vip__active_message, vipName);
			ViewUtils.setText((TextView) confirmView.findViewById(R.id.button_positive), SC.ⲱ(R.string.activate_vip));
		}
		else {
			activeTitle = SC.ᘣ(R.string.vip_activated, vipName);
			ViewUtils.setText((TextView) confirmView.findViewById(R.id.button_positive), SC.ⲱ(R.string.renew_vip));
		}

		// The gold span is placed where vipName first appears inside the message, so the formatted
		// message must contain it.
		if (!TextUtils.isEmpty(activeTitle)) {
			SpannableStringBuilder span = new SpannableStringBuilder(activeTitle);
			int startIndex = activeTitle.indexOf(vipName);

			ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.preferred_gold));
			span.setSpan(colorSpan, startIndex, startIndex + vipName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			ViewUtils.setText((TextView) confirmView.findViewById(R.id.text_message), span);
		}


		// ApplyVipListener gets the isFirst flag, so the positive button can tell an activation
		// from a renewal.
		ViewUtils.setOnClickListener(confirmView.findViewById(R.id.button_positive), new ApplyVipListener(isFirst, context, alertDialog));
		ViewUtils.setOnClickListener(confirmView.findViewById(R.id.button_image_close), new AlertDismissClickListener(alertDialog));
		// The dismiss listener runs however the dialog closes, whether by the buttons, Back, or a
		// tap outside, because this dialog is cancelable.
		alertDialog.setOnDismissListener(new VipDismissListener());
		alertDialog.show();

	}

	/**
	 * Opens a full-screen dialog that loads the avatar at url into a centre-cropped image, with a
	 * 1000 duration and a default avatar placeholder while it loads.
	 */
	public static void showAvatarDialog(final FragmentActivity context, String url) {
		View layout = View.inflate(context, R.layout.dialog_layout_avatar, null);
		final Dialog dialog = new Dialog(context, R.style.fullscreen_theme);
		dialog.setContentView(layout);
		dialog.show();
		// The window is sized to the full screen after show(), once it has been created and
		// attached.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		layout.findViewById(R.id.tv_dialog_avatar_chacha).setOnClickListener(new ChachaLaunchClickListener(context));

		final ImageView imageView = layout.findViewById(R.id.image_circle);
		//image
		ImageLoaderProxy loader = ImageLoaderProxy.getInstance();
		ImageRequest.Builder imageBuilder = new ImageRequest.Builder();
		imageBuilder.setCenterCrop();
		// Passing null and 0 asks UserManager for its fallback avatar, because no user id or
		// gender is known here.
		imageBuilder.setPlaceholder(UserManager.getAvatarResId(null, 0));
		imageBuilder.setDuration(1000);
		imageBuilder.setUrl(url);
		imageBuilder.setImageView(imageView);
		loader.load(context, imageBuilder.build());

		//close
		layout.findViewById(R.id.image_close).setOnClickListener((view) -> dialog.dismiss());
	}


	/**
	 * The layout's negative button is wrapped so that it dismisses and then reaches the caller's
	 * listener. The confirm button gets CancelChargeClickListener. The dialog is shown cancelable
	 * under the fixed tag "cancel_wait".
	 */
	public static DialogFragment showWaitDialog(FragmentActivity activity, String content, @NonNull View.OnClickListener listener) {
		View confirmView = LayoutInflater.from(activity).inflate(R.layout.cm_dialog_layout, null);

		TextView textContent = confirmView.findViewById(com.google.android.material.R.id.content);
		TextView textSubtitle = confirmView.findViewById(R.id.button_negative);
		TextView textYes = confirmView.findViewById(R.id.button_confirm);

		textContent.setText(content);

		AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(confirmView).create();
		if (alertDialog.getWindow() != null) {
			alertDialog.getWindow().setBackgroundDrawableResource(R.color.blue_background);
		}

		textSubtitle.setOnClickListener(new DismissAndForwardGuardClickListener(alertDialog, listener));
		textYes.setOnClickListener(new CancelChargeClickListener(alertDialog));
		return DialogHelper.showFragmentWithTag(activity, alertDialog, true, "cancel_wait");
	}


	/**
	 * A null or empty tipMessage falls back to the loading text. The dialog is never cancelable,
	 * either on the dialog itself or through the fragment flag.
	 */
	public static DialogFragment showProgressMessage(FragmentActivity activity, String tipMessage) {
		ProgressDialog progressDialog = new ProgressDialog(activity);

		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(TextUtils.isEmpty(tipMessage) ? SC.ⲱ(R.string.loading) : tipMessage);
		progressDialog.setCancelable(false);

		return showFragment(activity, progressDialog, false);
	}

	/**
	 * A non-cancelable progress dialog with the given message, wrapped for showing later.
	 */
	public static DialogFragment createLoadingDialog(FragmentActivity activity, String message) {
		// Unlike showProgressMessage, the message is passed through as given, so an empty message
		// is not replaced by the loading text.
		ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
		return TagDialogFragment.newInstance(progressDialog, null);
	}

	/**
	 * Non-cancelable, with no callback, and tagged with the activity's local class name by
	 * showProgressDialogWithCallback.
	 */
	public static DialogFragment showLoading(FragmentActivity activity) {
		return showProgressDialogWithCallback(activity, false, null);
	}

	public static DialogFragment showProgressDialog(FragmentActivity activity, boolean canCancel) {
		return showProgressDialogWithCallback(activity, canCancel, null);
	}

	/**
	 * The same canCancel value is set on the ProgressDialog and passed to the fragment, so Back
	 * behaves the same on both.
	 */
	public static DialogFragment showProgressDialogWithCallback(FragmentActivity activity, boolean canCancel, DialogCallback callback) {
		ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(SC.ⲱ(R.string.loading));
		progressDialog.setCancelable(canCancel);

		String tag = activity.getLocalClassName();
		return showFragmentWithCallback(activity, progressDialog, canCancel, tag, callback);
	}

	/**
	 * Reads the stored "has_paytm" flag, which defaults to false. When it is set, the two divider
	 * views are shown with the congratulations text; otherwise both are hidden and the no-withdraw
	 * text is shown.
	 */
	public static DialogFragment showPaytmDialog(FragmentActivity activity) {
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_paytm, null);
		AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();

		View line1 = view.findViewById(R.id.line_image);
		View line2 = view.findViewById(R.id.horizontal_line);
		TextView textMessage = view.findViewById(R.id.text);

		if (PreferenceUtils.getBoolean("has_paytm", false)) {
			ViewUtils.setVisibility(line1, View.VISIBLE);
			ViewUtils.setVisibility(line2, View.VISIBLE);
			ViewUtils.setText(textMessage, SC.ⲱ(R.string.congratulations));
		}
		else {
			ViewUtils.setVisibility(line1, View.GONE);
			ViewUtils.setVisibility(line2, View.GONE);
			ViewUtils.setText(textMessage, SC.ⲱ(R.string.no_have_withdraw));
		}

		view.findViewById(R.id.button_positive).setOnClickListener(new DismissOnlyClickListener(dialog));
		return showFragment(activity, dialog, true);

	}

	/**
	 * Passes zero minutes; the minutes value is only used when type is 2.
	 */
	public static void showGoldNotEnoughDialog(final FragmentActivity activity, final int type, final boolean isFinishWhenClick) {
		showGoldDialog(activity, type, isFinishWhenClick, 0);
	}

	/**
	 * type 0 and type 1 fill the cost text with a lower price for premium or VIP users: 56 instead
	 * of 62 for type 0, and 9 instead of 10 for type 1. type 2 fills the reason text with the
	 * minutes but then hides it. Any other type leaves the layout's defaults. When
	 * isFinishWhenClick is true, every way out of the dialog also finishes the activity.
	 */
	public static void showGoldDialog(final FragmentActivity activity, final int type, final boolean isFinishWhenClick, int minutes) {
		AnalyticsManager.getInstance().onEvent("evvelio_chat_gold_not_enough");
		View v = View.inflate(activity, R.layout.dialog_recharge_tip, null);

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setView(v);
		AlertDialog dialog = dialogBuilder.create();
		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawableResource(android.R.color.transparent);
		}
		// The dialog is shown before it is made non-cancelable, so the cancelable flag is set on a
		// window that is already showing.
		dialog.show();
		dialog.setCancelable(false);

		TextView textReason = v.findViewById(R.id.text_reason);
		TextView textRecharge = v.findViewById(R.id.button_two);

		if (type == 0) {
			textReason.setText(SC.ᘣ(R.string.cost_content, UserManager.getManager().isPremium() || UserManager.getManager().isVip() ? "56" : "62"));
			textRecharge.setText(SC.ⲱ(R.string.recharge_paytm));
		}
		else if (type == 1) {
			textReason.setText(SC.ᘣ(R.string.cost_content, UserManager.getManager().isPremium() || UserManager.getManager().isVip() ? "9" : "10"));
			textRecharge.setText(SC.ⲱ(R.string.recharge_voice));
		}
		else if (type == 2) {
			textReason.setText(SC.ᘣ(R.string.look_gallary_recharge, "" + minutes));
			textRecharge.setText(SC.ⲱ(R.string.recharge_gallary));
			// The reason text is set and then hidden right away, so for type 2 only the recharge
			// button label is visible.
			textReason.setVisibility(View.GONE);
		}

		View recharge_immediately_layout = v.findViewById(R.id.layout_recharge_immediately);
		recharge_immediately_layout.setOnClickListener(new StoreRedirectListener(dialog, activity, isFinishWhenClick));

		v.findViewById(R.id.button_one).setOnClickListener(new GoldNotEnoughClickListener(dialog, activity, isFinishWhenClick));
		TextView clickUseGclid = v.findViewById(R.id.button_one);
		// HTML treats a raw newline as a space, so each newline is turned into a br tag to keep
		// the line breaks in the label.
		clickUseGclid.setText(Html.fromHtml(SC.ⲱ(R.string.click_here).replace("\n", "<br />")));

		// The click-here button is shown only to users for whom UserManager reports isGclid, who
		// are not past isOver24, and whose recharged total is under 2000. The store layout is then
		// made INVISIBLE rather than GONE, so its space is kept. Every other user sees the store
		// layout and the button is removed.
		if (UserManager.getManager().isGclid() && !UserManager.getManager().isOver24() && UserManager.getManager().getRechargedTotal() < 2000) {
			clickUseGclid.setVisibility(View.VISIBLE);
			recharge_immediately_layout.setVisibility(View.INVISIBLE);
		}
		else {
			clickUseGclid.setVisibility(View.GONE);
			recharge_immediately_layout.setVisibility(View.VISIBLE);
		}

		// The close button dismisses, logs the cancel event and, if requested, finishes the
		// activity, the same exit rule the other two buttons follow.
		v.findViewById(R.id.image_close).setOnClickListener(view -> {
			dialog.dismiss();
			AnalyticsManager.getInstance().onEvent("evvelio_recharge_dialog_click_cancel");
			if (isFinishWhenClick) {
				activity.finish();
			}
		});
	}

	/**
	 * Builds the cost table from two parallel string arrays, using each position as the map key,
	 * so the keys run from 0 to the number of titles minus one. The fee array must have at least
	 * as many entries as the title array, or the loop indexes past its end.
	 */
	public static DialogFragment showTableDialog(FragmentActivity activity) {
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_table, null);
		TableLayout tableLayout = view.findViewById(R.id.table_layout);
		Map<Integer, String[]> data = new ArrayMap<>();

		String[] titles = activity.getResources().getStringArray(R.array.cost_titles);
		String[] fees = activity.getResources().getStringArray(R.array.cost_fee);

		for (int i = 0; i < titles.length; i++) {
			String[] text = new String[]{titles[i], fees[i]};
			data.put(i, text);
		}

		// The key/row map is wrapped in MapRowSource, which is the adapter the custom TableLayout
		// takes.
		MapRowSource rowSource = new MapRowSource(data);
		tableLayout.setAdapter(rowSource);

		AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
		View confirmView = view.findViewById(R.id.button_positive);

		TextView textCredit = view.findViewById(R.id.text_credit);
		TextView textFree = view.findViewById(R.id.text_free);
		TextView textFriend = view.findViewById(R.id.text_friend);
		textCredit.setText(SC.ᘣ(R.string.store_desc_credit, SC.ⲱ(R.string.app_name)));
		textFree.setText(SC.ᘣ(R.string.store_desc_free_chat, SC.ⲱ(R.string.app_name)));
		textFriend.setText(SC.ᘣ(R.string.store_desc_friend_chat, SC.ⲱ(R.string.app_name)));

		confirmView.setOnClickListener(new DismissDialogClickListener(dialog));

		// VIP users get the gold button style and everyone else gets the accent style.
		confirmView.setBackgroundResource(UserManager.getManager().isVip() ? R.drawable.cm_button_gold_selector : R.drawable.cm_button_accent_selector);

		return showFragment(activity, dialog, true);
	}

	/**
	 * Each of the five texts is re-set with a hanging indent taken from applyLeadingMargin, so
	 * wrapped lines are indented under the first line.
	 */
	public static DialogFragment showIndentedTextDialog(FragmentActivity activity) {
		View confirmView = LayoutInflater.from(activity).inflate(R.layout.indented_text_dialog_layout, null);
		AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(confirmView).create();

		Window window = alertDialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawableResource(R.color.blue_background);
		}

		TextView byPassBlock = confirmView.findViewById(R.id.by_pass_block);
		TextView textA = confirmView.findViewById(R.id.text_a);
		TextView textB = confirmView.findViewById(R.id.text_b);
		TextView textC = confirmView.findViewById(R.id.text_c);
		TextView textD = confirmView.findViewById(R.id.text_d);

		byPassBlock.setText(applyLeadingMargin(byPassBlock.getText()));
		textA.setText(applyLeadingMargin(textA.getText()));
		textB.setText(applyLeadingMargin(textB.getText()));
		textC.setText(applyLeadingMargin(textC.getText()));
		textD.setText(applyLeadingMargin(textD.getText()));

		ViewUtils.setOnClickListener(confirmView.findViewById(R.id.button_positive), new IndentDismissListener(alertDialog));

		return showFragment(activity, alertDialog, true);
	}

	/**
	 * LeadingMarginSpan.Standard(0, 18dp) indents the first line by zero and every following line
	 * by 18dp. The span covers the whole text and is inclusive at both ends, so text typed at
	 * either edge is covered too. An empty input gives an empty span over the range 0 to 0.
	 */
	public static SpannableString applyLeadingMargin(CharSequence text) {
		SpannableString leading = new SpannableString(text);
		leading.setSpan(new LeadingMarginSpan.Standard(0, DensityUtils.dpToPx(18)), 0, leading.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return leading;
	}

	/**
	 * sum_male and sum_female fill the two count lines. level_titme fills the friend line and
	 * level fills the time label. Each is turned into a string before formatting.
	 */
	public static DialogFragment showStatsDialog(FragmentActivity activity, int sum_male, int sum_female, int level_titme, String level) {
		View retport_view = LayoutInflater.from(activity).inflate(R.layout.dialog_stats_layout, null);
		TextView content_male = retport_view.findViewById(R.id.content_male);
		TextView content_female = retport_view.findViewById(R.id.content_female);
		TextView content_freind = retport_view.findViewById(R.id.content_friend);
		TextView titleTime = retport_view.findViewById(R.id.label_time);
		TextView confirmView = retport_view.findViewById(R.id.button_positive);

		content_male.setText(SC.ᘣ(R.string.stats_male, String.valueOf(sum_male)));
		content_female.setText(SC.ᘣ(R.string.stats_female, String.valueOf(sum_female)));
		content_freind.setText(SC.ᘣ(R.string.stats_friend, String.valueOf(level_titme)));
		titleTime.setText(SC.ᘣ(R.string.stats_friend_time, level));


		AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(retport_view).create();

		Window window = alertDialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawableResource(R.color.blue_background);
		}

		confirmView.setOnClickListener(new DismissCancelClickListener(alertDialog));

		return showFragment(activity, alertDialog, true);

	}



	/**
	 * noOption true shows the update-notes title with the announce icon and hides the subtitle.
	 * False shows the not-enough title, the comments subtitle and a different picture. The dialog
	 * is cancelable, tagged "on_update_comments", and the caller's callback is passed on to
	 * DialogTagManager.
	 */
	public static DialogFragment showUpdateCommentsDialog(FragmentActivity activity, final boolean noOption, DialogCallback dialogCallback) {
		View confirmView = LayoutInflater.from(activity).inflate(R.layout.dialog_comments, null);

		ImageView imageIcon = confirmView.findViewById(R.id.icon);
		TextView textTitle = confirmView.findViewById(R.id.title);
		TextView textSubtitle = confirmView.findViewById(R.id.text_subtitle);

		if (noOption) {
			ViewUtils.setText(textTitle, SC.ⲱ(R.string.dialog_update_notes));
			ViewUtils.setVisibility(textSubtitle, View.GONE);

			ViewUtils.setImageResource(imageIcon, R.drawable.ic_update_announce);
		}
		else {
			ViewUtils.setText(textTitle, SC.ⲱ(R.string.not_enough));
			ViewUtils.setVisibility(textSubtitle, View.VISIBLE);
			ViewUtils.setText(textSubtitle, SC.ⲱ(R.string.comments_to_fix));
			ViewUtils.setImageResource(imageIcon, R.drawable.comments_dialog_pic);
		}


		AlertDialog dialog = new AlertDialog.Builder(activity).setView(confirmView).create();
		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawableResource(R.color.blue_background);
		}

		return showFragmentWithCallback(activity, dialog, true, "on_update_comments", dialogCallback);
	}

	/**
	 * Both branches show the subtitle. isFirstTime only changes which title, subtitle and icon are
	 * used.
	 */
	public static DialogFragment showUploadVideoDialog(FragmentActivity activity, final boolean isFirstTime) {
		View confirmView = LayoutInflater.from(activity).inflate(R.layout.dialog_comments, null);

		ImageView imageIcon = confirmView.findViewById(R.id.icon);
		TextView textTitle = confirmView.findViewById(R.id.title);
		TextView textSubtitle = confirmView.findViewById(R.id.text_subtitle);
		View cancelView = confirmView.findViewById(R.id.layout_cancel);

		if (isFirstTime) {
			ViewUtils.setText(textTitle, SC.ⲱ(R.string.verified_video));
			ViewUtils.setVisibility(textSubtitle, View.VISIBLE);
			ViewUtils.setText(textSubtitle, SC.ⲱ(R.string.verified_video_subtitle));

			ViewUtils.setImageResource(imageIcon, R.drawable.ic_update_announce);
		}
		else {
			ViewUtils.setText(textTitle, SC.ⲱ(R.string.title_video_dialog));
			ViewUtils.setVisibility(textSubtitle, View.VISIBLE);
			ViewUtils.setText(textSubtitle, SC.ⲱ(R.string.video_dialog_now_verifying));

			ViewUtils.setImageResource(imageIcon, R.drawable.comments_dialog_pic);
		}


		AlertDialog dialog = new AlertDialog.Builder(activity).setView(confirmView).create();
		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawableResource(R.color.blue_background);
		}

		// The cancel view needs the fragment that is returned here, so its listener can only be
		// attached after the dialog has been handed over for showing.
		DialogFragment fragment = showFragmentWithTag(activity, dialog, true, "on_upload_record_video");

		ViewUtils.setOnClickListener(cancelView, new DialogFragmentDismissListener(fragment));


		return fragment;

	}

	/**
	 * The layout's OK button is wrapped so that it dismisses and then reaches the caller's
	 * listener; the negative button only goes to BlockCancelClickListener. Shown cancelable under
	 * the tag "is_block".
	 */
	public static DialogFragment showBlockDialog(FragmentActivity activity, @NonNull final View.OnClickListener listener) {
		View blockView = LayoutInflater.from(activity).inflate(R.layout.cm_dialog_confirm_block_layout, null);

		TextView textCancel = blockView.findViewById(R.id.button_negative);
		TextView textNo = blockView.findViewById(R.id.button_ok);

		final AlertDialog dialog = new AlertDialog.Builder(activity).setView(blockView).create();

		textNo.setOnClickListener(new DismissAndForwardClickListener(dialog, listener));
		textCancel.setOnClickListener(new BlockCancelClickListener(dialog));
		return showFragmentWithTag(activity, dialog, true, "is_block");
	}

	public static DialogFragment showReportDialog(FragmentActivity activity, ReportCallback reportCallback) {
		View reportView = LayoutInflater.from(activity).inflate(R.layout.dialog_report, null);
		TextView textSubmit = reportView.findViewById(R.id.text_submit);
		CheckBox reasonOne = reportView.findViewById(R.id.check_reason_1);
		CheckBox reasonTwo = reportView.findViewById(R.id.check_reason_2);
		CheckBox reasonThree = reportView.findViewById(R.id.check_reason_3);
		CheckBox reasonFour = reportView.findViewById(R.id.check_reason_4);
		CheckBox reasonFive = reportView.findViewById(R.id.check_reason_5);
		CheckBox reasonSix = reportView.findViewById(R.id.check_reason_6);

		AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(reportView).create();
		Window window = alertDialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawableResource(android.R.color.transparent);
		}

		// All six reason checkboxes go to the submit listener, which also gets the activity, the
		// dialog and the report callback, so a choice can be reported when Submit is pressed.
		textSubmit.setOnClickListener(new OptionSubmitClickListener(reasonOne, reasonTwo, reasonThree, reasonFour, reasonFive, reasonSix, activity, alertDialog, reportCallback));
		return showFragmentWithTag(activity, alertDialog, true, "report_dialog");
	}

	/**
	 * isFull is true from 2000 upward. It picks the label text and caps the progress bar at 100
	 * percent.
	 */
	public static void showRechargeDialog(final RechargeGclidDialog activity, int costAmount) {
		boolean isFull = costAmount >= 2000;
		AnalyticsManager.getInstance().onEvent("evvelio_chat_gold_not_enough");
		View v = View.inflate(activity, R.layout.dialog_redeem_recharge_tip, null);

		TextView clickUseGclid = v.findViewById(R.id.label_time);
		clickUseGclid.setText(Html.fromHtml(SC.ⲱ(isFull ? R.string.click_here_got2000 : R.string.click_here_got_five_creidt).replace("\n", "<br />")));

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setView(v);

		final AlertDialog dialog = dialogBuilder.create();

		// The window is set to fill the screen in both directions before it is shown.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		dialog.getWindow().setBackgroundDrawableResource(R.color.blue_background);
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(params);
		dialog.show();
		// Back can close the dialog but a tap outside it cannot; these flags are set after show().
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		TextView giftCount = v.findViewById(R.id.gold_count);
		giftCount.setText(String.valueOf(costAmount));
		ProgressBar pb = v.findViewById(R.id.progress);
		// Integer percent of 2000, rounded down: costAmount 500 gives 100 * 500 / 2000 = 25, 1999
		// gives 99, and any amount of 2000 or more gives 100.
		int progress = 100 * (isFull ? 2000 : costAmount) / 2000;
		pb.setProgress(progress);

		TextView textProgress = v.findViewById(R.id.text_progress);
		// Locale.ENGLISH keeps the digits in the formatted progress text as ASCII, whatever the
		// device locale is.
		textProgress.setText(String.format(Locale.ENGLISH, SC.ⲱ(R.string.dynamic_progress), String.valueOf(progress)));

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)textProgress.getLayoutParams();

		// Posting to the progress bar defers the margin work until the bar has been laid out, so
		// its real size is known when ProgressMarginRunnable runs.
		pb.post(new ProgressMarginRunnable(layoutParams, pb, progress, textProgress));

		v.findViewById(R.id.image_close).setOnClickListener(view -> {
			dialog.dismiss();


		});

	}


	//for automatic reply

	public static void showAutoReplyDialog(Context context) {
		// Shown directly and cancelable. The confirm view goes to AutoReplyClickListener with the
		// context, and the close view goes to ThrottledDismissLogListener.
		AnalyticsManager.getInstance().onEvent("evvelio_show_auto_reply_dialog");
		View view = LayoutInflater.from(context).inflate(R.layout.video_chat_dialog_auto_reply_confirm, null);
		AlertDialog alertDialog = new AlertDialog.Builder(context).setView(view).setCancelable(true).create();

		if (alertDialog.getWindow() != null) {
			alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}

		view.findViewById(R.id.auto_reply_confirm).setOnClickListener(new AutoReplyClickListener(context, alertDialog));
		view.findViewById(R.id.close).setOnClickListener(new ThrottledDismissLogListener(alertDialog));

		alertDialog.show();
	}

	/**
	 * over selects the seven-day layout and is also passed to the adapter. The grid always has
	 * seven columns with 1dp spacing. The dialog fills the screen and is not cancelable, so it
	 * closes only through the confirm button or the close image.
	 */
	public static void showSignDialog(Context context, int sign, boolean over) {
		View view = LayoutInflater.from(context).inflate(over ? R.layout.dialog_labour_sign_7day : R.layout.dialog_labour_sign, null);
		AlertDialog alertDialog = new AlertDialog.Builder(context).setView(view).setCancelable(false).create();

		final int SIGN_DAY = 8;
		// getWindow() is used here without a null check, unlike the other builders.
		alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		alertDialog.getWindow().setAttributes(params);

		RecyclerView recyclerView = view.findViewById(R.id.sign_recycler_view);

		GridLayoutManager layoutManager = new GridLayoutManager(context, 7);
		recyclerView.setLayoutManager(layoutManager);
		int spacing = DensityUtils.dpToPx(1);
		recyclerView.addItemDecoration(new GridSpacingDecoration(spacing));
		SignDialogAdapter adapter = new SignDialogAdapter(context, SIGN_DAY, over);
		recyclerView.setAdapter(adapter);
		// The total is given to the adapter after it is attached to the RecyclerView.
		adapter.setTotalDay(sign);
		// The day number wraps every seven days: sign 0 gives 1, sign 6 gives 7, sign 7 gives 1
		// again, and sign 9 gives 3.
		int signDay = sign % 7 + 1;

		view.findViewById(R.id.confirm).setOnClickListener(new SignInClickListener(alertDialog, context));
		view.findViewById(R.id.button_image_close).setOnClickListener(new DialogCloseListener2(alertDialog));

		((TextView)view.findViewById(R.id.text_day)).setText(SC.ᘣ(R.string.sign_days, signDay));

		alertDialog.show();
	}



	/**
	 * The fourth argument makes the popup focusable, so it takes key input and closes on a touch
	 * outside. The view's context must be an Activity, because it is cast to one so the popup can
	 * be anchored at the top of the content root.
	 */
	public static PopupWindow showPopupWindow(View listView) {
		PopupWindow popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		Activity context = (Activity)listView.getContext();
		popupWindow.showAtLocation( (View) context.findViewById(android.R.id.content) , Gravity.TOP, 0, 0 );
		return popupWindow;
	}

	/**
	 * context must be a FragmentActivity, because the dialog is shown through showFragment after a
	 * cast. The group icon comes from model.info.gicon, and the avatar URL and title come from the
	 * stored "curerent_chat_head" and "current_chat_name" preferences.
	 */
	public static void showChatHeadDialog(Context context, ChatHistoryResponse.HistoryList model, UserInfoResponse addr) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_howtofixchathead, null);
		AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();

		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawableResource(R.color.blue_background);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}

		ImageView imageGroup = view.findViewById(R.id.head_circle);
		ImageView imageList = view.findViewById(R.id.image_circle);
		TextView textTitle = view.findViewById(R.id.text_title);

		//show chathead
		ImageLoaderProxy chatIcon = ImageLoaderProxy.getInstance();
		ImageRequest.Builder urlBuild = new ImageRequest.Builder();
		urlBuild.setUrl(model.info.gicon);
		urlBuild.setImageView(imageGroup);
		urlBuild.setPlaceholder(R.drawable.default_group_chat);
		urlBuild.setDiskCacheStrategy(3);
		chatIcon.load(context, urlBuild.build());

		//show headroom
		ImageLoaderProxy load = ImageLoaderProxy.getInstance();
		ImageRequest.Builder headRoom = new ImageRequest.Builder();
		headRoom.setUrl(PreferenceUtils.getString("curerent_chat_head", null));
		headRoom.setImageView(imageList);
		headRoom.setCenterCrop();
		// When no user info is given, a fixed default avatar is used; otherwise the placeholder is
		// chosen from that user's aid and gender.
		headRoom.setPlaceholder(addr == null ? R.drawable.default_avatar_icon_12 : UserManager.getAvatarResId(addr.aid, addr.gender));
		headRoom.setDiskCacheStrategy(3);
		load.load(context, headRoom.build());

		textTitle.setText(PreferenceUtils.getString("current_chat_name", null));

		view.findViewById(R.id.confirm).setOnClickListener(new DialogCloseListener(dialog));
		DialogHelper.showFragment((FragmentActivity)context, dialog, true);
	}

	/**
	 * The popup opens in direction 2 unless the anchor's top edge sits at least 100dp down its
	 * window, in which case it uses direction 1. That value is passed to ContentPopup.showAt. Each
	 * option becomes a row that carries its position as its view tag, and all rows share one
	 * listener built from the callback and the popup.
	 */
	public static PopupWindow showOptionsPopup(View anchorView, String[] options, IndexCallback indexCallback) {
		View view = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.popup_menu_content, null);

		ContentPopup popupWindow = new ContentPopup(view);
		popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

		int direction = 2;

		int[] location = new int[2];
		anchorView.getLocationInWindow(location);
		// getLocationInWindow fills index 0 with x and index 1 with y, so only the vertical
		// position decides the direction.
		if (location[1] >= DensityUtils.dpToPx(100)) {
			direction = 1;
		}

		LinearLayout optionsContainer = view.findViewById(R.id.contianer);
		for (int i = 0; i < options.length; i++) {
			TextView textOption = (TextView) LayoutInflater.from(anchorView.getContext()).inflate(R.layout.popup_menu_item, null);
			textOption.setText(SC.ᮏ(options[i]));
			textOption.setTag(i);
			textOption.setOnClickListener(new PopupResultClickListener(indexCallback, popupWindow));
			optionsContainer.addView(textOption);
		}
		popupWindow.showAt(anchorView, direction, 0, true);
		return popupWindow;
	}

	/**
	 * The list is built in code rather than inflated. Each option row stores its index as a tag on
	 * the text view, and that view is passed, together with the callback and dialog, to the row's
	 * click listener.
	 */
	public static DialogFragment showOptionsDialog(FragmentActivity activity, String[] options, IndexCallback indexCallback) {
		final float scale = activity.getResources().getDisplayMetrics().density;
		LinearLayout baseLayout = new LinearLayout(activity);

		baseLayout.setOrientation(LinearLayout.VERTICAL);
		// Converts 10dp to pixels and rounds to the nearest pixel, for example 10 * 2.75 + 0.5 =
		// 28 on a density of 2.75.
		int padding = (int) (10 * scale + 0.5f);
		baseLayout.setPadding(0, padding, 0, padding);
		baseLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		AlertDialog dialog = new AlertDialog.Builder(activity).setView(baseLayout).create();
		for (int i = 0; i < options.length; i++) {
			View item = LayoutInflater.from(activity).inflate(R.layout.menu_item, null);
			TextView textItem = item.findViewById(R.id.menu_item);
			textItem.setText(SC.ᮏ(options[i]));
			textItem.setTag(i);
			item.findViewById(R.id.button_bg).setOnClickListener(new TagResultDismissListener(indexCallback, textItem, dialog));
			baseLayout.addView(item);
		}

		return showFragment(activity, dialog, true);
	}

	/**
	 * Shown directly and cancelable. The gift name is placed into the confirm text, OK goes to
	 * SendGiftClickListener with the callback, and the negative button goes to
	 * CancelSendGiftListener.
	 */
	public static void showGiftConfirmDialog(Context activity, String giftName, ConfirmCallback callback) {
		AnalyticsManager.getInstance().onEvent("evvelio_show_gift_confirm_dialog");
		View confirmView = LayoutInflater.from(activity).inflate(R.layout.dialog_send_gift_confirm, null);
		AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(confirmView).setCancelable(true).create();
		if (alertDialog.getWindow() != null) {
			alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}
		ViewUtils.setText((TextView)confirmView.findViewById(com.google.android.material.R.id.content), SC.ᘣ(R.string.send_gift_confirm, giftName));
		confirmView.findViewById(R.id.button_ok).setOnClickListener(new SendGiftClickListener(callback, alertDialog));
		confirmView.findViewById(R.id.button_negative).setOnClickListener(new CancelSendGiftListener(alertDialog));
		alertDialog.show();

	}

	/**
	 * Not cancelable, so only the confirm button, which carries the callback, or the close image
	 * closes it. The duration is put into both the button label and the HTML tip text.
	 */
	public static void showRecordVideoTip(Context context, int recordDuration, ActionCallback callback) {
		AnalyticsManager.getInstance().onEvent("evvelio_dialog_show_record_video_tip");
		View recordVideoView = LayoutInflater.from(context).inflate(R.layout.dialog_record_video_tip, null);
		AlertDialog alertDialog = new AlertDialog.Builder(context).setView(recordVideoView).setCancelable(false).create();
		alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		TextView positiveButton = recordVideoView.findViewById(R.id.confirm);
		positiveButton.setText(SC.ᘣ(R.string.let_me_record_video, recordDuration + ""));
		positiveButton.setOnClickListener(new RecordTipClickListener(alertDialog, callback));

		recordVideoView.findViewById(R.id.button_image_close).setOnClickListener(new RecordTipCloseListener(alertDialog));

		((TextView)(recordVideoView.findViewById(R.id.text_tip))).setText(Html.fromHtml(SC.ᘣ(R.string.record_video_tip_description, recordDuration + "")));
		// AutoReplyDismissListener runs on every dismissal, whichever button caused it.
		alertDialog.setOnDismissListener(new AutoReplyDismissListener(context));
		alertDialog.show();

	}

	/**
	 * Dismisses the recharge dialog, finishes the activity when asked, then drops its references
	 * to the dialog and activity.
	 */
	private static class GoldNotEnoughClickListener implements View.OnClickListener {
		private AlertDialog dialog;
		private FragmentActivity activity;
		private boolean isFinishWhenClick;
		GoldNotEnoughClickListener(AlertDialog dialog, FragmentActivity activity, boolean isFinishWhenClick) {
			this.dialog = dialog;
			this.activity = activity;
			this.isFinishWhenClick = isFinishWhenClick;
		}

		@Override
		public void onClick(View v) {


			dialog.dismiss();
			if (isFinishWhenClick) {
				activity.finish();
			}
			dialog = null;
			activity = null;

		}
	}

	/**
	 * Opens the store through LoginManager before dismissing and logging the store event. The
	 * activity is finished, and its reference cleared, only when isFinishWhenClick is set.
	 */
	private static class StoreRedirectListener implements View.OnClickListener {
		private AlertDialog mDialog;
		private FragmentActivity activity;
		private boolean isFinishWhenClick;

		private StoreRedirectListener(AlertDialog dialog, FragmentActivity activity, boolean isFinishWhenClick) {
			this.mDialog = dialog;
			this.activity = activity;
			this.isFinishWhenClick = isFinishWhenClick;
		}

		@Override
		public void onClick(View v) {
			LoginManager.getInstance().toStore(activity);
			mDialog.dismiss();
			AnalyticsManager.getInstance().onEvent("evvelio_recharge_dialog_click_gift_store");
			if (isFinishWhenClick) {
				activity.finish();
				activity = null;
			}
		}
	}


	/**
	 * The dialog logs a generic event and a suffixed event, for example
	 * "evvelio_call_type_dialog_show_home" for the suffix "home". The camera or microphone row
	 * reacts only when that option is enabled.
	 */
	public static BottomSheetDialog showCallTypeDialog(Context context, @NonNull boolean cameraEnable, boolean microphoneEnable, CallTypeCallback callTypeCallback, String eventNameSuffix) {
		// Both events are logged each time the sheet opens, before any view is built.
		AnalyticsManager.getInstance().onEvent("evvelio_call_type_dialog_show");
		AnalyticsManager.getInstance().onEvent(String.format("%s_%s", "evvelio_call_type_dialog_show", eventNameSuffix));



		BottomSheetDialog dialog = new BottomSheetDialog(context);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_call_type, null);
		View cameraView = view.findViewById(R.id.layout_camera);
		View microView = view.findViewById(R.id.layout_microphone);

		ImageView textCameraImage = view.findViewById(R.id.camera_image);
		TextView textCameraTip = view.findViewById(R.id.camera_message);
		TextView textCameraCost = view.findViewById(R.id.camera_cost);

		ImageView textMicroImage = view.findViewById(R.id.microphone_image);
		TextView textMicroTip = view.findViewById(R.id.microphone_tip);
		TextView textMicroCost = view.findViewById(R.id.microphone_cost);

		TextView textClose = view.findViewById(R.id.button_close);
		textClose.setOnClickListener(new ChatTypeDialogClickListener(callTypeCallback, dialog));

		RelativeLayout vip1Limited = view.findViewById(R.id.vip1_limited_offer);
		TextView textBanner = view.findViewById(R.id.vip1_limited_offer_banner);
		textBanner.setText(Html.fromHtml(SC.ⲱ(R.string.vip1_elite)));

		// The choose-video event is logged on every tap, but the icons and callback change only
		// when the camera is enabled. Choosing video marks the camera as active, resets the
		// microphone to its idle look when the microphone is enabled, and reports index 0.
		cameraView.setOnClickListener((v) -> {
			AnalyticsManager.getInstance().onEvent("evvelio_call_type_dialog_choose_video");
			if (cameraEnable) {
				ViewUtils.setImageResource(textCameraImage, R.drawable.camera_active);
				ViewUtils.setTextColor(textCameraTip, ContextCompat.getColor(context, R.color.trans_caption));

				if (microphoneEnable) {
					ViewUtils.setImageResource(textMicroImage, R.drawable.microphone);
					ViewUtils.setTextColor(textMicroTip, ContextCompat.getColor(context, R.color.trans_live_text));
				}

				if (callTypeCallback != null) {
					callTypeCallback.onCallTypeChosen(0);
				}
			}
		});
		// Mirrors the camera handler: it logs on every tap, acts only when the microphone is
		// enabled, marks the microphone active, resets the camera when the camera is enabled, and
		// reports index 1.
		microView.setOnClickListener((v)
									 -> {

			AnalyticsManager.getInstance().onEvent("evvelio_call_type_dialog_choose_voice");
			if (microphoneEnable) {
				ViewUtils.setImageResource(textMicroImage, R.drawable.microphone_active);
				ViewUtils.setTextColor(textMicroTip, ContextCompat.getColor(context, R.color.trans_message_body));

				if (cameraEnable) {
					ViewUtils.setImageResource(textCameraImage, R.drawable.camera);
					ViewUtils.setTextColor(textCameraTip, ContextCompat.getColor(context, R.color.cardview_dark_background));
				}
				if (callTypeCallback != null) {
					callTypeCallback.onCallTypeChosen(1);
				}

			}
		});

		// The enabled option is selected up front by calling its click handler, with the camera
		// preferred. This fires the choose event and onCallTypeChosen while the sheet is being
		// built. When both options are disabled, nothing is selected.
		if (cameraEnable) {
			cameraView.callOnClick();
		}
		else if (microphoneEnable) {
			microView.callOnClick();
		}


		// The disabled styling is applied after the initial selection, so a disabled row always
		// ends up with the inactive look.
		if (!cameraEnable) {
			ViewUtils.setImageResource(textCameraImage, R.drawable.camera_inactive);
			ViewUtils.setTextColor(textCameraTip, ContextCompat.getColor(context, R.color.call_dialog_message_disable));
		}

		if (!microphoneEnable) {
			ViewUtils.setImageResource(textMicroImage, R.drawable.microphone_inactive);
			ViewUtils.setTextColor(textMicroTip, ContextCompat.getColor(context, R.color.call_dialog_message_disable));
		}

		// Users who are neither premium nor VIP see the offer banner, which opens
		// PremiumHomeClickListener, and the higher prices of 62 and 10. Premium or VIP users get
		// 56 and 9 and no banner.
		if (!UserManager.getManager().isPremium() && !UserManager.getManager().isVip()) {
			vip1Limited.setVisibility(View.VISIBLE);
			textCameraCost.setText(SC.ᘣ(R.string.cost_content, "62"));
			textMicroCost.setText(SC.ᘣ(R.string.cost_content, "10"));
			vip1Limited.setOnClickListener(new PremiumHomeClickListener(context));
		}
		else {
			vip1Limited.setVisibility(View.GONE);
			textCameraCost.setText(SC.ᘣ(R.string.cost_content, "56"));
			textMicroCost.setText(SC.ᘣ(R.string.cost_content, "9"));
		}



		dialog.setContentView(view);
		dialog.show();
		return dialog;
	}

	/**
	 * Builds a full-screen match prompt showing the host's name and avatar inside a wave
	 * animation. The dialog is returned without being shown. The wave starts only when the caller
	 * shows the dialog, and each of the three buttons is given the wave view so it can stop it.
	 */
	public static AlertDialog showMatchDialog(FragmentActivity activity, MatchHostResponse bean, final ToggleCallback toggleCallback, View.OnClickListener listener) {
		View confirmView = LayoutInflater.from(activity).inflate(R.layout.cm_dialog_match_confirm_layout, null);
		TextView textSubtitle = confirmView.findViewById(com.google.android.material.R.id.content);

		// Female users get one prompt text and all others get the host version.
		textSubtitle.setText(SC.ⲱ(UserManager.getManager().isFemale() ? R.string.ask_match_friend : R.string.ask_match_friend_host));

		ImageView imageYes = confirmView.findViewById(R.id.button_positive_image);
		ImageView imageDelegate = confirmView.findViewById(R.id.button_delegate_image);
		ImageView imageNo = confirmView.findViewById(R.id.button_negative_image);

		final CircleImageView imageDialog = confirmView.findViewById(R.id.image_circle);
		final WaveView waveView = confirmView.findViewById(R.id.wave_view);

		final TextView textName = confirmView.findViewById(R.id.text_title);

		waveView.setMaxRadius(DensityUtils.dpToPx(65));
		waveView.setInitialRadius(DensityUtils.dpToPx(50));


		textName.setText(bean.name);

		ImageLoaderProxy loader = ImageLoaderProxy.getInstance();
		ImageRequest.Builder builder = new ImageRequest.Builder();
		builder.setUrl(bean.head);
		builder.setCenterCrop();
		builder.setPlaceholder(UserManager.getAvatarResId(bean.aid, bean.gender));
		builder.setImageView(imageDialog);
		loader.load(activity, builder.build());


		final AlertDialog dialog = new AlertDialog.Builder(activity).setView(confirmView).create();
		if (dialog.getWindow() != null) {
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}

		// getWindow() is read again here without the null check used just above.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(params);

		imageYes.setOnClickListener(new WaveStopConfirmClickListener(dialog, waveView, toggleCallback));

		imageNo.setOnClickListener(new WaveStopRejectClickListener(dialog, waveView, toggleCallback));


		// Starting the wave from the show callback means it never runs before the dialog is
		// actually on screen.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			@LoginCheck
			public void onShow(DialogInterface dialog) {
				waveView.start();
			}
		});

		imageDelegate.setOnClickListener(new WaveStopDelegateClickListener(dialog, waveView, listener));

		return dialog;
	}

	/**
	 * Gets the chosen report reason as a string.
	 */
	public interface ReportCallback {
		void onReasonSelected(String s);
	}

	/**
	 * Gets the zero-based position of the chosen option, matching the tags set in showOptionsPopup
	 * and showOptionsDialog.
	 */
	public interface IndexCallback {
		void onIndexSelected(int index);
	}

	public interface TextCallback {
		void onTextResult(String content);
	}

	public interface ToggleCallback {
		void onToggled(boolean toggled);
	}

	public interface ConfirmCallback {
		void onConfirm();
	}

	public interface ActionCallback {
		void onAction();
	}

	/**
	 * onCallTypeChosen gets 0 for video and 1 for voice from showCallTypeDialog.
	 */
	public interface CallTypeCallback {
		void onCallTypeChosen(int index);

		boolean startCall();
	}

	/**
	 * A non-empty gift list selects the gift layout, whose text_a button gets
	 * PrizeConfirmClickListener. The dialog is then not cancelable and ignores touches. Otherwise
	 * the prize string picks the image and message, any touch dismisses, and the dialog is
	 * cancelable. In both cases the prize image pulses.
	 */
	@SuppressWarnings("Convert2Lambda")
	public static DialogFragment showPrizeDialog(FragmentActivity context, final PrizeWheelResponse prizeResponse, int backgroundPrize) {
		final String Prize = prizeResponse.prize;
		int DEFAULT_ANIMATION_DURATION = 500;
		List<GiftSystemBean> giftSystemBeans = prizeResponse.mGiftSystemBeans;
		final boolean hasGiftSystemBeans = giftSystemBeans != null && !giftSystemBeans.isEmpty();

		int layoutId;
		View rootView;
		if (hasGiftSystemBeans) {
			layoutId = R.layout.dialog_prize_away_wheel;
		}
		else {
			layoutId = R.layout.dialog_prize_none_wheel;
		}

		rootView = LayoutInflater.from(context).inflate(layoutId, null);
		final AlertDialog alertDialog = new AlertDialog.Builder(context).setView(rootView).create();

		alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		android.view.WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();

		params.alpha = 1f;
		// Dims whatever is behind the window to half strength while the window itself stays fully
		// opaque.
		params.dimAmount = 0.5f;
		alertDialog.getWindow().setAttributes(params);

		ImageView prizeImg = rootView.findViewById(R.id.prize_img);
		TextView prizeTxt = rootView.findViewById(R.id.prize_txt);

		// Matching is case-insensitive: "Kiss" counts as kiss. Any other value that does not end
		// in "days" must be a plain integer, because it is parsed with Integer.parseInt, which
		// throws NumberFormatException on anything else.
		String at = Prize.toLowerCase();
		boolean isKiss = TextUtils.equals(at, "kiss");
		boolean isSign = TextUtils.equals(at, "sign");
		boolean isDay = at.endsWith("days");
		if (hasGiftSystemBeans) {
			rootView.findViewById(R.id.text_a).setOnClickListener(new PrizeConfirmClickListener(alertDialog, context, prizeResponse));
		}
		else {
			if (isKiss) {
				prizeImg.setImageResource(R.drawable.wheel_prize_kiss);
				// backgroundPrize 0 selects the big-kiss message and any other value the
				// small-kiss message.
				prizeTxt.setText(SC.ⲱ(backgroundPrize == 0 ? R.string.congratu_get_a_big_kiss_msg : R.string.congratu_get_a_small_kiss_msg));
				prizeTxt.setTextColor(context.getResources().getColor(R.color.feature_call));
			}
			else if (isSign) {
				prizeImg.setImageResource(R.drawable.wheel_prize_signins);
				prizeTxt.setText(SC.ⲱ(R.string.congratu_sign_7days_msg));
				prizeTxt.setTextColor(context.getResources().getColor(R.color.feature_call));
			}
			else if (isDay) {
				prizeImg.setImageResource(R.drawable.wheel_prize_days);
				// The "days" suffix is removed to get the count: "7days" gives "7". The formatted
				// message is then trimmed.
				prizeTxt.setText(SC.ᘣ(R.string.prize_days_7252_msg, at.replace("days", "")).trim());
				prizeTxt.setTextColor(context.getResources().getColor(R.color.prize_gold));
			}
			else {
				prizeImg.setImageResource(R.drawable.wheel_cash_4);
				prizeTxt.setText(SC.ᘣ(R.string.reward_prize_msg, Integer.parseInt(at)));
				prizeTxt.setTextColor(context.getResources().getColor(R.color.prize_gold));
			}
		}

		// Returning false lets the touch carry on to child views. Only the no-gift layout
		// dismisses on a touch.
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			@LoginCheck
			public boolean onTouch(View v, MotionEvent event) {
				if (!hasGiftSystemBeans) {
					alertDialog.dismiss();
				}
				return false;
			}
		});

		AnimationSet mAnimationSet = new AnimationSet(true);

		// Scales from 1.0 to 1.2 about the image's centre, because both pivots are half of its own
		// size.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mAnimationSet.addAnimation(scaleAnimation);

		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.3f);
		mAnimationSet.addAnimation(alphaAnimation);
		mAnimationSet.setDuration(DEFAULT_ANIMATION_DURATION);
		mAnimationSet.setInterpolator(new AccelerateInterpolator());
		// fillAfter keeps the image at 1.2 scale and 0.3 alpha once the 500 ms run ends, instead
		// of snapping back. The next step is left to PulseAnimationListener.
		mAnimationSet.setFillAfter(true);

		mAnimationSet.setAnimationListener(new PulseAnimationListener(prizeImg));
		prizeImg.startAnimation(mAnimationSet);
		// Cancelability is the reverse of hasGiftSystemBeans, so Back cannot close the gift
		// version.
		return DialogHelper.showFragmentWithTag(context, alertDialog, !hasGiftSystemBeans, "showkiss");
	}

	/**
	 * Shows the gifts in a paged grid of three columns and one row, so each page holds three
	 * gifts. One indicator marker is added per page and the first is active. The indicator is
	 * hidden when everything fits on a single page.
	 */
	@SuppressWarnings("Convert2Lambda")
	public static DialogFragment showGiftBoxDialog(FragmentActivity context, List<GiftSystemBean> giftSystemBeans) {
		int columns = 3;
		int rows = 1;
		View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_gift_box, null);
		final AlertDialog alertDialog = new AlertDialog.Builder(context).setView(rootView).create();

		alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		android.view.WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();

		// The window is drawn at 80 percent opacity over a fully dimmed background.
		params.alpha = 0.8f;
		params.dimAmount = 1f;
		alertDialog.getWindow().setAttributes(params);
		rootView.findViewById(R.id.text_a).setOnClickListener(new ThrottledDismissListener(alertDialog));

		GridViewPager gridViewPager = rootView.findViewById(R.id.activity_main_gvp);
		gridViewPager.setGridViewPagerDataAdapter(new AdapterFactoryPopup(giftSystemBeans, columns, rows, context));
		PageIndicator pageIndicator = rootView.findViewById(R.id.view_pagerindicator);
		pageIndicator.removeAllMarkers(true);
		ArrayList<PageIndicator.MarkerIcons> items = new ArrayList<>();
		for (int i = 0; i < gridViewPager.getPageCount(); i++) {
			items.add(new PageIndicator.MarkerIcons(R.drawable.circle_active, R.drawable.circle_inactive));
		}
		pageIndicator.addMarkers(items, true, true);
		pageIndicator.setActiveMarker(0);
		// Hidden only when the page count is exactly 1, so a count of zero still shows the
		// indicator.
		pageIndicator.setVisibility(gridViewPager.getPageCount() == 1 ? View.GONE : View.VISIBLE);
		// PageChangeListener keeps the active marker in step with the page being viewed.
		gridViewPager.addOnPageChangeListener(new PageChangeListener(pageIndicator));
		return DialogHelper.showFragmentWithTag(context, alertDialog, true, "showbox");
	}
}
