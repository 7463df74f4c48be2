/*
 * Part of the stand-in back end (see StubServer): the server's data, shared by all endpoints. Tables
 * of JSON rows by name ("hospitals", "departments", "doctors", ...), loaded from data.json (on the
 * class path as server/data.json) and changed by the requests. Rows handed out are copies.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.function.Predicate;

public class DataStore {

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

    public DataStore(Reader json) {
        JsonObject root = JsonParser.parseReader(json).getAsJsonObject();
        for (Entry<String, JsonElement> table : root.entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
            tables.put(table.getKey(), rows);
        }
    }

    /** The starting data, data.json. */
    public static DataStore load() throws IOException {
        try (InputStream in = DataStore.class.getResourceAsStream("/server/data.json")) {
            if (in == null) {
                throw new IOException("server/data.json is not on the class path");
            }
            return new DataStore(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    /** The rows of table that pass filter, in stored order. */
    public synchronized List<JsonObject> list(String table, Predicate<JsonObject> filter) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (filter.test(row)) {
                result.add(row.deepCopy());
            }
        }
        return result;
    }

    /** The first row whose field has the text value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonObject row : rows(table)) {
            if (value != null && value.equals(text(row, field))) {
                return row.deepCopy();
            }
        }
        return null;
    }

    /** Stores row; a row without "id" gets the next free number. Returns the stored row. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        JsonObject stored = row.deepCopy();
        if (!stored.has("id")) {
            long max = 0;
            for (JsonObject existing : rows(table)) {
                try {
                    max = Math.max(max, Long.parseLong(text(existing, "id")));
                } catch (NumberFormatException e) {
                    // ids that are not numbers don't count
                }
            }
            stored.addProperty("id", String.valueOf(max + 1));
        }
        rows(table).add(stored);
        return stored.deepCopy();
    }

    /** Sets the given fields on the row with this id; false when there is none. */
    public synchronized boolean update(String table, String id, JsonObject changes) {
        for (JsonObject row : rows(table)) {
            if (id != null && id.equals(text(row, "id"))) {
                for (Entry<String, JsonElement> change : changes.entrySet()) {
                    row.add(change.getKey(), change.getValue().deepCopy());
                }
                return true;
            }
        }
        return false;
    }

    /** A field of row as text, or null. */
    public static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    private List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }
}
