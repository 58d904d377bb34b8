/*
 * Draws a fixed grey ring and, over it, a red arc whose sweep is the current percent, starting at
 * the top. setCurrent stores the value and invalidates, so the next onDraw repaints it.
 */
package com.garvorix.linlingkeji.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise from the top with the current percent. */
public class CircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int current;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setCurrent(int percent) {
        current = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side. For example, 200x160 gives a 16px stroke.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        // The oval is inset by a full stroke. The stroke is centred on the path, so this leaves
        // half a stroke of margin inside the bounds.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#FFFE482B"));
        // The arc starts at -90 degrees, which is the top, and sweeps 3.6 degrees per percent. For
        // example, 25 draws a quarter ring.
        canvas.drawArc(oval, -90, 360f * current / 100, false, paint);
    }
}
