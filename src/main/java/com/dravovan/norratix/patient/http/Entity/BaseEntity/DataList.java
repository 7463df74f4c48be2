/*
 * Generic server list holding the items and a string total; the total getter returns a page count
 * derived from that total instead of the raw value.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

import com.dravovan.norratix.patient.app.ConfigEntity;

import java.util.List;

public class DataList<T> extends Entity {
    private List<T> dataList;            //数据列表
    private String dataTotal;        //数据的个数

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(final List<T> dataList) {
        this.dataList = dataList;
    }

    public String getDataTotal() {
        return getPageCount();
    }

    public void setDataTotal(final String dataTotal) {
        this.dataTotal = dataTotal;
    }

    /*
     * 由于服务端返回了数据总数，在此方法中计算出页的总数
     */
    public String getPageCount() {
        int dataTotalNumber = 0;
        // A null or non-numeric total leaves the count at 0, which becomes "1".
        try {
            dataTotalNumber = Integer.valueOf(dataTotal);
        } catch (NumberFormatException e) {
        }
        int page = 0;
        // Ceiling division: with pageSize 20, a total of 45 gives 2 full pages plus 1 for the
        // remainder 5, so "3".
        int mod = dataTotalNumber % ConfigEntity.pageSize;//取模
        page = dataTotalNumber / ConfigEntity.pageSize;//除20
        if (mod != 0) {
            page++;
        }
        return dataTotalNumber == 0 ? "1" : page + "";
    }
    
}
