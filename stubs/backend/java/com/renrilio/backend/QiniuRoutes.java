// Part of the backend stand-in: the file server (Qiniu). The app asks its server for an upload
// token, the Qiniu SDK posts each file with that token and its key (a multipart form upload, as
// Qiniu's upload host takes it), and the file is kept under its key, to be downloaded again from
// the file host ("fileHost" + key; BackendServer serves it at /<key>).
package com.renrilio.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static com.renrilio.backend.BackendServer.ok;

final class QiniuRoutes {

    /** The bucket the tokens grant uploads to. */
    private static final String BUCKET = "renrilio";

    private QiniuRoutes() {
    }

    static void register(BackendServer server, Store store) {
        // GetQiNiuTokenResBean: an upload token, "<access key>:<signature>:<policy>" as Qiniu's are
        // (the SDK reads the scope and deadline from the policy), valid for an hour.
        server.route("GET", "management/oss/token", c -> {
            c.user();
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", BUCKET);
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            Base64.Encoder b64 = Base64.getUrlEncoder();
            String token = "standin-ak:" + b64.encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8))
                    + ":" + b64.encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject row = new JsonObject();
            row.addProperty("token", token);
            row.addProperty("deadline", policy.get("deadline").getAsLong());
            store.insert("uploadTokens", row);
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("token", token);
            return ok(res);
        });

        // The upload host: a form upload (token, key, file). Answers {key, hash} as Qiniu does, or
        // Qiniu's 401 {error} for a token the server did not give out or that has expired.
        server.route("POST", "/", c -> {
            JsonObject token = store.find("uploadTokens", "token", c.param("token"));
            if (token == null || token.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
                throw new BackendServer.HttpError(401, "bad token");
            }
            byte[] file = c.file("file");
            String key = c.param("key");
            if (key == null || key.isEmpty()) {
                key = hash(file);
            }
            store.putFile(key, file);
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("key", key);
            res.put("hash", hash(file));
            return res;
        });
    }

    /** Where a stored file is downloaded from: the file host the app's URLs name, and the key. */
    static String fileUrl(Store store, String key) {
        return store.data.get("fileHost").getAsString() + key;
    }

    /** The key of a file URL of the file host, or null for any other URL. */
    static String keyOf(Store store, String url) {
        String host = store.data.get("fileHost").getAsString();
        if (url == null) {
            return null;
        }
        if (url.startsWith("//")) {
            url = "https:" + url;
        }
        if (!url.startsWith(host)) {
            return null;
        }
        String key = url.substring(host.length());
        return key.contains("?") ? key.substring(0, key.indexOf('?')) : key;
    }

    /** Qiniu's etag of small files: url-safe base64 of 0x16 and the SHA-1 of the bytes. */
    private static String hash(byte[] bytes) throws Exception {
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(bytes);
        byte[] etag = new byte[sha1.length + 1];
        etag[0] = 0x16;
        System.arraycopy(sha1, 0, etag, 1, sha1.length);
        return Base64.getUrlEncoder().encodeToString(etag);
    }

    static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".pdf")) {
            return "application/pdf";
        } else if (lower.endsWith(".xls")) {
            return "application/vnd.ms-excel";
        } else if (lower.endsWith(".docx")) {
            return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        } else if (lower.endsWith(".wav")) {
            return "audio/wav";
        }
        return "application/octet-stream";
    }
}
