package com.dravovan.norratix.patient.http;

import com.dravovan.norratix.patient.account.HttpUrls;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes responses to one listener for each HttpUrls through a lazily created shared instance.
 */
public class RespHandler {
    private static RespHandler instance = null;

    public Map<HttpUrls, HKResponseListener> callBckMap =
            new HashMap<HttpUrls, HKResponseListener>();

    /**
     * The null check is repeated inside the lock, so two threads racing here create only one
     * instance.
     */
    public static RespHandler getInstance(){
        if(instance==null){
            synchronized (RespHandler.class){
                if(instance==null){
                    instance = new RespHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when no listener is registered for httpUrls; page and result are passed on
     * unchanged.
     */
    public void onResponse(HttpUrls httpUrls,String page, ResponseEntity result){
        if(callBckMap==null||!callBckMap.containsKey(httpUrls)){
            return;
        }
        HKResponseListener callback = callBckMap.get(httpUrls);
        if(callback!=null) {
           callback.responseSuccess(httpUrls,page,result);
        }
    }

    public void onResponseError(String error){
    }

    /**
     * Registering again for the same HttpUrls replaces the earlier listener.
     */
    public void subNotifyRespCallBack(HttpUrls httpUrls,HKResponseListener callback){
        if(callBckMap!=null){
            callBckMap.put(httpUrls,callback);
        }
    }

    public void unSubNotifyRespCallBack(HttpUrls httpUrls){
        if(callBckMap!=null){
            callBckMap.remove(httpUrls);
        }
    }


}
