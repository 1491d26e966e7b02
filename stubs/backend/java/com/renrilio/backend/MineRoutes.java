// Part of the backend stand-in: lawyer certification. The text read from a photo of the lawyer's
// licence is parsed into its fields, the law firms of a region are searched, and the
// certification form is kept for review.
package com.renrilio.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.renrilio.backend.BackendServer.fail;
import static com.renrilio.backend.BackendServer.ok;

final class MineRoutes {

    /** The fields of a licence as its text reads: label, then the value. */
    private static final Pattern NAME = Pattern.compile("持证人[:：]?\\s*([\\u4e00-\\u9fa5]{2,4})");
    private static final Pattern CERT = Pattern.compile("执业证号[:：]?\\s*(\\d{17})");
    private static final Pattern OFFICE = Pattern.compile("执业机构[:：]?\\s*(\\S+?(律师事务所|法律服务所))");
    private static final Pattern CATEGORY = Pattern.compile("执业证类别[:：]?\\s*([\\u4e00-\\u9fa5]+律师)");

    private MineRoutes() {
    }

    static void register(BackendServer server, Store store) {
        // GetLawyerIdentificationResBean from the licence's text (form field "text").
        server.route("POST", "api-3/parse-lawyer-cert", c -> {
            String text = c.param("text") == null ? "" : c.param("text");
            Map<String, String> res = new LinkedHashMap<>();
            res.put("name", find(NAME, text));
            res.put("cert_num", find(CERT, text));
            res.put("office", find(OFFICE, text));
            res.put("category", find(CATEGORY, text));
            if (res.get("name").isEmpty() && res.get("cert_num").isEmpty() && res.get("office").isEmpty()) {
                return fail(400, "未识别到执业证信息");
            }
            return ok(res);
        });

        // LawyerOfficeBean: the firms of a province and city (empty: all regions) whose name holds
        // "name", one page of them (pageNum from 1).
        server.route("GET", "lts/Lawfirm/lawfirmlist", c -> {
            List<Map<String, String>> found = new ArrayList<>();
            for (JsonElement e : store.seed("lawFirms")) {
                JsonObject firm = e.getAsJsonObject();
                if (matches(c.param("province"), firm.get("province").getAsString())
                        && matches(c.param("city"), firm.get("city").getAsString())
                        && (c.param("name") == null || firm.get("name").getAsString().contains(c.param("name")))) {
                    Map<String, String> f = new LinkedHashMap<>();
                    f.put("id", firm.get("id").getAsString());
                    f.put("name", firm.get("name").getAsString());
                    found.add(f);
                }
            }
            int limit = Math.max(1, c.intParam("limit", 20));
            int from = Math.min((Math.max(1, c.intParam("pageNum", 1)) - 1) * limit, found.size());
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("total", found.size());
            page.put("lawFirms", found.subList(from, Math.min(from + limit, found.size())));
            return ok(page);
        });

        // LawyerAuthenticationReqBean: the user's certification, kept for review; the user's
        // lawyer information follows it and the certification is pending (isAuth 2).
        server.route("POST", "renrilio/lawyer/saveLawyer", c -> {
            Store.User user = c.user();
            JsonObject form = c.json();
            if (!String.valueOf(user.id).equals(str(form, "userId"))) {
                return fail(403, "无权修改该用户");
            }
            if (str(form, "lawyerName").isEmpty() || str(form, "lawFirmName").isEmpty() || str(form, "location").isEmpty()) {
                return fail(400, "认证信息不完整");
            }
            store.delete("lawyerAuth", "userId", String.valueOf(user.id));
            form.addProperty("status", "REVIEWING");
            form.addProperty("createTime", System.currentTimeMillis());
            store.insert("lawyerAuth", form);
            user.lawyerName = str(form, "lawyerName");
            user.lawFirmName = str(form, "lawFirmName");
            if (!str(form, "province").isEmpty()) {
                user.province = str(form, "province");
                user.city = str(form, "city");
            }
            user.isAuth = 2;
            return ok();
        });
    }

    private static String find(Pattern pattern, String text) {
        Matcher m = pattern.matcher(text);
        return m.find() ? m.group(1) : "";
    }

    /** An empty filter matches every region. */
    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
