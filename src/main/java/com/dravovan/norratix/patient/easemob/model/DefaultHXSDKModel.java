/*
 * Default chat SDK settings for subclasses to override: roster off, debug off, and no app process
 * name.
 */
package com.dravovan.norratix.patient.easemob.model;

import android.content.Context;

/**
 * 环信SDK的默认配置，应用按需继承改写（见 PatientHXSDKModel）
 */
public class DefaultHXSDKModel {

    /**
     * Set once by the constructor and left for subclasses to use.
     */
    protected Context context = null;

    public DefaultHXSDKModel(Context ctx) {
        context = ctx;
    }

    /**
     * 是否使用环信的好友体系，默认不使用
     */
    public boolean getUseHXRoster() {
        return false;
    }

    /**
     * 是否开启SDK的debug模式，默认关闭
     */
    public boolean isDebugMode() {
        return false;
    }

    /**
     * 应用主进程的名字，默认未知（null）
     */
    public String getAppProcessName() {
        return null;
    }
}
