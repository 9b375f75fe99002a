/*
 * Extends the frame animation with an intro sequence: a separate set of frames plays loopCount
 * times first, and then the view switches to the inherited looping face frames. loadSequence loads
 * both sets and resets the counters. tick advances the sequence while inSequence holds, and onDraw
 * picks the sequence or face frame to paint. Both phases share the inherited 33 ms gate and
 * lastFrameTime, so they step at the same pace.
 */
package com.zallarix.zmgamesdk.core.chatMsg.misc;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

/**
 * 绘制序列帧的表情动画。
 */
public class SequenceGifView extends GifView {
	/**
	 * Phase flag and passes done; when loopsDone reaches loopCount, the view switches to face
	 * frames.
	 */
	private boolean inSequence = true;
	private int loopCount = 1;
	private int loopsDone = 0;
	
	private int[] sequenceResIds = null;
	private int[] sequenceDurations = null;
	
	private Bitmap[] sequenceFrames = null;

	private int sequenceIndex = 0;
	private int sequenceRepeat = 0;
	
	/**
	 * 构造函数。
	 * @param context
	 */
	public SequenceGifView(Context context) {
		super(context);			
	}

	/**
	 * 加载序列帧
	 * @param gifResIds              gif动画帧的资源
	 * @param gifRepeats             gif动画帧在每个播放次数
	 * @param sequenceResIds         序列帧图片的资源
	 * @param sequenceDurations      序列帧图片的播放次数
	 * @param loopCount              从头到尾的循环次数
	 */
	public void loadSequence (int[] gifResIds, int[] gifRepeats, int[] sequenceResIds, int[] sequenceDurations, int loopCount) {

		this.inSequence = true;
		this.loopCount = loopCount;
		this.loopsDone = 0;
		
		// A loopCount of zero or less skips the sequence and starts on the face frames.
		if (loopsDone >= this.loopCount)
			this.inSequence = false;
				
		loadFrames(gifResIds, gifRepeats);
		
		this.sequenceResIds = sequenceResIds;
		this.sequenceDurations = sequenceDurations;		
		// Sized from sequenceDurations but filled from sequenceResIds, so both must have the same
		// length.
		this.sequenceFrames = new Bitmap[sequenceDurations.length];
		// Sequence frames are decoded only if the face frames loaded; an out-of-memory error here
		// clears loaded, so nothing draws or ticks.
		if(loaded){
			Resources resources = getResources();
			try {
			for (int i=0; i<this.sequenceResIds.length; i++)
				sequenceFrames[i] = BitmapFactory.decodeResource(resources, this.sequenceResIds[i]);
			
			loaded = true;
			}catch(OutOfMemoryError e){
				
				loaded = false;
			}
		}
		
		sequenceIndex = 0;
		sequenceRepeat = 0;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {

		if (loaded) {
			if(scaled)
				canvas.scale(scale, scale);
			
			if (inSequence)
				canvas.drawBitmap(sequenceFrames[sequenceIndex], 0, 0, null);
			else 
				canvas.drawBitmap(frames[frameIndex], 0, 0, null);
		}
	}
	
	@Override
	public void tick() {
		
		if (loaded) {
			long time = System.currentTimeMillis();

		//控制每节中的播放次数
			if (time - lastFrameTime >= 33) {
				
				if (inSequence) {
					sequenceRepeat++;
					
					// Example: durations {3,1} with loopCount 2 show frame 0 for three advances
					// and frame 1 for one, twice, and the face frames take over on the eighth
					// advance.
					if (sequenceRepeat >= sequenceDurations[sequenceIndex]) {
						sequenceIndex++;
						sequenceRepeat = 0;
					}
					
				//单次播放结束后重新开始	
					lastFrameTime = System.currentTimeMillis();

					// Within a pass each advance returns early; only the end of the last pass
					// falls through, so the face frames also advance in that same tick.
					if (sequenceIndex >= sequenceResIds.length) {
						
						sequenceIndex = 0;
						loopsDone++;
						
						if (loopsDone >= loopCount)
							inSequence = false;
						else
							return;
					} else
						return;
				}
				
				// Face phase, using the same repeat logic as GifView.tick.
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
}
