/*
 * Holds a FileCache plus a memory cache shared by every instance, an access-ordered map of soft
 * bitmap references, so each lookup refreshes an entry's recency.
 */
package com.lordavo.financial.steward.cache;

import android.graphics.Bitmap;

import com.lordavo.financial.steward.log.TaggedLogger;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapCache {

	private static final TaggedLogger LOG = TaggedLogger
			.forClass(BitmapCache.class);

	private FileCache fileCache;
	private static HashMap<String, SoftReference<Bitmap>> memoryCache = new LinkedHashMap<String, SoftReference<Bitmap>>(
			25, 0.75f, true) {
		protected boolean removeEldestEntry(
				Map.Entry<String, SoftReference<Bitmap>> eldest) {
			// Eviction begins once the map grows past 50 entries.
			if (size() > 50) {
				memoryCache.put(eldest.getKey(), eldest.getValue());
				return true;
			}
			return false;
		}
	};

	public BitmapCache(FileCache fileCache) {
		this.fileCache = fileCache;
	}

}
