/*
 * Holds the activity and the SharedEntity passed to the constructor; nothing else is done with
 * them in this class.
 */
package com.dravovan.norratix.patient.util;

import android.app.Activity;

import com.dravovan.norratix.patient.bean.SharedEntity;

public class UMShareUtils {

    private Activity mActivity;
    private SharedEntity mSharedEntity;

    /**
     * 构造函数
     *
     * @param context
     *            上下文关联窗口
     */
    public UMShareUtils(Activity context, SharedEntity mSharedEntity) {
        this.mActivity = context;
        this.mSharedEntity = mSharedEntity;
    }
}
