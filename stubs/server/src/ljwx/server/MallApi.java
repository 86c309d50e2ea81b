package ljwx.server;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Stand-in backend, the mall (seeded in data/mall.json): goods (discount "1" = flash sale), the prizes of the wheel (award0)
 * and the scratch card (award1), award_limit (draws a user has a day per game), winners (the notice board,
 * with a few seeded), orders (exchanges, paid in the user's gold), draws (who drew what today).
 */
class MallApi {
    static final int SIZE = 6;
    static final Random RANDOM = new Random();

    static void register(Server s) {
        Store st = s.store;
        st.seed("mall.json");
        s.on("mall/home", r -> {
            JSONObject out = new JSONObject();
            out.put("product_data", Store.page(st.filter("goods", g -> !"1".equals(g.getString("discount"))), r.i("page_index", 1), SIZE));
            out.put("award0_data", st.table("award0"));
            out.put("award1_data", st.table("award1"));
            return out;
        });
        s.on("mall/productDiscount", r -> Store.obj("discount_data",
                Store.page(st.filter("goods", g -> "1".equals(g.getString("discount"))), r.i("page_index", 1), SIZE)));
        s.on("mall/product", r -> {
            JSONObject g = st.find("goods", "pid", r.p("pid"));
            if (g == null) return "<html><body><p>商品不存在</p></body></html>";
            return "<html><head><meta charset=\"utf-8\"><title>" + g.getString("title") + "</title></head><body>"
                    + "<h3>" + g.getString("title") + "</h3><img src=\"" + g.getString("pic") + "\" width=\"100%\">"
                    + "<p>" + g.getString("price") + "庐币 <s>" + g.getString("costprice") + "庐币</s></p>"
                    + "<p>" + g.getString("content") + "</p></body></html>";
        });
        s.on("mall/exchange", r -> {
            JSONObject out = r.token();
            JSONObject g = st.find("goods", "pid", r.p("pid"));
            if (r.uid() == null) return out;
            JSONObject u = st.user(r.uid());
            if (g == null) {
                out.put("exchange_result", "商品不存在");
            } else if (u.getIntValue("gold") < g.getIntValue("price")) {
                out.put("exchange_result", "庐币不足，兑换失败");
            } else {
                u.put("gold", u.getIntValue("gold") - g.getIntValue("price"));
                JSONObject o = new JSONObject();
                o.put("id", st.nextId("orders", "id"));
                o.put("ordernum", Store.now() + o.getString("id"));
                o.put("uid", r.uid());
                o.put("pid", g.getString("pid"));
                o.put("title", g.getString("title"));
                o.put("price", g.getString("price"));
                o.put("status", 0);
                o.put("nickname", r.p("nickname"));
                o.put("tel", r.p("tel"));
                o.put("dateline", Store.now());
                st.add("orders", o);
                out.put("exchange_result", "兑换成功，请等待工作人员与您联系");
            }
            return out;
        });
        s.on("mall/payRecord", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            List<JSONObject> mine = st.filter("orders", o -> r.uid().equals(o.getString("uid")));
            Collections.reverse(mine);
            out.put("record_data", Store.page(mine, r.i("page_index", 1), SIZE));
            return out;
        });
        s.on("mall/notice", r -> {
            List<JSONObject> all = new ArrayList<>(st.table("winners"));
            Collections.reverse(all);
            return Store.obj("notice_data", Store.page(all, r.i("page_index", 1), SIZE));
        });
        s.on("mall/award_explain", r -> {
            String typeid = r.p("typeid");
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>")
                    .append("1".equals(typeid) ? "刮刮乐" : "大转盘").append("规则</h3><p>每人每天可玩").append(limit(st, typeid))
                    .append("次，今天已用").append(today(st, r.p("user_id"), typeid).size()).append("次。</p><p>奖品：</p><ul>");
            for (JSONObject a : st.table("award" + typeid)) {
                if (!"2".equals(a.getString("isentity"))) html.append("<li>").append(a.getString("awardname")).append("</li>");
            }
            return html.append("</ul></body></html>").toString();
        });
        // a draw: random among the game's prizes, weighted by their probability; "0" once today's draws are used
        s.on("mall/award_random", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            String typeid = r.p("typeid");
            // the limit is checked and the draw stored in one step, so two draws at once can't both pass it
            synchronized (st) {
                if (today(st, r.uid(), typeid).size() >= limit(st, typeid)) {
                    out.put("random_code", "0");
                    return out;
                }
                List<JSONObject> awards = st.table("award" + typeid);
                int total = 0;
                for (JSONObject a : awards) total += a.getIntValue("probability");
                int n = RANDOM.nextInt(Math.max(total, 1));
                JSONObject won = awards.get(0);
                for (JSONObject a : awards) {
                    if ((n -= a.getIntValue("probability")) < 0) {
                        won = a;
                        break;
                    }
                }
                JSONObject d = new JSONObject();
                d.put("uid", r.uid());
                d.put("typeid", typeid);
                d.put("day", LocalDate.now().toString());
                d.put("awardid", won.getString("awardid"));
                st.add("draws", d);
                out.put("random_code", won.getString("awardid"));
            }
            return out;
        });
        // a win is recorded once per draw of that prize: it goes on the notice board, and gold prizes pay the user
        s.on("mall/award_record", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            List<JSONObject> drawn = st.filter("draws", d -> r.uid().equals(d.getString("uid"))
                    && r.p("awardid").equals(d.getString("awardid")) && !d.getBooleanValue("recorded"));
            JSONObject a = st.find("award0", "awardid", r.p("awardid"));
            if (a == null) a = st.find("award1", "awardid", r.p("awardid"));
            if (drawn.isEmpty() || a == null) {
                out.put("record_result", "没有这次中奖");
                return out;
            }
            drawn.get(0).put("recorded", true);
            JSONObject w = new JSONObject();
            w.put("uid", r.uid());
            w.put("luckyuname", r.p("username"));
            w.put("awardid", a.getString("awardid"));
            w.put("awardname", a.getString("awardname"));
            w.put("awardtype", a.getBooleanValue("awardtype"));
            w.put("dateline", Store.now());
            st.add("winners", w);
            JSONObject u = st.user(r.uid());
            u.put("gold", u.getIntValue("gold") + a.getIntValue("awarddollar"));
            out.put("record_result", "记录成功");
            return out;
        });
    }

    static int limit(Store st, String typeid) {
        JSONObject l = st.find("award_limit", "typeid", typeid);
        return l == null ? 0 : l.getIntValue("times");
    }

    static List<JSONObject> today(Store st, String uid, String typeid) {
        String day = LocalDate.now().toString();
        return st.filter("draws", d -> uid.equals(d.getString("uid")) && typeid.equals(d.getString("typeid")) && day.equals(d.getString("day")));
    }
}
