package com.garvorix.linlingkeji.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvorix.linlingkeji.R;

/**
 * The six-digit pay password. Once six digits are typed it calls back with its pwd_et view and
 * the password; the close button calls back with itself and no password.
 */
public class PwdPopup extends Dialog {

    public static final int PWD_LENGTH = 6;

    public interface LiveCommentSendClick {
        void onSendClick(PwdPopup popup, View view, String pwd);
    }

    private final TextView titleTv;

    /** The two texts, when given, stand under the title: a hint and an amount. */
    public PwdPopup(Context context, final LiveCommentSendClick click, String hint, String amount) {
        super(context);
        setContentView(R.layout.popup_pwd);
        titleTv = findViewById(R.id.pwd_title_tv);
        ((TextView) findViewById(R.id.pwd_hint_tv)).setText(hint + amount);
        final EditText pwdEt = findViewById(R.id.pwd_et);
        pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == PWD_LENGTH) {
                    click.onSendClick(PwdPopup.this, pwdEt, s.toString());
                }
            }
        });
        findViewById(R.id.pwd_close_ib).setOnClickListener(v -> click.onSendClick(this, v, ""));
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void showReveal() {
        show();
    }
}
