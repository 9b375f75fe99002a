/*
 * Copies each animated value into CircleProgressView.progress and asks for a redraw on the next
 * animation frame. The animator must produce Integer values for the cast to hold.
 */
package com.renletra.widget;

import android.animation.ValueAnimator;

class CircleProgressAnimListener implements ValueAnimator.AnimatorUpdateListener{
	
	final CircleProgressView view;

	CircleProgressAnimListener(CircleProgressView progressview) {
		view = progressview;
	}

	public void onAnimationUpdate(ValueAnimator valueanimator){
		int i = (Integer)valueanimator.getAnimatedValue();
		view.progress = i;
		view.postInvalidateOnAnimation();
	}
	
}
