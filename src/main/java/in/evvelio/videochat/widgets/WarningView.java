/*
 * This overlay starts hidden and shows an icon, an optional hint text and an action button. Each
 * constructor inflates widget_warningview and binds the three child views. Each show method sets
 * the icon as a background, chooses text and button visibility, then makes the whole view visible.
 * hide() sets the view back to GONE.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.stringcare.library.SC;

import in.evvelio.videochat.R;

import app.util.ViewUtils;

public class WarningView extends FrameLayout {
    public ImageView iconView;
    public TextView hintText;
    public TextView actionButton;

    public WarningView(@NonNull Context context) {
        super(context);
        init();
    }

    public WarningView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WarningView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init(){
        this.setVisibility(GONE);
        View.inflate(getContext(), R.layout.widget_warningview, this);
        iconView = findViewById(R.id.iconView);
        hintText = findViewById(R.id.textView);
        actionButton = findViewById(R.id.actionButton);
    }

    public void setHintColor(int colorId){
        // colorId is a color resource id resolved through getResources(), not a color value.
        hintText.setTextColor(getResources().getColor(colorId));
    }

    public void setActionListener(OnClickListener listener){
        // A null listener is ignored, so any listener already set is kept.
        if(listener!=null)
            actionButton.setOnClickListener(listener);
    }

    public void hide(){
        this.setVisibility(GONE);
    }

    public void showIcon(int resourceId){
        actionButton.setVisibility(GONE);
        iconView.setBackgroundResource(resourceId);
        // INVISIBLE hides the hint but keeps its space in the layout, so the icon does not shift.
        ViewUtils.setVisibility(hintText, View.INVISIBLE);
        this.setVisibility(VISIBLE);
    }

    public void showDefault(){
        actionButton.setVisibility(VISIBLE);
        // The hint comes from SC.ⲱ with a fixed numeric id rather than an R.string constant. Of
        // the three show methods, only this one shows the action button.
        hintText.setText(SC.ⲱ(2131755453));
        ViewUtils.setVisibility(hintText, View.VISIBLE);
        iconView.setBackgroundResource(R.drawable.warning_default);
        this.setVisibility(VISIBLE);
    }

    public void showWarning(int imgRes, int stringRes){
        actionButton.setVisibility(GONE);
        // stringRes goes through the same SC.ⲱ lookup that showDefault uses, while the action
        // button stays hidden.
        hintText.setText(SC.ⲱ(stringRes));
        ViewUtils.setVisibility(hintText, View.VISIBLE);
        iconView.setBackgroundResource(imgRes);
        this.setVisibility(VISIBLE);
    }
}
