/*
 * Pays an order through a chain of four requests. onCreate loads the hospital's payment channels
 * into payWayEntities. The pay button posts orderId and the checked channelCode to payRequest, and
 * the returned payInfo goes to PayChannel.pay, whose answer is kept in payAnswer.
 * sendNotifyRequest forwards that answer to the server, and any notify response triggers
 * resultRequest, whose order state decides success. The loading dialog shown on click stays up
 * across the whole chain and is dismissed on any error or when the result arrives.
 */
package com.dravovan.norratix.patient.ui.activity.registered;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.PayType;
import de.greenrobot.event.EventBus;
import com.dravovan.norratix.patient.event.WXPaySuccessEvent;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.PayWayEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.RegisteredEntity;
import com.dravovan.norratix.patient.http.Entity.response.HospitalPayWayResponse;
import com.dravovan.norratix.patient.http.Entity.response.OrderNotifyResponse;
import com.dravovan.norratix.patient.http.Entity.response.OrderPayResponse;
import com.dravovan.norratix.patient.http.Entity.response.OrderResultResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.myenum.OrderStatus;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.activity.personal.MyRegisteredActivity;
import com.dravovan.norratix.patient.ui.adapter.PayWayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import paychannel.PayChannel;

/**
 * @Description: 订单支付界面（挂号、医生服务）
 * 订单由上一界面生成（extra "RegisteredEntity"）；选择医院的支付方式后向服务器取支付信息交给支付渠道，
 * 渠道的结果通知服务器（ordernotify），再查询支付结果（getOrderResult）。
 */
public class RegisteredPayActivity extends V_BaseActivity implements View.OnClickListener {

    private TextView tv_orderName;//订单名称
    private TextView tv_payType;//订单类型
    private TextView tv_payFee;//金额
    private ListView lv_payWay;//支付方式

    private RegisteredEntity registeredEntity;
    private List<PayWayEntity> payWayEntities;
    private PayWayAdapter payWayAdapter;
    /**
     * Set in payRequest's success handler and read later by sendNotifyRequest, including when the
     * chain resumes from onEventMainThread.
     */
    private String payAnswer;//支付渠道的结果

    private BaseRequest<HospitalPayWayResponse> payWayRequest;//支付方式
    private BaseRequest<OrderPayResponse> payRequest;//支付信息
    private BaseRequest<OrderNotifyResponse> notifyRequest;//通知支付结果
    private BaseRequest<OrderResultResponse> resultRequest;//查询支付结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_pay);
        setTitleName("支付");
        // Registered in onCreate and unregistered in onDestroy, so onEventMainThread receives
        // WXPaySuccessEvent for as long as the page exists.
        EventBus.getDefault().register(this);
        // The extra is required. Every later step reads the order id, name, pay type or fee from
        // it.
        registeredEntity = (RegisteredEntity) getIntent().getSerializableExtra("RegisteredEntity");

        tv_orderName = (TextView) getView(R.id.tv_orderName);
        tv_payType = (TextView) getView(R.id.tv_payType);
        tv_payFee = (TextView) getView(R.id.tv_payFee);
        lv_payWay = (ListView) getView(R.id.lv_payWay);
        getView(R.id.btn_pay).setOnClickListener(this);

        tv_orderName.setText(registeredEntity.getOrderName());
        tv_payType.setText(registeredEntity.getPayType().getStr());
        // payFee is a string parsed as an integer and divided by 100f. For example, "1250"
        // displays as "12.5元" and "100" as "1.0元". A non-numeric value throws
        // NumberFormatException.
        tv_payFee.setText(Integer.valueOf(registeredEntity.getPayFee()) / 100f + "元");

        payWayEntities = new ArrayList<>();
        payWayAdapter = new PayWayAdapter(mCtx, payWayEntities);
        lv_payWay.setAdapter(payWayAdapter);
        // The requests must be built before the channel list is posted, because its listener is
        // attached in initRequest.
        initRequest();
        Map<String, String> params = new HashMap<>();
        params.put("hospitalId", mApplication.getHospitalEntity().getId());
        payWayRequest.post(params);
    }

    /**
     * Creates the four requests once and attaches their listeners. Each success handler posts the
     * next request in the chain, so all four must exist before the first is sent.
     */
    private void initRequest() {
        payWayRequest = new BaseRequest<>(HospitalPayWayResponse.class, URLs.getPaymentChannelList());
        payWayRequest.setOnResponse(new GsonResponseListener<HospitalPayWayResponse>() {
            @Override
            public void onResponseSuccess(HospitalPayWayResponse response) {
                if (RequsetStatus.success.equals(response.getState())) {
                    // The list is replaced rather than appended, and it is the same list object
                    // the adapter was built with, so notifyDataSetChanged is enough to refresh the
                    // rows.
                    payWayEntities.clear();
                    payWayEntities.addAll(response.getData().getDataList());
                    payWayAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(mCtx, "服务器异常");
                }
            }

            @Override
            public void onResponseError(String errorMessage) {
                ToastUtils.show(mCtx, errorMessage);
            }

            @Override
            public void onResponseLocal(HospitalPayWayResponse response) {
            }
        });

        payRequest = new BaseRequest<>(OrderPayResponse.class, URLs.getPayOrder());
        payRequest.setOnResponse(new GsonResponseListener<OrderPayResponse>() {
            @Override
            public void onResponseSuccess(OrderPayResponse response) {
                if (RequsetStatus.success.equals(response.getState())) {
                    // Reads whichever entry is checked at the moment the response arrives, not at
                    // the moment of the click.
                    String channelCode = checkedPayWay().getChannelCode();
                    // The return value of PayChannel.pay becomes the notifyData payload for the
                    // server.
                    payAnswer = PayChannel.pay(response.getData().getPayInfo());
                    // 微信的支付成功经事件送达，其余结果直接通知服务器
                    if ("2".equals(channelCode) && PayChannel.isPaid(payAnswer)) {
                        EventBus.getDefault().post(new WXPaySuccessEvent());
                    } else {
                        sendNotifyRequest();
                    }
                } else {
                    // The dialog is dismissed only where the chain stops. On success it stays up
                    // through the notify and result requests.
                    loadingDialog.dismiss();
                    ToastUtils.show(mCtx, "服务器异常");
                }
            }

            @Override
            public void onResponseError(String errorMessage) {
                loadingDialog.dismiss();
                ToastUtils.show(mCtx, errorMessage);
            }

            @Override
            public void onResponseLocal(OrderPayResponse response) {
            }
        });

        notifyRequest = new BaseRequest<>(OrderNotifyResponse.class, URLs.getOrdernotify());
        notifyRequest.setOnResponse(new GsonResponseListener<OrderNotifyResponse>() {
            @Override
            public void onResponseSuccess(OrderNotifyResponse response) {
                // 支付结果以服务器为准
                Map<String, String> params = new HashMap<>();
                // The notify response's state and body are not inspected. Any successful response
                // moves straight on to querying the order result.
                params.put("orderId", registeredEntity.getOrderId());
                resultRequest.post(params);
            }

            @Override
            public void onResponseError(String errorMessage) {
                loadingDialog.dismiss();
                ToastUtils.show(mCtx, errorMessage);
            }

            @Override
            public void onResponseLocal(OrderNotifyResponse response) {
            }
        });

        resultRequest = new BaseRequest<>(OrderResultResponse.class, URLs.getGetOrderResult());
        resultRequest.setOnResponse(new GsonResponseListener<OrderResultResponse>() {
            @Override
            public void onResponseSuccess(OrderResultResponse response) {
                // Dismissed first so that every outcome below, including the early return, closes
                // the dialog.
                loadingDialog.dismiss();
                if (!RequsetStatus.success.equals(response.getState())) {
                    ToastUtils.show(mCtx, "服务器异常");
                    return;
                }
                // codeOf is called on the ERROR constant to map the server's order state. Only the
                // two paid states count as success. Anything else is reported as not completed,
                // and the page stays open for another attempt.
                OrderStatus orderStatus = OrderStatus.ERROR.codeOf(response.getData().getOrderState());
                if (orderStatus == OrderStatus.ACCOUNT_PAID || orderStatus == OrderStatus.CLINCH_A_DEAL) {
                    ToastUtils.show(mCtx, "支付成功");
                    // Only registration orders go to MyRegisteredActivity, where CLEAR_TOP brings
                    // an existing instance forward and removes the activities above it. Other
                    // order types just close this page.
                    if (registeredEntity.getPayType() == PayType.REGISTERED) {
                        Intent intent = new Intent(mCtx, MyRegisteredActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    finish();
                } else {
                    ToastUtils.show(mCtx, "支付未完成");
                }
            }

            @Override
            public void onResponseError(String errorMessage) {
                loadingDialog.dismiss();
                ToastUtils.show(mCtx, errorMessage);
            }

            @Override
            public void onResponseLocal(OrderResultResponse response) {
            }
        });
    }

    /** 选中的支付方式，没有为null */
    private PayWayEntity checkedPayWay() {
        for (PayWayEntity payWayEntity : payWayEntities) {
            if (payWayEntity.isChecked()) {
                return payWayEntity;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                PayWayEntity payWayEntity = checkedPayWay();
                // Without a checked channel, no request is sent and the loading dialog is never
                // shown.
                if (payWayEntity == null) {
                    ToastUtils.show(mCtx, "请选择支付方式");
                    break;
                }
                loadingDialog.setProgressDialogJint("支付中...");
                loadingDialog.show();
                Map<String, String> params = new HashMap<>();
                params.put("orderId", registeredEntity.getOrderId());
                params.put("channelCode", payWayEntity.getChannelCode());
                payRequest.post(params);
                break;
            default:
                break;
        }
    }

    /**
     * Called right after PayChannel.pay on the direct path, or from onEventMainThread on the event
     * path. Both paths send the same orderId and the stored payAnswer.
     */
    private void sendNotifyRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", registeredEntity.getOrderId());
        params.put("notifyData", payAnswer);
        notifyRequest.post(params);
    }

    /**
     * 微信支付成功
     */
    public void onEventMainThread(WXPaySuccessEvent event) {
        sendNotifyRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
