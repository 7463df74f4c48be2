/*
 * Gson-mapped city whose name and code are read from the JSON keys "city" and "city_code"; it is
 * Serializable.
 */
package com.dravovan.norratix.patient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 城市，由 AddressHelper 从地区 JSON 解析
 */
public class City implements Serializable {

    @SerializedName("city")
    private String name;
    @SerializedName("city_code")
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
