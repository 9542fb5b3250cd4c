/*
 * Builds a horizontal banner in code, a round avatar beside a column of name and message, and runs
 * one slide-through animation for each show() call. show() fills the texts, loads the avatar URL
 * with Glide, then plays three translationX animators in sequence and attaches
 * AdmissionAnimatorListener to the set. The default presenter only makes the banner visible, so a
 * caller that replaces it through setPresenter takes over that step. getPresenter lets code
 * outside the class reach the current presenter.
 */
package in.evvelio.videochat.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.dialog.AdmissionAnimatorListener;

/**
 * Banner announcing a VIP entering the call: avatar, name and message slide in from the right,
 * stay for a moment and slide out to the left; the view hides itself at the end.
 */
public class SVipAdmissionView extends LinearLayout {

    /** Told when the slide-in starts. */
    public interface Presenter {
        void onAnimationStarted();
    }

    public final CircleImageView avatarView;
    public final TextView nameView;
    public final TextView messageView;
    public Presenter presenter = () -> setVisibility(VISIBLE);

    public SVipAdmissionView(Context context) {
        this(context, null);
    }

    public SVipAdmissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Avatar side is 36 dp converted to pixels and truncated: at density 3 that is 108 px.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        avatarView = new CircleImageView(context);
        addView(avatarView, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        nameView = new TextView(context);
        messageView = new TextView(context);
        texts.addView(nameView);
        texts.addView(messageView);
        addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public static Presenter getPresenter(SVipAdmissionView view) {
        return view.presenter;
    }

    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    public void show(String head, String name, String message) {
        nameView.setText(name);
        messageView.setText(message);
        Glide.with(this).load(head).into(avatarView);
        // This is the width of the whole screen, not of the view, so the banner starts fully past
        // the right edge wherever it sits.
        float width = getResources().getDisplayMetrics().widthPixels;
        ObjectAnimator in = ObjectAnimator.ofFloat(this, "translationX", width, 0f).setDuration(500);
        // A 0-to-0 animator changes nothing on screen; it only holds the banner in place for 2 s
        // between slide-in and slide-out, which makes the whole set 3 s long.
        ObjectAnimator stay = ObjectAnimator.ofFloat(this, "translationX", 0f, 0f).setDuration(2000);
        ObjectAnimator out = ObjectAnimator.ofFloat(this, "translationX", 0f, -width).setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(in, stay, out);
        set.addListener(new AdmissionAnimatorListener(this));
        set.start();
    }
}
