/*
 * An image view that acts as a checkbox, showing one of two drawables for its state.
 * CheckClickListener flips the state on click and reads checked, touchable and both listeners
 * directly. Subclasses pick the drawables by overriding initDrawables, which init calls before
 * setting the unchecked image. When not touchable, the view is drawn as a faded copy of its
 * bitmap.
 */
package com.renletra.widget.checkbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zallarix.zmgamesdk.R;

public class CheckableImageView extends ImageView{
	boolean checked = false;
	boolean touchable = true;

	CheckListener onCheckChangeListener = null;
	OnBeforeCheckChangeListener onBeforeCheckChangeListener = null;
	
	protected int checkedDrawable;
	protected int uncheckedDrawable;
	
	public CheckableImageView(Context context)
	{
		super(context);
		init();
	}

	public CheckableImageView (Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CheckableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public void setChecked(boolean checked)
	{
		// Setting the same state does nothing, so the image resource changes only on a real
		// transition.
		if (this.checked != checked) {
			this.checked = checked;
			setImageResource(this.checked ? checkedDrawable : uncheckedDrawable);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (touchable) {
			super.onDraw(canvas);
		}
		else {
			// draw semi-transparent when not touchable
			BitmapDrawable bmpDraw = (BitmapDrawable)getDrawable(); 
			Bitmap bmp = bmpDraw.getBitmap().copy(Bitmap.Config.ARGB_8888, true); 
			Paint paint = new Paint();
			paint.setAlpha(150);
			canvas.drawBitmap(bmp, 0, 0, paint);
		}
	}

	public void setTouchable(Boolean bool) {
		if (bool == touchable) {
			return;
		}

		touchable = bool;
		invalidate();
	}

	public void setOnCheckChangeListener(CheckListener pOnCheckChangeListener)
	{
		this.onCheckChangeListener = pOnCheckChangeListener;
	}
	
	public void setOnBeforeCheckChangeListener(OnBeforeCheckChangeListener pOnBeforeCheckChangeListener)
	{
		this.onBeforeCheckChangeListener = pOnBeforeCheckChangeListener;
	}
	
	private void init()
	{
		initDrawables();
		setImageResource(uncheckedDrawable);
		setOnClickListener(new CheckClickListener(this));
	}
	
	protected void initDrawables() {
		checkedDrawable = R.drawable.sdk_photo_item_selected;
		uncheckedDrawable = R.drawable.sdk_photo_item_unselected;
	}
}
