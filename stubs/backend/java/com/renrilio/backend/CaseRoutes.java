// Part of the backend stand-in: cases and writs beyond the first loads MainRoutes serves: a case's
// parties (whom a hearing notice is sent to by SMS), the user's default case that holds the writs
// written from a template (lawyers only), the writs of one case and their deletion, and the
// system messages of a kind (hearing announcements, OA) with their deletion.
package com.renrilio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.renrilio.backend.BackendServer.envelope;
import static com.renrilio.backend.BackendServer.fail;
import static com.renrilio.backend.BackendServer.ok;
import static com.renrilio.backend.MainRoutes.listing;
import static com.renrilio.backend.MainRoutes.num;
import static com.renrilio.backend.MainRoutes.str;

final class CaseRoutes {

    private CaseRoutes() {
    }

    static void register(BackendServer server, Store store) {
        // GetCaseInfoRes: the parties of one of the user's cases.
        server.route("GET", "lts/case/getCase", c -> {
            JsonObject kase = caseOf(store, c.user(), c.param("caseId"));
            if (kase == null) {
                return fail(404, "案件不存在");
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("litigantList", kase.has("litigantList") ? kase.get("litigantList") : new JsonArray());
            return ok(res);
        });

        // GetWritDefCaseIdResBean {code, message, data}: the user's default case, which holds the
        // writs written from a template outside any case, made on first use. Only certified
        // lawyers write writs (1003 for the others), and only from a template the server has.
        server.route("GET", "/lts/case/defaultCreateCase", c -> {
            Store.User user = c.user();
            if (user.isAuth != 1) {
                return fail(1003, "本功能暂时只对律师开放，请认证成为律师");
            }
            String documentId = c.param("documentId");
            if (documentId != null && template(store, documentId) == null) {
                return fail(404, "文书模板不存在");
            }
            synchronized (store) {
                JsonObject def = store.find("defaultCases", "userId", String.valueOf(user.id));
                if (def == null) {
                    def = new JsonObject();
                    def.addProperty("userId", user.id);
                    def.addProperty("caseId", store.nextId());
                    store.insert("defaultCases", def);
                }
                return envelope(200, "success", def.get("caseId").getAsInt());
            }
        });

        // GetWritRecentResBean: the user's writs of one case, the last edited first (page from 1).
        server.route("GET", "document/basicDocuments/getRecentDoc4", c -> {
            Store.User user = c.user();
            List<JsonObject> docs = new ArrayList<>();
            for (JsonObject doc : store.where("myDocuments", "userId", String.valueOf(user.id))) {
                if (str(doc, "caseId", "0").equals(c.param("caseId"))) {
                    docs.add(doc);
                }
            }
            docs.sort(Comparator.comparingLong((JsonObject d) -> num(d, "lastUpdateTime")).reversed());
            return ok(listing(docs, c.intParam("pageNum", 1), c.intParam("limit", 10)));
        });

        // Deletes the user's writs of the given ids (myDocumentIdList, repeated).
        server.route("DELETE", "document/basicCatalog/deleteMyDocument", c -> {
            Store.User user = c.user();
            List<String> ids = c.multi.get("myDocumentIdList");
            if (ids == null || ids.isEmpty()) {
                return fail(400, "请选择要删除的文书");
            }
            for (String id : ids) {
                JsonObject doc = store.find("myDocuments", "myDocumentId", id);
                if (doc != null && str(doc, "userId", "").equals(String.valueOf(user.id))) {
                    store.delete("myDocuments", "myDocumentId", id);
                }
            }
            return ok();
        });

        // The system messages of a type (7 hearing announcements, 2 OA) sent to an IM account,
        // the latest first, those whose title, content or notice holds the keyword when one is
        // given, one page of them (page from 1).
        server.route("GET", "/management/getMessageInfo", c -> {
            c.user();
            String type = String.valueOf(c.intParam("type", 0));
            String keyword = c.param("keyword");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : store.where("messages", "acceptaccId", c.param("acceptaccId"))) {
                if (type.equals(str(m, "type", "")) && (keyword == null || keyword.isEmpty()
                        || str(m, "title", "").contains(keyword) || str(m, "content", "").contains(keyword)
                        || (m.has("msg") && holds(m.get("msg"), keyword)))) {
                    rows.add(m);
                }
            }
            rows.sort(Comparator.comparing((JsonObject m) -> str(m, "time", "")).reversed());
            int size = c.intParam("pageSize", 20);
            int from = Math.min((Math.max(c.intParam("page", 1), 1) - 1) * size, rows.size());
            return ok(rows.subList(from, Math.min(from + size, rows.size())));
        });

        // Deletes the user's messages of the given ids (comma separated).
        server.route("PUT", "/management/deleteMessage", c -> {
            Store.User user = c.user();
            String ids = c.param("ids");
            if (ids == null || ids.isEmpty()) {
                return fail(400, "请选择要删除的消息");
            }
            for (String id : ids.split(",")) {
                JsonObject m = store.find("messages", "id", id.trim());
                if (m != null && str(m, "acceptaccId", "").equals(user.accid)) {
                    store.delete("messages", "id", id.trim());
                }
            }
            return ok();
        });
    }

    private static JsonObject caseOf(Store store, Store.User user, String caseId) {
        JsonObject kase = caseId == null ? null : store.find("cases", "caseId", caseId);
        return kase != null && str(kase, "userId", "").equals(String.valueOf(user.id)) ? kase : null;
    }

    private static JsonObject template(Store store, String documentId) {
        for (JsonElement e : store.seed("writTemplates")) {
            if (documentId.equals(str(e.getAsJsonObject(), "documentId", ""))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A text of the object (or the text itself) holds the keyword. */
    private static boolean holds(JsonElement e, String keyword) {
        if (e.isJsonPrimitive()) {
            return e.getAsString().contains(keyword);
        }
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                if (holds(f.getValue(), keyword)) {
                    return true;
                }
            }
        }
        return false;
    }
}
