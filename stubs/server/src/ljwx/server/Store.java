package ljwx.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/** The stand-in server's in-memory data: tables of JSON rows (seeded from data/*.json), logins and stored files. */
public class Store {
    private final Server server;
    private final List<String> seeds = new ArrayList<>();
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();

    Store(Server server) {
        this.server = server;
    }

    /** Names a seed file (in stubs/server/data) whose tables load when the server starts; "{base}" in it becomes the server's URL. */
    public void seed(String name) {
        seeds.add(name);
    }

    synchronized void load() throws IOException {
        for (String name : seeds) {
            try (InputStream in = Store.class.getResourceAsStream("/" + name)) {
                JSONObject data = JSON.parseObject(new String(in.readAllBytes(), "UTF-8").replace("{base}", server.base()));
                for (String t : data.keySet()) {
                    JSONArray rows = data.getJSONArray(t);
                    for (int i = 0; i < rows.size(); i++) table(t).add(rows.getJSONObject(i));
                }
            }
        }
    }

    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized List<JSONObject> filter(String table, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : table(table)) if (test.test(row)) out.add(row);
        return out;
    }

    /** The first row whose field equals value (compared as text), or null. */
    public synchronized JSONObject find(String table, String field, Object value) {
        for (JSONObject row : table(table)) if (String.valueOf(value).equals(row.getString(field))) return row;
        return null;
    }

    public synchronized JSONObject add(String table, JSONObject row) {
        table(table).add(row);
        return row;
    }

    /** The next number for a table's id field, above any seeded one. */
    public synchronized String nextId(String table, String field) {
        int max = ids.getOrDefault(table, 0);
        for (JSONObject row : table(table)) max = Math.max(max, row.getIntValue(field));
        ids.put(table, max + 1);
        return String.valueOf(max + 1);
    }

    /** Rows of one page (page_index counts from 1), size rows a page. */
    public static <T> List<T> page(List<T> rows, int pageIndex, int size) {
        int from = Math.max(0, (pageIndex - 1) * size);
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    /** A JSON object of one field. */
    public static JSONObject obj(String key, Object value) {
        return new JSONObject().fluentPut(key, value);
    }

    public static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public synchronized JSONObject user(String uid) {
        return find("users", "uid", uid);
    }

    /** Starts a login for uid and returns its new access token. */
    public synchronized String login(String uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(uid, token);
        return token;
    }

    public synchronized void logout(String uid) {
        tokens.remove(uid);
    }

    synchronized String checkToken(String uid, String token) {
        return !token.isEmpty() && token.equals(tokens.get(uid)) ? uid : null;
    }

    /** Keeps an uploaded file and returns the URL it is served at. */
    public synchronized String saveFile(Req.Upload u) {
        String name = UUID.randomUUID().toString().substring(0, 8) + (u.filename.contains(".") ? u.filename.substring(u.filename.lastIndexOf('.')) : "");
        files.put(name, u.data);
        return server.base() + "files/" + name;
    }

    /** A stored upload, else a seeded file from data/files, or null. */
    synchronized byte[] file(String name) throws IOException {
        if (files.containsKey(name)) return files.get(name);
        try (InputStream in = Store.class.getResourceAsStream("/files/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }
}
