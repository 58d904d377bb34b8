package com.linling.mylibrary.widget.showalltextview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

/**
 * Text shown in at most {@link #setMaxShowLines} lines: a longer text is cut at the end of the
 * last line and ends in "…全文" (the post's screen shows it all).
 */
public class ShowAllTextView extends AppCompatTextView {

    private static final String SHOW_ALL = "…全文";

    private int maxShowLines = Integer.MAX_VALUE;
    private CharSequence myText = "";

    public ShowAllTextView(Context context) {
        super(context);
    }

    public ShowAllTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxShowLines(int maxShowLines) {
        this.maxShowLines = maxShowLines;
    }

    public void setMyText(CharSequence text) {
        myText = text == null ? "" : text;
        setText(myText);
        post(this::cut);
    }

    /** Once laid out: cuts the text to the lines allowed and marks it. */
    private void cut() {
        Layout layout = getLayout();
        if (layout == null || layout.getLineCount() <= maxShowLines) {
            return;
        }
        int end = Math.max(0, layout.getLineEnd(maxShowLines - 1) - SHOW_ALL.length() - 1);
        SpannableStringBuilder cut = new SpannableStringBuilder(myText.subSequence(0, end)).append(SHOW_ALL);
        cut.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3F6FB5")), end + 1, cut.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(cut);
    }
}
