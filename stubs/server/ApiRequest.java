/*
 * Part of the stand-in back end (see StubServer): one request as the app sends it. BaseRequest and
 * RequestParamsHolder post {"token":..,"data":{..}}; RequestHelper posts {"data":{..}}. A body that
 * is not a JSON object (e.g. a multipart upload) is kept only as bytes.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

public class ApiRequest {

    public final String path;
    public final String token;
    /** The "data" object; empty when the body has none. */
    public final JsonObject data;
    public final byte[] body;

    private ApiRequest(String path, String token, JsonObject data, byte[] body) {
        this.path = path;
        this.token = token;
        this.data = data;
        this.body = body;
    }

    static ApiRequest parse(String path, byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        String token = null;
        JsonObject data = new JsonObject();
        if (text.startsWith("{")) {
            JsonObject root = JsonParser.parseString(text).getAsJsonObject();
            if (root.has("token") && !root.get("token").isJsonNull()) {
                token = root.get("token").getAsString();
            }
            if (root.has("data") && root.get("data").isJsonObject()) {
                data = root.getAsJsonObject("data");
            }
        }
        return new ApiRequest(path, token, data, body);
    }

    /** A field of data as text, or null when absent. */
    public String param(String name) {
        JsonElement value = data.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** A numeric field of data, or def when absent or not a number. */
    public int intParam(String name, int def) {
        try {
            String value = param(name);
            return value == null ? def : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
