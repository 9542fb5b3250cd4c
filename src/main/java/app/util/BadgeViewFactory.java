/*
 * Builds red count badges with the QBadgeView library and binds each one to an existing view. Both
 * factory methods apply the same setup: zero gravity offset, no shadow, text size 8 and the
 * caller's drag-state listener. They differ only in the background. The caller gets the bound
 * badge back and sets its content itself.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import q.rorbin.badgeview.Badge;
import in.evvelio.videochat.R;
import q.rorbin.badgeview.QBadgeView;

public class BadgeViewFactory {

    public static QBadgeView create(Context context, View view, Badge.OnDragStateChangedListener listener) {
        QBadgeView badge = new QBadgeView(context);
        badge.bindTarget(view);
        // A solid color background here; createWithIcon swaps only this step for a drawable, so
        // other style changes must be made in both methods to keep the badges alike.
        badge.setBadgeBackgroundColor(Color.parseColor("#f80a4d"));
        badge.setGravityOffset(0f, 0f, false);
        badge.setShowShadow(false);
        badge.setBadgeTextSize(8, true);
        badge.setOnDragStateChangedListener(listener);

        return badge;
    }

    public static QBadgeView createWithIcon(Context context, View view, Badge.OnDragStateChangedListener listener) {
        QBadgeView badge = new QBadgeView(context);
        badge.bindTarget(view);
        badge.setBadgeBackground(context.getResources().getDrawable(R.drawable.badge_icon));
        badge.setGravityOffset(0f, 0f, false);
        badge.setShowShadow(false);
        badge.setBadgeTextSize(8, true);
        badge.setOnDragStateChangedListener(listener);

        return badge;
    }
}
