/*
 * Shows a row of page markers, attaching at most maxVisibleMarkers of them as children at a time,
 * in a window placed around the active index. markers holds every marker in page order. Adding,
 * removing or setting the active index each end in updateMarkers. updateMarkers computes the
 * window [start, end), detaches children outside it, attaches missing ones in position and sets
 * each marker's state. It then stores the window in visibleRange so the next call can tell whether
 * it moved.
 */
package in.evvelio.videochat.widgets;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

import in.evvelio.videochat.R;

public class PageIndicator extends LinearLayout {

	/**
	 * Simple option for styling the markers. Holds two icons (active and inactive state).
	 */
	public static class MarkerIcons {
		public MarkerIcons() {
			activeIcon = R.drawable.white_circle;
			inactiveIcon = R.drawable.translucent_circle;
		}

		public MarkerIcons(int active, int inactive) {
			activeIcon = active;
			inactiveIcon = inactive;
		}

		public int activeIcon;
		public int inactiveIcon;
	}

	
	public ArrayList<PageIndicatorMarker> markers;
	public int activeMarker;
	public LayoutInflater mLayoutInflater;
	// the range [start, end) of markers shown at the last update
	public int[] visibleRange = new int[2];
	public int maxVisibleMarkers = 21;

	public PageIndicator(Context context) {
		this(context, null);
	}


	public PageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		markers = new ArrayList<PageIndicatorMarker>();

		visibleRange[0] = 0;
		visibleRange[1] = 0;

		mLayoutInflater = LayoutInflater.from(context);
		// 175 ms is the same duration PageIndicatorMarker uses for its fade animations.
		getLayoutTransition().setDuration(175);
	}
	
	public void setActiveMarker(int index) {
		activeMarker = index;
		updateMarkers(activeMarker, false);
	}

	public void addMarkers(ArrayList<MarkerIcons> markers, boolean isRtl, boolean useRns) {
		for (int i = 0; i < markers.size(); i++) {
			// addMarker clamps Integer.MAX_VALUE down to the current list size, so each marker is
			// appended in order.
			addMarker(Integer.MAX_VALUE, markers.get(i), isRtl, useRns);
		}
	}

	public void addMarker(int i, MarkerIcons icons, boolean isRtl, boolean useRns) {
		// Clamps i to [0, size]; for example -3 becomes 0 and Integer.MAX_VALUE becomes the list
		// size.
		i = Math.max(0, Math.min(i, markers.size()));
		
		PageIndicatorMarker marker = (PageIndicatorMarker)mLayoutInflater.inflate(R.layout.page_indicator_marker, this, false);
		
		// 10dp converted to pixels
		int side = (int)(getContext().getResources().getDisplayMetrics().density * 10.0f + 0.5f);

		// The side is rounded to the nearest pixel; at density 2.0, 10 * 2.0 + 0.5 = 20.5
		// truncates to 20 px.
		if (useRns){
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(side, side);
			marker.setLayoutParams(params);
		}
		
		marker.setIcons(icons.activeIcon, icons.inactiveIcon);
		
		markers.add(i, marker);

		// activeMarker is a plain index, so inserting a marker at or before it makes a different
		// marker the active one.
		updateMarkers(activeMarker, isRtl);
	}

	public void removeMarker(int i, boolean isRtl) {
		if (markers.size() > 0) {
			// Clamps to the last valid index, so Integer.MAX_VALUE removes the final marker. An
			// empty list is left untouched.
			i = Math.max(0, Math.min(i, markers.size() - 1));
			markers.remove(i);
			updateMarkers(activeMarker, isRtl);
		}
	}

	public void removeAllMarkers(boolean isRtl) {
		while (markers.size() > 0) {
			removeMarker(Integer.MAX_VALUE, isRtl);
		}
	}

	/**
	 * A negative index only prints a stack trace and carries on, so no marker is marked active.
	 */
	public void updateMarkers(int activeIndex, boolean isRtl) {
		if (activeIndex < 0) {
			new Throwable().printStackTrace();
		}

		// With 30 markers and active index 25, visibleCount is 21, start = max(0, 15) = 15, end =
		// min(30, 36) = 30, and start becomes 30 - 21 = 9, giving the window [9, 30).
		int visibleCount = Math.min(markers.size(), maxVisibleMarkers);
		int start = Math.max(0, activeIndex - visibleCount / 2);
		int end = Math.min(markers.size(), start + maxVisibleMarkers);
		// Recomputing start from end keeps the window at visibleCount markers when it runs into
		// the end of the list.
		start = end - Math.min(markers.size(), visibleCount);
		int middle = (end - start) / 2;
		markers.size();

		// determine if the set of possibly-visible markers has differed since last update
		boolean possiblyVisibleMarkersDiffer = ((visibleRange[0] != start) || (visibleRange[1] != end));

		// Transitions are switched off only when isRtl is false; in that case they are re-enabled
		// after the children are rearranged.
		if (!isRtl) {
			disableTransitions();
		}

		// remove any views that aren't in the valid range
		for (int i = getChildCount() - 1; i >= 0; i--) {
			PageIndicatorMarker view = (PageIndicatorMarker)getChildAt(i);

			// A child whose marker was already removed from the list gets -1 here, which is below
			// start, so its view is detached too.
			int index = markers.indexOf(view);

			if ((index < start) || (index >= end)) {
				removeView(view);
			}
		}
		
		// loop through the range and add any views we don't already have, or update the state of any views we do
		for (int i = 0; i < markers.size() ; i++) {
			PageIndicatorMarker marker = markers.get(i);
		
			if (start <= i && i < end) {
				if (indexOfChild(marker) < 0) {
					// Markers are visited in ascending order, so those before i in the window are
					// already attached, and i - start is the correct child position.
					int index = i - start;
					addView(marker, index);
				}
			
				if (i == activeIndex) {
					// Passing true makes the marker jump straight to its state, which happens
					// whenever the window moved. Otherwise it fades over 175 ms.
					marker.setActive(possiblyVisibleMarkersDiffer);
				} else {
					marker.setInactive(possiblyVisibleMarkersDiffer);
				}
			} else {
				// outside the visible range: reset to inactive without animation
				marker.setInactive(true);
			}
		}

		if (!isRtl) {
			enableTransitions();
		}

		// Recorded so the next call can detect a change of window.
		visibleRange[0] = start;
		visibleRange[1] = end;
	}

	/**
	 * Turns off all four layout transition types, so adding and removing child markers happens
	 * without animation.
	 */
	public final void disableTransitions() {
		LayoutTransition transition = getLayoutTransition();
		transition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
		transition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
		transition.disableTransitionType(LayoutTransition.APPEARING);
		transition.disableTransitionType(LayoutTransition.DISAPPEARING);
	}
	
	public final void enableTransitions() {
		LayoutTransition transition = getLayoutTransition();
		transition.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
		transition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
		transition.enableTransitionType(LayoutTransition.APPEARING);
		transition.enableTransitionType(LayoutTransition.DISAPPEARING);
	}
	
}
