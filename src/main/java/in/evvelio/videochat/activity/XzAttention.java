/*
 * Screen with three text buttons, each given a shared listener instance. initViews binds the
 * buttons and initData attaches the listeners, so initData depends on initViews having run. The
 * static Companion launcher lets callers open the screen.
 */
package in.evvelio.videochat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import in.evvelio.videochat.R;

import app.ui.Btn1ClickLogger;
import app.ui.Btn2ClickLogger;
import app.ui.Btn3ClickListener;
import app.ui.base.ToolbarActivity;

public final class XzAttention extends ToolbarActivity  {

    /**
     * A single static Launcher, so callers write XzAttention.Companion.startActivity(context).
     */
    public static final Launcher Companion = new Launcher();
    public TextView btn1;
    public TextView btn2;
    public TextView btn3;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The listeners are singleton instances, so every instance of this screen shares them.
        btn1.setOnClickListener(Btn1ClickLogger.INSTANCE);
        btn2.setOnClickListener(Btn2ClickLogger.INSTANCE);
        btn3.setOnClickListener(Btn3ClickListener.INSTANCE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.attention;
    }

    @Override
    public void initViews() {
        this.btn1 = (TextView) this.findViewById(R.id.btn1);
        this.btn2 = (TextView) this.findViewById(R.id.btn2);
        this.btn3 = (TextView) this.findViewById(R.id.btn3);
    }

    public static final class Launcher {
        public Launcher() {
        }

        public final void startActivity(Context context) {
            // The intent carries no extras.
            Intent intent = new Intent(context, XzAttention.class);
            context.startActivity(intent);
        }
    }
}
