/*
 * Part of the stand-in back end (see StubServer): the personal centre. Tables:
 * - patients (see AccountEndpoints; id = patientId, userId) with the profile fields as PatientEntity
 *   names them: patientName, nickName, idcard, sex ("1" male, "0" female), birthday, provinceCode,
 *   cityCode, headImgId, photoURL; a deleted patient keeps its row with "deleted": true.
 * - files: uploaded head portraits (id, url, size).
 * - visitingCards: a patient's visiting card at a hospital (id = vscardId, vscardNo, patientId,
 *   hospitalId); one card a patient a hospital, and a number at a hospital belongs to one patient.
 * - patientFeeservs: the doctors' services a patient bought (id = trackId, patientId, doctorId,
 *   feeservId, purchaseTime, expireTime), listed with the service (feeservs) and doctor (doctors);
 *   a paid order of a service adds one (see RegistrationEndpoints).
 * - transactions: an account's payments (accountId, prodName, amount in fen, exchangeHour,
 *   type {code, msg}), newest first.
 * A missing or unknown id is "11003" (请求参数不正确).
 */
package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class PersonalEndpoints {

    private PersonalEndpoints() {
    }

    static void register(StubServer server) {
        // URLs.PATH_PATIENT + ...
        server.register("/patient/modifyUserInfo", PersonalEndpoints::modifyUserInfo);
        server.register("/patient/getPatientList", PersonalEndpoints::getPatientList);
        server.register("/patient/addPatient", PersonalEndpoints::addPatient);
        server.register("/patient/deletePatient", PersonalEndpoints::deletePatient);
        server.register("/patient/setDefaultPatient", PersonalEndpoints::setDefaultPatient);
        server.register("/patient/getVisitingCard", PersonalEndpoints::getVisitingCard);
        server.register("/patient/addVisitingCard", PersonalEndpoints::addVisitingCard);
        server.register("/patient/modifyVisitingCard", PersonalEndpoints::modifyVisitingCard);
        server.register("/patient/getVisitingCardList", PersonalEndpoints::getVisitingCardList);
        // URLs.getUpLoadPhoto(); the url handed back is where the server keeps the picture
        String address = server.getAddress();
        server.register("/file/headPortraitUpLoad", (request, store) -> upload(address, request, store));
        // HttpUrls.FEE_SERVER_LIST, URLs.getTransactionRecordList()
        server.register("/feeserv/getFeeservList", PersonalEndpoints::getFeeservList);
        server.register("/payment/transactionRecordList", PersonalEndpoints::transactionRecordList);
    }

    private static JsonObject badRequest() {
        return Replies.fail("11003", "请求参数不正确");
    }

    /** The account of data.phoneNum's own patient data.patientId, or null. */
    private static JsonObject ownPatient(ApiRequest request, DataStore store) {
        JsonObject account = store.find("accounts", "phoneNum", request.param("phoneNum"));
        JsonObject patient = store.find("patients", "id", request.param("patientId"));
        if (account == null || patient == null || patient.has("deleted")
                || !DataStore.text(account, "id").equals(DataStore.text(patient, "userId"))) {
            return null;
        }
        return account;
    }

    /** An ID card number: 17 digits and a digit or X. */
    private static boolean validIdCard(String idCard) {
        return idCard != null && idCard.matches("\\d{17}[\\dXx]");
    }

    /**
     * data.patientId, data.phoneNum and the one field changed (EditUserInfo): nickname, IDCard with
     * realName, sex, birthday, provinceCode with cityCode, or headImgId (an uploaded file, whose url
     * becomes photoURL). "12301" for an ID card number that can't be one.
     */
    static JsonObject modifyUserInfo(ApiRequest request, DataStore store) {
        synchronized (store) {
            if (ownPatient(request, store) == null) {
                return badRequest();
            }
            JsonObject changes = new JsonObject();
            copy(request, "nickname", changes, "nickName");
            copy(request, "realName", changes, "patientName");
            copy(request, "IDCard", changes, "idcard");
            copy(request, "sex", changes, "sex");
            copy(request, "birthday", changes, "birthday");
            copy(request, "provinceCode", changes, "provinceCode");
            copy(request, "cityCode", changes, "cityCode");
            if (request.param("IDCard") != null && !validIdCard(request.param("IDCard"))) {
                return Replies.fail("12301", "错误的身份证号");
            }
            String headImgId = request.param("headImgId");
            if (headImgId != null) {
                JsonObject file = store.find("files", "id", headImgId);
                if (file == null) {
                    return badRequest();
                }
                changes.addProperty("headImgId", headImgId);
                changes.addProperty("photoURL", DataStore.text(file, "url"));
            }
            store.update("patients", request.param("patientId"), changes);
            return Replies.ok();
        }
    }

    private static void copy(ApiRequest request, String param, JsonObject changes, String field) {
        if (request.param(param) != null) {
            changes.addProperty(field, request.param(param));
        }
    }

    /** The patients of data.accountId, a page at a time (PatientListResponse). */
    static JsonObject getPatientList(ApiRequest request, DataStore store) {
        String userId = request.param("accountId");
        if (store.find("accounts", "id", userId) == null) {
            return badRequest();
        }
        List<JsonObject> rows = store.list("patients",
                p -> userId.equals(DataStore.text(p, "userId")) && !p.has("deleted"));
        return Replies.ok(Replies.page(rows, request));
    }

    /**
     * A new patient of the account data.phoneNum from the add form: nickname, birthday, gender,
     * IDCard, realName, provinceCode, cityCode, file (the uploaded picture's url). A name and a
     * valid ID card number are needed ("11003", "12301").
     */
    static JsonObject addPatient(ApiRequest request, DataStore store) {
        synchronized (store) {
            JsonObject account = store.find("accounts", "phoneNum", request.param("phoneNum"));
            String realName = request.param("realName");
            if (account == null || realName == null || realName.isEmpty()) {
                return badRequest();
            }
            if (!validIdCard(request.param("IDCard"))) {
                return Replies.fail("12301", "错误的身份证号");
            }
            JsonObject patient = new JsonObject();
            patient.addProperty("userId", DataStore.text(account, "id"));
            copy(request, "realName", patient, "patientName");
            copy(request, "IDCard", patient, "idcard");
            copy(request, "nickname", patient, "nickName");
            copy(request, "gender", patient, "sex");
            copy(request, "birthday", patient, "birthday");
            copy(request, "provinceCode", patient, "provinceCode");
            copy(request, "cityCode", patient, "cityCode");
            copy(request, "file", patient, "photoURL");
            patient = store.insert("patients", patient);
            JsonObject patientId = new JsonObject();
            patientId.addProperty("patientId", DataStore.text(patient, "id"));
            store.update("patients", DataStore.text(patient, "id"), patientId);
            return Replies.ok();
        }
    }

    /** Deletes data.patientId of the account data.phoneNum; not the account's default patient. */
    static JsonObject deletePatient(ApiRequest request, DataStore store) {
        synchronized (store) {
            JsonObject account = ownPatient(request, store);
            if (account == null || request.param("patientId").equals(DataStore.text(account, "patientId"))) {
                return badRequest();
            }
            JsonObject deleted = new JsonObject();
            deleted.addProperty("deleted", true);
            store.update("patients", request.param("patientId"), deleted);
            return Replies.ok();
        }
    }

    /** Makes data.patientId the default patient of the account data.phoneNum (login answers it). */
    static JsonObject setDefaultPatient(ApiRequest request, DataStore store) {
        synchronized (store) {
            JsonObject account = ownPatient(request, store);
            if (account == null) {
                return badRequest();
            }
            JsonObject changes = new JsonObject();
            changes.addProperty("patientId", request.param("patientId"));
            store.update("accounts", DataStore.text(account, "id"), changes);
            return Replies.ok();
        }
    }

    /** A card as ClinicCardEntity: vscardId, vscardNo, hospitalId, hospitalName, patientName. */
    private static JsonObject card(JsonObject row, DataStore store) {
        JsonObject card = new JsonObject();
        card.addProperty("vscardId", DataStore.text(row, "id"));
        card.addProperty("vscardNo", DataStore.text(row, "vscardNo"));
        card.addProperty("hospitalId", DataStore.text(row, "hospitalId"));
        JsonObject hospital = store.find("hospitals", "id", DataStore.text(row, "hospitalId"));
        card.addProperty("hospitalName", hospital == null ? null : DataStore.text(hospital, "name"));
        JsonObject patient = store.find("patients", "id", DataStore.text(row, "patientId"));
        card.addProperty("patientName", patient == null ? null : DataStore.text(patient, "patientName"));
        return card;
    }

    private static JsonObject cardOf(DataStore store, String patientId, String hospitalId) {
        List<JsonObject> cards = store.list("visitingCards",
                c -> patientId.equals(DataStore.text(c, "patientId")) && hospitalId.equals(DataStore.text(c, "hospitalId")));
        return cards.isEmpty() ? null : cards.get(0);
    }

    /** The card of number at hospitalId held by a patient other than patientId, or null. */
    private static JsonObject otherHolder(DataStore store, String vscardNo, String hospitalId, String patientId) {
        List<JsonObject> cards = store.list("visitingCards",
                c -> vscardNo.equals(DataStore.text(c, "vscardNo")) && hospitalId.equals(DataStore.text(c, "hospitalId"))
                        && !patientId.equals(DataStore.text(c, "patientId")));
        return cards.isEmpty() ? null : cards.get(0);
    }

    /** data.patientId's card at data.hospitalId; an empty card (no vscardId) when there is none. */
    static JsonObject getVisitingCard(ApiRequest request, DataStore store) {
        String patientId = request.param("patientId");
        String hospitalId = request.param("hospitalId");
        if (patientId == null || hospitalId == null) {
            return badRequest();
        }
        JsonObject row = cardOf(store, patientId, hospitalId);
        return Replies.ok(row == null ? new JsonObject() : card(row, store));
    }

    /**
     * Binds data.vscardNo at data.hospitalId to data.patientId: "20302" when the patient has a card
     * there already (the app modifies that one instead), "20303" when the number is another
     * patient's.
     */
    static JsonObject addVisitingCard(ApiRequest request, DataStore store) {
        String vscardNo = request.param("vscardNo");
        String patientId = request.param("patientId");
        String hospitalId = request.param("hospitalId");
        synchronized (store) {
            if (vscardNo == null || vscardNo.isEmpty() || store.find("patients", "id", patientId) == null
                    || store.find("hospitals", "id", hospitalId) == null) {
                return badRequest();
            }
            if (otherHolder(store, vscardNo, hospitalId, patientId) != null) {
                return Replies.fail("20303", "就诊卡已经绑定其他患者");
            }
            if (cardOf(store, patientId, hospitalId) != null) {
                return Replies.fail("20302", "就诊卡已经绑定当前患者");
            }
            JsonObject row = new JsonObject();
            row.addProperty("vscardNo", vscardNo);
            row.addProperty("patientId", patientId);
            row.addProperty("hospitalId", hospitalId);
            store.insert("visitingCards", row);
            return Replies.ok();
        }
    }

    /** Gives the card data.vscardId the number data.vscardNo; "20303" when that is another patient's. */
    static JsonObject modifyVisitingCard(ApiRequest request, DataStore store) {
        String vscardNo = request.param("vscardNo");
        synchronized (store) {
            JsonObject row = store.find("visitingCards", "id", request.param("vscardId"));
            if (row == null || vscardNo == null || vscardNo.isEmpty()) {
                return badRequest();
            }
            if (otherHolder(store, vscardNo, DataStore.text(row, "hospitalId"), DataStore.text(row, "patientId")) != null) {
                return Replies.fail("20303", "就诊卡已经绑定其他患者");
            }
            JsonObject changes = new JsonObject();
            changes.addProperty("vscardNo", vscardNo);
            store.update("visitingCards", DataStore.text(row, "id"), changes);
            return Replies.ok();
        }
    }

    /** data.patientId's cards, a page at a time (PatientIDCardListResponse). */
    static JsonObject getVisitingCardList(ApiRequest request, DataStore store) {
        String patientId = request.param("patientId");
        if (patientId == null) {
            return badRequest();
        }
        List<JsonObject> rows = store.list("visitingCards", c -> patientId.equals(DataStore.text(c, "patientId")));
        rows.replaceAll(row -> card(row, store));
        return Replies.ok(Replies.page(rows, request));
    }

    /** Keeps the uploaded picture (the multipart body) as a file -> {"id", "url"} (HeadPortraitEntity). */
    static JsonObject upload(String address, ApiRequest request, DataStore store) {
        if (request.body.length == 0) {
            return badRequest();
        }
        synchronized (store) {
            JsonObject file = new JsonObject();
            file.addProperty("size", request.body.length);
            file = store.insert("files", file);
            String id = DataStore.text(file, "id");
            JsonObject url = new JsonObject();
            url.addProperty("url", address + "/file/headPortrait/" + id + ".png");
            store.update("files", id, url);
            JsonObject data = new JsonObject();
            data.addProperty("id", id);
            data.addProperty("url", DataStore.text(url, "url"));
            return Replies.ok(data);
        }
    }

    /**
     * The services data.patientId bought, latest purchase first, a page at a time (FeeservListEntity:
     * trackId, feeservId, feeservName, iconUrl, doctorId, doctorName, departmentName, purchaseTime,
     * expireTime, isExpired as of now).
     */
    static JsonObject getFeeservList(ApiRequest request, DataStore store) {
        String patientId = request.param("patientId");
        if (patientId == null) {
            return badRequest();
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        List<JsonObject> rows = store.list("patientFeeservs", f -> patientId.equals(DataStore.text(f, "patientId")));
        rows.sort(Comparator.comparing((JsonObject r) -> String.valueOf(DataStore.text(r, "purchaseTime"))).reversed());
        rows.replaceAll(row -> {
            JsonObject item = new JsonObject();
            item.addProperty("trackId", DataStore.text(row, "id"));
            item.addProperty("feeservId", DataStore.text(row, "feeservId"));
            JsonObject service = store.find("feeservs", "id", DataStore.text(row, "feeservId"));
            item.addProperty("feeservName", service == null ? null : DataStore.text(service, "name"));
            item.addProperty("iconUrl", service == null ? null : DataStore.text(service, "iconUrl"));
            item.addProperty("doctorId", DataStore.text(row, "doctorId"));
            JsonObject doctor = store.find("doctors", "id", DataStore.text(row, "doctorId"));
            item.addProperty("doctorName", doctor == null ? null : DataStore.text(doctor, "name"));
            item.addProperty("departmentName", doctor == null ? null : DataStore.text(doctor, "departmentName"));
            item.addProperty("purchaseTime", DataStore.text(row, "purchaseTime"));
            item.addProperty("expireTime", DataStore.text(row, "expireTime"));
            item.addProperty("isExpired", now.compareTo(String.valueOf(DataStore.text(row, "expireTime"))) > 0);
            return item;
        });
        return Replies.ok(Replies.page(rows, request));
    }

    /** data.accountId's transactions, newest first, a page (data.page) at a time. */
    static JsonObject transactionRecordList(ApiRequest request, DataStore store) {
        String accountId = request.param("accountId");
        if (store.find("accounts", "id", accountId) == null) {
            return badRequest();
        }
        List<JsonObject> rows = store.list("transactions", t -> accountId.equals(DataStore.text(t, "accountId")));
        rows.sort(Comparator.comparing((JsonObject r) -> String.valueOf(DataStore.text(r, "exchangeHour"))).reversed());
        return Replies.ok(Replies.page(rows, request));
    }
}
