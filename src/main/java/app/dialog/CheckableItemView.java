/*
 * Keeps an icon and an optional label in step with a checked flag. The Builder looks up the
 * ImageView and TextView in an Activity and collects a drawable and a string resource for each
 * state. build() passes these to the constructor, which shows the unchecked state. onClick and
 * setChecked change the flag, and toggle() then redraws both views from it.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

import com.stringcare.library.SC;

public class CheckableItemView {
    /**
     * Starts false to match the unchecked resources that the constructor applies.
     */
    public boolean isChecked = false;

    public ImageView imageView;
    public TextView textView;
    @DrawableRes
    public int checkedIconRes;
    @StringRes
    public int checkedTextRes;
    @DrawableRes
    public int uncheckedIconRes;
    @StringRes
    public int uncheckedTextRes;

    public CheckableItemView(Builder builder) {
        this.imageView = Builder.getImageView(builder);
        this.textView = Builder.getTextView(builder);
        this.checkedIconRes = Builder.getCheckedIconRes(builder);
        this.checkedTextRes = Builder.getCheckedTextRes(builder);
        this.uncheckedIconRes = Builder.getUncheckedIconRes(builder);
        this.uncheckedTextRes = Builder.getUncheckedTextRes(builder);

        // The label view is optional, but the icon view is required, so a null imageView fails on
        // the next line.
        if (textView != null) {
            textView.setText(SC.ⲱ(uncheckedTextRes));
        }
        imageView.setImageResource(uncheckedIconRes);
    }

    /**
     * Flips the state. The first click on a new item goes from false to true and shows the checked
     * icon and text.
     */
    public void onClick() {
        setChecked(!isChecked);
    }

    public void setChecked(boolean checked) {
        // The XOR is true only when the requested state differs from the current one, so
        // setChecked(true) on an item that is already checked leaves the views untouched.
        if (isChecked ^ checked) {
            isChecked = checked;
            toggle();
        }
    }

    /**
     * This does not flip isChecked. It redraws both views from the current value, so callers
     * change the flag first.
     */
    public void toggle() {
        imageView.setImageResource(isChecked ? checkedIconRes : uncheckedIconRes);
        if (textView != null) {
            textView.setText(SC.ⲱ(isChecked ? checkedTextRes : uncheckedTextRes));
        }
    }

    /**
     * Shows or hides the image's parent layout, which the cast requires to be a View. The value is
     * a View visibility constant such as View.GONE.
     */
    public void setContainerVisibility(int visibility) {
        ((View) imageView.getParent()).setVisibility(visibility);
    }

    public static class Builder {
        public Activity mContext;
        public ImageView imageView;
        public TextView textView;
        @DrawableRes
        public int checkedIconRes;
        @StringRes
        public int checkedTextRes;
        @DrawableRes
        public int uncheckedIconRes;
        @StringRes
        public int uncheckedTextRes;

        /**
         * The Activity is used only to look up views, so its content view must be set before
         * setImageView or setTextView is called.
         */
        public Builder(Activity context) {
            mContext = context;
        }

        /**
         * findViewById returns null for an id that is not in the Activity's layout, and the
         * constructor then fails on that null image.
         */
        public Builder setImageView(@IdRes int viewRes) {
            imageView = mContext.findViewById(viewRes);
            return this;
        }

        public Builder setTextView(@IdRes int viewRes) {
            textView = mContext.findViewById(viewRes);
            return this;
        }

        public Builder checkedIcon(@DrawableRes int iconRes) {
            checkedIconRes = iconRes;
            return this;
        }

        public Builder checkedText(@StringRes int textRes) {
            checkedTextRes = textRes;
            return this;
        }

        public Builder uncheckedIcon(@DrawableRes int iconRes) {
            uncheckedIconRes = iconRes;
            return this;
        }

        public Builder uncheckedText(@StringRes int textRes) {
            uncheckedTextRes = textRes;
            return this;
        }

        public CheckableItemView build() {
            return new CheckableItemView(this);
        }

        /**
         * These static readers are how the constructor copies the builder's fields.
         */
        public static ImageView getImageView(CheckableItemView.Builder builder) {
            return builder.imageView;
        }

        public static int getCheckedIconRes(CheckableItemView.Builder builder) {
            return builder.checkedIconRes;
        }

        public static int getCheckedTextRes(CheckableItemView.Builder builder) {
            return builder.checkedTextRes;
        }

        public static int getUncheckedIconRes(CheckableItemView.Builder builder) {
            return builder.uncheckedIconRes;
        }

        public static int getUncheckedTextRes(CheckableItemView.Builder builder) {
            return builder.uncheckedTextRes;
        }

        public static TextView getTextView(CheckableItemView.Builder builder) {
            return builder.textView;
        }
    }
}
