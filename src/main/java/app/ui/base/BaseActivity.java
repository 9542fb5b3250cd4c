package app.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base screen. A subclass that returns a layout from getLayoutId() gets it set in onCreate, its
 * Toolbar (the first one in the layout) set as the support action bar, and then initStatusBar,
 * initView, initViews and initData called in that order. A subclass with no layout id sets its
 * content itself.
 */
public class BaseActivity extends AppCompatActivity {

    public Handler handler = new Handler(Looper.getMainLooper());
    public Toolbar toolbar;

    public Handler getHandler() {
        return handler;
    }

    public int getLayoutId() {
        return 0;
    }

    public void initStatusBar() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screens with @Subscribe methods (Chat, CallingWait, ...) get EventBus events while they exist.
        if (hasSubscribers() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getLayoutId() == 0) {
            return;
        }
        setContentView(getLayoutId());
        toolbar = findToolbar(findViewById(android.R.id.content));
        // A theme that already supplies an action bar keeps it.
        if (toolbar != null && getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        }
        initStatusBar();
        initView();
        initViews();
        initData(savedInstanceState);
    }

    public static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Toolbar found = findToolbar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Screens hide the action bar's own title and show it in the title TextView their layout puts
     * in the toolbar (the Toolbar's own title views have no id).
     */
    @Override
    public void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        for (int i = 0; toolbar != null && i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && child.getId() != View.NO_ID) {
                ((TextView) child).setText(title);
                return;
            }
        }
    }

    /** The toolbar's up arrow goes back. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Posted work (e.g. the splash navigation) must not run on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public final boolean hasSubscribers() {
        for (Class<?> type = getClass(); type != BaseActivity.class; type = type.getSuperclass()) {
            for (java.lang.reflect.Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) return true;
            }
        }
        return false;
    }
}
