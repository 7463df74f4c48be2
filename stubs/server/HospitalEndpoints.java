/*
 * Part of the stand-in back end (see StubServer): hospitals, departments, doctors, the doctors'
 * paid services and their evaluations.
 * - hospitals: the list the app syncs (NorraTixAccountServer.initHosListRequest /
 *   GetHospitalListModelImpl); a row is what HospitalListEntity parses: id, name, intro,
 *   level {code, msg} and location [{latitude, longitude}].
 * - departments (id, hospitalId, name) and doctors (DoctorListEntity's fields plus hospitalId,
 *   departmentId, doctorType), listed a page at a time.
 * - feeservs (the paid services: id, name, title, iconUrl, term: how long a bought one lasts, an
 *   ISO-8601 period such as "P1D") and doctorFeeservs (what a doctor offers: doctorId, feeservId,
 *   productId, feeInfo).
 * - evaluations (doctorId, accountId, nickname, commentDate, content, scores {scoreItem id: 0..10})
 *   scored on the scoreItems (id, name).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class HospitalEndpoints {

    private HospitalEndpoints() {
    }

    static void register(StubServer server) {
        // URLs.PATH_HOSPITAL + URLs.GET_HOSPITAL_LIST
        server.register("/hospital/getHospitalList", HospitalEndpoints::getHospitalList);
        // URLs.getGetDepartmentList(), URLs.getGetDoctorList(), HttpUrls.DOCTOR_DETAIL
        server.register("/department/getDepartmentList", HospitalEndpoints::getDepartmentList);
        server.register("/doctor/getDoctorList", HospitalEndpoints::getDoctorList);
        server.register("/doctor/getDoctorDetail", HospitalEndpoints::getDoctorDetail);
        // HttpUrls.DOCTOR_FEE_LIST, HttpUrls.DOCTOR_FEE_DETAIL
        server.register("/feeserv/getDoctorFeeservList", HospitalEndpoints::getDoctorFeeservList);
        server.register("/feeserv/getDoctorFeeservDetail", HospitalEndpoints::getDoctorFeeservDetail);
        // URLs.getQueryevalutaion(), URLs.getQueryscore(), URLs.getAddEvaluation()
        server.register("/doctorevaluation/queryevalutaion", HospitalEndpoints::queryEvaluation);
        server.register("/doctorevaluation/queryscore", HospitalEndpoints::queryScore);
        server.register("/doctorevaluation/addevaluation", HospitalEndpoints::addEvaluation);
    }

    /**
     * The hospitals (only the one of data.hospitalId when given), one page of them
     * (data.currentPage/page, data.pageSize), with the total count at the top as HospitalListResponse
     * reads it.
     */
    static JsonObject getHospitalList(ApiRequest request, DataStore store) {
        String hospitalId = request.param("hospitalId");
        List<JsonObject> hospitals = store.list("hospitals",
                h -> hospitalId == null || hospitalId.equals(DataStore.text(h, "id")));
        return pageReply(hospitals, request);
    }

    /** The departments of data.hospitalId, a page at a time (data.page, data.pageSize). */
    static JsonObject getDepartmentList(ApiRequest request, DataStore store) {
        String hospitalId = request.param("hospitalId");
        return pageReply(store.list("departments", d -> matches(d, "hospitalId", hospitalId)), request);
    }

    /**
     * The doctors of data.hospitalId, narrowed to data.departmentId and data.doctorType when given,
     * a page at a time.
     */
    static JsonObject getDoctorList(ApiRequest request, DataStore store) {
        String hospitalId = request.param("hospitalId");
        String departmentId = request.param("departmentId");
        String doctorType = request.param("doctorType");
        List<JsonObject> doctors = store.list("doctors", d -> matches(d, "hospitalId", hospitalId)
                && (departmentId == null || matches(d, "departmentId", departmentId))
                && (doctorType == null || matches(d, "doctorType", doctorType)));
        return pageReply(doctors, request);
    }

    /**
     * The doctor of data.id, or of data.doctorId as ConsultDoctorActivity sends it
     * (DoctorDetailResponse); "20211" when there is none.
     */
    static JsonObject getDoctorDetail(ApiRequest request, DataStore store) {
        String id = request.param("id") != null ? request.param("id") : request.param("doctorId");
        JsonObject doctor = store.find("doctors", "id", id);
        return doctor == null ? Replies.fail("20211", "找不到医生") : Replies.ok(doctor);
    }

    /**
     * Every paid service, as the doctor of data.doctorId offers it (DocServerProjectEntity): the
     * doctor's fee and isEnable true, or no fee and isEnable false for one the doctor doesn't offer.
     */
    static JsonObject getDoctorFeeservList(ApiRequest request, DataStore store) {
        String doctorId = request.param("doctorId");
        if (store.find("doctors", "id", doctorId) == null) {
            return Replies.fail("20211", "找不到医生");
        }
        List<JsonObject> rows = store.list("feeservs", f -> true);
        for (JsonObject row : rows) {
            JsonObject offer = offer(store, doctorId, DataStore.text(row, "id"));
            row.addProperty("feeInfo", offer == null ? "" : DataStore.text(offer, "feeInfo"));
            row.addProperty("isEnable", offer != null);
        }
        return Replies.ok(Replies.page(rows, request));
    }

    /**
     * The service data.feeservId as the doctor data.doctorId offers it, with the product to order
     * (DocServerProjectDetailEntity); "2111" when the doctor doesn't offer it.
     */
    static JsonObject getDoctorFeeservDetail(ApiRequest request, DataStore store) {
        JsonObject offer = offer(store, request.param("doctorId"), request.param("feeservId"));
        JsonObject service = store.find("feeservs", "id", request.param("feeservId"));
        if (offer == null || service == null) {
            return Replies.fail("2111", "产品不存在");
        }
        service.addProperty("productId", DataStore.text(offer, "productId"));
        service.addProperty("feeInfo", DataStore.text(offer, "feeInfo"));
        return Replies.ok(service);
    }

    /**
     * The evaluations of data.doctorId and/or written by data.accountId, newest first, a page at a
     * time, with the count of all of them (ReviewList: reviewList, count).
     */
    static JsonObject queryEvaluation(ApiRequest request, DataStore store) {
        String doctorId = request.param("doctorId");
        String accountId = request.param("accountId");
        if (doctorId == null && accountId == null) {
            return Replies.fail("11003", "请求参数不正确");
        }
        List<JsonObject> rows = store.list("evaluations", e -> (doctorId == null || matches(e, "doctorId", doctorId))
                && (accountId == null || matches(e, "accountId", accountId)));
        Collections.reverse(rows);
        JsonObject data = new JsonObject();
        data.add("reviewList", Replies.page(rows, request).get("dataList"));
        data.addProperty("count", String.valueOf(rows.size()));
        return Replies.ok(data);
    }

    /**
     * The doctor's average score on each score item over the evaluations that scored it, on the
     * 0..10 scale the app halves into stars ("0" when none did); "20211" for an unknown doctor.
     */
    static JsonObject queryScore(ApiRequest request, DataStore store) {
        String doctorId = request.param("doctorId");
        JsonObject doctor = store.find("doctors", "id", doctorId);
        if (doctor == null) {
            return Replies.fail("20211", "找不到医生");
        }
        List<JsonObject> evaluations = store.list("evaluations", e -> matches(e, "doctorId", doctorId));
        JsonArray scoreDatas = new JsonArray();
        for (JsonObject item : store.list("scoreItems", i -> true)) {
            String itemId = DataStore.text(item, "id");
            double sum = 0;
            int count = 0;
            for (JsonObject evaluation : evaluations) {
                JsonObject scores = evaluation.getAsJsonObject("scores");
                if (scores != null && scores.has(itemId)) {
                    sum += scores.get(itemId).getAsDouble();
                    count++;
                }
            }
            item.addProperty("score", count == 0 ? "0" : String.format(Locale.ROOT, "%.1f", sum / count));
            scoreDatas.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("doctorId", doctorId);
        data.addProperty("doctorName", DataStore.text(doctor, "name"));
        data.add("scoreDatas", scoreDatas);
        return Replies.ok(data);
    }

    /**
     * Stores an evaluation as ToDoctorEvaluateActivity sends it (ReqDocAdvice: accountId, doctorId,
     * content, scoreDatas [{id, score}], scores 0..10 on known score items), or as the consulting
     * screen's EvaluationFragment does (patientId, doctorId, words, attitudeScore and effectScore in
     * stars 0..5). "20211" for an unknown doctor, "12106" for an unknown account, "11003" for no
     * words or a score out of range.
     */
    static JsonObject addEvaluation(ApiRequest request, DataStore store) {
        String doctorId = request.param("doctorId");
        String content = request.param("content") != null ? request.param("content") : request.param("words");
        JsonObject scores = new JsonObject();
        String accountId = request.param("accountId");
        try {
            if (request.data.has("scoreDatas")) {
                for (JsonElement score : request.data.getAsJsonArray("scoreDatas")) {
                    JsonObject scoreData = score.getAsJsonObject();
                    scores.addProperty(scoreData.get("id").getAsString(), Integer.parseInt(scoreData.get("score").getAsString()));
                }
            } else {
                JsonObject patient = store.find("patients", "id", request.param("patientId"));
                accountId = patient == null ? null : DataStore.text(patient, "userId");
                scores.addProperty("2", Math.round(Float.parseFloat(request.param("attitudeScore")) * 2));
                scores.addProperty("3", Math.round(Float.parseFloat(request.param("effectScore")) * 2));
            }
        } catch (RuntimeException e) {
            return Replies.fail("11003", "请求参数不正确");
        }
        if (store.find("doctors", "id", doctorId) == null) {
            return Replies.fail("20211", "找不到医生");
        }
        JsonObject account = store.find("accounts", "id", accountId);
        if (account == null) {
            return Replies.fail("12106", "用户不存在");
        }
        if (content == null || content.trim().isEmpty()) {
            return Replies.fail("11003", "请求参数不正确");
        }
        for (Map.Entry<String, JsonElement> score : scores.entrySet()) {
            int value = score.getValue().getAsInt();
            if (store.find("scoreItems", "id", score.getKey()) == null || value < 0 || value > 10) {
                return Replies.fail("11003", "请求参数不正确");
            }
        }
        JsonObject evaluation = new JsonObject();
        evaluation.addProperty("doctorId", doctorId);
        evaluation.addProperty("accountId", accountId);
        evaluation.addProperty("nickname", nickname(account));
        evaluation.addProperty("commentDate", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()));
        evaluation.addProperty("content", content.trim());
        evaluation.add("scores", scores);
        store.insert("evaluations", evaluation);
        return Replies.ok();
    }

    /** One page of rows, with the count of all rows also at the top, as the list responses read it. */
    private static JsonObject pageReply(List<JsonObject> rows, ApiRequest request) {
        JsonObject reply = Replies.ok(Replies.page(rows, request));
        reply.addProperty("dataTotal", String.valueOf(rows.size()));
        return reply;
    }

    private static boolean matches(JsonObject row, String field, String value) {
        return value != null && value.equals(DataStore.text(row, field));
    }

    /** What the doctor offers of the service, or null. */
    private static JsonObject offer(DataStore store, String doctorId, String feeservId) {
        List<JsonObject> offers = store.list("doctorFeeservs",
                o -> matches(o, "doctorId", doctorId) && matches(o, "feeservId", feeservId));
        return offers.isEmpty() ? null : offers.get(0);
    }

    /** The account's nickname, or its phone with the middle hidden (138****0000). */
    private static String nickname(JsonObject account) {
        String nickname = DataStore.text(account, "nickname");
        if (nickname != null && !nickname.isEmpty()) {
            return nickname;
        }
        String phone = DataStore.text(account, "phoneNum");
        return phone == null || phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
