/*
 * Shows the daily ranking screen. A header shows the signed-in user's name, avatar and today's
 * charge count, all read from UserManager. A RankingChildFragment is then placed in the fj_child
 * container to show the ranking. All setup happens in initData.
 */
package in.evvelio.videochat.activity.mvp.rank.daily;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import in.evvelio.videochat.R;

import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;
import app.ui.base.ToolbarActivity;
import app.rank.RankingChildFragment;
import app.gift.callback.ResultCallback;
import app.user.UserManager;
import app.util.ViewUtils;

public class DailyRank extends ToolbarActivity implements ResultCallback {

    /**
     * Starts the activity with a plain intent that carries no extras.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, DailyRank.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.ey9ctivity_daily_rank;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.daily_rank_title);
        // The title set above is hidden in the action bar, which keeps only the up arrow. When
        // there is no action bar, both calls are skipped.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ViewUtils.setText(findViewById(R.id.from_text), UserManager.getManager().getUserName());
        ImageView avatarView = findViewById(R.id.avatar_img);
        ImageLoaderProxy loader = ImageLoaderProxy.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        // The avatar is center-cropped and shows the placeholder drawable until the head URL
        // loads.
        builder.setUrl(UserManager.getManager().getHead());
        builder.setCenterCrop();
        builder.setPlaceholder(R.drawable.user_manager_35d);
        builder.setImageView(avatarView);
        loader.load(DailyRank.this, builder.build());
        // String.valueOf turns the numeric charge count into text.
        ViewUtils.setText(findViewById(R.id.chat_count), String.valueOf(UserManager.getManager().getTodayCharge()));
        RankingChildFragment fragment = RankingChildFragment.newInstance(1, "d", 2);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace, not add, so a fragment already in fj_child is swapped out rather than stacked
        // on top.
        transaction.replace(R.id.fj_child, fragment);
        transaction.commit();
    }

    @Override
    public void setPresenter(Object presenter) {
        // No presenter of its own: RankingChildFragment loads the list.
    }

    @Override
    public void initViews() {

    }
}
