package com.dravovan.norratix.patient.dto.converter;

/**
 * 对象转换工具类
 */
public interface IConverter {
    void fillOut(Object[] targets);
    void fillIn(Object[] targets);
}
