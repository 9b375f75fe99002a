/*
 * Plays a looping frame animation from drawable resources as a View. loadFrames decodes every
 * frame bitmap up front and records the first frame's size. tick, called by an outside timer,
 * shows each frame for its repeat count of advances, at least 33 ms apart, then wraps to the first
 * frame. onDraw paints the current frame, scaled after setScale, and onMeasure sizes the view to
 * the scaled frame plus padding.
 */
package com.zallarix.zmgamesdk.core.chatMsg.misc;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * 绘制单个表情动画
 */
public class GifView extends View implements GifAnimation {

	
	/**
	 * False until loadFrames decodes all frames; while false, onDraw and tick do nothing.
	 */
	boolean loaded = false;             //1
	boolean paused = false;             //2
	
	/**
	 * Unscaled size of the first frame: -1 before loading, 0 if decoding ran out of memory.
	 */
	int width = -1;                     //3 
	int height = -1;                    //4
	
	long lastFrameTime = 0;             //5
	
    float scale = 1.0f;           	 	//6
    boolean scaled = false;			 	//7
	
	
	
	int[] frameResIds = null;           //8
	int[] frameRepeats = null;          //9
	
	Bitmap[] frames = null; 			//10
	
	/**
	 * Current frame and how many advances it has been shown; both are reset by loadFrames.
	 */
	int frameIndex = 0;				  	//11
	int repeatCounter = 0;            	//12
	
	private Context context;
	
	/**
	 * 构造函数
	 * @param context
	 */
	public GifView(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * 加载gif动画序列帧 
	 * @param resourceIds              图片资源
	 * @param repeats                  每帧的播放帧数
	 */
	public void loadFrames(int[] resourceIds, int[] repeats) {
		
		this.frameResIds = resourceIds;
		this.frameRepeats = repeats;
		// The bitmap array is sized by repeats, but decoding walks resourceIds, so both arrays
		// must have the same length.
		this.frames = new Bitmap[repeats.length];
		
		Resources resources = getResources();
		
		try{
			
		for (int i=0; i<frameResIds.length; i++)
			frames[i] = BitmapFactory.decodeResource(resources, frameResIds[i]);
		
		loaded = true;
		
		}catch(OutOfMemoryError e){
			
			// On out-of-memory the size becomes 0, so the view measures to just its padding and
			// draws nothing.
			loaded = false;
			Logger.debug("GifViewNew init OutOfMemoryError:" + e.getMessage());
		}
		
		if (loaded) {
			// Size is taken from the first frame only.
			width = frames[0].getWidth();
			height = frames[0].getHeight();
		} else {
			width = 0;
			height = 0;
		}
		
		frameIndex = 0;
		repeatCounter = 0;
		
		// Restarting the clock means the first advance comes at least 33 ms after loading.
		lastFrameTime = System.currentTimeMillis();
	}
	
	/**
	 * 获取第一帧图像
	 * @return 没有帧时为null
	 */
	public Bitmap getFirstFrame() {
		Bitmap frame = null;
		
		if (frames != null && frames.length > 0)
			frame = frames[0];
		
		return frame;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		
		if (loaded) {
			if (scaled)
				canvas.scale(scale, scale);
			
			canvas.drawBitmap(frames[frameIndex], 0, 0, null);
		}
	}
	
	@Override
	public void drawFrame(Canvas canvas) {

		// draw runs the normal View drawing path, which calls onDraw.
		draw(canvas);
	}
	
	public void setPause(boolean bPause) {
		paused = bPause;
	}

	@Override
	public void tick() {
		
		if (loaded) {
			long time = System.currentTimeMillis();

		//控制每节中的播放次数
			if (time - lastFrameTime >= 33) {
				
				// Calls less than 33 ms after the last advance do nothing, so a faster timer
				// doesn't speed playback. Example: repeats {2,1} show frame 0 for two advances and
				// frame 1 for one, and then the index wraps to 0.
				repeatCounter++;
				
				if (repeatCounter >= frameRepeats[frameIndex]) {
					frameIndex++;
					repeatCounter = 0;
				}
				
			//单次播放结束后重新开始	
				if (frameIndex >= frameResIds.length)
					frameIndex = 0;
				
				lastFrameTime = System.currentTimeMillis();
			}
		}
	}
	
	public int getPicIndex() {
		return frameIndex;
	}
	
	@Override
	public int getGifWidth() {
		
		// Reports the scaled size; for example, a 40 px frame at scale 1.5 reports 60.
		return (int) (width * scale);
	}

	@Override
	public int getGifHeight() {

		return (int) (height * scale);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int pleft 	 = getPaddingLeft();
        int pright 	 = getPaddingRight();
        int ptop 	 = getPaddingTop();
        int pbottom  = getPaddingBottom();
        
        // Example: a 40x40 frame at scale 1.5 with 4 px padding on each side wants 68x68 before
        // the measure specs are applied.
        int wanted_w = pleft + pright  + (int) (width * scale);
        int wanted_h = ptop  + pbottom + (int) (height * scale);
        
        // Reconcile our calculated size with the widthMeasureSpec and heightMeasureSpec
        int w = resolveSize(Math.max(wanted_w, getSuggestedMinimumWidth()), widthMeasureSpec);
        int h = resolveSize(Math.max(wanted_h, getSuggestedMinimumHeight()), heightMeasureSpec);

        setMeasuredDimension(w, h);
	}
	
	/**
	 * 设置显示大小比例
	 * @param s   比例，最小0.8
	 */
	public void setScale (float s) {
		
		// Values under 0.8 are raised to 0.8, so 0.5 becomes 0.8; the new scale is used on the
		// next measure and draw.
		scale = s < 0.8 ? 0.8f : s;
		scaled = true;
		
	}
}
