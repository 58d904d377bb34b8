/*
 * Lists the given strings as rows inflated from item_text_popup; a tap reports the row's array
 * index to the callback, and setTitle fills the heading.
 */
package com.garvorix.linlingkeji.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvorix.linlingkeji.R;

/** A titled list of words; a tap on one calls back with its index. */
public class TextPopup extends Dialog {

    public interface LiveCommentSendClick {
        void onSendClick(TextPopup popup, View view, int position);
    }

    private final TextView titleTv;

    public TextPopup(Context context, final LiveCommentSendClick click, String[] items) {
        super(context);
        setContentView(R.layout.popup_text);
        titleTv = findViewById(R.id.text_til_tv);
        LinearLayout itemsLl = findViewById(R.id.text_ll);
        for (int i = 0; i < items.length; i++) {
            // The parent is passed with attachToRoot false so the row gets the list's layout
            // params while addView attaches it; with true, inflate would return the parent and the
            // cast to TextView would fail.
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_text_popup, itemsLl, false);
            item.setText(items[i]);
            final int position = i;
            item.setOnClickListener(v -> click.onSendClick(this, v, position));
            itemsLl.addView(item);
        }
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void showReveal() {
        show();
    }
}
