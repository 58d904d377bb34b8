package com.garvorix.linlingkeji.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvorix.linlingkeji.BaseApplication;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.model.response.DymicVo;

import java.util.Arrays;

/** What the screens show of a user: the role badge and the like control. */
public class UserUtil {

    /** The role badges in role order: "1" 金, "2" 木, "3" 水, "4" 火, "5" 土. */
    private static final int[] ROLE_IMGS = {R.mipmap.jin, R.mipmap.mu, R.mipmap.shui, R.mipmap.huo, R.mipmap.tu};

    /** The badge of a role "1" to "5"; blank or unknown roles get the first. */
    public static int getUserRoles(String role) {
        return ROLE_IMGS[roleIndex(role)];
    }

    /** The backgrounds of the role panel in role order, for men (sex "1") and for women. */
    private static final int[] ROLE_BGS_MAN = {R.mipmap.my_rolue_bg_1_1, R.mipmap.my_rolue_bg_1_2,
            R.mipmap.my_rolue_bg_1_3, R.mipmap.my_rolue_bg_1_4, R.mipmap.my_rolue_bg_1_5};
    private static final int[] ROLE_BGS_WOMAN = {R.mipmap.my_rolue_bg_2_1, R.mipmap.my_rolue_bg_2_2,
            R.mipmap.my_rolue_bg_2_3, R.mipmap.my_rolue_bg_2_4, R.mipmap.my_rolue_bg_2_5};

    /** The role panel's background of a role "1" to "5" for the user's sex; others as getUserRoles. */
    public static int getMyRoluBgArr(String userSex, String role) {
        return ("1".equals(userSex) ? ROLE_BGS_MAN : ROLE_BGS_WOMAN)[roleIndex(role)];
    }

    /** "1" to "5" as 0 to 4; blank or unknown roles as 0. */
    private static int roleIndex(String role) {
        return Math.max(Arrays.asList("1", "2", "3", "4", "5").indexOf(role), 0);
    }

    /** The name of a role 1 to 5 (user_rolue_arr); unknown roles get the first, as with the badge. */
    public static String getUserRolesStr(int role) {
        String[] names = BaseApplication.getContext().getResources().getStringArray(R.array.user_rolue_arr);
        return names[role >= 1 && role <= names.length ? role - 1 : 0];
    }

    /**
     * Sizes a post's like button for its state: the liked picture (the last frame of the like
     * burst, set as the background) a little larger than the plain heart.
     */
    public static void setZanLp(Context ctx, ImageButton zanIb, DymicVo dymicVo) {
        ViewGroup.LayoutParams lp = zanIb.getLayoutParams();
        int size = ctx.getResources().getDimensionPixelSize(dymicVo.getIsZan() == 1 ? R.dimen.y52 : R.dimen.y50);
        lp.width = size;
        lp.height = size;
        zanIb.setLayoutParams(lp);
    }

    /** Gives a comment's like count room for its heart: the liked one stands a little apart. */
    public static void setZanLp(Context ctx, TextView zanTv, int isZan) {
        zanTv.setCompoundDrawablePadding(ctx.getResources().getDimensionPixelSize(isZan == 0 ? R.dimen.y3 : R.dimen.y10));
    }
}
