/*
 * Backend stand-in (see Backend): posts ("动态"), their likes and comments, and the posts a user
 * has collected. A post's author fields come from the users table.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.function.Predicate;

class DymicApi {

    static void register(Backend b) {
        // the home feed: every passed post, newest first; a guest (no token) has liked none
        b.on("dymic/dymicList.json", req -> posts(b, req.param("accessToken").isEmpty() ? new JsonObject() : req.user(),
                p -> str(p, "isShow").equals("0")));
        // the signed-in user's own posts, in every review state
        b.on("dymic/myDymicList.json", req -> {
            JsonObject me = req.user();
            return posts(b, me, p -> str(p, "userId").equals(str(me, "userId")));
        });
        // another user's passed posts
        b.on("dymic/userDymicList.json", req -> posts(b, req.user(),
                p -> str(p, "userId").equals(req.param("userId")) && str(p, "isShow").equals("0")));
        // like, or unlike when already liked: the flag and the count move together
        b.on("dymic/zanDymic.json", req -> zan(req.user(), post(b, req.param("dymicId"))));
        b.on("dymic/delDymic.json", req -> {
            JsonObject post = post(b, req.param("dymicId"));
            if (!str(post, "userId").equals(str(req.user(), "userId"))) {
                throw new Backend.Fail("只能删除自己的动态");
            }
            b.table("posts").remove(post);
            req.okMsg = "删除成功";
            return new JsonObject();
        });
        b.on("dymicColl/collList.json", req -> {
            String me = str(req.user(), "userId");
            return posts(b, req.user(), p -> coll(b, me, str(p, "id")) != null);
        });
        b.on("dymicColl/delColl.json", req -> {
            JsonObject row = coll(b, str(req.user(), "userId"), req.param("dymicId"));
            if (row == null) {
                throw new Backend.Fail("未收藏该动态");
            }
            b.table("collects").remove(row);
            req.okMsg = "已取消收藏";
            return new JsonObject();
        });
        b.on("dymicComment/commentList.json", req -> {
            JsonObject me = req.user();
            JsonArray list = new JsonArray();
            for (JsonElement e : b.where("comments", "dymicId", req.param("dymicId"))) {
                list.add(view(b, me, e.getAsJsonObject()));
            }
            return list;
        });
        b.on("dymicComment/zanComment.json", req -> {
            JsonObject comment = b.find("comments", "id", req.param("commentId"));
            if (comment == null) {
                throw new Backend.Fail("评论不存在");
            }
            return zan(req.user(), comment);
        });
    }

    private static String str(JsonObject row, String field) {
        return row.has(field) ? row.get(field).getAsString() : "";
    }

    private static JsonObject post(Backend b, String id) {
        JsonObject post = b.find("posts", "id", id);
        if (post == null) {
            throw new Backend.Fail("动态不存在");
        }
        return post;
    }

    private static JsonObject coll(Backend b, String userId, String dymicId) {
        for (JsonElement e : b.table("collects")) {
            JsonObject row = e.getAsJsonObject();
            if (str(row, "userId").equals(userId) && str(row, "dymicId").equals(dymicId)) {
                return row;
            }
        }
        return null;
    }

    private static JsonArray posts(Backend b, JsonObject me, Predicate<JsonObject> which) {
        JsonArray list = new JsonArray();
        for (int i = b.table("posts").size() - 1; i >= 0; i--) {
            JsonObject post = b.table("posts").get(i).getAsJsonObject();
            if (which.test(post)) {
                JsonObject vo = view(b, me, post);
                if (!str(post, "userId").equals(str(me, "userId"))) {
                    vo.remove("isShow");
                }
                list.add(vo);
            }
        }
        return list;
    }

    /** A post or comment as the app reads it: the author's fields and the viewer's like. */
    private static JsonObject view(Backend b, JsonObject me, JsonObject row) {
        JsonObject vo = row.deepCopy();
        vo.remove("zanUsers");
        vo.addProperty("isZan", row.getAsJsonArray("zanUsers").contains(me.get("userId")) ? 1 : 0);
        JsonObject author = b.find("users", "userId", str(row, "userId"));
        for (String f : new String[]{"userName", "icoImg", "userRoles", "userSex", "age", "realAreaId", "city"}) {
            vo.add(f, author.get(f));
        }
        vo.add("userFrom", author.get("distDesc"));
        return vo;
    }

    private static JsonObject zan(JsonObject me, JsonObject row) {
        JsonArray users = row.getAsJsonArray("zanUsers");
        JsonPrimitive id = me.getAsJsonPrimitive("userId");
        boolean liked = users.contains(id);
        if (liked) {
            users.remove(id);
        } else {
            users.add(id);
        }
        row.addProperty("zanCount", row.get("zanCount").getAsInt() + (liked ? -1 : 1));
        JsonObject res = new JsonObject();
        res.addProperty("isZan", liked ? 0 : 1);
        res.addProperty("zanCount", row.get("zanCount").getAsInt());
        return res;
    }
}
