/*
 * Callback given the clicked item and its position in the list.
 */
package com.dravovan.norratix.patient.ui.adapter;

/**
 * 用于处理item的单个子控件点击事件
 */
public interface MyItemClickListener<T> {
    void onItemClick(T t, int position);
}
