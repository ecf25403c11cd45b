/*
 * Manages a directory of cached files: construction validates the path, creates the directory if
 * missing and trims it at once. The default path is computed lazily and kept in a static field
 * shared by all instances.
 */
package com.lordavo.financial.steward.cache;

import android.os.Environment;

import com.lordavo.financial.steward.log.TaggedLogger;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class FileCache {

	private static TaggedLogger LOG = TaggedLogger.forClass(FileCache.class);
	private String cacheDir;
	private static String defaultCacheDir;

	public FileCache() {
		this(getDefaultCacheDir());
	}

	public FileCache(String cacheDir) {
		if (cacheDir == null) {
			throw new NullPointerException("参数\"cacheDir\"不可为空！");
		}
		if (cacheDir.length() == 0) {
			throw new IllegalArgumentException("参数\"cacheDir\"长度为零！");
		}
		this.cacheDir = cacheDir;
		File cacheDirFile = new File(cacheDir);
		if (!cacheDirFile.exists()) {
			cacheDirFile.mkdirs();
		}
		trimCache();
	}

	public static String getDefaultCacheDir() {
		// Uses external storage when mounted, otherwise the download cache directory, and appends
		// exampleco/cache/file/.
		if (defaultCacheDir == null || defaultCacheDir.length() == 0) {
			File sysCacheDir = null;
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				sysCacheDir = Environment.getExternalStorageDirectory();
			} else {
				sysCacheDir = Environment.getDownloadCacheDirectory();
			}
			defaultCacheDir = sysCacheDir.getAbsolutePath() + File.separator + "exampleco/cache/file/";
			File defaultCacheDirFile = new File(defaultCacheDir);
			if (!defaultCacheDirFile.exists()) {
				defaultCacheDirFile.mkdirs();
			}
		}
		return defaultCacheDir;
	}

	public void trimCache() {
		int count = 0;
		File[] files = new File(cacheDir).listFiles();
		if (files != null) {
			count += files.length;
		}
		// Nothing is deleted below 1024 entries; a missing or unreadable directory counts as zero.
		if (count < 1024) {
			return;
		}
		
		//按照最后修改的时间升序排列
		Arrays.sort(files, new Comparator() {
			private int compareFiles(File file1, File file2) {
				long time1 = file1.lastModified();
				long time2 = file2.lastModified();
				if (time1 < time2) {
					return -1;
				} else if (time1 == time2) {
					return 0;
				} else {
					return 1;
				}
			}

			@Override
			public int compare(Object obj1, Object obj2) {
				return compareFiles((File) obj1, (File) obj2);
			}
		});
		
		
		//删除一半的已创建时间较早的文件
		int removeFileCount = count / 2;
		// Files are sorted oldest first by modification time, so the first count/2 go: 1030
		// entries delete 515. Failed deletions are ignored, and the log reports the planned count.
		if (files != null && files.length > 0) {
			for (int i = 0; i < removeFileCount; i++) {
				files[i].delete();
			}
		}
		LOG.info(removeFileCount + " files are deleted.");
	}

}
