/*
 * Backend stand-in (see Backend): sign-in by SMS code, the app version and its update file, and
 * whether a user may publish goods. It stands in for the SMS gateway too: a code it "sends" is
 * kept (table smsCodes) and logged, and the login checks it.
 */
package backend;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.security.SecureRandom;

class StartApi {

    private static final SecureRandom random = new SecureRandom();

    static void register(Backend b) {
        b.on("system/getSmsCode.json", req -> {
            String phone = req.param("phone");
            if (phone.isEmpty()) {
                throw new Backend.Fail("请输入手机号");
            }
            JsonObject row = b.find("smsCodes", "phone", phone);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("phone", phone);
                b.table("smsCodes").add(row);
            }
            String code = String.format("%06d", random.nextInt(1000000));
            row.addProperty("code", code);
            System.out.println("backend: SMS code for " + phone + ": " + code);
            req.okMsg = "验证码已发送";
            return null;
        });

        b.on("userApi/login.htm", req -> {
            JsonObject sent = b.find("smsCodes", "phone", req.param("phone"));
            if (sent == null || !sent.get("code").getAsString().equals(req.param("code"))) {
                throw new Backend.Fail("验证码错误");
            }
            JsonObject user = b.find("users", "phone", req.param("phone"));
            if (user == null) {
                throw new Backend.Fail("该手机号未注册");
            }
            b.table("smsCodes").remove(sent);
            JsonObject shown = user.deepCopy();
            shown.remove("accessToken");
            shown.remove("payPwd");
            shown.remove("roleShown");
            // the profile as the Me tab reads it from the cache: its own
            shown.addProperty("isMe", "1");
            JsonObject role = b.find("roles", "userRoles", user.get("userRoles").getAsString());
            JsonObject out = new JsonObject();
            out.addProperty("accessToken", user.get("accessToken").getAsString());
            out.add("user", shown);
            // the role is announced at the user's first sign-in
            out.addProperty("type", user.has("roleShown") ? "0" : "1");
            out.addProperty("rolesContent", role == null ? "" : role.get("roleContent").getAsString());
            out.addProperty("rolesImg", role == null ? "" : role.get("roleImg").getAsString());
            user.addProperty("roleShown", true);
            return out;
        });

        b.on("system/queryAppVersion.json", req -> {
            JsonObject ver = b.table("appVersion").get(0).getAsJsonObject();
            JsonObject info = new JsonObject();
            info.addProperty("version_num", ver.get("version_num").getAsString());
            info.addProperty("version_content", ver.get("version_content").getAsString());
            info.addProperty("version_url", b.host() + "download/linling.apk");
            JsonObject out = new JsonObject();
            out.addProperty("status", ver.get("status").getAsString());
            out.add("ver_info", info);
            return out;
        });

        // The update file. The stand-in has no signed package of the app to give: it sends a body
        // of the size its data names, which the app must refuse to install.
        b.server.createContext("/download/", ex -> {
            int size = b.table("appVersion").get(0).getAsJsonObject().get("size").getAsInt();
            ex.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(200, size);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(new byte[size]);
            }
        });

        b.on("good/myVerifyGoods.json", req -> {
            JsonObject shop = b.find("verifyGoods", "userId", req.user().get("userId").getAsString());
            if (shop == null) {
                JsonObject none = new JsonObject();
                none.addProperty("code", "0");
                none.addProperty("msg", "请先开通店铺");
                return none;
            }
            return shop;
        });
    }
}
