package ljwx.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in backend, people and the message centre. Tables: friends (uid, fuid, fusername, group_id, dateline; one row each side),
 * follows (uid, username, followuid, fusername, dateline), notices (id, uid, type "friend"/"system", author,
 * authorid, note, dateline) and notice_reads (uid, kind, key: what a user has seen of each kind of message).
 * The unread counts also read the comments on one's posts (PostApi's threads/posts) and on one's moments
 * (CircleApi's moments, moment_comments, moment_praises).
 */
public class PeopleApi {
    static final int SIZE = 10;
    /** The kinds of uc/information's count_data, in the order first_count .. five_count. */
    static final String[] KINDS = {"comment", "mention", "system", "friend", "circle"};

    static void register(Server s) {
        Store st = s.store;
        s.on("uc/look_user", r -> {
            JSONObject u = st.user(r.p("followuid"));
            JSONObject data = new JSONObject();
            if (u != null) {
                data.put("username", u.getString("username"));
                JSONObject g = st.find("usergroups", "groupid", u.getString("groupid"));
                data.put("grouptitle", g == null ? "" : g.getString("grouptitle"));
                data.put("gold", u.getIntValue("gold"));
                data.put("credits", u.getIntValue("credits"));
            }
            JSONObject out = Store.obj("user_data", data);
            out.put("friend_status", friend(st, r.p("user_id"), r.p("followuid")) != null ? 1 : 0);
            out.put("fans_status", follow(st, r.p("user_id"), r.p("followuid")) != null ? 1 : 0);
            return out;
        });
        s.on("uc/friends", r -> {
            JSONArray data = new JSONArray();
            for (JSONObject f : page(st.filter("friends", f -> f.getString("uid").equals(r.p("user_id"))), r)) {
                JSONObject o = Store.obj("fuid", f.getString("fuid"));
                o.put("fusername", f.getString("fusername"));
                o.put("gender", gender(st, f.getString("fuid")));
                o.put("dateline", f.getString("dateline"));
                data.add(o);
            }
            return Store.obj("friends_data", data);
        });
        s.on("uc/attention", r -> {
            JSONArray data = new JSONArray();
            for (JSONObject f : page(st.filter("follows", f -> f.getString("uid").equals(r.p("user_id"))), r)) {
                JSONObject o = Store.obj("followuid", f.getString("followuid"));
                o.put("fusername", f.getString("fusername"));
                o.put("gender", gender(st, f.getString("followuid")));
                o.put("dateline", f.getString("dateline"));
                data.add(o);
            }
            return Store.obj("attention_data", data);
        });
        s.on("uc/fans", r -> {
            JSONArray data = new JSONArray();
            for (JSONObject f : page(st.filter("follows", f -> f.getString("followuid").equals(r.p("user_id"))), r)) {
                JSONObject o = user(st, f.getString("uid"));
                o.put("dateline", f.getString("dateline"));
                data.add(o);
            }
            return Store.obj("fans_data", data);
        });
        // Nearby: the caller's position is kept, others with a known position are listed by distance.
        s.on("forum/surrounding_user", r -> {
            JSONObject me = st.user(r.p("user_id"));
            double lon = num(r.p("longitude")), lat = num(r.p("latitude"));
            if (me != null) place(me, r);
            List<JSONObject> near = st.filter("users", u -> u != me && u.containsKey("longitude") && u.containsKey("latitude"));
            near.sort(Comparator.comparingDouble(u -> km(lon, lat, num(u.getString("longitude")), num(u.getString("latitude")))));
            JSONArray data = new JSONArray();
            for (JSONObject u : Store.page(near, r.i("page_index", 1), SIZE)) {
                JSONObject o = user(st, u.getString("uid"));
                o.put("location", String.format("%.2f", km(lon, lat, num(u.getString("longitude")), num(u.getString("latitude")))));
                data.add(o);
            }
            return Store.obj("surrounding_user_data", data);
        });
        // Recommended: the users with the most fans, then the newest.
        s.on("forum/recommend_user", r -> {
            List<JSONObject> users = new ArrayList<>(st.table("users"));
            users.sort(Comparator.comparingInt((JSONObject u) -> st.filter("follows", f -> f.getString("followuid").equals(u.getString("uid"))).size())
                    .thenComparingInt(u -> u.getIntValue("uid")).reversed());
            JSONArray data = new JSONArray();
            for (JSONObject u : Store.page(users, r.i("page_index", 1), SIZE)) data.add(user(st, u.getString("uid")));
            return Store.obj("recommend_user_data", data);
        });
        // A friend request becomes a friend notice of the other user, with the text the app's buttons look for.
        s.on("rts/add_friends", r -> {
            JSONObject out = r.token();
            String uid = r.uid(), other = r.p("other_id");
            if (uid == null) return out;
            JSONObject to = st.user(other);
            String result;
            if (to == null) {
                result = "该用户不存在";
            } else if (uid.equals(other)) {
                result = "不能添加自己为好友";
            } else if (friend(st, uid, other) != null) {
                result = "你们已经是好友了";
            } else if (request(st, uid, other) != null) {
                result = "已发送过好友请求，请等待对方验证";
            } else {
                JSONObject n = notice(st, other, "friend", uid, name(st, uid) + " 请求加您为好友，附言：" + r.p("message") + "，批准申请");
                n.put("group_id", r.p("group_id"));
                result = "好友请求已发送，请等待对方验证";
            }
            out.put("request_result", result);
            return out;
        });
        s.on("rts/accept_request", r -> {
            JSONObject out = r.token();
            String uid = r.uid();
            if (uid == null) return out;
            JSONObject n = st.find("notices", "id", r.p("nid"));
            if (n == null || !n.getString("uid").equals(uid) || !n.getString("note").contains("批准申请")) {
                out.put("accept_request_result", "该好友请求不存在");
                return out;
            }
            String other = n.getString("authorid");
            synchronized (st) {
                if (friend(st, uid, other) == null) {
                    befriend(st, uid, other, "0");
                    befriend(st, other, uid, n.getString("group_id"));
                }
                n.put("note", "您已同意 " + name(st, other) + " 的好友请求");
            }
            notice(st, other, "friend", uid, name(st, uid) + " 同意了您的好友请求，你们已是好友");
            out.put("accept_request_result", "已同意，你们已是好友");
            return out;
        });
        s.on("rts/refuse_request", r -> {
            JSONObject out = r.token();
            String uid = r.uid();
            if (uid == null) return out;
            boolean done;
            synchronized (st) {
                done = st.table("notices").removeIf(n -> n.getString("id").equals(r.p("nid")) && n.getString("uid").equals(uid));
            }
            out.put("refuse_request_result", done ? "已拒绝该好友请求" : "该好友请求不存在");
            return out;
        });
        s.on("rts/delete_friends", r -> {
            JSONObject out = r.token();
            String uid = r.uid(), other = r.p("other_id");
            if (uid == null) return out;
            boolean done;
            synchronized (st) {
                done = st.table("friends").removeIf(f -> f.getString("uid").equals(uid) && f.getString("fuid").equals(other)
                        || f.getString("uid").equals(other) && f.getString("fuid").equals(uid));
            }
            out.put("delete_result", done ? "删除好友成功" : "你们还不是好友");
            return out;
        });
        // Follow or unfollow: 201 followed, 200 unfollowed, 500 no such user.
        s.on("rts/switch_follow", r -> {
            JSONObject out = r.token();
            String uid = r.uid(), other = r.p("other_id");
            if (uid == null) return out;
            String code;
            synchronized (st) {
                JSONObject f = follow(st, uid, other);
                if (st.user(other) == null || uid.equals(other)) {
                    code = "500";
                } else if (f != null) {
                    st.table("follows").remove(f);
                    code = "200";
                } else {
                    f = Store.obj("uid", uid);
                    f.put("username", name(st, uid));
                    f.put("followuid", other);
                    f.put("fusername", name(st, other));
                    f.put("dateline", Store.now());
                    st.add("follows", f);
                    notice(st, other, "system", uid, name(st, uid) + " 关注了您");
                    code = "201";
                }
            }
            out.put("switch_code", code);
            return out;
        });
        s.on("uc/information", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            JSONObject counts = new JSONObject();
            String[] keys = {"first_count", "second_count", "third_count", "fourth_count", "five_count"};
            for (int i = 0; i < KINDS.length; i++) counts.put(keys[i], String.valueOf(unread(st, r.uid(), KINDS[i])));
            out.put("count_data", counts);
            return out;
        });
        s.on("uc/replyComments", r -> list(st, r, "comment", "comment_data"));
        s.on("uc/mention", r -> list(st, r, "mention", "mention_data"));
        s.on("uc/notification", r -> list(st, r, "system", "notification_data"));
        s.on("uc/validation", r -> list(st, r, "friend", "validation_data"));
    }

    /** A page of one kind of message, newest first; reading the first page marks all of that kind as seen. */
    static JSONObject list(Store st, Req r, String kind, String key) {
        JSONObject out = r.token();
        if (r.uid() == null) return out;
        List<JSONObject> items = items(st, r.uid(), kind);
        JSONArray data = new JSONArray();
        for (JSONObject item : Store.page(items, r.i("page_index", 1), SIZE)) {
            JSONObject o = new JSONObject(item);
            o.remove("key");
            data.add(o);
        }
        if (r.i("page_index", 1) == 1) markRead(st, r.uid(), kind);
        out.put(key, data);
        return out;
    }

    /** Marks every message of a kind as seen by uid (also called when the circle notices are read). */
    public static void markRead(Store st, String uid, String kind) {
        synchronized (st) {
            for (JSONObject item : items(st, uid, kind)) {
                if (!read(st, uid, kind, item.getString("key"))) {
                    JSONObject o = Store.obj("uid", uid);
                    o.put("kind", kind);
                    o.put("key", item.getString("key"));
                    st.add("notice_reads", o);
                }
            }
        }
    }

    /** The messages of a kind not yet seen by uid. */
    public static int unread(Store st, String uid, String kind) {
        int n = 0;
        for (JSONObject item : items(st, uid, kind)) if (!read(st, uid, kind, item.getString("key"))) n++;
        return n;
    }

    /** All unread messages of uid (the badge of the messages tab). */
    public static int unread(Store st, String uid) {
        int n = 0;
        for (String kind : KINDS) n += unread(st, uid, kind);
        return n;
    }

    static boolean read(Store st, String uid, String kind, String key) {
        for (JSONObject o : st.filter("notice_reads", o -> o.getString("uid").equals(uid) && o.getString("kind").equals(kind))) {
            if (o.getString("key").equals(key)) return true;
        }
        return false;
    }

    /** uid's messages of one kind, newest first, each with the keys the app reads and a "key" naming it. */
    static List<JSONObject> items(Store st, String uid, String kind) {
        List<JSONObject> out = new ArrayList<>();
        JSONObject me = st.user(uid);
        switch (kind) {
            case "comment": // comments by others on uid's posts
                for (JSONObject p : st.filter("posts", p -> !uid.equals(p.getString("authorid")))) {
                    JSONObject t = st.find("threads", "tid", p.getString("tid"));
                    if (t == null || !uid.equals(t.getString("authorid"))) continue;
                    JSONObject o = post(p, t);
                    o.put("subject", t.getString("title"));
                    o.put("message", p.getString("message"));
                    o.put("tags", t.getString("img"));
                    o.put("replycredit", t.getString("dateline"));
                    out.add(o);
                }
                break;
            case "mention": // posts and comments by others that name @username
                if (me == null) break;
                String at = "@" + me.getString("username");
                for (String table : new String[]{"threads", "posts"}) {
                    for (JSONObject p : st.filter(table, p -> !uid.equals(p.getString("authorid")) && mentions(p.getString("message"), at))) {
                        JSONObject o = post(p, st.find("threads", "tid", p.getString("tid")));
                        o.put("key", table + o.getString("key"));
                        JSONObject a = Store.obj("author", p.getString("author"));
                        a.put("authorid", p.getString("authorid"));
                        a.put("note", p.getString("message"));
                        a.put("dateline", p.getString("dateline"));
                        a.put("from_id", p.getString("pid"));
                        o.put("at_data", a);
                        out.add(o);
                    }
                }
                break;
            case "system":
            case "friend":
                for (JSONObject n : st.filter("notices", n -> n.getString("uid").equals(uid) && n.getString("type").equals(kind))) {
                    JSONObject o = Store.obj("key", n.getString("id"));
                    for (String k : new String[]{"id", "author", "authorid", "note", "dateline"}) o.put(k, n.getString(k));
                    out.add(o);
                }
                break;
            case "circle": // likes and comments by others on uid's moments
                for (String table : new String[]{"moment_comments", "moment_praises"}) {
                    for (JSONObject e : st.filter(table, e -> !uid.equals(e.getString("uid")))) {
                        JSONObject m = st.find("moments", "mid", e.getString("mid"));
                        if (m == null || !uid.equals(m.getString("uid"))) continue;
                        JSONObject o = Store.obj("key", table + e.getString("mid") + "_" + e.getString("uid") + "_" + e.getString("cid"));
                        o.put("dateline", e.getString("dateline"));
                        out.add(o);
                    }
                }
                break;
        }
        Collections.reverse(out);
        out.sort(Comparator.comparing((JSONObject o) -> String.valueOf(o.getString("dateline"))).reversed());
        return out;
    }

    /** A post or thread row as a message about it: author, tid, fid, pid, dateline. */
    static JSONObject post(JSONObject p, JSONObject thread) {
        JSONObject o = Store.obj("key", p.getString("pid") != null ? p.getString("pid") : p.getString("tid"));
        for (String k : new String[]{"author", "authorid", "tid", "pid", "dateline"}) o.put(k, p.getString(k));
        o.put("fid", thread == null ? p.getString("fid") : thread.getString("fid"));
        return o;
    }

    /** text names at (e.g. "@tom") as a whole name: not followed by another letter or digit of a name. */
    static boolean mentions(String text, String at) {
        if (text == null) return false;
        for (int i = text.indexOf(at); i >= 0; i = text.indexOf(at, i + 1)) {
            int end = i + at.length();
            if (end == text.length() || !(Character.isLetterOrDigit(text.charAt(end)) || text.charAt(end) == '_')) return true;
        }
        return false;
    }

    static JSONObject notice(Store st, String uid, String type, String authorid, String note) {
        JSONObject n = Store.obj("id", st.nextId("notices", "id"));
        n.put("uid", uid);
        n.put("type", type);
        n.put("authorid", authorid);
        n.put("author", name(st, authorid));
        n.put("note", note);
        n.put("dateline", Store.now());
        return st.add("notices", n);
    }

    /** uid's pending friend request to other. */
    static JSONObject request(Store st, String uid, String other) {
        for (JSONObject n : st.filter("notices", n -> n.getString("uid").equals(other) && n.getString("authorid").equals(uid)
                && n.getString("type").equals("friend") && n.getString("note").contains("批准申请"))) return n;
        return null;
    }

    static void befriend(Store st, String uid, String fuid, String group) {
        JSONObject f = Store.obj("uid", uid);
        f.put("fuid", fuid);
        f.put("fusername", name(st, fuid));
        f.put("group_id", group);
        f.put("dateline", Store.now());
        st.add("friends", f);
    }

    static JSONObject friend(Store st, String uid, String fuid) {
        for (JSONObject f : st.filter("friends", f -> f.getString("uid").equals(uid) && f.getString("fuid").equals(fuid))) return f;
        return null;
    }

    static JSONObject follow(Store st, String uid, String followuid) {
        for (JSONObject f : st.filter("follows", f -> f.getString("uid").equals(uid) && f.getString("followuid").equals(followuid))) return f;
        return null;
    }

    /** A user as the lists show one: uid, username, gender. */
    static JSONObject user(Store st, String uid) {
        JSONObject o = Store.obj("uid", uid);
        o.put("username", name(st, uid));
        o.put("gender", gender(st, uid));
        return o;
    }

    static String name(Store st, String uid) {
        JSONObject u = st.user(uid);
        return u == null ? "" : u.getString("username");
    }

    static int gender(Store st, String uid) {
        JSONObject u = st.user(uid);
        return u == null ? 0 : u.getIntValue("gender");
    }

    static List<JSONObject> page(List<JSONObject> rows, Req r) {
        Collections.reverse(rows);
        rows.sort(Comparator.comparing((JSONObject f) -> f.getString("dateline")).reversed());
        return Store.page(rows, r.i("page_index", 1), SIZE);
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Keeps on row the position the request was sent from, when it names one. */
    static void place(JSONObject row, Req r) {
        if (!r.p("longitude").isEmpty() && !r.p("latitude").isEmpty()) {
            row.put("longitude", r.p("longitude"));
            row.put("latitude", r.p("latitude"));
        }
    }

    /** Great-circle distance in km. */
    static double km(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
