/*
 * TimePicker fixed to 24-hour display whose child views are drawn through a color filter picked by
 * setValid. It also stores a day value for callers.
 */
package com.zalvadex.mobile.android.driver.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TimePicker;

public class ZalvadexTimePicker extends TimePicker {
    float[] redFilter = new float[]{0, 0, 0, 0, 255,
            0, 0, 0, 0, 0,
            0, 0, 0, 0, 0,
            0, 0, 0, 1, 0};
    float[] greenFilter = new float[]{0, 0, 0, 0, 102,
            0, 0, 0, 0, 153,
            0, 0, 0, 0, 83,
            0, 0, 0, 1, 0};
    Paint foregroundPaint;
    /**
     * Used only through getDay and setDay; nothing in this class reads it.
     */
    int day = 0;

    public ZalvadexTimePicker(Context context) {
        super(context);
        init();
    }

    public ZalvadexTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZalvadexTimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called from every constructor, so 24-hour mode holds however the view is created.
     */
    public void init() {
        setIs24HourView(Boolean.TRUE);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children draw into an offscreen layer that is composited through foregroundPaint on
        // restore. While that paint is null, as before the first setValid call, no tint applies.
        canvas.saveLayer(null, foregroundPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    public void setValid(boolean isValid) {
        ColorMatrix colorMatrix;
        if (isValid) {
            colorMatrix = new ColorMatrix(greenFilter);
        } else {
            colorMatrix = new ColorMatrix(redFilter);
        }
        foregroundPaint = new Paint();
        foregroundPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        invalidate();
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
