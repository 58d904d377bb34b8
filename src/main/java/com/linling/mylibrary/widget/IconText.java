/*
 * Lays out an icon above a small label, both read from android:src and android:text, and tints
 * both together whenever the selected state changes.
 */
package com.linling.mylibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tab: an icon (android:src) over its word (android:text). Selected, both take the accent
 * colour; otherwise they are grey.
 */
public class IconText extends LinearLayout {

    private static final int SELECTED = Color.parseColor("#FE482B");
    private static final int NORMAL = Color.parseColor("#999999");

    private final ImageView icon;
    private final TextView text;

    public IconText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        text = new TextView(context);
        // Size 11 is in sp, the unit setTextSize uses by default.
        text.setTextSize(11);
        // sorted by attribute id, as obtainStyledAttributes needs
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        // Index 0 and 1 follow the order of the attribute array; a missing attribute gives a null
        // drawable or text.
        icon.setImageDrawable(a.getDrawable(0));
        text.setText(a.getText(1));
        a.recycle();
        // 24 dp in pixels: density 2.0 gives a 48 px square icon.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(icon, new LayoutParams(size, size));
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int color = selected ? SELECTED : NORMAL;
        // SRC_IN keeps the icon's shape and fills it with the single colour.
        icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        text.setTextColor(color);
    }
}
