/*
 * Holds a province list that starts empty; the getter returns that same list, so callers fill it
 * in place.
 */
package com.dravovan.norratix.patient.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于填充地区Picker控件的实体类
 */
public class Address {

    private String TAG = getClass().getSimpleName();
    List<Province> provinces = new ArrayList<>();

    public List<Province> getProvinces() {
        return provinces;
    }
}
