// Part of the backend stand-in: what the main screen and the first load of each of its tabs ask
// for: the user's folders (the default upload folder), the to-do pool, the grouped to-dos and the
// day's to-dos, the month calendar, the labels and cases the to-dos are filtered by, the case list
// and its filter conditions, the writ tab's recent writs and writ templates, the analysis history,
// the tools menu, the VIP group-buy state and the SMS of a court announcement's hearing notice.
package com.renrilio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.renrilio.backend.BackendServer.fail;
import static com.renrilio.backend.BackendServer.ok;
import static com.renrilio.backend.BackendServer.old;

final class MainRoutes {

    private static final long DAY = 86400000L;

    private MainRoutes() {
    }

    static void register(BackendServer server, Store store) {
        seedTasks(store);

        // GetUserCollection: one page of the user's files and folders under a parent, oldest first
        // (the first root folder is the default upload folder).
        server.route("GET", "/management/user/{userId}/collection", c -> {
            Store.User user = c.user();
            String type = c.param("type");
            String parentId = c.param("parentId") == null ? "0" : c.param("parentId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.where("collection", "userId", String.valueOf(user.id))) {
                if (str(row, "parentId", "0").equals(parentId) && (type == null || type.isEmpty() || type.equals(str(row, "type", "")))) {
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparingLong(r -> num(r, "id")));
            return ok(page(rows, c.intParam("page", 0), c.intParam("size", 20)));
        });

        // The to-do pool: to-dos without a date ("待办和笔记"). progress READY leaves out the finished
        // ones; FINISHED (the default) lists them too.
        server.route("GET", "/management/user/{userId}/task/pools", c -> {
            Store.User user = c.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject task : tasksOf(store, user)) {
                if ("UNDATED".equals(str(task, "duration", "")) && fits(c, task)) {
                    out.add(task);
                }
            }
            out.sort(Comparator.comparingLong((JsonObject t) -> num(t, "updateTime")).reversed());
            return ok(out);
        });

        // GetFullDailyRemindTODOResBean: dated to-dos grouped by day: the unfinished ones of past
        // days, then those of today and the next days of the view (THREE_DAY or DAY).
        server.route("GET", "/management/user/{userId}/task/group", c -> {
            Store.User user = c.user();
            long today = dayStart(System.currentTimeMillis());
            long end = today + ("DAY".equals(c.param("view")) ? 1 : 3) * DAY;
            boolean withDone = !"READY".equals(c.param("progress"));
            List<JsonObject> tasks = new ArrayList<>();
            for (JsonObject task : tasksOf(store, user)) {
                if ("UNDATED".equals(str(task, "duration", ""))) {
                    continue;
                }
                long start = num(task, "startTime");
                boolean done = "FINISHED".equals(str(task, "progress", ""));
                if (start < today ? !done : start < end && (withDone || !done)) {
                    tasks.add(task);
                }
            }
            tasks.sort(Comparator.comparingLong(t -> num(t, "startTime")));
            Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
            for (JsonObject task : tasks) {
                groups.computeIfAbsent(groupName(num(task, "startTime"), today), k -> new ArrayList<>()).add(task);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("groupName", g.getKey());
                group.put("tasks", g.getValue());
                out.add(group);
            }
            return ok(out);
        });

        // GetDailyTODOResBean: the to-dos of the day (DAY) or three days (THREE_DAY) from timestamp,
        // filtered by label, case and progress, one page of them.
        server.route("GET", "/management/user/{userId}/task", c -> {
            Store.User user = c.user();
            long from = dayStart(Long.parseLong(c.param("timestamp")));
            long to = from + ("THREE_DAY".equals(c.param("view")) ? 3 : 1) * DAY;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject task : tasksOf(store, user)) {
                long start = num(task, "startTime");
                if (!"UNDATED".equals(str(task, "duration", "")) && start >= from && start < to && fits(c, task)) {
                    out.add(task);
                }
            }
            out.sort(Comparator.comparingLong(t -> num(t, "startTime")));
            int size = c.intParam("size", out.size());
            int page = c.intParam("page", 0);
            return ok(out.subList(Math.min(page * size, out.size()), Math.min((page + 1) * size, out.size())));
        });

        // GetCalendarInfoResBean: each day of the month holding timestamp, disType 1 where a to-do
        // falls on it.
        server.route("GET", "/management/user/{userId}/calendar", c -> {
            Store.User user = c.user();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(dayStart(Long.parseLong(c.param("timestamp"))));
            cal.set(Calendar.DAY_OF_MONTH, 1);
            int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            List<JsonObject> tasks = tasksOf(store, user);
            List<Map<String, Object>> out = new ArrayList<>();
            for (int d = 1; d <= days; d++) {
                cal.set(Calendar.DAY_OF_MONTH, d);
                long start = cal.getTimeInMillis();
                int disType = 0;
                for (JsonObject task : tasks) {
                    long t = num(task, "startTime");
                    if (!"UNDATED".equals(str(task, "duration", "")) && t >= start && t < start + DAY) {
                        disType = 1;
                        break;
                    }
                }
                Map<String, Object> day = new LinkedHashMap<>();
                day.put("year", cal.get(Calendar.YEAR));
                day.put("month", cal.get(Calendar.MONTH) + 1);
                day.put("day", d);
                day.put("disType", disType);
                out.add(day);
            }
            return ok(out);
        });

        // The user's labels ({id, name}), those whose name holds "name" when it is given.
        server.route("GET", "/management/user/{userId}/label", c -> {
            Store.User user = c.user();
            String name = c.param("name");
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject label : store.where("labels", "userId", String.valueOf(user.id))) {
                if (name == null || str(label, "name", "").contains(name)) {
                    Map<String, Object> l = new LinkedHashMap<>();
                    l.put("id", label.get("id").getAsInt());
                    l.put("name", str(label, "name", ""));
                    out.add(l);
                }
            }
            return ok(out);
        });

        // GetTODOCaseFilterResBean: the cases of the session's user, {caseId, title}.
        server.route("GET", "lts/case/queryCaseListByUserIdAndPage", c -> {
            Store.User user = c.user();
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject kase : store.where("cases", "userId", String.valueOf(user.id))) {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("caseId", Integer.parseInt(str(kase, "caseId", "0")));
                f.put("title", str(kase, "caseName", ""));
                out.add(f);
            }
            return ok(out);
        });

        // CaseFilterResBean: the case types, nodes, trial levels and collaborators the user's
        // cases have, each once.
        server.route("GET", "/lts/case/attrs3/condition", c -> {
            Store.User user = c.user();
            Map<String, String> reasons = new LinkedHashMap<>();
            Map<String, String> nodes = new LinkedHashMap<>();
            Map<String, String> grades = new LinkedHashMap<>();
            Map<String, String> shares = new LinkedHashMap<>();
            for (JsonObject kase : store.where("cases", "userId", String.valueOf(user.id))) {
                reasons.put(str(kase, "firstcaseReasonValueId", ""), str(kase, "firstcaseReasonValue", ""));
                grades.put(str(kase, "trialGradeValueId", ""), str(kase, "trialGradeValue", ""));
                if (kase.has("nextNode")) {
                    JsonObject node = kase.getAsJsonObject("nextNode");
                    nodes.put(str(node, "nodeId", ""), str(node, "nodeName", ""));
                }
                if (kase.has("caseShares")) {
                    for (JsonElement s : kase.getAsJsonArray("caseShares")) {
                        shares.put(str(s.getAsJsonObject(), "userId", ""), str(s.getAsJsonObject(), "lawyerName", ""));
                    }
                }
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("firstcaseReasonValue", filterData(reasons));
            res.put("node", filterData(nodes));
            res.put("trialGradeValue", filterData(grades));
            List<Map<String, String>> users = new ArrayList<>();
            for (Map.Entry<String, String> e : shares.entrySet()) {
                Map<String, String> u = new LinkedHashMap<>();
                u.put("id", e.getKey());
                u.put("nickname", e.getValue());
                users.add(u);
            }
            res.put("shareUser", users);
            return ok(res);
        });

        // CasePagerInfo: the user's cases matching the search and the filters, one page of them
        // (page from 0), the latest first.
        server.route("GET", "/lts/case/attrs3", c -> {
            Store.User user = c.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject kase : store.where("cases", "userId", String.valueOf(user.id))) {
                if (matches(c.param("caseName"), str(kase, "caseName", ""), true)
                        && matches(c.param("firstcaseReasonValueId"), str(kase, "firstcaseReasonValueId", ""), false)
                        && matches(c.param("trialGradeValueId"), str(kase, "trialGradeValueId", ""), false)
                        && matches(c.param("nodeId"), kase.has("nextNode") ? str(kase.getAsJsonObject("nextNode"), "nodeId", "") : "", false)
                        && matches(c.param("isFinish"), str(kase, "isFinish", "NO"), false)
                        && sharedWith(kase, c.param("shareUserId"))
                        && within(kase, c.param("days"))) {
                    rows.add(kase);
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject r) -> num(r, "startDate")).reversed());
            return ok(page(rows, c.intParam("page", 0), c.intParam("size", 20)));
        });

        // GetWritRecentResBean: the user's writs, the last edited first (page from 1).
        server.route("GET", "document/basicDocuments/getRecentDoc", c -> {
            Store.User user = c.user();
            List<JsonObject> docs = store.where("myDocuments", "userId", String.valueOf(user.id));
            docs.sort(Comparator.comparingLong((JsonObject d) -> num(d, "lastUpdateTime")).reversed());
            return ok(listing(docs, c.intParam("pageNum", 1), c.intParam("limit", 10)));
        });

        // The same by case: one item per case with its writ count, the last edited case first.
        server.route("GET", "document/basicDocuments/getRecentDoc3", c -> {
            Store.User user = c.user();
            List<JsonObject> docs = store.where("myDocuments", "userId", String.valueOf(user.id));
            docs.sort(Comparator.comparingLong((JsonObject d) -> num(d, "lastUpdateTime")).reversed());
            Map<String, JsonObject> byCase = new LinkedHashMap<>();
            for (JsonObject doc : docs) {
                JsonObject item = byCase.get(str(doc, "caseId", "0"));
                if (item == null) {
                    item = doc.deepCopy();
                    item.addProperty("documentNum", 0);
                    byCase.put(str(doc, "caseId", "0"), item);
                }
                item.addProperty("documentNum", item.get("documentNum").getAsInt() + 1);
            }
            return ok(listing(new ArrayList<>(byCase.values()), c.intParam("pageNub", 1), c.intParam("size", 10)));
        });

        // The writ templates of a case type and procedure: common documents and litigation writs.
        server.route("GET", "document/basicDocuments/getFrequentlyUsedDoc", c -> ok(templates(store, c, "frequent")));
        server.route("GET", "document/basicDocuments/getLitigationDoc", c -> ok(templates(store, c, "litigation")));

        // The analysis history, the latest first, ten a page (offset is the page, from 1), in the
        // older {code, message, result} envelope.
        server.route("POST", "/api/user/analyse_his", c -> {
            List<JsonObject> rows = store.where("analyseHistory", "userId", c.param("user_id"));
            rows.sort(Comparator.comparingLong((JsonObject r) -> num(r, "date_timestamp")).reversed());
            int page = Math.max(1, c.intParam("offset", 1));
            return old(rows.subList(Math.min((page - 1) * 10, rows.size()), Math.min(page * 10, rows.size())));
        });

        server.route("POST", "/api/user/delete_all_analyse_his", c -> {
            store.delete("analyseHistory", "userId", c.param("userId"));
            return ok(200);
        });

        // List<ToolsInfo>: the tools menu of the client, with the user's unread count per menu.
        server.route("GET", "/management/findUserRecord", c -> {
            String userId = c.param("userId");
            String client = c.param("clientType");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement g : store.seed("toolsMenu")) {
                JsonObject group = g.getAsJsonObject().deepCopy();
                JsonArray items = new JsonArray();
                for (JsonElement m : group.getAsJsonArray("recordUserOperations")) {
                    JsonObject menu = m.getAsJsonObject();
                    if (client != null && menu.has("clientType") && !client.equals(str(menu, "clientType", ""))) {
                        continue;
                    }
                    menu.remove("clientType");
                    int unread = 0;
                    for (JsonObject u : store.where("toolsUnread", "userId", userId)) {
                        if (str(menu, "id", "").equals(str(u, "menuId", ""))) {
                            unread = u.get("unreadNum").getAsInt();
                        }
                    }
                    menu.addProperty("unreadNum", unread);
                    items.add(menu);
                }
                group.add("recordUserOperations", items);
                out.add(group);
            }
            return ok(out);
        });

        // The hearing notice of a court announcement sent by SMS to the given phones (comma
        // separated); each message sent is kept.
        server.route("POST", "/management/court", c -> {
            Store.User user = c.user();
            String phones = c.param("phone");
            if (phones == null || phones.isEmpty()) {
                return fail(400, "请填写手机号码");
            }
            for (String phone : phones.split(",")) {
                JsonObject sms = new JsonObject();
                sms.addProperty("userId", user.id);
                sms.addProperty("messageId", c.param("id"));
                sms.addProperty("phone", phone.trim());
                store.insert("courtSms", sms);
            }
            return ok();
        });

        // RechargeProductGroupBuyInfo: the user's group-buy order still waiting for buyers.
        server.route("GET", "/management/user/{userId}/order/group", c -> {
            c.user();
            JsonObject order = store.find("groupBuys", "userId", c.var("userId"));
            if (order == null) {
                return fail(400, "没有待拼团的订单");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("totalNum", order.get("totalNum").getAsInt());
            info.put("paidNum", order.get("paidNum").getAsInt());
            return ok(info);
        });
    }

    /**
     * The seed's to-dos ("seedTasks") go into the "tasks" table with their times placed from the
     * day the server starts: dayOffset days from today at "time" (HH:mm); no dayOffset is undated.
     */
    private static void seedTasks(Store store) {
        long today = dayStart(System.currentTimeMillis());
        for (JsonElement e : store.seed("seedTasks")) {
            JsonObject task = e.getAsJsonObject().deepCopy();
            if (task.has("dayOffset")) {
                String[] hm = task.remove("time").getAsString().split(":");
                long start = today + task.remove("dayOffset").getAsInt() * DAY
                        + (Integer.parseInt(hm[0]) * 60L + Integer.parseInt(hm[1])) * 60000L;
                task.addProperty("startTime", start);
                task.addProperty("endTime", "PERIOD".equals(str(task, "duration", "")) ? start + 3600000L : start);
            }
            task.addProperty("updateTime", System.currentTimeMillis());
            store.insert("tasks", task);
        }
    }

    static List<JsonObject> tasksOf(Store store, Store.User user) {
        return store.where("tasks", "userId", String.valueOf(user.id));
    }

    /**
     * The to-do filters: progress READY (unfinished only), caseId, labelIds/labelId, headline,
     * fileType (an attachment of that type, e.g. AUDIO_RECORD).
     */
    static boolean fits(BackendServer.Call c, JsonObject task) {
        if ("READY".equals(c.param("progress")) && "FINISHED".equals(str(task, "progress", ""))) {
            return false;
        }
        String fileType = c.param("fileType");
        if (fileType != null && !fileType.isEmpty()) {
            boolean has = false;
            if (task.has("file")) {
                for (JsonElement f : task.getAsJsonArray("file")) {
                    has |= fileType.equals(str(f.getAsJsonObject(), "type", ""));
                }
            }
            if (!has) {
                return false;
            }
        }
        String caseId = c.param("caseId");
        if (caseId != null && !caseId.isEmpty() && !caseId.equals(str(task, "caseId", "0"))) {
            return false;
        }
        String headline = c.param("headline");
        if (headline != null && !str(task, "headline", "").contains(headline)) {
            return false;
        }
        String labels = c.param("labelIds") != null ? c.param("labelIds") : c.param("labelId");
        if (labels != null && !labels.isEmpty()) {
            List<String> wanted = new ArrayList<>();
            Collections.addAll(wanted, labels.split(","));
            if (task.has("label")) {
                for (JsonElement l : task.getAsJsonArray("label")) {
                    if (wanted.contains(str(l.getAsJsonObject(), "id", ""))) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /** "今天", "明天", "后天", else the date, e.g. "12月5日". */
    private static String groupName(long time, long today) {
        long day = dayStart(time);
        if (day == today) {
            return "今天";
        } else if (day == today + DAY) {
            return "明天";
        } else if (day == today + 2 * DAY) {
            return "后天";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日";
    }

    private static long dayStart(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /** A Spring-style page (content, first, last, number, ...), page from 0. */
    private static Map<String, Object> page(List<JsonObject> rows, int page, int size) {
        size = size <= 0 ? 20 : size;
        int total = rows.size();
        int totalPages = (total + size - 1) / size;
        List<JsonObject> content = rows.subList(Math.min(page * size, total), Math.min((page + 1) * size, total));
        // Unlike a Page that Spring Data serializes through Jackson, this map has no size, sort,
        // pageable or empty field, so a client reading any of those gets nothing from this stub.
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("content", content);
        p.put("first", page == 0);
        p.put("last", page >= totalPages - 1);
        p.put("number", page);
        p.put("numberOfElements", content.size());
        p.put("totalElements", total);
        p.put("totalPages", totalPages);
        return p;
    }

    /** The writ lists' {items, total, offset, limit} page, page from 1. */
    static Map<String, Object> listing(List<JsonObject> rows, int page, int limit) {
        int from = Math.min((Math.max(page, 1) - 1) * limit, rows.size());
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("items", rows.subList(from, Math.min(from + limit, rows.size())));
        p.put("total", rows.size());
        p.put("offset", from);
        p.put("limit", limit);
        p.put("sortField", "lastUpdateTime");
        p.put("sortOrder", "desc");
        return p;
    }

    private static Map<String, Object> templates(Store store, BackendServer.Call c, String kind) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.seed("writTemplates")) {
            JsonObject t = e.getAsJsonObject();
            if (kind.equals(str(t, "kind", ""))
                    && matches(c.param("firstCaseReasonValueId"), str(t, "firstCaseReasonValueId", ""), false)
                    && matches(c.param("procedureTypeValueId"), str(t, "procedureTypeValueId", ""), false)) {
                JsonObject item = new JsonObject();
                item.add("documentId", t.get("documentId"));
                item.add("documentName", t.get("documentName"));
                rows.add(item);
            }
        }
        return listing(rows, c.intParam("pageNum", 1), c.intParam("limit", 12));
    }

    private static List<Map<String, String>> filterData(Map<String, String> values) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (!e.getKey().isEmpty()) {
                Map<String, String> f = new LinkedHashMap<>();
                f.put("key", e.getKey());
                f.put("value", e.getValue());
                out.add(f);
            }
        }
        return out;
    }

    /** An empty filter matches all; otherwise equal, or contained when partial. */
    private static boolean matches(String filter, String value, boolean partial) {
        return filter == null || filter.isEmpty() || (partial ? value.contains(filter) : value.equals(filter));
    }

    private static boolean sharedWith(JsonObject kase, String userId) {
        if (userId == null || userId.isEmpty()) {
            return true;
        }
        if (kase.has("caseShares")) {
            for (JsonElement s : kase.getAsJsonArray("caseShares")) {
                if (userId.equals(str(s.getAsJsonObject(), "userId", ""))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The case's next node falls within the given number of days. */
    private static boolean within(JsonObject kase, String days) {
        if (days == null || days.isEmpty()) {
            return true;
        }
        return kase.has("nextNode") && kase.getAsJsonObject("nextNode").get("distanceToday").getAsFloat() <= Float.parseFloat(days);
    }

    static String str(JsonObject o, String field, String def) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : def;
    }

    static long num(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsLong() : 0;
    }
}
