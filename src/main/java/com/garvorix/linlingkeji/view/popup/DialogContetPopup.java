package com.garvorix.linlingkeji.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garvorix.linlingkeji.R;
import com.linling.mylibrary.utils.StringUtils;

/**
 * A title, a content line and a cancel and a confirm word, with a close mark that shows on demand.
 * Cancel closes it by itself, as DialogPopup's does; confirm is the caller's to handle. A blank
 * cancel word leaves only the confirm button.
 */
public class DialogContetPopup extends Dialog {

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
        super(context);
        setContentView(R.layout.popup_dialog_contet);
        ((TextView) findViewById(R.id.dialog_til_tv)).setText(title);
        contentTv = findViewById(R.id.dialog_content_tv);
        contentTv.setText(content);
        cancelTv = findViewById(R.id.dialog_cancel_tv);
        cancelTv.setText(cancelText);
        cancelTv.setVisibility(StringUtils.isBlank(cancelText) ? View.GONE : View.VISIBLE);
        cancelTv.setOnClickListener(v -> {
            dismiss();
            cancelClick.onCancelClick(this);
        });
        TextView comitTv = findViewById(R.id.dialog_comit_tv);
        comitTv.setText(comitText);
        comitTv.setOnClickListener(v -> comitClick.onComitClick(this));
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

    public void showReveal() {
        show();
    }
}
