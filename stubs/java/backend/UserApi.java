/*
 * Backend stand-in (see Backend): profiles, roles, banners, follows, reports and a user's goods.
 * A role-1 user protects a user's role for a day; a role-2 user swaps an unprotected user's role
 * to the next of the five.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class UserApi {

    private static final String[] PUBLIC = {"userId", "userName", "userSex", "age", "realAreaId", "city",
            "distDesc", "userRoles", "icoImg", "roleUrl", "countFans", "countZan", "countFollow"};
    private static final long PROTECT_MS = 24 * 3600 * 1000L;

    static void register(Backend b) {
        b.on("user/operInfo.json", req -> {
            JsonObject me = req.user();
            JsonObject user = user(b, req.param("userId"));
            JsonObject out = new JsonObject();
            for (String field : PUBLIC) {
                out.add(field, user.get(field));
            }
            out.addProperty("isMe", me == user ? "1" : "0");
            out.addProperty("isFollow", follow(b, me, user) == null ? 0 : 1);
            return wrap("user", out);
        });
        b.on("userRolesRecord/queryMyRoles.json", req -> {
            JsonObject user = user(b, req.param("userId"));
            JsonObject out = new JsonObject();
            out.add("userRoles", user.get("userRoles"));
            out.add("roleContent", b.find("roles", "userRoles", user.get("userRoles").getAsString()).get("roleContent"));
            boolean prot = isProtected(user);
            out.addProperty("isProect", prot ? "1" : "0");
            if (prot) {
                out.add("icoImg", b.find("users", "userId", user.get("protectorId").getAsString()).get("icoImg"));
                out.add("endTimeStr", user.get("protectEnd"));
            }
            return wrap("user", out);
        });
        b.on("userRolesRecord/protectRole.json", req -> {
            JsonObject me = role(req, 1, "只有金属性可以保护");
            JsonObject user = user(b, req.param("userId"));
            if (isProtected(user)) {
                throw new Backend.Fail("该属性已在保护中");
            }
            user.addProperty("protectEnd", format(new Date(System.currentTimeMillis() + PROTECT_MS)));
            user.add("protectorId", me.get("userId"));
            return new JsonObject();
        });
        b.on("userRolesRecord/replaceRole.json", req -> {
            role(req, 2, "只有木属性可以置换");
            JsonObject user = user(b, req.param("userId"));
            if (isProtected(user)) {
                throw new Backend.Fail("该属性正在保护中");
            }
            user.addProperty("userRoles", user.get("userRoles").getAsInt() % b.table("roles").size() + 1);
            JsonObject out = new JsonObject();
            out.add("userRoles", user.get("userRoles"));
            return out;
        });
        b.on("banner/bannerList.json", req -> wrap("list", b.where("banners", "banType", req.param("banType"))));
        // isStatus "0" follows, "1" unfollows; the counts move only when the state changes
        b.on("userFollow/saveFollow.json", req -> {
            JsonObject me = req.user();
            JsonObject user = user(b, req.param("beiUserId"));
            JsonObject follow = follow(b, me, user);
            int step = 0;
            if (req.param("isStatus").equals("0") && follow == null) {
                follow = new JsonObject();
                follow.add("userId", me.get("userId"));
                follow.add("beiUserId", user.get("userId"));
                b.table("follows").add(follow);
                step = 1;
            } else if (req.param("isStatus").equals("1") && follow != null) {
                b.table("follows").remove(follow);
                step = -1;
            }
            me.addProperty("countFollow", me.get("countFollow").getAsInt() + step);
            user.addProperty("countFans", user.get("countFans").getAsInt() + step);
            return new JsonObject();
        });
        b.on("userReport/saveReport.json", req -> {
            JsonObject report = new JsonObject();
            report.add("userId", req.user().get("userId"));
            report.add("beiUserId", user(b, req.param("beiUserId")).get("userId"));
            report.addProperty("type", req.param("type"));
            b.table("reports").add(report);
            req.okMsg = "举报成功";
            return new JsonObject();
        });
        b.on("good/userGoods.json", req -> wrap("list", b.where("goods", "userId", req.param("userId"))));
    }

    private static JsonObject user(Backend b, String userId) {
        JsonObject user = b.find("users", "userId", userId);
        if (user == null) {
            throw new Backend.Fail("用户不存在");
        }
        return user;
    }

    /** The signed-in user, when the role is theirs. */
    private static JsonObject role(Backend.Req req, int role, String refusal) {
        JsonObject me = req.user();
        if (me.get("userRoles").getAsInt() != role) {
            throw new Backend.Fail(refusal);
        }
        return me;
    }

    private static JsonObject follow(Backend b, JsonObject me, JsonObject user) {
        for (JsonElement e : b.table("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userId").equals(me.get("userId")) && f.get("beiUserId").equals(user.get("userId"))) {
                return f;
            }
        }
        return null;
    }

    private static boolean isProtected(JsonObject user) {
        return user.has("protectEnd") && user.get("protectEnd").getAsString().compareTo(format(new Date())) > 0;
    }

    static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    private static JsonObject wrap(String name, JsonElement value) {
        JsonObject out = new JsonObject();
        out.add(name, value);
        return out;
    }
}
