/*
 * Fixes the personal center menu to six labels; their order is the row position that callers match
 * clicks against.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.content.Context;

/**
 * 个人中心的选项列表。行的顺序与 HomePersonalFragment 中点击的 position 对应。
 */
public class PersonalCenterAdapter extends NextButtonAdapter {

    public PersonalCenterAdapter(Context context) {
        super(context, new String[]{"我的挂号", "我的服务", "账户明细", "就诊卡", "关于我们", "设置"});
    }
}
