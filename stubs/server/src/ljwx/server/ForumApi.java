package ljwx.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stand-in backend, home feed, sections and lists (seeded in data/forum.json): settings (the home's title and web pages), advers,
 * buttons (the home grid), forums (type "group" main sections, "forum" sub-sections under fup), forumtypes
 * (a section's thread categories: typeid, fid, name), shortcuts / shortcut_entries (the phone book), and the
 * app's own rows: forum_follows (uid, id = fid, title). Posts are PostApi's threads (typeid = category,
 * digest / displayorder = 精华 / 置顶, "activity" {…, expiration} = event, "poll", longitude / latitude),
 * posts (replies), favorites and drafts.
 */
class ForumApi {
    static final int SIZE = 10;
    /** The main sections listed by 摄影 / 摄影之窗 and by 专题 (the app sends no fid for them). */
    static final String SHOOT = "9", SPECIAL = "10";
    static final List<String> NEWS = Arrays.asList("tid", "pid", "fid", "authorid", "author", "title", "img", "dateline", "views", "replys");

    static void register(Server s) {
        Store st = s.store;
        st.seed("forum.json");
        // the launch advert: the first advert of the seed data marked first
        s.on("forum/firstAdver", r -> {
            JSONObject first = st.find("advers", "adver_first", "1");
            JSONObject data = new JSONObject();
            data.put("adver_pic", first == null ? "" : first.getString("adver_pic"));
            return new JSONObject().fluentPut("first_data", data);
        });
        s.on("forum/home", r -> {
            JSONObject out = new JSONObject(st.table("settings").get(0));
            out.put("counts_data", st.user(r.p("user_id")) == null ? 0 : PeopleApi.unread(st, r.p("user_id")));
            out.put("adver_data", st.filter("advers", a -> !"1".equals(a.getString("adver_first"))));
            out.put("forum_data", st.table("buttons"));
            JSONObject vote = st.table("wx_acts").isEmpty() ? null : st.table("wx_acts").get(0);
            if (vote != null) {
                JSONObject v = new JSONObject();
                for (String k : new String[]{"title", "rid", "id", "uniacid", "picture"}) v.put(k, vote.getString(k));
                out.put("vote_data", v);
            }
            out.put("news_post", news(Store.page(threads(st, t -> true), 1, SIZE)));
            return out;
        });
        s.on("forum/news_thread", r -> Store.obj("news_post", page(threads(st, t -> true), r)));
        s.on("forum/found_newsthread", r -> Store.obj("newsthread_data", page(threads(st, t -> true), r)));
        // 全部 (latest reply first), 最新, 精华, 置顶 of one section
        s.on("forum/classify_info", r -> {
            String type = r.p("forum_type");
            List<JSONObject> rows = threads(st, t -> r.p("fid").equals(t.getString("fid"))
                    && (!type.equals("3") || t.getIntValue("digest") > 0) && (!type.equals("4") || t.getIntValue("displayorder") > 0));
            if (type.equals("1")) rows.sort(Comparator.comparingLong((JSONObject t) -> lastpost(st, t)).reversed());
            return Store.obj("post_data", page(rows, r));
        });
        // a category's posts: the app asks 信息汇集 (fid 378) for typeid 1-4 and 吃喝玩乐 (508) for 5-8
        s.on("forum/assembly", r -> Store.obj("assembly_data", page(threads(st, t -> t.getString("fid").equals(r.i("forum_type", 0) > 4 ? "508" : "378")
                && r.p("forum_type").equals(t.getString("typeid"))), r)));
        // 最新活动 (events not yet over), 往期活动 (over: activity.expiration passed), 投票活动 (polls)
        s.on("forum/activities", r -> {
            String type = r.p("forum_type");
            long now = Long.parseLong(Store.now());
            return Store.obj("activity_data", page(threads(st, t -> type.equals("3") ? t.containsKey("poll") : t.containsKey("activity")
                    && (t.getJSONObject("activity").getLongValue("expiration") == 0 || t.getJSONObject("activity").getLongValue("expiration") > now) == type.equals("1")), r));
        });
        s.on("forum/surrounding_thread", r -> {
            double lon = PeopleApi.num(r.p("longitude")), lat = PeopleApi.num(r.p("latitude"));
            List<JSONObject> rows = threads(st, t -> t.containsKey("longitude") && t.containsKey("latitude"));
            rows.sort(Comparator.comparingDouble(t -> PeopleApi.km(lon, lat, PeopleApi.num(t.getString("longitude")), PeopleApi.num(t.getString("latitude")))));
            return Store.obj("surrounding_thread_data", page(rows, r));
        });
        s.on("forum/search", r -> {
            String q = r.p("search_target");
            if (r.p("forum_type").equals("1")) {
                JSONArray users = new JSONArray();
                for (JSONObject u : Store.page(st.filter("users", u -> u.getString("username").contains(q)), r.i("page_index", 1), SIZE)) {
                    users.add(Store.obj("uid", u.getString("uid")).fluentPut("username", u.getString("username")));
                }
                return Store.obj("search_data", users);
            }
            return Store.obj("search_data", page(threads(st, t -> t.getString("title").contains(q) || String.valueOf(t.getString("message")).contains(q)), r));
        });

        // sections
        s.on("forum/classify", r -> Store.obj("forum_data", forums(st, null, "group", r)).fluentPut("sub_data", forums(st, null, "forum", r)));
        s.on("rts/select_section", r -> Store.obj("main_forum", forums(st, null, "group", null)).fluentPut("sub_forum", forums(st, null, "forum", null)));
        s.on("forum/lj_literature", r -> Store.obj("literature_data", forums(st, r.p("fid"), "forum", r)));
        s.on("forum/shoot_window", r -> Store.obj("shoot_data", forums(st, SHOOT, "forum", r)));
        s.on("forum/special", r -> Store.obj("special_data", forums(st, SPECIAL, "forum", r)));
        s.on("rts/enshrineForum", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            if (st.find("forums", "fid", r.p("fid")) == null) return out.fluentPut("enshrine_result", "该版块不存在");
            if (follow(st, r.uid(), r.p("fid")) != null) return out.fluentPut("enshrine_result", "您已经关注过该版块了");
            st.add("forum_follows", Store.obj("uid", r.uid()).fluentPut("id", r.p("fid")).fluentPut("title", r.p("title")).fluentPut("dateline", Store.now()));
            return out.fluentPut("enshrine_result", "关注成功");
        });
        s.on("rts/clearShareForum", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            JSONObject f = follow(st, r.uid(), r.p("fid"));
            if (f != null) synchronized (st) {
                st.table("forum_follows").remove(f);
            }
            return out.fluentPut("clear_status", f != null ? "1" : "0");
        });
        s.on("uc/favoriteForum", r -> {
            JSONArray data = new JSONArray();
            for (JSONObject f : st.filter("forum_follows", f -> f.getString("uid").equals(r.p("user_id")))) {
                data.add(Store.obj("id", f.getString("id")).fluentPut("title", f.getString("title")));
            }
            return Store.obj("favoriteForum_data", data);
        });

        // the phone book
        s.on("forum/shortcut", r -> {
            JSONArray data = new JSONArray();
            for (JSONObject c : st.table("shortcuts")) {
                data.add(new JSONObject(c).fluentPut("hyc_count", st.filter("shortcut_entries", e -> e.getString("hy_cid").equals(c.getString("hyc_id"))).size()));
            }
            return Store.obj("short_data", data);
        });
        s.on("forum/shortcut_info", r -> Store.obj("short_data",
                Store.page(st.filter("shortcut_entries", e -> e.getString("hy_cid").equals(r.p("hid"))), r.i("page_index", 1), SIZE)));

        // a user's posts, replies, favourites and drafts
        s.on("uc/deliver", r -> Store.obj("deliver_data", page(threads(st, t -> r.p("user_id").equals(t.getString("authorid"))), r)));
        s.on("uc/restore", r -> {
            List<JSONObject> replies = st.filter("posts", p -> r.p("user_id").equals(p.getString("authorid")));
            replies.sort(Comparator.comparingLong((JSONObject p) -> p.getLongValue("dateline")).reversed());
            Set<String> tids = new LinkedHashSet<>();
            for (JSONObject p : replies) tids.add(p.getString("tid"));
            JSONArray data = new JSONArray();
            for (String tid : Store.page(List.copyOf(tids), r.i("page_index", 1), SIZE)) {
                JSONObject t = st.find("threads", "tid", tid);
                if (t != null) data.add(news(t));
            }
            return Store.obj("restore_data", data);
        });
        s.on("uc/favorite", r -> {
            List<JSONObject> favs = st.filter("favorites", f -> r.p("user_id").equals(f.getString("uid")));
            favs.sort(Comparator.comparingLong((JSONObject f) -> f.getLongValue("dateline")).reversed());
            JSONArray data = new JSONArray();
            for (JSONObject f : Store.page(favs, r.i("page_index", 1), SIZE)) {
                JSONObject t = st.find("threads", "tid", f.getString("tid"));
                data.add((t != null ? news(t) : Store.obj("tid", f.getString("tid")).fluentPut("title", f.getString("title")).fluentPut("dateline", f.getString("dateline")))
                        .fluentPut("favid", f.getString("favid")));
            }
            return Store.obj("favorite_data", data);
        });
        s.on("uc/draft", r -> {
            List<JSONObject> drafts = st.filter("drafts", d -> r.p("user_id").equals(d.getString("uid")));
            drafts.sort(Comparator.comparingLong((JSONObject d) -> d.getLongValue("dateline")).reversed());
            return Store.obj("draft_data", news(Store.page(drafts, r.i("page_index", 1), SIZE)));
        });
        s.on("rts/eachRemoveEnshrine", r -> remove(st, r, "favorites", "favid", r.p("favids")));
        s.on("rts/eachRemoveDraft", r -> remove(st, r, "drafts", "tid", r.p("tids")));

        // the daily sign-in, marked on the user row (MeApi's uc/home reads it)
        s.on("uc/sign", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            JSONObject u = st.user(r.uid());
            synchronized (st) {
                if (MeApi.today().equals(u.getString("signdate"))) return out.fluentPut("sign_result", "今天已经签到过了哦");
                u.put("signdate", MeApi.today());
            }
            return out.fluentPut("sign_result", "签到成功");
        });
        // the site's web pages (web_url): a service page by its title
        s.on("forum/web", r -> {
            String title = r.p("title");
            return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                    + "<p>" + title + "服务由第三方网站提供，本站暂未接入。</p></body></html>";
        });
    }

    /** Threads matching test, newest first. */
    static List<JSONObject> threads(Store st, Predicate<JSONObject> test) {
        List<JSONObject> rows = st.filter("threads", test);
        rows.sort(Comparator.comparingLong((JSONObject t) -> t.getLongValue("dateline")).thenComparingInt(t -> t.getIntValue("tid")).reversed());
        return rows;
    }

    /** When a thread was last posted in: its newest reply, else itself. */
    static long lastpost(Store st, JSONObject t) {
        long last = t.getLongValue("dateline");
        for (JSONObject p : st.filter("posts", p -> t.getString("tid").equals(p.getString("tid")))) last = Math.max(last, p.getLongValue("dateline"));
        return last;
    }

    static JSONArray page(List<JSONObject> rows, Req r) {
        return news(Store.page(rows, r.i("page_index", 1), SIZE));
    }

    static JSONArray news(List<JSONObject> rows) {
        JSONArray out = new JSONArray();
        for (JSONObject t : rows) out.add(news(t));
        return out;
    }

    /** The keys of the app's NewsEntity. */
    static JSONObject news(JSONObject t) {
        JSONObject o = new JSONObject();
        for (String k : NEWS) if (t.containsKey(k)) o.put(k, t.getString(k));
        return o;
    }

    /** Sections of one type (under fup when given), with "favorite" for the asking user when r is given. */
    static JSONArray forums(Store st, String fup, String type, Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject f : st.filter("forums", f -> f.getString("type").equals(type) && (fup == null || fup.equals(f.getString("fup"))))) {
            JSONObject o = Store.obj("fid", f.getString("fid")).fluentPut("fup", f.getString("fup")).fluentPut("name", f.getString("name"));
            if (r != null) o.put("favorite", follow(st, r.p("user_id"), f.getString("fid")) != null);
            out.add(o);
        }
        return out;
    }

    static JSONObject follow(Store st, String uid, String fid) {
        List<JSONObject> rows = st.filter("forum_follows", f -> f.getString("uid").equals(uid) && f.getString("id").equals(fid));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Removes the caller's rows whose key is in the comma-separated ids. */
    static JSONObject remove(Store st, Req r, String table, String key, String ids) {
        JSONObject out = r.token();
        if (r.uid() == null) return out;
        List<String> list = Arrays.asList(ids.split(","));
        List<JSONObject> rows = st.filter(table, x -> r.uid().equals(x.getString("uid")) && list.contains(x.getString(key)));
        synchronized (st) {
            st.table(table).removeAll(rows);
        }
        return out.fluentPut("each_remove_result", rows.isEmpty() ? "删除失败" : "删除成功");
    }
}
