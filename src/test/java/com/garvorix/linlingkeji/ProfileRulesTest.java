package com.garvorix.linlingkeji;

import com.garvorix.linlingkeji.model._ResponseVo;
import com.garvorix.linlingkeji.utils.Constants;
import com.garvorix.linlingkeji.utils.HttpUtils;
import com.google.gson.JsonObject;
import com.linling.mylibrary.utils.JsonUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;

/** The server rules that the profile's role and follow actions rest on. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRulesTest {

    @Rule
    public final TestRule settle = TestBackend.settle();

    /** Posts as the user and answers the envelope. */
    static _ResponseVo post(String userId, String url, String... kv) throws Exception {
        TestBackend.signIn(userId);
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        String[] body = {null};
        HttpUtils.okPost(BaseApplication.getContext(), url, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String content, Call call, Response response) {
                body[0] = content;
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
        TestBackend.waitFor(() -> body[0] != null);
        return JsonUtil.getObject(body[0], _ResponseVo.class);
    }

    static String code(_ResponseVo vo) {
        return vo.getRes_hd().getRes_code();
    }

    @Test
    public void onlyRoleOneProtectsOnlyRoleTwoSwapsAndAProtectedRoleCannotBeSwapped() throws Exception {
        TestBackend.get();
        JsonObject target = TestBackend.get().find("users", "userId", "1006");
        assertEquals("0", code(post("1005", Constants.URL_USERROLESRECORD_PROTECTROLE, "userId", "1006")));
        assertEquals("0", code(post("1004", Constants.URL_USERROLESRECORD_REPLACEROLE, "userId", "1006")));

        int role = target.get("userRoles").getAsInt();
        _ResponseVo swapped = post("1005", Constants.URL_USERROLESRECORD_REPLACEROLE, "userId", "1006");
        assertEquals(role % 5 + 1, ((Number) ((Map<?, ?>) swapped.getRes_bd()).get("userRoles")).intValue());

        assertEquals("1", code(post("1004", Constants.URL_USERROLESRECORD_PROTECTROLE, "userId", "1006")));
        assertEquals("0", code(post("1004", Constants.URL_USERROLESRECORD_PROTECTROLE, "userId", "1006")));
        _ResponseVo refused = post("1005", Constants.URL_USERROLESRECORD_REPLACEROLE, "userId", "1006");
        assertEquals("该属性正在保护中", refused.getRes_hd().getMsg());
        assertEquals(role % 5 + 1, target.get("userRoles").getAsInt());
    }

    @Test
    public void aRepeatedFollowOrUnfollowMovesNoCountAndAnUnknownUserIsRefused() throws Exception {
        JsonObject target = TestBackend.get().find("users", "userId", "1002");
        int fans = target.get("countFans").getAsInt();
        post("1006", Constants.URL_USERFOLLOW_SAVEFOLLOW, "beiUserId", "1002", "isStatus", "0");
        post("1006", Constants.URL_USERFOLLOW_SAVEFOLLOW, "beiUserId", "1002", "isStatus", "0");
        assertEquals(fans + 1, target.get("countFans").getAsInt());
        post("1006", Constants.URL_USERFOLLOW_SAVEFOLLOW, "beiUserId", "1002", "isStatus", "1");
        post("1006", Constants.URL_USERFOLLOW_SAVEFOLLOW, "beiUserId", "1002", "isStatus", "1");
        assertEquals(fans, target.get("countFans").getAsInt());
        assertEquals("用户不存在", post("1006", Constants.URL_USER_OPERINFO, "userId", "9999").getRes_hd().getMsg());
    }
}
