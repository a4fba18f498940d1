// Stand-in for the app's backend: the endpoints of the gallery (issue 10).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.Fail;
import static backend.BackendServer.Kind.V2;
import static backend.BackendServer.Req;
import static backend.BackendServer.baseContent;
import static backend.BackendServer.obj;
import static backend.Store.str;

/**
 * The gallery: first-level titles with their second-level children (seed "galleryTypes"; a child
 * named "全部" carries its title's id), pictures (seed "pictures": id, name, typeId = the second-level
 * id, tags, img, optional createTime in seconds), and each user's collected pictures, kept on the
 * user as "picCollects" (newest first). Lists come in pages of {@link #PAGE_SIZE}, counted from 0.
 */
final class GalleryRoutes {

    static final int PAGE_SIZE = 10;

    private GalleryRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // -> V2BaseMsg<GallaryTypeBean{result[{name, child[{id, name}]}]}>
        s.route(V2, "doubleteacher/picTitle/getTitleByApp", r -> baseContent(st.list("galleryTypes").deepCopy()));

        // {firstTitleId, secondTitleId, keyword, recommend, page, tags, sort} -> V2BaseMsg<ListData<GallaryListBean>>
        s.route(V2, "doubleteacher/pic/findPicList", r -> {
            String first = r.p("firstTitleId");
            String second = r.p("secondTitleId");
            String keyword = r.p("keyword");
            String tag = r.p("tags");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject pic : sorted(st, r.p("sort"))) {
                if (!empty(first) && !first.equals(firstTitleId(st, str(pic, "typeId")))) {
                    continue;
                }
                if (!empty(second) && !second.equals(str(pic, "typeId"))) {
                    continue;
                }
                if (!empty(keyword) && !str(pic, "name").contains(keyword.trim()) && !hasTag(pic, keyword.trim())) {
                    continue;
                }
                if (!empty(tag) && !hasTag(pic, tag)) {
                    continue;
                }
                found.add(pic);
            }
            return page(found, page(r));
        });

        // {id, page, sort} -> V2BaseMsg<ListData<GallaryListBean>>: the other pictures sharing a tag with it
        s.route(V2, "doubleteacher/pic/findPicListByTagRecommend", r -> {
            JsonObject of = picture(st, r.need("id"));
            if (of == null) {
                throw new Fail("图片不存在");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject pic : sorted(st, r.p("sort"))) {
                if (pic == of) {
                    continue;
                }
                for (JsonElement t : of.getAsJsonArray("tags")) {
                    if (hasTag(pic, t.getAsString())) {
                        found.add(pic);
                        break;
                    }
                }
            }
            return page(found, page(r));
        });

        // {picIds (one or more, or comma-joined)} -> V2BaseMsg<GallaryDetailsBean{state, result[...]}>: those that exist
        s.route(V2, "doubleteacher/pic/findPicBIds", r -> {
            JsonObject user = r.userOrNull();
            JsonArray result = new JsonArray();
            for (String id : ids(r)) {
                JsonObject pic = picture(st, id);
                if (pic != null) {
                    result.add(obj("id", str(pic, "id"), "name", str(pic, "name"), "img", pic.get("img").deepCopy(),
                            "collect", user != null && collects(user).contains(new JsonPrimitive(id)),
                            "tags", pic.get("tags").deepCopy()));
                }
            }
            return baseContent(result);
        });

        // {picIds} -> V2BaseMsg<BaseContent>: adds them to the token user's collection
        s.route(V2, "doubleteacher/pic/collect", r -> {
            JsonArray mine = collects(r.user());
            List<String> ids = ids(r);
            for (String id : ids) {
                if (picture(st, id) == null) {
                    throw new Fail("图片不存在");
                }
            }
            for (String id : ids) {
                JsonPrimitive p = new JsonPrimitive(id);
                if (!mine.contains(p)) {
                    mine.add(p);
                }
            }
            return baseContent(null);
        });

        // {picIds} -> V2BaseMsg<BaseContent>: takes them out of the token user's collection
        s.route(V2, "doubleteacher/pic/cancelCollect", r -> {
            JsonArray mine = collects(r.user());
            for (String id : ids(r)) {
                mine.remove(new JsonPrimitive(id));
            }
            return baseContent(null);
        });

        // {page} -> V2BaseMsg<ListData<GallaryCollectBean{picModel{id, name, img}}>>, last collected first
        s.route(V2, "doubleteacher/pic/myCollect", r -> {
            JsonArray mine = collects(r.user());
            List<JsonObject> found = new ArrayList<>();
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject pic = picture(st, mine.get(i).getAsString());
                if (pic != null) {
                    found.add(obj("picModel", obj("id", str(pic, "id"), "name", str(pic, "name"),
                            "img", pic.get("img").deepCopy())));
                }
            }
            return page(found, page(r));
        });
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int page(Req r) throws Fail {
        try {
            return r.p("page") == null ? 0 : Math.max(0, Integer.parseInt(r.p("page").trim()));
        } catch (NumberFormatException e) {
            throw new Fail("Params missing");
        }
    }

    /** The picture ids of a request: repeated picIds fields, each maybe a comma-joined list. */
    private static List<String> ids(Req r) throws Fail {
        List<String> ids = new ArrayList<>();
        for (String v : r.all("picIds")) {
            for (String id : v.split(",")) {
                if (!id.trim().isEmpty() && !ids.contains(id.trim())) {
                    ids.add(id.trim());
                }
            }
        }
        if (ids.isEmpty()) {
            throw new Fail("Params missing");
        }
        return ids;
    }

    /** The user's collected picture ids, oldest first. */
    private static JsonArray collects(JsonObject user) {
        if (!user.has("picCollects")) {
            user.add("picCollects", new JsonArray());
        }
        return user.getAsJsonArray("picCollects");
    }

    static JsonObject picture(Store st, String id) {
        for (JsonElement e : st.list("pictures")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The id of the first-level title holding this second-level one (null when the title has none). */
    private static String firstTitleId(Store st, String typeId) {
        for (JsonElement e : st.list("galleryTypes")) {
            JsonObject title = e.getAsJsonObject();
            for (JsonElement c : title.getAsJsonArray("child")) {
                if (str(c.getAsJsonObject(), "id").equals(typeId)) {
                    return str(title, "id");
                }
            }
        }
        return null;
    }

    private static boolean hasTag(JsonObject pic, String tag) {
        for (JsonElement t : pic.getAsJsonArray("tags")) {
            if (t.getAsString().equals(tag)) {
                return true;
            }
        }
        return false;
    }

    /** All pictures by createTime ("createTime,Desc" newest first, else oldest first); seed order among equals. */
    private static List<JsonObject> sorted(Store st, String sort) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : st.list("pictures")) {
            all.add(e.getAsJsonObject());
        }
        final int sign = sort != null && sort.toLowerCase().endsWith(",asc") ? 1 : -1;
        all.sort((a, b) -> sign * Long.compare(time(a), time(b)));
        return all;
    }

    private static long time(JsonObject pic) {
        String t = str(pic, "createTime");
        return t == null ? 0 : Long.parseLong(t);
    }

    /** v2.ListData: {content, last, totalPages, totalElements}. */
    private static JsonObject page(List<JsonObject> items, int page) {
        int total = items.size();
        int pages = (total + PAGE_SIZE - 1) / PAGE_SIZE;
        JsonArray content = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(total, (page + 1) * PAGE_SIZE); i++) {
            content.add(items.get(i).deepCopy());
        }
        return obj("content", content, "last", page >= pages - 1, "totalPages", pages, "totalElements", total);
    }
}
