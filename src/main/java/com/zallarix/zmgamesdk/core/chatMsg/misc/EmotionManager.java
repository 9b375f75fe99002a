/*
 * Builds emoji animation views from the EmotionData tables and drives them on a shared timer.
 * Name-to-index maps built in the constructor turn an emoji name into a row of frame resource ids
 * and per-frame repeat counts. getCachedEmotion reuses one GifView per name, while the create
 * methods build new views each call. Views passed to addTicker are stepped by a FrameTicker that
 * reposts itself on the MessageDispatcher, whose callback ticks every registered view; clear and
 * removing the last view call clearPending on it.
 */
package com.zallarix.zmgamesdk.core.chatMsg.misc;

import android.content.Context;

import com.zallarix.zmgamesdk.core.friend.bar.emotion.EmotionData;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.collections.HashList;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 表情动画管理类
 */
public class EmotionManager {
	private Context context = null;
	/**
	 * Read directly by EmotionTickListener on each timer message.
	 */
	ArrayList<Tickable> tickers;
	/**
	 * Runs the repeating FrameTicker and delivers its messages to EmotionTickListener.
	 */
	MessageDispatcher ticker = null;
	
	/**
	 * One shared view per face name, filled on first request by getCachedEmotion.
	 */
	private HashList<String, GifView> gifCache = null;            //GIF对象缓存
	
	private HashMap<String, Integer> faceIndexMap = null; 	  //表情索引map
	private HashMap<String, Integer> emotionIndexMap = null;  //序列帧表情索引map
	
	/**
	 * 表情GIF动画管理类
	 * @param context
	 */
	public EmotionManager(Context context) {
		
		this.context = context;
		this.gifCache = new HashList<String, GifView>();
		this.tickers = new ArrayList<Tickable>();
		this.ticker = new MessageDispatcher();
		this.ticker.registerCallback(new EmotionTickListener(this));
		initMaps();
	}

	/* 初始化表情索引map */
	private void initMaps() {

		this.faceIndexMap = null;
		this.faceIndexMap = new HashMap<String, Integer>();
		// A name listed twice keeps the index of its last occurrence.
		for (int i = 0; i < EmotionData.faceNames.length; i++)
			faceIndexMap.put(EmotionData.faceNames[i], i);

		this.emotionIndexMap = null;
		this.emotionIndexMap = new HashMap<String, Integer>();
		for (int i = 0; i < EmotionData.emotionNames.length; i++)
			emotionIndexMap.put(EmotionData.emotionNames[i], i);

	}

	/* 是否存在指定的表情 */
	public boolean hasEmotion(String fn) {
		return emotionIndexMap.containsKey(fn);
	}

	/**
	 * 创建表情动画视图
	 * @param fn          表情编号
	 * @return 不存在该表情时为null
	 */
	public SequenceGifView createAnimatedView(String fn) {
		SequenceGifView gifView = null;

		// Unknown names return null without building anything; a known name must also be in the
		// face map, because its looping face frames are loaded alongside the intro sequence.
		if (emotionIndexMap.containsKey(fn)) {
			int emotionIndex = emotionIndexMap.get(fn);
			
			int[] sequenceResIds = EmotionData.emotionFrameIds[emotionIndex];
			int[] sequenceDurations = EmotionData.emotionFrameDurations[emotionIndex];
			int loopCount = EmotionData.emotionLoopCounts[emotionIndex];
			
			int faceIndex = faceIndexMap.get(fn);
			int[] gifResIds = EmotionData.faceFrameIds[faceIndex];
			int[] gifRepeats = EmotionData.faceFrameRepeats[faceIndex];
			
			gifView = new SequenceGifView(context);
			// The face frames play once the sequence has run loopCount times.
			gifView.loadSequence(gifResIds, gifRepeats, sequenceResIds, sequenceDurations, loopCount);
			gifView.setPause(false);
		}

		return gifView;
	}
	
	/**
	 * 通过文件名从缓侧中获取表情动画。
	 * @param fn      表情编号
	 */
	public GifView getCachedEmotion(String fn) {
		StackLog.log((Object) ("Emo _fn ="+fn));
		StackLog.log((Object) ("Emo m_faceIndexMap.toString()="+faceIndexMap.toString()));

		// Unknown names fall back to the default face, which then becomes the cache key.
		if (!faceIndexMap.containsKey(fn)){
			fn =  EmotionData.defaultFace;
		}

		GifView gifView = null; 
		//查找缓侧中是否存在
		if (gifCache.containsKey(fn)) {			
			gifView = gifCache.get(fn);
		} else {//创建新的并存入缓存
			int faceIndex = faceIndexMap.get(fn);
			int[] gifResIds = EmotionData.faceFrameIds[faceIndex];
			int[] gifRepeats = EmotionData.faceFrameRepeats[faceIndex];
			
			gifView = new GifView(context);
			gifView.loadFrames(gifResIds, gifRepeats);
			gifView.setPause(false);
			
			gifCache.put(fn, gifView);
		}
		
		return gifView;
	}

	/**
	 * 创建指定文件名的表情动画
	 * @param fn   表情编号
	 */
	public GifView createEmotionView(String fn) {
		// Unlike getCachedEmotion there is no fallback, so the name must be in the face map; each
		// call decodes the bitmaps again.
		int faceIndex = faceIndexMap.get(fn);
		int[] gifResIds = EmotionData.faceFrameIds[faceIndex];
		int[] gifRepeats = EmotionData.faceFrameRepeats[faceIndex];
		
		GifView animView = new GifView(context);
		animView.loadFrames(gifResIds, gifRepeats);
		animView.setPause(false);
		return animView;
	}
	
	public void clear() {

		// Drops all views and clears the dispatcher's pending posts.
		tickers.clear();
		ticker.clearPending();
	}
	
	/**
	 * 移除指定的表情动画
	 * @param gif   要移除的表情动画
	 */
	public void removeTicker(Tickable gif) {
		tickers.remove(gif);
		
		// Once no views remain, pending frame posts are cleared.
		if (tickers.size() <= 0)
			ticker.clearPending();
	}
	
	/**
	 * 添加需要定时刷新的表情动画
	 * @param gif   添加的表情动画
	 */
	public void addTicker(Tickable gif) {
		
		if (gif != null) {
			tickers.add(gif);
			// Pending posts are cleared before a new FrameTicker is posted 33 ms out, so each add
			// restarts the timer chain.
			ticker.clearPending();
			ticker.postDelayed(new FrameTicker(this, gif), 33);
		}
	}
	
	public void release () {
		// Same as clear; the cache and the name maps are kept.
		clear();
	}
}
