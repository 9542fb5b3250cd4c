/*
 * Runs a settings screen for four preset auto-reply texts (A to D) and a switch that locks or
 * unlocks them, acting as the view half of an AutoReplyPresenter pair. initViews finds every view,
 * wires each text field's listeners through bindEditField and hooks the submit button and switch.
 * initData then builds the presenter and asks it to load replies. The presenter calls back into
 * showReply, showEmptyState, showLoading, hideLoading and onError. submitReply collects the four
 * trimmed texts and hands them to the presenter only when none is empty.
 */
package `in`.evvelio.videochat.activity.mvp.me.reply

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import app.dialog.DialogHelper
import app.ui.base.ToolbarActivity
import app.autoreply.ui.AutoReplyPresenter
import app.autoreply.ui.AutoReplyPresenterImpl
import app.autoreply.ui.AutoReplySubmitListener
import app.autoreply.ui.AutoReplySwitchListener
import app.autoreply.ui.AutoReplyView
import app.autoreply.ui.ClearTextClickListener
import app.autoreply.ui.DisabledEditClickListener
import app.autoreply.ui.EditTextFocusListener
import app.autoreply.ui.InputWatcher
import app.autoreply.ui.MultilineTouchListener
import app.util.TextViewDrawables
import app.util.ToastUtil
import app.util.ViewUtils
import com.gyf.immersionbar.ImmersionBar
import com.stringcare.library.SC
import `in`.evvelio.videochat.model.AutoReplyBean
import `in`.evvelio.videochat.R
import vn.luongvo.widget.iosswitchview.SwitchView

/**
 * All lateinit fields are assigned in initViews, and the presenter is assigned in setPresenter.
 * Reading any of them before that throws UninitializedPropertyAccessException, so initViews must
 * run before any callback or click handler touches them.
 */
class AutoReply : ToolbarActivity(), AutoReplyView {
    lateinit var mPresenter: AutoReplyPresenter;
    lateinit var mRootView: View;
    lateinit var mEditA: EditText;
    lateinit var mEditB: EditText;
    lateinit var mEditC: EditText;
    lateinit var mEditD: EditText;
    lateinit var mSubmitView: View;
    lateinit var mSwitchView: SwitchView;
    lateinit var mSwitchText: TextView;
    /**
     * A single loading dialog is created once in initViews and reused by every showLoading and
     * hideLoading pair.
     */
    lateinit var mLoadingDialog: DialogFragment

    override fun getLayoutId(): Int {
        // The layout must contain every id this class looks up, including the a to d variants of
        // edit, edit_length, ic_edit, clear and edit_mask; otherwise findViewById returns null
        // into a non-null parameter.
        return R.layout.activity_auto_reply
    }

    override fun initViews() {
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.auto_reply_settings)
        // The dialog is built here, before setupNoticeText and the view lookups, so it already
        // exists when the presenter first calls showLoading.
        mLoadingDialog = DialogHelper.createLoadingDialog(this, SC.ⲱ(R.string.loading_please_wait))
        setupNoticeText()
        mRootView = findViewById(R.id.root_view)
        mEditA = findViewById(R.id.edit_a)
        mEditB = findViewById(R.id.edit_b)
        mEditC = findViewById(R.id.edit_c)
        mEditD = findViewById(R.id.edit_d)
        bindEditField(mEditA, findViewById(R.id.edit_length_a), findViewById(R.id.ic_edit_a), findViewById(R.id.clear_a))
        bindEditField(mEditB, findViewById(R.id.edit_length_b), findViewById(R.id.ic_edit_b), findViewById(R.id.clear_b))
        bindEditField(mEditC, findViewById(R.id.edit_length_c), findViewById(R.id.ic_edit_c), findViewById(R.id.clear_c))
        bindEditField(mEditD, findViewById(R.id.edit_length_d), findViewById(R.id.ic_edit_d), findViewById(R.id.clear_d))
        mSubmitView = findViewById(R.id.submit)
        mSubmitView.setOnClickListener(AutoReplySubmitListener(this))
        mSwitchView = findViewById(R.id.switch_auto_reply)
        mSwitchView.setOnCheckedChangeListener(AutoReplySwitchListener(this))
        mSwitchText = findViewById(R.id.switch_text)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The constructed presenter is not kept here. mPresenter is only assigned through
        // setPresenter, so that assignment must have happened by the next line, or reading
        // mPresenter throws.
        AutoReplyPresenterImpl(this)
        mPresenter.loadReplies()
    }

    override fun setPresenter(presenter: AutoReplyPresenter) {
        mPresenter = presenter
    }

    /**
     * Each of the four slots is handled the same way. A non-empty text hides its ic_edit view and
     * fills the field; an empty one shows ic_edit and hides the clear button.
     */
    override fun showReply(autoReplyBean: AutoReplyBean) {
        mRootView.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(autoReplyBean.contentA)) {
            findViewById<View>(R.id.ic_edit_a).visibility = View.GONE
            // setText notifies the TextWatcher installed by bindEditField, so the watcher sees
            // loaded content just as it sees typed content.
            mEditA.setText(autoReplyBean.contentA)
        } else {
            findViewById<View>(R.id.ic_edit_a).visibility = View.VISIBLE
            findViewById<View>(R.id.clear_a).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(autoReplyBean.contentB)) {
            findViewById<View>(R.id.ic_edit_b).visibility = View.GONE
            mEditB.setText(autoReplyBean.contentB)
        } else {
            findViewById<View>(R.id.ic_edit_b).visibility = View.VISIBLE
            findViewById<View>(R.id.clear_b).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(autoReplyBean.contentC)) {
            findViewById<View>(R.id.ic_edit_c).visibility = View.GONE
            mEditC.setText(autoReplyBean.contentC)
        } else {
            findViewById<View>(R.id.ic_edit_c).visibility = View.VISIBLE
            findViewById<View>(R.id.clear_c).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(autoReplyBean.contentD)) {
            findViewById<View>(R.id.ic_edit_d).visibility = View.GONE
            mEditD.setText(autoReplyBean.contentD)
        } else {
            findViewById<View>(R.id.ic_edit_d).visibility = View.VISIBLE
            findViewById<View>(R.id.clear_d).visibility = View.GONE
        }

        // replyType 2 passes true to setAutoReplyEnabled, which clears and locks the fields, so
        // the texts filled in above end up empty. Any other value, including 0, passes false and
        // leaves them editable.
        when (autoReplyBean.replyType) {
            2 -> {
                setAutoReplyEnabled(true)
                mSwitchView.㴒(false)
            }
            else -> {
                setAutoReplyEnabled(false)
                mSwitchView.㴒(true)
            }
        }
    }

    override fun showEmptyState() {
        ToastUtil.showToast(R.string.no_auto_reply_settings)
        // Finishing right after the toast closes the screen whenever the presenter reports there
        // is nothing to show.
        finish()
    }

    override fun showLoading() {
        mLoadingDialog.show(supportFragmentManager, localClassName)
    }

    override fun hideLoading() {
        mLoadingDialog.dismiss()
    }

    override fun onError(code: Int, errorMessage: String?) {
        // The numeric code is ignored; only the message is toasted.
        ToastUtil.showToast(errorMessage)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init()
    }

    /**
     * Each field is trimmed before the check, so a field holding only spaces, such as "   ",
     * becomes "" and blocks the save with the reply_not_empty toast. All four must be non-empty
     * for saveReply to be called.
     */
    fun submitReply() {
        val autoReplyBean = AutoReplyBean()
        autoReplyBean.contentA = mEditA.text.toString().trim()
        autoReplyBean.contentB = mEditB.text.toString().trim()
        autoReplyBean.contentC = mEditC.text.toString().trim()
        autoReplyBean.contentD = mEditD.text.toString().trim()
        if (TextUtils.isEmpty(autoReplyBean.contentA) || TextUtils.isEmpty(autoReplyBean.contentB) || TextUtils.isEmpty(autoReplyBean.contentC) || TextUtils.isEmpty(autoReplyBean.contentD)) {
            ToastUtil.showToast(R.string.reply_not_empty)
        } else {
            mPresenter.saveReply(autoReplyBean)
        }
    }

    /**
     * A true argument is passed to applyEditState as its disabled flag. It clears and locks all
     * four fields, turns the submit button off with a grey colour, and shows the
     * auto_reply_disabled text. A false argument unlocks the fields, re-enables submit with the
     * selector background and shows auto_reply_enabled.
     */
    override fun setAutoReplyEnabled(enabled: Boolean) {
        applyEditState(enabled, mEditA, findViewById(R.id.edit_mask_a), findViewById(R.id.edit_length_a), findViewById(R.id.ic_edit_a))
        applyEditState(enabled, mEditB, findViewById(R.id.edit_mask_b), findViewById(R.id.edit_length_b), findViewById(R.id.ic_edit_b))
        applyEditState(enabled, mEditC, findViewById(R.id.edit_mask_c), findViewById(R.id.edit_length_c), findViewById(R.id.ic_edit_c))
        applyEditState(enabled, mEditD, findViewById(R.id.edit_mask_d), findViewById(R.id.edit_length_d), findViewById(R.id.ic_edit_d))

        if (enabled) {
            mSubmitView.isEnabled = false
            mSubmitView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_D5D5D5))
            mSwitchText.text = SC.ⲱ(R.string.auto_reply_disabled)
        } else {
            mSubmitView.isEnabled = true
            mSubmitView.background = ContextCompat.getDrawable(this, R.drawable.btn_common_selector)
            mSwitchText.text = SC.ⲱ(R.string.auto_reply_enabled)
        }
    }

    /**
     * The action view is clickable only in the locked state, so its DisabledEditClickListener can
     * react only then. The length counter is hidden while locked and shown while editable.
     */
    fun applyEditState(
            disabled: Boolean,
            editText: EditText,
            overlayView: View,
            lengthView: TextView,
            actionTextView: TextView
    ) {
        if (disabled) {
            // The field is emptied before it is disabled, so a locked field never keeps the
            // previous text.
            editText.setText("")
            overlayView.setBackgroundResource(R.drawable.bg_popup_window)
            editText.isEnabled = false
            actionTextView.setTextColor(ContextCompat.getColor(this, R.color.color_blue))
            TextViewDrawables.setEndDrawable(actionTextView, R.drawable.icon_edit_blue)
            actionTextView.isClickable = true
            lengthView.visibility = View.GONE
        } else {
            overlayView.setBackgroundResource(R.drawable.bg_popup_window_transparent)
            editText.isEnabled = true
            actionTextView.setTextColor(ContextCompat.getColor(this, R.color.color_8B8B8B))
            TextViewDrawables.setEndDrawable(actionTextView, R.drawable.pop_close_icon)
            actionTextView.isClickable = false
            lengthView.visibility = View.VISIBLE
        }
    }

    fun setupNoticeText() {
        // Notices are indented by 14 and the per-user contents by 18 through ViewUtils.indentText.
        // The third notice is filled with the app name as a format argument.
        findViewById<TextView>(R.id.notice1).text = ViewUtils.indentText(SC.ⲱ(R.string.received_message_notice), 14)
        findViewById<TextView>(R.id.notice2).text = ViewUtils.indentText(SC.ⲱ(R.string.anchor_reply_notice), 14)
        findViewById<TextView>(R.id.notice3).text = ViewUtils.indentText(SC.ᘣ(R.string.auto_reply_content_notice, getString(R.string.app_name)), 14)
        findViewById<TextView>(R.id.notice4).text = ViewUtils.indentText(SC.ⲱ(R.string.auto_reply_note_notice), 14)
        findViewById<TextView>(R.id.content1).text = ViewUtils.indentText(SC.ⲱ(R.string.when_receive_user_a), 18)
        findViewById<TextView>(R.id.content2).text = ViewUtils.indentText(SC.ⲱ(R.string.when_receive_user_b), 18)
        findViewById<TextView>(R.id.content3).text = ViewUtils.indentText(SC.ⲱ(R.string.when_receive_user_c), 18)
        findViewById<TextView>(R.id.content4).text = ViewUtils.indentText(SC.ⲱ(R.string.when_receive_user_d), 18)
        // The example strings are parsed as HTML, and FROM_HTML_OPTION_USE_CSS_COLORS lets color
        // values in their markup use CSS color names.
        findViewById<TextView>(R.id.contentEg1).text = HtmlCompat.fromHtml(SC.ⲱ(R.string.auto_reply_example_a), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS)
        findViewById<TextView>(R.id.contentEg2).text = HtmlCompat.fromHtml(SC.ⲱ(R.string.auto_reply_example_b), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS)
        findViewById<TextView>(R.id.contentEg3).text = HtmlCompat.fromHtml(SC.ⲱ(R.string.auto_reply_example_c), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS)
        findViewById<TextView>(R.id.contentEg4).text = HtmlCompat.fromHtml(SC.ⲱ(R.string.auto_reply_example_d), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS)
    }

    /**
     * Installs the touch, focus and text-change listeners for one field, then the click handlers
     * for its clear button and action view. setAutoReplyEnabled and applyEditState change only
     * state and appearance, never these listeners.
     */
    fun bindEditField(
            editText: EditText,
            lengthView: TextView,
            actionTextView: View,
            clearView: View
    ) {
        installTouchListener(editText)
        installFocusListener(editText, actionTextView)
        addTextWatcher(editText, lengthView, actionTextView, clearView)
        clearView.setOnClickListener(ClearTextClickListener(editText))
        actionTextView.setOnClickListener(DisabledEditClickListener(editText))
    }

    fun addTextWatcher(
            editText: EditText,
            lengthView: TextView,
            actionTextView: View,
            clearView: View
    ) {
        editText.addTextChangedListener(InputWatcher(editText, clearView, actionTextView, lengthView))
    }

    /**
     * The lint suppression covers setting a touch listener on a view without a matching
     * performClick call.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun installTouchListener(editText: EditText) {
        editText.setOnTouchListener(MultilineTouchListener(editText))
    }

    fun installFocusListener(editText: EditText, actionTextView: View) {
        editText.onFocusChangeListener = EditTextFocusListener(editText, actionTextView)
    }

    companion object {
        /**
         * Starts the screen with no extras, since everything it shows is loaded through the
         * presenter.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, AutoReply::class.java))
        }
    }
}
