/*
 * Text view that turns its text into a SpannableString with one ClickableSpan, drawn in the link
 * colour with an underline. The span covers the first occurrence of defaultTextValue, or the whole
 * text when that value is empty or not found. Every setText passes through the override, so the
 * span is rebuilt each time, and setDefaultTextValue reapplies the current text to move it.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view whose link part is underlined and clickable: the part equal to the default text value,
 * or the whole text when no value is set. A click on it goes to the click callback.
 */
public class AutoLinkStyleTextView extends AppCompatTextView {

    public interface OnClickCallBack {
        void onClick();
    }

    public interface NewMatchClickListener extends OnClickCallBack {
    }

    public String defaultTextValue;
    public OnClickCallBack clickCallBack;

    public AutoLinkStyleTextView(Context context) {
        super(context);
    }

    public AutoLinkStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinkStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDefaultTextValue(String value) {
        defaultTextValue = value;
        // Converting to a plain string drops the old span before the override places the new one.
        setText(getText() == null ? null : getText().toString());
    }

    public void setOnClickCallBack(OnClickCallBack callBack) {
        clickCallBack = callBack;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Empty or null text is set unchanged with no span, so nothing is clickable.
        if (TextUtils.isEmpty(text)) {
            super.setText(text, type);
            return;
        }
        SpannableString spannable = new SpannableString(text.toString());
        int start = 0;
        int end = spannable.length();
        if (!TextUtils.isEmpty(defaultTextValue)) {
            // Only the first match is linked, e.g. text "Read the terms" with value "terms" gives
            // start 9 and end 14. With no match, the whole text stays linked.
            int index = text.toString().indexOf(defaultTextValue);
            if (index >= 0) {
                start = index;
                end = index + defaultTextValue.length();
            }
        }
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (clickCallBack != null) clickCallBack.onClick();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(true);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without this movement method, taps on the ClickableSpan would not reach onClick.
        setMovementMethod(LinkMovementMethod.getInstance());
        super.setText(spannable, BufferType.SPANNABLE);
    }
}
