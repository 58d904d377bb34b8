/*
 * Shows a refund notice dialog with four caller-given texts; showReveal shows it and schedules its
 * own dismissal CLOSE_MS later.
 */
package com.garvorix.linlingkeji.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.garvorix.linlingkeji.R;

/** A refund notice: two title lines, a note and the closing hint; it closes itself after 10 s. */
public class OrderTuiTipPopup extends Dialog {

    public static final long CLOSE_MS = 10 * 1000;

    private final TextView tilOneTv;

    public OrderTuiTipPopup(Context context, String tilOne, String tilTwo, String note, String closeHint) {
        super(context);
        setContentView(R.layout.popup_order_tui_tip);
        tilOneTv = findViewById(R.id.til_one_tv);
        tilOneTv.setText(tilOne);
        ((TextView) findViewById(R.id.til_two_tv)).setText(tilTwo);
        ((TextView) findViewById(R.id.note_tv)).setText(note);
        ((TextView) findViewById(R.id.close_tv)).setText(closeHint);
    }

    /**
     * Only outside taps are governed here; the back key still cancels the dialog unless
     * setCancelable is changed.
     */
    public void setOutCancel(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setTilOneTextCol(int color) {
        tilOneTv.setTextColor(color);
    }

    public void showReveal() {
        show();
        // The dismiss is posted on tilOneTv's queue, so opening with plain show() never
        // auto-closes, and each showReveal call queues one more dismiss.
        tilOneTv.postDelayed(this::dismiss, CLOSE_MS);
    }
}
