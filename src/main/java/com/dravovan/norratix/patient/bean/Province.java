/*
 * Gson-mapped province. Name and code come from the keys "province" and "province_code". The
 * cities list has no @SerializedName, so it is read from the key "cities".
 */
package com.dravovan.norratix.patient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 省份，由 AddressHelper 从地区 JSON 解析
 */
public class Province implements Serializable {

    @SerializedName("province")
    private String name;
    @SerializedName("province_code")
    private String code;
    private List<City> cities;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<City> getCities() {
        return cities;
    }
}
