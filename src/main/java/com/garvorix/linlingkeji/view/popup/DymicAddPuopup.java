/*
 * Builds a bottom-anchored dialog with one equal-width text per list entry, at most count of them,
 * each showing its picture above its name. A tap hands the dialog, the view and the entry's index
 * to the callback; the dialog does not close itself, so the callback must.
 */
package com.garvorix.linlingkeji.view.popup;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.model.response.DymicShareVo;

import java.util.List;

/**
 * The publish menu: the first count entries of the list in a row at the bottom, each its picture
 * over its name. A tap reports the entry's position.
 */
public class DymicAddPuopup extends Dialog {

    public interface LiveCommentSendClick {
        void onSendClick(DymicAddPuopup pup, View v, int position);
    }

    public DymicAddPuopup(Activity context, final LiveCommentSendClick click, List<DymicShareVo> list, int count) {
        super(context);
        setContentView(R.layout.popup_dymic_add);
        LinearLayout row = findViewById(R.id.dymic_add_ll);
        // Stops at the smaller of count and list size: count 5 over three entries builds three,
        // and a count of zero or less builds none.
        for (int i = 0; i < count && i < list.size(); i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setText(list.get(i).getName());
            item.setGravity(Gravity.CENTER);
            item.setTextColor(0xFF333333);
            item.setCompoundDrawablesWithIntrinsicBounds(0, list.get(i).getImg(), 0, 0);
            item.setOnClickListener(v -> click.onSendClick(this, v, position));
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void showReveal() {
        show();
    }
}
