/*
 * Part of the stand-in back end (see StubServer): registration (appointments) and payment. Tables:
 * - schedulings: the places of a hospital's departments and doctors (SchedulingEntity's fields:
 *   id, productId, schedulDate, weekday, daySection {code, msg}, timeSegment, isPause, remain,
 *   type {code "1" 普通号 / "2" 专家号, msg}, doctorName, price in fen; plus hospitalId,
 *   departmentId, doctorId, total places, deptPlace, currentSeq (the number being seen) and
 *   avgWaitTime in minutes for the queue). A registration takes a place: remain goes down.
 * - orders: what a patient ordered (patientId, hospitalId, classification "1" registration /
 *   "2" a doctor's service, schedulingId or productId, orderName, payFee in fen, orderTime,
 *   orderState as myenum/OrderStatus: "1" unpaid, "2" paid, ...; seq, the registration's number in
 *   the queue; channelCode and payNonce of the payment under way).
 * - payChannels: the payment channels of each hospital (hospitalId, channelCode "1"/"2",
 *   channelName, channelInfo).
 * Payment: payOrder hands out payInfo for the channel (a nonce kept with the order); ordernotify
 * takes the channel's answer (see stubs/paychannel/PayChannel) and marks the order paid only for a
 * paid answer about that payInfo, recording it in transactions (see PersonalEndpoints); a paid order
 * of a doctor's service becomes the patient's service in patientFeeservs, from now for the
 * service's term (feeservs, see HospitalEndpoints).
 * A missing or unknown id is "11003" (请求参数不正确).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

final class RegistrationEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT);

    private RegistrationEndpoints() {
    }

    static void register(StubServer server) {
        // URLs.getDepartmentScheduling(), URLs.getGetDoctorScheduling()
        server.register("/scheduling/getDepartmentScheduling", RegistrationEndpoints::departmentScheduling);
        server.register("/scheduling/getDoctorScheduling", RegistrationEndpoints::doctorScheduling);
        // URLs.getGenerateRegisteredOrder(), URLs.getPlatform(), URLs.getOrderList()
        server.register("/order/generateRegisteredOrder", RegistrationEndpoints::generateRegisteredOrder);
        server.register("/order/post/p/platform", RegistrationEndpoints::platformOrder);
        server.register("/order/orderlist", RegistrationEndpoints::orderList);
        // URLs.getPaymentChannelList(), URLs.getPayOrder(), URLs.getOrdernotify(), URLs.getGetOrderResult()
        server.register("/payment/getPaymentChannelList", RegistrationEndpoints::paymentChannelList);
        server.register("/order/payOrder", RegistrationEndpoints::payOrder);
        server.register("/order/ordernotify", RegistrationEndpoints::orderNotify);
        server.register("/order/getOrderResult", RegistrationEndpoints::orderResult);
        // URLs.getGetRegLineup()
        server.register("/lineup/getRegLineup", RegistrationEndpoints::regLineup);
    }

    private static JsonObject badRequest() {
        return Replies.fail("11003", "请求参数不正确");
    }

    /** The ordinary places (type "1") of data.departmentId at data.hospitalId. */
    static JsonObject departmentScheduling(ApiRequest request, DataStore store) {
        String hospitalId = request.param("hospitalId");
        String departmentId = request.param("departmentId");
        List<JsonObject> rows = store.list("schedulings", s -> matches(s, "hospitalId", hospitalId)
                && matches(s, "departmentId", departmentId) && "1".equals(code(s, "type")));
        return Replies.ok(Replies.page(rows, request));
    }

    /** The places of data.doctorId; "20211" for an unknown doctor. */
    static JsonObject doctorScheduling(ApiRequest request, DataStore store) {
        String doctorId = request.param("doctorId");
        if (store.find("doctors", "id", doctorId) == null) {
            return Replies.fail("20211", "找不到医生");
        }
        return Replies.ok(Replies.page(store.list("schedulings", s -> matches(s, "doctorId", doctorId)), request));
    }

    /**
     * A registration (RegisteredConfirmActivity): data.number places of data.schedulingId (whose
     * product is data.proId, at data.hosId) for patient data.patId. Takes the places and makes an
     * unpaid order, answered as RegisteredEntity (orderId, payFee). "2112" when the places are
     * gone, "2113" when the doctor has stopped seeing patients that day (codes of this stand-in).
     */
    static JsonObject generateRegisteredOrder(ApiRequest request, DataStore store) {
        JsonObject scheduling = store.find("schedulings", "id", request.param("schedulingId"));
        JsonObject patient = store.find("patients", "id", request.param("patId"));
        int number = request.intParam("number", 0);
        if (scheduling == null || patient == null || patient.has("deleted") || number < 1
                || !matches(scheduling, "productId", request.param("proId"))
                || !matches(scheduling, "hospitalId", request.param("hosId"))) {
            return badRequest();
        }
        if (scheduling.get("isPause").getAsBoolean()) {
            return Replies.fail("2113", "已停诊");
        }
        int remain = scheduling.get("remain").getAsInt();
        if (remain < number) {
            return Replies.fail("2112", "号源已约满");
        }
        JsonObject taken = new JsonObject();
        taken.addProperty("remain", remain - number);
        store.update("schedulings", DataStore.text(scheduling, "id"), taken);

        JsonObject order = newOrder(DataStore.text(patient, "id"), DataStore.text(scheduling, "hospitalId"), "1",
                DataStore.text(scheduling, "doctorName") + " 挂号",
                Math.round(scheduling.get("price").getAsFloat()) * number);
        order.addProperty("schedulingId", DataStore.text(scheduling, "id"));
        // the registration's number in the day's queue: the places taken so far
        order.addProperty("seq", scheduling.get("total").getAsInt() - remain + 1);
        return Replies.ok(registered(store.insert("orders", order)));
    }

    /**
     * An order of a doctor's paid service (DoctorDetailActivity): data.buyerId (a patient of the
     * account data.phoneNum) buys data.products [{id: productId, count}], the first of them; the fee
     * is the number the offer's feeInfo starts with, in yuan. Answered as RegisteredEntity.
     */
    static JsonObject platformOrder(ApiRequest request, DataStore store) {
        JsonObject patient = store.find("patients", "id", request.param("buyerId"));
        if (patient == null || patient.has("deleted")) {
            return Replies.fail("30101", "购买用户不存在");
        }
        JsonObject account = store.find("accounts", "id", DataStore.text(patient, "userId"));
        if (account == null || !matches(account, "phoneNum", request.param("phoneNum"))) {
            return Replies.fail("30103", "购买者与购买账户不匹配");
        }
        JsonObject product;
        int count;
        try {
            product = request.data.getAsJsonArray("products").get(0).getAsJsonObject();
            count = Integer.parseInt(product.get("count").getAsString());
        } catch (RuntimeException e) {
            return badRequest();
        }
        JsonObject offer = store.find("doctorFeeservs", "productId", DataStore.text(product, "id"));
        if (offer == null || count < 1) {
            return Replies.fail("2111", "产品不存在");
        }
        JsonObject doctor = store.find("doctors", "id", DataStore.text(offer, "doctorId"));
        JsonObject service = store.find("feeservs", "id", DataStore.text(offer, "feeservId"));
        String fee = DataStore.text(offer, "feeInfo").replaceAll("^(\\d+(\\.\\d+)?).*$", "$1");
        JsonObject order = newOrder(DataStore.text(patient, "id"), DataStore.text(doctor, "hospitalId"), "2",
                DataStore.text(doctor, "name") + " " + DataStore.text(service, "name"),
                Math.round(Float.parseFloat(fee) * 100) * count);
        order.addProperty("productId", DataStore.text(offer, "productId"));
        return Replies.ok(registered(store.insert("orders", order)));
    }

    /**
     * The orders of data.patientId (only those of data.classification when given), newest first, a
     * page at a time, as OrderListEntity (id, orderName, payFee, orderTime, orderState).
     */
    static JsonObject orderList(ApiRequest request, DataStore store) {
        String patientId = request.param("patientId");
        String classification = request.param("classification");
        if (store.find("patients", "id", patientId) == null) {
            return badRequest();
        }
        List<JsonObject> orders = store.list("orders", o -> matches(o, "patientId", patientId)
                && (classification == null || matches(o, "classification", classification)));
        Collections.reverse(orders);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : orders) {
            JsonObject row = new JsonObject();
            for (String field : new String[]{"id", "orderName", "payFee", "orderTime", "orderState"}) {
                row.add(field, order.get(field));
            }
            rows.add(row);
        }
        return Replies.ok(Replies.page(rows, request));
    }

    /** The payment channels of data.hospitalId (PayWayEntity: channelCode, channelName, channelInfo). */
    static JsonObject paymentChannelList(ApiRequest request, DataStore store) {
        String hospitalId = request.param("hospitalId");
        return Replies.ok(Replies.page(store.list("payChannels", c -> matches(c, "hospitalId", hospitalId)), request));
    }

    /**
     * Starts paying the unpaid order data.orderId through data.channelCode (one its hospital has):
     * OrderPayEntity's payInfo, what the channel is handed. "2114" for an order not unpaid.
     */
    static JsonObject payOrder(ApiRequest request, DataStore store) {
        JsonObject order = store.find("orders", "id", request.param("orderId"));
        String channelCode = request.param("channelCode");
        if (order == null || store.list("payChannels", c -> matches(c, "hospitalId", DataStore.text(order, "hospitalId"))
                && matches(c, "channelCode", channelCode)).isEmpty()) {
            return badRequest();
        }
        if (!"1".equals(DataStore.text(order, "orderState"))) {
            return Replies.fail("2114", "订单状态不正确");
        }
        String nonce = UUID.randomUUID().toString().replace("-", "");
        JsonObject payment = new JsonObject();
        payment.addProperty("channelCode", channelCode);
        payment.addProperty("payNonce", nonce);
        store.update("orders", DataStore.text(order, "id"), payment);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", DataStore.text(order, "id"));
        data.addProperty("payInfo", "orderId=" + DataStore.text(order, "id") + "&payFee=" + DataStore.text(order, "payFee")
                + "&channelCode=" + channelCode + "&nonce=" + nonce);
        return Replies.ok(data);
    }

    /**
     * The channel's answer data.notifyData about paying data.orderId: a paid answer about the payInfo
     * last handed out for the order makes it paid ("2") and a payment of its account, and an order
     * of a doctor's service (productId) the patient's service for its term; any other leaves it as
     * it is. Answered with the order's state (OrderNotifyEntity).
     */
    static JsonObject orderNotify(ApiRequest request, DataStore store) {
        JsonObject order = store.find("orders", "id", request.param("orderId"));
        String answer = request.param("notifyData");
        if (order == null || answer == null) {
            return badRequest();
        }
        String nonce = DataStore.text(order, "payNonce");
        if ("1".equals(DataStore.text(order, "orderState")) && nonce != null
                && answer.startsWith("status=paid&orderId=" + DataStore.text(order, "id") + "&")
                && answer.endsWith("&nonce=" + nonce)) {
            JsonObject paid = new JsonObject();
            paid.addProperty("orderState", "2");
            paid.addProperty("payNonce", "");
            store.update("orders", DataStore.text(order, "id"), paid);
            order.addProperty("orderState", "2");

            JsonObject patient = store.find("patients", "id", DataStore.text(order, "patientId"));
            JsonObject transaction = new JsonObject();
            transaction.addProperty("accountId", DataStore.text(patient, "userId"));
            transaction.addProperty("prodName", DataStore.text(order, "orderName"));
            transaction.addProperty("amount", DataStore.text(order, "payFee"));
            transaction.addProperty("exchangeHour", now());
            JsonObject type = new JsonObject();
            type.addProperty("code", "1");
            type.addProperty("msg", "支付");
            transaction.add("type", type);
            store.insert("transactions", transaction);

            JsonObject offer = store.find("doctorFeeservs", "productId", DataStore.text(order, "productId"));
            if (offer != null) {
                JsonObject service = store.find("feeservs", "id", DataStore.text(offer, "feeservId"));
                LocalDateTime start = LocalDateTime.now();
                JsonObject bought = new JsonObject();
                bought.addProperty("patientId", DataStore.text(order, "patientId"));
                bought.addProperty("doctorId", DataStore.text(offer, "doctorId"));
                bought.addProperty("feeservId", DataStore.text(offer, "feeservId"));
                bought.addProperty("purchaseTime", TIME.format(start));
                bought.addProperty("expireTime", TIME.format(start.plus(Period.parse(DataStore.text(service, "term")))));
                store.insert("patientFeeservs", bought);
            }
        }
        return Replies.ok(state(order));
    }

    /** The state of order data.orderId (OrderResultEntity). */
    static JsonObject orderResult(ApiRequest request, DataStore store) {
        JsonObject order = store.find("orders", "id", request.param("orderId"));
        return order == null ? badRequest() : Replies.ok(state(order));
    }

    /**
     * The queue of each paid registration of data.patientId (RegLineupEntity): the day, department,
     * doctor, room, the patient's number, the number being seen and the average wait.
     */
    static JsonObject regLineup(ApiRequest request, DataStore store) {
        String patientId = request.param("patientId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : store.list("orders", o -> matches(o, "patientId", patientId)
                && matches(o, "classification", "1")
                && ("2".equals(DataStore.text(o, "orderState")) || "3".equals(DataStore.text(o, "orderState"))))) {
            JsonObject scheduling = store.find("schedulings", "id", DataStore.text(order, "schedulingId"));
            JsonObject department = store.find("departments", "id", DataStore.text(scheduling, "departmentId"));
            JsonObject row = new JsonObject();
            row.addProperty("visitDate", DataStore.text(scheduling, "schedulDate"));
            row.add("daySection", scheduling.get("daySection"));
            row.addProperty("timeSegment", DataStore.text(scheduling, "timeSegment"));
            row.addProperty("deptName", department == null ? "" : DataStore.text(department, "name"));
            row.addProperty("doctorName", DataStore.text(scheduling, "doctorName"));
            row.addProperty("deptPlace", DataStore.text(scheduling, "deptPlace"));
            row.add("mySeq", order.get("seq"));
            row.add("currentSeq", scheduling.get("currentSeq"));
            row.addProperty("avgWaitTime", DataStore.text(scheduling, "avgWaitTime"));
            rows.add(row);
        }
        return Replies.ok(Replies.page(rows, request));
    }

    private static JsonObject newOrder(String patientId, String hospitalId, String classification, String orderName, int payFee) {
        JsonObject order = new JsonObject();
        order.addProperty("patientId", patientId);
        order.addProperty("hospitalId", hospitalId);
        order.addProperty("classification", classification);
        order.addProperty("orderName", orderName);
        order.addProperty("payFee", String.valueOf(payFee));
        order.addProperty("orderTime", now());
        order.addProperty("orderState", "1");
        return order;
    }

    /** An order as RegisteredEntity. */
    private static JsonObject registered(JsonObject order) {
        JsonObject data = new JsonObject();
        data.addProperty("orderId", DataStore.text(order, "id"));
        data.addProperty("payFee", DataStore.text(order, "payFee"));
        return data;
    }

    private static JsonObject state(JsonObject order) {
        JsonObject data = new JsonObject();
        data.addProperty("orderId", DataStore.text(order, "id"));
        data.addProperty("orderState", DataStore.text(order, "orderState"));
        return data;
    }

    private static String now() {
        return TIME.format(LocalDateTime.now());
    }

    private static boolean matches(JsonObject row, String field, String value) {
        return value != null && value.equals(DataStore.text(row, field));
    }

    /** The code of a {code, msg} field, or null. */
    private static String code(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || !value.isJsonObject() ? null : DataStore.text(value.getAsJsonObject(), "code");
    }
}
