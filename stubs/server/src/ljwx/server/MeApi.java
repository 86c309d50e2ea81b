package ljwx.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in backend, me: own card, profile, avatar, albums and photos, app updates, log out and alternate accounts.
 * Profile keys and "avatar" (a file URL) live in the user row. Tables: usergroups (groupid, grouptitle),
 * albums (albumid, uid, albumname, dateline, friend 0 all / 1 friends / 2 chosen uids in "target" / 3 owner / 4 "password"),
 * photos (picid, albumid, uid, title, filepath, dateline; albumid "0" = the default album),
 * repeats (uid, username: an alternate account uid may switch to), versions (version_code, updatepath).
 */
class MeApi {
    static final List<String> PROFILE = Arrays.asList("realname", "affectivestatus", "lookingfor", "bloodtype",
            "telephone", "mobile", "qq", "msn", "alipay", "taobao", "graduateschool", "education", "company",
            "occupation", "position", "revenue", "idcardtype", "idcard", "address", "zipcode", "site", "interest", "bio");

    static void register(Server s) {
        Store st = s.store;
        st.seed("me.json");
        s.on("uc/home", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            JSONObject u = st.user(r.uid());
            JSONObject g = st.find("usergroups", "groupid", u.getString("groupid"));
            JSONObject data = new JSONObject();
            data.put("grouptitle", g == null ? "" : g.getString("grouptitle"));
            data.put("username", u.getString("username"));
            data.put("gold", u.getIntValue("gold"));
            data.put("credits", u.getIntValue("credits"));
            out.put("my_data", data);
            out.put("sign_status", u.getString("signdate") != null && u.getString("signdate").equals(today()) ? "1" : "0");
            return out;
        });
        s.on("uc/avatar", r -> {
            JSONObject u = st.user(r.p("uid"));
            String url = u == null ? null : u.getString("avatar");
            return st.file(url == null ? "default_avatar.png" : url.substring(url.lastIndexOf('/') + 1));
        });
        s.on("uc/profile", r -> {
            JSONObject u = st.user(r.p("user_id"));
            JSONObject info = new JSONObject();
            for (String k : PROFILE) info.put(k, u == null ? "" : u.getString(k) == null ? "" : u.getString(k));
            info.put("gender", u == null ? 0 : u.getIntValue("gender"));
            for (String k : new String[]{"birthyear", "birthmonth", "birthday"}) info.put(k, u == null || u.getString(k) == null ? "" : u.getString(k));
            return new JSONObject().fluentPut("info_data", info);
        });
        s.on("uc/updateProfile", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            JSONObject u = st.user(r.uid());
            for (String k : PROFILE) if (!k.equals("alipay")) u.put(k, r.p(k));
            u.put("gender", String.valueOf(r.i("gender", 0)));
            String[] birth = (r.p("birth") + "--").split("-", -1);
            u.put("birthyear", birth[0]);
            u.put("birthmonth", birth[1]);
            u.put("birthday", birth[2]);
            out.put("edit_profile_result", "修改成功");
            return out;
        });
        s.on("rts/avatar_setting", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            JSONObject u = st.user(r.uid());
            JSONObject m = new JSONObject();
            m.put("uid", u.getString("uid"));
            m.put("username", u.getString("username"));
            m.put("email", u.getString("email") == null ? "" : u.getString("email"));
            m.put("gender", u.getIntValue("gender"));
            out.put("member", m);
            return out;
        });
        s.on("rts/avatar_upload", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            JSONObject u = st.user(r.uid());
            u.put("gender", String.valueOf(r.i("gender", 0)));
            if (!r.files.isEmpty()) u.put("avatar", st.saveFile(r.files.get(0)));
            out.put("avatar_upload_result", "保存成功");
            return out;
        });
        // the album list and the album password check share one path: the check names an album
        s.on("uc/album_access", r -> r.params.containsKey("album_id") ? access(st, r) : albums(st, r));
        s.on("uc/album_photo", r -> {
            List<JSONObject> rows = photos(st, r.p("user_id"), r.p("album_id"));
            JSONArray data = new JSONArray();
            for (JSONObject p : Store.page(rows, r.i("page_index", 1), 10)) {
                data.add(new JSONObject().fluentPut("albumid", p.getString("albumid")).fluentPut("title", p.getString("title"))
                        .fluentPut("filepath", p.getString("filepath")).fluentPut("dateline", p.getString("dateline")));
            }
            return new JSONObject().fluentPut("photo_data", data);
        });
        s.on("rts/photo_upload", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            String albumid = r.p("album_id");
            JSONObject album = st.find("albums", "albumid", albumid);
            if (!albumid.equals("0") && (album == null || !album.getString("uid").equals(r.uid())) || r.files.isEmpty()) {
                out.put("photo_upload_result", "相册或相片不存在");
                return out;
            }
            for (Req.Upload f : r.files) {
                JSONObject p = new JSONObject();
                p.put("picid", st.nextId("photos", "picid"));
                p.put("albumid", albumid);
                p.put("uid", r.uid());
                p.put("title", r.p("photo_title"));
                p.put("filepath", st.saveFile(f));
                p.put("dateline", Store.now());
                st.add("photos", p);
            }
            out.put("photo_upload_result", r.files.size() + "张相片上传成功");
            return out;
        });
        s.on("version/update", r -> {
            JSONObject latest = null;
            for (JSONObject v : st.table("versions")) if (latest == null || v.getIntValue("version_code") > latest.getIntValue("version_code")) latest = v;
            boolean newer = latest != null && latest.getIntValue("version_code") > r.i("version_code", 0);
            return new JSONObject().fluentPut("isstate", newer ? 1 : 0).fluentPut("updatepath", newer ? latest.getString("updatepath") : "");
        });
        s.on("uc/logout", r -> {
            st.logout(r.p("user_id"));
            return new JSONObject().fluentPut("logout_result", "1");
        });
        s.on("uc/repeats", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            JSONArray data = new JSONArray();
            for (JSONObject rep : st.filter("repeats", x -> x.getString("uid").equals(r.uid()))) {
                JSONObject u = st.find("users", "username", rep.getString("username"));
                data.add(new JSONObject().fluentPut("uid", u == null ? "" : u.getString("uid")).fluentPut("username", rep.getString("username")));
            }
            out.put("repeats_data", data);
            return out;
        });
        s.on("uc/change_repeats", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            JSONObject result = new JSONObject();
            String name = r.p("login_username");
            JSONObject u = st.find("users", "username", name);
            if (st.filter("repeats", x -> x.getString("uid").equals(r.uid()) && x.getString("username").equals(name)).isEmpty()) {
                result.put("change_code", "-1");
            } else if (u == null) {
                result.put("change_code", "-2");
            } else {
                result.put("change_code", "1");
                result.put("access_token", st.login(u.getString("uid")));
                result.put("rong_token", u.getString("uid"));
                result.put("change_user", new JSONObject().fluentPut("uid", u.getString("uid"))
                        .fluentPut("username", u.getString("username")).fluentPut("groupid", u.getString("groupid")));
            }
            out.put("change_result", result);
            return out;
        });
    }


    static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }

    static List<JSONObject> photos(Store st, String uid, String albumid) {
        List<JSONObject> rows = st.filter("photos", p -> p.getString("uid").equals(uid) && p.getString("albumid").equals(albumid));
        rows.sort((a, b) -> b.getIntValue("picid") - a.getIntValue("picid"));
        return rows;
    }

    static JSONObject albums(Store st, Req r) {
        String uid = r.p("user_id");
        JSONArray data = new JSONArray();
        for (JSONObject a : Store.page(st.filter("albums", x -> x.getString("uid").equals(uid)), r.i("page_index", 1), 10)) {
            List<JSONObject> ps = photos(st, uid, a.getString("albumid"));
            data.add(new JSONObject().fluentPut("albumid", a.getString("albumid")).fluentPut("albumname", a.getString("albumname"))
                    .fluentPut("dateline", a.getString("dateline")).fluentPut("friend", a.getString("friend"))
                    .fluentPut("picnum", ps.size()).fluentPut("pic", ps.isEmpty() ? "" : ps.get(0).getString("filepath")));
        }
        return new JSONObject().fluentPut("album_data", data);
    }

    /** album_access: 1 may view, 0 no such album, -1 not a friend, -2 not chosen, -3 owner only, -4 wrong password. */
    static JSONObject access(Store st, Req r) {
        String owner = r.p("user_id"), viewer = r.p("uid");
        JSONObject a = st.find("albums", "albumid", r.p("album_id"));
        String code;
        if (a == null || !a.getString("uid").equals(owner)) code = "0";
        else if (owner.equals(viewer) || "0".equals(a.getString("friend"))) code = "1";
        else if ("1".equals(a.getString("friend"))) code = st.filter("friends", f -> owner.equals(f.getString("uid")) && viewer.equals(f.getString("fuid"))).isEmpty() ? "-1" : "1";
        else if ("2".equals(a.getString("friend"))) code = Arrays.asList(String.valueOf(a.getString("target")).split(",")).contains(viewer) ? "1" : "-2";
        else if ("3".equals(a.getString("friend"))) code = "-3";
        else code = r.p("passwd").equals(a.getString("password")) ? "1" : "-4";
        return new JSONObject().fluentPut("album_access", code);
    }
}
