// Part of the backend stand-in: membership (the products, the open group buys, the user's share
// earnings, the orders), the help and share videos and the files they point at, and the user's
// avatar. Billing is a plain stand-in: an order is created and stays UNPAID, since no payment
// platform confirms it here.
package com.renrilio.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static com.renrilio.backend.BackendServer.fail;
import static com.renrilio.backend.BackendServer.ok;

final class VipRoutes {

    private VipRoutes() {
    }

    static void register(BackendServer server, Store store) {
        seedGroupBuys(store);

        // RechargeProductBean list: the products of a type (MEMBER).
        server.route("GET", "/management/commodity", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : store.seed("vipProducts")) {
                JsonObject p = e.getAsJsonObject();
                if (c.param("type") == null || c.param("type").equals(str(p, "type"))) {
                    out.add(product(p));
                }
            }
            return ok(out);
        });

        server.route("GET", "/management/commodity/{id}", c -> {
            JsonObject p = productById(store, c.var("id"));
            return p == null ? fail(404, "商品不存在") : ok(product(p));
        });

        // VipGroupInfo list: the group buys still open (not full, time left), the soonest to end first.
        server.route("GET", "/management/order/group", c -> {
            c.user();
            List<JsonObject> open = new ArrayList<>();
            for (JsonObject g : store.table("groupBuys")) {
                if (secondsLeft(g) > 0 && num(g, "paidNum") < num(g, "totalNum")) {
                    open.add(g);
                }
            }
            open.sort((a, b) -> Long.compare(num(a, "endTime"), num(b, "endTime")));
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject g : open) {
                JsonObject p = productById(store, str(g, "commodityId"));
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("pid", str(g, "id"));
                info.put("userId", str(g, "userId"));
                info.put("userName", str(g, "userName"));
                info.put("url", str(g, "avatar"));
                info.put("commodityId", (int) num(g, "commodityId"));
                info.put("commodityName", p == null ? "" : str(p, "name"));
                info.put("totalNum", (int) num(g, "totalNum"));
                info.put("hasNum", (int) num(g, "paidNum"));
                info.put("totalSeconds", secondsLeft(g));
                out.add(info);
            }
            return ok(out);
        });

        // The user's share earnings (yuan), which an order may spend.
        server.route("GET", "/management/user/{userId}/account", c -> {
            c.user();
            return ok(balance(store, c.var("userId")));
        });

        // CreateOrderReq -> CreateOrderRes: an UNPAID order and what the payment platform needs
        // to take it (WeChat Pay's prepay fields, or Alipay's order string).
        server.route("POST", "/management/user/{userId}/order", c -> {
            Store.User user = c.user();
            JsonObject req = c.json();
            JsonObject p = productById(store, str(req, "commodityId"));
            if (p == null) {
                return fail(400, "商品不存在");
            }
            String pid = str(req, "pid");
            if (!pid.isEmpty()) {
                JsonObject group = store.find("groupBuys", "id", pid);
                if (group == null || secondsLeft(group) <= 0) {
                    return fail(400, "该团购已结束");
                }
                if (num(group, "paidNum") >= num(group, "totalNum")) {
                    return fail(400, "该团购人员已满");
                }
                if (!str(group, "commodityId").equals(str(p, "id"))) {
                    return fail(400, "商品与团购不符");
                }
            }
            boolean useBalance = num(req, "isUseBalance") == 1;
            float due = p.get("realPrice").getAsFloat() - (useBalance ? balance(store, String.valueOf(user.id)) : 0);
            float paying = req.has("actuallyPayment") ? req.get("actuallyPayment").getAsFloat() : -1;
            if (due <= 0 || Math.abs(paying - due) > 0.01) {
                return fail(400, "订单金额有误");
            }
            String mode = str(req, "paymentMode");
            if (!mode.equals("WECHAT") && !mode.equals("ALI")) {
                return fail(400, "不支持的支付方式");
            }
            JsonObject order = new JsonObject();
            order.addProperty("userId", user.id);
            order.addProperty("commodityId", p.get("id").getAsInt());
            order.addProperty("pattern", p.get("pattern").getAsInt());
            order.addProperty("pid", pid);
            order.addProperty("paymentMode", mode);
            order.addProperty("platform", str(req, "platform"));
            order.addProperty("actuallyPayment", paying);
            order.addProperty("isUseBalance", useBalance ? 1 : 0);
            order.addProperty("status", "UNPAID");
            order.addProperty("createTime", System.currentTimeMillis());
            store.insert("vipOrders", order);

            JsonObject pay = store.data.getAsJsonObject("payment");
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("id", str(order, "id"));
            if (mode.equals("WECHAT")) {
                // The fields of WeChat's PayReq, signed as WeChat Pay signs them (MD5 of the sorted
                // fields and the merchant key).
                Map<String, String> fields = new TreeMap<>();
                fields.put("appid", str(pay, "weChatAppId"));
                fields.put("partnerid", str(pay, "weChatPartnerId"));
                // The prepay id is generated locally here; with WeChat Pay a prepay id is issued
                // by WeChat's unified-order call, so this one is unknown to WeChat Pay and only
                // has the shape the app expects.
                fields.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
                fields.put("noncestr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
                fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                fields.put("package", "Sign=WXPay");
                res.put("platformAppId", fields.get("appid"));
                res.put("platformPartnerId", fields.get("partnerid"));
                res.put("platformNumber", fields.get("prepayid"));
                res.put("platformRandom", fields.get("noncestr"));
                res.put("platformTimestamp", fields.get("timestamp"));
                res.put("platformPackage", fields.get("package"));
                res.put("platformSign", sign(fields, str(pay, "weChatKey")).toUpperCase());
            } else {
                // Alipay's app-pay order string.
                Map<String, String> fields = new TreeMap<>();
                fields.put("app_id", str(pay, "aliAppId"));
                fields.put("method", "alipay.trade.app.pay");
                fields.put("charset", "utf-8");
                fields.put("version", "1.0");
                // Epoch seconds are given here, while Alipay's open platform takes the timestamp
                // as "yyyy-MM-dd HH:mm:ss". Alipay also signs app-pay order strings with RSA or
                // RSA2, not with an MD5 key as below.
                fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                fields.put("biz_content", "{\"out_trade_no\":\"" + str(order, "id") + "\",\"total_amount\":\""
                        + String.format("%.2f", paying) + "\",\"subject\":\"" + str(p, "name") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}");
                StringBuilder s = new StringBuilder();
                for (Map.Entry<String, String> f : fields.entrySet()) {
                    s.append(f.getKey()).append('=').append(f.getValue()).append('&');
                }
                res.put("platformOrder", s.append("sign_type=MD5&sign=").append(sign(fields, str(pay, "aliKey"))).toString());
            }
            return ok(res);
        });

        // VideoPagerInfo: the videos of a kind (help, payShare, shareCenter); seckind "first" keeps
        // the ones shown first, "more" all of them. Their files are served below.
        server.route("GET", "/management/video", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : store.seed("videos")) {
                JsonObject v = e.getAsJsonObject();
                if ((c.param("kind") == null || c.param("kind").equals(str(v, "kind")))
                        && (!"first".equals(c.param("seckind")) || v.get("first").getAsBoolean())) {
                    JsonObject info = new JsonObject();
                    info.addProperty("vtitle", str(v, "vtitle"));
                    info.addProperty("vphotoUrl", str(v, "vphotoUrl").isEmpty() ? "" : server.url() + str(v, "vphotoUrl"));
                    info.addProperty("videoUrl", server.url() + str(v, "videoUrl"));
                    out.add(info);
                }
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("content", out);
            return ok(page);
        });

        // The video files (and covers) the videos point at.
        server.route("GET", "/static/video/{name}", c -> {
            InputStream in = VipRoutes.class.getResourceAsStream("/video/" + c.var("name"));
            if (in == null) {
                throw new BackendServer.HttpError(404, "no file " + c.var("name"));
            }
            try (InputStream file = in) {
                return new BackendServer.Raw(c.var("name").endsWith(".mp4") ? "video/mp4" : "image/png", readAll(file));
            }
        });

        // The user's avatar: a picture uploaded to the file server, by its URL.
        server.route("PUT", "renrilio/user/updateUserInfoByPrimaryKey", c -> {
            Store.User user = c.user();
            if (!String.valueOf(user.id).equals(c.param("id"))) {
                return fail(403, "无权修改该用户");
            }
            String url = c.param("avatarUrl");
            String key = QiniuRoutes.keyOf(store, url);
            if (key == null || store.file(key) == null) {
                return fail(400, "头像图片未上传");
            }
            user.avatar = url;
            return ok();
        });
    }

    /**
     * The seed's group buys ("seedGroupBuys", started by other lawyers) go into MainRoutes'
     * "groupBuys" table, ending hoursLeft hours after the server starts.
     */
    private static void seedGroupBuys(Store store) {
        for (JsonElement e : store.seed("seedGroupBuys")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.addProperty("endTime", System.currentTimeMillis() + g.remove("hoursLeft").getAsLong() * 3600000L);
            store.insert("groupBuys", g);
        }
    }

    private static JsonObject productById(Store store, String id) {
        for (JsonElement e : store.seed("vipProducts")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** RechargeProductBean. */
    private static JsonObject product(JsonObject p) {
        JsonObject out = new JsonObject();
        for (String f : new String[]{"id", "name", "bidPrice", "realPrice", "description", "pattern"}) {
            out.add(f, p.get(f));
        }
        return out;
    }

    private static float balance(Store store, String userId) {
        JsonObject account = store.find("accounts", "userId", userId);
        return account == null ? 0f : account.get("amount").getAsFloat();
    }

    private static long secondsLeft(JsonObject group) {
        return Math.max(0, (num(group, "endTime") - System.currentTimeMillis()) / 1000);
    }

    /** MD5 (hex) of the fields as key=value&... and the key. */
    private static String sign(Map<String, String> fields, String key) throws Exception {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> f : fields.entrySet()) {
            s.append(f.getKey()).append('=').append(f.getValue()).append('&');
        }
        s.append("key=").append(key);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(s.toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5));
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static long num(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsLong() : 0;
    }
}
