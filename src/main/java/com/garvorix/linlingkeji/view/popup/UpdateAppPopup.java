/*
 * Offers an app update: shows the version after the fixed prefix 发现新版本 V, the notes, and two
 * caller-labelled buttons, each handing the dialog to its own callback.
 */
package com.garvorix.linlingkeji.view.popup;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.garvorix.linlingkeji.R;

/**
 * Offers a new version: its number and notes, with a cancel and a confirm word; both are the
 * caller's to handle.
 */
public class UpdateAppPopup extends Dialog {

    public interface CancelClick {
        void onCancelClick(UpdateAppPopup pup);
    }

    public interface ComitClick {
        void onComitClick(UpdateAppPopup pup);
    }

    public UpdateAppPopup(Activity context, String versionNum, String versionContent, String cancelText, String comitText,
                          final CancelClick cancelClick, final ComitClick comitClick) {
        super(context);
        setContentView(R.layout.popup_update_app);
        ((TextView) findViewById(R.id.update_ver_tv)).setText("发现新版本 V" + versionNum);
        ((TextView) findViewById(R.id.update_content_tv)).setText(versionContent);
        TextView cancel = findViewById(R.id.update_cancel_tv);
        TextView comit = findViewById(R.id.update_comit_tv);
        cancel.setText(cancelText);
        comit.setText(comitText);
        // Neither tap dismisses; each callback calls pup.dismiss() when it wants the dialog gone,
        // and a null callback fails only when its button is tapped.
        cancel.setOnClickListener(v -> cancelClick.onCancelClick(this));
        comit.setOnClickListener(v -> comitClick.onComitClick(this));
    }

    public void showReveal() {
        show();
    }
}
