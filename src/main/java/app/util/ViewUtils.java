/*
 * Null-safe wrappers for common View, TextView and ImageView setters. Each one checks its view and
 * does nothing when the view is null. indentText instead builds a styled copy of the text with a
 * hanging indent.
 */
package app.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewUtils {
    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public static void setSelected(View view, boolean sel) {
        if (view != null) {
            view.setSelected(sel);
        }
    }

    public static void setTextColor(TextView textView, int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public static void setBackgroundColor(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setBackgroundResource(View view, int res) {
        if (view != null) {
            view.setBackgroundResource(res);
        }
    }

    public static void setImageResource(ImageView imageView, int res) {
        if (imageView != null) {
            imageView.setImageResource(res);
        }
    }
    public static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }
    public static void setOnClickListener(View view, View.OnClickListener l) {
        if (view != null) {
            view.setOnClickListener(l);
        }
    }
    /**
     * LeadingMarginSpan.Standard(0, rest) leaves the first line of each paragraph flush and
     * indents the following lines by indentDp, converted to pixels with DensityUtils.dipToPx. The
     * span covers the whole text and is inclusive at both ends, so text inserted at either end
     * inherits it.
     */
    public static SpannableString indentText(CharSequence charSequence, int indentDp) {
        SpannableString spannableString = new SpannableString(charSequence);
        LeadingMarginSpan.Standard leadingMarginSpan = new LeadingMarginSpan.Standard(0,
                DensityUtils.dipToPx(indentDp));
        spannableString.setSpan(leadingMarginSpan, 0, spannableString.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableString;
    }


}
