package com.dravovan.norratix.patient.http;

import android.content.Context;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 请求成功时记录请求时间并保存缓存的监听器
 */

public class SimpleResponseListener<T extends ResponseEntity> implements GsonResponseListener<T> {

    public RequestProxy<T> mRequestProxy;
    public Context mContext;

    public SimpleResponseListener(RequestProxy<T> requestProxy) {
        mRequestProxy = requestProxy;
    }

    @Override
    public void onResponseSuccess(T t) {
        // t is dereferenced here, so a null response throws. Other states leave the timestamp
        // untouched, so the next send still finds the cache expired.
        if (mRequestProxy != null && RequsetStatus.success.equals(t.getState())) {
            mRequestProxy.updateLastRequestTime();
            mRequestProxy.saveCacheFile(t,mRequestProxy.getCacheKey());
        }
    }

    @Override
    public void onResponseLocal(T localResponse) {

    }

    @Override
    public void onResponseError(String errorMessage) {
    }
}
