/*
 * Wraps one POST request in a time-based cache policy. Each request name keeps the time of its
 * last successful request, in milliseconds, in the "request_last_time" SharedPreferences. Before
 * posting, sendRequest and sendRequestByProxy compare that time's age in seconds with diffTime. If
 * it is older, or was never recorded, they delete the cached files under the cache key held by the
 * GetCacheHandler. A success listener must call updateLastRequestTime after a good response, as
 * SimpleResponseListener does, or every later send clears the cache.
 */
package com.dravovan.norratix.patient.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.toolbox.util.Logger;
import com.dravovan.norratix.patient.http.proxy.GetCacheHandler;
import com.dravovan.norratix.patient.http.proxy.ProxyFactory;

import de.greenrobot.dao.AbstractDao;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class RequestProxy<T> {

    private String mRequest_Name;

    private String mCache_Name;

    private Context mContext;

    private BaseRequest<T> request;

    /**
     * Posts through this object go through whatever ProxyFactory built from the request and the
     * cache handler, not straight to the request.
     */
    private MyPost requsetProxy;

    private SharedPreferences mSharedPreferences;

    private GetCacheHandler<T> cacheHandler;

    private AbstractDao mAbstractDao;


    /**
     * Stays at 0 unless setDiffSeconds is called, so by default any recorded success older than
     * one whole second counts as expired.
     */
    Class<T> mResponseClass;

    /**
     * 距上次成功请求超过该秒数时，清除缓存并重新向服务器申请
     */
    long diffTime = 0;

    CacheUtil mCacheUtil;

    public RequestProxy(Context context, Class<T> cls, String strUrl, String cache_Name, String request_Name) {
        mContext = context;
        this.mResponseClass = cls;
        mCache_Name = cache_Name;
        mRequest_Name = request_Name;
        // The cache handler is built on this same request, so the direct and the proxied send
        // paths share one request instance and one listener.
        request = new BaseRequest<>(cls, strUrl);
        cacheHandler = new GetCacheHandler<>(request, mCache_Name, context);
        requsetProxy = (MyPost) ProxyFactory.create(request, cacheHandler);
        mSharedPreferences = mContext.getSharedPreferences("request_last_time", Context.MODE_PRIVATE);
        mCacheUtil = CacheUtil.getInstance(context);
    }

    public Context getContext() {
        return mContext;
    }

    public void cancel() {
        if (request != null) {
            request.cancel();
        }
    }

    public RequestProxy(Context context, Class<T> cls, String strUrl, String cache_Name, String request_Name, GsonResponseListener<T> gsonListener) {
        this(context, cls, strUrl, cache_Name, request_Name);
        setResponseListener(gsonListener);
    }

    public RequestProxy(Context context, Class<T> cls, String strUrl, String cache_Name, String request_Name, int timeOut) {
        this(context, cls, strUrl, cache_Name, request_Name);
        request.setTimeout(timeOut);
    }

    public void setResponseListener(GsonResponseListener<T> gsonListener) {
        request.setOnResponse(gsonListener);
    }

    /**
     * Clears stale cache, then cancels any request still running on the shared BaseRequest before
     * posting again, so only the newest call can answer.
     */
    public void sendRequest(Map<String, String> paramMap) {
        if (needRequestFromNetWork(mRequest_Name, diffTime)) {
            Logger.e("RQ_PROXY", "time up,delete cache file");
            clearCacheFile();
        }
        if (request != null) {
            request.cancel();
        }
        request.post(paramMap);
    }

    /**
     * 立即请求，不检查缓存
     *
     * @param paramMap
     */
    public void sendRequestImmediately(Map<String, String> paramMap) {
        request.post(paramMap);
    }

    public void sendRequestByProxy(Map<String, String> paramMap) {
        if (needRequestFromNetWork(mRequest_Name, diffTime)) {
            Logger.e("RQ_PROXY", "time up,delete cache file");
            clearCacheFile();
        }
        requsetProxy.post(paramMap);
    }

    public void setDiffSeconds(long diffSeconds) {
        this.diffTime = diffSeconds;
    }

    /**
     * 使用参数中的reqeustName检查本地上次成功请求从服务器申请数据时的时间戳
     * 然后和当前的时间戳进行相减（单位秒），如果大于给定的时间差或没有记录返回true
     * 否则返回false
     *
     * @param reqeustName
     * @param diffTime
     * @return
     */
    public boolean needRequestFromNetWork(String reqeustName, long diffTime) {
        boolean needRequest = true;
        // -1 is the "no record" marker; a stored current time is never -1.
        Long last_request_time = mSharedPreferences.getLong(reqeustName, -1);
        if (last_request_time != -1) {
            Date current = new Date();
            long diffSecond = (current.getTime() - last_request_time) / 1000;
            Logger.e("RQ_PROXY", reqeustName + " diffNow " + diffSecond + " diffTime " + diffTime);
            if (diffSecond > diffTime) {
                Logger.e("RQ_PROXY", reqeustName + " out of time");
            } else {
                needRequest = false;
            }
        } else {
            Logger.e("RQ_PROXY", reqeustName + " not found key");
        }
        return needRequest;
    }

    /**
     * 检查
     *
     * @param diffTime
     */
    public void needRequestFromNetWork(long diffTime) {
        // The boolean result is not returned to the caller.
        needRequestFromNetWork(mRequest_Name, diffTime);
    }

    public void updateLastRequestTime(String reqeustName) {
        Date current = new Date();
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Stored under the given name, so it only affects checks that use the same name;
        // clearLastRequestTime removes it, which makes the next check return true.
        editor.putLong(reqeustName, current.getTime()).commit();
        editor.commit();
    }

    public void updateLastRequestTime() {
        updateLastRequestTime(mRequest_Name);
    }

    public void clearLastRequestTime() {
        clearLastRequestTime(mRequest_Name);
    }

    public void clearLastRequestTime(String reqeustName) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(reqeustName);
        editor.commit();
    }

    public String getRequest_Name() {
        return mRequest_Name;
    }

    public void setRequest_Name(String mRequest_Name) {
        // Changes which preference key the expiry check and updateLastRequestTime use from now on;
        // cached files are still chosen by the cache key.
        this.mRequest_Name = mRequest_Name;
    }

    public void setCacheKey(String cacheKey) {
        // The key is set on the handler, which getCacheKey reads, and is also kept in mCache_Name.
        cacheHandler.setmCacheKey(cacheKey);
        mCache_Name = cacheKey;
    }

    public String getCacheKey() {
        return cacheHandler.getCacheKey();
    }

    /**
     * 清除指定缓存键对应的缓存文件
     *
     * @param cacheKey
     */
    public void clearCacheFile(String cacheKey) {
        mCacheUtil.clearTypeCacheFolder(mContext.getFilesDir(), System.currentTimeMillis(), cacheKey);
    }

    public void clearCacheFile() {
        clearCacheFile(getCacheKey());
    }


    /**
     * The object is saved under requestName as given; SimpleResponseListener passes the cache key
     * here, so clearCacheFile with that key targets the same entry.
     */
    public void saveCacheFile(Serializable response, String requestName) {
        CacheUtil.getInstance(mContext).saveObject(response, requestName);
    }


}
