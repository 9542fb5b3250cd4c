/*
 * Custom RelativeLayout tile for one call participant. The attribute constructor reads a view type
 * and then calls initView, which inflates item_local_remote into this layout, caches its child
 * views, and builds a CallViewController bound to the status text. That controller is released
 * when the view leaves the window. The stream ID, index and publishing flag are plain fields that
 * the setters only store, without touching any child view.
 */
package in.evvelio.videochat.activity.mvp.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.evvelio.videochat.R;
import in.evvelio.videochat.widgets.WaveView;

import app.util.DensityUtils;

import callview.core.controller.CallViewController;

public class ViewLive extends RelativeLayout {

    public String streamID;



    public int index;

    public TextureView mTextureView;

    public View rootView;

    public ImageView avatarView;

    public TextView statusView;

    public TextView nameView, leftMoneyView;

    public LinearLayout controlBar;

    public WaveView waveView;

    public boolean publishing = false;

    public boolean isSelected = false;
    public boolean isHighlighted = false;
    public boolean isMuted = false;


    public int mViewType = 0;

    public int getIndex() {
        return index;
    }

    public String getStreamID() {
        return streamID;
    }


    public TextureView getTextureView() {
        return mTextureView;
    }



    public CallViewController callController;

    /**
     * Does not run initView, so every child view field and callController stay null until initView
     * is called explicitly.
     */
    public ViewLive(Context context) {
        super(context);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check covers views built with the one-argument constructor that never reached
        // initView.
        if (callController!=null){
            callController.release();
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLeftMoney(String money){
        // Requires initView to have run first; otherwise leftMoneyView is null and this throws a
        // NullPointerException.
        this.leftMoneyView.setText(money);
    }

    public void setPublishView(boolean publishing){
        this.publishing = publishing;
    }

    public void setStreamID(String streamID) {
        this.streamID = streamID;
    }

    public ViewLive(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewLive(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //init attr
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewLive, defStyleAttr, 0);
        // Reads index 0 of the styleable array, so a missing attribute gives view type 0.
        // Recycling right after returns the TypedArray to the framework pool, so it must not be
        // read again.
        mViewType = typedArray.getInt(0, 0);
        typedArray.recycle();
        //init view
        initView(context,mViewType);
    }


    public final void initView(Context context, int viewType) {
        mViewType = viewType;

        // Inflating with this as the root attaches the layout's children to this view and returns
        // this, so rootView is the ViewLive itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_local_remote, this);
        controlBar = (LinearLayout)rootView.findViewById(R.id.item_controlBar);

        waveView = (WaveView)rootView.findViewById(R.id.item_localWave);
        waveView.setMaxRadius(DensityUtils.dpToPx(65f));
        waveView.setInitialRadius(DensityUtils.dpToPx(50f));

        avatarView = (ImageView) rootView.findViewById(R.id.item_localAvatar);
        nameView = (TextView) rootView.findViewById(R.id.item_localUserName);
        statusView = (TextView) rootView.findViewById(R.id.item_localUserStatus);
        leftMoneyView = (TextView) rootView.findViewById(R.id.item_localUserMoney);

        mTextureView = (TextureView)rootView.findViewById(R.id.remote_video_view);
        // A controller is built for statusView on each initView call and is released later in
        // onDetachedFromWindow.
        CallViewController.Builder builder = CallViewController.builder(statusView);
        builder.configure();
        callController = builder.build();
    }

}
