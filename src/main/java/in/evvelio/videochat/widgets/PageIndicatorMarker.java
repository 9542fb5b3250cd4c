/*
 * A frame holding two stacked images, one for the active state and one for the inactive state.
 * setActive and setInactive switch between them through alpha and scale, either at once or with a
 * 175 ms animation. mIsActive records the state that was set last.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import in.evvelio.videochat.R;

public class PageIndicatorMarker extends FrameLayout {

	public boolean mIsActive = false;
	
	public ImageView activeImage;
	public ImageView inactiveImage;

	public PageIndicatorMarker(Context context) {
		this(context, null);
	}

	public PageIndicatorMarker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public PageIndicatorMarker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		
		// The images are looked up only after inflation, so setIcons, setActive and setInactive
		// need the marker to come from a layout that contains these two ids.
		activeImage = findViewById(R.id.active_image);
		inactiveImage = findViewById(R.id.connecting_image);
	}
	
	public void setIcons(int active, int inactive) {
		Resources resources = getResources();
		activeImage.setImageDrawable(resources.getDrawable(active));
		inactiveImage.setImageDrawable(resources.getDrawable(inactive));
	}
	
	public void setInactive(boolean animate) {
		// When the argument is true, any running animations are cancelled and the final values are
		// applied at once. When it is false, the change animates over 175 ms.
		if (animate) {
			inactiveImage.animate().cancel();
			inactiveImage.setAlpha(1.0f);
			
			activeImage.animate().cancel();
			activeImage.setAlpha(0.0f);
			// The hidden active image is kept at half scale, so setActive visibly grows it back to
			// full size.
			activeImage.setScaleX(0.5f);
			activeImage.setScaleY(0.5f);
		} else {
			inactiveImage.animate().alpha(1.0f).setDuration(175).start();
			activeImage.animate().alpha(0.0f).scaleX(0.5f).scaleY(0.5f).setDuration(175).start();
		}
		
		mIsActive = false;
	}
	
	public void setActive(boolean animate) {
		if (animate) {
			activeImage.animate().cancel();
			activeImage.setAlpha(1.0f);
			activeImage.setScaleX(1.0f);
			activeImage.setScaleY(1.0f);
			
			inactiveImage.animate().cancel();
			inactiveImage.setAlpha(0.0f);
		} else {
			activeImage.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(175).start();
			inactiveImage.animate().alpha(0.0f).setDuration(175).start();
		}
		
		mIsActive = true;
	}

}
