/*
 * Shows a title and a value in a dialog and reports a que_btn tap to the caller, always with
 * position 0.
 */
package com.garvorix.linlingkeji.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garvorix.linlingkeji.R;

/** Shows what will pay (a title and its value); its que_btn calls back. */
public class PayConfimPopup extends Dialog {

    public interface LiveCommentSendClick {
        void onSendClick(PayConfimPopup popup, View view, int position);
    }

    public PayConfimPopup(Context context, final LiveCommentSendClick click, String title, String value) {
        super(context);
        setContentView(R.layout.popup_pay_confim);
        ((TextView) findViewById(R.id.pay_til_tv)).setText(title);
        ((TextView) findViewById(R.id.pay_val_tv)).setText(value);
        // The dialog stays open after the tap; the callback must dismiss it when done.
        findViewById(R.id.que_btn).setOnClickListener(v -> click.onSendClick(this, v, 0));
    }

    public void showReveal() {
        show();
    }
}
