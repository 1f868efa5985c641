// Stands in for the app's own server (not available): the paths of the app's Retrofit services.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static server.StubServer.*;

/**
 * One route per call of the app's facades (ucux.frame.api.*, ucux.live.api.LiveApi, CommonApi,
 * HomeworkApi). Each computes its answer from the state and the request: lists are filtered from
 * the collections and paged by their cursor, what is posted is stored and comes back in later
 * lists, deletes remove.
 */
final class Routes {

    private static void get(String path, Route r) {
        routes.put("GET " + path, r);
    }

    private static void post(String path, Route r) {
        routes.put("POST " + path, r);
    }

    static void register() {
        // ---- BaseApi ----
        // Pending push commands of the user after lastMaxId, oldest first; the ones up to
        // lastMaxId have reached the app and are dropped.
        get("base/v3/push/confirm", r -> {
            long last = r.l("lastMaxId"), uid = r.uid();
            col("push").removeIf(o -> lv((JSONObject) o, "UID") == uid && lv((JSONObject) o, "PID") <= last);
            List<JSONObject> rows = where("push", o -> lv(o, "UID") == uid);
            rows.sort(by("PID"));
            return rows.subList(0, Math.min(rows.size(), Integer.parseInt(r.s("pageSize"))));
        });
        get("base/v3/app/version", r -> state.getJSONObject("version"));
        post("base/v3/file/upload", r -> {
            Map<String, Object> parts = r.parts();
            Upload u = (Upload) parts.get("file");
            if (u == null) throw new Fail("没有上传文件");
            JSONObject a = new JSONObject(true);
            a.put("Url", store(r, u));
            a.put("ThumbUrl", a.get("Url"));
            a.put("FileName", u.name);
            a.put("Size", u.data.length);
            a.put("Scence", parts.get("scence"));
            BufferedImage img = u.type.startsWith("image/") ? ImageIO.read(new ByteArrayInputStream(u.data)) : null;
            a.put("SWidth", img == null ? 0 : img.getWidth());
            a.put("SHeight", img == null ? 0 : img.getHeight());
            return a;
        });

        // ---- FBlogApi ----
        // A user's circle topics, newest first, 20 per page below maxId (0: the newest).
        get("fblog/v3/topic/user", r -> {
            long uid = r.l("uid"), max = r.l("maxId");
            List<JSONObject> l = where("fblogTopics", o -> lv(o, "UID") == uid && (max == 0 || lv(o, "TopicID") < max));
            l.sort(by("TopicID").reversed());
            return l.subList(0, Math.min(20, l.size()));
        });
        // A topic of a room; the error when the server has none.
        get("fblog/v3/topic", r -> {
            JSONObject t = first("fblogTopics", o -> lv(o, "TopicID") == r.l("tid") && lv(o, "RoomID") == r.l("rid"));
            if (t == null) throw new Fail("话题不存在或已删除");
            return t;
        });
        post("fblog/v3/topic", r -> {
            JSONObject t = r.obj();
            t.put("TopicID", nextId("fblogTopics", "TopicID"));
            t.put("RoomName", sv(byId("rooms", "RoomID", lv(t, "RoomID")), "Name"));
            stamp(r, t);
            col("fblogTopics").add(t);
            return t;
        });

        // ---- PublicApi ----
        get("public/v3/file", r -> byId("files", "FID", r.l("fid")));
        // Files of a group whose name holds the keyword; in select mode only files, no folders.
        get("public/v3/file/search", r -> {
            long pid = r.l("pid");
            String word = r.s("keyword").toLowerCase();
            boolean select = r.b("selectMode");
            // pid 0: the files of all the user's groups.
            List<JSONObject> l = where("files", o -> (pid == 0 ? first("members", m -> lv(m, "GID") == lv(o, "GID") && lv(m, "UID") == r.uid()) != null
                    : lv(o, "GID") == pid) && sv(o, "Name").toLowerCase().contains(word)
                    && !(select && bv(o, "IsFolder")));
            l.sort(by("FID").reversed());
            return indexPage(l, 1, l.size());
        });
        get("public/v3/user/tabs", r -> {
            JSONObject w = new JSONObject();
            List<JSONObject> l = where("tabs", o -> true);
            l.sort(by("SNO"));
            w.put("Result", l);
            return w;
        });
        // The signed WeChat order of an unpaid order of the user.
        get("public/v3/pay/sign", r -> {
            JSONObject order = byId("orders", "PayID", r.l("payId"));
            if (lv(order, "UID") != r.uid()) throw new Fail("不是您的订单");
            if (lv(order, "Status") != 0) throw new Fail("订单已支付");
            JSONObject pay = state.getJSONObject("pay");
            JSONObject wx = new JSONObject(true);
            wx.put("WxAppID", sv(pay, "WxAppID"));
            wx.put("WxMchID", sv(pay, "WxMchID"));
            wx.put("WxPrePayID", "wx" + sv(pay, "WxMchID") + lv(order, "PayID"));
            wx.put("WxPackage", "Sign=WXPay");
            wx.put("WxNonceStr", md5(sv(order, "PayID") + sv(order, "CDate")).substring(0, 16));
            wx.put("TimeStamp", String.valueOf(lv(order, "CDate") / 1000));
            wx.put("WxSign", md5(wx.toJSONString() + sv(pay, "Key")).toUpperCase());
            JSONObject sign = new JSONObject(true);
            sign.put("UxPayID", lv(order, "PayID"));
            sign.put("PayType", lv(order, "PayType"));
            sign.put("Amount", order.get(key(order, "Amount")));
            sign.put("Sign", wx.toJSONString());
            return sign;
        });

        // ---- UserApi ----
        // The user's friend fuid; null when fuid is no friend of the user.
        get("user/v3/friend", r -> first("friends", o -> lv(o, "UID") == r.uid() && lv(o, "FUID") == r.l("fuid")));

        // ---- MpApi ----
        // A public account the user follows (Followers); null otherwise.
        get("mp/v3/account", r -> first("mpAccounts", o -> lv(o, "MPActID") == r.l("mpActId")
                && JSON.parseArray(sv(o, "Followers"), Long.class).contains(r.uid())));
        // The session entries of the public accounts (BID: the account's MPActID).
        get("mp/v3/appsd", r -> {
            List<String> ids = Arrays.asList(r.s("ids").split(","));
            return where("mpAppSds", o -> ids.contains(String.valueOf(lv(o, "BID"))));
        });

        // ---- PmApi ----
        // A private chat session of the user, with its members' uids as a JSON list (MembUIDs); null when not a member.
        get("pm/v3/session", r -> first("pmSessions", o -> lv(o, "PMSID") == r.l("pmsid")
                && JSON.parseArray(sv(o, "MembUIDs"), Long.class).contains(r.uid())));

        // ---- FBlogApi (rooms) ----
        // A circle room the user is in (Members); null otherwise.
        get("fblog/v3/room", r -> first("rooms", o -> lv(o, "RoomID") == r.l("roomId")
                && JSON.parseArray(sv(o, "Members"), Long.class).contains(r.uid())));

        // ---- SubAppApi ----
        // The Discover catalogue (apps of GID 0) and a group's saved apps, by category.
        get("subapp/v3/found", r -> subAppCategories(0));
        get("subapp/v3/group/saved", r -> subAppCategories(r.l("gid")));

        // ---- OtherApi ----
        get("other/v3/appsd/custom", r -> where("customAppSds", o -> true));
        get("other/v3/homewebpage", r -> state.getJSONObject("homeWebPage"));

        // ---- SnsApi ----
        // Joining: with the group's code, or directly when the group lets anyone join (JMode 0);
        // otherwise the request waits for the group's approval (false).
        post("sns/v3/group/join", r -> {
            JSONObject g = byId("groups", "GID", r.l("gid"));
            String code = r.query.get("code");
            if (code != null && !code.equals(sv(g, "JoinCode"))) throw new Fail("邀请码不正确");
            if (!where("members", m -> lv(m, "GID") == lv(g, "GID") && lv(m, "UID") == r.uid()).isEmpty())
                throw new Fail("您已经是该群成员");
            JSONObject m = r.obj();
            set(m, "GID", lv(g, "GID"));
            set(m, "UID", r.uid());
            if (sv(m, "Name").isEmpty()) set(m, "Name", sv(r.user, "UName"));
            if (code == null && lv(g, "JMode") != 0) {
                col("joinRequests").add(m);
                return false;
            }
            set(m, "MID", nextId("members", "MID"));
            col("members").add(m);
            return true;
        });
        post("sns/v3/group/exit", r -> {
            long gid = r.l("gid");
            if (!col("members").removeIf(o -> lv((JSONObject) o, "GID") == gid && lv((JSONObject) o, "UID") == r.uid()))
                throw new Fail("您不是该群成员");
            return true;
        });
        // A group and its child groups.
        get("sns/v3/group/tree", r -> {
            long gid = r.l("gid");
            return where("groups", o -> lv(o, "GID") == gid || lv(o, "PGID") == gid);
        });
        get("sns/v3/group/sds", r -> {
            List<String> ids = Arrays.asList(r.s("gids").split(","));
            return where("appSds", o -> ids.contains(String.valueOf(lv(o, "BID"))));
        });
        get("sns/v3/group/members", r -> {
            long gid = r.l("gid");
            boolean children = r.b("withChildren");
            return where("members", m -> lv(m, "GID") == gid
                    || children && first("groups", g -> lv(g, "GID") == lv(m, "GID") && lv(g, "PGID") == gid) != null);
        });

        // ---- DNSApi (group forum) ----
        get("dns/v3/topic/list", r -> topicWrapper(r, false));
        get("dns/v3/topic/perfect", r -> topicWrapper(r, true));
        // Replies (floors) of a topic, in floor order.
        get("dns/v3/topic/sub", r -> {
            long pid = r.l("pid");
            return viewPage(r, cursorPage(where("dnsTopics", o -> lv(o, "PID") == pid), "ID", r.l("cursorId"), 20, false));
        });
        post("dns/v3/topic/top", r -> {
            set(dnsTopic(r), "IsTop", r.b("value"));
            return true;
        });
        post("dns/v3/topic/perfect/set", r -> {
            set(dnsTopic(r), "Hot", r.b("value") ? 1 : 0);
            return true;
        });
        post("dns/v3/topic", r -> {
            JSONObject h5 = r.obj();
            JSONArray gids = (JSONArray) v(h5, "GIDs");
            long gid = gids == null || gids.isEmpty() ? 0 : gids.getLongValue(0), pid = lv(h5, "PID");
            if (first("groups", g -> lv(g, "GID") == gid) == null) throw new Fail("群不存在");
            JSONObject t = new JSONObject(true);
            t.put("ID", nextId("dnsTopics", "ID"));
            t.put("GID", gid);
            t.put("PID", pid);
            t.put("Content", v(h5, "content"));
            t.put("ContentType", lv(h5, "contentType"));
            t.put("ExtBizType", lv(h5, "extBizType"));
            t.put("FloorNo", pid == 0 ? 0 : where("dnsTopics", o -> lv(o, "PID") == pid).size() + 1);
            t.put("IsTop", false);
            t.put("Hot", 0);
            t.put("PraiseCnt", 0);
            t.put("CmtCnt", 0);
            stamp(r, t);
            col("dnsTopics").add(t);
            return t;
        });
        // Comments of a topic, newest first.
        get("dns/v3/comment/list", r -> {
            long topic = r.l("topicId");
            return cursorPage(where("dnsComments", o -> lv(o, "BID") == topic), "ID", r.l("cursorId"), 20, true);
        });
        post("dns/v3/comment", r -> {
            JSONObject c = r.obj();
            JSONObject t = byId("dnsTopics", "ID", lv(c, "BID"));
            set(c, "ID", nextId("dnsComments", "ID"));
            set(c, "GID", lv(t, "GID"));
            set(c, "SNO", where("dnsComments", o -> lv(o, "BID") == lv(t, "ID")).size() + 1);
            stamp(r, c);
            col("dnsComments").add(c);
            set(t, "CmtCnt", lv(t, "CmtCnt") + 1);
            return c;
        });
        post("dns/v3/comment/del", r -> {
            JSONObject c = byId("dnsComments", "ID", r.l("commentId"));
            if (lv(c, "UID") != r.uid() && !isGroupAdmin(r, lv(c, "GID"))) throw new Fail("只能删除自己的评论");
            col("dnsComments").remove(c);
            JSONObject t = first("dnsTopics", o -> lv(o, "ID") == lv(c, "BID"));
            if (t != null) set(t, "CmtCnt", Math.max(0, lv(t, "CmtCnt") - 1));
            return true;
        });

        // One topic (or floor) as it is now.
        get("dns/v3/topic", r -> topicView(r, byId("dnsTopics", "ID", r.l("topicId"))));
        // The author or an admin of the group deletes a topic with its floors and their comments.
        post("dns/v3/topic/del", r -> {
            JSONObject t = byId("dnsTopics", "ID", r.l("topicId"));
            if (lv(t, "UID") != r.uid() && !isGroupAdmin(r, lv(t, "GID"))) throw new Fail("只能删除自己的话题");
            List<Long> ids = new ArrayList<>();
            ids.add(lv(t, "ID"));
            for (JSONObject f : where("dnsTopics", o -> lv(o, "PID") == lv(t, "ID"))) ids.add(lv(f, "ID"));
            col("dnsTopics").removeIf(o -> ids.contains(lv((JSONObject) o, "ID")));
            col("dnsComments").removeIf(o -> ids.contains(lv((JSONObject) o, "BID")));
            return true;
        });
        // The user praises a topic (value true) or takes the praise back.
        post("dns/v3/topic/praise", r -> {
            JSONObject t = byId("dnsTopics", "ID", r.l("topicId"));
            JSONArray praises = praises(t);
            boolean had = praises.removeIf(p -> lv((JSONObject) p, "UID") == r.uid()), now = r.b("value");
            if (now) {
                JSONObject p = new JSONObject(true);
                p.put("UID", r.uid());
                p.put("UName", sv(r.user, "UName"));
                praises.add(p);
            }
            set(t, "PraiseCnt", Math.max(0, lv(t, "PraiseCnt") + (now ? 1 : 0) - (had ? 1 : 0)));
            return true;
        });

        // ---- UserApi: favourites ----
        // Replaces the tags of one of the user's favourites.
        post("user/v3/favorite/tags", r -> {
            JSONObject f = byId("favorites", "favID", r.l("favId"));
            if (lv(f, "UID") != r.uid()) throw new Fail("不是您的收藏");
            JSONArray tags = new JSONArray();
            for (String name : r.s("tags").split(",")) {
                if (name.trim().isEmpty()) continue;
                JSONObject tag = new JSONObject(true);
                tag.put("Name", name.trim());
                tags.add(tag);
            }
            set(f, "Tags", tags);
            return f;
        });

        // ---- LiveApi ----
        // Courses by the number of their buyers, 8 per page.
        get("live/v3/course/hot", r -> {
            List<JSONObject> l = courses(o -> true);
            l.sort(by("BuyCnt").reversed());
            return indexPage(l, Integer.parseInt(r.s("pageIndex")), 8);
        });
        get("live/v3/lecturer", r -> {
            long lid = r.l("lid");
            JSONObject d = new JSONObject(true);
            d.put("Lecturer", byId("lecturers", "LecturerID", lid));
            d.put("LecturerCourses", courses(c -> lv(c, "LecturerID") == lid));
            return d;
        });
        get("live/v3/course/tags", r -> {
            List<JSONObject> l = where("courseTags", o -> true);
            l.sort(by("SNO"));
            return l;
        });
        get("live/v3/course/search", r -> {
            String word = r.s("keyword").toLowerCase();
            return courses(c -> sv(c, "Title").toLowerCase().contains(word) || sv(c, "Author").toLowerCase().contains(word));
        });
        // A new unpaid order of the course at its price; its id pays it.
        post("live/v3/order", r -> {
            JSONObject c = byId("courses", "CourseID", r.l("courseId"));
            JSONObject o = new JSONObject(true);
            o.put("PayID", nextId("orders", "PayID"));
            o.put("CourseID", lv(c, "CourseID"));
            o.put("UID", r.uid());
            o.put("PayType", r.l("payType"));
            o.put("Amount", c.get(key(c, "Price")));
            o.put("Status", 0);
            o.put("CDate", System.currentTimeMillis());
            col("orders").add(o);
            return lv(o, "PayID");
        });
        get("live/v3/order/status", r -> {
            JSONObject o = byId("orders", "PayID", r.l("payId"));
            if (lv(o, "Status") == 0) throw new Fail("订单尚未支付");
            return o;
        });
        // The user's sections that are not over, with their course.
        get("live/v3/section/forlive", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : where("courses", c -> lv(c, "UID") == r.uid()))
                for (JSONObject s : where("sections", s -> lv(s, "CourseID") == lv(c, "CourseID") && lv(s, "SectionST") < 5))
                    out.add(sectionSelect(s, c));
            return out;
        });
        post("live/v3/section/push/start", r -> {
            JSONObject s = byId("sections", "SectionID", r.l("sectionId"));
            JSONObject c = byId("courses", "CourseID", lv(s, "CourseID"));
            if (lv(c, "UID") != r.uid()) throw new Fail("只有课程的讲师可以开播");
            if (lv(s, "SectionST") >= 5) throw new Fail("该章节已结束");
            set(s, "SectionST", 3);
            JSONObject p = (JSONObject) s.clone();
            p.put("CourseTitle", v(c, "Title"));
            p.put("StreamKey", "c" + lv(c, "CourseID") + "s" + lv(s, "SectionID"));
            p.put("PushUrl", "rtmp://" + r.base.substring(7).replaceAll(":\\d+/$", "") + "/live/" + p.get("StreamKey"));
            return p;
        });
        post("live/v3/course/add", r -> saveCourse(r, r.obj()));
        // One of the user's courses as its edit form saves it (CourseSave), with its sections in order.
        get("live/v3/course/save", r -> {
            JSONObject c = byId("courses", "CourseID", r.l("courseId"));
            if (lv(c, "UID") != r.uid()) throw new Fail("只能修改自己的课程");
            JSONObject save = (JSONObject) c.clone();
            List<JSONObject> secs = where("sections", s -> lv(s, "CourseID") == lv(c, "CourseID"));
            secs.sort(by("SNO"));
            save.put("Sections", secs);
            return save;
        });
        // A course with its sections: sections left out are removed, new ones get ids.
        post("live/v3/course/save", r -> {
            JSONObject save = r.obj();
            JSONObject c = saveCourse(r, save);
            long cid = lv(c, "CourseID");
            JSONArray secs = save.getJSONArray(key(save, "Sections"));
            List<Long> kept = new ArrayList<>();
            int sno = 1;
            for (Object o : secs == null ? new JSONArray() : secs) {
                JSONObject s = (JSONObject) o;
                JSONObject old = lv(s, "SectionID") == 0 ? null : first("sections", x -> lv(x, "SectionID") == lv(s, "SectionID"));
                if (old == null) {
                    set(s, "SectionID", nextId("sections", "SectionID"));
                    set(s, "SectionST", 1);
                    col("sections").add(s);
                } else {
                    old.putAll(s);
                }
                set(old == null ? s : old, "CourseID", cid);
                set(old == null ? s : old, "SNO", sno++);
                kept.add(lv(s, "SectionID"));
            }
            col("sections").removeIf(o -> lv((JSONObject) o, "CourseID") == cid && !kept.contains(lv((JSONObject) o, "SectionID")));
            List<JSONObject> saved = where("sections", s -> lv(s, "CourseID") == cid);
            saved.sort(by("SNO"));
            if (!saved.isEmpty() && !kept.contains(lv(c, "DefaultSctID"))) set(c, "DefaultSctID", lv(saved.get(0), "SectionID"));
            save.put(key(save, "CourseID"), cid);
            save.put(key(save, "Sections"), saved);
            r.msg = "课程已保存，共" + saved.size() + "个章节。";
            return save;
        });

        // ---- LiveApi: courses by tag, course home and detail, my orders, live stop ----
        // A top-level tag's courses include its sub-tags' courses; 8 per page.
        get("live/v3/course/bytag", r -> {
            long tid = r.l("tagId");
            List<Long> ids = new ArrayList<>();
            ids.add(tid);
            for (JSONObject t : where("courseTags", t -> lv(t, "ParentID") == tid)) ids.add(lv(t, "TagID"));
            List<JSONObject> l = courses(c -> {
                JSONArray tags = c.getJSONArray(key(c, "Tags"));
                return tags != null && tags.stream().anyMatch(t -> ids.contains(lv((JSONObject) t, "TagID")));
            });
            l.sort(by("CourseID").reversed());
            return indexPage(l, Integer.parseInt(r.s("pageIndex")), 8);
        });
        get("live/v3/course/home", r -> {
            List<JSONObject> hot = courses(c -> true);
            hot.sort(by("BuyCnt").reversed());
            List<JSONObject> rcmd = new ArrayList<>(hot);
            rcmd.sort(by("FollowCnt").reversed());
            JSONObject h = new JSONObject(true);
            List<JSONObject> ads = where("courseAds", a -> true);
            ads.sort(by("SNO"));
            h.put("Ads", ads);
            h.put("HotCourses", hot.subList(0, Math.min(4, hot.size())));
            h.put("RcmdCourses", rcmd.subList(0, Math.min(4, rcmd.size())));
            return h;
        });
        get("live/v3/course/detail", r -> {
            JSONObject c = byId("courses", "CourseID", r.l("courseId"));
            long cid = lv(c, "CourseID");
            List<JSONObject> secs = where("sections", s -> lv(s, "CourseID") == cid);
            secs.sort(by("SNO"));
            long sid = r.l("sectionId");
            JSONObject cur = sid == 0 ? defaultSection(cid) : byId("sections", "SectionID", sid);
            boolean buy = lv(c, "UID") == r.uid() || !where("orders", o -> lv(o, "CourseID") == cid && lv(o, "UID") == r.uid() && lv(o, "Status") != 0).isEmpty();
            JSONObject d = new JSONObject(true);
            for (String k : new String[]{"CourseID", "Title", "Pic", "Author", "Desc", "Price"}) d.put(k, v(c, k));
            d.put("IsBuy", buy);
            d.put("SectionID", cur == null ? 0 : lv(cur, "SectionID"));
            d.put("SctST", cur == null ? 0 : lv(cur, "SectionST"));
            boolean free = cur != null && (!bv(cur, "IsCharge") || lv(c, "Price") == 0 && sv(c, "Price").matches("0(\\.0*)?"));
            long st = cur == null ? 0 : lv(cur, "SectionST");
            if (cur != null && (buy || free) && st >= 3)
                d.put("PlayUrl", (st == 5 ? r.base + "replay/" : "rtmp://" + r.base.substring(7).replaceAll(":\\d+/$", "") + "/live/")
                        + "c" + cid + "s" + lv(cur, "SectionID"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject s : secs) rows.add(sectionSelect(s, c));
            d.put("Sections", rows);
            return d;
        });
        get("live/v3/order/my", r -> {
            List<JSONObject> l = where("orders", o -> lv(o, "UID") == r.uid() && lv(o, "Status") != 0);
            l.sort(by("PayID").reversed());
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : l) {
                JSONObject c = first("courses", x -> lv(x, "CourseID") == lv(o, "CourseID"));
                if (c == null) continue;
                JSONObject order = new JSONObject(true);
                order.put("Amount", v(o, "Amount"));
                order.put("PDate", v(o, "PDate") == null ? v(o, "CDate") : v(o, "PDate"));
                JSONObject uo = new JSONObject(true);
                uo.put("Order", order);
                uo.put("Course", courseDisplay(c));
                out.add(uo);
            }
            return out;
        });
        post("live/v3/section/push/stop", r -> {
            JSONObject s = byId("sections", "SectionID", r.l("sectionId"));
            JSONObject c = byId("courses", "CourseID", lv(s, "CourseID"));
            if (lv(c, "UID") != r.uid()) throw new Fail("只有课程的讲师可以结束直播");
            set(s, "SectionST", 5);
            return true;
        });

        // ---- CommonApi (ads) ----
        get("public/v3/ad", r -> byId("ads", "ADID", r.l("adId")));
        get("public/v3/ad/list", r -> ads(r.l("adType"), Integer.parseInt(r.s("cnt"))));
        get("public/v3/ad/banner", r -> ads(r.l("adType"), Integer.MAX_VALUE));
        get("public/v3/ad/opening", r -> ads(state.getJSONObject("adTypes").getLongValue("Opening"), Integer.MAX_VALUE));
        get("public/v3/ad/opening/logon", r -> {
            if (first("users", u -> sv(u, "Token").equals(r.s("token"))) == null) throw new Fail(CODE_TOKEN_INVALID, "登录凭证已失效，请重新登录。");
            return ads(state.getJSONObject("adTypes").getLongValue("LogonOpening"), Integer.MAX_VALUE);
        });
        // What the ad's view and click addresses report: counted on the ad.
        get("public/v3/ad/track", r -> {
            JSONObject ad = byId("ads", "ADID", r.l("adId"));
            String counter = r.l("op") == 1 ? "ViewCnt" : "ClickCnt";
            set(ad, counter, lv(ad, counter) + 1);
            // The last report of each kind as it came: its query and the reporting device's agent.
            JSONObject report = new JSONObject(new java.util.HashMap<String, Object>(r.query));
            report.put("UA", r.headers.get("user-agent"));
            set(ad, counter.replace("Cnt", "Report"), report);
            return lv(ad, counter);
        });
        post("public/v3/ad/hub", r -> {
            JSONArray l = (JSONArray) r.json();
            col("adResponses").addAll(l);
            return l.size();
        });

        // ---- HomeworkApi: each call posts one JSON text ----
        post("homework/v3/detail", r -> byId("homeworks", "taskid", r.obj().getLongValue("taskid")));
        post("homework/v3/explain", r -> byId("explains", "pointid", r.obj().getLongValue("pointid")));
        post("homework/v3/adopt", r -> {
            JSONObject a = r.obj(), h = byId("homeworks", "taskid", a.getLongValue("taskid"));
            set(h, "status", 2);
            set(h, "satisfaction", a.get("satisfaction"));
            set(h, "comment", a.get("comment"));
            set(h, "vote", a.get("vote"));
            return h;
        });
        post("homework/v3/refuse", r -> {
            JSONObject a = r.obj(), h = byId("homeworks", "taskid", a.getLongValue("taskid"));
            set(h, "status", 3);
            set(h, "comment", a.get("comment"));
            return h;
        });
        post("homework/v3/reasons", r -> where("reasons", o -> true));
        post("homework/v3/complaint", r -> {
            JSONObject c = r.obj();
            byId("homeworks", "taskid", c.getLongValue("taskid"));
            c.put("uid", r.uid());
            col("complaints").add(c);
            return c;
        });
        // More explanation asked for a checkpoint; voice files come as parts named sndfile.
        post("homework/v3/ask", r -> {
            JSONObject a = JSON.parseObject(r.query.containsKey("json") ? r.s("json") : new String(r.body, "UTF-8"));
            JSONObject e = byId("explains", "pointid", a.getLongValue("checkpointid"));
            List<String> urls = new ArrayList<>();
            if (r.contentType.startsWith("multipart/")) {
                Map<String, Object> parts = r.parts();
                for (Object p : parts.values()) if (p instanceof Upload) urls.add(store(r, (Upload) p));
            }
            JSONArray asks = e.getJSONArray("asks");
            if (asks == null) e.put("asks", asks = new JSONArray());
            for (Object x : a.getJSONArray("explainlist")) {
                JSONObject ask = (JSONObject) x;
                if (!urls.isEmpty() && ask.getString("sndLocalpath") != null) ask.put("sndurl", urls.remove(0));
                ask.remove("sndLocalpath");
                asks.add(ask);
            }
            return e;
        });
    }

    private static void stamp(Req r, JSONObject o) {
        set(o, "UID", r.uid());
        set(o, "UName", sv(r.user, "UName"));
        set(o, "UPic", sv(r.user, "UPic"));
        set(o, "CDate", System.currentTimeMillis());
    }

    private static JSONObject dnsTopic(Req r) {
        JSONObject t = byId("dnsTopics", "ID", r.l("topicId"));
        if (lv(t, "GID") != r.l("gid")) throw new Fail("话题不在该群");
        return t;
    }

    private static boolean isGroupAdmin(Req r, long gid) {
        return first("members", m -> lv(m, "GID") == gid && lv(m, "UID") == r.uid() && lv(m, "AdmLevel") > 0) != null;
    }

    /** Who praised a topic (kept in the topic). */
    private static JSONArray praises(JSONObject t) {
        if (!(v(t, "Praises") instanceof JSONArray)) set(t, "Praises", new JSONArray());
        return (JSONArray) v(t, "Praises");
    }

    /**
     * A topic as the user sees it: whether the user praised it, its first five praises and its
     * first five comments (as the JSON strings PraiseList and CmtList).
     */
    private static JSONObject topicView(Req r, JSONObject t) {
        JSONObject view = new JSONObject(true);
        view.putAll(t);
        view.remove(key(view, "Praises"));
        JSONArray praises = praises(t);
        view.put("SelfPraise", praises.stream().anyMatch(p -> lv((JSONObject) p, "UID") == r.uid()));
        view.put("PraiseList", JSON.toJSONString(praises.subList(0, Math.min(5, praises.size()))));
        List<JSONObject> cmts = where("dnsComments", o -> lv(o, "BID") == lv(t, "ID"));
        cmts.sort(by("SNO"));
        view.put("CmtList", JSON.toJSONString(cmts.subList(0, Math.min(5, cmts.size()))));
        return view;
    }

    private static JSONObject viewPage(Req r, JSONObject page) {
        List<JSONObject> views = new ArrayList<>();
        for (Object o : (List<?>) page.get("viewModelList")) views.add(topicView(r, (JSONObject) o));
        page.put("viewModelList", views);
        return page;
    }

    /** A group's main topics: the pinned ones on the first page, the others (or the essence ones) paged. */
    private static JSONObject topicWrapper(Req r, boolean perfect) {
        long gid = r.l("gid"), cursor = r.l("cursorId");
        JSONObject w = new JSONObject(true);
        List<JSONObject> main = where("dnsTopics", o -> lv(o, "GID") == gid && lv(o, "PID") == 0);
        List<JSONObject> top = new ArrayList<>();
        if (!perfect && cursor == 0) for (JSONObject o : main) if (bv(o, "IsTop")) top.add(topicView(r, o));
        w.put("TopTopics", top);
        main.removeIf(o -> perfect ? lv(o, "Hot") == 0 : bv(o, "IsTop"));
        w.put("Topics", viewPage(r, cursorPage(main, "ID", cursor, 20, true)));
        return w;
    }

    // ---- the course and section shapes of the live screens (live/v3/course/*, live/v3/section/*) ----
    /** The section a course opens on: its first one not finished, else its last one. */
    private static JSONObject defaultSection(long cid) {
        List<JSONObject> secs = where("sections", s -> lv(s, "CourseID") == cid);
        secs.sort(by("SNO"));
        for (JSONObject s : secs) if (lv(s, "SectionST") < 5) return s;
        return secs.isEmpty() ? null : secs.get(secs.size() - 1);
    }

    /** A course as the lists show it (CourseDisplay). */
    static JSONObject courseDisplay(JSONObject c) {
        JSONObject d = (JSONObject) c.clone();
        JSONObject s = defaultSection(lv(c, "CourseID"));
        d.put(key(d, "DefaultSctID"), s == null ? 0 : lv(s, "SectionID"));
        d.put("SctST", s == null ? 0 : lv(s, "SectionST"));
        d.put("SctDate", s == null ? null : v(s, "Date"));
        return d;
    }

    /** A section with its course (CourseSectionSelect). */
    static JSONObject sectionSelect(JSONObject s, JSONObject c) {
        JSONObject x = (JSONObject) s.clone();
        x.put("SectionTitle", v(s, "Title"));
        x.put("CourseTitle", v(c, "Title"));
        x.put("CoursePic", v(c, "Pic"));
        x.put("CourseST", v(c, "CourseST") == null ? v(c, "ST") : v(c, "CourseST"));
        x.put("FollowCnt", v(c, "FollowCnt"));
        return x;
    }

    private static JSONObject saveCourse(Req r, JSONObject save) {
        long id = lv(save, "CourseID");
        JSONObject c = id == 0 ? null : byId("courses", "CourseID", id);
        if (c != null && lv(c, "UID") != r.uid()) throw new Fail("只能修改自己的课程");
        if (c == null) {
            c = new JSONObject(true);
            c.put("CourseID", nextId("courses", "CourseID"));
            c.put("UID", r.uid());
            c.put("Author", sv(r.user, "UName"));
            c.put("ST", 2);
            c.put("BuyCnt", 0);
            c.put("FollowCnt", 0);
            col("courses").add(c);
        }
        for (Map.Entry<String, Object> e : save.entrySet())
            // the review state (ST, RejectMsg) is the server's: a save does not change it
            if (!e.getKey().matches("(?i)Sections|CourseID|ST|RejectMsg") && e.getValue() != null)
                set(c, e.getKey(), e.getValue());
        return c;
    }

    /** Courses as the lists show them (courseDisplay). */
    private static List<JSONObject> courses(java.util.function.Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : where("courses", p)) out.add(courseDisplay(c));
        return out;
    }

    /** Categories in order, each with the apps of gid in it (SubAppList, in order); empty ones left out. */
    private static List<JSONObject> subAppCategories(long gid) {
        List<JSONObject> cats = where("subAppCategories", c -> true);
        cats.sort(by("SNO"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : cats) {
            List<JSONObject> apps = where("subApps", a -> lv(a, "GID") == gid && lv(a, "CategoryID") == lv(c, "CategoryID"));
            if (apps.isEmpty()) continue;
            apps.sort(by("SNO"));
            JSONObject copy = (JSONObject) c.clone();
            copy.put("SubAppList", apps);
            out.add(copy);
        }
        return out;
    }

    /** Ads of a type that run now, in their order. */
    private static List<JSONObject> ads(long type, int cnt) {
        long now = System.currentTimeMillis();
        List<JSONObject> l = where("ads", a -> lv(a, "TypeID") == type && lv(a, "Start") <= now && now <= lv(a, "End"));
        l.sort(by("SNO"));
        return l.subList(0, Math.min(cnt, l.size()));
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
