/*
 * Part of the stand-in back end (see StubServer): consulting doctors. Uses the tables doctors,
 * doctorFeeservs (a doctor's fee for a service: doctorId, feeservId, feeInfo) and patientFeeservs
 * (see PersonalEndpoints; id = trackId).
 * - /feeserv/getFeeservDetail (HttpUrls.FEE_SERVER_DETAIL): one bought service, data.trackId of
 *   data.patientId, as FeeservListDetailResponse reads it: data {feeInfo, startTime, expireTime}
 *   and the server's time in milliseconds as serverMilis.
 * - /patient/emchat/doctors (URLs.getEmchatDoctors()): the doctors behind the chat user names
 *   data.emchatNames (a JSON array), in that order; unknown names are left out.
 * - /patient/getTreatmentDoctors (URLs.getGetTreatmentDoctors()): the doctors data.patientId bought
 *   a service from, each once.
 * A missing or unknown id is "11003" (请求参数不正确).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ConsultEndpoints {

    private ConsultEndpoints() {
    }

    static void register(StubServer server) {
        server.register("/feeserv/getFeeservDetail", ConsultEndpoints::getFeeservDetail);
        server.register("/patient/emchat/doctors", ConsultEndpoints::emchatDoctors);
        server.register("/patient/getTreatmentDoctors", ConsultEndpoints::treatmentDoctors);
    }

    /** A page of doctors, with the total count also at the top as DoctorListResponse reads it. */
    private static JsonObject doctorPage(List<JsonObject> doctors, ApiRequest request) {
        JsonObject reply = Replies.ok(Replies.page(doctors, request));
        reply.addProperty("dataTotal", String.valueOf(doctors.size()));
        return reply;
    }

    private static JsonObject badRequest() {
        return Replies.fail("11003", "请求参数不正确");
    }

    static JsonObject getFeeservDetail(ApiRequest request, DataStore store) {
        JsonObject bought = store.find("patientFeeservs", "id", request.param("trackId"));
        if (bought == null || !String.valueOf(DataStore.text(bought, "patientId")).equals(request.param("patientId"))) {
            return badRequest();
        }
        String doctorId = DataStore.text(bought, "doctorId");
        String feeservId = DataStore.text(bought, "feeservId");
        List<JsonObject> fees = store.list("doctorFeeservs", f -> doctorId.equals(DataStore.text(f, "doctorId"))
                && feeservId.equals(DataStore.text(f, "feeservId")));
        JsonObject data = new JsonObject();
        data.addProperty("feeInfo", fees.isEmpty() ? null : DataStore.text(fees.get(0), "feeInfo"));
        data.addProperty("startTime", DataStore.text(bought, "purchaseTime"));
        data.addProperty("expireTime", DataStore.text(bought, "expireTime"));
        JsonObject reply = Replies.ok(data);
        reply.addProperty("serverMilis", System.currentTimeMillis());
        return reply;
    }

    static JsonObject emchatDoctors(ApiRequest request, DataStore store) {
        JsonElement names = request.data.get("emchatNames");
        if (names == null || !names.isJsonArray()) {
            return badRequest();
        }
        List<JsonObject> doctors = new ArrayList<>();
        for (JsonElement name : names.getAsJsonArray()) {
            JsonObject doctor = store.find("doctors", "emchatName", name.getAsString());
            if (doctor != null) {
                doctors.add(doctor);
            }
        }
        return doctorPage(doctors, request);
    }

    static JsonObject treatmentDoctors(ApiRequest request, DataStore store) {
        String patientId = request.param("patientId");
        if (store.find("patients", "id", patientId) == null) {
            return badRequest();
        }
        List<String> ids = new ArrayList<>();
        List<JsonObject> doctors = new ArrayList<>();
        for (JsonObject bought : store.list("patientFeeservs", f -> patientId.equals(DataStore.text(f, "patientId")))) {
            String doctorId = DataStore.text(bought, "doctorId");
            JsonObject doctor = store.find("doctors", "id", doctorId);
            if (doctor != null && !ids.contains(doctorId)) {
                ids.add(doctorId);
                doctors.add(doctor);
            }
        }
        return doctorPage(doctors, request);
    }
}
