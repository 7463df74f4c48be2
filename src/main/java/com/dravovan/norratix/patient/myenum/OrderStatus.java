/*
 * Maps order status codes "1" to "6" to constants, with ERROR ("-1") returned for any code not
 * listed.
 */
package com.dravovan.norratix.patient.myenum;

public enum OrderStatus implements EnumCode<OrderStatus> {
    /**
     *1：未支付
     * （2：已付款）
     * 3：成交
     * 4：退款
     * 5：完结
     * 6：失效
     */
    NONPAYMENT("1", "未支付"),
    ACCOUNT_PAID("2","已付款"),
    CLINCH_A_DEAL("3", "成交"),
    REFUND("4", "退款"),
    THE_END("5","完结"),
    FAILURE("6", "失效"),
    ERROR("-1","未知");


    private String description;
    private String code;

    private OrderStatus(String code, String description) {
        this.description = description;
        this.code = code;
    }

    /**
     * Instance method, so it is called through any constant. For example, ERROR.codeOf("3") scans
     * values() in declaration order and returns CLINCH_A_DEAL, while null or an unknown code such
     * as "7" returns ERROR.
     */
    @Override
    public OrderStatus codeOf(String code) {
        for (OrderStatus orderStatus : OrderStatus.values()) {
            if (orderStatus.code.equals(code)) {
                return orderStatus;
            }
        }
        return ERROR;
    }
}
