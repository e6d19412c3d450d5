/*
 * Part of the backend stand-in (StubServer): its data, in memory. Tables of rows (maps), seeded
 * from the JSON files in stubs/data (each file an object: table name -> array of rows).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private long nextId = 1000;

    /** A store filled from the seed files (folder: property stub.data, default stubs/data). */
    public static Store seeded() throws IOException {
        Store s = new Store();
        File[] files = new File(System.getProperty("stub.data", "stubs/data")).listFiles();
        if (files == null) return s;
        java.util.Arrays.sort(files);
        for (File f : files) {
            if (!f.getName().endsWith(".json")) continue;
            Map<String, List<Map<String, Object>>> seed = new Gson().fromJson(
                    new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
            for (Map.Entry<String, List<Map<String, Object>>> e : seed.entrySet()) {
                for (Map<String, Object> row : e.getValue()) s.insert(e.getKey(), row);
            }
        }
        return s;
    }

    public synchronized List<Map<String, Object>> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** Adds a row; gives it an "id" when it has none. Returns the row. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        Map<String, Object> copy = new LinkedHashMap<>(row);
        if (!copy.containsKey("id")) copy.put("id", nextId++);
        rows(table).add(copy);
        return copy;
    }

    /** Rows whose field equals the value (compared as text, so 7 and "7" and 7.0 match). */
    public synchronized List<Map<String, Object>> find(String table, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows(table)) {
            if (same(row.get(field), value)) out.add(row);
        }
        return out;
    }

    public synchronized Map<String, Object> first(String table, String field, Object value) {
        List<Map<String, Object>> found = find(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized boolean delete(String table, String field, Object value) {
        return rows(table).removeIf(row -> same(row.get(field), value));
    }

    public static boolean same(Object a, Object b) {
        if (a == null || b == null) return a == b;
        return text(a).equals(text(b));
    }

    /** A value as text, with whole numbers written without ".0". */
    public static String text(Object v) {
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return String.valueOf(v);
    }
}
