/*
 * Builds and caches the app's shared services by name: the image cache, the picture file cache it
 * wraps, the object cache and the async API. Each service is created on its first request, and the
 * same instance is returned after that. An unknown name, or any exception while building, ends in
 * a thrown Error that names the bean.
 */
package com.lordavo.financial.steward.base;

import android.content.Context;

import com.lordavo.financial.steward.api.async.AsyncApiImpl;
import com.lordavo.financial.steward.app.FinancialStewardApp;
import com.lordavo.financial.steward.cache.BitmapCache;
import com.lordavo.financial.steward.cache.FileCache;
import com.lordavo.financial.steward.cache.ObjectCache;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;

public class ServiceLocator {

    /**
     * Set by init. It is needed only to find the cache directory for the object cache.
     */
    private static Context appContext;

    /**
     * Keyed by bean name, with one instance per name. Because it is a Hashtable, each single get
     * or put is synchronized.
     */
    private static Map<String, Object> beanCache = new Hashtable<>();

    /**
     * <p>
     * <p>
     * Description: 创建一个类
     */
    public static Object getBean(String beanName) {
        try {
            if ("imageCache".equals(beanName)) {
                Object cache = beanCache.get("imageCache");
                if (null == cache) {
                    // Building imageCache first requests picFileCache through this same method, so
                    // one call leaves both cached.
                    FileCache picFileCache = (FileCache) getBean("picFileCache");
                    cache = new BitmapCache(picFileCache);
                    beanCache.put("imageCache", cache);
                }
                return cache;
            } else if ("picFileCache".equals(beanName)) {
                Object fileCache = beanCache.get("picFileCache");
                if (null == fileCache) {
                    fileCache = new FileCache(FinancialStewardApp.picDir);
                    beanCache.put("picFileCache", fileCache);
                }
                return fileCache;
            } else if ("objectCache".equals(beanName)) {
                // 对象缓存文件
                Object cache = beanCache.get("objectCache");
                if (null == cache) {
                    // This reads appContext, so init must run before the first objectCache
                    // request. Otherwise the line throws, and the catch below leads to the thrown
                    // Error.
                    String objFilePath = appContext.getCacheDir() + File.separator + "obj/";
                    cache = new ObjectCache(objFilePath);
                    beanCache.put("objectCache", cache);
                }
                return cache;
            } else if ("apiManager".equals(beanName)) {
                Object apiManager = beanCache.get("apiManager");
                if (null == apiManager) {
                    apiManager = new AsyncApiImpl();
                    beanCache.put("apiManager", apiManager);
                }
                return apiManager;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new UnsupportedClassVersionError("Bean名称:" + beanName);
    }

    public static void init(Context context) {
        appContext = context;
    }

}
