/*
 * Part of the stand-in back end (see StubServer): the reply shapes the app's response classes
 * parse. Every reply has "state" (ResponseEntity.getState(), "0" = success, other codes as in the
 * app's StatusCode); lists are {"dataList":[..],"dataTotal":"N"} as DataList parses them.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public final class Replies {

    private Replies() {
    }

    public static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("state", "0");
        return reply;
    }

    public static JsonObject ok(JsonElement data) {
        JsonObject reply = ok();
        reply.add("data", data);
        return reply;
    }

    public static JsonObject fail(String state, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("state", state);
        reply.addProperty("msg", msg);
        return reply;
    }

    /**
     * One page of rows as {"dataList":[..],"dataTotal":"N"}, N being the count of all rows. The page
     * number is data.currentPage or data.page (from 1, default 1), its size data.pageSize (default
     * 20, as DataList counts pages).
     */
    public static JsonObject page(List<JsonObject> rows, ApiRequest request) {
        int page = Math.max(1, request.intParam("currentPage", request.intParam("page", 1)));
        int pageSize = Math.max(1, request.intParam("pageSize", 20));
        JsonArray dataList = new JsonArray();
        for (int i = (page - 1) * pageSize; i < rows.size() && i < page * pageSize; i++) {
            dataList.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("dataList", dataList);
        data.addProperty("dataTotal", String.valueOf(rows.size()));
        return data;
    }
}
