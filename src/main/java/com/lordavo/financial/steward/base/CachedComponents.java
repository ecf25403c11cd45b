/*
 * Gives subclasses three shared static services: an image cache, an object cache and the async
 * API. Each is fetched once from ServiceLocator when this class is first loaded.
 */
package com.lordavo.financial.steward.base;

import com.lordavo.financial.steward.api.AsyncApi;
import com.lordavo.financial.steward.api.async.AsyncApiImpl;
import com.lordavo.financial.steward.cache.BitmapCache;
import com.lordavo.financial.steward.cache.ObjectCache;

/**
 * <p>
 * Description: 加载数据缓存类<br>
 */
public abstract class CachedComponents {
    // 图片缓存
    protected static BitmapCache imageCache;
    // 对象缓存
    protected static ObjectCache objectCache;
    protected static AsyncApi apiManager;

    static {
        // This runs at class load, so ServiceLocator.init must have been called first or the
        // object-cache lookup fails.
        imageCache = (BitmapCache) ServiceLocator.getBean("imageCache");
        objectCache = (ObjectCache) ServiceLocator.getBean("objectCache");
        apiManager = (AsyncApiImpl) ServiceLocator.getBean("apiManager");
    }

}
