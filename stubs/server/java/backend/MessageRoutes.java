// Stand-in for the app's backend: the endpoints of messages, homework, the task centre, friends and comments (issue 9).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.Fail;
import static backend.BackendServer.Kind.V1;
import static backend.BackendServer.Kind.V2;
import static backend.BackendServer.baseContent;
import static backend.BackendServer.obj;
import static backend.Store.str;

/**
 * The message centre (one row per notification type with its unread count), the notifications of a
 * type (listing them reads them), the articles, and the study-task notices (listed by page, read one by one).
 */
final class MessageRoutes {

    /** The message centre's rows, by notification type (NotificationActivity's MYQA .. WX). */
    private static final String[] TYPE_TITLES = {null, "我的提问", "课程动态", "系统通知", "最新资讯", "网校通知"};
    private static final int NEWEST = 4;

    private MessageRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // -> BaseMsg<ListData<SysMessage>>: per type the latest notice, its time and the unread count
        s.route(V1, "mapi_v2/User/appMessageCenter", r -> {
            String uid = str(r.user(), "id");
            JsonArray rows = new JsonArray();
            for (int type = 1; type < TYPE_TITLES.length; type++) {
                List<JsonObject> items = type == NEWEST ? articles(st) : notifications(st, uid, type);
                if (items.isEmpty()) {
                    continue;
                }
                int unread = 0;
                for (JsonObject n : items) {
                    if (n.has("read") && !n.get("read").getAsBoolean()) {
                        unread++;
                    }
                }
                JsonObject latest = items.get(0);
                JsonElement content = latest.get(type == NEWEST ? "title" : "content");
                String subTitle = content.isJsonObject()
                        ? str(content.getAsJsonObject(), "threadTitle") : content.getAsString();
                rows.add(obj("type", type, "title", TYPE_TITLES[type], "subTitle", subTitle,
                        "createTime", str(latest, "createdTime"), "noReadNum", String.valueOf(unread)));
            }
            return obj("data", rows, "total", String.valueOf(rows.size()));
        });

        // {type, start, limit} -> BaseMsg<BaseListData<SysNotific | MyQANotification>>; the page sent is read
        s.route(V1, "mapi_v2/User/searchAppNotifications", r -> {
            String uid = str(r.user(), "id");
            List<JsonObject> items = notifications(st, uid, Integer.parseInt(r.need("type")));
            return page(items, r, n -> {
                n.addProperty("read", true);
                JsonObject item = n.deepCopy();
                item.remove("userId");
                item.remove("read");
                return item;
            });
        });

        // {start, limit} -> BaseMsg<BaseListData<NewestNotification>>, newest first
        s.route(V1, "mapi_v2/User/getArticles", r -> page(articles(st), r, JsonObject::deepCopy));

        // {page (from 0), size} -> V2BaseMsg<ListData<StudyTaskBean>>: the user's study-task notices
        s.route(V2, "doubleteacher/courseJob/getNoticeList", r -> {
            String uid = str(r.user(), "id");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : st.list("jobNotices")) {
                if (uid.equals(str(e.getAsJsonObject(), "userId"))) {
                    mine.add(e.getAsJsonObject());
                }
            }
            int page = Integer.parseInt(r.need("page"));
            int size = Integer.parseInt(r.need("size"));
            JsonArray content = new JsonArray();
            for (int i = page * size; i < Math.min(mine.size(), (page + 1) * size); i++) {
                JsonObject n = mine.get(i).deepCopy();
                n.remove("userId");
                content.add(n);
            }
            int totalPages = (mine.size() + size - 1) / size;
            return obj("content", content, "last", page >= totalPages - 1, "totalPages", totalPages,
                    "totalElements", mine.size());
        });

        // {id} -> V2BaseMsg<BaseContent>: the user's notice stays read
        s.route(V2, "doubleteacher/courseJob/readNotice", r -> {
            String uid = str(r.user(), "id");
            String id = r.need("id");
            for (JsonElement e : st.list("jobNotices")) {
                JsonObject n = e.getAsJsonObject();
                if (id.equals(str(n, "id")) && uid.equals(str(n, "userId"))) {
                    n.addProperty("read", true);
                    return baseContent(null);
                }
            }
            throw new Fail("通知不存在");
        });
    }

    interface Item {
        JsonObject of(JsonObject stored);
    }

    /** BaseListData {data, total, start, limit} of the items from start, limit of them. */
    private static JsonObject page(List<JsonObject> items, BackendServer.Req r, Item item) throws Fail {
        int start = Integer.parseInt(r.need("start"));
        int limit = Integer.parseInt(r.need("limit"));
        JsonArray data = new JsonArray();
        for (int i = start; i < Math.min(items.size(), start + limit); i++) {
            data.add(item.of(items.get(i)));
        }
        return obj("data", data, "total", items.size(), "start", start, "limit", limit);
    }

    /** The user's notifications of a type, newest first. */
    private static List<JsonObject> notifications(Store st, String uid, int type) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : st.list("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (uid.equals(str(n, "userId")) && n.get("type").getAsInt() == type) {
                items.add(n);
            }
        }
        items.sort((a, b) -> Long.compare(Long.parseLong(str(b, "createdTime")), Long.parseLong(str(a, "createdTime"))));
        return items;
    }

    private static List<JsonObject> articles(Store st) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : st.list("articles")) {
            items.add(e.getAsJsonObject());
        }
        items.sort((a, b) -> Long.compare(Long.parseLong(str(b, "createdTime")), Long.parseLong(str(a, "createdTime"))));
        return items;
    }
}
