package ljwx.server;

import com.alibaba.fastjson.JSONObject;

/** Endpoints of the stand-in server for start, sign-in and accounts. */
public class AccountApi {
    static void register(Server s) {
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
