// Part of the backend stand-in: accounts, login (phone, SMS, WeChat), SMS codes, register,
// password reset, logout, the user's profile and lawyer information, the reminder list.
package com.renrilio.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.renrilio.backend.BackendServer.fail;
import static com.renrilio.backend.BackendServer.ok;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(BackendServer server, Store store) {
        BackendServer.Handler sms = c -> {
            String phone = c.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return fail(400, "手机号格式不正确");
            }
            store.sendSms(phone);
            return ok();
        };
        server.route("GET", "renrilio/user/smsResetVerifyCode", sms);
        server.route("GET", "renrilio/user/smsVerifyCode", sms);
        server.route("GET", "renrilio/message/sendMessage", sms);

        server.route("POST", "renrilio/user/login", c -> {
            if (c.param("wxCode") != null) {
                return weChatLogin(store, c.param("wxCode"));
            }
            String type = c.param("type");
            if ("ALI_AUTH".equals(type)) {
                // One-click login: the operator's token would be checked with JiGuang, which the
                // stand-in cannot reach.
                return fail(400, "一键登录认证失败，请使用其他方式登录");
            }
            String account = c.param("account") != null ? c.param("account") : c.param("phone");
            Store.User user = store.userByPhone(account);
            if (user == null) {
                // 10002: not registered; the app turns to its register form.
                return fail(10002, "该手机号未注册");
            }
            if ("SMS".equals(type)) {
                if (!store.checkSms(account, c.param("refCode"))) {
                    return fail(400, "验证码错误");
                }
                return ok(loginResult(store, user));
            }
            if ("PASSWORD".equals(type)) {
                if (user.password == null) {
                    // 10001: the account has no password yet (it came from WeChat or SMS); the
                    // app asks for an SMS code and a new password.
                    return fail(10001, "该账号未设置密码");
                }
                if (!user.password.equals(c.param("password"))) {
                    return fail(400, "账号或密码错误");
                }
                return ok(loginResult(store, user));
            }
            return fail(400, "登录方式不支持");
        });

        server.route("POST", "renrilio/user/appSignin", c -> {
            Store.User user = store.userByPhone(c.param("account"));
            if (user == null || user.password == null || !user.password.equals(c.param("password"))) {
                return fail(400, "账号或密码错误");
            }
            return ok(loginResult(store, user));
        });

        server.route("POST", "renrilio/user/bindWx", c -> {
            String phone = c.param("phone");
            if (!store.checkSms(phone, c.param("refCode"))) {
                return fail(400, "验证码错误");
            }
            Store.User user = store.userByPhone(phone);
            if (user == null) {
                user = new Store.User();
                user.phone = phone;
                user = store.addUser(user);
            } else if (user.unionid != null && !user.unionid.equals(c.param("unionid"))) {
                return fail(400, "该手机号已关联其他微信账号");
            }
            user.unionid = c.param("unionid");
            user.openid = c.param("openid");
            return ok(loginResult(store, user));
        });

        server.route("POST", "renrilio/user/register", c -> {
            JsonObject bean = c.json();
            String phone = bean.has("phone") ? bean.get("phone").getAsString() : null;
            String refCode = bean.has("refCode") ? bean.get("refCode").getAsString() : null;
            if (!store.checkSms(phone, refCode)) {
                return fail(400, "验证码错误");
            }
            if (store.userByPhone(phone) != null) {
                return fail(400, "该手机号已注册");
            }
            Store.User user = new Store.User();
            user.phone = phone;
            user.password = bean.has("pwd") ? bean.get("pwd").getAsString() : null;
            user = store.addUser(user);
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("userId", user.id);
            return ok(res);
        });

        server.route("POST", "renrilio/user/resetPassword", c -> {
            String phone = c.param("phone");
            if (!store.checkSms(phone, c.param("refCode"))) {
                return fail(400, "验证码错误");
            }
            Store.User user = store.userByPhone(phone);
            if (user == null) {
                return fail(400, "该手机号未注册");
            }
            user.password = c.param("password");
            store.expireSessions(user);
            return ok(loginResult(store, user));
        });

        server.route("GET", "renrilio/user/appLogout", c -> {
            c.user();
            store.closeSession(c.token);
            return ok();
        });

        // TodoReminderBean list: the reminders the user set on the to-dos (rows of the "tasks"
        // table with their "reminds"); a remind without its own time falls minuteNum before the start.
        server.route("GET", "/management/user/{userId}/remind", c -> {
            Store.User user = c.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject task : store.where("tasks", "userId", String.valueOf(user.id))) {
                // An undated to-do has no time to be reminded of.
                if (!task.has("reminds") || !task.get("reminds").isJsonArray() || !task.has("startTime")) {
                    continue;
                }
                long start = task.get("startTime").getAsLong();
                for (JsonElement e : task.getAsJsonArray("reminds")) {
                    JsonObject r = e.getAsJsonObject();
                    int minuteNum = r.has("minuteNum") ? r.get("minuteNum").getAsInt() : 0;
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("taskId", task.get("id").getAsLong());
                    item.put("title", task.has("headline") ? task.get("headline").getAsString() : "");
                    item.put("minuteNum", minuteNum);
                    item.put("remindTime", r.has("remindTime") && r.get("remindTime").getAsLong() > 0
                            ? r.get("remindTime").getAsLong() : start - minuteNum * 60000L);
                    list.add(item);
                }
            }
            return ok(list);
        });

        server.route("GET", "/management/users/{userId}", c -> {
            c.user();
            Store.User user = store.users.get(Integer.parseInt(c.var("userId")));
            if (user == null) {
                return fail(404, "用户不存在");
            }
            return ok(profile(user));
        });

        server.route("GET", "/renrilio/lawyer/lawyer_Info", c -> ok(lawyer(c.user())));
    }

    /** WeChat login: a bound WeChat account logs in (200); an unbound one gets what binding needs (403). */
    private static Object weChatLogin(Store store, String code) {
        Store.WeChatGrant grant = store.weChatExchange(code);
        if (grant == null) {
            return fail(400, "微信授权已失效，请重新登录");
        }
        Store.User user = store.userByUnionid(grant.unionid);
        if (user == null) {
            JsonObject bind = new JsonObject();
            bind.addProperty("openid", grant.openid);
            bind.addProperty("unionid", grant.unionid);
            bind.addProperty("access_token", grant.accessToken);
            return BackendServer.envelope(403, "微信账号未绑定手机号", bind);
        }
        return ok(loginResult(store, user));
    }

    /** LoginResBean: the user (with the IM account), a new session token, the permission values. */
    static Map<String, Object> loginResult(Store store, Store.User user) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", user.id);
        u.put("account", user.phone);
        u.put("phone", user.phone);
        u.put("nickName", user.nickName);
        u.put("isAuth", user.isAuth);
        u.put("memberEndTime", user.memberEndTime);
        u.put("accid", user.accid);
        u.put("token", user.imToken);
        Map<String, Object> im = new LinkedHashMap<>();
        im.put("accid", user.accid);
        im.put("token", user.imToken);
        u.put("userInfo", im);
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("token", store.openSession(user));
        Map<String, Object> permission = new LinkedHashMap<>();
        permission.put("addr", user.city);
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("user", u);
        res.put("token", token);
        res.put("permissionValues", permission);
        return res;
    }

    /** UserInfoV2. */
    static Map<String, Object> profile(Store.User user) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("userId", user.id);
        p.put("accid", user.accid);
        p.put("account", user.phone);
        p.put("nickName", user.nickName);
        p.put("unionid", user.unionid);
        p.put("memberStatus", user.memberStatus);
        long left = user.memberEndTime - System.currentTimeMillis();
        p.put("memberRemainingDays", left > 0 ? (int) (left / 86400000L) : 0);
        p.put("memberEndTime", user.memberEndTime);
        p.put("isTester", user.isTester);
        return p;
    }

    /** FbLawyerBean. */
    static Map<String, Object> lawyer(Store.User user) {
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("id", String.valueOf(user.id));
        l.put("lawyerName", user.lawyerName);
        l.put("lawFirmName", user.lawFirmName);
        l.put("province", user.province);
        l.put("city", user.city);
        return l;
    }
}
