package ljwx.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Endpoints of the stand-in server for a post's page, comments and publishing.
 * Tables: threads (tid, pid, fid, typeid, authorid, author, title, message, pics, img, dateline, views, replys,
 * shares; a poll thread has "poll" {multiple, options [{polloptionid, polloption, votes}], voters [uid]},
 * an event thread "activity" {place, starttime, class}), posts (pid, tid, fid, authorid, author, message, pics,
 * voice, quote, dateline), applies, rates, reports, favorites (favid, uid, tid, title, dateline),
 * drafts (a threads-like row with uid), forumtypes (seed: fid, typeid, name).
 * The post page (forum/details) calls the app through its JavaScript bridge "WebView".
 */
class PostApi {
    static final List<String> ADMINS = Arrays.asList("1", "2", "3", "36", "39");
    static final String[] SMILEYS = {":)", ":(", ":D", ":'(", ":@", ":o", ":P", ":$", ";P", ":L", ":Q", ":lol", ":loveliness:",
            ":funk:", ":curse:", ":dizzy:", ":shutup:", ":sleepy:", ":hug:", ":victory:", ":time:", ":kiss:", ":handshake", ":call:"};
    static final int PAGE = 10;

    static void register(Server s) {
        Store st = s.store;
        st.seed("post.json");
        s.on("forum/details", r -> page(st, r));
        s.on("forum/share_details", r -> page(st, r));
        s.on("forum/sharePrefix", r -> new JSONObject().fluentPut("share_url", s.base()));

        // a comment (text, up to 5 pictures, a voice clip) and a reply to a comment
        s.on("rts/comment_post", r -> comment(st, r, null));
        s.on("rts/reply_post", r -> comment(st, r, st.find("posts", "pid", r.p("to_pid"))));

        // reward: gold moves from the rater to the author, once a post; the reward shows as a comment
        s.on("forum/play_reward", r -> {
            JSONObject out = r.token();
            JSONObject t = st.find("threads", "tid", r.p("tid"));
            if (r.uid() == null) return out;
            JSONObject me = st.user(r.uid());
            int score = r.i("score", 0);
            if (t == null || score <= 0 || r.uid().equals(t.getString("authorid"))) {
                out.put("rate_code", "0");
            } else if (!st.filter("rates", x -> x.getString("tid").equals(t.getString("tid")) && x.getString("uid").equals(r.uid())).isEmpty()) {
                out.put("rate_code", "2");
            } else if (me.getIntValue("gold") < score) {
                out.put("rate_code", "-1");
            } else {
                me.put("gold", me.getIntValue("gold") - score);
                JSONObject author = st.user(t.getString("authorid"));
                if (author != null) author.put("gold", author.getIntValue("gold") + score);
                st.add("rates", row("tid", t.getString("tid"), "uid", r.uid(), "username", me.getString("username"),
                        "score", String.valueOf(score), "reason", r.p("reason"), "dateline", Store.now()));
                String msg = "打赏了" + score + "庐币" + (r.p("reason").isEmpty() ? "" : "：" + r.p("reason"));
                addPost(st, t, me, msg, "", "", null);
                out.put("rate_code", "1");
                out.put("rate_msg", msg);
            }
            return out;
        });

        // poll: options are the chosen polloptionids, comma separated; one vote a user
        s.on("rts/thread_vote", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            JSONObject t = st.find("threads", "tid", r.p("tid"));
            JSONObject poll = t == null ? null : t.getJSONObject("poll");
            List<String> chosen = r.p("options").isEmpty() ? new ArrayList<>() : Arrays.asList(r.p("options").split(","));
            if (poll == null) {
                out.put("vote_result", "该帖子没有投票");
            } else if (poll.getJSONArray("voters").contains(r.uid())) {
                out.put("vote_result", "您已经投过票了");
            } else if (chosen.isEmpty()) {
                out.put("vote_result", "请选择投票选项");
            } else if (chosen.size() > 1 && !"1".equals(poll.getString("multiple"))) {
                out.put("vote_result", "只能选择一项");
            } else {
                for (Object o : poll.getJSONArray("options")) {
                    JSONObject opt = (JSONObject) o;
                    if (chosen.contains(opt.getString("polloptionid"))) opt.put("votes", opt.getIntValue("votes") + 1);
                }
                poll.getJSONArray("voters").add(r.uid());
                out.put("vote_result", "投票成功");
            }
            return out;
        });

        s.on("rts/enshrine", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            JSONObject t = st.find("threads", "tid", r.p("tid"));
            if (t == null) {
                out.put("enshrine_result", "帖子不存在");
            } else if (!st.filter("favorites", f -> f.getString("uid").equals(r.uid()) && f.getString("tid").equals(r.p("tid"))).isEmpty()) {
                out.put("enshrine_result", "您已经收藏过该帖子了");
            } else {
                st.add("favorites", row("favid", st.nextId("favorites", "favid"), "uid", r.uid(), "tid", r.p("tid"),
                        "title", t.getString("title"), "dateline", Store.now()));
                out.put("enshrine_result", "收藏成功");
            }
            return out;
        });

        // a share counted for a known user (the app sends no token here)
        s.on("rts/share", r -> {
            JSONObject t = st.find("threads", "tid", r.p("tid"));
            boolean known = st.user(r.p("user_id")) != null;
            JSONObject out = new JSONObject().fluentPut("token_state", known ? "1" : "0");
            if (known && t != null) {
                t.put("shares", t.getIntValue("shares") + 1);
                out.put("enshrine_result", "分享成功");
            }
            return out;
        });

        s.on("rts/report", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            JSONObject t = st.find("threads", "tid", r.p("tid"));
            if (t == null || !t.getString("fid").equals(r.p("fid"))) {
                out.put("report_msg", "帖子不存在");
            } else {
                st.add("reports", row("tid", r.p("tid"), "fid", r.p("fid"), "uid", r.uid(), "username", r.p("username"),
                        "message", r.p("message"), "dateline", Store.now()));
                out.put("report_msg", "举报成功，我们会尽快处理");
            }
            return out;
        });

        // event sign-up and cancel
        s.on("rts/act_thread_apply", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            JSONObject t = st.find("threads", "tid", r.p("tid"));
            if (t == null || t.getJSONObject("activity") == null) {
                out.put("apply_result", "该帖子不是活动");
            } else if (applied(st, r.p("tid"), r.uid()) != null) {
                out.put("apply_result", "您已经报名了");
            } else if (r.p("realname").trim().isEmpty() || r.p("mobile").trim().isEmpty()) {
                out.put("apply_result", "请填写真实姓名和手机号码");
            } else {
                JSONObject a = row("tid", r.p("tid"), "uid", r.uid(), "dateline", Store.now());
                for (String k : new String[]{"username", "realname", "gender", "mobile", "idcard", "idcardtype", "qq", "message"}) a.put(k, r.p(k));
                st.add("applies", a);
                out.put("apply_result", "报名成功");
            }
            return out;
        });
        s.on("rts/act_thread_cancel", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            JSONObject a = applied(st, r.p("tid"), r.uid());
            if (a == null) {
                out.put("cancel_result", "您还没有报名");
            } else {
                st.table("applies").remove(a);
                out.put("cancel_result", "您已取消报名");
            }
            return out;
        });

        s.on("rts/remove", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            JSONObject t = st.find("threads", "tid", r.p("tid"));
            if (t == null) {
                out.put("remove_result", "帖子不存在");
            } else if (!mayEdit(st, r.uid(), t)) {
                out.put("remove_result", "您没有权限删除该帖子");
            } else {
                st.table("threads").remove(t);
                st.table("posts").removeAll(st.filter("posts", p -> p.getString("tid").equals(t.getString("tid"))));
                out.put("remove_result", "删除成功");
            }
            return out;
        });

        // publishing
        s.on("rts/select_forumtype", r -> {
            JSONArray types = new JSONArray();
            for (JSONObject t : st.filter("forumtypes", t -> t.getString("fid").equals(r.p("fid")))) {
                types.add(row("typeid", t.getString("typeid"), "name", t.getString("name")));
            }
            return new JSONObject().fluentPut("forumtype_data", types);
        });
        s.on("rts/publish_thread", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            String err = checkThread(st, r);
            if (err != null) return out.fluentPut("publish_result", err);
            JSONObject t = row("tid", st.nextId("threads", "tid"), "pid", st.nextId("posts", "pid"), "views", "0", "replys", "0");
            fill(st, r, t, st.user(r.uid()));
            st.add("threads", t);
            return out.fluentPut("publish_result", "发表成功");
        });
        s.on("rts/save_draft", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            JSONObject d = row("tid", st.nextId("threads", "tid"), "pid", st.nextId("posts", "pid"), "uid", r.uid(), "views", "0", "replys", "0");
            fill(st, r, d, st.user(r.uid()));
            st.add("drafts", d);
            return out.fluentPut("draft_result", "保存成功");
        });
        s.on("rts/edit_thread", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            JSONObject t = editable(st, r.uid(), r.p("tid"));
            if (t != null) {
                JSONObject data = new JSONObject();
                for (String k : new String[]{"fid", "pid", "typeid", "views", "dateline", "title"}) data.put(k, t.getString(k));
                data.put("content", t.getString("message"));
                out.put("thread_data", data);
            }
            return out;
        });
        // edit_type "manage": save an edited post; "draft": publish a draft as a post
        s.on("rts/edit_publish", r -> {
            JSONObject out = r.token();
            if (r.uid() == null) return out;
            JSONObject t = editable(st, r.uid(), r.p("tid"));
            String err = t == null ? "帖子不存在" : checkThread(st, r);
            if (err != null) return out.fluentPut("publish_result", err);
            boolean draft = st.table("drafts").contains(t);
            fill(st, r, t, null);
            if (draft) {
                st.table("drafts").remove(t);
                t.remove("uid");
                t.put("dateline", Store.now());
                st.add("threads", t);
            }
            return out.fluentPut("publish_result", draft ? "发表成功" : "编辑成功");
        });
    }


    static JSONObject row(String... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put(kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject applied(Store st, String tid, String uid) {
        List<JSONObject> a = st.filter("applies", x -> x.getString("tid").equals(tid) && x.getString("uid").equals(uid));
        return a.isEmpty() ? null : a.get(0);
    }

    static boolean mayEdit(Store st, String uid, JSONObject t) {
        JSONObject u = st.user(uid);
        return uid.equals(t.getString("authorid")) || (u != null && ADMINS.contains(u.getString("groupid")));
    }

    /** The post or draft tid that uid may edit, or null. */
    static JSONObject editable(Store st, String uid, String tid) {
        JSONObject t = st.find("threads", "tid", tid);
        if (t == null) t = st.find("drafts", "tid", tid);
        return t != null && mayEdit(st, uid, t) ? t : null;
    }

    static String checkThread(Store st, Req r) {
        if (st.find("forums", "fid", r.p("fid")) == null) return "请选择版块";
        if (r.p("title").trim().isEmpty() || r.p("content").trim().isEmpty()) return "标题和内容不能为空";
        return null;
    }

    /** Copies the form into a thread or draft row: section, type, title, text, the position it was sent from and the uploaded pictures. */
    static void fill(Store st, Req r, JSONObject t, JSONObject author) {
        if (author != null) {
            t.put("authorid", author.getString("uid"));
            t.put("author", author.getString("username"));
            t.put("dateline", Store.now());
        }
        t.put("fid", r.p("fid"));
        t.put("typeid", r.p("typeid").isEmpty() ? "0" : r.p("typeid"));
        t.put("title", r.p("title"));
        t.put("message", r.p("content"));
        PeopleApi.place(t, r);
        List<String> pics = new ArrayList<>();
        if (t.getString("pics") != null && !t.getString("pics").isEmpty()) pics.addAll(Arrays.asList(t.getString("pics").split(",")));
        for (Req.Upload u : r.files) pics.add(st.saveFile(u));
        t.put("pics", String.join(",", pics));
        t.put("img", String.join(",", pics.size() >= 3 ? pics.subList(0, 3) : pics.subList(0, Math.min(1, pics.size()))));
    }

    static JSONObject addPost(Store st, JSONObject t, JSONObject me, String message, String pics, String voice, String quote) {
        JSONObject p = row("pid", st.nextId("posts", "pid"), "tid", t.getString("tid"), "fid", t.getString("fid"),
                "authorid", me.getString("uid"), "author", me.getString("username"), "message", message,
                "pics", pics, "voice", voice, "dateline", Store.now());
        if (quote != null) p.put("quote", quote);
        t.put("replys", String.valueOf(t.getIntValue("replys") + 1));
        return st.add("posts", p);
    }

    /** A comment (quote null) or a reply: answers render_msg {comment, quote, isReply} for the page. */
    static JSONObject comment(Store st, Req r, JSONObject quoted) {
        JSONObject out = r.token();
        if (r.uid() == null) return out;
        JSONObject t = st.find("threads", "tid", r.p("tid"));
        List<String> pics = new ArrayList<>();
        String voice = "";
        for (Req.Upload u : r.files) {
            if (u.field.startsWith("video")) voice = st.saveFile(u);
            else pics.add(st.saveFile(u));
        }
        if (t == null || (r.p("content").trim().isEmpty() && r.files.isEmpty())) return out.fluentPut("render_code", "400");
        String quote = quoted == null ? null : quoted.getString("author") + "：" + quoted.getString("message");
        JSONObject p = addPost(st, t, st.user(r.uid()), r.p("content"), String.join(",", pics), voice, quote);
        JSONObject msg = new JSONObject();
        msg.put("comment", body(p));
        msg.put("quote", quote == null ? "" : text(quote));
        msg.put("isReply", quote != null);
        return out.fluentPut("render_code", "200").fluentPut("render_msg", msg);
    }

    // ---- the post page ----

    /** Escapes text for HTML, keeping numeric character references (emoji), and shows the emoji keyboard's faces. */
    static String text(String s) {
        s = (s == null ? "" : s).replaceAll("&(?!#\\d+;)", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        for (int i = 0; i < SMILEYS.length; i++) {
            s = s.replace(SMILEYS[i], "<img class=s src=\"file:///android_asset/face/default/default" + (i + 1) + ".gif\">");
        }
        // the keyboard's other two sets: coolmonkey1.. as {:2_25:}.., grapeman1.. as {:3_41:}..
        StringBuffer b = new StringBuffer();
        Matcher m = Pattern.compile("\\{:([23])_(\\d+):\\}").matcher(s);
        while (m.find()) {
            boolean monkey = m.group(1).equals("2");
            m.appendReplacement(b, "<img class=s src=\"file:///android_asset/face/" + (monkey ? "coolmonkey/coolmonkey" : "grapeman/grapeman")
                    + (Integer.parseInt(m.group(2)) - (monkey ? 24 : 40)) + ".gif\">");
        }
        return m.appendTail(b).toString().replace("\n", "<br>");
    }

    static String js(String s) {
        return "'" + s.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    static String date(String seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(seconds) * 1000));
    }

    /** Pictures open the app's viewer at their place ("[a, b]", 1-based); a voice clip plays in place. */
    static String media(String pics, String voice) {
        StringBuilder b = new StringBuilder();
        if (pics != null && !pics.isEmpty()) {
            String[] p = pics.split(",");
            String list = "[" + String.join(", ", p) + "]";
            for (int i = 0; i < p.length; i++) {
                b.append("<img class=p src=\"").append(p[i]).append("\" onclick=\"WebView.getAttachInfoFromJs(")
                        .append(js(list)).append(",'").append(i + 1).append("')\">");
            }
        }
        if (voice != null && !voice.isEmpty()) b.append("<audio controls src=\"").append(voice).append("\"></audio>");
        return b.toString();
    }

    static String body(JSONObject p) {
        return "<p>" + text(p.getString("message")) + "</p>" + media(p.getString("pics"), p.getString("voice"));
    }

    static String commentHtml(JSONObject p) {
        return "<div class=c><img class=h src=\"" + Server.current.base() + "uc/avatar?uid=" + p.getString("authorid") + "\">"
                + "<a href=\"javascript:WebView.showUserInfoJs(" + js(p.getString("authorid")) + ")\">" + text(p.getString("author")) + "</a>"
                + " <i>" + date(p.getString("dateline")) + "</i>"
                + (p.getString("quote") == null ? "" : "<blockquote>" + text(p.getString("quote")) + "</blockquote>") + body(p)
                + "<a class=r href=\"javascript:WebView.showInfoFromJs('reply'," + js(p.getString("authorid")) + "," + js(p.getString("pid")) + ")\">回复</a></div>";
    }

    static Object page(Store st, Req r) {
        JSONObject t = st.find("threads", "tid", r.p("tid"));
        List<JSONObject> comments = st.filter("posts", p -> p.getString("tid").equals(r.p("tid")));
        StringBuilder c = new StringBuilder();
        for (JSONObject p : Store.page(comments, r.i("page_index", 1), PAGE)) c.append(commentHtml(p));
        if (!r.p("page_index").isEmpty()) return c.toString();
        if (t == null) return "<html><meta charset=utf-8><body><p>帖子不存在或已被删除</p></body></html>";
        t.put("views", String.valueOf(t.getIntValue("views") + 1));
        String uid = r.p("user_id");
        StringBuilder h = new StringBuilder("<html><head><meta charset=utf-8><meta name=viewport content=\"width=device-width\"><style>"
                + "body{font-family:sans-serif;margin:8px}img.p{width:30%;margin:2px}img.h{width:32px;height:32px;border-radius:16px}"
                + "img.s{width:24px}.c{border-top:1px solid #ddd;padding:6px 0}.r{float:right}blockquote{background:#eee;margin:4px;padding:4px}"
                + "</style><script>"
                + "function comment_thread(head,username,dateline,isreply,replymsg,message){var d=document.createElement('div');d.className='c';"
                + "d.innerHTML='<img class=h src=\"'+head+'\"><b>'+username+'</b> <i>'+dateline+'</i>'+(isreply=='true'?'<blockquote>'+replymsg+'</blockquote>':'')+message;"
                + "document.getElementById('comments').appendChild(d);}"
                + "function appendRateUser(username,money){var li=document.createElement('li');li.textContent=username+' 打赏了 '+money+' 庐币';document.getElementById('rates').appendChild(li);}"
                + "function find_comments_page(tid,page){var x=new XMLHttpRequest();x.open('GET','details?tid='+tid+'&page_index='+page);"
                + "x.onload=function(){var more=x.responseText.length>0;if(more)document.getElementById('comments').insertAdjacentHTML('beforeend',x.responseText);WebView.showNextInfoJs(more);};x.send();}"
                + "function vote(){var ids=[];var o=document.getElementsByName('poll');for(var i=0;i<o.length;i++)if(o[i].checked)ids.push(o[i].value);WebView.getThreadVoteOptionsJs(ids.join(','));}"
                + "</script></head><body>");
        h.append("<h2>").append(text(t.getString("title"))).append("</h2><div><a href=\"javascript:WebView.showUserInfoJs(")
                .append(js(t.getString("authorid"))).append(")\">").append(text(t.getString("author"))).append("</a> ")
                .append(date(t.getString("dateline"))).append(" 浏览 ").append(t.getString("views")).append(" 回复 ").append(t.getString("replys")).append("</div>");
        h.append("<div id=message><p>").append(text(t.getString("message"))).append("</p>").append(media(t.getString("pics"), "")).append("</div>");
        JSONObject poll = t.getJSONObject("poll");
        if (poll != null) {
            boolean voted = poll.getJSONArray("voters").contains(uid);
            h.append("<div id=poll><b>").append("1".equals(poll.getString("multiple")) ? "多选投票" : "单选投票").append("</b>");
            for (Object o : poll.getJSONArray("options")) {
                JSONObject opt = (JSONObject) o;
                h.append("<div><label><input name=poll type=").append("1".equals(poll.getString("multiple")) ? "checkbox" : "radio")
                        .append(" value=").append(opt.getString("polloptionid")).append(voted ? " disabled" : "").append("> ")
                        .append(text(opt.getString("polloption"))).append("</label> ").append(opt.getIntValue("votes")).append("票</div>");
            }
            h.append(voted ? "<p>您已投票</p>" : "<button onclick=\"vote()\">投票</button>").append("</div>");
        }
        JSONObject act = t.getJSONObject("activity");
        if (act != null) {
            boolean in = applied(st, t.getString("tid"), uid) != null;
            h.append("<div id=activity><p>活动地点：").append(text(act.getString("place"))).append("</p><p>活动时间：").append(text(act.getString("starttime")))
                    .append("</p><p>已报名 ").append(st.filter("applies", a -> a.getString("tid").equals(t.getString("tid"))).size()).append(" 人</p>")
                    .append("<button onclick=\"WebView.showApplyInfoJs(").append(in ? 1 : 0).append(")\">").append(in ? "取消报名" : "我要报名").append("</button></div>");
        }
        h.append("<div id=rate><button onclick=\"WebView.renderRateFromJs(").append(js(t.getString("fid"))).append(",")
                .append(js(t.getString("tid"))).append(",").append(js(t.getString("pid"))).append(")\">打赏</button><ul id=rates>");
        for (JSONObject x : st.filter("rates", x -> x.getString("tid").equals(t.getString("tid")))) {
            h.append("<li>").append(text(x.getString("username"))).append(" 打赏了 ").append(x.getString("score")).append(" 庐币</li>");
        }
        h.append("</ul></div><div id=comments>").append(c).append("</div></body></html>");
        return h.toString();
    }
}
