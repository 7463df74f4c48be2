/*
 * Part of the stand-in back end (see StubServer): the notices (follow-up messages) sent to patients
 * (URLs.PATH_NOTICE "/notice/..."). Table "notices" of data.json holds one row per notice as
 * NoticeListEntity parses it: id, sender, content, createTime ("yyyy-MM-dd HH:mm:ss"), isRead, plus
 * receiveId (the patient's id), and once saved saved=true, once deleted deleted=true (the store keeps
 * rows). Every request names the patient (data.receiveId, a patient of table "patients"); read,
 * delete and save also the notice (data.noticeId), which must be that patient's and not deleted.
 * Anything else is "11003" (请求参数不正确).
 */
package server;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

final class NoticeEndpoints {

    private NoticeEndpoints() {
    }

    static void register(StubServer server) {
        // URLs.getNoticeList, getNoticeRead, getNoticeDelete, getNoticeSave
        server.register("/notice/list", NoticeEndpoints::list);
        server.register("/notice/read", NoticeEndpoints::read);
        server.register("/notice/delete", NoticeEndpoints::delete);
        server.register("/notice/save", NoticeEndpoints::save);
    }

    private static JsonObject badRequest() {
        return Replies.fail("11003", "请求参数不正确");
    }

    /** data.receiveId -> that patient's notices, newest first, one page at a time (Replies.page). */
    static JsonObject list(ApiRequest request, DataStore store) {
        String receiveId = request.param("receiveId");
        if (!isPatient(store, receiveId)) {
            return badRequest();
        }
        List<JsonObject> notices = store.list("notices",
                n -> receiveId.equals(DataStore.text(n, "receiveId")) && !n.has("deleted"));
        notices.sort(Comparator.comparing((JsonObject n) -> String.valueOf(DataStore.text(n, "createTime"))).reversed());
        for (JsonObject notice : notices) {
            notice.remove("receiveId");
            notice.remove("saved");
        }
        return Replies.ok(Replies.page(notices, request));
    }

    static JsonObject read(ApiRequest request, DataStore store) {
        return change(request, store, "isRead");
    }

    static JsonObject delete(ApiRequest request, DataStore store) {
        return change(request, store, "deleted");
    }

    static JsonObject save(ApiRequest request, DataStore store) {
        return change(request, store, "saved");
    }

    /** Sets flag=true on data.noticeId when it is data.receiveId's (not deleted) notice. */
    private static JsonObject change(ApiRequest request, DataStore store, String flag) {
        String receiveId = request.param("receiveId");
        String noticeId = request.param("noticeId");
        synchronized (store) {
            JsonObject notice = store.find("notices", "id", noticeId);
            if (!isPatient(store, receiveId) || notice == null || notice.has("deleted")
                    || !receiveId.equals(DataStore.text(notice, "receiveId"))) {
                return badRequest();
            }
            JsonObject changes = new JsonObject();
            changes.addProperty(flag, true);
            store.update("notices", noticeId, changes);
        }
        return Replies.ok();
    }

    private static boolean isPatient(DataStore store, String patientId) {
        return patientId != null && store.find("patients", "id", patientId) != null;
    }
}
