package com.dravovan.norratix.patient.myenum;

/**
 * Maps a status code string to the matching constant of T.
 */
public interface EnumCode<T> {

    /**
     * @param code 订单状态的code
     * @return 返回的是我们的封装类
     */
    public T codeOf(String code);
}
