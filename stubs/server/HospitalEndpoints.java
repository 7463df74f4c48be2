/*
 * Part of the stand-in back end (see StubServer): the hospital list that the app syncs
 * (NorraTixAccountServer.initHosListRequest / GetHospitalListModelImpl -> URLs.getGetHospitalList()).
 * A hospital row is what HospitalListEntity parses: id, name, intro, level {code, msg} and
 * location [{latitude, longitude}].
 */
package server;

import com.google.gson.JsonObject;

import java.util.List;

final class HospitalEndpoints {

    private HospitalEndpoints() {
    }

    static void register(StubServer server) {
        // URLs.PATH_HOSPITAL + URLs.GET_HOSPITAL_LIST
        server.register("/hospital/getHospitalList", HospitalEndpoints::getHospitalList);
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
        JsonObject reply = Replies.ok(Replies.page(hospitals, request));
        reply.addProperty("dataTotal", String.valueOf(hospitals.size()));
        return reply;
    }
}
