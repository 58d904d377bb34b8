package com.garvorix.linlingkeji.view.popup;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvorix.linlingkeji.R;

/**
 * Shares a post: a sheet of the share targets (R.array.dymic_share_arr) and a cancel word. The
 * chosen target goes to the caller's callback with its index; the share SDKs themselves are not
 * part of the app here.
 */
public class DymicSharePopup extends Dialog {

    public interface LiveCommentSendClick {
        void onSendClick(DymicSharePopup popup, View v, int position);
    }

    /** dymicId and type ("100": a post) name what is shared; no share target here needs them. */
    public DymicSharePopup(Activity act, final LiveCommentSendClick click, String dymicId, String type) {
        super(act);
        setContentView(R.layout.popup_dymic_share);
        LinearLayout targets = findViewById(R.id.share_target_ll);
        String[] names = act.getResources().getStringArray(R.array.dymic_share_arr);
        for (int i = 0; i < names.length; i++) {
            final int position = i;
            TextView target = new TextView(act);
            target.setText(names[i]);
            target.setGravity(Gravity.CENTER);
            target.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.dymic_zhuan, 0, 0);
            target.setOnClickListener(v -> click.onSendClick(this, v, position));
            targets.addView(target, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        findViewById(R.id.share_cancel_tv).setOnClickListener(v -> dismiss());
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void showReveal() {
        show();
    }
}
