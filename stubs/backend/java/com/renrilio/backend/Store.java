// Part of the backend stand-in: the server's in-memory data. Users, sessions, SMS codes and the
// WeChat authorisations are typed; every other kind of record is a JSON object in a named table,
// in the shape the app's beans give it. Data only a server holds is seeded from backend-data.json.
package com.renrilio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.NimLocalServer;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class Store {

    /** A user of the app: a lawyer with a phone login, a WeChat binding and an IM account. */
    public static class User {
        public int id;
        public String phone;
        public String password;
        public String nickName;
        public String avatar;
        public String unionid;
        public String openid;
        public String accid;
        public String imToken;
        public int isAuth;
        /** 0 non-member, -2 expired, -1 pending group buy, 1 member. */
        public int memberStatus;
        public long memberEndTime;
        public int isTester;
        public String lawyerName;
        public String lawFirmName;
        public String province;
        public String city;
    }

    /** What WeChat's OAuth server knows of one authorisation code. */
    public static class WeChatGrant {
        public String openid;
        public String unionid;
        public String accessToken;
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, WeChatGrant> weChatCodes = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final SecureRandom random = new SecureRandom();
    public JsonObject data = new JsonObject();

    /** A store seeded from backend-data.json on the class path. */
    public static Store load() {
        Store store = new Store();
        store.data = read("backend-data.json");
        if (store.data.has("parts")) {
            // Each part of the server keeps its seed data in backend-data-<part>.json; the rows
            // several parts give one list (a table, the videos, ...) are all kept.
            for (JsonElement part : store.data.getAsJsonArray("parts")) {
                for (Map.Entry<String, JsonElement> e : read("backend-data-" + part.getAsString() + ".json").entrySet()) {
                    if (e.getKey().equals("tables") && store.data.has("tables")) {
                        for (Map.Entry<String, JsonElement> t : e.getValue().getAsJsonObject().entrySet()) {
                            merge(store.data.getAsJsonObject("tables"), t.getKey(), t.getValue());
                        }
                    } else {
                        merge(store.data, e.getKey(), e.getValue());
                    }
                }
            }
        }
        if (store.data.has("users")) {
            for (JsonElement u : store.data.getAsJsonArray("users")) {
                store.addUser(BackendServer.GSON.fromJson(u, User.class));
            }
        }
        if (store.data.has("tables")) {
            for (Map.Entry<String, JsonElement> t : store.data.getAsJsonObject("tables").entrySet()) {
                for (JsonElement row : t.getValue().getAsJsonArray()) {
                    store.insert(t.getKey(), row.getAsJsonObject().deepCopy());
                }
            }
        }
        return store;
    }

    private static void merge(JsonObject into, String key, JsonElement value) {
        if (value.isJsonArray() && into.has(key) && into.get(key).isJsonArray()) {
            into.getAsJsonArray(key).addAll(value.getAsJsonArray());
        } else {
            into.add(key, value);
        }
    }

    private static JsonObject read(String name) {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/" + name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(name, e);
        }
    }

    public synchronized long nextId() {
        return ids.incrementAndGet();
    }

    // ---- users and sessions

    /** Adds a user, giving it an id and an IM account (registered with the IM stand-in) if it has none. */
    public synchronized User addUser(User user) {
        if (user.id == 0) {
            user.id = (int) nextId();
        }
        if (user.accid == null) {
            user.accid = "fb" + user.id;
        }
        if (user.imToken == null) {
            user.imToken = UUID.randomUUID().toString().replace("-", "");
        }
        if (user.nickName == null) {
            user.nickName = user.phone;
        }
        users.put(user.id, user);
        NimLocalServer.registerAccount(user.accid, user.imToken, user.nickName, user.avatar);
        // The app's users are lawyers: role 2 in their IM profile (clients have role 1).
        NimLocalServer.setExtension(user.accid, "{\"role\":\"2\"}");
        return user;
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByUnionid(String unionid) {
        for (User u : users.values()) {
            if (unionid != null && unionid.equals(u.unionid)) {
                return u;
            }
        }
        return null;
    }

    public synchronized String openSession(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.id);
        return token;
    }

    public synchronized User session(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : users.get(id);
    }

    public synchronized void closeSession(String token) {
        sessions.remove(token);
    }

    /** Ends every session of a user, as when the user's login expires. */
    public synchronized void expireSessions(User user) {
        sessions.values().removeIf(id -> id == user.id);
    }

    // ---- SMS codes

    /** Makes a 6-digit code for a phone and "sends" it: the stand-in prints it, as the SMS would carry it. */
    public synchronized String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[短信] " + phone + " 验证码 " + code);
        return code;
    }

    public synchronized String lastSms(String phone) {
        return smsCodes.get(phone);
    }

    /** True once for the right code; the code is used up. */
    public synchronized boolean checkSms(String phone, String code) {
        if (code != null && code.equals(smsCodes.get(phone))) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    // ---- WeChat OAuth (the server's side of WeChat login)

    /** WeChat's authorisation of one WeChat account: the code the WeChat app hands the app. */
    public synchronized String weChatAuthorize(String openid, String unionid) {
        WeChatGrant grant = new WeChatGrant();
        grant.openid = openid;
        grant.unionid = unionid;
        grant.accessToken = UUID.randomUUID().toString().replace("-", "");
        String code = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        weChatCodes.put(code, grant);
        return code;
    }

    /** Exchanges a code once, as WeChat's server does. */
    public synchronized WeChatGrant weChatExchange(String code) {
        return code == null ? null : weChatCodes.remove(code);
    }

    // ---- tables of JSON records

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds a record, giving it an "id" if it has none, and returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", nextId());
        }
        table(table).add(row);
        return row;
    }

    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    public synchronized List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                out.add(row);
            }
        }
        return out;
    }

    public synchronized boolean delete(String table, String field, String value) {
        return table(table).removeIf(row -> row.has(field) && !row.get(field).isJsonNull()
                && row.get(field).getAsString().equals(value));
    }

    // ---- stored files (what was uploaded to the file server, by key)

    private final Map<String, byte[]> files = new HashMap<>();

    public synchronized void putFile(String key, byte[] bytes) {
        files.put(key, bytes);
    }

    /** The bytes stored under a key, or null. */
    public synchronized byte[] file(String key) {
        return files.get(key);
    }

    /** Seed data the server alone holds (courts, templates, videos, menus, ...). */
    public JsonArray seed(String name) {
        return data.has(name) ? data.getAsJsonArray(name) : new JsonArray();
    }
}
