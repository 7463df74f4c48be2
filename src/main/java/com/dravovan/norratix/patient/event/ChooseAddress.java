/*
 * Mutable holder for the chosen province and city, each stored as a name and a code. Any field
 * that is never set stays null.
 */
package com.dravovan.norratix.patient.event;

/** 描述：选择省市后的事件发送 */
public class ChooseAddress {
    /**
     * Names and codes are set separately, so nothing here keeps a name and its code in step.
     */
    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
