/*
 * Turns an order status code from "1" to "6" into its Chinese label.
 */
package com.dravovan.norratix.patient.util;

public class ResponseCodeUtil {

    /**
     * 解析订单状态
     *
     * @param statusKey 订单状态码
     * @return 订单状态文字
     */
    public static String getOrderStatusStr(String statusKey) {
        // Comparing from the literal side means a null code, like any unknown code, falls through
        // to the empty string.
        if ("1".equals(statusKey)) {
            return "未付款";
        } else if ("2".equals(statusKey)) {
            return "已付款";
        } else if ("3".equals(statusKey)) {
            return "成交";
        } else if ("4".equals(statusKey)) {
            return "退款";
        } else if ("5".equals(statusKey)) {
            return "完结";
        } else if ("6".equals(statusKey)) {
            return "失效";
        } else {
            return "";
        }
    }

}
