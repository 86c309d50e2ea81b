package ljwx.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in backend, the vote contest (seeded in data/vote.json): wx_acts (contests: rid, id = actid, uniacid, title, description,
 * picture, pictures; ForumApi shows the first as the home's vote card), vote_users (contestants: id, rid, uid,
 * realname, nickname, photo, photos, photosnum = their votes, hits = their voters, ...), vote_logs (who voted
 * for whom on which day).
 */
class VoteApi {
    static final int SIZE = 10;
    /** What one vote adds to a contestant's count (VoteAdapter adds 5 to the shown count on success). */
    static final int VOTE = 5;
    static final String[] PLAYER_KEYS = {"id", "uid", "realname", "nickname", "photo", "photosnum", "hits", "avatar", "from_user"};

    static void register(Server s) {
        Store st = s.store;
        st.seed("vote.json");
        s.on("wx/home", r -> {
            JSONObject vote = st.find("wx_acts", "rid", r.p("rid"));
            List<JSONObject> players = players(st, r.p("rid"));
            JSONObject info = new JSONObject();
            JSONArray photos = new JSONArray();
            int votes = 0;
            for (JSONObject p : players) votes += p.getIntValue("photosnum");
            if (vote != null) {
                info.put("description", vote.getString("description"));
                for (Object pic : vote.getJSONArray("pictures")) photos.add(Store.obj("photos", pic));
            }
            info.put("joinnum", players.size());
            info.put("votenum", votes);
            Collections.reverse(players);
            JSONObject out = Store.obj("vote_data", info);
            out.put("photo_data", photos);
            out.put("user_data", page(players, r));
            return out;
        });
        s.on("wx/host", r -> {
            List<JSONObject> players = players(st, r.p("rid"));
            players.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("photosnum")).reversed());
            return Store.obj("host_data", page(players, r));
        });
        s.on("wx/search", r -> {
            String q = r.p("search_target").trim();
            List<JSONObject> found = st.filter("vote_users", p -> p.getString("rid").equals(r.p("rid")) && !q.isEmpty()
                    && (p.getString("realname").contains(q) || q.equals(p.getString("uid")) || q.equals(p.getString("id"))));
            return Store.obj("search_data", page(found, r));
        });
        // a user votes for a contestant once a day, never for themself
        s.on("wx/vote", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            JSONObject p = st.find("vote_users", "id", r.p("pid"));
            String day = LocalDate.now().toString();
            if (p == null || !p.getString("rid").equals(r.p("rid"))) {
                out.put("vote_result", "没有这位选手");
            } else if (r.uid().equals(p.getString("uid"))) {
                out.put("vote_result", "无法给自己投票哦");
            } else if (!st.filter("vote_logs", l -> r.uid().equals(l.getString("uid")) && r.p("pid").equals(l.getString("pid"))
                    && day.equals(l.getString("day"))).isEmpty()) {
                out.put("vote_result", "您今天已经给TA投过票了，明天再来吧");
            } else {
                JSONObject l = Store.obj("uid", r.uid());
                l.put("pid", r.p("pid"));
                l.put("rid", r.p("rid"));
                l.put("day", day);
                st.add("vote_logs", l);
                p.put("photosnum", String.valueOf(p.getIntValue("photosnum") + VOTE));
                p.put("hits", p.getIntValue("hits") + 1);
                out.put("vote_result", "恭喜你，投票成功");
            }
            return out;
        });
        // sign-up: the form's fields and its photos (image01, image11, ...) make a new contestant
        s.on("wx/apply", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            if (st.find("wx_acts", "rid", r.p("rid")) == null) {
                out.put("photo_upload_result", "没有这个活动");
            } else if (!st.filter("vote_users", p -> p.getString("rid").equals(r.p("rid")) && r.uid().equals(p.getString("uid"))).isEmpty()) {
                out.put("photo_upload_result", "您已经报过名了");
            } else if (r.files.isEmpty()) {
                out.put("photo_upload_result", "至少上传1张图片");
            } else {
                JSONObject p = new JSONObject();
                p.put("id", Integer.parseInt(st.nextId("vote_users", "id")));
                p.put("uid", r.uid());
                p.put("nickname", r.p("nickname"));
                p.put("from_user", r.p("nickname"));
                for (String k : new String[]{"rid", "uniacid", "realname", "age", "height", "weight", "wxcode", "job", "mobile", "description", "avatar"}) {
                    p.put(k, r.p(k));
                }
                JSONArray photos = new JSONArray();
                for (Req.Upload u : r.files) photos.add(st.saveFile(u));
                p.put("photos", photos);
                p.put("photo", photos.getString(0));
                p.put("photosnum", "0");
                p.put("hits", 0);
                p.put("dateline", Store.now());
                st.add("vote_users", p);
                out.put("photo_upload_result", "上传成功");
            }
            return out;
        });
    }

    static List<JSONObject> players(Store st, String rid) {
        return st.filter("vote_users", p -> rid.equals(p.getString("rid")));
    }

    static JSONArray page(List<JSONObject> players, Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject p : Store.page(players, r.i("page_index", 1), SIZE)) {
            JSONObject o = new JSONObject();
            for (String k : PLAYER_KEYS) o.put(k, p.get(k));
            out.add(o);
        }
        return out;
    }
}
