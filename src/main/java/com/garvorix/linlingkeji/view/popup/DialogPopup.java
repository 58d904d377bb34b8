package com.garvorix.linlingkeji.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garvorix.linlingkeji.R;
import com.linling.mylibrary.utils.StringUtils;

/**
 * A question with a cancel and a confirm word. Cancel closes it by itself; confirm is the
 * caller's to handle. A blank cancel word leaves only the confirm button.
 */
public class DialogPopup extends Dialog {

    public interface CancelClick {
        void onCancelClick(DialogPopup dialog);
    }

    public interface ComitClick {
        void onComitClick(DialogPopup dialog);
    }

    public DialogPopup(Context context, String message, String cancelText, String comitText,
                       final CancelClick cancelClick, final ComitClick comitClick) {
        this(context, R.layout.popup_dialog, R.id.dialog_msg_tv, message, cancelText, comitText, cancelClick, comitClick);
    }

    /** The same on another layout, whose message view is msgId, with the same button ids. */
    protected DialogPopup(Context context, int layoutId, int msgId, String message, String cancelText, String comitText,
                          final CancelClick cancelClick, final ComitClick comitClick) {
        super(context);
        setContentView(layoutId);
        ((TextView) findViewById(msgId)).setText(message);
        TextView cancel = findViewById(R.id.dialog_cancel_tv);
        TextView comit = findViewById(R.id.dialog_comit_tv);
        cancel.setText(cancelText);
        cancel.setVisibility(StringUtils.isBlank(cancelText) ? View.GONE : View.VISIBLE);
        comit.setText(comitText);
        cancel.setOnClickListener(v -> {
            dismiss();
            cancelClick.onCancelClick(this);
        });
        comit.setOnClickListener(v -> comitClick.onComitClick(this));
    }

    public void showReveal() {
        show();
    }
}
