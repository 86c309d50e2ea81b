package ljwx.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

/** Endpoints of the stand-in server for start, sign-in and accounts. */
public class AccountApi {
    private static final Random random = new Random();

    static void register(Server s) {
        Store st = s.store;
        // by username / by phone: "1" logged in, "-1" wrong password, "0" no such user
        s.on("uc/login", r -> check(st, st.find("users", "username", r.p("login_username")), r.p("login_passwd")));
        s.on("uc/moblie_land", r -> check(st, r.p("phoneNumber").isEmpty() ? null : st.find("users", "mobile", r.p("phoneNumber")), r.p("login_passwd")));
        // QQ: a bound openid logs in, an unknown one ("0") goes to binding
        s.on("uc/qq_land", r -> {
            if (r.p("openid").isEmpty()) return loginResult(st, null, "-1");
            JSONObject u = st.find("users", "qq_openid", r.p("openid"));
            return loginResult(st, u, u == null ? "0" : "1");
        });
        // Sina: the first sign-in makes an account named after the Weibo name, kept by its access token
        s.on("uc/sina_land", r -> {
            String name = r.p("sina_username");
            if (name.isEmpty()) return loginResult(st, null, "0");
            JSONObject u = st.find("users", "username", name);
            if (u == null) {
                u = newUser(st, name, "", "");
                u.put("sina_token", r.p("access_token"));
            }
            return loginResult(st, u, r.p("access_token").equals(u.getString("sina_token")) ? "1" : "-1");
        });
        // bind an openid to an old account (username + password), or register a new bound account
        s.on("uc/qq_bind_user", r -> {
            String openid = r.p("openid"), name = r.p("login_username");
            if (openid.isEmpty() || st.find("users", "qq_openid", openid) != null) return loginResult(st, null, "-1");
            JSONObject u = st.find("users", "username", name);
            if (r.p("bind_type").equals("new")) {
                if (u != null) return loginResult(st, null, "-4");
                u = newUser(st, name, r.p("login_passwd"), "");
                u.put("email", r.p("email"));
            } else if (u == null) {
                return loginResult(st, null, "0");
            } else if (!r.p("login_passwd").equals(u.getString("password"))) {
                return loginResult(st, null, "-3");
            } else if (u.getString("qq_openid") != null) {
                return loginResult(st, null, "-4");
            }
            u.put("qq_openid", openid);
            u.put("qq_nick", r.p("conqqnick"));
            return loginResult(st, u, "1");
        });
        // SMS code: kept in sms_codes and printed here, as no SMS gateway can be reached
        s.on("uc/sendCheckCode", r -> {
            String phone = r.p("phoneNumber");
            JSONObject out = new JSONObject();
            JSONObject sent = st.find("sms_codes", "mobile", phone);
            if (!phone.matches("1[3-9]\\d{9}")) {
                out.put("send_result", "TEL_ERROR");
            } else if (st.find("users", "mobile", phone) != null) {
                out.put("send_result", "TEL_EXIST");
            } else if (sent != null && Long.parseLong(Store.now()) - sent.getLongValue("time") < 60) {
                out.put("send_result", "SEND_TOO_MUCH");
            } else {
                if (sent == null) sent = st.add("sms_codes", new JSONObject().fluentPut("mobile", phone));
                sent.put("code", String.format("%06d", random.nextInt(1000000)));
                sent.put("time", Store.now());
                System.out.println("SMS to " + phone + ": 验证码 " + sent.getString("code"));
                out.put("send_result", "SEND_SUCCESS");
            }
            return out;
        });
        // register: "1" done and logged in, "-1" user or phone taken, "2" wrong code, "0" missing fields
        s.on("uc/regist", r -> {
            String name = r.p("login_username"), phone = r.p("phoneNumber");
            JSONObject sent = st.find("sms_codes", "mobile", phone);
            JSONObject out = new JSONObject();
            if (name.isEmpty() || r.p("login_passwd").isEmpty()) {
                out.put("regist_result", "0");
            } else if (st.find("users", "username", name) != null || st.find("users", "mobile", phone) != null) {
                out.put("regist_result", "-1");
            } else if (sent == null || !sent.getString("code").equals(r.p("checkCode"))) {
                out.put("regist_result", "2");
            } else {
                st.table("sms_codes").remove(sent);
                JSONObject u = newUser(st, name, r.p("login_passwd"), phone);
                u.put("email", r.p("email"));
                out.putAll(loginResult(st, u, "1"));
                out.put("regist_result", "1");
            }
            return out;
        });
        s.on("rts/passwd_setting", r -> {
            JSONObject out = new JSONObject();
            out.put("token_state", r.uid() != null ? "1" : "0");
            if (r.uid() == null) return out;
            JSONObject u = st.user(r.uid());
            if (!r.p("oldpasswd").equals(u.getString("password"))) {
                out.put("passwd_setting_result", "原密码错误");
            } else {
                u.put("password", r.p("newpasswd"));
                out.put("passwd_setting_result", "密码修改成功");
            }
            return out;
        });
        // invites: each user's own code; entering a friend's code once gives the friend 10 gold
        s.on("forum/inviteFriend", r -> invite(st, st.user(r.p("user_id"))));
        s.on("forum/commitInviteCode", r -> {
            if (r.uid() == null) return new JSONObject().fluentPut("token_state", "0");
            JSONObject me = st.user(r.uid());
            JSONObject friend = r.p("invite_code").isEmpty() ? null : st.find("users", "invite_code", r.p("invite_code"));
            String msg;
            if (me.getString("invited_by") != null) {
                msg = "您已填写过好友的邀请码";
            } else if (friend == null) {
                msg = "邀请码不存在";
            } else if (friend == me) {
                msg = "不能填写自己的邀请码";
            } else {
                me.put("invited_by", friend.getString("uid"));
                friend.put("gold", friend.getIntValue("gold") + 10);
                msg = "恭喜您，验证成功";
            }
            JSONObject out = invite(st, me);
            out.put("token_state", "1");
            out.put("result_msg", msg);
            return out;
        });
    }

    private static JSONObject check(Store st, JSONObject u, String password) {
        return loginResult(st, u, u == null ? "0" : !password.isEmpty() && password.equals(u.getString("password")) ? "1" : "-1");
    }

    /** The answer of every sign-in: {"login_result":{login_code, and on "1" a new access_token, rong_token, login_user}}. */
    static JSONObject loginResult(Store st, JSONObject u, String code) {
        JSONObject result = new JSONObject();
        result.put("login_code", code);
        if (code.equals("1")) {
            result.put("access_token", st.login(u.getString("uid")));
            result.put("rong_token", u.getString("uid"));
            JSONObject user = new JSONObject();
            user.put("uid", u.getString("uid"));
            user.put("username", u.getString("username"));
            user.put("groupid", u.getString("groupid"));
            result.put("login_user", user);
        }
        return new JSONObject().fluentPut("login_result", result);
    }

    private static JSONObject invite(Store st, JSONObject u) {
        JSONObject out = new JSONObject();
        if (u == null) return out;
        synchronized (st) {
            while (u.getString("invite_code") == null) {
                String code = Integer.toString(100000 + random.nextInt(900000), 36).toUpperCase();
                if (st.find("users", "invite_code", code) == null) u.put("invite_code", code);
            }
        }
        out.put("invite_code", u.getString("invite_code"));
        out.put("isInvite", u.getString("invited_by") != null ? "1" : "0");
        return out;
    }

    /** Stores a new user: password is the MD5 hex the app sends. */
    public static JSONObject newUser(Store st, String username, String password, String mobile) {
        JSONObject u = new JSONObject();
        u.put("uid", st.nextId("users", "uid"));
        u.put("username", username);
        u.put("password", password);
        u.put("mobile", mobile);
        u.put("groupid", "10");
        u.put("gender", "0");
        u.put("regdate", Store.now());
        return st.add("users", u);
    }
}
