// Part of the backend stand-in: the to-dos and notes themselves (create, read, update, delete,
// progress and time changes), the labels they are filed under, and the case search, case court
// and templates of the to-do editor.
package com.renrilio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.renrilio.backend.BackendServer.fail;
import static com.renrilio.backend.BackendServer.ok;

final class TodoRoutes {

    private TodoRoutes() {
    }

    static void register(BackendServer server, Store store) {
        // CreateTODOResBean: a new to-do from a CreateTODOReqBean, unfinished; its id.
        server.route("POST", "/management/user/{userId}/task", c -> {
            Store.User user = c.user();
            JsonObject req = c.json();
            if (str(req, "headline").trim().isEmpty()) {
                return fail(400, "待办标题不能为空");
            }
            JsonObject task = new JsonObject();
            task.addProperty("id", store.nextId());
            task.addProperty("userId", user.id);
            task.addProperty("progress", "READY");
            fill(store, user, task, req);
            store.insert("tasks", task);
            return ok(idOf(task));
        });

        // The same for an existing to-do: everything but its id and progress is replaced.
        server.route("PUT", "/management/user/{userId}/task/{id}", c -> {
            Store.User user = c.user();
            JsonObject task = taskOf(store, user, c.var("id"));
            if (task == null) {
                return fail(404, "待办不存在");
            }
            JsonObject req = c.json();
            if (str(req, "headline").trim().isEmpty()) {
                return fail(400, "待办标题不能为空");
            }
            fill(store, user, task, req);
            return ok(idOf(task));
        });

        // TODOBean: one to-do of the user.
        server.route("GET", "/management/user/{userId}/task/{id}", c -> {
            Store.User user = c.user();
            JsonObject task = taskOf(store, user, c.var("id"));
            return task == null ? fail(404, "待办不存在") : ok(task);
        });

        // Deletes the to-dos whose ids the body lists.
        server.route("DELETE", "/management/user/{userId}/task", c -> {
            Store.User user = c.user();
            for (String id : ids(c.body)) {
                JsonObject task = taskOf(store, user, id);
                if (task != null) {
                    store.table("tasks").remove(task);
                }
            }
            return ok();
        });

        // UpdateTODOStatusReqBean: the to-dos of ids become READY or FINISHED; their reminders
        // end, as the app drops them too.
        server.route("POST", "/management/user/{userId}/task/progress", c -> {
            Store.User user = c.user();
            String progress = c.param("progress");
            if (!"READY".equals(progress) && !"FINISHED".equals(progress)) {
                return fail(400, "状态错误");
            }
            for (String id : ids(c.json().get("ids"))) {
                JsonObject task = taskOf(store, user, id);
                if (task != null) {
                    task.addProperty("progress", progress);
                    task.add("reminds", new JsonArray());
                    task.addProperty("updateTime", System.currentTimeMillis());
                }
            }
            return ok();
        });

        // A list of UpdateTODOTimeReqBean: each to-do gets its new duration and times; its
        // reminders end, as the app drops them too.
        server.route("PUT", "/management/user/{userId}/tasks", c -> {
            Store.User user = c.user();
            if (c.body == null || !c.body.isJsonArray()) {
                return fail(400, "参数错误");
            }
            for (JsonElement e : c.body.getAsJsonArray()) {
                JsonObject change = e.getAsJsonObject();
                JsonObject task = taskOf(store, user, str(change, "id"));
                if (task != null) {
                    task.addProperty("duration", str(change, "duration"));
                    task.addProperty("startTime", num(change, "startTime"));
                    task.addProperty("endTime", num(change, "endTime"));
                    task.add("reminds", new JsonArray());
                    task.addProperty("updateTime", System.currentTimeMillis());
                }
            }
            return ok();
        });

        // SearchCaseResBean list: the user's cases whose name holds caseName, with their court.
        server.route("GET", "/lts/case/{userId}/node/{nodeId}", c -> {
            Store.User user = c.user();
            String name = c.param("caseName") == null ? "" : c.param("caseName");
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject kase : store.where("cases", "userId", String.valueOf(user.id))) {
                if (str(kase, "caseName").contains(name)) {
                    JsonObject agency = kase.has("agencyInf") ? kase.getAsJsonObject("agencyInf") : new JsonObject();
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("caseId", Long.parseLong(str(kase, "caseId")));
                    item.put("caseName", str(kase, "caseName"));
                    item.put("courtName", str(agency, "courtName"));
                    item.put("judge", str(agency, "judge"));
                    out.add(item);
                }
            }
            return ok(out);
        });

        // GetCaseInfoResBean: the court a case of the user is heard at.
        server.route("GET", "/lts/inf/queryBasicInf", c -> {
            Store.User user = c.user();
            JsonObject kase = caseOf(store, user, c.param("caseId"));
            if (kase == null) {
                return fail(404, "案件不存在");
            }
            JsonObject agency = kase.has("agencyInf") ? kase.getAsJsonObject("agencyInf") : new JsonObject();
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("caseId", Integer.parseInt(str(kase, "caseId")));
            info.put("courtId", agency.has("courtId") ? agency.get("courtId").getAsInt() : 0);
            info.put("courtName", str(agency, "courtName"));
            info.put("judge", str(agency, "judge"));
            info.put("caseNo", str(agency, "caseNo"));
            return ok(info);
        });

        // GetEidtTODOTemplateResBean: the to-do templates ("todoTemplates" of the seed).
        server.route("GET", "/management/task/template", c -> {
            c.user();
            return ok(store.seed("todoTemplates"));
        });

        // AddLabelReqBean: a new label of the user; a name the user has already is refused.
        server.route("POST", "/management/user/label", c -> {
            Store.User user = c.user();
            String name = c.param("name");
            if (name == null || name.trim().isEmpty()) {
                return fail(400, "请输入标签名称");
            }
            if (labelNamed(store, user, name) != null) {
                return fail(400, "标签已存在");
            }
            return ok(labelOf(newLabel(store, user, name)));
        });

        // DeleteLabelBean: the label goes, and with it from the to-dos filed under it.
        server.route("DELETE", "/management/user/label", c -> {
            Store.User user = c.user();
            String labelId = c.param("labelId");
            JsonObject label = store.find("labels", "id", labelId);
            if (label == null || label.get("userId").getAsInt() != user.id) {
                return fail(404, "标签不存在");
            }
            store.table("labels").remove(label);
            for (JsonObject task : MainRoutes.tasksOf(store, user)) {
                if (task.has("label")) {
                    JsonArray kept = new JsonArray();
                    for (JsonElement l : task.getAsJsonArray("label")) {
                        if (!labelId.equals(str(l.getAsJsonObject(), "id"))) {
                            kept.add(l);
                        }
                    }
                    task.add("label", kept);
                }
            }
            return ok();
        });
    }

    /**
     * Sets a to-do's fields from a CreateTODOReqBean: its case (with name and the client's role from
     * the user's cases), node, labels (a label of id -1 is the user's label of that name, made if
     * new), people, files (sent as "files", kept as "file", each with an id), reminders.
     */
    private static void fill(Store store, Store.User user, JsonObject task, JsonObject req) {
        task.addProperty("headline", str(req, "headline"));
        task.addProperty("description", str(req, "description"));
        String duration = str(req, "duration").isEmpty() ? "UNDATED" : str(req, "duration");
        task.addProperty("duration", duration);
        task.addProperty("startTime", "UNDATED".equals(duration) ? 0 : num(req, "startTime"));
        task.addProperty("endTime", "UNDATED".equals(duration) ? 0 : num(req, "endTime"));
        task.addProperty("type", str(req, "type").isEmpty() ? "GENERAL" : str(req, "type"));
        task.addProperty("aheadDisplay", req.has("aheadDisplay") && req.get("aheadDisplay").getAsBoolean());
        task.addProperty("nodeId", num(req, "nodeId"));
        task.remove("node");
        if (!str(req, "nodeName").isEmpty()) {
            JsonObject node = new JsonObject();
            node.addProperty("nodeName", str(req, "nodeName"));
            task.add("node", node);
        }
        JsonObject kase = num(req, "caseId") > 0 ? caseOf(store, user, String.valueOf(num(req, "caseId"))) : null;
        task.addProperty("caseId", kase == null ? 0 : Integer.parseInt(str(kase, "caseId")));
        task.remove("legalCase");
        if (kase != null) {
            JsonObject legalCase = new JsonObject();
            legalCase.addProperty("caseId", Long.parseLong(str(kase, "caseId")));
            legalCase.addProperty("caseName", str(kase, "caseName"));
            legalCase.addProperty("abbreviation", str(kase, "caseShortLabel"));
            task.add("legalCase", legalCase);
        }
        JsonArray labels = new JsonArray();
        for (JsonElement e : array(req, "label")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject label = store.find("labels", "id", str(l, "id"));
            if (label == null || label.get("userId").getAsInt() != user.id) {
                label = labelNamed(store, user, str(l, "name"));
            }
            if (label == null && !str(l, "name").trim().isEmpty()) {
                label = newLabel(store, user, str(l, "name"));
            }
            if (label != null) {
                labels.add(labelOf(label));
            }
        }
        task.add("label", labels);
        JsonArray people = new JsonArray();
        for (JsonElement e : array(req, "user")) {
            JsonObject person = new JsonObject();
            person.add("accid", e.getAsJsonObject().get("accid"));
            person.addProperty("nickName", str(e.getAsJsonObject(), "nickName"));
            person.addProperty("avatarUrl", "");
            people.add(person);
        }
        task.add("user", people);
        task.add("subtask", array(req, "subtask"));
        JsonArray files = new JsonArray();
        for (JsonElement e : array(req, "files")) {
            JsonObject file = e.getAsJsonObject().deepCopy();
            if (str(file, "id").isEmpty()) {
                file.addProperty("id", String.valueOf(store.nextId()));
            }
            files.add(file);
        }
        task.add("file", files);
        JsonArray reminds = new JsonArray();
        if (!"UNDATED".equals(duration)) {
            for (JsonElement e : array(req, "reminds")) {
                JsonObject r = e.getAsJsonObject();
                JsonObject remind = new JsonObject();
                remind.addProperty("minuteNum", num(r, "minuteNum"));
                remind.addProperty("remindTime", num(r, "remindTime"));
                reminds.add(remind);
            }
        }
        task.add("reminds", reminds);
        task.addProperty("updateTime", System.currentTimeMillis());
    }

    private static JsonObject taskOf(Store store, Store.User user, String id) {
        JsonObject task = store.find("tasks", "id", id);
        return task != null && task.get("userId").getAsInt() == user.id ? task : null;
    }

    private static JsonObject caseOf(Store store, Store.User user, String caseId) {
        for (JsonObject kase : store.where("cases", "userId", String.valueOf(user.id))) {
            if (str(kase, "caseId").equals(caseId)) {
                return kase;
            }
        }
        return null;
    }

    private static JsonObject labelNamed(Store store, Store.User user, String name) {
        for (JsonObject label : store.where("labels", "userId", String.valueOf(user.id))) {
            if (str(label, "name").equals(name)) {
                return label;
            }
        }
        return null;
    }

    private static JsonObject newLabel(Store store, Store.User user, String name) {
        JsonObject label = new JsonObject();
        label.addProperty("userId", user.id);
        label.addProperty("name", name);
        return store.insert("labels", label);
    }

    private static JsonObject labelOf(JsonObject label) {
        JsonObject l = new JsonObject();
        l.addProperty("id", label.get("id").getAsInt());
        l.addProperty("name", str(label, "name"));
        return l;
    }

    private static Map<String, Object> idOf(JsonObject task) {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("id", task.get("id").getAsInt());
        return res;
    }

    /** The ids of a body that is an array of ids, or an object with such an "ids" array. */
    private static List<String> ids(JsonElement body) {
        List<String> out = new ArrayList<>();
        if (body != null && body.isJsonObject()) {
            body = body.getAsJsonObject().get("ids");
        }
        if (body != null && body.isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray()) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    private static JsonArray array(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field) : new JsonArray();
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static long num(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsLong() : 0;
    }
}
