// Part of the backend stand-in: what the chat screens ask for (IMService, and the user search of
// "add friend"): users found by phone or IM account, a lawyer's profile by IM account, the case
// writs the writ picker lists and their HTML for the preview, a case's common (evidence) folder in
// the user's cloud drive, and the consultation orders a lawyer grabs from an order card. Case,
// writ and folder data are the tables MainRoutes and PhotoRoutes keep ("cases", "myDocuments",
// "collection"); the orders are "consultOrders".
package com.renrilio.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.renrilio.backend.BackendServer.fail;
import static com.renrilio.backend.BackendServer.ok;

final class ImRoutes {

    private ImRoutes() {
    }

    static void register(BackendServer server, Store store) {
        // The HTML of the seeded writs, kept on their rows of "myDocuments".
        for (JsonElement e : store.seed("writHtml")) {
            JsonObject doc = store.find("myDocuments", "myDocumentId", e.getAsJsonObject().get("myDocumentId").getAsString());
            if (doc != null) {
                doc.add("html", e.getAsJsonObject().get("html"));
            }
        }

        // SearchFriendResBean: the users whose phone or IM account is the key (data empty if none).
        server.route("GET", "/management/user", c -> {
            c.user();
            String key = c.param("key") == null ? "" : c.param("key").trim();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.User u : store.users.values()) {
                if (key.equals(u.phone) || key.equals(u.accid)) {
                    Map<String, Object> f = new LinkedHashMap<>();
                    f.put("accid", u.accid);
                    f.put("nickName", u.nickName);
                    out.add(f);
                }
            }
            return ok(out);
        });

        // LawyerInfoBean: the lawyer of an IM account.
        server.route("POST", "renrilio/lawyer/getLawyerInfo", c -> {
            c.user();
            for (Store.User u : store.users.values()) {
                if (u.accid.equals(c.param("accid"))) {
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("lawyerName", u.lawyerName);
                    info.put("lawFirmName", u.lawFirmName);
                    info.put("city", u.city);
                    info.put("phone", u.phone);
                    return ok(info);
                }
            }
            return fail(404, "该用户不是律师");
        });

        // IMWritResBean: the writs of a case, the oldest first.
        server.route("GET", "new-design/catalog/list", c -> {
            Store.User user = c.user();
            List<Map<String, Object>> catalogs = new ArrayList<>();
            List<JsonObject> docs = store.where("myDocuments", "caseId", c.param("caseId"));
            docs.sort(Comparator.comparingLong(d -> num(d, "createTime")));
            for (JsonObject doc : docs) {
                if (user.id == num(doc, "userId")) {
                    Map<String, Object> w = new LinkedHashMap<>();
                    w.put("id", num(doc, "myDocumentId"));
                    w.put("name", str(doc, "documentName"));
                    w.put("caseId", num(doc, "caseId"));
                    w.put("createTime", num(doc, "createTime"));
                    w.put("style", c.intParam("style", 1));
                    catalogs.add(w);
                }
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("catalogs", catalogs);
            return ok(res);
        });

        // IMWritPreviewResBean(2): a writ's HTML, by its id alone or by case and id; none if there
        // is no such writ.
        server.route("GET", "new-design/catalog/queryHtmlById", c -> ok(writHtml(store, c.user(), null, c.param("id"))));
        server.route("GET", "document/basicWordHtml/getWordHtmlByCatalogId", c ->
                ok(writHtml(store, c.user(), c.param("caseId"), c.param("myDocumentId"))));

        // IMCaseEvidenceFolderIdResBean: the case's common folder of that type (2: evidence), made
        // in the case's folder the first time it is asked for.
        server.route("GET", "design/fileManage/getCommonFolderId", c -> {
            Store.User user = c.user();
            long caseId = Long.parseLong(c.param("caseId"));
            int type = c.intParam("type", 2);
            JsonObject kase = null;
            for (JsonObject k : store.where("cases", "userId", String.valueOf(user.id))) {
                if (num(k, "caseId") == caseId) {
                    kase = k;
                }
            }
            if (kase == null) {
                return fail(404, "案件不存在");
            }
            long parent = 0;
            for (JsonObject row : store.where("collection", "userId", String.valueOf(user.id))) {
                if ("FOLDER".equals(str(row, "type")) && num(row, "caseId") == caseId) {
                    if (num(row, "style") == type) {
                        return ok(id(num(row, "id")));
                    }
                    if (num(row, "parentId") == 0) {
                        parent = num(row, "id");
                    }
                }
            }
            JsonObject folder = new JsonObject();
            folder.addProperty("userId", user.id);
            folder.addProperty("parentId", parent);
            folder.addProperty("type", "FOLDER");
            folder.addProperty("name", type == 2 ? "证据" : "文书");
            folder.addProperty("caseId", caseId);
            folder.addProperty("style", type);
            folder.addProperty("creater", String.valueOf(user.id));
            folder.addProperty("content", "");
            folder.addProperty("size", 0);
            folder.addProperty("createTime", System.currentTimeMillis());
            return ok(id(num(store.insert("collection", folder), "id")));
        });

        // IMLawOrderAcceptResBean, bare: the first lawyer to grab an order gets it and the
        // client's phone; later ones are told it is gone.
        server.route("GET", "renrilio/wechat/receivingOrder", c -> {
            Map<String, Object> res = new LinkedHashMap<>();
            JsonObject order = store.find("consultOrders", "outTradeNo", c.param("outTradeNo"));
            String lawyerId = c.param("lawyerId");
            if (order == null || !str(order, "customerAccid").equals(c.param("customerAccid"))) {
                res.put("code", 404);
                res.put("message", "订单不存在");
            } else if (order.has("lawyerId") && !str(order, "lawyerId").equals(lawyerId)) {
                res.put("code", 201);
                res.put("message", "订单已被其他律师接单");
            } else {
                order.addProperty("lawyerId", lawyerId);
                order.addProperty("acceptTime", System.currentTimeMillis());
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("phone", str(order, "phone"));
                res.put("code", 200);
                res.put("message", "success");
                res.put("data", data);
            }
            return res;
        });
    }

    private static Map<String, Object> writHtml(Store store, Store.User user, String caseId, String id) {
        Map<String, Object> res = new LinkedHashMap<>();
        JsonObject doc = id == null ? null : store.find("myDocuments", "myDocumentId", id);
        if (doc != null && user.id == num(doc, "userId") && (caseId == null || caseId.equals(str(doc, "caseId")))) {
            res.put("html", str(doc, "html"));
        }
        return res;
    }

    private static Map<String, Object> id(long id) {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("id", id);
        return res;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static long num(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsLong() : 0;
    }
}
