package com.garvorix.linlingkeji.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garvorix.linlingkeji.R;

/**
 * A title, a content line and a cancel and a confirm word, with a close mark that shows on demand.
 * The buttons are DialogPopup's: cancel closes it by itself, confirm is the caller's to handle, a
 * blank cancel word leaves only the confirm button.
 */
public class DialogContetPopup extends DialogPopup {

    public interface CancelClick {
        void onCancelClick(DialogContetPopup dialog);
    }

    public interface ComitClick {
        void onComitClick(DialogContetPopup dialog);
    }

    private final TextView contentTv;
    private final TextView cancelTv;
    private final View chaTv;

    public DialogContetPopup(Context context, String title, String content, String cancelText, String comitText,
                             final CancelClick cancelClick, final ComitClick comitClick) {
        super(context, R.layout.popup_dialog_contet, R.id.dialog_content_tv, content, cancelText, comitText,
                d -> cancelClick.onCancelClick((DialogContetPopup) d), d -> comitClick.onComitClick((DialogContetPopup) d));
        ((TextView) findViewById(R.id.dialog_til_tv)).setText(title);
        contentTv = findViewById(R.id.dialog_content_tv);
        cancelTv = findViewById(R.id.dialog_cancel_tv);
        chaTv = findViewById(R.id.dialog_cha_tv);
        chaTv.setOnClickListener(v -> dismiss());
    }

    public void setContentColor(int color) {
        contentTv.setTextColor(color);
    }

    public void setOutCancel(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    /** Shows or hides the close mark. */
    public void setChaVis(int visibility) {
        chaTv.setVisibility(visibility);
    }

    public void setCancelBtnBg(int resId) {
        cancelTv.setBackgroundResource(resId);
    }

    public void setCancelTextCol(int color) {
        cancelTv.setTextColor(color);
    }
}
