/*
 * Callback given only the clicked item, without its position.
 */
package com.dravovan.norratix.patient.ui.adapter;

public interface OnMyItemClickListener<T> {
    void OnMyItemClick(T t);
}
