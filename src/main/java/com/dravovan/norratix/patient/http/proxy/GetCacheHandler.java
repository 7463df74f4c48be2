/*
 * Intercepts every method called through a dynamic proxy around a BaseRequest. When a cache key is
 * set and CacheUtil holds an object under it, the request gets that object through
 * onResponseFromLocal, and the real method is skipped. Otherwise the call goes on to the wrapped
 * request. setmCacheKey changes the key used by the next call.
 */
package com.dravovan.norratix.patient.http.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.CacheUtil;
import com.dravovan.norratix.patient.http.proxy.base.BaseProxy;

import de.greenrobot.dao.AbstractDao;

import java.lang.reflect.Method;

/**
 * 获取本地缓存的Proxy
 *
 */
public class GetCacheHandler<T> extends BaseProxy<BaseRequest<T>> {
    private String mCacheKey = "";
    private Context mContext;
    private AbstractDao mAbstractDao;

    public GetCacheHandler(BaseRequest<T> logicObj, String cacheKey, Context context) {
        super(logicObj);
        this.logicObj = logicObj;
        mContext = context;
        mCacheKey = cacheKey;
    }

    public void setmCacheKey(String cacheKey) {
        this.mCacheKey = cacheKey;
    }

    public String getCacheKey() {
        return mCacheKey;
    }

    /**
     * 有缓存时直接返回本地数据，否则调用原方法
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object ret;
        // A null or empty key turns the cache lookup off, so every call goes straight to the
        // wrapped object.
        if (!TextUtils.isEmpty(mCacheKey)) {
            T respEntity = beforeResponseSuccess(mCacheKey);
            if (respEntity != null) {
                logicObj.onResponseFromLocal(respEntity);
                // The proxy hands back "" in place of the skipped method's result.
                ret = "";
            } else {
                ret = method.invoke(logicObj, args);
            }
        } else {
            ret = method.invoke(logicObj, args);
        }
        return ret;
    }

    public T beforeResponseSuccess(String cacheKey) {
        return (T) CacheUtil.getInstance(mContext).readObject(cacheKey);
    }
}
