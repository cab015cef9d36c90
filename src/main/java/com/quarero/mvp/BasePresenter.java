/*
 * Holds a service manager and a cache manager for a presenter and forwards request headers to an
 * optional listener.
 */
package com.quarero.mvp;

import com.quarero.manager.BaseCacheManager;
import com.quarero.manager.BaseManager;

public class BasePresenter<S extends BaseManager, C extends BaseCacheManager> {
    protected S mServiceManager;

    protected C mCacheManager;

    public BasePresenter(S serviceManager, C cacheManager) {
        this.mServiceManager = serviceManager;
        this.mCacheManager = cacheManager;
    }

    /**
     * 释放引用，以便在presenter destroy后内存回收
     */
    public void onDestory() {
        // After this, any subclass call on the managers would throw a NullPointerException.
        mServiceManager = null;
        mCacheManager = null;
    }

    protected void setHttpRequestHeader(String key, String value) {
        // Without a listener, the header is dropped silently.
        if (null != mHttpRequestHeaderListener){
            mHttpRequestHeaderListener.onRequestHeaderSet(key, value);
        }
    }

    /**
     * Public field as well as the setter; either assignment replaces the previous listener.
     */
    public HttpRequestHeaderListener mHttpRequestHeaderListener;

    public void setHttpRequestHeaderListener(HttpRequestHeaderListener httpRequestHeaderListener) {
        this.mHttpRequestHeaderListener = httpRequestHeaderListener;
    }

    public interface HttpRequestHeaderListener {
        void onRequestHeaderSet(String key, String value);
    }
}
