/*
 * Backend stand-in (see Backend): the message tab's counters from the notices table, the push
 * state the app asks for while its message tab is hidden, and blocking a user.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MsgApi {

    static void register(Backend b) {
        // the latest system and payment notice with the unread counts of each kind
        b.on("countFind/list.json", req -> {
            String userId = req.user().get("userId").getAsString();
            JsonObject count = new JsonObject();
            String[][] kinds = {{"sys", "sysNotice"}, {"recharge", "recharge"}, {"fan", "fans"}, {"zan", "zan"}, {"ping", "ping"}};
            for (String[] kind : kinds) {
                JsonObject latest = null;
                int unread = 0;
                for (JsonElement e : b.table("notices")) {
                    JsonObject n = e.getAsJsonObject();
                    if (!n.get("userId").getAsString().equals(userId) || !n.get("kind").getAsString().equals(kind[0])) {
                        continue;
                    }
                    if (!n.get("read").getAsBoolean()) {
                        unread++;
                    }
                    if (latest == null || n.get("date").getAsString().compareTo(latest.get("date").getAsString()) > 0) {
                        latest = n;
                    }
                }
                count.addProperty(kind[1] + "Count", unread);
                if (kind[0].equals("sys") || kind[0].equals("recharge")) {
                    count.addProperty(kind[1] + "Title", latest == null ? "" : latest.get("title").getAsString());
                    count.addProperty(kind[1] + "Date", latest == null ? "" : latest.get("date").getAsString());
                }
            }
            JsonObject bd = new JsonObject();
            bd.add("countFind", count);
            return bd;
        });

        // isPush "1": hold private-letter pushes (message tab hidden), "0": send them
        b.on("countFind/isPushPrivateLetter.json", req -> {
            JsonObject user = req.user();
            user.addProperty("pushState", req.param("isPush"));
            JsonObject bd = new JsonObject();
            bd.addProperty("pushState", user.get("pushState").getAsString());
            return bd;
        });

        // the signed-in user blocks beiUserId; type tells where from (1 messages, 2 a profile)
        b.on("userPullback/savePullback.json", req -> {
            String userId = req.user().get("userId").getAsString();
            boolean known = false;
            for (JsonElement e : b.table("pullbacks")) {
                JsonObject p = e.getAsJsonObject();
                known |= p.get("userId").getAsString().equals(userId) && p.get("beiUserId").getAsString().equals(req.param("beiUserId"));
            }
            if (!known) {
                JsonObject p = new JsonObject();
                p.addProperty("userId", userId);
                p.addProperty("beiUserId", req.param("beiUserId"));
                p.addProperty("type", req.param("type"));
                b.table("pullbacks").add(p);
            }
            req.okMsg = "拉黑成功";
            return new JsonObject();
        });
    }
}
