/*
 * Builds a dialog describing a role change: a sentence naming both roles from user_rolue_arr and
 * two images, each a background picked by sex and role under a role icon; its OK text dismisses
 * it.
 */
package com.garvorix.linlingkeji.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.utils.UserUtil;

/** Shows a role change: the old role, the new one (numbered from 1), drawn for the user's sex. */
public class RoleChagePopup extends Dialog {

    public RoleChagePopup(Context context, String userSex, String oldRole, String newRole) {
        super(context);
        setContentView(R.layout.popup_role_change);
        // Roles are 1-based numeric strings, so "2" names names[1]; a non-numeric role throws
        // NumberFormatException, and "0" or a number above the array's length throws
        // ArrayIndexOutOfBoundsException, both from the constructor.
        String[] names = context.getResources().getStringArray(R.array.user_rolue_arr);
        ((TextView) findViewById(R.id.role_change_tv)).setText("属性由「" + names[Integer.parseInt(oldRole) - 1]
                + "」置换为「" + names[Integer.parseInt(newRole) - 1] + "」");
        drawRole((ImageView) findViewById(R.id.role_old_iv), userSex, oldRole);
        drawRole((ImageView) findViewById(R.id.role_new_iv), userSex, newRole);
        findViewById(R.id.role_change_ok_tv).setOnClickListener(v -> dismiss());
    }

    private static void drawRole(ImageView view, String userSex, String role) {
        view.setBackgroundResource(UserUtil.getMyRoluBgArr(userSex, role));
        view.setImageResource(UserUtil.getUserRoles(role));
    }

    public void showReveal() {
        show();
    }
}
