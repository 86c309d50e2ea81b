package ljwx.server;

import com.alibaba.fastjson.JSONObject;

/** Endpoints of the stand-in server for the home feed, sections and posts. */
class ForumApi {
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
    }
}
