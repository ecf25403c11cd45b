/*
 * Only makes sure a cache directory exists, by default cache/obj/ under the system data directory;
 * mkdirs failures are ignored.
 */
package com.lordavo.financial.steward.cache;

import android.os.Environment;

import java.io.File;

public class ObjectCache {
	private String cacheDir = "";

	public ObjectCache() {
		this.cacheDir = Environment.getDataDirectory().toString()
				+ File.separator + "cache/obj/";
		new File(cacheDir).mkdirs();
	}

	public ObjectCache(String cacheDirIn) {
		this.cacheDir = cacheDirIn;
		new File(cacheDir).mkdirs();
	}

}
