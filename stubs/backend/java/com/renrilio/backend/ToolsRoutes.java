// Part of the backend stand-in: online case registration (网上立案) and what it asks for on the
// way: the complaint read into parties, claims and court, courts matched by name, ID numbers
// checked, case reasons suggested from the facts and looked up by name, images merged into a PDF,
// the lawyer's accounts at the courts' filing systems, and the registrations themselves, whose
// court status moves on each time it is asked for, until accepted or withdrawn.
package com.renrilio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static com.renrilio.backend.BackendServer.envelope;
import static com.renrilio.backend.BackendServer.fail;
import static com.renrilio.backend.BackendServer.ok;
import static com.renrilio.backend.MainRoutes.num;
import static com.renrilio.backend.MainRoutes.str;

final class ToolsRoutes {

    /** The folders a registration must hold files in, as the app names them. */
    private static final String[] REQUIRED_FOLDERS = {"起诉状", "身份证明材料", "委托代理手续", "证据"};

    /** Labels that open a part of a complaint. */
    private static final Pattern SECTION = Pattern.compile("(原告|被告|第三人|诉讼请求|事实[与和]理由|此致)：");

    private ToolsRoutes() {
    }

    static void register(BackendServer server, Store store) {
        // AnalyseIndictmentResBean: the complaint's text read into its parties, claims, facts,
        // court and date.
        server.route("POST", "api-3/parse-sue", c -> {
            String text = normalize(c.param("paragraph"));
            if (text.isEmpty()) {
                return fail(400, "未识别到起诉状内容");
            }
            return ok(parseComplaint(text));
        });

        // MatchCourtNameResBean: the courts of the province whose name holds the text.
        server.route("GET", "lts/court/queryCourt", c -> {
            String name = c.param("name") == null ? "" : c.param("name").trim();
            List<Map<String, Object>> records = new ArrayList<>();
            for (JsonElement e : store.seed("courts")) {
                JsonObject court = e.getAsJsonObject();
                if (str(court, "province", "").equals(c.param("province")) && str(court, "name", "").contains(name)) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("name", str(court, "name", ""));
                    records.add(r);
                }
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("records", records);
            return ok(res);
        });

        // IdentityInfoResBean: the sex and birthday an 18-digit ID number holds, once its check
        // digit is right.
        server.route("POST", "new-design/adminstrative/select", c -> {
            String id = c.param("idNum") == null ? "" : c.param("idNum").trim().toUpperCase();
            Map<String, Object> res = new LinkedHashMap<>();
            if (!validId(id)) {
                res.put("code", 400);
                res.put("message", "身份证号码有误");
                return res;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("sex", (id.charAt(16) - '0') % 2 == 1 ? "男" : "女");
            data.put("birthday", id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14));
            res.put("code", 200);
            res.put("message", "success");
            res.put("data", data);
            return res;
        });

        // CaseReasonResBean: the case reasons whose name or keywords hold the text.
        server.route("GET", "lts/commonCaseReason/vagueQueryCaseReason", c -> {
            String name = c.param("name") == null ? "" : c.param("name").trim();
            List<Map<String, Object>> data = new ArrayList<>();
            for (JsonElement e : store.seed("caseReasons")) {
                JsonObject reason = e.getAsJsonObject();
                boolean hit = str(reason, "name", "").contains(name);
                for (JsonElement k : reason.getAsJsonArray("keywords")) {
                    hit |= k.getAsString().contains(name);
                }
                if (hit && !name.isEmpty()) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("name", str(reason, "name", ""));
                    data.add(r);
                }
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("code", 200);
            res.put("message", "success");
            res.put("data", data);
            return res;
        });

        // RegisterSummaryBean: the case reasons the facts suggest, the closest first (at most
        // three), each with how the courts judged such cases.
        server.route("POST", "api/tree/cal_similitude", c -> {
            String facts = c.param("keyword") == null ? "" : c.param("keyword");
            List<JsonObject> reasons = new ArrayList<>();
            Map<JsonObject, Integer> scores = new LinkedHashMap<>();
            for (JsonElement e : store.seed("caseReasons")) {
                JsonObject reason = e.getAsJsonObject();
                int score = 0;
                for (JsonElement k : reason.getAsJsonArray("keywords")) {
                    score += facts.contains(k.getAsString()) ? 1 : 0;
                }
                if (score > 0) {
                    scores.put(reason, score);
                    reasons.add(reason);
                }
            }
            reasons.sort(Comparator.comparing((JsonObject r) -> scores.get(r)).reversed());
            List<Map<String, Object>> result = new ArrayList<>();
            for (JsonObject reason : reasons.subList(0, Math.min(3, reasons.size()))) {
                Map<String, Object> title = new LinkedHashMap<>();
                title.put("text", str(reason, "name", ""));
                Map<String, Object> series = new LinkedHashMap<>();
                series.put("data", reason.get("judgments"));
                List<Object> seriesList = new ArrayList<>();
                seriesList.add(series);
                Map<String, Object> option = new LinkedHashMap<>();
                option.put("title", title);
                option.put("series", seriesList);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("option", option);
                result.add(item);
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("result", result);
            return res;
        });

        // ImageToPDFResBean: the stored images (by key) as the pages of one PDF, stored in turn;
        // pdfHash is its key.
        server.route("POST", "design/catalog/imgToPdf", c -> {
            c.user();
            JsonObject body = c.json();
            List<BufferedImage> pages = new ArrayList<>();
            for (JsonElement h : body.has("hashs") ? body.getAsJsonArray("hashs") : new JsonArray()) {
                byte[] bytes = store.file(h.getAsString());
                BufferedImage image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
                if (image == null) {
                    return fail(400, "图片不存在：" + h.getAsString());
                }
                pages.add(image);
            }
            if (pages.isEmpty()) {
                return fail(400, "没有可生成的图片");
            }
            String key = "register/" + UUID.randomUUID().toString().replace("-", "") + ".pdf";
            store.putFile(key, pdf(pages));
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("pdfHash", key);
            return ok(res);
        });

        // GetRegisterAccountResBean: the lawyer's account at the court's filing system.
        server.route("GET", "lts/ca/cn", c -> {
            Store.User user = c.user();
            JsonObject court = court(store, c.param("courtName"));
            if (court == null) {
                return fail(404, "未找到法院：" + c.param("courtName"));
            }
            JsonObject account = account(store, user, str(court, "name", ""));
            if (account == null) {
                return fail(404, "尚未绑定该法院的立案账号");
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("courtId", str(account, "courtId", ""));
            res.put("cAccount", str(account, "cAccount", ""));
            res.put("dwda", str(account, "dwda", ""));
            return ok(res);
        });

        // Creates or replaces the lawyer's account at a court's filing system.
        server.route("POST", "lts/ca/sv", c -> {
            Store.User user = c.user();
            JsonObject court = court(store, c.param("courtName"));
            String name = c.param("cAccount");
            String password = c.param("cPassword");
            if (court == null) {
                return fail(404, "未找到法院：" + c.param("courtName"));
            }
            if (name == null || name.trim().isEmpty() || password == null || password.isEmpty()) {
                return fail(400, "账号和密码不能为空");
            }
            JsonObject account = account(store, user, str(court, "name", ""));
            if (account == null) {
                account = new JsonObject();
                account.addProperty("userId", user.id);
                account.addProperty("courtName", str(court, "name", ""));
                account.addProperty("courtId", str(court, "courtId", ""));
                store.insert("courtAccounts", account);
            }
            account.addProperty("cAccount", name.trim());
            account.addProperty("cPassword", password);
            account.addProperty("dwda", str(court, "courtId", "") + "-" + name.trim());
            return ok();
        });

        // RegisterCaseResBean: files the case with the court. Refused with 423 (and why) when the
        // province has no online filing or the case lacks what the court needs, 422 without an
        // account at the court, 424 for a filing already submitted; a case like one filed before
        // comes back as suspected duplicates unless forced.
        server.route("POST", "lts/online/", c -> {
            Store.User user = c.user();
            JsonObject req = c.json();
            boolean forced = req.has("forcedUpdate") && req.get("forcedUpdate").getAsBoolean();
            JsonObject doc = req.has("doucumentData") && req.get("doucumentData").isJsonObject()
                    ? req.getAsJsonObject("doucumentData") : new JsonObject();
            String province = str(req, "province", "");
            if (!onlineProvince(store, province)) {
                return envelope(423, province + "暂未开通网上立案", null);
            }
            JsonObject court = court(store, str(doc, "faYuan", ""));
            if (court == null || !province.equals(str(court, "province", ""))) {
                return envelope(423, "未找到受理法院：" + str(doc, "faYuan", ""), null);
            }
            if (account(store, user, str(court, "name", "")) == null) {
                return envelope(422, "请填写" + str(court, "name", "") + "的立案账号", null);
            }
            List<String> plaintiffs = names(req, "原告");
            List<String> defendants = names(req, "被告");
            if (plaintiffs.isEmpty() || defendants.isEmpty()) {
                return envelope(423, "缺少原告或被告", null);
            }
            if (str(req, "caseReason", "").isEmpty()) {
                return envelope(423, "请选择案由", null);
            }
            String missing = missingFile(store, req);
            if (missing != null) {
                return envelope(423, missing, null);
            }
            long onlineId = num(req, "onlineId");
            if (onlineId != 0 && own(store, user, String.valueOf(onlineId)) != null && !forced) {
                return envelope(424, "该案件已提交立案", null);
            }
            Map<String, Object> res = new LinkedHashMap<>();
            if (!forced) {
                List<Map<String, Object>> same = new ArrayList<>();
                for (JsonObject row : store.where("onlineRegisters", "userId", String.valueOf(user.id))) {
                    JsonObject old = row.getAsJsonObject("onlineCase");
                    if (!"NO_SUBMIT".equals(str(row, "filingStatus", ""))
                            && str(old.getAsJsonObject("doucumentData"), "faYuan", "").equals(str(court, "name", ""))
                            && names(old, "原告").equals(plaintiffs) && names(old, "被告").equals(defendants)) {
                        Map<String, Object> r = new LinkedHashMap<>();
                        r.put("case_name", str(old, "caseName", ""));
                        same.add(r);
                    }
                }
                if (!same.isEmpty()) {
                    res.put("onlineId", 0);
                    res.put("records", same);
                    return ok(res);
                }
            }
            JsonObject kase = req.deepCopy();
            kase.remove("onlineId");
            kase.remove("forcedUpdate");
            kase.remove("filingStatus");
            kase.addProperty("caseName", String.join("、", plaintiffs) + "诉" + String.join("、", defendants) + str(req, "caseReason", ""));
            kase.addProperty("caseAttr", str(req, "firstcaseReasonValueId", "") + " | " + str(req, "trialGradeValueId", ""));
            kase.addProperty("caseNo", "");
            JsonObject row = new JsonObject();
            row.addProperty("onlineId", store.nextId());
            row.addProperty("userId", user.id);
            row.addProperty("filingStatus", "SUBMIT");
            row.addProperty("filingTime", System.currentTimeMillis());
            row.addProperty("polls", 0);
            row.add("statuses", new JsonArray());
            row.add("onlineCase", kase);
            status(row, 0, "立案材料已提交至" + str(court, "name", ""));
            store.insert("onlineRegisters", row);
            res.put("onlineId", num(row, "onlineId"));
            res.put("records", new ArrayList<>());
            return ok(res);
        });

        // GetOnlineRegisterRecordResBean: the user's filings, the latest first.
        server.route("GET", "lts/online/find", c -> {
            Store.User user = c.user();
            List<JsonObject> rows = store.where("onlineRegisters", "userId", String.valueOf(user.id));
            rows.sort(Comparator.comparingLong((JsonObject r) -> num(r, "filingTime")).reversed());
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject row : rows) {
                records.add(record(row));
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("records", records);
            return ok(res);
        });

        server.route("GET", "lts/online/getOnline/{onlineId}", c -> {
            JsonObject row = own(store, c.user(), c.var("onlineId"));
            if (row == null) {
                return fail(404, "立案记录不存在");
            }
            // GetRegisterDetailInfoResBean: the filing's court.
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("courtName", str(row.getAsJsonObject("onlineCase").getAsJsonObject("doucumentData"), "faYuan", ""));
            return ok(res);
        });

        // GetRegisterStatusResBean: the filing's steps at the court. The court works on a filing
        // still under way each time its status is asked for again: it receives it, then files
        // the case and gives it its number.
        server.route("GET", "lts/online/findStatus/{onlineId}", c -> {
            JsonObject row = own(store, c.user(), c.var("onlineId"));
            if (row == null) {
                return fail(404, "立案记录不存在");
            }
            synchronized (row) {
                int polls = (int) num(row, "polls") + 1;
                row.addProperty("polls", polls);
                if (lastCode(row) == 0 && polls > 1) {
                    JsonObject kase = row.getAsJsonObject("onlineCase");
                    JsonObject court = court(store, str(kase.getAsJsonObject("doucumentData"), "faYuan", ""));
                    if (row.getAsJsonArray("statuses").size() == 1) {
                        status(row, 0, str(court, "name", "") + "已接收，正在审查");
                    } else {
                        String caseNo = "（" + Calendar.getInstance().get(Calendar.YEAR) + "）" + str(court, "code", "")
                                + ("刑事".equals(str(kase, "firstcaseReasonValueId", "")) ? "刑初" : "行政".equals(str(kase, "firstcaseReasonValueId", "")) ? "行初" : "民初")
                                + (num(row, "onlineId") % 10000) + "号";
                        kase.addProperty("caseNo", caseNo);
                        status(row, 1, "立案成功，案号：" + caseNo);
                    }
                }
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("status", row.getAsJsonArray("statuses"));
            return ok(res);
        });

        // Withdraws a filing the court has not yet accepted; it is then listed as not submitted.
        server.route("GET", "lts/online/closed/{onlineId}", c -> {
            Store.User user = c.user();
            JsonObject row = own(store, user, c.var("onlineId"));
            if (row == null) {
                return fail(404, "立案记录不存在");
            }
            if (lastCode(row) == 1) {
                return fail(400, "已立案成功，不能撤销");
            }
            if (lastCode(row) == -1) {
                return fail(400, "该立案已撤销");
            }
            status(row, -1, "已撤销网上立案");
            row.addProperty("filingStatus", "NO_SUBMIT");
            JsonObject kase = row.getAsJsonObject("onlineCase");
            JsonObject account = account(store, user, str(kase.getAsJsonObject("doucumentData"), "faYuan", ""));
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("cAccount", account == null ? "" : str(account, "cAccount", ""));
            res.put("courtId", account == null ? "" : str(account, "courtId", ""));
            res.put("dwda", account == null ? "" : str(account, "dwda", ""));
            return ok(res);
        });

        server.route("DELETE", "lts/online/delete/{onlineId}", c -> {
            JsonObject row = own(store, c.user(), c.var("onlineId"));
            if (row == null) {
                return fail(404, "立案记录不存在");
            }
            store.delete("onlineRegisters", "onlineId", c.var("onlineId"));
            return ok();
        });
    }

    /** A filing as the records list reads it: without the server's own fields. */
    private static JsonObject record(JsonObject row) {
        JsonObject r = new JsonObject();
        r.add("onlineId", row.get("onlineId"));
        r.add("filingStatus", row.get("filingStatus"));
        r.add("filingTime", row.get("filingTime"));
        r.add("onlineCase", row.get("onlineCase"));
        return r;
    }

    private static JsonObject own(Store store, Store.User user, String onlineId) {
        JsonObject row = onlineId == null ? null : store.find("onlineRegisters", "onlineId", onlineId);
        return row != null && str(row, "userId", "").equals(String.valueOf(user.id)) ? row : null;
    }

    private static void status(JsonObject row, int code, String title) {
        JsonObject s = new JsonObject();
        s.addProperty("code", code);
        s.addProperty("title", title);
        row.getAsJsonArray("statuses").add(s);
    }

    private static int lastCode(JsonObject row) {
        JsonArray statuses = row.getAsJsonArray("statuses");
        return statuses.size() == 0 ? 0 : statuses.get(statuses.size() - 1).getAsJsonObject().get("code").getAsInt();
    }

    private static JsonObject court(Store store, String name) {
        for (JsonElement e : store.seed("courts")) {
            if (str(e.getAsJsonObject(), "name", "").equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject account(Store store, Store.User user, String courtName) {
        for (JsonObject a : store.where("courtAccounts", "userId", String.valueOf(user.id))) {
            if (str(a, "courtName", "").equals(courtName)) {
                return a;
            }
        }
        return null;
    }

    private static boolean onlineProvince(Store store, String province) {
        for (JsonElement e : store.seed("registerProvinces")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "name", "").equals(province)) {
                return p.get("online").getAsBoolean();
            }
        }
        return false;
    }

    /** The names of the parties of one side, in order. */
    private static List<String> names(JsonObject kase, String side) {
        List<String> out = new ArrayList<>();
        if (kase.has("litigantList") && kase.get("litigantList").isJsonArray()) {
            for (JsonElement l : kase.getAsJsonArray("litigantList")) {
                if (side.equals(str(l.getAsJsonObject(), "procedureSubject", ""))) {
                    out.add(str(l.getAsJsonObject(), "name", ""));
                }
            }
        }
        return out;
    }

    /** Why the files don't do: a required folder empty, or a file the file server doesn't hold. */
    private static String missingFile(Store store, JsonObject kase) {
        Map<String, JsonArray> folders = new LinkedHashMap<>();
        if (kase.has("fileList") && kase.get("fileList").isJsonArray()) {
            for (JsonElement f : kase.getAsJsonArray("fileList")) {
                JsonObject folder = f.getAsJsonObject();
                folders.put(str(folder, "folderName", ""), folder.has("folderChildren")
                        ? folder.getAsJsonArray("folderChildren") : new JsonArray());
            }
        }
        for (String name : REQUIRED_FOLDERS) {
            if (!folders.containsKey(name) || folders.get(name).size() == 0) {
                return name + "缺少文件";
            }
        }
        for (JsonArray files : folders.values()) {
            for (JsonElement f : files) {
                // Images come as file-host URLs, a merged PDF as its bare key.
                String url = str(f.getAsJsonObject(), "url", "");
                String key = url.contains("//") ? QiniuRoutes.keyOf(store, url) : url;
                if (key == null || store.file(key) == null) {
                    return "文件未上传：" + str(f.getAsJsonObject(), "fileName", "");
                }
            }
        }
        return null;
    }

    /** The lines joined, full-width colons and commas, no blanks beside a colon or a Chinese character. */
    private static String normalize(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[\\r\\n]+", "").replaceAll("\\s*[:：]\\s*", "：").replace(',', '，')
                .replaceAll("(?<=[\\u3000-\\u303f\\u4e00-\\u9fff\\uff00-\\uffef])\\s+|\\s+(?=[\\u3000-\\u303f\\u4e00-\\u9fff\\uff00-\\uffef])", "")
                .trim();
    }

    private static Map<String, Object> parseComplaint(String text) {
        Map<String, Object> info = new LinkedHashMap<>();
        List<Map<String, Object>> yuanGao = new ArrayList<>();
        List<Map<String, Object>> beiGao = new ArrayList<>();
        info.put("document_id", 0);
        Matcher m = SECTION.matcher(text);
        List<int[]> starts = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        while (m.find()) {
            starts.add(new int[]{m.start(), m.end()});
            labels.add(m.group(1));
        }
        int order = 0;
        for (int i = 0; i < labels.size(); i++) {
            int end = i + 1 < starts.size() ? starts.get(i + 1)[0] : text.length();
            String part = text.substring(starts.get(i)[1], end).trim();
            String label = labels.get(i);
            if ("原告".equals(label)) {
                yuanGao.add(party(part, ++order));
            } else if ("被告".equals(label)) {
                beiGao.add(party(part, ++order));
            } else if ("诉讼请求".equals(label)) {
                info.put("suSongQingQiu_1", part);
            } else if (label.startsWith("事实")) {
                info.put("shiShiLiYou_1", part);
            } else if ("此致".equals(label)) {
                Matcher court = Pattern.compile("([^，。：]*?法院)").matcher(part);
                if (court.find()) {
                    info.put("faYuan", court.group(1));
                }
                Matcher date = Pattern.compile("(\\d{4}年\\d{1,2}月\\d{1,2}日)").matcher(part);
                if (date.find()) {
                    info.put("liAnRiQi", date.group(1));
                }
            }
        }
        // "此致" can stand on its own line with the court after it and no colon.
        if (!info.containsKey("faYuan")) {
            Matcher court = Pattern.compile("此致([^，。：]*?法院)").matcher(text);
            if (court.find()) {
                info.put("faYuan", court.group(1));
            }
        }
        if (info.containsKey("shiShiLiYou_1")) {
            info.put("shiShiLiYou_1", cutAt(String.valueOf(info.get("shiShiLiYou_1")), "此致"));
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("caseInformation", info);
        res.put("yuanGao", yuanGao);
        res.put("beiGao", beiGao);
        return res;
    }

    private static String cutAt(String s, String mark) {
        int i = s.indexOf(mark);
        return i < 0 ? s : s.substring(0, i);
    }

    /** One party: a person (type 1), a company (2) or another organisation (3). */
    private static Map<String, Object> party(String part, int order) {
        Map<String, Object> p = new LinkedHashMap<>();
        String name = part.split("[，。；（(]", 2)[0].trim();
        String type = name.matches(".*(公司|集团|银行|厂|医院|学校)$") ? "2"
                : name.matches(".*(事务所|合伙企业|个体工商户|商行|经营部)$") ? "3" : "1";
        p.put("type", type);
        p.put("litigantOrder", order);
        put(p, "lianXiFangShi", find(part, "(?:电话|联系电话|联系方式|手机)：?(\\d{7,12})"));
        put(p, "shenFenZhengHaoMa", find(part, "身份证(?:号码|号)?：?([0-9]{17}[0-9Xx])"));
        if ("1".equals(type)) {
            p.put("xingMing", name);
            put(p, "xingBie", find(part, "[，,](男|女)[，,。]"));
            put(p, "minZu", find(part, "[，,]([^，,。]{1,4}族)"));
            put(p, "chuShengRiQi", find(part, "(\\d{4}年\\d{1,2}月\\d{1,2}日)出?生"));
            String address = find(part, "住(?:所|址)?(?:地)?：?([^，。；]+)");
            put(p, "diZhi", address);
            put(p, "xianZhuZhi", find(part, "现住(?:址)?：?([^，。；]+)"));
            put(p, "gongZuoDanWei", find(part, "工作单位：?([^，。；]+)"));
            put(p, "zhiYe", find(part, "职业：?([^，。；]+)"));
        } else {
            p.put("mingCheng", name);
            put(p, "suoZaiDi", find(part, "(?:住所地|住所|地址)：?([^，。；]+)"));
            put(p, "zuZhiJiGouDaiMa", find(part, "(?:统一社会信用代码|组织机构代码)：?([0-9A-Z]{9,18})"));
            String head = find(part, "(?:法定代表人|负责人)：?([^，。；]+)");
            if ("2".equals(type)) {
                put(p, "faDingDailiRen", head);
            } else {
                put(p, "fuZeRen", head);
            }
            put(p, "zhiWu", find(part, "职务：?([^，。；]+)"));
        }
        return p;
    }

    private static void put(Map<String, Object> p, String key, String value) {
        if (value != null) {
            p.put(key, value);
        }
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1).trim() : null;
    }

    /** An 18-digit ID number (GB 11643) whose check digit fits its first 17 digits. */
    private static boolean validId(String id) {
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** A PDF with one page per image, each page the image's size, the image as JPEG. */
    static byte[] pdf(List<BufferedImage> images) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        int pageCount = images.size();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pageCount; i++) {
            kids.append(3 + i * 3).append(" 0 R ");
        }
        write(out, "%PDF-1.4\n");
        offsets.add(out.size());
        write(out, "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
        offsets.add(out.size());
        write(out, "2 0 obj\n<< /Type /Pages /Kids [" + kids + "] /Count " + pageCount + " >>\nendobj\n");
        for (int i = 0; i < pageCount; i++) {
            BufferedImage source = images.get(i);
            BufferedImage rgb = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_RGB);
            rgb.createGraphics().drawImage(source, 0, 0, java.awt.Color.WHITE, null);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(rgb, "jpg", jpeg);
            int w = rgb.getWidth();
            int h = rgb.getHeight();
            int page = 3 + i * 3;
            String content = "q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q";
            offsets.add(out.size());
            write(out, page + " 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /Im0 "
                    + (page + 1) + " 0 R >> >> /Contents " + (page + 2) + " 0 R >>\nendobj\n");
            offsets.add(out.size());
            write(out, (page + 1) + " 0 obj\n<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpeg.size() + " >>\nstream\n");
            jpeg.writeTo(out);
            write(out, "\nendstream\nendobj\n");
            offsets.add(out.size());
            write(out, (page + 2) + " 0 obj\n<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream\nendobj\n");
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format("%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        write(out, table.toString());
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }
}
