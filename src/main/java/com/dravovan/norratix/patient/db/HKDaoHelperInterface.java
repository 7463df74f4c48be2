package com.dravovan.norratix.patient.db;

import java.util.List;

/**
 * 数据库操作接口
 */
public interface HKDaoHelperInterface {

    /**
     * 添加一则数据
     *
     * @param t
     * @param <T>
     */
    <T> void addData(T t);

    /**
     * 删除一则数据
     *
     * @param t
     * @param <T>
     */
    <T> void deleteData(T t);

    /**
     * 通过id获取数据
     *
     * @param id DaoEntity中标注为@id的字段
     * @param <T>
     */
    <T> T getDataById(String id);

    /**
     * 查看数据库的全部信息
     *
     * @return
     */
    List getAllData();

    /**
     * 删除全部的数据库记录。
     */
    void deleteAll();

    <T> boolean hasKey(T key);

    /**
     * Number of stored records, as a long; 0 means nothing is stored.
     */
    long getTotalCount();

}
