package in.evvelio.videochat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import in.evvelio.videochat.R;

import app.main.listeners.ExploreFragment;
import app.ui.base.ToolbarActivity;

/**
 * "Find" entry of the Me tab (mine_user_activity): the explore user list on a screen of its own.
 * No layout is named for it, so the views are built in code.
 */
public final class Find extends ToolbarActivity {

    /**
     * Static launcher: Find.Companion.startActivity(context).
     */
    public static final Launcher Companion = new Launcher();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getLayoutId() is 0, so BaseActivity sets no content.
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        initStatusBar();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, ExploreFragment.newInstance())
                    .commit();
        }
    }

    public static final class Launcher {
        public Launcher() {
        }

        public final void startActivity(Context context) {
            context.startActivity(new Intent(context, Find.class));
        }
    }
}
