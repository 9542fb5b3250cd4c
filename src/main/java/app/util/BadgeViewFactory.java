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
        badge.㔥(view);
        badge.㔚(Color.parseColor("#f80a4d"));
        badge.ࡃ(0f, 0f, false);
        badge.䌞(false);
        badge.ᘣ(8, true);
        badge.ࡃ(listener);

        return badge;
    }

    public static QBadgeView createWithIcon(Context context, View view, Badge.OnDragStateChangedListener listener) {
        QBadgeView badge = new QBadgeView(context);
        badge.㔥(view);
        badge.ቁ(context.getResources().getDrawable(R.drawable.badge_icon));
        badge.ࡃ(0f, 0f, false);
        badge.䌞(false);
        badge.ᘣ(8, true);
        badge.ࡃ(listener);

        return badge;
    }
}
