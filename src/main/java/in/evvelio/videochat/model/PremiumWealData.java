/*
 * Pairs a drawable resource id with a string resource id; the annotations let lint flag a wrong
 * resource type passed to the constructor.
 */
package in.evvelio.videochat.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class PremiumWealData {
    @DrawableRes
    public int iconResId;
    @StringRes
    public int descResId;

    public PremiumWealData(@DrawableRes int iconResId, @StringRes int descResId) {
        this.iconResId = iconResId;
        this.descResId = descResId;
    }

}
