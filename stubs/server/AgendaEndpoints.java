/*
 * Part of the stand-in back end (see StubServer): the patients' agendas (health reminders). Table
 * "agendas" holds one row per agenda as AgendasEntity parses it: id, title, remark, agendaTime and
 * alertTime ("yyyy-MM-dd HH:mm:ss"), shareds [{userId, isAlert}], plus creatorId and, once deleted,
 * deleted=true (the store keeps rows). A patient (data.userId, a patientId of table "patients") sees
 * and changes the agendas they created or that are shared with them.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class AgendaEndpoints {

    private AgendaEndpoints() {
    }

    static void register(StubServer server) {
        // URLs.PATH_All + URLs.getAgendas, addAgenda, updateAgenda, deleteAgenda
        server.register("/all/getAgendas", AgendaEndpoints::getAgendas);
        server.register("/all/addAgenda", AgendaEndpoints::addAgenda);
        server.register("/all/updateAgenda", AgendaEndpoints::updateAgenda);
        server.register("/all/deleteAgenda", AgendaEndpoints::deleteAgenda);
    }

    /** data.userId -> all of that patient's agendas as AgendasResponse reads them (no paging). */
    static JsonObject getAgendas(ApiRequest request, DataStore store) {
        String userId = request.param("userId");
        if (!isPatient(store, userId)) {
            return Replies.fail("11003", "请求参数不正确");
        }
        List<JsonObject> agendas = store.list("agendas", a -> belongsTo(a, userId));
        JsonArray dataList = new JsonArray();
        for (JsonObject agenda : agendas) {
            agenda.remove("creatorId");
            agenda.remove("deleted");
            dataList.add(agenda);
        }
        JsonObject data = new JsonObject();
        data.add("dataList", dataList);
        data.addProperty("dataTotal", String.valueOf(dataList.size()));
        return Replies.ok(data);
    }

    /** RemindRequestInsertEntity (creatorId, title, remark, agendaTime, alertTime, shareds). */
    static JsonObject addAgenda(ApiRequest request, DataStore store) {
        String creatorId = request.param("creatorId");
        if (!isPatient(store, creatorId) || isEmpty(request.param("title")) || isEmpty(request.param("agendaTime"))) {
            return Replies.fail("11003", "请求参数不正确");
        }
        JsonObject agenda = fields(request);
        agenda.addProperty("creatorId", creatorId);
        store.insert("agendas", agenda);
        return Replies.ok();
    }

    /** RemindRequestUpdateEntity (id and the fields of an agenda); the sharer in shareds must own it. */
    static JsonObject updateAgenda(ApiRequest request, DataStore store) {
        String id = request.param("id");
        synchronized (store) {
            JsonObject agenda = store.find("agendas", "id", id);
            if (agenda == null || !belongsTo(agenda, firstSharer(request))
                    || isEmpty(request.param("title")) || isEmpty(request.param("agendaTime"))) {
                return Replies.fail("11003", "请求参数不正确");
            }
            store.update("agendas", id, fields(request));
            return Replies.ok();
        }
    }

    /** RemindDeleteEntity (userId, ids): deletes those of the ids that are the patient's. */
    static JsonObject deleteAgenda(ApiRequest request, DataStore store) {
        String userId = request.param("userId");
        JsonElement ids = request.data.get("ids");
        if (!isPatient(store, userId) || ids == null || !ids.isJsonArray()) {
            return Replies.fail("11003", "请求参数不正确");
        }
        JsonObject deleted = new JsonObject();
        deleted.addProperty("deleted", true);
        synchronized (store) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject agenda = store.find("agendas", "id", id.getAsString());
                if (agenda != null && belongsTo(agenda, userId)) {
                    store.update("agendas", id.getAsString(), deleted);
                }
            }
        }
        return Replies.ok();
    }

    /** The agenda's stored fields from the request; times get seconds as the server keeps them. */
    private static JsonObject fields(ApiRequest request) {
        JsonObject agenda = new JsonObject();
        agenda.addProperty("title", request.param("title"));
        agenda.addProperty("remark", request.param("remark"));
        agenda.addProperty("agendaTime", withSeconds(request.param("agendaTime")));
        agenda.addProperty("alertTime", withSeconds(request.param("alertTime")));
        JsonElement shareds = request.data.get("shareds");
        agenda.add("shareds", shareds != null && shareds.isJsonArray() ? shareds.deepCopy() : new JsonArray());
        return agenda;
    }

    private static String withSeconds(String time) {
        return time != null && time.length() == 16 ? time + ":00" : time;
    }

    private static String firstSharer(ApiRequest request) {
        JsonElement shareds = request.data.get("shareds");
        if (shareds == null || !shareds.isJsonArray() || shareds.getAsJsonArray().size() == 0) {
            return null;
        }
        return DataStore.text(shareds.getAsJsonArray().get(0).getAsJsonObject(), "userId");
    }

    private static boolean belongsTo(JsonObject agenda, String userId) {
        if (userId == null || agenda.has("deleted")) {
            return false;
        }
        if (userId.equals(DataStore.text(agenda, "creatorId"))) {
            return true;
        }
        for (JsonElement shared : agenda.getAsJsonArray("shareds")) {
            if (userId.equals(DataStore.text(shared.getAsJsonObject(), "userId"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isPatient(DataStore store, String patientId) {
        return patientId != null && store.find("patients", "id", patientId) != null;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
