package com.dravovan.norratix.patient.event;

/**
 * 描述：微信支付成功后的事件发送
 */
public class WXPaySuccessEvent
{

}
