package ljwx.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend, the circle: moments (tables moments, moment_comments, moment_praises) and topics (table topics).
 * A moment row: mid, uid, username, content, topid, address, dateline, pics [{pic,width,height}].
 */
class CircleApi {
    static final int SIZE = 10;

    static void register(Server s) {
        Store st = s.store;
        s.on("circle/home", r -> {
            List<JSONObject> rows = st.filter("moments", m -> true);
            rows.sort(Comparator.comparingInt((JSONObject m) -> praises(st, m).size()).thenComparingInt(m -> m.getIntValue("mid")).reversed());
            return Store.obj("main_data", friends(st, Store.page(rows, r.i("page_index", 1), SIZE), r.p("user_id")));
        });
        s.on("circle/plaza", r -> {
            List<JSONObject> topics = new ArrayList<>(st.table("topics"));
            topics.sort(Comparator.comparingInt((JSONObject t) -> latest(st, t.getString("topid"))).reversed());
            JSONObject out = new JSONObject();
            JSONArray data = new JSONArray();
            for (JSONObject t : Store.page(topics, r.i("page_index", 1), SIZE)) {
                data.add(topic(t));
                List<JSONObject> ms = moments(st, t.getString("topid"));
                out.put("moment_" + t.getString("topid"), friends(st, ms.subList(0, Math.min(6, ms.size())), r.p("user_id")));
            }
            out.put("topic_data", data);
            return out;
        });
        s.on("circle/topics", r -> {
            JSONArray data = new JSONArray();
            for (JSONObject t : Store.page(st.table("topics"), r.i("page_index", 1), 20)) data.add(topic(t));
            return Store.obj("topics", data);
        });
        s.on("circle/cover_topic", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            String name = r.p("topname").trim();
            JSONObject t = st.find("topics", "topname", name);
            if (t == null && !name.isEmpty()) {
                t = new JSONObject();
                t.put("topid", st.nextId("topics", "topid"));
                t.put("topname", name);
                t.put("uid", r.uid());
                st.add("topics", t);
            }
            out.put("render_id", t == null ? "0" : t.getString("topid"));
            return out;
        });
        s.on("circle/publish", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            Map<String, String> sizes = new LinkedHashMap<>();
            for (String d : r.p("fileDetais").split(";")) {
                if (d.contains(":")) sizes.put(d.substring(0, d.lastIndexOf(':')), d.substring(d.lastIndexOf(':') + 1));
            }
            JSONArray pics = new JSONArray();
            for (Req.Upload u : r.files) {
                String wh = sizes.get(u.filename);
                if (wh == null) {
                    java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new ByteArrayInputStream(u.data));
                    if (img == null) continue;
                    wh = img.getWidth() + "," + img.getHeight();
                }
                JSONObject p = new JSONObject();
                p.put("pic", st.saveFile(u));
                p.put("width", wh.split(",")[0]);
                p.put("height", wh.split(",")[1]);
                pics.add(p);
            }
            if (pics.isEmpty()) {
                out.put("publish_result", "发表失败，请选择图片");
                return out;
            }
            JSONObject m = new JSONObject();
            m.put("mid", st.nextId("moments", "mid"));
            m.put("uid", r.uid());
            m.put("username", st.user(r.uid()) != null ? st.user(r.uid()).getString("username") : r.p("username"));
            m.put("content", r.p("content"));
            m.put("topid", st.find("topics", "topid", r.p("topid")) != null ? r.p("topid") : "0");
            m.put("address", r.p("address"));
            m.put("dateline", date());
            m.put("pics", pics);
            st.add("moments", m);
            out.put("photo_upload_result", pics.size() + "张图片上传成功");
            out.put("publish_result", "发表成功");
            return out;
        });
        s.on("circle/moment_info", r -> {
            JSONObject m = st.find("moments", "mid", r.p("mid"));
            if (m == null) return null;
            JSONObject moment = new JSONObject();
            for (String k : new String[]{"uid", "content", "username", "dateline"}) moment.put(k, m.get(k));
            JSONArray likers = new JSONArray();
            for (JSONObject p : praises(st, m)) likers.add(user(st, p.getString("uid")));
            JSONObject out = Store.obj("moment_data", moment);
            out.put("attach_data", m.getJSONArray("pics"));
            out.put("comment_data", Store.page(comments(st, m), 1, SIZE));
            out.put("praise_data", likers);
            out.put("i_status", liked(st, m, r.p("user_id")) ? "1" : "0");
            return out;
        });
        s.on("circle/comments_page", r -> {
            JSONObject m = st.find("moments", "mid", r.p("mid"));
            return Store.obj("comment_data", m == null ? new ArrayList<>() : Store.page(comments(st, m), r.i("page_index", 1), SIZE));
        });
        s.on("circle/praise", r -> {
            JSONObject out = r.token();
            JSONObject m = st.find("moments", "mid", r.p("mid"));
            if (r.uid() == null || m == null) return out;
            boolean done = false;
            synchronized (st) {
                if (!liked(st, m, r.uid())) {
                    JSONObject p = new JSONObject();
                    p.put("mid", m.getString("mid"));
                    p.put("uid", r.uid());
                    p.put("dateline", date());
                    st.add("moment_praises", p);
                    done = true;
                }
            }
            out.put("praise_code", done ? "200" : "201");
            return out;
        });
        s.on("circle/cancel_praise", r -> {
            JSONObject out = r.token();
            JSONObject m = st.find("moments", "mid", r.p("mid"));
            if (r.uid() == null || m == null) return out;
            boolean done;
            synchronized (st) {
                done = st.table("moment_praises").removeIf(p -> p.getString("mid").equals(m.getString("mid")) && p.getString("uid").equals(r.uid()));
            }
            out.put("cancel_praise_code", done ? "200" : "201");
            return out;
        });
        s.on("circle/comment", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            JSONObject c = comment(st, r, "0", "");
            out.put("comment_code", c == null ? "400" : "200");
            out.put("comment_msg", c == null ? "" : c.getString("message"));
            return out;
        });
        s.on("circle/reply", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            JSONObject to = st.find("moment_comments", "cid", r.p("to_id"));
            JSONObject c = to == null ? null : comment(st, r, to.getString("cid"), to.getString("username"));
            out.put("reply_code", c == null ? "400" : "200");
            return out;
        });
        s.on("circle/expert", r -> {
            String topid = r.p("topid");
            List<JSONObject> ms = moments(st, topid);
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JSONObject m : ms) counts.merge(m.getString("uid"), 1, Integer::sum);
            List<String> uids = new ArrayList<>(counts.keySet());
            uids.sort(Comparator.comparingInt((String u) -> counts.get(u)).reversed());
            JSONArray experts = new JSONArray();
            for (String uid : uids.subList(0, Math.min(10, uids.size()))) experts.add(user(st, uid));
            JSONObject out = Store.obj("thread_data", friends(st, Store.page(ms, r.i("page_index", 1), SIZE), r.p("user_id")));
            out.put("expers_data", experts);
            return out;
        });
        // Circle notices: others' likes, comments and replies on the caller's moments, newest first.
        s.on("circle/host_news", r -> {
            JSONObject out = r.token();
            String uid = r.uid();
            if (uid == null) return out;
            List<JSONObject> news = new ArrayList<>();
            for (String t : new String[]{"moment_comments", "moment_praises"}) {
                for (JSONObject e : st.filter(t, e -> !uid.equals(e.getString("uid")))) {
                    JSONObject m = st.find("moments", "mid", e.getString("mid"));
                    if (m == null || !uid.equals(m.getString("uid"))) continue;
                    JSONObject n = new JSONObject();
                    n.put("nmid", m.getString("mid"));
                    n.put("nauthorid", e.getString("uid"));
                    n.put("nauthor", user(st, e.getString("uid")).getString("username"));
                    n.put("nmessage", t.equals("moment_praises") ? "赞了你的朋友圈" : e.getString("message"));
                    n.put("ndateline", e.getString("dateline"));
                    n.put("content", m.getString("content"));
                    n.put("message", m.getString("content"));
                    n.put("pic", m.getJSONArray("pics").getJSONObject(0).clone());
                    news.add(n);
                }
            }
            news.sort(Comparator.comparing((JSONObject n) -> n.getString("ndateline")).reversed());
            if (r.i("page_index", 1) == 1) PeopleApi.markRead(st, uid, "circle");
            out.put("host_news_data", Store.page(news, r.i("page_index", 1), SIZE));
            return out;
        });
    }



    static String date() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static JSONObject topic(JSONObject t) {
        JSONObject o = Store.obj("topid", t.getString("topid"));
        o.put("topname", t.getString("topname"));
        return o;
    }

    static JSONObject user(Store st, String uid) {
        JSONObject u = st.user(uid);
        JSONObject o = Store.obj("uid", uid);
        o.put("username", u == null ? "" : u.getString("username"));
        return o;
    }

    /** A topic's moments, newest first. */
    static List<JSONObject> moments(Store st, String topid) {
        List<JSONObject> ms = st.filter("moments", m -> topid.equals(m.getString("topid")));
        ms.sort(Comparator.comparingInt((JSONObject m) -> m.getIntValue("mid")).reversed());
        return ms;
    }

    static int latest(Store st, String topid) {
        List<JSONObject> ms = moments(st, topid);
        return ms.isEmpty() ? 0 : ms.get(0).getIntValue("mid");
    }

    static List<JSONObject> praises(Store st, JSONObject m) {
        return st.filter("moment_praises", p -> p.getString("mid").equals(m.getString("mid")));
    }

    static boolean liked(Store st, JSONObject m, String uid) {
        for (JSONObject p : praises(st, m)) if (p.getString("uid").equals(uid)) return true;
        return false;
    }

    /** A moment's comments and replies, oldest first, with the keys the app reads. */
    static List<JSONObject> comments(Store st, JSONObject m) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : st.filter("moment_comments", c -> c.getString("mid").equals(m.getString("mid")))) {
            JSONObject o = new JSONObject();
            for (String k : new String[]{"cid", "uid", "username", "message", "to_cid", "to_name", "dateline"}) o.put(k, c.get(k));
            out.add(o);
        }
        return out;
    }

    static JSONObject comment(Store st, Req r, String toCid, String toName) {
        JSONObject m = st.find("moments", "mid", r.p("mid"));
        if (m == null || r.p("message").trim().isEmpty()) return null;
        JSONObject c = new JSONObject();
        c.put("cid", st.nextId("moment_comments", "cid"));
        c.put("mid", m.getString("mid"));
        c.put("uid", r.uid());
        c.put("username", user(st, r.uid()).getString("username"));
        c.put("message", r.p("message"));
        c.put("to_cid", toCid);
        c.put("to_name", toName);
        c.put("dateline", date());
        return st.add("moment_comments", c);
    }

    /** Moments as the app's Friend: mid, content, username, up (likes), status (1 = the caller likes it), pic (the first picture). */
    static JSONArray friends(Store st, List<JSONObject> ms, String uid) {
        JSONArray out = new JSONArray();
        for (JSONObject m : ms) {
            JSONObject f = Store.obj("mid", m.getString("mid"));
            f.put("content", m.getString("content"));
            f.put("username", m.getString("username"));
            f.put("up", String.valueOf(praises(st, m).size()));
            f.put("status", liked(st, m, uid) ? 1 : 0);
            f.put("pic", m.getJSONArray("pics").getJSONObject(0).clone());
            out.add(f);
        }
        return out;
    }
}
