/*
 * Drawable map that, with accessOrder true, evicts the least recently used entry after any put
 * that pushes its size past 20.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.graphics.drawable.Drawable;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("serial")
final class DrawableLruCache extends LinkedHashMap<String, Drawable> {
	DrawableLruCache(int initialCapacity, float loadFactor, boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<String, Drawable> eldest) {
		return size() > 20;
	}
}
